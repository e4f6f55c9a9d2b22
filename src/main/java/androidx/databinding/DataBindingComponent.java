package androidx.databinding;

/**
 * The app's binding component, which the data binding runtime names but leaves to the app: it
 * would hand out instance binding adapters, and the app has none.
 */
public interface DataBindingComponent {
}
