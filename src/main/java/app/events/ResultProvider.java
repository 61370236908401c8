/*
 * Source of a transport type result, with a priority that defaults to 1.
 */
package app.events;

import channel.TransportType;

public interface ResultProvider {

    default int getPriority() {
        return 1;
    }

    TransportType provideResult();
}
