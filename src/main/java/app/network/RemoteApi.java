package app.network;

import com.ixvonia.audio.data.response.HfmMusicResponse;
import com.ixvonia.audio.data.response.ManualResponse;
import com.ixvonia.audio.data.response.OtaResponse;
import com.ixvonia.audio.data.response.UserInfoResponse;

import pc.d0_2;

import wd.e_2;
import wd.f_2;
import wd.o;
import wd.w_2;
import wd.y_2;

import ud.c_2;

/**
 * Every path except getDownloadUrl's is relative to the base set in ApiClient.getService.
 */
public interface RemoteApi {

    @o("/index.php/home/user/getOtherinfo")
    @e_2
    c_2<UserInfoResponse> getUserInfo(@wd.c_2("uid") String uid);

    @o("/hfmapp/product_ver/")
    @e_2
    c_2<OtaResponse> checkOta(@wd.c_2("product") String productName, @wd.c_2("ver") String softVersion,
                              @wd.c_2("ts") String ts, @wd.c_2("token") String token);

    /**
     * The annotation carries no path, so the whole request target comes from the url argument.
     */
    @f_2
    @w_2
    c_2<d0_2> getDownloadUrl(@y_2 String url);

    /**
     * Like checkOta and getAppManual, this sends ts and token after its own fields.
     */
    @o("/hfmapp/AUDIO_RESOURCES/")
    @e_2
    c_2<HfmMusicResponse> getMusicResources(@wd.c_2("category") String category, @wd.c_2("count") int count,
                                            @wd.c_2("ts") String ts, @wd.c_2("token") String token);


    @o("/hfmapp/app_manual/")
    @e_2
    c_2<ManualResponse> getAppManual(@wd.c_2("product") String productName, @wd.c_2("ver") String appVersion,
                                     @wd.c_2("ts") String ts, @wd.c_2("token") String token);
}
