// Stand-in for a dependency provider of the injected component graph (javax.inject.Provider-style; its library is not in the build).
package deps;

public interface Dependency {
    Object get();
}
