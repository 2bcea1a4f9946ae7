/*
 * Static holder whose getValue always returns 0; the private constructor blocks instances.
 */
package unnamed;

/**
 * The Dagger module whose int {@link IntegerSupplier} supplies. Nothing in the app binds a value of
 * its own, so it supplies 0.
 */
public final class IntValues {

    private IntValues() {
    }

    public static int getValue() {
        return 0;
    }
}
