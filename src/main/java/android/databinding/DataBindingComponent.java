package android.databinding;

/**
 * The binding component the data-binding compiler generates for an app. Every @BindingAdapter of
 * this app is static, so it declares no getters; DataBindingUtil and the bindings only pass it on.
 */
public interface DataBindingComponent {
}
