package unnamed;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * A SimpleQueue that can also be asked for a fusion mode, passed and returned as an int.
 */
public interface FuseableQueue<T> extends SimpleQueue<T> {

  int requestFusion(int requestedFusionMode);
}
