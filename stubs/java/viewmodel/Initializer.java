// Stand-in for lifecycle 2.5+'s ViewModelInitializer (not in lifecycle 2.3.1): the class and how to create it.
package viewmodel;

import kotlin.jvm.functions.Function1;

public final class Initializer {
    public final Class clazz;
    public final Function1 initializer;

    public Initializer(Class clazz, Function1 initializer) {
        this.clazz = clazz;
        this.initializer = initializer;
    }
}
