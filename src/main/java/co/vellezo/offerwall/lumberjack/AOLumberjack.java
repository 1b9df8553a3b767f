/*
 * Gathers event records in memory in one shared instance and sends them in batches.
 * trackAttributes stamps each record with its type, event, parent, the current screen, the ids and
 * the time. connectActivity and disconnectActivity set and clear that screen. flush takes every
 * kept record, clears the list and posts the batch on a background thread. The records leave the
 * list before the post, and an error while posting is ignored.
 */
package co.vellezo.offerwall.lumberjack;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The offerwall's event logger: keeps tracked records with the user's ids and the current screen,
 * and posts them as one JSON array to the end point on flush, or when a screen is disconnected.
 */
public class AOLumberjack {

    private static final AOLumberjack instance = new AOLumberjack();

    private final List<JSONObject> records = new ArrayList<>();
    /**
     * A single thread, so posts run one at a time in the order flush queued them.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private Context context;
    private String endPoint;
    private String nUid;
    private String nAdvertisingId;
    private String screen;
    private boolean debugEnable;

    /**
     * Keeps the application context, not the one passed in.
     */
    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static AOLumberjack getInstance() {
        return instance;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setNUid(String nUid) {
        this.nUid = nUid;
    }

    public void setNAdvertisingId(String nAdvertisingId) {
        this.nAdvertisingId = nAdvertisingId;
    }

    /**
     * Synchronized with flush, so a record is never added while the list is being copied and
     * cleared.
     */
    public synchronized void trackAttributes(AOLbjkEventType type, String eventName, String parent, Object... objs) {
        try {
            JSONObject record = new JSONObject()
                    .put("type", type.name())
                    .put("event", eventName)
                    .put("parent", parent)
                    .put("screen", screen)
                    .put("uid", nUid)
                    .put("adid", nAdvertisingId)
                    .put("time", System.currentTimeMillis());
            JSONArray attributes = new JSONArray();
            for (Object obj : objs) {
                // Each attribute is stored as its string form: null becomes "null" and 3 becomes
                // "3".
                attributes.put(String.valueOf(obj));
            }
            record.put("attributes", attributes);
            records.add(record);
        } catch (Exception ignored) {
        }
    }

    public void connectActivity(Activity activity) {
        // The simple class name, for example MainActivity, becomes the screen stamped on later
        // records.
        screen = activity.getClass().getSimpleName();
    }

    public void disconnectActivity(Activity activity, boolean flush) {
        // The screen is cleared only if it is the current one, so a late disconnect of an earlier
        // screen leaves the newer one in place.
        if (activity.getClass().getSimpleName().equals(screen)) {
            screen = null;
        }
        if (flush) {
            flush();
        }
    }

    /** Posts the kept records to the end point; without one, they stay kept. */
    public synchronized void flush() {
        if (endPoint == null || records.isEmpty()) {
            return;
        }
        // Serialized and cleared under the lock, so records tracked after this point go to the
        // next flush.
        final String body = new JSONArray(records).toString();
        // Copied, so the queued post uses this call's end point even if setEndPoint changes it
        // later.
        final String target = endPoint;
        records.clear();
        sender.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // Reading the response code makes the request complete; the code itself is not
                // checked.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
            }
        });
    }
}
