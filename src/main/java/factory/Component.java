// The app's own type: a component provider of the graph TaggedDispatcher.get builds from a GraphModule.
package factory;

public interface Component {
    Object get();
}
