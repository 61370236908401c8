// Stands in for the Qualcomm GAIA client's holder of the event sink a transport client is bound with
// (TransportClient.binding.second; the GAIA client library is not served by a registry).
package store;

public class ObjectHolder {
    public Object content;
}
