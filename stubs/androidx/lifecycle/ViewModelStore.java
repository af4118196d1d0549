/* Stand-in for androidx.lifecycle.ViewModelStore (lifecycle-viewmodel not served): keyed ViewModels of one owner. */
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    private final HashMap<String, ViewModel> mMap = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = mMap.put(key, viewModel);
        if (oldViewModel != null) {
            // The stub's ViewModel.clear is empty, whereas the androidx version calls onCleared
            // here.
            oldViewModel.clear();
        }
    }

    public final ViewModel get(String key) {
        return mMap.get(key);
    }

    public final void clear() {
        for (ViewModel vm : mMap.values()) {
            vm.clear();
        }
        mMap.clear();
    }
}
