/*
 * Two setters that place an AppDatabase and a CompositeDisposable into an
 * ExceptionDayListActivity's database and disposables fields; they write different fields, so they
 * can run in either order.
 */
package com.syrelio.ui.exceptiondaylist;

import com.syrelio.data.AppDatabase;

import io.reactivex.disposables.CompositeDisposable;

public final class ExceptionDayListInjector {
    public static void injectDatabase(ExceptionDayListActivity listActivity, AppDatabase db) {
        listActivity.database = db;
    }

    /**
     * Replaces any CompositeDisposable the activity already held.
     */
    public static void injectDisposables(ExceptionDayListActivity listActivity, CompositeDisposable compositeDisposable) {
        listActivity.disposables = compositeDisposable;
    }
}
