package androidx.databinding;

/**
 * Stands in for the interface the databinding compiler generates per app. No binding adapter of
 * this app is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}
