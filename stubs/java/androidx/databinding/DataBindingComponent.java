/*
 * Stand-in for the androidx data binding runtime, which no registry serves (see README.md).
 * The app declares no binding adapters, so the component carries none.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
