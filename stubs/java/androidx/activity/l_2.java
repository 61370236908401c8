// Stands in for activity 1.8's ComponentActivity.ReportFullyDrawnExecutorImpl (the pending runnable).
package androidx.activity;

public class l_2 {
    public Runnable b;
}
