package app.product;

import com.ixvonia.audio.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import protocol.KeyFunction;

/**
 * The product catalogue: every product the app knows, by product id (the PID of its BLE advert and
 * the product_id saved with a device). A product's type chooses how the app talks to it and how it
 * is upgraded:
 * 1 earbuds on JieLi RCSP (rings itself when found), 2 earbuds on the SPP device SDK (ABOta upgrade),
 * 3 earbuds with the WuQi upgrade, 4 earbuds on Qualcomm GAIA, 5 Wi-Fi speaker, 6 Wi-Fi speaker with
 * input-source selection, 7 USB audio device. Types 4, 5 and 7 are not connected over classic
 * Bluetooth profiles by the app; type 2 gets an SPP link.
 * Callers spell the same accessors in several ways (getType/getState/getStatus/getDeviceType/linkType,
 * getProductId/getPid, getImageResId/getImageRes/getImageResource/imageResId ...); they all read the
 * one field.
 */
public enum DeviceInfo2 {
    T071(0x0071, "T071", 1, "1", Family.EARBUDS),
    T072(0x0072, "T072", 1, "1", Family.EARBUDS),
    T074(0x0074, "T074", 1, "1", Family.EARBUDS),
    A210(0x0210, "A210", 2, "1", Family.EARBUDS),
    W310(0x0310, "W310", 3, "1", Family.EARBUDS),
    Q410(0x0410, "Q410", 4, "1", Family.EARBUDS),
    Arya_BLACK(0x0501, "Arya BLACK", 5, "2", Family.SPEAKER),
    L010(0x0510, "L010", 5, "2", Family.SPEAKER),
    L020(0x0520, "L020", 6, "2", Family.SPEAKER),
    U710(0x0710, "U710", 7, "1", Family.USB_AUDIO);

    /** Product image and icon, and the key gestures a product offers, shared by a product family. */
    private enum Family {
        EARBUDS(R.drawable.img_earbuds, R.drawable.ic_earbuds,
                Arrays.asList(KeyFunction.NONE, KeyFunction.PLAY_OR_PAUSE, KeyFunction.PREVIOUS_SONG,
                        KeyFunction.NEXT_SONG, KeyFunction.VOLUME_UP, KeyFunction.VOLUME_DOWN,
                        KeyFunction.VOICE_ASSISTANT),
                Arrays.asList(KeyFunction.NONE, KeyFunction.VOICE_ASSISTANT, KeyFunction.ANC_SWITCH,
                        KeyFunction.GAME_MODE)),
        SPEAKER(R.drawable.img_speaker, R.drawable.ic_speaker,
                Collections.<KeyFunction>emptyList(), Collections.<KeyFunction>emptyList()),
        USB_AUDIO(R.drawable.img_speaker, R.drawable.ic_speaker,
                Collections.<KeyFunction>emptyList(), Collections.<KeyFunction>emptyList());

        final int imageResId;
        final int iconResId;
        final List<KeyFunction> shortPressActions;
        final List<KeyFunction> longPressActions;

        Family(int imageResId, int iconResId, List<KeyFunction> shortPressActions, List<KeyFunction> longPressActions) {
            this.imageResId = imageResId;
            this.iconResId = iconResId;
            this.shortPressActions = Collections.unmodifiableList(shortPressActions);
            this.longPressActions = Collections.unmodifiableList(longPressActions);
        }
    }

    private final int productId;
    private final String productName;
    private final int type;
    private final String versionCode;
    private final Family family;

    DeviceInfo2(int productId, String productName, int type, String versionCode, Family family) {
        this.productId = productId;
        this.productName = productName;
        this.type = type;
        this.versionCode = versionCode;
        this.family = family;
    }

    /** The product with this id, or null for an id the app does not know. */
    public static DeviceInfo2 fromProductId(int productId) {
        for (DeviceInfo2 product : values()) {
            if (product.productId == productId) {
                return product;
            }
        }
        return null;
    }

    public static DeviceInfo2 fromPid(int pid) {
        return fromProductId(pid);
    }

    public static DeviceInfo2 getByProductId(int productId) {
        return fromProductId(productId);
    }

    public static DeviceInfo2 find(int productId) {
        return fromProductId(productId);
    }

    public int getProductId() {
        return productId;
    }

    public int getPid() {
        return productId;
    }

    /** The name a device of this product has before the user renames it. */
    public String getProductName() {
        return productName;
    }

    public String productName() {
        return productName;
    }

    public String getDeviceName() {
        return productName;
    }

    /** The model code used in firmware file names (the constant's name). */
    public String getModel() {
        return name();
    }

    /** The hardware version code of the product's firmware line. */
    public String getVersionCode() {
        return versionCode;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return type;
    }

    public int getStatus() {
        return type;
    }

    public int getDeviceType() {
        return type;
    }

    public int linkType() {
        return type;
    }

    public int getImageResId() {
        return family.imageResId;
    }

    public int getImageRes() {
        return family.imageResId;
    }

    public int getImageResource() {
        return family.imageResId;
    }

    public int imageResId() {
        return family.imageResId;
    }

    public int getIconResId() {
        return family.iconResId;
    }

    public int iconResId() {
        return family.iconResId;
    }

    /** The functions a single or double press can be given (empty for products without keys). */
    public List<KeyFunction> getShortPressActions() {
        return family.shortPressActions;
    }

    /** The functions a long press can be given (empty for products without keys). */
    public List<KeyFunction> getLongPressActions() {
        return family.longPressActions;
    }
}
