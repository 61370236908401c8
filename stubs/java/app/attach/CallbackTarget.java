// Stand-in for the target a callback is attached to or detached from.
package app.attach;

public interface CallbackTarget {
}
