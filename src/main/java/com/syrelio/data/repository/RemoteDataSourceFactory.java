package com.syrelio.data.repository;

import com.syrelio.data.dao.LightDao;

/**
 * Builds LifxLightRepository instances from a LightDao source and caches nothing between calls.
 */
public final class RemoteDataSourceFactory implements m.a.d<LifxLightRepository> {
    private final o.a.a<LightDao> provider;

    public RemoteDataSourceFactory(o.a.a<LightDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static RemoteDataSourceFactory create(o.a.a<LightDao> daoProvider) {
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
