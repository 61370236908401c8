/*
 * Opens the settings, EQ, key settings, LE audio and codec screens on earbuds connected by
 * EarbudsScreenTest.connectEarbuds. It checks that UI actions either change the StandInDevice's
 * fields or open the right screens. setUp connects and tearDown disconnects, which clears the
 * static device state. Picker dialogs and labels are driven through the pick and text helpers
 * shared with EarbudsScreenTest.
 */
package com.ixvonia.audio.ui;

import static com.ixvonia.audio.ui.EarbudsScreenTest.pick;
import static com.ixvonia.audio.ui.EarbudsScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import com.ixvonia.audio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.DeviceLink;
import standin.device.StandInDevice;

/** Jobs 5 to 9: device settings, EQ, key settings, LE audio and codec, on the connected stand-in earbuds. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSubScreensTest {
    private DeviceLink link;
    /**
     * The device behind the link; its eqGains, eqPreset and keyMap record what the app sent.
     */
    private StandInDevice buds;

    @Before
    public void setUp() {
        link = EarbudsScreenTest.connectEarbuds();
        buds = link.device;
    }

    @After
    public void tearDown() {
        EarbudsScreenTest.disconnect(link);
    }

    /**
     * Builds and fully sets up an activity, then idles so the exchanges it starts with the device
     * are answered before the test inspects it.
     */
    private static <T extends androidx.fragment.app.FragmentActivity> T open(Class<T> screen) {
        T a = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void deviceSettingsOpenWhiteNoiseAndFindDevice() {
        DeviceSettingActivity a = open(DeviceSettingActivity.class);
        a.findViewById(R.id.ly_whitenoise).performClick();
        assertEquals(WhiteNoiseActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.ly_find).performClick();
        Intent find = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), find.getComponent().getClassName());
        assertEquals(buds.edrMac, find.getStringExtra("mac"));
    }

    @Test
    public void customEqBandIsSentToTheDevice() {
        EqSettingsActivity a = open(EqSettingsActivity.class);
        SeekBar band1 = a.findViewById(R.id.sb_eq_1);
        // Progress 75 is expected to reach the device as gain 5 in band 0, with band 1 untouched
        // and preset 101. onStopTrackingTouch is called directly because setProgress does not fire
        // it.
        band1.setProgress(75);
        a.seekBarListener.onStopTrackingTouch(band1);
        ShadowLooper.idleMainLooper();
        assertEquals(5, buds.eqGains[0]);
        assertEquals(0, buds.eqGains[1]);
        assertEquals(101, buds.eqPreset);
    }

    @Test
    public void customEqIsSavedInRoomWithItsBars() throws Exception {
        EqSettingsActivity a = open(EqSettingsActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = a.findViewById(R.id.rv_custom_eq);
        // Position 0 opens the name dialog under the activity's TAG.
        tap(grid, 0); // "+"
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.TAG);
        ((android.widget.EditText) d.getDialog().findViewById(R.id.tv_msg)).setText("Mine");
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        // The save is polled for both in Room and in the grid, which must then hold two items.
        DeviceListTest.waitFor(() -> savedEqNames().contains("Mine") && grid.getAdapter().getItemCount() == 2);
        tap(grid, 0);
        SeekBar band1 = a.findViewById(R.id.sb_eq_1);
        band1.setProgress(75);
        a.seekBarListener.onStopTrackingTouch(band1);
        DeviceListTest.waitFor(() -> a.eqAdapter.getPreset(0).getGain().get(0) == 5f);
        // Zeroing the device's gain and tapping the preset again shows that the stored bar value
        // is what gets resent.
        buds.eqGains[0] = 0;
        tap(grid, 0);
        assertEquals(5, buds.eqGains[0]);
    }

    /**
     * Lays the grid out first so the view holder exists, then clicks and idles.
     */
    private static void tap(androidx.recyclerview.widget.RecyclerView grid, int position) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Same pattern as DeviceListTest.savedDevice: a separate Room instance on the app database,
     * closed after reading the name of every EQ row.
     */
    static java.util.List<String> savedEqNames() {
        com.ixvonia.audio.database.AppDatabase db = androidx.room.Room.databaseBuilder(
                org.robolectric.RuntimeEnvironment.getApplication(), com.ixvonia.audio.database.AppDatabase.class,
                "app_database").addMigrations(com.ixvonia.audio.database.AppDatabase.MIGRATION_1_2)
                .allowMainThreadQueries().build();
        try {
            java.util.List<String> names = new java.util.ArrayList<>();
            for (com.ixvonia.audio.database.entity.EqInfoEntity e : db.eqInfoDao().getEqInfoList()) {
                names.add(e.getName());
            }
            return names;
        } finally {
            db.close();
        }
    }

    @Test
    public void keySettingsShowAndChangeTheKeyMap() {
        KeySettingActivity a = open(KeySettingActivity.class);
        String before = text(a, R.id.tv_click_l);
        // The left single-press label starts as entry 1 of shortPressLabels, the same value
        // keyMap[1][1] returns to after reset.
        assertEquals(a.shortPressLabels.get(1), before);

        a.findViewById(R.id.ly_click_l).performClick();
        pick(a, a.tag, 3);
        assertEquals(3, buds.keyMap[1][1]);
        assertEquals(a.shortPressLabels.get(3), text(a, R.id.tv_click_l));

        // Reset asks for confirmation in a dialog under the same tag; confirming restores both the
        // key map and the label.
        a.findViewById(R.id.iv_reset).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(a.tag);
        d.getDialog().findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, buds.keyMap[1][1]);
        assertEquals(before, text(a, R.id.tv_click_l));
    }

    @Test
    public void leAudioPicksBisOrCis() {
        LeAudioActivity a = open(LeAudioActivity.class);
        a.findViewById(R.id.rd_le).performClick();
        // Wheel position 1 is expected to put the CIS label on the radio button.
        pick(a, a.tag, 1);
        assertEquals(a.getString(R.string.cis), text(a, R.id.rd_le));
    }

    @Test
    public void codecScreenShowsDeviceCodecsAndHiResRate() {
        ParseActivity a = open(ParseActivity.class);
        // The debug text is the codec info's toString; it is passed as the failure message so a
        // mismatch shows the whole string.
        assertTrue(text(a, R.id.tv_debug), text(a, R.id.tv_debug).startsWith("ParseFunctionInfo{sbc=true, aac=true, ldac=false"));
        View rate = a.findViewById(R.id.cl_coderate);
        Switch hiRes = a.findViewById(R.id.switch_hires);
        // The panel's visibility follows the hi-res switch, and the rate picker is exercised while
        // the panel is shown.
        hiRes.setChecked(true);
        assertEquals(View.VISIBLE, a.binding.panel.getVisibility());
        rate.performClick();
        pick(a, a.tag, 1);
        hiRes.setChecked(false);
        assertEquals(View.GONE, a.binding.panel.getVisibility());
    }
}
