/* Stand-in for androidx.lifecycle.Observer (lifecycle-livedata not served). */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
