// Stand-in for the module holding the injected graph's seven providers (its library is not in the build).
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
