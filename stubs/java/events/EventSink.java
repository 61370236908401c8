// Stands in for the Qualcomm GAIA client's publication sink (post an event to its subscribers).
package events;

public interface EventSink {
    void post(Object event);
}
