package via.driver.location;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.r0.c.a;
import kotlin.r0.d.l_2;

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
    public static ViewModelProvider.Factory viewModelFactory(final a<? extends ViewModel> f) {
        l_2.h(f, "f");
        return new ViewModelProvider.Factory() {

            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                l_2.h(modelClass, "modelClass");
                return (T) f.invoke();
            }
        };
    }
}
