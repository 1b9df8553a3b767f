package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The PointClick offerwall's record of join requests: an app-install ad is asked for (requestInstall)
 * before the app is installed, and is allowed to be confirmed once installed (isAllowed) until the
 * server has confirmed it (markProcessed). Created once by Common.init as "pointclick".
 */
public final class ViewClickListener extends SQLiteOpenHelper {

    public static ViewClickListener instance;

    public ViewClickListener(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE join_request (ad_key TEXT NOT NULL, package_name TEXT, category TEXT NOT NULL,"
                + " placement_uid TEXT, picker_uid TEXT, processed INTEGER NOT NULL DEFAULT 0, requested_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS join_request");
        onCreate(db);
    }

    /** Opens (and on first use creates) the store. */
    public void prepare() {
        getWritableDatabase();
    }

    public void requestInstall(String placementUid, String pickerUid, String adKey, String packageName, String category) {
        ContentValues values = new ContentValues();
        values.put("ad_key", adKey);
        values.put("package_name", packageName);
        values.put("category", category);
        values.put("placement_uid", placementUid);
        values.put("picker_uid", pickerUid);
        values.put("requested_at", System.currentTimeMillis());
        getWritableDatabase().insert("join_request", null, values);
    }

    /** True while a request for the ad and category waits for its confirmation. */
    public boolean isAllowed(String adKey, String category) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT 1 FROM join_request WHERE ad_key = ? AND category = ? AND processed = 0",
                new String[]{adKey, category})) {
            return cursor.moveToFirst();
        }
    }

    public void markProcessed(String adKey) {
        ContentValues values = new ContentValues();
        values.put("processed", 1);
        getWritableDatabase().update("join_request", values, "ad_key = ?", new String[]{adKey});
    }

    /** The waiting requests for an installed package, each as {ad key, category}. */
    public List<String[]> pendingRequests(String packageName) {
        List<String[]> requests = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ad_key, category FROM join_request WHERE package_name = ? AND processed = 0",
                new String[]{packageName})) {
            while (cursor.moveToNext()) {
                requests.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        }
        return requests;
    }
}
