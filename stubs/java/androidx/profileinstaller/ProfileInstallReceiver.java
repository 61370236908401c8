// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (the library is not in the build); the result code
// of a profile install is reported through the receiver's own setResultCode.
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
