/*
 * Builds a LifxLightRepository around a LightDao, directly through newInstance or through get(),
 * which pulls a DAO from the held provider on each call.
 */
package com.syrelio.data.repository;

import com.syrelio.data.dao.LightDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LifxLightRepositoryFactory implements Factory<LifxLightRepository> {
    private final Provider<LightDao> provider;

    public LifxLightRepositoryFactory(Provider<LightDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static LifxLightRepositoryFactory create(Provider<LightDao> daoProvider) {
        return new LifxLightRepositoryFactory(daoProvider);
    }

    public static LifxLightRepository newInstance(LightDao lightDao) {
        return new LifxLightRepository(lightDao);
    }

    @Override
    public LifxLightRepository get() {
        // Each call constructs a new repository, so sharing one instance has to come from whoever
        // holds this factory.
        return newInstance(this.provider.get());
    }
}
