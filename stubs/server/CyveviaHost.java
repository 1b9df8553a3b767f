// Stand-in for the PointClick (kr.co.cyvevia) offerwall server: answers the offerwall's calls
// (media info, ad lists, join, join confirmation, view hits, reward check, join history, question
// list, question registration) from the ads and settings given to it and the state it keeps per user
// (picker_uid) and ad, with the day of each join and reward.
package server;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CyveviaHost implements StandInServer.Host {

    /** The host name the offerwall's real server address names. */
    public static final String HOST = "sdk.cyvevia.co.kr";

    private final Gson gson = new Gson();
    private final List<Map<String, Object>> ads = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> rewarded = new ConcurrentHashMap<>();
    private final Map<String, String> joined = new ConcurrentHashMap<>();
    private final Map<String, Integer> viewHits = new ConcurrentHashMap<>();
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    private final List<Map<String, String>> questions = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> knownPlacements = Collections.synchronizedSet(new HashSet<>());
    private volatile String offerwallType = "CARD";
    private volatile boolean splashScreen;

    /** A placement the server knows; calls for any other placement are refused (403). */
    public CyveviaHost placement(String placementUid) {
        knownPlacements.add(placementUid);
        return this;
    }

    /** The layout the media info names ("CARD", "BANNER", "INTERSTITIAL") and its splash flag. */
    public CyveviaHost media(String offerwallType, boolean splashScreen) {
        this.offerwallType = offerwallType;
        this.splashScreen = splashScreen;
        return this;
    }

    /** Adds an ad; adType is CPI, CPE, CPA, CPC or SHOPPING; landingUrl, where a join leads, may be null. */
    public CyveviaHost ad(String adKey, String adName, String adType, String adTypeSub, long reward, String rewardUnit, String landingUrl) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adKey", adKey);
        ad.put("adName", adName);
        ad.put("adSubName", adName + " 참여");
        ad.put("adType", adType);
        ad.put("adTypeSub", adTypeSub);
        ad.put("adParticipation", "참여 방법: " + adName);
        ad.put("adDescription", "적립 안내: " + reward + rewardUnit);
        ad.put("rewardView", String.valueOf(reward));
        ad.put("rewardUnit", rewardUnit);
        ad.put("landingUrl", landingUrl);
        ads.add(ad);
        return this;
    }

    /** Marks an ad rewarded for the user, as when its mission was done. */
    public CyveviaHost reward(String pickerUid, String adKey) {
        rewarded.put(pickerUid + "/" + adKey, LocalDate.now().toString());
        return this;
    }

    public boolean isJoined(String pickerUid, String adKey) {
        return joined.containsKey(pickerUid + "/" + adKey);
    }

    public boolean isRewarded(String pickerUid, String adKey) {
        return rewarded.containsKey(pickerUid + "/" + adKey);
    }

    public int viewHits(String pickerUid, String adKey) {
        return viewHits.getOrDefault(pickerUid + "/" + adKey, 0);
    }

    public List<Map<String, String>> questions() {
        synchronized (questions) {
            return new ArrayList<>(questions);
        }
    }

    @Override
    public StandInServer.Response answer(StandInServer.Request request) {
        Map<String, String> p = request.params;
        if (!knownPlacements.contains(p.get("placement_uid"))) {
            return result(403, "unknown placement");
        }
        String adKey = p.get("ad_key");
        // the join confirmation carries no picker_uid: its user is the one its device token joined as
        String user = p.containsKey("picker_uid") ? p.get("picker_uid") : tokenUsers.get(p.getOrDefault("token", ""));
        String key = user + "/" + adKey;
        switch (request.path) {
            case "/media/info": {
                Map<String, Object> body = body(200, "ok");
                Map<String, Object> media = new LinkedHashMap<>();
                media.put("mediaOfferwallType", offerwallType);
                media.put("mediaSplashScreen", String.valueOf(splashScreen));
                body.put("mediaInfo", media);
                return json(body);
            }
            case "/ad/list": {
                String kind = p.getOrDefault("ad_kind", "all");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> ad : snapshot()) {
                    String type = ((String) ad.get("adType")).toLowerCase();
                    boolean match = kind.equals("all") ? !type.equals("cpc")
                            : kind.equals("participate") ? !type.equals("shopping") && !type.equals("cpc")
                            : type.equals(kind);
                    if (match) list.add(withReward(ad, user));
                }
                Map<String, Object> body = body(200, "ok");
                body.put("adList", list);
                return json(body);
            }
            case "/ad/join": {
                Map<String, Object> ad = find(adKey);
                if (ad == null) return result(404, "no such ad");
                if (rewarded.containsKey(key)) return result(450, "");
                joined.put(key, LocalDate.now().toString());
                tokenUsers.put(p.getOrDefault("token", ""), user);
                Map<String, Object> body = body(200, "ok");
                body.put("landingUrl", ad.get("landingUrl") == null ? "" : ad.get("landingUrl"));
                return json(body);
            }
            case "/ad/confirm": {
                if (find(adKey) == null) return result(404, "no such ad");
                if (!joined.containsKey(key)) return result(458, "not joined");
                if (rewarded.containsKey(key)) return result(450, "already rewarded");
                rewarded.put(key, LocalDate.now().toString());
                return result(200, "confirmed");
            }
            case "/ad/view": {
                if (find(adKey) == null) return result(404, "no such ad");
                viewHits.merge(key, 1, Integer::sum);
                return result(200, "counted");
            }
            case "/ad/reward": {
                if (find(adKey) == null) return result(404, "no such ad");
                Map<String, Object> body = body(200, "ok");
                body.put("isRewarded", rewarded.containsKey(key));
                return json(body);
            }
            case "/ad/history":
            case "/qna/ads": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> ad : snapshot()) {
                    String day = rewarded.getOrDefault(user + "/" + ad.get("adKey"), joined.get(user + "/" + ad.get("adKey")));
                    if (day != null) {
                        Map<String, Object> item = withReward(ad, user);
                        item.put("checkDate", day);
                        list.add(item);
                    }
                }
                Map<String, Object> body = body(200, "ok");
                body.put("adList", list);
                return json(body);
            }
            case "/qna/register": {
                String email = p.getOrDefault("email", "");
                if (p.getOrDefault("question", "").isEmpty() || !email.contains("@")) {
                    return result(400, "question and email are required");
                }
                questions.add(new LinkedHashMap<>(p));
                return result(200, "문의 #" + questions.size() + " 이(가) 접수되었습니다.");
            }
            default:
                return StandInServer.Response.notFound();
        }
    }

    private List<Map<String, Object>> snapshot() {
        synchronized (ads) {
            return new ArrayList<>(ads);
        }
    }

    private Map<String, Object> find(String adKey) {
        for (Map<String, Object> ad : snapshot()) {
            if (ad.get("adKey").equals(adKey)) return ad;
        }
        return null;
    }

    private Map<String, Object> withReward(Map<String, Object> ad, String user) {
        Map<String, Object> item = new LinkedHashMap<>(ad);
        item.put("isRewarded", rewarded.containsKey(user + "/" + ad.get("adKey")));
        return item;
    }

    private static Map<String, Object> body(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultCode", code);
        body.put("resultMessage", message);
        return body;
    }

    private StandInServer.Response result(int code, String message) {
        return json(body(code, message));
    }

    private StandInServer.Response json(Map<String, Object> body) {
        return StandInServer.Response.json(gson.toJson(body));
    }
}
