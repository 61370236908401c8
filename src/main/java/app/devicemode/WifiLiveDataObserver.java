/*
 * A single Observer class serves four LiveData streams of WifiModeFragment. The action code chosen
 * in observeViewModel decides how the untyped value is cast and which fragment field it updates.
 * WifiClickListener then reads those fields when a row is tapped.
 */
package app.devicemode;

import androidx.lifecycle.Observer;

import protocol.ConnectionState;

import app.fileio.Logger;

public final class WifiLiveDataObserver implements Observer {
   public final int action;
   public final WifiModeFragment fragment;

   public  WifiLiveDataObserver(WifiModeFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.action) {
         case 0:
            WifiModeFragment fragment = this.fragment;
            // The device name goes to message, for the serial toast, and is also shown in the
            // serial text view.
            String deviceName = (String) value;
            fragment.message = deviceName;
            fragment.binding.tvSnCode.setText(deviceName);
            break;
         case 1:
            Boolean isConnected = (Boolean) value;
            WifiModeFragment fragment2 = this.fragment;
            Boolean bool = Boolean.valueOf(isConnected);
            boolean deviceConnected = bool.booleanValue();
            fragment2.connected = deviceConnected;
            break;
         case 2:
            String str = (String) value;
            WifiModeFragment fragment3 = this.fragment;
            if (str != null) {
               String trimmed = str.trim();
               // Accept only a dotted IPv4 address other than 192.168.1.1
               if (!trimmed.isEmpty() && !"192.168.1.1".equals(trimmed)) {
                  String ipPattern = "\\d{1,3}(?:\\.\\d{1,3}){3}";
                  boolean isValidIp = trimmed.matches(ipPattern);
                  if (isValidIp) {
                     fragment3.deviceIp = str.trim();
                  }
               }
            }
            break;
         default:
            ConnectionState connectionState = (ConnectionState) value;
            WifiModeFragment fragment4 = this.fragment;
            StringBuilder builder = new StringBuilder();
            ConnectionState state = connectionState;
            builder.append("updateWifiLoadingUI == ");
            builder.append(state);
            String log = builder.toString();
            Logger.debug(fragment4.tag, log);
            // Only the state's code is kept. It is sent as the wifiStatus extra when the Wi-Fi
            // configuration screen opens.
            fragment4.wifiStatus = state.code;
            break;
      }
   }
}
