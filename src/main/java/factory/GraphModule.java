// The app's own type: the module holding the seven providers TaggedDispatcher.get builds a ComponentGraph from.
package factory;

public class GraphModule {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
    public Object seventh;
}
