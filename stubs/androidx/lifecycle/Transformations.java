/* Stand-in for androidx.lifecycle.Transformations (lifecycle-livedata not served). */
package androidx.lifecycle;

import java.util.function.Function;

public final class Transformations {
    private Transformations() {
    }

    /**
     * The library's map takes its own Function type, not java.util.function.Function.
     */
    public static <X, Y> LiveData<Y> map(LiveData<X> source, final Function<X, Y> mapFunction) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, x -> result.setValue(mapFunction.apply(x)));
        return result;
    }
}
