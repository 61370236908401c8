// Stand-in for the stream handle a holder hands out.
package app.source;

public interface SourceHandle {
}
