// Stands in for Lottie's utils.Logger warning call.
package animation;

public final class LottieLogger {
    private LottieLogger() {
    }

    public static void warn(String message, Throwable error) {
        com.airbnb.lottie.utils.Logger.warning(message, error);
    }
}
