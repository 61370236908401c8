// Stand-in for the provider interface of the injected component graph (javax.inject.Provider-style).
package inject;

public interface InstanceFactory {
    Object get();
}
