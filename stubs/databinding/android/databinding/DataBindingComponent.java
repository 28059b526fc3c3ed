// Stand-in for android.databinding.DataBindingComponent, which the data binding compiler generates per app.
package android.databinding;

/**
 * The app declares no binding adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
