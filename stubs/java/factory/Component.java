// Stand-in for a component provider of the injected component graph (its library is not in the build).
package factory;

public interface Component {
    Object get();
}
