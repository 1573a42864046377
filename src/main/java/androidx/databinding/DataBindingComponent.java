package androidx.databinding;

/**
 * The binding component that data binding's annotation processor would generate. The app has no
 * binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
