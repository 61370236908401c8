// Stand-in for LiveData's package-private posting state (mDataLock a, mPendingData f, NOT_SET k; j = setValue).
package androidx.lifecycle;

public class z_2<T> extends MutableLiveData<T> {
    /** The value f holds when nothing is pending. */
    public static final Object k = new Object();
    /** Guards f. */
    public final Object a = new Object();
    /** The value posted from another thread, or k. */
    public volatile Object f = k;

    /** Sets the value on the main thread. */
    public void j(T value) {
        setValue(value);
    }
}
