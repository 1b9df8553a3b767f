package api;

import java.util.Map;

import kr.co.cyvevia.sdk.offerwall.core.models.JsonResult;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The PointClick offerwall server: every call posts its form fields to the path its
 * REQUEST_KIND names and answers a JsonResult.
 */
public interface ApiClient {
    @FormUrlEncoded
    @POST("{path}")
    Call<JsonResult> request(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> fields);
}
