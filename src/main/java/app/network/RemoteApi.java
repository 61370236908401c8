/*
 * Retrofit description of the calls that ApiClient.getService turns into the shared service: form
 * posts for user info, the update check, audio resources and manuals, plus a streamed download.
 * Each path starts with "/", so Retrofit resolves it from the host root of baseUrl and drops any
 * path that baseUrl holds. The ts and token fields are plain parameters that the caller must
 * compute and pass.
 */
package app.network;

import com.ixvonia.audio.data.response.HfmMusicResponse;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.data.response.UserInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import retrofit2.Call;
import retrofit2.http.Field;

public interface RemoteApi {

    @POST("/index.php/home/user/getOtherinfo")
    @FormUrlEncoded
    Call<UserInfoResponse> getUserInfo(@Field("uid") String uid);

    @POST("/hfmapp/product_ver/")
    @FormUrlEncoded
    Call<OtaResponse> checkOta(@Field("product") String productName, @Field("ver") String softVersion,
                              @Field("ts") String ts, @Field("token") String token);

    @GET
    @Streaming
    Call<ResponseBody> getDownloadUrl(@Url String url);

    @POST("/hfmapp/AUDIO_RESOURCES/")
    @FormUrlEncoded
    Call<HfmMusicResponse> getMusicResources(@Field("category") String category, @Field("count") int count,
                                            @Field("ts") String ts, @Field("token") String token);


    @POST("/hfmapp/app_manual/")
    @FormUrlEncoded
    Call<ManualResponse> getAppManual(@Field("product") String productName, @Field("ver") String appVersion,
                                     @Field("ts") String ts, @Field("token") String token);
}
