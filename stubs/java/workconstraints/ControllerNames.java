// Stand-in for WorkManager 2.9's lambda that names a constraint controller in the log (simple class name).
package workconstraints;

import kotlin.jvm.functions.Function1;

public final class ControllerNames implements Function1<Object, CharSequence> {
    public static final ControllerNames INSTANCE = new ControllerNames();

    @Override
    public CharSequence invoke(Object controller) {
        return controller.getClass().getSimpleName();
    }
}
