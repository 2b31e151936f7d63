package com.syrelio.data.repository;

import com.syrelio.data.dao.LightDao;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds LifxLightRepository instances from a LightDao source and caches nothing between calls.
 */
public final class RemoteDataSourceFactory implements Factory<LifxLightRepository> {
    private final Provider<LightDao> provider;

    public RemoteDataSourceFactory(Provider<LightDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static RemoteDataSourceFactory create(Provider<LightDao> daoProvider) {
        return new RemoteDataSourceFactory(daoProvider);
    }

    public static LifxLightRepository newInstance(LightDao lightDao) {
        return new LifxLightRepository(lightDao);
    }

    @Override
    public LifxLightRepository get() {
        // A new repository is created per call, so two calls yield two separate objects.
        return newInstance(this.provider.get());
    }
}
