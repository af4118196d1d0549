/* Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel not served): cleared by its ViewModelStore. */
package androidx.lifecycle;

public abstract class ViewModel {
    private volatile boolean mCleared = false;

    protected void onCleared() {
    }

    final void clear() {
        mCleared = true;
        onCleared();
    }

    boolean isCleared() {
        return mCleared;
    }
}
