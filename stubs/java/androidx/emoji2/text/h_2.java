// Stands in for androidx.core's CallbackWithHandler onTypefaceRequestFailed runnable (an R8-merged runnable).
package androidx.emoji2.text;

public class h_2 implements Runnable {
    public final int status;
    public final int kind;
    public final Object target;

    public h_2(int status, int kind, Object target) {
        this.status = status;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
