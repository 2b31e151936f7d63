/*
 * Declares an injector for AuthDeepLinkActivity, created per activity instance by the nested
 * Builder.
 */
package com.syrelio.di.module;

import com.syrelio.ui.authdeeplink.AuthDeepLinkActivity;

import dagger.android.AndroidInjector;

public interface AuthDeepLinkActivitySubcomponent extends AndroidInjector<AuthDeepLinkActivity> {

    interface Builder extends AndroidInjector.Factory<AuthDeepLinkActivity> {}
}
