package unnamed;

/**
 * A Queue2 that can also be asked for a fusion mode, passed and returned as an int.
 */
public interface FuseableQueue<T> extends Queue2<T> {

  int requestFusion(int requestedFusionMode);
}
