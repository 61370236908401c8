// Stand-in for Qualcomm gaiaclient's session information holder (no registry serves the GAIA client library).
package session;

/**
 * What a GAIA session shares: the API-version fetcher, the device's GAIA version once known, the publishers
 * of device information and of session events (events.EventBus) and the engines by feature (pool: a holder
 * whose owner is a ConcurrentHashMap of engine.Engine).
 */
public class SessionInfo {
    public volatile Object fetcher;
    public volatile int gaiaVersion;
    public volatile Object infoPublisher;
    public volatile Object eventPublisher;
    public volatile Object pool;
}
