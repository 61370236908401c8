// The app's own type: the component TaggedDispatcher.get builds from a GraphModule's seven providers.
package factory;

import deps.Dependency;

/**
 * Holds the seven values it is constructed with as final public fields, in constructor order: four
 * Dependency, two Component and one untyped seventh. Nothing is checked, so a null argument is
 * stored as given.
 */
public final class ComponentGraph {
    public final Dependency first;
    public final Dependency second;
    public final Dependency third;
    public final Dependency fourth;
    public final Component fifth;
    public final Component sixth;
    public final Object seventh;

    public ComponentGraph(Dependency first, Dependency second, Dependency third, Dependency fourth, Component fifth,
                          Component sixth, Object seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
