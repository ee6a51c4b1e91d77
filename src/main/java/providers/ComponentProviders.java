package providers;

import com.dalvenix.mojoo.DaggerApp_HiltComponents_SingletonC;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Builds the root component's provider for one binding id. Every binding of AppModule is a
 * singleton, so each provider creates its value once and then returns that instance.
 */
public final class ComponentProviders {
    private ComponentProviders() {
    }

    public static <T> Provider<T> create(DaggerApp_HiltComponents_SingletonC.SingletonComponentImpl component, int id) {
        return DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC.SingletonComponentImpl.SwitchingProvider<T>(component, id));
    }
}
