package com.nd.enaea.android.di.component;

import com.nd.enaea.android.account.remote.BaseRepository;
import com.nd.enaea.android.di.module.ApiModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApiModule.class})
public interface ClientComponent {
    /**
     * 注入BaseRepository，以在此类中使用ClientApi
     * 注意：要使用ClientApi，你需要继承自BaseRepository
     * <p/>
     * Inject BaseRepository. You should inherit from BaseRepository before
     * you can use ClientApi.
     */
    void inject(BaseRepository baseRepository);

    /**
     * Holds the component instance for global access.
     */
    class ComponentHolder {
        /**
         * get() returns null until set() has been called. Each set() replaces the previously held
         * component.
         */
        private static ClientComponent instance = null;

        public static ClientComponent get() {
            return instance;
        }

        public static void set(ClientComponent component) {
            instance = component;
        }
    }
}
