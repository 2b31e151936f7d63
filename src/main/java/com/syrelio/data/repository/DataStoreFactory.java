package com.syrelio.data.repository;

import com.syrelio.data.dao.AlarmDao;

/**
 * Creates AlarmRepository instances from an AlarmDao source and keeps no instance between calls.
 */
public final class DataStoreFactory implements m.a.d<AlarmRepository> {
    private final o.a.a<AlarmDao> provider;

    public DataStoreFactory(o.a.a<AlarmDao> daoProvider) {
        this.provider = daoProvider;
    }

    public static DataStoreFactory create(o.a.a<AlarmDao> daoProvider) {
        return new DataStoreFactory(daoProvider);
    }

    public static AlarmRepository newInstance(AlarmDao alarmDao) {
        return new AlarmRepository(alarmDao);
    }

    @Override
    public AlarmRepository get() {
        // Asks the DAO source again and constructs a fresh repository on every call.
        return newInstance(this.provider.get());
    }
}
