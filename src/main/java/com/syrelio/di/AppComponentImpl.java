/*
 * Assembles the app's dependency graph with Dagger and hands it to the application object, to
 * fragments, activities, one service, the alarm scheduler and background workers. The builder
 * takes the Application, creates fresh module objects and passes them to the private constructor.
 * The constructor stores four of those modules and wires every provider once in
 * initializeSubcomponents, each provider built from providers assigned earlier in that method.
 * Screens, AlarmAlertService and ScheduleAlarm are injected through a dispatching injector whose
 * class-keyed map points at small per-class subcomponents, and these inner classes read the outer
 * component's providers and module fields directly. Providers wrapped in DoubleCheck hold one
 * instance per component, and a worker subcomponent adds a per-worker graph for
 * RetrieveHolidayWorker.
 */
package com.syrelio.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import app.schedule.Schedulers;
import app.qualeno.LifxApiImpl;
import base.lib.lifx.LifxApiImplFactory;
import app.network.api.LightsApi;
import app.network.api.OAuthApi;
import base.lib.lifx.di.ApiRetrofitFactory;
import base.lib.lifx.di.CloudRetrofitFactory;
import base.lib.lifx.di.HttpClientFactory;
import base.lib.lifx.di.LightsApiFactory;
import app.qualeno.network.NetworkProvider;
import base.lib.lifx.di.OAuthApiFactory;
import app.qualeno.network.ServiceFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrelio.AlarmApp;
import com.syrelio.AppInjector;
import com.syrelio.analytics.AnalyticsLogger;
import com.syrelio.billing.BillingController;
import com.syrelio.data.AlarmDaoFactory;
import com.syrelio.data.AppDatabase;
import com.syrelio.data.AppDatabaseFactory;
import com.syrelio.data.HolidayDaoFactory;
import com.syrelio.data.DaoProvider;
import com.syrelio.data.DatabaseModule;
import com.syrelio.data.LightDaoFactory;
import com.syrelio.data.dao.AlarmDao;
import com.syrelio.data.dao.HolidayDao;
import com.syrelio.data.dao.LightDao;
import com.syrelio.data.repository.AlarmRepository;
import com.syrelio.data.repository.DataStoreFactory;
import com.syrelio.data.repository.HelperFactory;
import com.syrelio.data.repository.HolidayRepository;
import com.syrelio.data.repository.LocalDataSourceFactory;
import com.syrelio.data.repository.LifxLightRepository;
import com.syrelio.data.repository.LifxLightRepositoryFactory;
import com.syrelio.data.repository.RingtoneTitleProvider;
import com.syrelio.di.module.AddExceptionDayActivitySubcomponent;
import com.syrelio.di.module.AddingBarcodeScannerActivitySubcomponent;
import com.syrelio.di.module.AlarmAlertActivitySubcomponent;
import com.syrelio.di.module.AlarmAlertServiceSubcomponent;
import com.syrelio.di.module.AlarmFragmentSubcomponent;
import com.syrelio.di.module.AlarmListFragmentSubcomponent;
import com.syrelio.di.module.AnalyticsFactory;
import com.syrelio.di.module.AnalyticsModule;
import com.syrelio.di.module.AppModule;
import com.syrelio.di.module.ApplicationContextFactory;
import com.syrelio.di.module.AuthDeepLinkActivitySubcomponent;
import com.syrelio.di.module.BarcodeListActivitySubcomponent;
import com.syrelio.di.module.BillingControllerFactory;
import com.syrelio.di.module.CompositeDisposableFactory;
import com.syrelio.di.module.ExceptionDayActivitySubcomponent;
import com.syrelio.di.module.ExceptionDayListActivitySubcomponent;
import com.syrelio.di.module.ExceptionDaySettingActivitySubcomponent;
import com.syrelio.di.module.ExceptionDaySettingFragmentSubcomponent;
import com.syrelio.di.module.FirebaseAnalyticsFactory;
import com.syrelio.di.module.FirstTimeInstallPermissionFragmentSubcomponent;
import com.syrelio.di.module.LifxLightsActivitySubcomponent;
import com.syrelio.di.module.MessageBusFactory;
import com.syrelio.di.module.ReportActivitySubcomponent;
import com.syrelio.di.module.ScheduleAlarmSubcomponent;
import com.syrelio.di.module.SelectLightActivitySubcomponent;
import com.syrelio.di.module.SettingFragmentSubcomponent;
import com.syrelio.di.module.SettingViewContainerFragmentSubcomponent;
import com.syrelio.di.module.SharedPreferencesFactory;
import com.syrelio.di.module.SplashScreenFragmentSubcomponent;
import com.syrelio.di.module.ValidateBarcodeScannerActivitySubcomponent;
import com.syrelio.di.module.VibratorFactory;
import com.syrelio.di.worker.RxWorkerFactoryFactory;
import com.syrelio.di.worker.RxWorkerFactory;
import com.syrelio.di.worker.WorkerComponent;
import com.syrelio.di.context.PreferencesKeyValueStore;
import com.syrelio.di.context.PreferencesKeyValueStoreFactory;
import com.syrelio.di.alarm.AuthRedirectHandler;
import com.syrelio.di.alarm.AuthRedirectHandlerFactory;
import com.syrelio.di.alarm.LightDiscoveryPresenter;
import com.syrelio.di.alarm.LightPowerPresenter;
import com.syrelio.di.alarm.LightPowerPresenterFactory;
import com.syrelio.di.alarm.LightSelectionPresenter;
import com.syrelio.di.alarm.LightSelectionPresenterFactory;
import com.syrelio.di.alarm.OAuthUrlFactory;
import com.syrelio.di.alarm.OAuthUrlFactoryFactory;
import com.syrelio.di2.AlarmRepositoryImpl;
import com.syrelio.di2.PreferenceCountryProviderFactory;
import com.syrelio.di2.ControllerFactory;
import com.syrelio.di2.CountryRepositoryImpl;
import com.syrelio.di2.HolidayRepositoryImpl;
import com.syrelio.di2.LifxRepositoryImpl;
import com.syrelio.di2.ManagerFactory;
import com.syrelio.di2.PreferenceCountryProvider;
import com.syrelio.di2.RepositoryFactory;
import com.syrelio.di2.SoundRepositoryImpl;
import com.syrelio.di2.StoreFactory;
import com.syrelio.service.AlarmAlertService;
import com.syrelio.service.ScheduleAlarm;
import com.syrelio.service.ScheduleAlarmInjector;
import com.syrelio.service.di.ComponentFactory;
import com.syrelio.service.di.ComponentProviderFactory;
import com.syrelio.service.di.ComponentRebindFactory;
import com.syrelio.service.di.HolidayFactory;
import com.syrelio.service.di.HolidayRetriever;
import com.syrelio.service.di.ServiceComponentFactory;
import com.syrelio.service.holiday.client.HolidayClient;
import com.syrelio.service.holiday.store.HolidayImporter;
import com.syrelio.ui.ViewModelFieldInjector;
import com.syrelio.ui.EntityModelFieldInjector;
import com.syrelio.ui.GroupModelFieldInjector;
import com.syrelio.ui.addeditalarm.AddEditAlarmFragmentInjector;
import com.syrelio.ui.addeditalarm.AddEditAlarmViewModel;
import com.syrelio.ui.addeditalarm.AddEditAlarmViewModelFactory;
import com.syrelio.ui.addeditalarm.AlarmFragment;
import com.syrelio.ui.addexceptionday.AddExceptionDayActivity;
import com.syrelio.ui.addexceptionday.AddExceptionDayInjector;
import com.syrelio.ui.addexceptionday.AddExceptionDayViewModel;
import com.syrelio.ui.addexceptionday.AddExceptionDayViewModelFactory;
import com.syrelio.ui.addqrcode.AddingBarcodeScannerActivity;
import com.syrelio.ui.addqrcode.AddingBarcodeScannerInjector;
import com.syrelio.ui.alarmalert.AlarmAlertActivity;
import com.syrelio.ui.alarmalert.AlarmAlertInjector;
import com.syrelio.ui.alarmalert.AlarmAlertViewModel;
import com.syrelio.ui.alarmalert.AlarmAlertViewModelFactory;
import com.syrelio.ui.alarmlist.AlarmListFragment;
import com.syrelio.ui.alarmlist.AlarmListFragmentInjector;
import com.syrelio.ui.alarmlist.AlarmListViewModel;
import com.syrelio.ui.alarmlist.AlarmListViewModelFactory;
import com.syrelio.ui.authdeeplink.AuthDeepLinkActivity;
import com.syrelio.ui.authdeeplink.AuthDeepLinkViewModel;
import com.syrelio.ui.authdeeplink.AuthDeepLinkViewModelFactory;
import com.syrelio.ui.exceptionday.ExceptionDayActivity;
import com.syrelio.ui.exceptionday.ExceptionDayInjector;
import com.syrelio.ui.exceptionday.ExceptionDayViewModel;
import com.syrelio.ui.exceptionday.ExceptionDayViewModelFactory;
import com.syrelio.ui.exceptiondaylist.ExceptionDayListActivity;
import com.syrelio.ui.exceptiondaylist.ExceptionDayListInjector;
import com.syrelio.ui.exceptiondaylist.ExceptionDayListViewModel;
import com.syrelio.ui.exceptiondaylist.ExceptionDayListViewModelFactory;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingActivity;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingFragment;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingFragmentInjector;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingInjector;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingViewModel;
import com.syrelio.ui.exceptiondaysetting.ExceptionDaySettingViewModelFactory;
import com.syrelio.ui.firsttimeinstallpermission.FirstTimeInstallPermissionFragment;
import com.syrelio.ui.firsttimeinstallpermission.FirstTimeInstallPermissionInjector;
import com.syrelio.ui.firsttimeinstallpermission.FirstTimeInstallPermissionViewModel;
import com.syrelio.ui.firsttimeinstallpermission.FirstTimeInstallPermissionViewModelFactory;
import com.syrelio.ui.lifxlights.LifxLightsActivity;
import com.syrelio.ui.lifxlights.LifxLightsInjector;
import com.syrelio.ui.lifxlights.LifxLightsViewModel;
import com.syrelio.ui.lifxlights.LifxLightsViewModelFactory;
import com.syrelio.ui.light.LightViewModel;
import com.syrelio.ui.light.SelectLightActivity;
import com.syrelio.ui.light.SelectLightViewModelFactory;
import com.syrelio.ui.qrcode.BarcodeListActivity;
import com.syrelio.ui.qrcode.BarcodeListInjector;
import com.syrelio.ui.report.ReportActivity;
import com.syrelio.ui.report.ReportInjector;
import com.syrelio.ui.setting.SettingFragment;
import com.syrelio.ui.setting.SettingFragmentInjector;
import com.syrelio.ui.setting.SettingViewContainerFragment;
import com.syrelio.ui.setting.SettingViewModel;
import com.syrelio.ui.setting.SettingViewModelFactory;
import com.syrelio.ui.splashscreen.SplashScreenFragment;
import com.syrelio.ui.splashscreen.SplashScreenInjector;
import com.syrelio.ui.splashscreen.SplashScreenViewModel;
import com.syrelio.ui.splashscreen.SplashScreenViewModelFactory;
import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerActivity;
import com.syrelio.ui.validateqrcode.ValidateBarcodeScannerInjector;
import com.syrelio.di.viewmodel.ViewModelFactory;
import com.syrelio.di.viewmodel.ViewModelMapFactory;
import com.syrelio.worker.RetrieveHolidayWorker;
import com.syrelio.worker.RetrieveHolidayWorkerFactory;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent and is created only through builder(), because the constructor is
 * private. Each instance owns its own DoubleCheck caches, so two built components would hold two
 * separate databases, HTTP clients and repositories.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * The 21 builder providers declared from here down become the values of the dispatching
   * injector's class map. Each one is assigned in initializeSubcomponents and returns a new
   * builder on every get.
   */
  private Provider<SplashScreenFragmentSubcomponent.Builder>
      splashScreenFragmentSubcomponentBuilderProvider;

  private Provider<AlarmListFragmentSubcomponent.Builder>
      alarmListFragmentSubcomponentBuilderProvider;

  private Provider<SettingFragmentSubcomponent.Builder>
      settingFragmentSubcomponentBuilderProvider;

  private Provider<AlarmFragmentSubcomponent.Builder>
      alarmFragmentSubcomponentBuilderProvider;

  private Provider<ExceptionDaySettingFragmentSubcomponent.Builder>
      exceptionDaySettingFragmentSubcomponentBuilderProvider;

  private Provider<FirstTimeInstallPermissionFragmentSubcomponent.Builder>
      firstTimeInstallPermissionFragmentSubcomponentBuilderProvider;

  private Provider<SettingViewContainerFragmentSubcomponent.Builder>
      settingViewContainerFragmentSubcomponentBuilderProvider;

  private Provider<ValidateBarcodeScannerActivitySubcomponent.Builder>
      validateBarcodeScannerActivitySubcomponentBuilderProvider;

  private Provider<ReportActivitySubcomponent.Builder>
      reportActivitySubcomponentBuilderProvider;

  private Provider<BarcodeListActivitySubcomponent.Builder>
      barcodeListActivitySubcomponentBuilderProvider;

  private Provider<AddExceptionDayActivitySubcomponent.Builder>
      addExceptionDayActivitySubcomponentBuilderProvider;

  private Provider<ExceptionDaySettingActivitySubcomponent.Builder>
      exceptionDaySettingActivitySubcomponentBuilderProvider;

  private Provider<ExceptionDayActivitySubcomponent.Builder>
      exceptionDayActivitySubcomponentBuilderProvider;

  private Provider<ExceptionDayListActivitySubcomponent.Builder>
      exceptionDayListActivitySubcomponentBuilderProvider;

  private Provider<AddingBarcodeScannerActivitySubcomponent.Builder>
      addingBarcodeScannerActivitySubcomponentBuilderProvider;

  private Provider<AlarmAlertActivitySubcomponent.Builder>
      alarmAlertActivitySubcomponentBuilderProvider;

  private Provider<SelectLightActivitySubcomponent.Builder>
      selectLightActivitySubcomponentBuilderProvider;

  private Provider<AuthDeepLinkActivitySubcomponent.Builder>
      authDeepLinkActivitySubcomponentBuilderProvider;

  private Provider<LifxLightsActivitySubcomponent.Builder>
      lifxLightsActivitySubcomponentBuilderProvider;

  private Provider<AlarmAlertServiceSubcomponent.Builder>
      alarmAlertServiceSubcomponentBuilderProvider;

  private Provider<ScheduleAlarmSubcomponent.Builder>
      scheduleAlarmSubcomponentBuilderProvider;

  /**
   * Feeds rxWorkerFactoryProvider. Every get yields a fresh WorkerSubcomponentBuilder, so each
   * worker component starts from an empty builder.
   */
  private Provider<WorkerComponent.Builder> workerComponentBuilderProvider;

  /**
   * Cached by DoubleCheck, so the application receives one RxWorkerFactory for the life of this
   * component.
   */
  private Provider<RxWorkerFactory> rxWorkerFactoryProvider;

  /**
   * Cached country repository, built over preferenceCountryProvider. The splash view model is its
   * only consumer here.
   */
  private Provider<CountryRepositoryImpl> countryRepositoryProvider;

  /**
   * Not cached. It wraps holidayRepositoryProvider and is shared by the holiday-aware view models
   * and the worker's holiday importer.
   */
  private Provider<HolidayRepositoryImpl> holidayRepositoryImplProvider;

  /**
   * Constant provider over the Application passed to the builder. Most providers that need an
   * Application or a Context start from it.
   */
  private Provider<Application> applicationProvider;

  /**
   * The one AppDatabase for this component, cached by DoubleCheck. The DAO providers, several
   * injectors and provideHolidayDao all call its get, so they all share that instance.
   */
  private Provider<AppDatabase> database;

  /**
   * Uncached DAO provider. Each get asks HolidayDaoFactory again, with the shared database.
   */
  private Provider<HolidayDao> holidayDaoProvider;

  private Provider<HolidayRepository> holidayRepositoryProvider;

  /**
   * Holds the cached Schedulers that MessageBusFactory builds. View models, presenters, both
   * Retrofit instances and the Lifx repository all receive it.
   */
  private Provider<Schedulers> clockProvider;

  /**
   * Uncached. The splash view model is its only consumer.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SplashScreenViewModel> splashScreenViewModelProvider;

  private Provider<PreferenceCountryProvider> preferenceCountryProvider;

  private Provider<AlarmRepositoryImpl> alarmRepositoryImplProvider;

  /**
   * Uncached alarm DAO provider. dataAlarmRepositoryProvider is cached, so this get runs once per
   * component.
   */
  private Provider<AlarmDao> alarmDaoProvider;

  private Provider<AlarmRepository> dataAlarmRepositoryProvider;

  /**
   * Feeds only the view model providers. Injected screens and the application receive billing
   * through provideBillingController.
   */
  private Provider<BillingController> billingControllerProvider;

  /**
   * Application-context provider used while wiring. The private provideContext method calls the
   * same factory directly for the analytics path.
   */
  private Provider<Context> contextProvider;

  private Provider<AlarmListViewModel> alarmListViewModelProvider;

  private Provider<RingtoneTitleProvider> ringtoneTitleProvider;

  private Provider<SoundRepositoryImpl> soundRepositoryProvider;

  private Provider<AddEditAlarmViewModel> addEditAlarmViewModelProvider;

  private Provider<AlarmAlertViewModel> alarmAlertViewModelProvider;

  private Provider<ExceptionDayViewModel> exceptionDayViewModelProvider;

  private Provider<ExceptionDayListViewModel> exceptionDayListViewModelProvider;

  private Provider<AddExceptionDayViewModel> addExceptionDayViewModelProvider;

  private Provider<LightViewModel> selectLightViewModelProvider;

  /**
   * Uncached key-value store provider, shared by the HTTP client and the Lifx repository
   * factories.
   */
  private Provider<PreferencesKeyValueStore> preferencesKeyValueStoreProvider;

  /**
   * Cached, so both Retrofit instances are built over one OkHttpClient.
   */
  private Provider<OkHttpClient> httpClientProvider;

  private Provider<Retrofit> apiRetrofitProvider;

  private Provider<OAuthApi> oAuthApiProvider;

  private Provider<Retrofit> cloudRetrofitProvider;

  private Provider<LightsApi> lightsApiProvider;

  /**
   * Cached, and built over the cached OAuthApi and LightsApi providers.
   */
  private Provider<LifxApiImpl> lifxApiImplProvider;

  /**
   * The cached Lifx repository. Every Lifx presenter, the auth redirect handler, the OAuth URL
   * factory and the alarm service's discovery presenter read this one instance.
   */
  private Provider<LifxRepositoryImpl> lifxRepositoryImplProvider;

  /**
   * Provider of the LifxLightRepository built on the light DAO. It is not cached.
   */
  private Provider<LifxLightRepository> remoteDataSourceFactory;

  private Provider<LightDao> lightDaoProvider;

  private Provider<AuthRedirectHandler> authRedirectHandlerProvider;

  private Provider<AuthDeepLinkViewModel> authDeepLinkViewModelProvider;

  private Provider<OAuthUrlFactory> oAuthUrlFactoryProvider;

  private Provider<LightSelectionPresenter> lightSelectionPresenterProvider;

  private Provider<LightPowerPresenter> lightPowerPresenterProvider;

  private Provider<LifxLightsViewModel> lifxLightsViewModelProvider;

  private Provider<SettingViewModel> settingViewModelProvider;

  private Provider<ExceptionDaySettingViewModel> exceptionDaySettingViewModelProvider;

  /**
   * The cached ViewModelFactory built over viewModelFactories. Every screen that takes a view
   * model factory gets this same object through injectorFactoryMap.get().
   */
  private Provider<ViewModelFactory> injectorFactoryMap;

  /**
   * Class-to-provider map of the 13 view models. It is built once in initializeSubcomponents and
   * read only by injectorFactoryMap.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactories;

  /**
   * Kept as a field because the provide helpers call static factory methods with it at injection
   * time, long after wiring ends. It serves billing, context, vibrator and composite disposables.
   */
  private final AppModule serviceModule;

  /**
   * The same Application that applicationProvider wraps. Helpers that skip the provider chain use
   * it directly.
   */
  private final Application application;

  /**
   * Read by provideAnalyticsHelper and provideFirebaseAnalytics.
   */
  private final AnalyticsModule appModule;

  /**
   * Read by provideHolidayDao to reach the holiday DAO outside the provider chain.
   */
  private final DaoProvider dataModule;

  /**
   * Seven modules arrive here. databaseModule, networkProvider and serviceFactory are needed only
   * while wiring, so they are not stored in fields.
   */
  private AppComponentImpl(
      AppModule serviceModuleParam,
      DatabaseModule databaseModuleParam,
      NetworkProvider networkProviderParam,
      ServiceFactory serviceFactoryParam,
      DaoProvider dataModuleParam,
      AnalyticsModule appModuleParam,
      Application applicationParam) {
    // These four fields are assigned before initializeSubcomponents runs, so any helper that reads
    // them can rely on them once the constructor returns.
    this.serviceModule = serviceModuleParam;
    this.application = applicationParam;
    this.appModule = appModuleParam;
    this.dataModule = dataModuleParam;
    // Wires every provider field. Order inside that method matters, because a provider field read
    // before its assignment is still null and would be handed to a factory as null.
    initializeSubcomponents(
        serviceModuleParam,
        databaseModuleParam,
        networkProviderParam,
        serviceFactoryParam,
        dataModuleParam,
        appModuleParam,
        applicationParam);
  }

  /**
   * Entry point for callers. They must set application(...) and then call build(), which throws if
   * application was never set.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Builds a new 21-entry map keyed by concrete class, each value a provider of that class's
   * subcomponent builder. The map covers fragments, activities, AlarmAlertService and
   * ScheduleAlarm. It is rebuilt on every dispatchingInjector call, and nothing here is cached.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> fragmentInjectorMap() {
    // The capacity of 21 equals the number of put calls that follow. A new injectable class needs
    // both a put here and a matching provider field.
    MapBuilder injectorMapBuilder = MapBuilder.newMapBuilder(21);
    // Keys must be the exact runtime classes passed to inject, because the dispatching injector
    // looks entries up by the instance's class and not by its supertypes.
    injectorMapBuilder.put(SplashScreenFragment.class, splashScreenFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(AlarmListFragment.class, alarmListFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(SettingFragment.class, settingFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(AlarmFragment.class, alarmFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(
        ExceptionDaySettingFragment.class,
        exceptionDaySettingFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(
        FirstTimeInstallPermissionFragment.class,
        firstTimeInstallPermissionFragmentSubcomponentBuilderProvider);
    injectorMapBuilder.put(
        SettingViewContainerFragment.class,
        settingViewContainerFragmentSubcomponentBuilderProvider);
    // From here on the keys are activities. The last two entries are the alarm service and
    // ScheduleAlarm, and all of them share one map.
    injectorMapBuilder.put(
        ValidateBarcodeScannerActivity.class,
        validateBarcodeScannerActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(ReportActivity.class, reportActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(BarcodeListActivity.class, barcodeListActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(AddExceptionDayActivity.class, addExceptionDayActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(ExceptionDaySettingActivity.class, exceptionDaySettingActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(ExceptionDayActivity.class, exceptionDayActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(ExceptionDayListActivity.class, exceptionDayListActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(AddingBarcodeScannerActivity.class, addingBarcodeScannerActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(AlarmAlertActivity.class, alarmAlertActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(SelectLightActivity.class, selectLightActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(AuthDeepLinkActivity.class, authDeepLinkActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(LifxLightsActivity.class, lifxLightsActivitySubcomponentBuilderProvider);
    injectorMapBuilder.put(AlarmAlertService.class, alarmAlertServiceSubcomponentBuilderProvider);
    injectorMapBuilder.put(ScheduleAlarm.class, scheduleAlarmSubcomponentBuilderProvider);
    return injectorMapBuilder.build();
  }

  /**
   * Runs once from the constructor and assigns every provider field. Each statement may read only
   * fields set above it. For example, database is assigned before holidayDaoProvider,
   * alarmDaoProvider and lightDaoProvider, which pass it to their factories. Moving a line above
   * its inputs would hand a null provider to a factory.
   */
  @SuppressWarnings("unchecked")
  private void initializeSubcomponents(
      final AppModule serviceModuleParam,
      final DatabaseModule databaseModuleParam,
      final NetworkProvider networkProviderParam,
      final ServiceFactory serviceFactoryParam,
      final DaoProvider dataModuleParam,
      final AnalyticsModule appModuleParam,
      final Application applicationParam) {
    // These anonymous providers build a new subcomponent builder on each get instead of caching
    // one. No builder is therefore reused between two injections.
    this.splashScreenFragmentSubcomponentBuilderProvider = new Provider<SplashScreenFragmentSubcomponent.Builder>() {
      @Override
      public SplashScreenFragmentSubcomponent.Builder get() {
        return new SplashScreenFragmentSubcomponentBuilder();
      }
    };
    this.alarmListFragmentSubcomponentBuilderProvider = new Provider<AlarmListFragmentSubcomponent.Builder>() {
      @Override
      public AlarmListFragmentSubcomponent.Builder get() {
        return new AlarmListFragmentSubcomponentBuilder();
      }
    };
    this.settingFragmentSubcomponentBuilderProvider = new Provider<SettingFragmentSubcomponent.Builder>() {
      @Override
      public SettingFragmentSubcomponent.Builder get() {
        return new SettingFragmentSubcomponentBuilder();
      }
    };
    this.alarmFragmentSubcomponentBuilderProvider = new Provider<AlarmFragmentSubcomponent.Builder>() {
      @Override
      public AlarmFragmentSubcomponent.Builder get() {
        return new AlarmFragmentSubcomponentBuilder();
      }
    };
    this.exceptionDaySettingFragmentSubcomponentBuilderProvider = new Provider<ExceptionDaySettingFragmentSubcomponent.Builder>() {
      @Override
      public ExceptionDaySettingFragmentSubcomponent.Builder get() {
        return new ExceptionDaySettingFragmentSubcomponentBuilder();
      }
    };
    this.firstTimeInstallPermissionFragmentSubcomponentBuilderProvider = new Provider<FirstTimeInstallPermissionFragmentSubcomponent.Builder>() {
      @Override
      public FirstTimeInstallPermissionFragmentSubcomponent.Builder get() {
        return new FirstTimeInstallPermissionFragmentSubcomponentBuilder();
      }
    };
    this.settingViewContainerFragmentSubcomponentBuilderProvider = new Provider<SettingViewContainerFragmentSubcomponent.Builder>() {
      @Override
      public SettingViewContainerFragmentSubcomponent.Builder get() {
        return new SettingViewContainerFragmentSubcomponentBuilder();
      }
    };
    this.validateBarcodeScannerActivitySubcomponentBuilderProvider = new Provider<ValidateBarcodeScannerActivitySubcomponent.Builder>() {
      @Override
      public ValidateBarcodeScannerActivitySubcomponent.Builder get() {
        return new ValidateBarcodeScannerActivitySubcomponentBuilder();
      }
    };
    this.reportActivitySubcomponentBuilderProvider = new Provider<ReportActivitySubcomponent.Builder>() {
      @Override
      public ReportActivitySubcomponent.Builder get() {
        return new ReportActivitySubcomponentBuilder();
      }
    };
    this.barcodeListActivitySubcomponentBuilderProvider = new Provider<BarcodeListActivitySubcomponent.Builder>() {
      @Override
      public BarcodeListActivitySubcomponent.Builder get() {
        return new BarcodeListActivitySubcomponentBuilder();
      }
    };
    this.addExceptionDayActivitySubcomponentBuilderProvider = new Provider<AddExceptionDayActivitySubcomponent.Builder>() {
      @Override
      public AddExceptionDayActivitySubcomponent.Builder get() {
        return new AddExceptionDayActivitySubcomponentBuilder();
      }
    };
    this.exceptionDaySettingActivitySubcomponentBuilderProvider = new Provider<ExceptionDaySettingActivitySubcomponent.Builder>() {
      @Override
      public ExceptionDaySettingActivitySubcomponent.Builder get() {
        return new ExceptionDaySettingActivitySubcomponentBuilder();
      }
    };
    this.exceptionDayActivitySubcomponentBuilderProvider = new Provider<ExceptionDayActivitySubcomponent.Builder>() {
      @Override
      public ExceptionDayActivitySubcomponent.Builder get() {
        return new ExceptionDayActivitySubcomponentBuilder();
      }
    };
    this.exceptionDayListActivitySubcomponentBuilderProvider = new Provider<ExceptionDayListActivitySubcomponent.Builder>() {
      @Override
      public ExceptionDayListActivitySubcomponent.Builder get() {
        return new ExceptionDayListActivitySubcomponentBuilder();
      }
    };
    this.addingBarcodeScannerActivitySubcomponentBuilderProvider = new Provider<AddingBarcodeScannerActivitySubcomponent.Builder>() {
      @Override
      public AddingBarcodeScannerActivitySubcomponent.Builder get() {
        return new AddingBarcodeScannerActivitySubcomponentBuilder();
      }
    };
    this.alarmAlertActivitySubcomponentBuilderProvider = new Provider<AlarmAlertActivitySubcomponent.Builder>() {
      @Override
      public AlarmAlertActivitySubcomponent.Builder get() {
        return new AlarmAlertActivitySubcomponentBuilder();
      }
    };
    this.selectLightActivitySubcomponentBuilderProvider = new Provider<SelectLightActivitySubcomponent.Builder>() {
      @Override
      public SelectLightActivitySubcomponent.Builder get() {
        return new SelectLightActivitySubcomponentBuilder();
      }
    };
    this.authDeepLinkActivitySubcomponentBuilderProvider = new Provider<AuthDeepLinkActivitySubcomponent.Builder>() {
      @Override
      public AuthDeepLinkActivitySubcomponent.Builder get() {
        return new AuthDeepLinkActivitySubcomponentBuilder();
      }
    };
    this.lifxLightsActivitySubcomponentBuilderProvider = new Provider<LifxLightsActivitySubcomponent.Builder>() {
      @Override
      public LifxLightsActivitySubcomponent.Builder get() {
        return new LifxLightsActivitySubcomponentBuilder();
      }
    };
    this.alarmAlertServiceSubcomponentBuilderProvider = new Provider<AlarmAlertServiceSubcomponent.Builder>() {
      @Override
      public AlarmAlertServiceSubcomponent.Builder get() {
        return new AlarmAlertServiceSubcomponentBuilder();
      }
    };
    this.scheduleAlarmSubcomponentBuilderProvider = new Provider<ScheduleAlarmSubcomponent.Builder>() {
      @Override
      public ScheduleAlarmSubcomponent.Builder get() {
        return new ScheduleAlarmSubcomponentBuilder();
      }
    };
    // Unlike the builder providers above, this one is not placed in the injector map. It reaches
    // workers only through rxWorkerFactoryProvider.
    this.workerComponentBuilderProvider = new Provider<WorkerComponent.Builder>() {
      @Override
      public WorkerComponent.Builder get() {
        return new WorkerSubcomponentBuilder();
      }
    };
    // RxWorkerFactoryFactory receives the builder provider rather than a built WorkerComponent.
    // Each get on that provider yields a new builder.
    this.rxWorkerFactoryProvider = DoubleCheck.provider(RxWorkerFactoryFactory.create(workerComponentBuilderProvider));
    // Wraps the Application, which the builder has already checked for null, as a constant
    // provider. Every get returns that same object.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Cached, so the country preference source is created once per component.
    this.preferenceCountryProvider = DoubleCheck.provider(PreferenceCountryProviderFactory.create(applicationProvider));
    // The raw cast lets the PreferenceCountryProvider provider pass to StoreFactory without a
    // generic check. The resulting country repository is cached.
    this.countryRepositoryProvider = DoubleCheck.provider(StoreFactory.create((Provider) preferenceCountryProvider));
    // databaseModuleParam is used only here, to build the cached AppDatabase from the Application.
    this.database = DoubleCheck.provider(AppDatabaseFactory.create(databaseModuleParam, applicationProvider));
    // Not cached, so each get asks HolidayDaoFactory again, yet every call receives the same
    // cached database.
    this.holidayDaoProvider = HolidayDaoFactory.create(dataModuleParam, database);
    // Neither holidayRepositoryProvider nor holidayRepositoryImplProvider is wrapped in
    // DoubleCheck, so each get runs through the factories again. newLocalStore builds a separate
    // HolidayRepositoryImpl with constructors.
    this.holidayRepositoryProvider = LocalDataSourceFactory.create(holidayDaoProvider);
    this.holidayRepositoryImplProvider = ManagerFactory.create((Provider) holidayRepositoryProvider);
    // Uncached provider over the Application. splashScreenViewModelProvider is its only consumer
    // in this class.
    this.sharedPreferencesProvider = SharedPreferencesFactory.create(serviceModuleParam, applicationProvider);
    // It depends only on serviceModuleParam, so it can be built this early. Later providers pass
    // it along as their Schedulers.
    this.clockProvider = DoubleCheck.provider(MessageBusFactory.create(serviceModuleParam));
    // The raw (Provider) casts drop the generic type, so the compiler no longer checks that a
    // provider such as the HolidayRepositoryImpl one fits the parameter the factory declares. A
    // mismatch would surface only at runtime, when the provided value is first used as the
    // declared type.
    this.splashScreenViewModelProvider = SplashScreenViewModelFactory.create(applicationProvider, (Provider) countryRepositoryProvider, (Provider) holidayRepositoryImplProvider, sharedPreferencesProvider, clockProvider);
    // Same pattern as the holiday DAO: an uncached provider over the shared cached database.
    this.alarmDaoProvider = AlarmDaoFactory.create(dataModuleParam, database);
    // Cached, so the alarm DAO is requested once. alarmRepositoryImplProvider then wraps this
    // single data-layer repository.
    this.dataAlarmRepositoryProvider = DoubleCheck.provider(DataStoreFactory.create(alarmDaoProvider));
    // Cached, so AlarmListViewModel, AddEditAlarmViewModel, AlarmAlertViewModel, AlarmAlertService
    // and ScheduleAlarm all see one AlarmRepositoryImpl per component.
    this.alarmRepositoryImplProvider = DoubleCheck.provider(RepositoryFactory.create((Provider) dataAlarmRepositoryProvider));
    // billingControllerProvider feeds only the view model providers. Objects injected directly get
    // their billing controller through provideBillingController instead.
    this.billingControllerProvider = BillingControllerFactory.create(serviceModuleParam, applicationProvider);
    // The application-context provider for the list view model, the ringtone helper, the key-value
    // store and the HTTP client.
    this.contextProvider = ApplicationContextFactory.create(serviceModuleParam, applicationProvider);
    // The view model providers are not cached, so each get on one of them goes back to its
    // factory.
    this.alarmListViewModelProvider = AlarmListViewModelFactory.create((Provider) alarmRepositoryImplProvider, billingControllerProvider, clockProvider, (Provider) holidayRepositoryImplProvider, contextProvider);
    // RingtoneTitleProvider is cached, and so is the sound repository wrapped around it. The di2
    // HelperFactory is written fully qualified because the data.repository HelperFactory is
    // imported under the same simple name.
    this.ringtoneTitleProvider = DoubleCheck.provider(HelperFactory.create(contextProvider));
    this.soundRepositoryProvider = DoubleCheck.provider(com.syrelio.di2.HelperFactory.create((Provider) ringtoneTitleProvider));
    // Draws on three repositories (alarms, sounds and holidays) plus the Application, billing and
    // Schedulers.
    this.addEditAlarmViewModelProvider = AddEditAlarmViewModelFactory.create((Provider) alarmRepositoryImplProvider, (Provider) soundRepositoryProvider, (Provider) holidayRepositoryImplProvider, applicationProvider, billingControllerProvider, clockProvider);
    this.alarmAlertViewModelProvider = AlarmAlertViewModelFactory.create(applicationProvider, (Provider) alarmRepositoryImplProvider, billingControllerProvider);
    // The three exception-day view models share holidayRepositoryImplProvider and clockProvider.
    // The list and add variants also take the Application.
    this.exceptionDayViewModelProvider = ExceptionDayViewModelFactory.create((Provider) holidayRepositoryImplProvider, clockProvider);
    this.exceptionDayListViewModelProvider = ExceptionDayListViewModelFactory.create((Provider) holidayRepositoryImplProvider, clockProvider, applicationProvider);
    this.addExceptionDayViewModelProvider = AddExceptionDayViewModelFactory.create((Provider) holidayRepositoryImplProvider, clockProvider, applicationProvider);
    // Registered in the view model map under LightViewModel.class. It needs only the Application
    // and billing.
    this.selectLightViewModelProvider = SelectLightViewModelFactory.create(applicationProvider, billingControllerProvider);
    // Uncached, so each get makes a new call to PreferencesKeyValueStoreFactory with the
    // application context.
    this.preferencesKeyValueStoreProvider = PreferencesKeyValueStoreFactory.create(contextProvider);
    // The HTTP client is built over contextProvider and the key-value store provider, and both
    // Retrofit providers below take this same client and clockProvider. OAuthApi comes from the
    // cloud Retrofit and LightsApi from the api Retrofit, and LifxApiImplFactory needs both
    // APIs.
    this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(networkProviderParam, contextProvider, (Provider) preferencesKeyValueStoreProvider));
    this.apiRetrofitProvider = DoubleCheck.provider(ApiRetrofitFactory.create(networkProviderParam, httpClientProvider, clockProvider));
    this.cloudRetrofitProvider = DoubleCheck.provider(CloudRetrofitFactory.create(networkProviderParam, httpClientProvider, clockProvider));
    this.oAuthApiProvider = DoubleCheck.provider(OAuthApiFactory.create(serviceFactoryParam, cloudRetrofitProvider));
    this.lightsApiProvider = DoubleCheck.provider(LightsApiFactory.create(serviceFactoryParam, apiRetrofitProvider));
    this.lifxApiImplProvider = DoubleCheck.provider(LifxApiImplFactory.create(oAuthApiProvider, lightsApiProvider));
    // Light DAO for the Lifx local source, again built over the cached database.
    this.lightDaoProvider = LightDaoFactory.create(dataModuleParam, database);
    this.remoteDataSourceFactory = LifxLightRepositoryFactory.create(lightDaoProvider);
    // Combines the Lifx API, the key-value store, the local light repository and Schedulers.
    // Caching it means every Lifx consumer below works on the same repository state.
    this.lifxRepositoryImplProvider = DoubleCheck.provider(ControllerFactory.create((Provider) lifxApiImplProvider, (Provider) preferencesKeyValueStoreProvider, (Provider) remoteDataSourceFactory, clockProvider));
    // The auth-redirect handler and the OAuth URL factory are uncached wrappers over the shared
    // Lifx repository.
    this.authRedirectHandlerProvider = AuthRedirectHandlerFactory.create((Provider) lifxRepositoryImplProvider);
    this.authDeepLinkViewModelProvider = AuthDeepLinkViewModelFactory.create(authRedirectHandlerProvider, clockProvider);
    this.oAuthUrlFactoryProvider = OAuthUrlFactoryFactory.create((Provider) lifxRepositoryImplProvider);
    // Both presenters are uncached and take the shared Lifx repository with Schedulers.
    // LifxLightsViewModel receives a new pair whenever its own provider is asked.
    this.lightSelectionPresenterProvider = LightSelectionPresenterFactory.create((Provider) lifxRepositoryImplProvider, clockProvider);
    this.lightPowerPresenterProvider = LightPowerPresenterFactory.create((Provider) lifxRepositoryImplProvider, clockProvider);
    this.lifxLightsViewModelProvider = LifxLightsViewModelFactory.create(oAuthUrlFactoryProvider, lightSelectionPresenterProvider, lightPowerPresenterProvider, applicationProvider, billingControllerProvider);
    // The settings and exception-day settings view models need only the Application and billing.
    this.settingViewModelProvider = SettingViewModelFactory.create(applicationProvider, billingControllerProvider);
    this.exceptionDaySettingViewModelProvider = ExceptionDaySettingViewModelFactory.create(applicationProvider, billingControllerProvider);
    // View model class -> provider map handed to the view model factory.
    MapProviderFactory.Builder viewModelMapBuilder = MapProviderFactory.builder(13);
    // The capacity of 13 given to the builder matches the 13 put calls here.
    viewModelMapBuilder.put(SplashScreenViewModel.class, splashScreenViewModelProvider);
    viewModelMapBuilder.put(AlarmListViewModel.class, alarmListViewModelProvider);
    viewModelMapBuilder.put(AddEditAlarmViewModel.class, addEditAlarmViewModelProvider);
    // FirstTimeInstallPermissionViewModel has no dependencies, so its factory is created inline
    // with no arguments and is kept in no field.
    viewModelMapBuilder.put(FirstTimeInstallPermissionViewModel.class, FirstTimeInstallPermissionViewModelFactory.create());
    viewModelMapBuilder.put(AlarmAlertViewModel.class, alarmAlertViewModelProvider);
    viewModelMapBuilder.put(ExceptionDayViewModel.class, exceptionDayViewModelProvider);
    viewModelMapBuilder.put(ExceptionDayListViewModel.class, exceptionDayListViewModelProvider);
    viewModelMapBuilder.put(AddExceptionDayViewModel.class, addExceptionDayViewModelProvider);
    viewModelMapBuilder.put(LightViewModel.class, selectLightViewModelProvider);
    viewModelMapBuilder.put(AuthDeepLinkViewModel.class, authDeepLinkViewModelProvider);
    viewModelMapBuilder.put(LifxLightsViewModel.class, lifxLightsViewModelProvider);
    viewModelMapBuilder.put(SettingViewModel.class, settingViewModelProvider);
    viewModelMapBuilder.put(ExceptionDaySettingViewModel.class, exceptionDaySettingViewModelProvider);
    // build produces the provider that yields the class-to-provider map. The view model providers
    // inside it keep their own caching rules, and here that means none.
    this.viewModelFactories = viewModelMapBuilder.build();
    // Cached, so every screen injected with injectorFactoryMap.get() shares one ViewModelFactory
    // and one map.
    this.injectorFactoryMap = DoubleCheck.provider(ViewModelMapFactory.create(viewModelFactories));
  }

  /**
   * Fills the application's fields. The instance that injectAlarmApp returns is ignored, since it
   * is the same object that was passed in.
   */
  @Override
  public void inject(AlarmApp alarmApp) {
    injectAlarmApp(alarmApp);
  }

  private AlarmApp injectAlarmApp(AlarmApp instance) {
    // The dispatching injector handed to the application routes each later inject call by runtime
    // class through the 21-entry map.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
    // The first get on rxWorkerFactoryProvider creates and caches the worker factory, and later
    // calls return the same one.
    AppInjector.injectDaggerWorkerFactory(instance, rxWorkerFactoryProvider.get());
    // Each call to provideBillingController is a separate factory call, with no caching in this
    // class.
    AppInjector.injectBilling(instance, provideBillingController());
    // initialize runs last, after the injector, worker factory and billing fields are set, so
    // those three are in place when it runs.
    AppInjector.initialize(instance);
    return instance;
  }

  /**
   * Builds a new DispatchingAndroidInjector with a freshly built class map on every call. Only
   * providers are created here, and no subcomponent exists until an inject call looks one up.
   */
  private DispatchingAndroidInjector<Object> dispatchingInjector() {
    // The second map, for string-keyed injector factories, is always empty here, so routing uses
    // class keys only.
    return DispatchingAndroidInjector_Factory.newInstance(fragmentInjectorMap(), Collections.emptyMap());
  }

  /**
   * This calls BillingControllerFactory.provideDatabase directly rather than going
   * through billingControllerProvider. It depends only on serviceModule and application, both set
   * before initialization.
   */
  private BillingController provideBillingController() {
    return BillingControllerFactory.provideDatabase(serviceModule, application);
  }

  /**
   * Calls ApplicationContextFactory with the stored module and Application. Nothing is cached, so
   * each use makes a new call.
   */
  private Context provideContext() {
    return ApplicationContextFactory.provideContext(serviceModule, application);
  }

  /**
   * Each call builds the analytics logger from a new provideFirebaseAnalytics call. Screens
   * receive it at injection, and nothing is cached in this class.
   */
  private AnalyticsLogger provideAnalyticsHelper() {
    return AnalyticsFactory.provideAnalytics(appModule, provideFirebaseAnalytics());
  }

  /**
   * Constructor path for HolidayRepository, used only by newLocalStore. The provider chain builds
   * its own through LocalDataSourceFactory.
   */
  private HolidayRepository newHolidayRepository() {
    return new HolidayRepository(provideHolidayDao());
  }

  /**
   * Used only by the AlarmAlertService injection, and it asks VibratorFactory each time.
   */
  private Vibrator vibrator() {
    return VibratorFactory.provideVibrator(serviceModule, application);
  }

  /**
   * Returns a new HolidayRepositoryImpl over a new HolidayRepository on each call.
   * ExceptionDaySettingActivity and ScheduleAlarm each receive their own, while the view models go
   * through holidayRepositoryImplProvider.
   */
  private HolidayRepositoryImpl newLocalStore() {
    return new HolidayRepositoryImpl(newHolidayRepository());
  }

  /**
   * database.get() returns the cached AppDatabase, so this DAO is taken from the same database the
   * provider chain uses.
   */
  private HolidayDao provideHolidayDao() {
    return HolidayDaoFactory.provideCodeDao(dataModule, database.get());
  }

  /**
   * Firebase analytics is resolved from the application context each time analytics is requested.
   */
  private FirebaseAnalytics provideFirebaseAnalytics() {
    return FirebaseAnalyticsFactory.provideFirebaseAnalytics(appModule, provideContext());
  }

  /**
   * Collects the one required input, the Application, then builds the component with new module
   * instances.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    private Application application;

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException if application(...) was never called,
      // before any module is created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each module is created here with no arguments. The constructor keeps four of them and
      // passes all seven into wiring.
      return new AppComponentImpl(new AppModule(), new DatabaseModule(), new NetworkProvider(), new ServiceFactory(), new DaoProvider(), new AnalyticsModule(), application);
    }

    @Override
    public AppComponentBuilder application(Application application) {
      // Rejects null at once with a NullPointerException, so build never sees a null Application
      // from this setter.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }

  /**
   * Pattern shared by every subcomponent builder below: create rejects a null instance, then
   * returns a new subcomponent whose constructor ignores that instance. Injection happens only
   * when inject is later called with the object.
   */
  private final class SplashScreenFragmentSubcomponentBuilder implements SplashScreenFragmentSubcomponent.Builder {
    @Override
    public SplashScreenFragmentSubcomponent create(SplashScreenFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SplashScreenFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Being an inner class, it reads the outer component's providers and helpers and holds no state
   * of its own.
   */
  private final class SplashScreenFragmentSubcomponentImpl implements SplashScreenFragmentSubcomponent {
    private SplashScreenFragmentSubcomponentImpl(SplashScreenFragment fragment) {}

    /**
     * Order: the dispatching injector first, then the shared view model factory through
     * EntityModelFieldInjector, then a freshly built analytics logger.
     */
    private SplashScreenFragment injectSplashScreenFragment(SplashScreenFragment instance) {
      ActivityMembersInjector.injectMembers(instance, dispatchingInjector());
      EntityModelFieldInjector.injectEntityModelField(instance, injectorFactoryMap.get());
      SplashScreenInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(SplashScreenFragment fragment) {
      injectSplashScreenFragment(fragment);
    }
  }

  private final class AlarmListFragmentSubcomponentBuilder implements AlarmListFragmentSubcomponent.Builder {
    @Override
    public AlarmListFragmentSubcomponent create(AlarmListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AlarmListFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AlarmListFragmentSubcomponentImpl implements AlarmListFragmentSubcomponent {
    private AlarmListFragmentSubcomponentImpl(AlarmListFragment fragment) {}

    private AlarmListFragment injectAlarmListFragment(AlarmListFragment instance) {
      ActivityMembersInjector.injectMembers(instance, dispatchingInjector());
      // Same steps as the splash fragment, except that the view model factory goes through
      // GroupModelFieldInjector.
      GroupModelFieldInjector.injectGroupModelField(instance, injectorFactoryMap.get());
      AlarmListFragmentInjector.injectFragmentSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(AlarmListFragment fragment) {
      injectAlarmListFragment(fragment);
    }
  }

  private final class SettingFragmentSubcomponentBuilder implements SettingFragmentSubcomponent.Builder {
    @Override
    public SettingFragmentSubcomponent create(SettingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SettingFragmentSubcomponentImpl implements SettingFragmentSubcomponent {
    private SettingFragmentSubcomponentImpl(SettingFragment fragment) {}

    /**
     * SettingFragment and ExceptionDaySettingFragment go through FragmentMembersInjector and
     * receive no view model factory, unlike the other fragments.
     */
    private SettingFragment injectSettingFragment(SettingFragment instance) {
      FragmentMembersInjector.injectMembers(instance, dispatchingInjector());
      SettingFragmentInjector.injectBilling(instance, provideBillingController());
      SettingFragmentInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(SettingFragment fragment) {
      injectSettingFragment(fragment);
    }
  }

  private final class AlarmFragmentSubcomponentBuilder implements AlarmFragmentSubcomponent.Builder {
    @Override
    public AlarmFragmentSubcomponent create(AlarmFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AlarmFragmentSubcomponentImpl(fragment);
    }
  }

  private final class AlarmFragmentSubcomponentImpl implements AlarmFragmentSubcomponent {
    private AlarmFragmentSubcomponentImpl(AlarmFragment fragment) {}

    /**
     * Same three steps as the splash fragment, with AddEditAlarmFragmentInjector receiving the
     * analytics logger.
     */
    private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
      ActivityMembersInjector.injectMembers(instance, dispatchingInjector());
      EntityModelFieldInjector.injectEntityModelField(instance, injectorFactoryMap.get());
      AddEditAlarmFragmentInjector.injectFragmentSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(AlarmFragment fragment) {
      injectAlarmFragment(fragment);
    }
  }

  private final class ExceptionDaySettingFragmentSubcomponentBuilder implements ExceptionDaySettingFragmentSubcomponent.Builder {
    @Override
    public ExceptionDaySettingFragmentSubcomponent create(ExceptionDaySettingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ExceptionDaySettingFragmentSubcomponentImpl(fragment);
    }
  }

  private final class ExceptionDaySettingFragmentSubcomponentImpl implements ExceptionDaySettingFragmentSubcomponent {
    private ExceptionDaySettingFragmentSubcomponentImpl(ExceptionDaySettingFragment fragment) {}

    /**
     * Compared with SettingFragment, no billing controller is injected here, only analytics.
     */
    private ExceptionDaySettingFragment injectExceptionDaySettingFragment(ExceptionDaySettingFragment instance) {
      FragmentMembersInjector.injectMembers(instance, dispatchingInjector());
      ExceptionDaySettingFragmentInjector.injectFragmentSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(ExceptionDaySettingFragment fragment) {
      injectExceptionDaySettingFragment(fragment);
    }
  }

  private final class FirstTimeInstallPermissionFragmentSubcomponentBuilder implements FirstTimeInstallPermissionFragmentSubcomponent.Builder {
    @Override
    public FirstTimeInstallPermissionFragmentSubcomponent create(FirstTimeInstallPermissionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FirstTimeInstallPermissionFragmentSubcomponentImpl(fragment);
    }
  }

  private final class FirstTimeInstallPermissionFragmentSubcomponentImpl implements FirstTimeInstallPermissionFragmentSubcomponent {
    private FirstTimeInstallPermissionFragmentSubcomponentImpl(FirstTimeInstallPermissionFragment fragment) {}

    private FirstTimeInstallPermissionFragment injectFirstTimeInstallPermissionFragment(FirstTimeInstallPermissionFragment instance) {
      ActivityMembersInjector.injectMembers(instance, dispatchingInjector());
      // Uses GroupModelFieldInjector, like AlarmListFragment.
      GroupModelFieldInjector.injectGroupModelField(instance, injectorFactoryMap.get());
      FirstTimeInstallPermissionInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(FirstTimeInstallPermissionFragment fragment) {
      injectFirstTimeInstallPermissionFragment(fragment);
    }
  }

  private final class SettingViewContainerFragmentSubcomponentBuilder implements SettingViewContainerFragmentSubcomponent.Builder {
    @Override
    public SettingViewContainerFragmentSubcomponent create(SettingViewContainerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingViewContainerFragmentSubcomponentImpl(fragment);
    }
  }

  private final class SettingViewContainerFragmentSubcomponentImpl implements SettingViewContainerFragmentSubcomponent {
    private SettingViewContainerFragmentSubcomponentImpl(SettingViewContainerFragment fragment) {}

    /**
     * Receives only the dispatching injector and the view model factory, with no analytics.
     */
    private SettingViewContainerFragment injectSettingViewContainerFragment(SettingViewContainerFragment instance) {
      ActivityMembersInjector.injectMembers(instance, dispatchingInjector());
      EntityModelFieldInjector.injectEntityModelField(instance, injectorFactoryMap.get());
      return instance;
    }

    @Override
    public void inject(SettingViewContainerFragment fragment) {
      injectSettingViewContainerFragment(fragment);
    }
  }

  private final class ValidateBarcodeScannerActivitySubcomponentBuilder implements ValidateBarcodeScannerActivitySubcomponent.Builder {
    @Override
    public ValidateBarcodeScannerActivitySubcomponent create(ValidateBarcodeScannerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ValidateBarcodeScannerActivitySubcomponentImpl(activity);
    }
  }

  private final class ValidateBarcodeScannerActivitySubcomponentImpl implements ValidateBarcodeScannerActivitySubcomponent {
    private ValidateBarcodeScannerActivitySubcomponentImpl(ValidateBarcodeScannerActivity activity) {}

    /**
     * Activities take the dispatching injector through DaggerAppCompatActivity_MembersInjector.
     * The database handed over is the parent's shared database provider value.
     */
    private ValidateBarcodeScannerActivity injectValidateBarcodeScannerActivity(ValidateBarcodeScannerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ValidateBarcodeScannerInjector.injectDatabase(instance, database.get());
      // Each injection gets the result of a new provideCompositeDisposable call, and nothing in
      // this class keeps a reference to it.
      ValidateBarcodeScannerInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      return instance;
    }

    @Override
    public void inject(ValidateBarcodeScannerActivity activity) {
      injectValidateBarcodeScannerActivity(activity);
    }
  }

  private final class ReportActivitySubcomponentBuilder implements ReportActivitySubcomponent.Builder {
    @Override
    public ReportActivitySubcomponent create(ReportActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ReportActivitySubcomponentImpl(activity);
    }
  }

  private final class ReportActivitySubcomponentImpl implements ReportActivitySubcomponent {
    private ReportActivitySubcomponentImpl(ReportActivity activity) {}

    /**
     * ReportActivity gets no database, view model factory or analytics, only the injector and its
     * disposables.
     */
    private ReportActivity injectReportActivity(ReportActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ReportInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      return instance;
    }

    @Override
    public void inject(ReportActivity activity) {
      injectReportActivity(activity);
    }
  }

  private final class BarcodeListActivitySubcomponentBuilder implements BarcodeListActivitySubcomponent.Builder {
    @Override
    public BarcodeListActivitySubcomponent create(BarcodeListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BarcodeListActivitySubcomponentImpl(activity);
    }
  }

  private final class BarcodeListActivitySubcomponentImpl implements BarcodeListActivitySubcomponent {
    private BarcodeListActivitySubcomponentImpl(BarcodeListActivity activity) {}

    /**
     * Among the activities, this is the only one injected with a billing controller, alongside the
     * database and disposables.
     */
    private BarcodeListActivity injectBarcodeListActivity(BarcodeListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      BarcodeListInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      BarcodeListInjector.injectDatabase(instance, database.get());
      BarcodeListInjector.injectBilling(instance, provideBillingController());
      return instance;
    }

    @Override
    public void inject(BarcodeListActivity activity) {
      injectBarcodeListActivity(activity);
    }
  }

  private final class AddExceptionDayActivitySubcomponentBuilder implements AddExceptionDayActivitySubcomponent.Builder {
    @Override
    public AddExceptionDayActivitySubcomponent create(AddExceptionDayActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddExceptionDayActivitySubcomponentImpl(activity);
    }
  }

  private final class AddExceptionDayActivitySubcomponentImpl implements AddExceptionDayActivitySubcomponent {
    private AddExceptionDayActivitySubcomponentImpl(AddExceptionDayActivity activity) {}

    /**
     * Activities that use ViewModelFieldInjector receive the shared ViewModelFactory right after
     * the dispatching injector.
     */
    private AddExceptionDayActivity injectAddExceptionDayActivity(AddExceptionDayActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      AddExceptionDayInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(AddExceptionDayActivity activity) {
      injectAddExceptionDayActivity(activity);
    }
  }

  private final class ExceptionDaySettingActivitySubcomponentBuilder implements ExceptionDaySettingActivitySubcomponent.Builder {
    @Override
    public ExceptionDaySettingActivitySubcomponent create(ExceptionDaySettingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExceptionDaySettingActivitySubcomponentImpl(activity);
    }
  }

  private final class ExceptionDaySettingActivitySubcomponentImpl implements ExceptionDaySettingActivitySubcomponent {
    private ExceptionDaySettingActivitySubcomponentImpl(ExceptionDaySettingActivity activity) {}

    private ExceptionDaySettingActivity injectExceptionDaySettingActivity(ExceptionDaySettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      ExceptionDaySettingInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      // Gets its own HolidayRepositoryImpl from newLocalStore, not the one that
      // holidayRepositoryImplProvider yields to view models.
      ExceptionDaySettingInjector.injectHolidayRepository(instance, newLocalStore());
      return instance;
    }

    @Override
    public void inject(ExceptionDaySettingActivity activity) {
      injectExceptionDaySettingActivity(activity);
    }
  }

  private final class ExceptionDayActivitySubcomponentBuilder implements ExceptionDayActivitySubcomponent.Builder {
    @Override
    public ExceptionDayActivitySubcomponent create(ExceptionDayActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExceptionDayActivitySubcomponentImpl(activity);
    }
  }

  private final class ExceptionDayActivitySubcomponentImpl implements ExceptionDayActivitySubcomponent {
    private ExceptionDayActivitySubcomponentImpl(ExceptionDayActivity activity) {}

    private ExceptionDayActivity injectExceptionDayActivity(ExceptionDayActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      ExceptionDayInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(ExceptionDayActivity activity) {
      injectExceptionDayActivity(activity);
    }
  }

  private final class ExceptionDayListActivitySubcomponentBuilder implements ExceptionDayListActivitySubcomponent.Builder {
    @Override
    public ExceptionDayListActivitySubcomponent create(ExceptionDayListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ExceptionDayListActivitySubcomponentImpl(activity);
    }
  }

  private final class ExceptionDayListActivitySubcomponentImpl implements ExceptionDayListActivitySubcomponent {
    private ExceptionDayListActivitySubcomponentImpl(ExceptionDayListActivity activity) {}

    private ExceptionDayListActivity injectExceptionDayListActivity(ExceptionDayListActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      // The shared cached database, the same one the DAO providers use.
      ExceptionDayListInjector.injectDatabase(instance, database.get());
      ExceptionDayListInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      return instance;
    }

    @Override
    public void inject(ExceptionDayListActivity activity) {
      injectExceptionDayListActivity(activity);
    }
  }

  private final class AddingBarcodeScannerActivitySubcomponentBuilder implements AddingBarcodeScannerActivitySubcomponent.Builder {
    @Override
    public AddingBarcodeScannerActivitySubcomponent create(AddingBarcodeScannerActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddingBarcodeScannerActivitySubcomponentImpl(activity);
    }
  }

  private final class AddingBarcodeScannerActivitySubcomponentImpl implements AddingBarcodeScannerActivitySubcomponent {
    private AddingBarcodeScannerActivitySubcomponentImpl(AddingBarcodeScannerActivity activity) {}

    /**
     * Same two inputs as the validate scanner activity, set in the opposite order.
     */
    private AddingBarcodeScannerActivity injectAddingBarcodeScannerActivity(AddingBarcodeScannerActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      AddingBarcodeScannerInjector.injectDisposables(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      AddingBarcodeScannerInjector.injectDatabase(instance, database.get());
      return instance;
    }

    @Override
    public void inject(AddingBarcodeScannerActivity activity) {
      injectAddingBarcodeScannerActivity(activity);
    }
  }

  private final class AlarmAlertActivitySubcomponentBuilder implements AlarmAlertActivitySubcomponent.Builder {
    @Override
    public AlarmAlertActivitySubcomponent create(AlarmAlertActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AlarmAlertActivitySubcomponentImpl(activity);
    }
  }

  private final class AlarmAlertActivitySubcomponentImpl implements AlarmAlertActivitySubcomponent {
    private AlarmAlertActivitySubcomponentImpl(AlarmAlertActivity activity) {}

    /**
     * The alarm alert screen gets the view model factory plus analytics.
     */
    private AlarmAlertActivity injectAlarmAlertActivity(AlarmAlertActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      AlarmAlertInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(AlarmAlertActivity activity) {
      injectAlarmAlertActivity(activity);
    }
  }

  private final class SelectLightActivitySubcomponentBuilder implements SelectLightActivitySubcomponent.Builder {
    @Override
    public SelectLightActivitySubcomponent create(SelectLightActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SelectLightActivitySubcomponentImpl(activity);
    }
  }

  private final class SelectLightActivitySubcomponentImpl implements SelectLightActivitySubcomponent {
    private SelectLightActivitySubcomponentImpl(SelectLightActivity activity) {}

    /**
     * SelectLightActivity and AuthDeepLinkActivity get only the injector and the view model
     * factory.
     */
    private SelectLightActivity injectSelectLightActivity(SelectLightActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      return instance;
    }

    @Override
    public void inject(SelectLightActivity activity) {
      injectSelectLightActivity(activity);
    }
  }

  private final class AuthDeepLinkActivitySubcomponentBuilder implements AuthDeepLinkActivitySubcomponent.Builder {
    @Override
    public AuthDeepLinkActivitySubcomponent create(AuthDeepLinkActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AuthDeepLinkActivitySubcomponentImpl(activity);
    }
  }

  private final class AuthDeepLinkActivitySubcomponentImpl implements AuthDeepLinkActivitySubcomponent {
    private AuthDeepLinkActivitySubcomponentImpl(AuthDeepLinkActivity activity) {}

    private AuthDeepLinkActivity injectAuthDeepLinkActivity(AuthDeepLinkActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      return instance;
    }

    @Override
    public void inject(AuthDeepLinkActivity activity) {
      injectAuthDeepLinkActivity(activity);
    }
  }

  private final class LifxLightsActivitySubcomponentBuilder implements LifxLightsActivitySubcomponent.Builder {
    @Override
    public LifxLightsActivitySubcomponent create(LifxLightsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LifxLightsActivitySubcomponentImpl(activity);
    }
  }

  private final class LifxLightsActivitySubcomponentImpl implements LifxLightsActivitySubcomponent {
    private LifxLightsActivitySubcomponentImpl(LifxLightsActivity activity) {}

    /**
     * Gets the view model factory plus analytics.
     */
    private LifxLightsActivity injectLifxLightsActivity(LifxLightsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingInjector());
      ViewModelFieldInjector.injectViewModelField(instance, injectorFactoryMap.get());
      LifxLightsInjector.injectSettings(instance, provideAnalyticsHelper());
      return instance;
    }

    @Override
    public void inject(LifxLightsActivity activity) {
      injectLifxLightsActivity(activity);
    }
  }

  private final class AlarmAlertServiceSubcomponentBuilder implements AlarmAlertServiceSubcomponent.Builder {
    @Override
    public AlarmAlertServiceSubcomponent create(AlarmAlertService service) {
      Preconditions.checkNotNull(service);
      return new AlarmAlertServiceSubcomponentImpl(service);
    }
  }

  private final class AlarmAlertServiceSubcomponentImpl implements AlarmAlertServiceSubcomponent {
    private AlarmAlertServiceSubcomponentImpl(AlarmAlertService service) {}

    /**
     * The service gets no dispatching injector and is filled only with its four dependencies.
     */
    private AlarmAlertService injectAlarmAlertService(AlarmAlertService instance) {
      // AlarmAlertInjector is written fully qualified because the ui.alarmalert AlarmAlertInjector
      // is imported under the same simple name.
      com.syrelio.service.AlarmAlertInjector.injectVibrator(instance, vibrator());
      com.syrelio.service.AlarmAlertInjector.injectDisposable(instance, CompositeDisposableFactory.provideCompositeDisposable(serviceModule));
      // The cached AlarmRepositoryImpl, shared with the alarm view models and with ScheduleAlarm.
      com.syrelio.service.AlarmAlertInjector.injectAlarmRepository(instance, alarmRepositoryImplProvider.get());
      // A new LightDiscoveryPresenter for each injection, handed over through injectPolicy.
      com.syrelio.service.AlarmAlertInjector.injectPolicy(instance, newLightDiscoveryPresenter());
      return instance;
    }

    /**
     * Built by its constructor from the cached Lifx repository and Schedulers. Either get may
     * create its singleton on first use.
     */
    private LightDiscoveryPresenter newLightDiscoveryPresenter() {
      return new LightDiscoveryPresenter(lifxRepositoryImplProvider.get(), clockProvider.get());
    }

    @Override
    public void inject(AlarmAlertService service) {
      injectAlarmAlertService(service);
    }
  }

  private final class ScheduleAlarmSubcomponentBuilder implements ScheduleAlarmSubcomponent.Builder {
    @Override
    public ScheduleAlarmSubcomponent create(ScheduleAlarm alarm) {
      Preconditions.checkNotNull(alarm);
      return new ScheduleAlarmSubcomponentImpl(alarm);
    }
  }

  private final class ScheduleAlarmSubcomponentImpl implements ScheduleAlarmSubcomponent {
    private ScheduleAlarmSubcomponentImpl(ScheduleAlarm alarm) {}

    /**
     * Like the service, ScheduleAlarm gets no dispatching injector. It receives the cached
     * database, the cached alarm repository and a holiday repository of its own.
     */
    private ScheduleAlarm injectScheduleAlarm(ScheduleAlarm instance) {
      ScheduleAlarmInjector.injectDatabase(instance, database.get());
      ScheduleAlarmInjector.injectSettings(instance, alarmRepositoryImplProvider.get());
      ScheduleAlarmInjector.injectRepository(instance, newLocalStore());
      return instance;
    }

    @Override
    public void inject(ScheduleAlarm alarm) {
      injectScheduleAlarm(alarm);
    }
  }

  /**
   * WorkerParameters is the one input the caller supplies. build creates a new HolidayFactory for
   * every worker component.
   */
  private final class WorkerSubcomponentBuilder implements WorkerComponent.Builder {
    /**
     * Null until workerParameters is called, and build refuses to run without it.
     */
    private WorkerParameters workerParameters;

    @Override
    public WorkerSubcomponentBuilder workerParameters(WorkerParameters workerParamsParam) {
      // A null value is rejected at once with a NullPointerException.
      this.workerParameters = Preconditions.checkNotNull(workerParamsParam);
      return this;
    }

    @Override
    public WorkerComponent build() {
      // Throws IllegalStateException when no parameters were set.
      Preconditions.checkBuilderRequirement(workerParameters, WorkerParameters.class);
      return new WorkerSubcomponentImpl(new HolidayFactory(), workerParameters);
    }
  }

  /**
   * The providers in this class belong to one worker component. Only applicationProvider and
   * holidayRepositoryImplProvider come from the parent.
   */
  private final class WorkerSubcomponentImpl implements WorkerComponent {
    /**
     * All six providers here are uncached, so each get builds new objects from the factories.
     */
    private Provider<HolidayImporter> holidayImporterProvider;

    private Provider<HolidayClient> holidayClientProvider;

    private Provider<HolidayRetriever> holidayRetrieverProvider;

    /**
     * The retriever provider that the worker actually receives. It is built over
     * holidayRetrieverProvider and holidayClientProvider rather than replacing them.
     */
    private Provider<HolidayRetriever> rebindHolidayRetrieverProvider;

    private Provider<WorkerParameters> workerParametersProvider;

    private Provider<RetrieveHolidayWorker> retrieveHolidayWorkerProvider;

    /**
     * Wiring happens once for each worker component, in the constructor.
     */
    private WorkerSubcomponentImpl(HolidayFactory holidayModuleParam, WorkerParameters workerParamsParam) {
      initialize(holidayModuleParam, workerParamsParam);
    }

    private void initialize(HolidayFactory holidayModuleParam, WorkerParameters workerParamsParam) {
      // The importer is built over the parent's holidayRepositoryImplProvider, which holds
      // HolidayRepositoryImpl providers.
      this.holidayImporterProvider = ServiceComponentFactory.create(holidayModuleParam, applicationProvider, (Provider) holidayRepositoryImplProvider);
      // Order matters as in the parent: the client provider comes before the retriever that uses
      // it, and the retriever before the rebind provider.
      this.holidayClientProvider = ComponentFactory.create(holidayModuleParam);
      this.holidayRetrieverProvider = ComponentProviderFactory.create(holidayModuleParam, applicationProvider, holidayClientProvider);
      this.rebindHolidayRetrieverProvider = ComponentRebindFactory.create(holidayModuleParam, applicationProvider, holidayClientProvider, holidayRetrieverProvider);
      // Wraps this worker's parameters as a constant provider.
      this.workerParametersProvider = InstanceFactory.create(workerParamsParam);
      // The worker provider is the only one that combines the importer, the rebound retriever, the
      // Application and these parameters.
      this.retrieveHolidayWorkerProvider = RetrieveHolidayWorkerFactory.create(holidayImporterProvider, rebindHolidayRetrieverProvider, applicationProvider, workerParametersProvider);
    }

    /**
     * Returns an immutable one-entry map, so RetrieveHolidayWorker is the only worker class this
     * component can supply. The raw cast widens its provider to Provider<RxWorker>.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<? extends RxWorker>, Provider<RxWorker>> workerFactories() {
      return Collections.<Class<? extends RxWorker>, Provider<RxWorker>>singletonMap(RetrieveHolidayWorker.class, (Provider) retrieveHolidayWorkerProvider);
    }
  }
}
