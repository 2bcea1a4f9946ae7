/*
 * Offers static entry points for flow operations, each forwarding its arguments unchanged to a
 * helper class and returning that call's result. Most go to FlowOperators, while channelFlow goes
 * to ChannelFlows and transformLatest and asFlow go to FlowBuilders. The class extends
 * FlowOperators but still names it explicitly on each call to it.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Static facade delegating to the flow helper classes
@kotlin.Metadata
public final class FlowKt extends FlowOperators{

    /**
     * Passes all nine arguments through untouched, mask and marker included. Any IOException from
     * FlowOperators.replace propagates to the caller.
     */
    public static String replace$default(
            Flow2 flow,
            CharSequence string,
            CharSequence delimiter,
            CharSequence separator,
            int limit,
            CharSequence startIndex,
            ResultCallback3 transform,
            int mask,
            Object marker
    ) throws IOException {
        return  FlowOperators.replace(flow, string, delimiter, separator, limit, startIndex, transform, mask, marker);
    }

    public  static <T> List<T> toList(Flow2<? extends T> flow) {
        return FlowOperators.toList(flow);
    }

    /**
     * Nothing here runs the block; it is handed to ChannelFlows.channelFlow as given.
     */
    public static <T> Flow2<T> channelFlow(BinaryFunction<? super FlowCollector<?  super T>, ? super Continuation<? super Unit>, ?> block) {

        return ChannelFlows.channelFlow(block);
    }

    public static <T> Flow2<T> transformLatest(ResultProvider<? extends T> marker, ResultCallback3<? super T, ? extends T> callback) {
        return FlowBuilders.transformLatest(marker, callback);
    }


    public static <T, R> Flow2<R> mapFlow(Flow2<? extends T> nestedElement, ResultCallback3<? super T, ? extends R> pool) {
        return FlowOperators.mapFlow(nestedElement, pool);
    }

    public static <T> Flow2<T> asFlow(Iterator<? extends T> iterator) {
        return FlowBuilders.asFlow(iterator);
    }
    public static <T> Flow2<T> takeFlow(Flow2<? extends T> flow, int count) {
        return FlowOperators.takeFlow(flow, count);
    }
    public static <T> Iterable<T> asIterable(Flow2<? extends T> flow) {
        return FlowOperators.asIterable(flow);
    }

}
