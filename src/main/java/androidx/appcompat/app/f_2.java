package androidx.appcompat.app;

import android.content.Context;

import com.ixvonia.audio.database.entity.EqInfoEntity;
import com.ixvonia.audio.ui.EqSettingsActivity;

import java.util.List;

import app.dialog.TextInputCallback;
import app.util.ByteUtil;

/**
 * Two app roles under this package name.
 * An upgrade message of the Qualcomm VM upgrade protocol: opcode {@link #b} and payload {@link #c};
 * on the wire: opcode (1 byte), payload length (2 bytes, big-endian), payload.
 * Kind 10 (context, 10, EqSettingsActivity): the rename callback of the EQ menu: the selected
 * custom EQ keeps its gains under the new name.
 */
public final class f_2 implements TextInputCallback {
    public final int b;
    public final byte[] c;
    public final Context context;
    public final Object target;

    public f_2(int opcode) {
        this(opcode, new byte[0]);
    }

    public f_2(int opcode, byte[] payload) {
        this.b = opcode;
        this.c = payload == null ? new byte[0] : payload;
        this.context = null;
        this.target = null;
    }

    /** Parses a received message: opcode, 2-byte length, payload. */
    public f_2(byte[] data) {
        if (data == null || data.length < 3) {
            throw new app.upgrade.MessageParseException("upgrade message too short");
        }
        this.b = data[0] & 0xFF;
        int length = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
        int available = Math.min(length, data.length - 3);
        this.c = new byte[available];
        System.arraycopy(data, 3, this.c, 0, available);
        this.context = null;
        this.target = null;
    }

    public f_2(Context context, int kind, Object target) {
        this.b = kind;
        this.c = new byte[0];
        this.context = context;
        this.target = target;
    }

    /** The message as sent. */
    public byte[] toBytes() {
        byte[] out = new byte[3 + c.length];
        out[0] = (byte) b;
        out[1] = (byte) (c.length >> 8);
        out[2] = (byte) c.length;
        System.arraycopy(c, 0, out, 3, c.length);
        return out;
    }

    @Override
    public void onTextInput(String name) {
        if (!(target instanceof EqSettingsActivity) || ByteUtil.isBlank(name)) {
            return;
        }
        EqSettingsActivity activity = (EqSettingsActivity) target;
        List list = activity.eqViewModel.eqListLiveData == null ? null : (List) activity.eqViewModel.eqListLiveData.getValue();
        int position = activity.eqAdapter.selectedPosition;
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        EqInfoEntity entity = (EqInfoEntity) list.get(position);
        List<Float> gainList = entity.getGain();
        float[] gains = new float[gainList == null ? 0 : gainList.size()];
        for (int i = 0; i < gains.length; i++) {
            gains[i] = gainList.get(i);
        }
        activity.eqViewModel.applyEq(entity.getCustomIndex(), name, gains);
        activity.eqViewModel.syncEq();
    }

    @Override
    public String toString() {
        return "UpgradeMessage{opcode=" + b + ", length=" + c.length + "}";
    }
}
