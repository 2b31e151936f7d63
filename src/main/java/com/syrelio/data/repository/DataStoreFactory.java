/*
 * Builds an AlarmRepository around an AlarmDao, either directly through newInstance or through
 * get(), which asks the held provider for a DAO and wraps it in a new repository on every call.
 */
package com.syrelio.data.repository;

import com.syrelio.data.dao.AlarmDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DataStoreFactory implements Factory<AlarmRepository> {
    private final Provider<AlarmDao> provider;

    public DataStoreFactory(Provider<AlarmDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static DataStoreFactory create(Provider<AlarmDao> daoProvider) {
        return new DataStoreFactory(daoProvider);
    }

    public static AlarmRepository newInstance(AlarmDao alarmDao) {
        return new AlarmRepository(alarmDao);
    }

    @Override
    public AlarmRepository get() {
        // No caching: two get() calls give two distinct repositories.
        return newInstance(this.provider.get());
    }
}
