/*
 * Exposes one static String value; the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/**
 * The Dagger module whose String {@link StringProvider} provides. Nothing in the app binds a value
 * of its own, so it provides the empty string.
 */
public final class StringModule {

    private StringModule() {
    }

    public static String getStringValue() {
        return "";
    }
}
