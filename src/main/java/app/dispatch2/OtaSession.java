package app.dispatch2;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.permissions.PermissionResultCallback;

import app.fileio.Logger;
import app.upgrade.reconnect.UpgradeState;
import com.luck.picture.lib.permissions.PermissionConfig;

/**
 * One holder, three roles chosen by kind. 14: the listener App.kt leaves on its start-up holder
 * (MultiHolder kind 5); it only records what it hears. 20: the camera-permission callback of the
 * picture picker's "video" choice: once granted the video camera opens. 29: the resend hooks of a
 * WuQi upgrade state (ReSendCheckThread): resend a stored frame, or fail the upgrade once a frame
 * was resent too often.
 */
public final class OtaSession implements PermissionResultCallback {
    public final int kind;
    public final Object target;

    public OtaSession(int kind) {
        this(kind, null);
    }

    public OtaSession(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGranted() {
        if (kind == 20) {
            PictureCommonFragment fragment = (PictureCommonFragment) target;
            fragment.onPermissionExplainEvent(false, null);
            fragment.openVideoCamera();
        } else {
            Logger.log("OtaSession", "granted, kind " + kind);
        }
    }

    @Override
    public void onDenied() {
        if (kind == 20) {
            PictureCommonFragment fragment = (PictureCommonFragment) target;
            fragment.onPermissionExplainEvent(false, null);
            fragment.handlePermissionDenied(PermissionConfig.CAMERA);
        } else {
            Logger.log("OtaSession", "denied, kind " + kind);
        }
    }

    /** Sends a stored upgrade frame again (kind 29). */
    public void sendFrame(byte opCode, byte[] data) {
        UpgradeState state = (UpgradeState) target;
        Logger.log(12, state.logTag, "resend opCodeSn " + (opCode & 0xFF));
        // Commands are stored without the 70 07 6E header and the 33 footer; framed data goes as it is.
        if (data.length > 3 && data[0] == 0x70 && data[1] == 0x07 && data[2] == 0x6E) {
            state.sendDataBlock(data);
        } else {
            state.sendDataWithHeaderAndFooter(data);
        }
    }

    /** A frame was resent too often (kind 29): the upgrade fails and the state is reset. */
    public void onResendExceeded() {
        UpgradeState state = (UpgradeState) target;
        UpgradeState.upgradeStatus = -1;
        if (state.getUpgradeContext().upgradeCallback != null) {
            state.getUpgradeContext().upgradeCallback.updateUi(-100001, "resend exceeded");
        }
        state.reset();
    }
}
