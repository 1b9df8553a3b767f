/*
 * Holds process-wide static state for the offerwall SDK. init captures the host activity, opens
 * the private preferences, builds the shared ViewClickListener and API client, stores version and
 * device details in preferences, then starts a background InitThread. Static readers such as
 * getAppVersion and getStoredToken use the activity and prefs assigned there, so init must run
 * before them. applyServerUrl rebuilds the shared client for the test or basic domain, and init
 * calls it again when the requested test mode changes. The remaining members are standalone
 * helpers and small Lifecycle and media-source adapters.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import api.ApiClient;
import api.ClientFactory;

import data.ViewClickListener;

import app.support.logging.SupportUtils;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kr.co.cyvevia.sdk.offerwall.R;
import kr.co.cyvevia.sdk.offerwall.core.consts.CARD_TEMPLATE_KIND;
import kr.co.cyvevia.sdk.offerwall.core.consts.PARAM_DOMAIN_URL_KIND;
import kr.co.cyvevia.sdk.offerwall.ui.activities.ActionMoreActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.AdItemDetailActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.FinishQnARegisterActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallWebViewActivity;
import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickSplashActivity;

public final class Common
        implements Lifecycle {

    /**
     * Only toString reads this; a value of 13 makes toString return an empty string.
     */
    public final int mode;

    public Common(int paramMode) {
        mode = paramMode;
    }

    /**
     * Returns the version name that init stored, or "" when none is stored; prefs and activity are
     * only assigned in init, so init must have run.
     */
    public static String getAppVersion() {
        return prefs.getString(activity.getResources().getString(R.string.pref_keyVersionName), "");
    }

    /**
     * One-time setup guarded by instance; later calls only re-apply the server URL when
     * paramTestMode differs from the stored testMode.
     */
    public static void init(AppCompatActivity mainActivity, boolean paramTestMode) {
        // instance is assigned only after every step below, so a call made before setup finishes
        // runs the whole block again.
        if (instance == null) {
            Common common = new Common(0);

            SupportUtils.logDebug(Common.class.getSimpleName() + " :: Common.initializing");

            activity = mainActivity;
            prefs = activity.getSharedPreferences(activity.getResources().getString(R.string.pref_baseName), Context.MODE_PRIVATE);
            ViewClickListener helper;
            // Double-checked creation under the class lock ensures one ViewClickListener is built
            // and prepared before it is shared through storage.
            synchronized (ViewClickListener.class) {
                if (ViewClickListener.instance == null) {
                    ViewClickListener.instance = new ViewClickListener(activity, "pointclick", null, 3);
                    ViewClickListener.instance.prepare();
                }
                helper = ViewClickListener.instance;
            }
            storage = helper;

            // URL Setting
            applyServerUrl(testMode);

            // These defaults are what gets stored if the package lookup below fails.
            long versionCode = 0;
            String versionName = "";
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionName = packageInfo.versionName;
                // From API 28 the long version code is read; older releases use the int field.
                if (android.os.Build.VERSION.SDK_INT >= 28) versionCode = packageInfo.getLongVersionCode();
                else versionCode = packageInfo.versionCode;
            }
            catch (PackageManager.NameNotFoundException e) {
                SupportUtils.logErrorWithCause("PointClick", e.getMessage(), e);
                e.printStackTrace();
            }

            // App Version Name
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keyVersionName), versionName);
            editor.putLong(activity.getResources().getString(R.string.pref_keyVersionCode), versionCode);
            // commit writes synchronously, and each value below is committed in its own editor.
            editor.commit();

            // DeviceMaker
            editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keyDeviceMaker), android.os.Build.MANUFACTURER);
            editor.commit();
            // DeviceModel
            editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keyDeviceModel), android.os.Build.MODEL);
            editor.commit();
            // DeviceSdk
            editor = prefs.edit();
            editor.putInt(activity.getResources().getString(R.string.pref_keyDeviceSdk), android.os.Build.VERSION.SDK_INT);
            editor.commit();
            // SIM Carrier Name
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Stores the network operator name reported by TelephonyManager.
            String simCarrierName = manager.getNetworkOperatorName();
            editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keySimCarrierName), simCarrierName);
            editor.commit();
            // Network Media
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            String networkMedia = "";
            if (network != null) {
                NetworkCapabilities nwc = cm.getNetworkCapabilities(network);
                if (nwc != null) {
                    // Cellular is checked after Wi-Fi, so a network reporting both transports is
                    // stored as "M"; a network with neither stays "", and no active network or no
                    // capabilities gives "X".
                    if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) networkMedia = "W";
                    if (nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) networkMedia = "M";
                }
                else {
                    networkMedia = "X";
                }
            }
            else {
                networkMedia = "X";
            }
            editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keyNetworkMedia), networkMedia);
            editor.commit();
            // AndroidID
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            editor = prefs.edit();
            editor.putString(activity.getResources().getString(R.string.pref_keyAndroidId), androidId);
            editor.commit();

            try {
                // InitThread runs on its own thread; a failure to start it is logged and setup
                // still completes.
                new InitThread().start();
            }
            catch (Exception e) {
                SupportUtils.logErrorWithCause("PointClick", e.getMessage(), e);
                e.printStackTrace();
            }
            SupportUtils.logDebug(Common.class.getSimpleName() + " :: Common.initialized");

            instance = common;
        }

        // On first init the URL was applied with the old testMode, so a differing paramTestMode
        // rebuilds the client here and then records the new mode.
        if (testMode != paramTestMode) {
            instance.applyServerUrl(paramTestMode);

            testMode = paramTestMode;
        }
    }

    /**
     * Replaces the shared client with one for the test or basic domain; on any exception the
     * previous client is kept and the error is logged.
     */
    public static void applyServerUrl(boolean paramTestMode) {
        try {
            // The second argument is true only for the basic domain.
            client = ClientFactory.create((paramTestMode) ? PARAM_DOMAIN_URL_KIND.TEST.getUrl() : PARAM_DOMAIN_URL_KIND.BASIC.getUrl(), !paramTestMode);

            SupportUtils.logDebug("Setting URL : " + ((paramTestMode) ? PARAM_DOMAIN_URL_KIND.TEST.getUrl() : PARAM_DOMAIN_URL_KIND.BASIC.getUrl()));
        }
        catch (Exception e) {
            SupportUtils.logErrorWithCause("PointClick", e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the app manifest declares any of three SDK activities, matching class
     * names case-insensitively.
     */
    public static boolean hasOfferwallActivities(Context context) {
        if (context != null) try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // Any exception from the lookup or this loop, such as a missing activities array, is
            // logged as a warning and yields false.
            for (int i = 0; i < packageInfo.activities.length; i++) {
                if (ActionMoreActivity.class.getName().equalsIgnoreCase(packageInfo.activities[i].name))
                    return true;
                if (FinishQnARegisterActivity.class.getName().equalsIgnoreCase(packageInfo.activities[i].name))
                    return true;
                if (AdItemDetailActivity.class.getName().equalsIgnoreCase(packageInfo.activities[i].name))
                    return true;
            }

            return false;
        }
        catch (Exception e) { SupportUtils.logWarningWithCaller(e.toString()); }

        return false;
    }

    public static Point getScreenSize(Context context) {
        // A null context gives a 0x0 size instead of failing.
        if (context == null) return new Point(0, 0);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        return new Point(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Composes art onto a scaled copy of the template's base bitmap and returns the result, or
     * null if any step throws.
     */
    public static Bitmap drawCardTemplate(CARD_TEMPLATE_KIND template, Bitmap art, Point galleryThumbnailSize) {
        try {
            Bitmap baseArtTemplate = Bitmap.createBitmap(template.getBasicCardTemplate());
            Bitmap baseCardTemplate = baseArtTemplate.copy(Bitmap.Config.ARGB_8888, true);

            // The width ratio is rounded to two decimals; for a 300 px thumbnail and a 600 px
            // template the rate is 0.50, so a 400 px tall template scales to 300x200.
            float rate = Float.parseFloat(String.format(Locale.US, "%.2f", (double)galleryThumbnailSize.x / baseCardTemplate.getWidth()));
            Bitmap scaledCardTemplate = Bitmap.createScaledBitmap(baseCardTemplate, galleryThumbnailSize.x, (int)(baseCardTemplate.getHeight() * rate), false);
            Canvas canvas = new Canvas(scaledCardTemplate);
            // Art size on the card is twice the art width times the rate; 100 px wide art at rate
            // 0.50 gives 100.
            float artRate = art.getWidth() * rate * 2;
            float artRate2 = (float) scaledCardTemplate.getHeight() / art.getHeight();
            float x1 = 0.0f, x2 = 0.0f, y1 = 0.0f, y2 = 0.0f;
            // With the 300x200 card and 100x100 art, artRate2 is 2, so the first group gets
            // x1=100, x2=200, y1=120, y2=0, and the second group gets x1=200, x2=100 with the same
            // y values.
            switch (template) {
                case CPA_CPSNS_STYLE_01 :
                case CPS_STYLE_04 :
                case CPI_STYLE_02 :
                    x1 = (float)(scaledCardTemplate.getHeight()) / artRate2;
                    x2 = x1 + artRate;
                    y1 = (float)(scaledCardTemplate.getHeight()) - x1 + 20.0f;
                    y2 = y1 - artRate - 20.0f;
                    break;
                case CPE_STYLE_03 :
                case CPC_STYLE_05 :
                    x1 = (float)(scaledCardTemplate.getWidth()) - (float)(scaledCardTemplate.getHeight()) / artRate2;
                    y1 = (float)(scaledCardTemplate.getHeight()) - (float)(scaledCardTemplate.getHeight()) / artRate2 + 20.0f;
                    y2 = y1 - artRate - 20.0f;
                    x2 = x1 - artRate;
                    break;
            }
            // RectF takes left, top, right, bottom, so y2 is the top edge and y1 the bottom;
            // templates outside both groups leave all four at zero.
            RectF targetRect = new RectF(x1, y2, x2, y1);
            canvas.drawBitmap(art, null, targetRect, new Paint());

            return scaledCardTemplate;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the stored token, or "" when none is stored; needs init to have set prefs and
     * activity.
     */
    public static String getStoredToken() {
        return prefs.getString(activity.getResources().getString(R.string.pref_keyToken), "");
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null when
     * none exists or the lookup throws SocketException.
     */
    public static String getIpAddress() {
        try { for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> inetAddress = intf.getInetAddresses(); inetAddress.hasMoreElements(); ) {
                InetAddress inetAddr = inetAddress.nextElement();
                if (!inetAddr.isLoopbackAddress() && (inetAddr instanceof Inet4Address)) return inetAddr.getHostAddress();
            }
        } }
        catch (SocketException e) { SupportUtils.logErrorWithCause("PointClick", e.getMessage(), e); e.printStackTrace(); }

        return null;
    }

    /**
     * Shortens a stack trace by keeping at most nine back-to-back copies of a repeating run of
     * frames after its first occurrence.
     */
    public StackTraceElement[] collapseStackTrace(StackTraceElement[] stack) {
        // Most recent position of each stack element
        Map<StackTraceElement, Integer> distinct = new HashMap<>();

        StackTraceElement[] filtered = new StackTraceElement[stack.length];

        int filteredIdx = 0;
        int repeats = 1;
        int next;

        // A repeated run advances pos past the whole run; otherwise pos moves by one.
        for (int pos = 0; pos < stack.length; pos = next + 1) {
            StackTraceElement stackElt = stack[pos];
            Integer lastMatched = distinct.get(stackElt);

            // A repeated cycle is the run from the last occurrence up to this position,
            // followed by the same run again
            boolean repeated = false;
            if (lastMatched != null) {
                int cycle = pos - lastMatched;
                // The candidate run must fit inside the array before its frames are compared with
                // the run that ended at the last occurrence.
                if (pos + cycle <= stack.length) {
                    repeated = true;
                    for (int i = 0; i < cycle; i++) {
                        if (!stack[lastMatched + i].equals(stack[pos + i])) {
                            repeated = false;
                            break;
                        }
                    }
                }
            }

            if (repeated) {
                int cycle = pos - lastMatched;
                // Repeated cycles are copied only while the repeat count stays below ten
                if (repeats < 10) {
                    System.arraycopy(stack, pos, filtered, filteredIdx, cycle);
                    filteredIdx += cycle;
                    repeats++;
                }
                // Skipped runs still advance pos, so the dropped frames never reach filtered.
                next = pos + cycle - 1;
            }
            else {
                filtered[filteredIdx] = stack[pos];
                filteredIdx++;
                repeats = 1;
                next = pos;
            }

            // Only the frame at pos is recorded, not the other frames of a skipped run.
            distinct.put(stackElt, pos);
        }

        StackTraceElement[] result = new StackTraceElement[filteredIdx];
        System.arraycopy(filtered, 0, result, 0, filteredIdx);
        // When nothing was dropped the input array itself is returned rather than the copy.
        return (filteredIdx < stack.length) ? result : stack;
    }

    @Override
    public String toString() {
        switch (mode) {
            case 13: return "";
            default: return super.toString();
        }
    }

    /**
     * Always returns false, whatever the argument.
     */
    public boolean test(Object o) {
        return false;
    }

    /**
     * Tracks which domain the shared client was last built for; init compares against it.
     */
    public static boolean testMode = false;

    public static AppCompatActivity activity;
    public static SharedPreferences prefs;
    public static ViewClickListener storage;
    public static ApiClient client;


    /**
     * Does nothing, so added listeners are never detached.
     */
    @Override
    public void removeListener(LifecycleListener listener) {

    }

    public static Common instance;






    /**
     * Starts each listener immediately since this lifecycle is treated as already running.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }



    /**
     * source must be a ParcelFileDescriptor; the extractor reads from its file descriptor.
     */
    public void setSource(MediaExtractor extractor, Object source) throws IOException {
        ParcelFileDescriptor tmp = (ParcelFileDescriptor) source;
        extractor.setDataSource(tmp.getFileDescriptor());
    }

    /**
     * Level 3 is Log.DEBUG; the message is written only when that tag is loggable at debug level.
     */
    public void logEvent(Bundle params) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
        }
    }

    /**
     * Same cast as setSource, applied to a MediaMetadataRetriever.
     */
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object source) {
        ParcelFileDescriptor tmp = (ParcelFileDescriptor) source;

        retriever.setDataSource(tmp.getFileDescriptor());
    }


    /**
     * Static references to the SDK screens, held for the life of the process.
     */
    public static PointClickOfferwallMainActivity mainActivity;
    public static PointClickOfferwallWebViewActivity webViewActivity;
    public static ActionMoreActivity actionMoreActivity;
    public static PointClickSplashActivity splashActivity;
    public static AdItemDetailActivity adItemDetailActivity;
}
