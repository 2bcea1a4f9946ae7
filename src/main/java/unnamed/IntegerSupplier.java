/*
 * Supplies IntValues.getValue() as a boxed Integer through the Provider interface, with one shared
 * instance created lazily by the nested holder class.
 */
package unnamed;

import javax.inject.Provider;

public final class IntegerSupplier implements Provider<Integer> {
    public static int getValue() {
        return IntValues.getValue();
    }

    public static IntegerSupplier getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Integer get() {
        return Integer.valueOf(getValue());
    }

    private static final class Holder {
        private static final IntegerSupplier INSTANCE = new IntegerSupplier();
    }
}
