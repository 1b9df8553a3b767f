/*
 * Talks to the ad server with two Retrofit calls: fetchSettingData loads the SDK settings and
 * sendStatus reports ad events. Each first builds a parameter map from identifiers that UAdConfig
 * stored in DataStore2 (app key, advertising id, device id, user id), keeping it in a field the
 * request then reads. An OkHttp interceptor rewrites every request URL through ServerUrls.resolve.
 * A successful settings response fills AdEntryRegistry, stores the gdpr and debug flags, runs the
 * UMP consent flow if asked, then initializes MobileAds and reports through SettingCallback.
 */
package com.belnerex.sdk.adsu.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonWriter;

import app.config.ServerUrls;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient2 {
    private final String TAG = "b";

    private Context context;
    /**
     * Null when built from a Context; fetchSettingData then skips the consent form, since showing
     * it needs an Activity.
     */
    private Activity activity;

    /**
     * Rebuilt by setSettingParams on every fetchSettingData call and read right after to create
     * the request.
     */
    private Map<String, String> settingMap;

    /**
     * Rebuilt by setStatusParam on every sendStatus call, so each call replaces the previous map.
     */
    private Map<String, String> statusMap;

    private final String BASE_URL = "https://api.adserver.example/";

    // each call goes where the stand-in setting points it (app.config.ServerUrls), else as written
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain ->
            chain.proceed(chain.request().newBuilder().url(ServerUrls.resolve(chain.request().url().toString())).build())).build();

    public ApiClient2(Context context) {
        this.context = context;
    }

    public ApiClient2(Activity activity) {
        // The application context serves preferences and MobileAds; the Activity itself is kept
        // only for showing the consent form.
        this.context = activity.getApplicationContext();
        this.activity = activity;
    }

    private void setSettingParams(UAdConfig config) {
        // Shared Data 생성 후, DATA BINDING
        DataStore2 dataStore = new DataStore2(context);
        // Missing keys read as empty strings, so every parameter is still sent; gaid and dvid are
        // written asynchronously by UAdConfig and may still be empty on an early call.
        String app_unique = dataStore.getData("app_unique", "");
        String advid = dataStore.getData("gaid", "");
        String dvid = dataStore.getData("dvid", "");
        String uid = dataStore.getData("uid", "");

        //MAP Param
        settingMap = new HashMap<>();
        settingMap.put("appId", app_unique);
        settingMap.put("advid", advid);
        settingMap.put("deviceid", dvid);
        settingMap.put("app_uid", uid);
        settingMap.put("platform", "android");

        UAdLog.d(TAG, "api set params 1: " + new Gson().toJson(settingMap));

        MediationVersions mediations = config.getDependency();
        String applovin_ver = mediations.getApplovinVer();
        String pangle_ver = mediations.getPangleVer();
        String unity_ver = mediations.getUnityAdsVer();
        String meta_ver = mediations.getMetaVer();

        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = new JsonWriter(stringWriter);
        try {
            jsonWriter.beginObject();

            // UAD 버전정보
            jsonWriter.name("uad_ver").value("1.2.0");

            // MobileAds SDK 버전정보
            jsonWriter.name("origin_ver").value(MobileAds.getVersion().toString());

            // 중재사 버전 정보
            jsonWriter.name("mediations").beginObject();
            {
                // A null version leaves that mediator out of the object; an empty string is still
                // written, since only null is tested.
                if (applovin_ver != null) {
                    jsonWriter.name("applovin").value(applovin_ver);
                }

                if (pangle_ver != null) {
                    jsonWriter.name("pangle").value(pangle_ver);
                }

                if (unity_ver != null) {
                    jsonWriter.name("unityads").value(unity_ver);
                }

                if (meta_ver != null) {
                    jsonWriter.name("meta").value(meta_ver);
                }
            }
            jsonWriter.endObject();

            jsonWriter.endObject();

            UAdLog.d(TAG, "mediation Json writer String : " + stringWriter);

        } catch (IOException e) {

            UAdLog.d(TAG, "mediation Json writer Error : " + e.getMessage());
        }

        // Runs even when JSON writing failed, so the value is whatever the StringWriter holds at
        // that point.
        settingMap.put("version", stringWriter.toString());
        UAdLog.d(TAG, "api set params 2: " + new Gson().toJson(settingMap));
    }

    /**
     * format is stored under the key "size" and dsp under "mediation"; values go into the map
     * unchanged, nulls included.
     */
    private void setStatusParam(String session, String type, String format, String status, String dsp){
        DataStore2 dataStore = new DataStore2(context);
        String app_unique = dataStore.getData("app_unique", "");
        String advid = dataStore.getData("gaid", "");
        String dvid = dataStore.getData("dvid", "");
        String uid = dataStore.getData("uid", "");

        statusMap = new HashMap<>();
        statusMap.put("appId", app_unique);
        statusMap.put("advid", advid);
        statusMap.put("deviceid", dvid);
        statusMap.put("app_uid", uid);
        statusMap.put("sessionid", session);
        statusMap.put("type", type);
        statusMap.put("size", format);
        statusMap.put("status", status);
        statusMap.put("mediation", dsp);
    }

    /**
     * Fetch SDK settings from the server api.
     * */
    public void fetchSettingData(UAdConfig uAdConfig, SettingCallback callback) {

        try {
            setSettingParams(uAdConfig);
            // A new Retrofit instance per call, each using the shared client and its URL-rewriting
            // interceptor.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            Call<SettingResponse2> call = retrofit.create(SettingApi.class).getData(settingMap);

            // 요청 URL을 출력합니다.
            String url = call.request().url().toString();

            UAdLog.d(TAG, "req url String : " + url);

            call.enqueue(new Callback<SettingResponse2>() {
                @Override
                public void onResponse(Call<SettingResponse2> call, Response<SettingResponse2> response) {
                    // The server signals success with rst equal to "0"; an HTTP error or any other
                    // rst goes to onError with the same message.
                    if (!response.isSuccessful() || !TextUtils.equals(response.body().getRst(), "0")) {
                        callback.onError("response data null");
                        return;
                    }
                    UAdLog.d(TAG, "setting response Success");

                    SettingResponse2.SettingData2 settingData = response.body().getData();
                    AdEntryRegistry adData = new AdEntryRegistry();
                    // Writes into the static map of AdEntryRegistry, so later zone lookups through
                    // any instance see these entries.
                    adData.convertUAdEntry(settingData.getAdEntry());
                    String ump = settingData.getUmp();
                    String debug = settingData.getDebug();
                    DataStore2 dataStore = new DataStore2(context);
                    dataStore.setData("gdpr", ump);
                    dataStore.setData("debug", debug);

                    // Runs after UAdConfig.setDebug, so the server flag overrides the local one;
                    // Boolean.parseBoolean gives true only for "true" in any letter case, and
                    // false for null or anything else.
                    UAdLog.debug = Boolean.parseBoolean(debug);

                    // The consent form runs only when the server enables it and an Activity is
                    // present. In that path MobileAds is initialized, and onSuccess or onError
                    // fires, only after the UMP flow reports back.
                    if (Boolean.parseBoolean(ump) && activity != null) {
                        AdvertisingUtils.setConsentGdpr(activity, uAdConfig.getDependency(), new AdvertisingUtils.ConsentListener() {
                            @Override
                            public void onFailed() {
                                callback.onError("GDPR Consent Check Failed!!");
                            }
                            @Override
                            public void onVerify() {
                                MobileAds.initialize(context);
                                callback.onSuccess();
                            }
                        });
                    }else {
                        MobileAds.initialize(context);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFailure(Call<SettingResponse2> call, Throwable t) {
                    UAdLog.d(TAG, "UAD setting Api onFailure : " + t.getMessage());
                    t.printStackTrace();
                    // Network and conversion failures reach the caller as one generic message; the
                    // detail goes only to the log.
                    callback.onError("Api Call Error!!");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request are only logged; the callback is not
            // called in that case.
            UAdLog.d(TAG, "Api Exception e : " + e.getMessage());
        }
    }

    /**
     * Reports an ad event and returns at once; the outcome is only logged, never passed back to
     * the caller.
     */
    public void sendStatus(String session, String type, String format, String status, String dsp){

        try {
            // 요청 매개변수 설정
            setStatusParam(session, type, format, status, dsp);
            // Retrofit을 사용하여 API 호출
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            // status 요청
            Call<String> call = retrofit.create(SettingApi.class).sendStatus(statusMap);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    UAdLog.d(TAG, "sendStatus onResponse");

                    String res = "";
                    // A failed HTTP status or an empty body logs a failure message, while a body
                    // whose rst is not "0" returns without logging anything.
                    if(!response.isSuccessful() || response.body() == null){
                        res = "Api status wrong response";
                    }else {
                        String responseString = response.body().toString();
                        JsonParser parser = new JsonParser();
                        JsonObject jsonData = (JsonObject) parser.parse(responseString);

                        String rst = String.valueOf(jsonData.get("rst"));
                        if (TextUtils.equals(rst, "0")) {
                            res = "Api status response success!!";
                        }else {
                            return;
                        }
                    }
                    UAdLog.d(TAG, res);
                }

                @Override
                public void onFailure(Call<String> call, Throwable e) {
                    UAdLog.d(TAG, "Api status req Failed e : " + e.getMessage());
                }
            });
        } catch (Exception e) {
            UAdLog.d(TAG, "Api status req Exception e : " + e.getMessage());
        }
    }

    /**
     * Reports the outcome of fetchSettingData, possibly after the consent flow; onError carries a
     * short message, not the cause.
     */
    public interface SettingCallback {
        void onSuccess();
        void onError(String e);
    }
}
