package coroutines;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProducerScope;

/** The producing block of a channel flow: sends its values into the scope, suspending as needed. */
public interface ChannelSource {
    Object produce(ProducerScope scope, Continuation continuation);
}
