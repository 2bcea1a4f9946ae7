package androidx.databinding;

/**
 * The data binding compiler generates this interface for an app, listing the binding adapters
 * that need an instance; the app declares none, so it is empty. databinding-runtime does not ship it.
 */
public interface DataBindingComponent {
}
