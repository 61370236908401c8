// Stands in for work-runtime's AbstractFuture.Cancellation marker.
package futures;

public final class CancelledState {
}
