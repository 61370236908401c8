/*
 * Retrofit endpoints on config.php, where the action query parameter picks the operation: start an
 * upgrade, poll its status, or read the version.
 */
package app.network;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ConfigApi {
    @POST("/config.php?action=upgrade")
    Call<ResponseBody> upgrade();

    @GET("/config.php?action=upstatus")
    Call<ResponseBody> getUpgradeStatus(@Query("tmp") String tmp);

    @GET("/config.php?action=ver")
    Call<ResponseBody> getVersion();
}
