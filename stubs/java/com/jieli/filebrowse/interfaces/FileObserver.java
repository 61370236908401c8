// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.filebrowse.interfaces;

import java.util.List;

public interface FileObserver {
    default void onFileReadStart() {
    }

    default void onFileReadStop(boolean isEnd) {
    }

    default void onFileReadFailed(int reason) {
    }

    default void onFileReceiver(List files) {
    }

    default void onSdCardStatusChange(List storages) {
    }

    default void onFileStateChange(boolean busy) {
    }
}
