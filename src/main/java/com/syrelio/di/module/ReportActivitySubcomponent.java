/*
 * Declares an injector for ReportActivity; the nested Builder creates one per activity instance.
 */
package com.syrelio.di.module;

import com.syrelio.ui.report.ReportActivity;

import dagger.android.AndroidInjector;

public interface ReportActivitySubcomponent extends AndroidInjector<ReportActivity> {
    interface Builder extends AndroidInjector.Factory<ReportActivity> {
    }
}
