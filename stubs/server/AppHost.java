// Stand-in for the app's own API server (ApiConfig.API), its image host (ApiConfig.IMAGE) and the
// public IP lookup: answers the calls of api.ApiService, startup.IpApi and the splash image
// download from the settings, pushes and images given to it, keeping what the app sends; a credited
// subscription receipt is acknowledged in the Billing stand-in, as the server's acknowledge call would;
// and the images of the Cauly ads the app's mediation adapter loads, drawn from each ad's address.
package server;

import com.android.billingclient.api.BillingClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class AppHost implements StandInServer.Host {
    public static final String API = "api.service.example";
    public static final String IMAGE = "file.service.example";
    public static final String IP = "api.ip.pe.kr";
    public static final String CAULY = "ad.cauly.example";

    private String adsSetting = "{}";
    private String displaySetting = "{}";
    private long heartsPerNews;
    private boolean refusePayments;
    private final Map<Long, String> pushes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Set<Long> confirmedPushes = Collections.synchronizedSet(new HashSet<>());
    private final Set<String> rewardedNews = Collections.synchronizedSet(new HashSet<>());
    private final List<String> receipts = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> creditedTokens = Collections.synchronizedSet(new HashSet<>());

    /** Registers this host under each name the app addresses. */
    public StandInServer.Host register(StandInServer server) {
        server.host(API, this).host(IMAGE, this).host(IP, this).host(CAULY, this);
        return this;
    }

    public AppHost adsSetting(String json) {
        adsSetting = json;
        return this;
    }

    public AppHost displaySetting(String json) {
        displaySetting = json;
        return this;
    }

    public AppHost push(long pushIdx, String json) {
        pushes.put(pushIdx, json);
        return this;
    }

    public AppHost image(String path, byte[] png) {
        images.put(path, png);
        return this;
    }

    public AppHost heartsPerNews(long hearts) {
        heartsPerNews = hearts;
        return this;
    }

    /** While set, receipts are refused as unpaid (402). */
    public AppHost refusePayments(boolean refuse) {
        refusePayments = refuse;
        return this;
    }

    public boolean pushConfirmed(long pushIdx) {
        return confirmedPushes.contains(pushIdx);
    }

    public List<String> receipts() {
        return new ArrayList<>(receipts);
    }

    @Override
    public StandInServer.Response answer(StandInServer.Request request) {
        switch (request.host) {
            case IP:
                return StandInServer.Response.text(request.caller + "\n");
            case IMAGE:
                byte[] png = images.get(request.path);
                return png == null ? StandInServer.Response.notFound() : StandInServer.Response.bytes(png, "image/png");
            case CAULY:
                return caulyImage(request.path);
            default:
                return api(request);
        }
    }

    // A Cauly ad's image or icon as the Cauly stand-in names it (/<app code>/image|icon/<number>.png):
    // a pixel coloured from that address (the ad's app code, number and asset), so each one differs.
    private static StandInServer.Response caulyImage(String path) {
        if (!path.matches("/[^/]+/(image|icon)/\\d+\\.png")) return StandInServer.Response.notFound();
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, path.hashCode());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return StandInServer.Response.bytes(png.toByteArray(), "image/png");
    }

    private StandInServer.Response api(StandInServer.Request request) {
        String[] parts = request.path.substring(1).split("/");
        if (request.path.equals("/settings/ads")) {
            return StandInServer.Response.json(adsSetting);
        }
        if (request.path.equals("/settings/display")) {
            return StandInServer.Response.json(displaySetting);
        }
        if (parts.length >= 2 && parts[0].equals("push")) {
            long pushIdx = Long.parseLong(parts[1]);
            if (parts.length == 3 && parts[2].equals("confirm")) {
                confirmedPushes.add(pushIdx);
                return StandInServer.Response.json("true");
            }
            String push = pushes.get(pushIdx);
            return push == null ? StandInServer.Response.notFound() : StandInServer.Response.json(push);
        }
        // users/{userIdx}/news/{newsIdx}/reward: hearts once per user and item, then -1
        if (parts.length == 5 && parts[0].equals("users") && parts[2].equals("news")) {
            boolean first = rewardedNews.add(parts[1] + "/" + parts[3]);
            return StandInServer.Response.json(first ? Long.toString(heartsPerNews) : "-1");
        }
        // users/{userIdx}/purchases: a receipt is credited once per purchase token
        if (parts.length == 3 && parts[0].equals("users") && parts[2].equals("purchases")) {
            receipts.add(request.body);
            if (refusePayments) {
                return new StandInServer.Response(402, "{\"error\":\"payment required\"}", "application/json");
            }
            String token = request.body.replaceAll("(?s).*\"purchaseToken\"\\s*:\\s*\"([^\"]*)\".*", "$1");
            if (!creditedTokens.add(token)) {
                return new StandInServer.Response(409, "{\"error\":\"already credited\"}", "application/json");
            }
            if (request.body.matches("(?s).*\"productType\"\\s*:\\s*\"subs\".*")) {
                BillingClient.acknowledgeOnServer(token);
            }
            return StandInServer.Response.json("{\"credited\":true}");
        }
        return StandInServer.Response.notFound();
    }
}
