/*
 * Builds objects for Play Core provider wiring. The array parameter of each constructor only
 * selects the overload, and its value is never read. createWithProvider passes a null short[] to
 * pick type 3. get casts the held provider differently in each case, so the provider must match
 * the constructor used.
 */
package unnamed;

import android.content.Context;

/**
 * One class covers four providers. The constructor chosen sets type, and type decides what get()
 * builds.
 */
public final class ServiceFactory implements com.google.android.play.core.internal.Provider {
    private final int type;
    private final com.google.android.play.core.internal.Provider provider;

    public ServiceFactory(com.google.android.play.core.internal.Provider<InstallService> provider) {
        this.type = 0;
        this.provider = provider;
    }

    /**
     * The byte[] argument only selects this overload; its value is ignored.
     */
    public ServiceFactory(com.google.android.play.core.internal.Provider<Context> provider, byte[] type) {
        this.type = 1;
        this.provider = provider;
    }

    public ServiceFactory(com.google.android.play.core.internal.Provider<Context> provider, char[] type) {
        this.type = 2;
        this.provider = provider;
    }

    public static ServiceFactory createWithProvider(com.google.android.play.core.internal.Provider<Context> contextProvider) {
        // The cast to short[] tells the compiler which overload a null refers to.
        return new ServiceFactory(contextProvider, (short[]) null);
    }

    public ServiceFactory(com.google.android.play.core.internal.Provider<Context> contextProvider, short[] type) {
        this.type = 3;
        this.provider = contextProvider;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                InstallService service = (InstallService) this.provider.get();
                // Fails when the provider returns null instead of passing a null service on.
                com.google.android.play.core.internal.Preconditions.checkNotNullFromProvides(service);
                return service;
            case 1:
                // Types 1 and 2 require the provider to be a ContextProvider, or this cast throws
                // ClassCastException.
                Context context = ((ContextProvider) this.provider).get();
                return new ServiceHelper(context);
            case 2:
                Context context2 = ((ContextProvider) this.provider).get();
                return new StandaloneHelper(context2);
            // Covers type 3, the only other value the constructors set.
            default:
                Context context3 = (Context) this.provider.get();
                return new com.google.android.play.core.splitinstall.SplitInstallContextHelper(context3);
        }
    }
}
