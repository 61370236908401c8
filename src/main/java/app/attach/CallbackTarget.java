// The app's own type: what CallbackHolder.onCallbackAttached / onCallbackDetached are told of (no library class
// could be told from the code).
package app.attach;

public interface CallbackTarget {
}
