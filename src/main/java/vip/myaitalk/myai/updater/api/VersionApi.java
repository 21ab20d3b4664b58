/*
 * Retrofit endpoint for the version check: a GET with the caller's map as query parameters, asking
 * caches not to serve a stored reply.
 */
package vip.myaitalk.myai.updater.api;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import vip.myaitalk.myai.network.result.HttpResult;

public interface VersionApi {

  @Headers("Cache-Control: no-cache")
  @GET("/admin/version/updateVersion.php")
  Call<HttpResult<JsonElement>> checkVersion(@QueryMap Map<String,String> params);
}
