/*
 * Builds a HolidayRepository from a HolidayDao, either directly through newInstance or through
 * get(), which asks the held provider for a DAO on every call.
 */
package com.syrelio.data.repository;

import com.syrelio.data.dao.HolidayDao;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<HolidayRepository> {
    private final Provider<HolidayDao> provider;

    public LocalDataSourceFactory(Provider<HolidayDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static LocalDataSourceFactory create(Provider<HolidayDao> daoProvider) {
        return new LocalDataSourceFactory(daoProvider);
    }

    public static HolidayRepository newInstance(HolidayDao holidayDao) {
        return new HolidayRepository(holidayDao);
    }

    @Override
    public HolidayRepository get() {
        // A new HolidayRepository is created per call; nothing here keeps the last one.
        return newInstance(this.provider.get());
    }
}
