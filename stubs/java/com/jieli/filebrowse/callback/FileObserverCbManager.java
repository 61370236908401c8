// Stand-in for the JieLi RCSP SDK (not served by any registry): only the members the app's code uses.
package com.jieli.filebrowse.callback;

import android.os.Handler;
import com.jieli.bluetooth.tool.callback.CbBasicHelper;
import com.jieli.filebrowse.interfaces.FileObserver;
import java.util.List;

/** Delivers file-browse events to observers. */
public class FileObserverCbManager extends CbBasicHelper<FileObserver> {

    public FileObserverCbManager(Handler handler) {
        super(handler);
    }

    public static void a(List files, FileObserver observer) {
        observer.onFileReceiver(files);
    }

    public static void b(List storages, FileObserver observer) {
        observer.onSdCardStatusChange(storages);
    }

    public static void a(boolean isEnd, FileObserver observer) {
        observer.onFileReadStop(isEnd);
    }

    public static void b(boolean busy, FileObserver observer) {
        observer.onFileStateChange(busy);
    }

    public static void a(int reason, FileObserver observer) {
        observer.onFileReadFailed(reason);
    }
}
