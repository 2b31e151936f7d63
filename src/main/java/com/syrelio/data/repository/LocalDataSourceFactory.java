package com.syrelio.data.repository;

import com.syrelio.data.dao.HolidayDao;

/**
 * Creates HolidayRepository instances from a HolidayDao source and caches nothing between calls.
 */
public final class LocalDataSourceFactory implements m.a.d<HolidayRepository> {
    private final o.a.a<HolidayDao> provider;

    public LocalDataSourceFactory(o.a.a<HolidayDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static LocalDataSourceFactory create(o.a.a<HolidayDao> daoProvider) {
        return new LocalDataSourceFactory(daoProvider);
    }

    public static HolidayRepository newInstance(HolidayDao holidayDao) {
        return new HolidayRepository(holidayDao);
    }

    @Override
    public HolidayRepository get() {
        // Each call builds a new HolidayRepository around whatever DAO the source returns at that
        // moment.
        return newInstance(this.provider.get());
    }
}
