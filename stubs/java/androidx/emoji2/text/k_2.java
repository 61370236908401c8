// Stand-in for an R8-merged Runnable no served jar has (device-manager SDK kind 3; Retrofit ExecutorCallbackCall kinds 18/19).
package androidx.emoji2.text;

import com.galvozo.devicemanager.DeviceCommManager;
import com.galvozo.devicemanager.cmd.Request;

import app.bridge.MultiHolder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Kind 3: hands a parsed response to the request's callback (first = callback, second = request, third = result).
 * Kinds 18 and 19: on the callback executor, hand a call's response (18) or failure (19) to its callback
 * (first = the MultiHolder call whose holder is the executor call, second = the callback, third = response or error).
 */
public final class k_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public k_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((DeviceCommManager.RequestCallback) first).onComplete((Request) second, third);
                return;
            case 18:
                ((Callback) second).onResponse((Call) ((MultiHolder) first).holder, (Response) third);
                return;
            case 19:
                ((Callback) second).onFailure((Call) ((MultiHolder) first).holder, (Throwable) third);
                return;
            default:
                throw new IllegalStateException("k_2 kind " + kind + " has no body here");
        }
    }
}
