/*
 * Builds a form field map for each offerwall call and sends it through one shared helper. Every
 * public method starts from the app version and placement fields, adds its own values, and hands
 * the map to call(), which appends the ad kind and OS taken from the request kind before
 * enqueueing. Each call gets its own LiveData, so an observer only sees the answer to the call it
 * made, and the value is kept until it is observed.
 */
package kr.co.cyvevia.sdk.offerwall.core.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.common.Common;

import kr.co.cyvevia.sdk.offerwall.core.consts.REQUEST_KIND;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The offerwall's server calls. Each call runs on Common.client and delivers its JsonResult to
 * the LiveData it returns, on the main thread; a call that fails gives resultCode 999.
 */
public class PointClickViewModel extends ViewModel {

    public LiveData<JsonResult> getMediaInfo(REQUEST_KIND reqKind, String appVersion, String placementUid) {
        // Media info sends only the two common fields plus an empty ad kind and OS, since
        // BASIC_GET_MEDIA_INFO carries none.
        return call(reqKind, fields(appVersion, placementUid));
    }

    public LiveData<JsonResult> getAdList(REQUEST_KIND reqKind, String appVersion, String placementUid, String token, String pickerUid, String ip) {
        // The request kind decides which list is fetched: BASIC_GET_LIST_ANY_CPC, for example,
        // gets ad_kind "cpc" and os "any" added in call().
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "token", token);
        put(fields, "picker_uid", pickerUid);
        put(fields, "ip", ip);
        return call(reqKind, fields);
    }

    public LiveData<JsonResult> confirmAdJoin(REQUEST_KIND reqKind, String appVersion, String placementUid, String adName, String token, String adId, String ip) {
        // adId is sent under the ad_key field, like the adKey of the other calls.
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "ad_name", adName);
        put(fields, "token", token);
        put(fields, "ad_key", adId);
        put(fields, "ip", ip);
        return call(reqKind, fields);
    }

    public LiveData<JsonResult> countViewHits(REQUEST_KIND reqKind, String appVersion, String placementUid, String adKey, String token, String pickerUid, String ip) {
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "ad_key", adKey);
        put(fields, "token", token);
        put(fields, "picker_uid", pickerUid);
        put(fields, "ip", ip);
        return call(reqKind, fields);
    }

    /** Asks to join an ad; the answer's landingUrl is where the user goes to take part. */
    public LiveData<JsonResult> joinAd(REQUEST_KIND reqKind, String appVersion, String placementUid, String pickerUid, String token, String adKey, String ip) {
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "picker_uid", pickerUid);
        put(fields, "token", token);
        put(fields, "ad_key", adKey);
        put(fields, "ip", ip);
        return call(reqKind, fields);
    }

    public LiveData<JsonResult> checkIfRewarded(REQUEST_KIND reqKind, String appVersion, String placementUid, String pickerUid, String token, String adKey) {
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "picker_uid", pickerUid);
        put(fields, "token", token);
        put(fields, "ad_key", adKey);
        return call(reqKind, fields);
    }

    public LiveData<JsonResult> getJoinHistoryList(REQUEST_KIND reqKind, String appVersion, String placementUid, String pickerUid, String token) {
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "picker_uid", pickerUid);
        put(fields, "token", token);
        return call(reqKind, fields);
    }

    public LiveData<JsonResult> getAvailableQnAList(REQUEST_KIND reqKind, String appVersion, String placementUid, String pickerUid, String token) {
        // Sends exactly the join history fields; only the request kind, and so the path, tells the
        // two calls apart.
        return getJoinHistoryList(reqKind, appVersion, placementUid, pickerUid, token);
    }

    public LiveData<JsonResult> registerQnA(REQUEST_KIND reqKind, String appVersion, String placementUid, String pickerUid, String token, String adKey, String email, String phone, String name, String question) {
        Map<String, String> fields = fields(appVersion, placementUid);
        put(fields, "picker_uid", pickerUid);
        put(fields, "token", token);
        put(fields, "ad_key", adKey);
        put(fields, "email", email);
        put(fields, "phone", phone);
        put(fields, "name", name);
        put(fields, "question", question);
        return call(reqKind, fields);
    }

    private static Map<String, String> fields(String appVersion, String placementUid) {
        // A LinkedHashMap iterates in insertion order: the common fields first, each call's own
        // fields next, ad_kind and os last.
        Map<String, String> fields = new LinkedHashMap<>();
        put(fields, "app_version", appVersion);
        put(fields, "placement_uid", placementUid);
        return fields;
    }

    // A missing value is sent as "", since a form field can't be null.
    private static void put(Map<String, String> fields, String key, String value) {
        fields.put(key, value == null ? "" : value);
    }

    private static LiveData<JsonResult> call(REQUEST_KIND reqKind, Map<String, String> fields) {
        MutableLiveData<JsonResult> result = new MutableLiveData<>();
        // Added here rather than in each method; a request kind without an ad kind or OS sends
        // both as empty strings.
        put(fields, "ad_kind", reqKind.getAdKindParam());
        put(fields, "os", reqKind.getOsParam());
        Common.client.request(reqKind.getPath(), fields).enqueue(new Callback<JsonResult>() {
            @Override
            public void onResponse(Call<JsonResult> call, Response<JsonResult> response) {
                JsonResult body = response.body();
                // A non-2xx answer has no body, so its HTTP code becomes the result code: a 500
                // maps to ERROR_500, while a 502 matches no RESPONSE_KIND. A 200 without a body is
                // reported as 999.
                result.postValue(body != null ? body : new JsonResult(response.code() == 200 ? 999 : response.code(), response.message()));
            }

            @Override
            public void onFailure(Call<JsonResult> call, Throwable t) {
                // A network or conversion failure becomes 999; a throwable without a message gives
                // the text "null".
                result.postValue(new JsonResult(999, String.valueOf(t.getMessage())));
            }
        });
        // Returned at once; the value arrives later, when the callback posts it.
        return result;
    }
}
