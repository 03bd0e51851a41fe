package via.driver.location;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers for creating simple ViewModelFactories
 */
public final class ViewModelFactories {

    /**
     * Returns the passed function as a ViewModelProvider.Factory object. Useful
     * for creating custom ViewModelFactories on-the-fly.
     *
     * @param f ViewModel constructor to be used by the factory
     * @return custom ViewModelFactory created on-the-fly
     */
    public static ViewModelProvider.Factory viewModelFactory(final Function0<? extends ViewModel> f) {
        Intrinsics.checkNotNullParameter(f, "f");
        return new ViewModelProvider.Factory() {

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return (T) f.invoke();
            }
        };
    }
}
