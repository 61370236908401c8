// Stand-in for the private state of blankj's NetworkUtils.NetworkChangedReceiver (mType as an int a, mListeners b).
package com.blankj.utilcode.util;

import java.util.HashSet;
import java.util.Set;

public final class NetworkChangedState {
    /** The last computed network type (1 ethernet, 2 Wi-Fi, 3 5G, 4 4G, 5 3G, 6 2G, 7 unknown, 8 none), -1 before the first. */
    public int a = -1;
    /** The registered listeners. */
    public final Set<NetworkUtils.OnNetworkStatusChangedListener> b = new HashSet<>();
}
