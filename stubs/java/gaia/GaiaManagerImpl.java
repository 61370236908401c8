// Stand-in for the Qualcomm GAIA client's GaiaManagerImpl: the parts its API-version error path touches.
package gaia;

public class GaiaManagerImpl {
    /** The API version fetcher (app.apiversion.V2ApiVersionFetcher). */
    public Object versionFetcher;
    /** Publishes errors (events.EventBus). */
    public Object errorPublisher;
    /** Publishes device information (events.EventBus). */
    public Object infoPublisher;
}
