// Stand-in for the greenp offerwall server (its host and paths are stored encrypted in the code and are
// not read here): each call is recognised by the parameters it carries and answered from the data given
// to this host (app settings, ads, rolling ads) and the state it keeps (devices, joins, rewards, profiles,
// questions), with the times things happened; a call it does not recognise gets 404. It also answers
// the adsu ad SDK's setting and status calls (host api.adserver.example): the ad zones given to it per
// app key, and the status reports it receives.
package server;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class GreenpHost implements StandInServer.Host {

    private static final Set<String> COMMON = Set.of("appcode", "deviceid", "app_uid");
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> settings = new LinkedHashMap<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final List<Map<String, Object>> rollingAds = new ArrayList<>();
    private Map<String, Object> band;
    private final Map<String, Object> uad = new LinkedHashMap<>();
    private final Map<String, String[]> profiles = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> joinsByKey = new LinkedHashMap<>();
    private final List<Map<String, Object>> joinHistory = new ArrayList<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<String> visits = new ArrayList<>();
    private String historyPath;
    private int impressions;
    private final Map<String, Map<String, Object>> uadSettings = new LinkedHashMap<>();
    private final List<Map<String, String>> uadStatus = new ArrayList<>();

    /** The settings of an app code, under the server's keys (list_type, color, cate_order, zone_id, ...). */
    public GreenpHost setting(String appCode, Map<String, Object> data) {
        settings.put(appCode, data);
        return this;
    }

    /** An ad of the wall, under the server's keys (ads_idx, ads_name, ads_cate, ...); "url" and "time" for its join. */
    public GreenpHost ad(Map<String, Object> ad) {
        ads.add(ad);
        return this;
    }

    public GreenpHost rollingAd(Map<String, Object> ad) {
        rollingAds.add(ad);
        return this;
    }

    /** The rolling answer's band ad (band_data) and the image of its ad SDK page (uad_data's ads_img). */
    public GreenpHost rollingBand(Map<String, Object> band, String uadImage) {
        this.band = band;
        uad.put("ads_img", uadImage);
        return this;
    }

    /** An adsu ad zone of an app key: its type (banner, interstitial, nativead, reward) and ad unit id, live or not. */
    public GreenpHost uadZone(String appKey, String zone, String type, String code, boolean live) {
        Map<String, Object> data = uadSettings.computeIfAbsent(appKey, k -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("ads", new ArrayList<Map<String, Object>>());
            d.put("debug", "false");
            d.put("ump", "false");
            return d;
        });
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("zone", zone);
        ad.put("type", type);
        ad.put("code", code);
        ad.put("network", "admob");
        ad.put("live", live ? "ON" : "OFF");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> ads = (List<Map<String, Object>>) data.get("ads");
        ads.add(ad);
        return this;
    }

    /** Whether the adsu setting of an app key asks for the consent form ("ump"). */
    public GreenpHost uadConsent(String appKey, boolean ump) {
        uadSettings.get(appKey).put("ump", String.valueOf(ump));
        return this;
    }

    /** The adsu status reports received (sessionid, type, size, status, mediation, ...). */
    public List<Map<String, String>> uadStatus() {
        synchronized (uadStatus) {
            return new ArrayList<>(uadStatus);
        }
    }

    public List<String> visits() {
        return visits;
    }

    public int impressions() {
        return impressions;
    }

    public List<Map<String, Object>> questions() {
        return questions;
    }

    /** Answers question [qIdx] (as the operator would): its status, answer and answer time change. */
    public GreenpHost answerQuestion(String qIdx, String answer) {
        for (Map<String, Object> q : questions) {
            if (qIdx.equals(q.get("q_idx"))) {
                q.put("q_status", "답변완료");
                q.put("q_ans_con", answer);
                q.put("q_ansdate", now());
            }
        }
        return this;
    }

    @Override
    public StandInServer.Response answer(StandInServer.Request r) {
        Map<String, String> p = r.params;
        boolean adsu = "api.adserver.example".equals(r.host);
        if (adsu && "/sdk/setting.html".equals(r.path)) {
            Map<String, Object> data = uadSettings.get(p.get("appId"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("rst", data == null ? "1" : "0");
            out.put("msg", data == null ? "unregistered app key" : "");
            out.put("data", data);
            return StandInServer.Response.json(gson.toJson(out));
        }
        if (adsu && "/sdk/status.html".equals(r.path)) {
            synchronized (uadStatus) {
                uadStatus.add(p);
            }
            return StandInServer.Response.json("{\"rst\":0}");
        }
        String user = p.get("appcode") + "/" + p.get("app_uid");
        if (r.contentType != null && r.contentType.startsWith("multipart/")) {
            return question(multipart(r.body, r.contentType));
        }
        if (p.containsKey("pcm")) {
            Map<String, Object> data = settings.get(p.get("appcode"));
            return data == null ? fail("unregistered app code") : ok(data);
        }
        if (!p.containsKey("appcode")) {
            return StandInServer.Response.notFound();
        }
        if (!settings.containsKey(p.get("appcode"))) {
            return fail("unregistered app code");
        }
        if (p.containsKey("sdk_ver")) {
            String[] profile = profiles.getOrDefault(user, new String[]{"0", "0"});
            Map<String, Object> data = new LinkedHashMap<>();
            // the profile keeps the birth year; the age is counted from it
            data.put("age", "0".equals(profile[0]) ? "0"
                    : String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(profile[0])));
            data.put("sex", profile[1]);
            return ok(data);
        }
        if (p.containsKey("type") && p.containsKey("advid")) {
            visits.add(p.get("type"));
            return ok(null);
        }
        if (p.containsKey("age") && p.containsKey("sex")) {
            profiles.put(user, new String[]{p.get("age"), p.get("sex")});
            return ok(null);
        }
        if (p.containsKey("grp_key")) {
            Map<String, Object> join = joinsByKey.remove(p.get("grp_key"));
            if (join == null) {
                return fail("unknown or used reward key");
            }
            join.put("rwd_status", "적립완료");
            join.put("rwd_day", now());
            return ok(null);
        }
        if (p.containsKey("ads_idx") && p.containsKey("package")) {
            return complete(user, p.get("ads_idx"), p.get("package"));
        }
        if (p.containsKey("ads_idx")) {
            return join(user, p.get("ads_idx"));
        }
        if ("GET".equals(r.method) && p.containsKey("page")) {
            return adList(p);
        }
        boolean commonOnly = COMMON.containsAll(p.keySet());
        if (commonOnly && "GET".equals(r.method)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("top_data", rollingAds);
            data.put("band_data", band);
            data.put("uad_data", uad);
            return ok(data);
        }
        if ("GET".equals(r.method)) {
            return StandInServer.Response.notFound();
        }
        if (p.containsKey("page")) {
            List<Map<String, Object>> mine = new ArrayList<>();
            // Both lists carry the same parameters and their paths are hidden in the code: the path
            // first asked for a list (my page opens on its join history) is the history's.
            if (historyPath == null) {
                historyPath = r.path;
            }
            boolean history = historyPath.equals(r.path);
            for (Map<String, Object> e : history ? joinHistory : questions) {
                if (user.equals(e.get("user"))) {
                    mine.add(e);
                }
            }
            return ok(mine);
        }
        if (p.containsKey("advid")) {
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Map<String, Object> e : joinHistory) {
                if (user.equals(e.get("user"))) {
                    joined.add(e);
                }
            }
            return ok(joined);
        }
        if (commonOnly) {
            impressions++;
            return ok(null);
        }
        return StandInServer.Response.notFound();
    }

    /** An install's completion: paid once, for a join of this user whose ad has that package. */
    private StandInServer.Response complete(String user, String adIdx, String pkg) {
        for (Map<String, Object> e : joinHistory) {
            if (user.equals(e.get("user")) && adIdx.equals(e.get("ads_idx")) && pkg.equals(e.get("package"))
                    && !"적립완료".equals(e.get("rwd_status"))) {
                e.put("rwd_status", "적립완료");
                e.put("rwd_day", now());
                joinsByKey.values().remove(e);
                return ok(null);
            }
        }
        return fail("no join to complete");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date());
    }

    private Map<String, Object> adOf(String adIdx) {
        for (Map<String, Object> a : ads) {
            if (adIdx.equals(String.valueOf(a.get("ads_idx")))) {
                return a;
            }
        }
        return null;
    }

    private StandInServer.Response join(String user, String adIdx) {
        Map<String, Object> ad = adOf(adIdx);
        if (ad == null) {
            return fail("no such ad");
        }
        for (Map<String, Object> e : joinHistory) {
            if (user.equals(e.get("user")) && adIdx.equals(e.get("ads_idx")) && "적립완료".equals(e.get("rwd_status"))) {
                return fail("이미 참여한 광고 입니다.");
            }
        }
        String key = UUID.randomUUID().toString();
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user", user);
        entry.put("ads_idx", adIdx);
        entry.put("ads_name", ad.get("ads_name"));
        entry.put("ads_icon_img", ad.getOrDefault("ads_icon_img", ""));
        entry.put("ads_reward_price", ad.getOrDefault("ads_reward_price", 0));
        entry.put("ads_price_type", ad.getOrDefault("ads_price_type", "P"));
        entry.put("package", ad.getOrDefault("ads_package", ""));
        entry.put("join_day", now());
        entry.put("rwd_day", "");
        entry.put("rwd_status", "참여완료");
        joinHistory.add(entry);
        joinsByKey.put(key, entry);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rst", "S");
        out.put("msg", "");
        out.put("url", ad.get("url"));
        out.put("grp_key", key);
        out.put("time", ad.get("time"));
        return StandInServer.Response.json(gson.toJson(out));
    }

    private StandInServer.Response adList(Map<String, String> p) {
        List<Map<String, Object>> found = new ArrayList<>();
        String cate = p.get("cate");
        String keyword = p.get("sch_keyword");
        for (Map<String, Object> ad : ads) {
            boolean inCate = cate == null || cate.isEmpty()
                    || ("|" + cate + "|").contains("|" + ad.get("ads_cate") + "|");
            boolean hasWord = keyword == null || keyword.isEmpty() || String.valueOf(ad.get("ads_name")).contains(keyword);
            if (inCate && hasWord) {
                found.add(ad);
            }
        }
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "200"));
        int from = Math.min((page - 1) * limit, found.size());
        int to = Math.min(from + limit, found.size());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rst", "S");
        out.put("msg", "");
        out.put("tot_reward", totalReward(p.get("appcode") + "/" + p.get("app_uid")));
        out.put("tot_page", Math.max(1, (found.size() + limit - 1) / limit));
        out.put("now_page", page);
        out.put("data", found.subList(from, to));
        return StandInServer.Response.json(gson.toJson(out));
    }

    /** What the user has been paid so far, from their joins. */
    private int totalReward(String user) {
        double total = 0;
        for (Map<String, Object> e : joinHistory) {
            if (user.equals(e.get("user")) && "적립완료".equals(e.get("rwd_status"))) {
                total += Double.parseDouble(String.valueOf(e.get("ads_reward_price")));
            }
        }
        return (int) total;
    }

    private StandInServer.Response question(Map<String, String> form) {
        for (String field : new String[]{"q_name", "q_mobile", "q_email", "q_con"}) {
            if (form.getOrDefault(field, "").isEmpty()) {
                return fail("필수 항목이 없습니다: " + field);
            }
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("user", form.get("appcode") + "/" + form.get("app_uid"));
        q.put("q_idx", String.valueOf(questions.size() + 1));
        q.put("ads_idx", form.getOrDefault("ads_idx", ""));
        Map<String, Object> ad = adOf(form.getOrDefault("ads_idx", ""));
        for (String key : new String[]{"ads_name", "ads_icon_img", "ads_summary", "ads_reward_price", "ads_price_type"}) {
            if (ad != null && ad.containsKey(key)) {
                q.put(key, ad.get(key));
            }
        }
        q.put("q_name", form.get("q_name"));
        q.put("q_mobile", form.get("q_mobile"));
        q.put("q_con", form.get("q_con"));
        q.put("q_file", form.containsKey("q_file") ? "attached" : "");
        q.put("q_regdate", now());
        q.put("q_status", "답변대기");
        q.put("q_ans_con", "");
        q.put("q_ansdate", "");
        questions.add(q);
        return ok(null);
    }

    /** The text fields of a multipart/form-data body (file parts are marked present). */
    static Map<String, String> multipart(String body, String contentType) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int nameAt = part.indexOf("name=\"");
            int split = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || split < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(split + 4);
            fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return fields;
    }

    private StandInServer.Response ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rst", "S");
        out.put("msg", "");
        if (data != null) {
            out.put("data", data);
        }
        return StandInServer.Response.json(gson.toJson(out));
    }

    private StandInServer.Response fail(String message) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("rst", "F");
        out.put("msg", message);
        return StandInServer.Response.json(gson.toJson(out));
    }
}
