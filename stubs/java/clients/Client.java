// Stand-in for the library client whose queue a token is removed from (WorkManager's StartStopTokens owner).
package clients;

public class Client {
    public Object queue;
}
