/*
 * Observes ParseFunctionInfo values for ParseActivity: each change is logged at debug level
 * through LogUtils, and its toString text is shown in the binding's functionInfoText.
 * ParseClickListener also installs an instance as the bit-depth picker's selection listener.
 */
package app.ui.listeners;

import app.dialog.ItemSelectListener;
import app.ui.devices.ParseBinding;
import com.ixvonia.audio.ui.ParseActivity;
import protocol.ParseFunctionInfo;

/**
 * ParseActivity 的功能信息观察者与选项回调。
 */
public final class ParseFunctionListener implements androidx.lifecycle.Observer, ItemSelectListener {

    public final ParseActivity activity;


    public ParseFunctionListener(ParseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object functionInfo) {
        Object[] contents = new Object[2];
        contents[0] = "ParseFunctionInfo:";
        // The cast assumes the observed value is a ParseFunctionInfo, and a null value throws
        // NullPointerException at info.toString().
        ParseFunctionInfo info = (ParseFunctionInfo) functionInfo;
        contents[1] = info;
        int i = ParseActivity.DEFAULT_CODE;
        com.blankj.utilcode.util.LogUtils.getConfig().getGlobalTag();
        com.blankj.utilcode.util.LogUtils.log(com.blankj.utilcode.util.LogUtils.D, "", contents);
        ((ParseBinding) activity.binding).functionInfoText.setText(info.toString());
    }

    @Override
    public void onItemSelected(int position, String label) {
        int i = ParseActivity.DEFAULT_CODE;
    }
}
