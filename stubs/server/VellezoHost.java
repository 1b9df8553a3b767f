// Stand-in for the vellezo offerwall's servers (hosts offerwall.vellezo.co, list.offerwall.vellezo.co,
// postback.offerwall.vellezo.co): answers the ad list, ad, tags, placements, banners, popups,
// participate, impression, child-ad, postback and log calls of offerwall/api/AdService.kt and
// PostbackService.kt from the ads, tabs, tags, placements, banners and popups it is given, and keeps
// the participations, each user's completions, impressions, postbacks and logs they cause. The list
// and ad calls carry no user, so they answer the ads as given; the list says how long it holds (the
// lifetime given) and when the tags last changed. The support pages are answered by path as given.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VellezoHost implements StandInServer.Host {

    public static final String API_HOST = "offerwall.vellezo.co";
    public static final String LIST_HOST = "list.offerwall.vellezo.co";
    public static final String POSTBACK_HOST = "postback.offerwall.vellezo.co";

    private static final Pattern AD = Pattern.compile("/api/ads/(\\d+)");
    private static final Pattern PARTICIPATE = Pattern.compile("/api/ads/(\\d+)/participate");
    private static final Pattern CHILD = Pattern.compile("/api/ads/(\\d+)/find_child_ad");

    private final Map<Integer, JSONObject> ads = new LinkedHashMap<>();
    private final List<JSONObject> tabs = new ArrayList<>();
    private final List<JSONObject> tags = new ArrayList<>();
    private final List<JSONObject> placements = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> popups = new ArrayList<>();
    private final Map<Integer, Integer> childAds = new LinkedHashMap<>();
    private final Map<String, Integer> clicks = new LinkedHashMap<>();
    private final Map<String, String> clickUsers = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> completions = new LinkedHashMap<>();
    private final List<String> postbacks = Collections.synchronizedList(new ArrayList<>());
    private final List<JSONObject> impressions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> supportPages = new LinkedHashMap<>();
    private long tagsUpdatedAt = System.currentTimeMillis();
    private int listLifetime = 0;
    private int completeDelayTime = 0;
    private int clickCount = 0;

    /** Registers this host under each of the vellezo host names. */
    public StandInServer registerOn(StandInServer server) {
        return server.host(API_HOST, this).host(LIST_HOST, this).host(POSTBACK_HOST, this);
    }

    /** An ad as the server sends it (id, title, reward, ad_type_code, package_name, completed, ...). */
    public synchronized VellezoHost ad(JSONObject ad) {
        ads.put(ad.optInt("id"), ad);
        return this;
    }

    public synchronized VellezoHost tab(JSONObject tab) {
        tabs.add(tab);
        return this;
    }

    public synchronized VellezoHost tag(JSONObject tag) {
        tags.add(tag);
        tagsUpdatedAt = System.currentTimeMillis();
        return this;
    }

    /** A placement as the server sends it (name, slug, ads). */
    public synchronized VellezoHost placement(JSONObject placement) {
        placements.add(placement);
        return this;
    }

    public synchronized VellezoHost banner(JSONObject banner) {
        banners.add(banner);
        return this;
    }

    public synchronized VellezoHost popup(JSONObject popup) {
        popups.add(popup);
        return this;
    }

    /** The ad a landing of the parent ad leads to. */
    public synchronized VellezoHost childAd(int parentId, int childId) {
        childAds.put(parentId, childId);
        return this;
    }

    /** How long, in seconds, an ad list answered holds before the SDK asks again (0: not at all). */
    public synchronized VellezoHost listLifetime(int seconds) {
        listLifetime = seconds;
        return this;
    }

    /** A page of the support site by its path (/support, /support/faq, ...). */
    public synchronized VellezoHost supportPage(String path, String html) {
        supportPages.put(path, html);
        return this;
    }

    /** The delay, in seconds, after which a participation completes by itself (0: none). */
    public synchronized VellezoHost completeDelay(int seconds) {
        completeDelayTime = seconds;
        return this;
    }

    public synchronized List<String> postbacks() {
        return new ArrayList<>(postbacks);
    }

    public synchronized List<JSONObject> impressions() {
        return new ArrayList<>(impressions);
    }

    public synchronized List<String> logs() {
        return new ArrayList<>(logs);
    }

    @Override
    public synchronized StandInServer.Response answer(StandInServer.Request request) {
        try {
            return answerJson(request);
        } catch (JSONException e) {
            return new StandInServer.Response(400, "{\"code\":400,\"message\":\"bad request\"}",
                    "application/json; charset=utf-8");
        }
    }

    private StandInServer.Response answerJson(StandInServer.Request request) throws JSONException {
        String path = request.path;
        Matcher m;
        if (request.method.equals("GET") && path.equals("/api/ads")) {
            JSONArray list = new JSONArray();
            for (JSONObject ad : ads.values()) list.put(ad);
            String expiredAt = time(System.currentTimeMillis() + listLifetime * 1000L);
            return StandInServer.Response.json(new JSONObject()
                    .put("ads", list).put("tabs", new JSONArray(tabs)).put("tags", new JSONArray(tags)).toString())
                    .header("X-Expired-At", expiredAt).header("X-Tooltip-Expired-At", expiredAt)
                    .header("X-Tag-Last-Updated-At", time(tagsUpdatedAt));
        }
        if (request.method.equals("GET") && path.equals("/api/tags")) {
            return StandInServer.Response.json(new JSONObject()
                    .put("tags", new JSONArray(tags)).put("last_updated_at", time(tagsUpdatedAt)).toString());
        }
        if (path.equals("/api/placements")) {
            return StandInServer.Response.json(new JSONObject().put("placements", new JSONArray(placements)).toString());
        }
        if (path.equals("/api/banners")) {
            return StandInServer.Response.json(new JSONObject().put("banners", new JSONArray(banners)).toString());
        }
        if (path.equals("/api/popups")) {
            return StandInServer.Response.json(new JSONObject().put("popups", new JSONArray(popups)).toString());
        }
        if (path.equals("/api/ads/impression")) {
            JSONObject body = new JSONObject(request.body);
            JSONArray list = body.optJSONArray("ads");
            for (int i = 0; list != null && i < list.length(); i++) impressions.add(list.getJSONObject(i));
            return StandInServer.Response.json("{}");
        }
        if (path.equals("/api/postbacks/sdk")) {
            String clickKey = new JSONObject(request.body).optString("click_key");
            Integer adId = clicks.get(clickKey);
            if (adId == null) {
                return error(404, 304, "unknown click key");
            }
            postbacks.add(clickKey);
            completions.computeIfAbsent(clickUsers.get(clickKey), u -> new HashSet<>()).add(adId);
            return StandInServer.Response.json("{}");
        }
        if (path.equals("/api/logs")) {
            logs.add(request.body);
            return StandInServer.Response.json("{}");
        }
        if ((m = PARTICIPATE.matcher(path)).matches()) {
            JSONObject ad = ads.get(Integer.parseInt(m.group(1)));
            if (ad == null) return error(404, 304, "해당 광고를 찾을 수 없습니다.");
            String uid = new JSONObject(request.body).optString("uid");
            if (uid.isEmpty()) return error(400, 400, "uid is required");
            int id = ad.getInt("id");
            if (ad.optInt("completed") > 0 || completions.getOrDefault(uid, Collections.emptySet()).contains(id)) {
                return error(400, 309, "이미 참여한 이벤트 입니다.");
            }
            // ad_status 1: the ad's quantity is used up for now.
            if (ad.optInt("ad_status", -1) == 1) return error(400, 35, "준비된 수량이 모두 소진되었습니다.");
            String clickKey = "ck-" + id + "-" + (++clickCount);
            clicks.put(clickKey, id);
            clickUsers.put(clickKey, uid);
            JSONObject answer = new JSONObject().put("click_key", clickKey);
            if (ad.has("landing_url")) answer.put("landing_url", ad.getString("landing_url"));
            if (completeDelayTime > 0) answer.put("complete_delay_time", completeDelayTime);
            return StandInServer.Response.json(answer.toString());
        }
        if ((m = CHILD.matcher(path)).matches()) {
            Integer child = childAds.get(Integer.parseInt(m.group(1)));
            if (child == null) return error(404, 304, "no child ad");
            return StandInServer.Response.json(new JSONObject().put("ad_id", child).toString());
        }
        if ((m = AD.matcher(path)).matches()) {
            JSONObject ad = ads.get(Integer.parseInt(m.group(1)));
            return ad == null ? error(404, 304, "해당 광고를 찾을 수 없습니다.") : StandInServer.Response.json(ad.toString());
        }
        if (supportPages.containsKey(path)) {
            return new StandInServer.Response(200, supportPages.get(path), "text/html; charset=utf-8");
        }
        return StandInServer.Response.notFound();
    }

    // A time as the SDK reads it (its date format, ISO 8601 with a zone offset).
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(millis));
    }

    private static StandInServer.Response error(int status, int code, String message) throws JSONException {
        return new StandInServer.Response(status,
                new JSONObject().put("code", code).put("message", message).toString(),
                "application/json; charset=utf-8");
    }
}
