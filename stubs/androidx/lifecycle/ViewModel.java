/* Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel not served): cleared by its ViewModelStore. */
package androidx.lifecycle;

public abstract class ViewModel {
    /** Called by the ViewModelStore when it is cleared; no view model here holds anything to release. */
    final void clear() {
    }
}
