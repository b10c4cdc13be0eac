package androidx.databinding;

/**
 * The app's data binding component: it declares no binding adapters that need an instance.
 */
public interface DataBindingComponent {
}
