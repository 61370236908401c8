package util;

/** Starts the text of a signed request (pid, version, time ...). */
public final class ClientInfoBuilder {

    private ClientInfoBuilder() {
    }

    /** A builder that starts with {@code first}. */
    public static StringBuilder create(Object first) {
        return new StringBuilder(String.valueOf(first));
    }
}
