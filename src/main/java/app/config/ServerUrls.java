package app.config;

import android.net.Uri;

/**
 * The setting that points the code's server addresses at a stand-in server for runs and tests:
 * with the system property "standin.server" set (for example http://127.0.0.1:8080), an address
 * https://host/path becomes http://127.0.0.1:8080/host/path. Without it addresses stay as written.
 */
public final class ServerUrls {

    private ServerUrls() {
    }

    public static String resolve(String url) {
        String server = System.getProperty("standin.server");
        if (server == null || url == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
        return server + "/" + uri.getHost() + path + query;
    }
}
