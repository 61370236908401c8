// Stand-in for WorkManager's StartStopToken (the id of one run of a work spec).
package work;

public class Token {
    public final String workSpecId;

    public Token(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
