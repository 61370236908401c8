// Stands in for lifecycle's ProcessLifecycleOwner internals (started/resumed counters, pause/stop flags, registry).
package androidx.lifecycle;

public class f0_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public LifecycleRegistry f;
}
