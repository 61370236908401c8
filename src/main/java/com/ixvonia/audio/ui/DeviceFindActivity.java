package com.ixvonia.audio.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixvonia.audio.R;
import com.ixvonia.audio.data.DeviceInfo;
import com.ixvonia.audio.data.DeviceMarker;
import com.ixvonia.audio.ui.base.BaseActivity;

import java.util.List;

import app.callback2.CallbackHolder;
import app.device.DeviceManager;
import app.device.viewmodel.DeviceFindViewModel;
import app.device.viewmodel.DeviceViewModel;
import app.dialog.CommonDialog;
import app.dialog.MapChooserDialog;
import app.ui.devices.ActivityDeviceFindBinding;
import app.ui.listeners.DeviceFindClickListener;
import app.ui.listeners.DeviceFindMarkerClickListener;
import app.ui.listeners.DeviceFindObserver;
import app.ui.listeners.DeviceFindTouchListener;
import observer.LiveDataObserver;
import protocol.RingState;
import statusbar.StatusBarHelper;
import util.ScreenUtils;
import androidx.viewbinding.ViewBindings;

/**
 * Find-device screen (extra "mac"): shows the device's last known location as a marker on the map,
 * lets the user ring the device (through DeviceFindViewModel, after a confirmation), locate the
 * phone and recentre, and open an outside map app to navigate to the device.
 */
public class DeviceFindActivity extends BaseActivity<ActivityDeviceFindBinding> {
    public static final int L = 0;

    /** How often and how far the phone must move before a new location is delivered. */
    private static final long LOCATION_INTERVAL_MS = 2000;
    private static final float LOCATION_DISTANCE_M = 1f;

    public DeviceFindViewModel viewModel;
    public DeviceViewModel deviceViewModel;
    public final MapChooserDialog mapDialog = new MapChooserDialog();
    public final CommonDialog ringDialog = new CommonDialog();
    public final RingController ringController = new RingController();
    /** The location the map chooser navigates to: the device marker last shown. */
    public Pair currentLocation = new Pair<>(0.0, 0.0);
    public MapView mapView;
    public BaiduMap baiduMap;
    /** While true, each new phone location recentres the map; a touch on the map clears it. */
    public boolean followLocation;
    /** Set while paused if the phone's location was being followed, so that resuming starts it again. */
    private boolean resumeLocating;
    private LocationManager locationManager;
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onPhoneLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /** Turns the find tone on or off through the view model and keeps the ring switch in step. */
    public final class RingController {
        private boolean ringing;

        public void setRingState(RingState state) {
            ringing = state == RingState.RINGING;
            viewModel.setRingState(state);
            if (binding.switchRing.isChecked() != ringing) {
                binding.switchRing.setChecked(ringing);
            }
        }

        public boolean isRinging() {
            return ringing;
        }

        /** The device did not take the last request: the switch goes back to the state before it. */
        public void undo() {
            ringing = !ringing;
            binding.switchRing.setChecked(ringing);
        }
    }

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_device_find, null, false);
        int missingId;
        missing:
        {
            missingId = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, missingId);
            if (ivBack == null) break missing;
            missingId = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, missingId);
            if (tvTitle == null) break missing;
            missingId = R.id.fl_map;
            FrameLayout flMap = ViewBindings.findChildViewById(view, missingId);
            if (flMap == null) break missing;
            missingId = R.id.iv_locate;
            ImageView ivLocate = ViewBindings.findChildViewById(view, missingId);
            if (ivLocate == null) break missing;
            missingId = R.id.iv_navigation;
            ImageView ivNavigation = ViewBindings.findChildViewById(view, missingId);
            if (ivNavigation == null) break missing;
            missingId = R.id.cl_device_info;
            ConstraintLayout clDeviceInfo = ViewBindings.findChildViewById(view, missingId);
            if (clDeviceInfo == null) break missing;
            missingId = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(view, missingId);
            if (tvDeviceName == null) break missing;
            missingId = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(view, missingId);
            if (tvLocation == null) break missing;
            missingId = R.id.ll_detail;
            LinearLayout llDetail = ViewBindings.findChildViewById(view, missingId);
            if (llDetail == null) break missing;
            missingId = R.id.ll_ring;
            LinearLayout llRing = ViewBindings.findChildViewById(view, missingId);
            if (llRing == null) break missing;
            missingId = R.id.switch_ring;
            Switch switchRing = ViewBindings.findChildViewById(view, missingId);
            if (switchRing == null) break missing;
            return new ActivityDeviceFindBinding((ConstraintLayout) view, ivBack, tvTitle, flMap, ivLocate,
                    ivNavigation, clDeviceInfo, tvDeviceName, tvLocation, llDetail, llRing, switchRing);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void initView() {
        StatusBarHelper.setTransparentStatusBar(getWindow());
        mapView = new MapView(this);
        binding.flMap.addView(mapView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        baiduMap = mapView.getMap();
        baiduMap.setOnMarkerClickListener(new DeviceFindMarkerClickListener(this));
        baiduMap.setOnMapTouchListener(new DeviceFindTouchListener(this));
        // Navigation needs a known device location; it is enabled once a marker is shown.
        binding.ivNavigation.setEnabled(false);
        ringDialog.title = getString(R.string.find_device);
        ringDialog.message = getString(R.string.find_device_ring_tip);
        ringDialog.callback = new CallbackHolder(this);
    }

    @Override
    public final void initData() {
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(DeviceFindViewModel.class);
        deviceViewModel = provider.get(DeviceViewModel.class);
        if (viewModel.playState == null) {
            viewModel.playState = new MutableLiveData();
            viewModel.deviceSession.target = new LiveDataObserver(30, viewModel);
        }
        viewModel.playState.observe(this, new DeviceFindObserver(this, 0));
        viewModel.messageLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object message) {
                // The ring request failed: the switch goes back and the user sees why. The message is taken, so a
                // recreated screen does not show it again.
                if (message != null) {
                    viewModel.messageLiveData.setValue(null);
                    ringController.undo();
                    ScreenUtils.showToast(DeviceFindActivity.this, message.toString());
                }
            }
        });
        deviceViewModel.getConnectedLiveData().observe(this, new DeviceFindObserver(this, 1));
        if (viewModel.location == null) {
            viewModel.location = new MutableLiveData();
        }
        viewModel.deviceInfo.observe(this, new DeviceFindObserver(this, 3));
        String mac = getIntent().getStringExtra("mac");
        DeviceInfo deviceInfo = mac == null ? null : DeviceManager.getDeviceInfo(mac);
        if (deviceInfo != null) {
            viewModel.deviceInfo.setValue(deviceInfo);
        }
        refreshDeviceState();
    }

    @Override
    public final void initListener() {
        binding.ivBack.setOnClickListener(new DeviceFindClickListener(this, 1));
        binding.ivNavigation.setOnClickListener(new DeviceFindClickListener(this, 0));
        binding.clDeviceInfo.setOnClickListener(new DeviceFindClickListener(this, 2));
        binding.ivLocate.setOnClickListener(new DeviceFindClickListener(this, 3));
        binding.llRing.setOnClickListener(new DeviceFindClickListener(this, 4));
        binding.switchRing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onRingSwitchChanged(isChecked);
            }
        });
    }

    /**
     * Turning the switch on asks for confirmation first (the tone plays at full volume); the
     * dialog's callback then starts or cancels the ring. Turning it off stops the ring at once. A
     * change that only mirrors the known state does nothing.
     */
    public final void onRingSwitchChanged(boolean isChecked) {
        if (isChecked == ringController.isRinging()) {
            return;
        }
        if (!isChecked) {
            ringController.setRingState(RingState.NORMAL);
            return;
        }
        if (resumed && !ringDialog.isAdded()) {
            // The dialog drops its callback when it closes, so it is set again for each showing.
            ringDialog.callback = new CallbackHolder(this);
            ringDialog.show(getSupportFragmentManager(), tag);
        } else {
            binding.switchRing.setChecked(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
        // The connected flag comes back through the observer, which refreshes the ring row.
        deviceViewModel.checkConnection();
        refreshDeviceState();
        if (resumeLocating) {
            resumeLocating = false;
            startLocating();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
        resumeLocating = followLocation;
        stopScan();
    }

    @Override
    public final void onDestroy() {
        stopScan();
        if (ringController.isRinging()) {
            ringController.setRingState(RingState.NORMAL);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    /** Ringing is possible only while the device is connected. */
    public final void refreshDeviceState() {
        boolean connected = Boolean.TRUE.equals(deviceViewModel.getConnectedLiveData().getValue());
        binding.switchRing.setEnabled(connected);
        binding.llRing.setEnabled(connected);
        binding.llRing.setAlpha(connected ? 1f : 0.5f);
    }

    /**
     * Starts delivering the phone's location into the view model and follows it on the map. Needs
     * a location permission (the screens that open this one ask for it); without it nothing
     * happens.
     */
    public final void startLocating() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (locationManager == null) {
            locationManager = getSystemService(LocationManager.class);
        }
        if (locationManager == null) {
            return;
        }
        followLocation = true;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onPhoneLocation(last);
                }
                locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL_MS, LOCATION_DISTANCE_M,
                        locationListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                // The permission was revoked meanwhile; the map simply stays where it is.
                followLocation = false;
            }
        }
    }

    /** Stops following the phone's location (the user moved the map). */
    public final void stopScan() {
        followLocation = false;
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void onPhoneLocation(Location location) {
        viewModel.location.setValue(new Pair<>(location.getLatitude(), location.getLongitude()));
        if (followLocation) {
            moveMapTo(location.getLatitude(), location.getLongitude());
        }
    }

    public final void moveMapTo(double latitude, double longitude) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /** Replaces the map's markers; the first one becomes the navigation target. */
    public final void showMarkers(List markers) {
        baiduMap.clear();
        for (Object item : markers) {
            DeviceMarker marker = (DeviceMarker) item;
            Bundle extraInfo = new Bundle();
            extraInfo.putString("mac", marker.getMac());
            baiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(marker.getLatitude(), marker.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(marker.getImageResId()))
                    .extraInfo(extraInfo));
        }
        if (!markers.isEmpty()) {
            DeviceMarker first = (DeviceMarker) markers.get(0);
            currentLocation = new Pair<>(first.getLatitude(), first.getLongitude());
            binding.ivNavigation.setEnabled(true);
        }
    }
}
