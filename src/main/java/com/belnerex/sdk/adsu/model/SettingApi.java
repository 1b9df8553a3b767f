/*
 * Retrofit endpoints: fetch settings as a SettingResponse2, and send a status report whose reply
 * body is read as a String.
 */
package com.belnerex.sdk.adsu.model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SettingApi {

    @GET("/sdk/setting.html")
    Call<SettingResponse2> getData(@QueryMap Map<String, String> param);

    @GET("/sdk/status.html")
    Call<String> sendStatus(@QueryMap Map<String, String> param);

}
