package unnamed;

/**
 * Base of {@link ValueHolder}; the holder keeps its value itself.
 */
public class ValueHolderBase {
}
