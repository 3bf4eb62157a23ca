/*
 * Stand-in for the androidx data binding runtime, which no registry serves (see README.md).
 * Nothing in the app registers a property callback, so a change has no one to notify.
 */
package androidx.databinding;

public class BaseObservable {
    public void notifyPropertyChanged(int fieldId) {
    }
}
