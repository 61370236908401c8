// The app's own type: the stream handle CallbackHolder.getStream hands out (its target).
package app.source;

public interface SourceHandle {
}
