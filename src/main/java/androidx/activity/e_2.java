package androidx.activity;

/**
 * Reports that the activity has been fully drawn.
 */
public final class e_2 implements kotlin.jvm.functions.Function0<Object> {

    public final ComponentActivity a;

    public e_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    /**
     * Always returns null. It is called only for the reportFullyDrawn side effect.
     */
    @Override
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }
}
