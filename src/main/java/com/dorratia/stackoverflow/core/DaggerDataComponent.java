/*
 * Wires the app's object graph. A builder collects three modules, initialize turns their factory
 * methods into providers, and each inject method fills the fields of one activity, fragment,
 * adapter, dialog, view or listener from those providers. Every provider field is wrapped in
 * DoubleCheck, so each bound object is built on its first get and then shared by every object this
 * component injects. Building the component creates only factories and injectors, not the bound
 * objects. Each provider must be assigned before any factory or injector that takes it, which
 * fixes the order of steps in initialize.
 */
package com.dorratia.stackoverflow.core;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.AchievementsFragment;
import com.dorratia.stackoverflow.AchievementsFragment_MembersInjector;
import com.dorratia.stackoverflow.AnswerFragment;
import com.dorratia.stackoverflow.AnswerFragment_MembersInjector;
import com.dorratia.stackoverflow.AskFragment;
import com.dorratia.stackoverflow.AskFragment_MembersInjector;
import com.dorratia.stackoverflow.DraftFragment;
import com.dorratia.stackoverflow.DraftFragment_MembersInjector;
import com.dorratia.stackoverflow.FavoriteQuestionsFragment;
import com.dorratia.stackoverflow.FavoriteQuestionsFragment_MembersInjector;
import com.dorratia.stackoverflow.InboxFragment;
import com.dorratia.stackoverflow.InboxFragment_MembersInjector;
import com.dorratia.stackoverflow.JobsFragment;
import com.dorratia.stackoverflow.JobsFragment_MembersInjector;
import com.dorratia.stackoverflow.LinkDispatchActivity;
import com.dorratia.stackoverflow.LinkDispatchActivity_MembersInjector;
import com.dorratia.stackoverflow.LoginOpenIDActivity;
import com.dorratia.stackoverflow.LoginOpenIDActivity_MembersInjector;
import com.dorratia.stackoverflow.LoginActivity;
import com.dorratia.stackoverflow.LoginActivity_MembersInjector;
import com.dorratia.stackoverflow.MainActivity;
import com.dorratia.stackoverflow.MainActivity_MembersInjector;
import com.dorratia.stackoverflow.MoreFragment;
import com.dorratia.stackoverflow.MoreFragment_MembersInjector;
import com.dorratia.stackoverflow.QAndAFragment;
import com.dorratia.stackoverflow.QAndAFragment_MembersInjector;
import com.dorratia.stackoverflow.QuestionsFragment;
import com.dorratia.stackoverflow.QuestionsFragment_MembersInjector;
import com.dorratia.stackoverflow.RecentQuestionsFragment;
import com.dorratia.stackoverflow.RecentQuestionsFragment_MembersInjector;
import com.dorratia.stackoverflow.RegisterActivity;
import com.dorratia.stackoverflow.RegisterActivity_MembersInjector;
import com.dorratia.stackoverflow.SettingsActivity;
import com.dorratia.stackoverflow.SettingsActivity_MembersInjector;
import com.dorratia.stackoverflow.TagSearchFragment;
import com.dorratia.stackoverflow.TagSearchFragment_MembersInjector;
import com.dorratia.stackoverflow.UserFragment;
import com.dorratia.stackoverflow.UserFragment_MembersInjector;
import com.dorratia.stackoverflow.api.AuthService;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.api.UserService;
import com.dorratia.stackoverflow.ui.AchievementsListAdapter;
import com.dorratia.stackoverflow.ui.AchievementsListAdapter_MembersInjector;
import com.dorratia.stackoverflow.ui.ClickableQuestionSpan;
import com.dorratia.stackoverflow.ui.ClickableQuestionSpan_MembersInjector;
import com.dorratia.stackoverflow.ui.FlagDialog;
import com.dorratia.stackoverflow.ui.FlagDialog_MembersInjector;
import com.dorratia.stackoverflow.ui.MarkdownToolbar;
import com.dorratia.stackoverflow.ui.MarkdownToolbar_MembersInjector;
import com.dorratia.stackoverflow.ui.QuestionsListAdapter;
import com.dorratia.stackoverflow.ui.QuestionsListAdapter_MembersInjector;
import com.dorratia.stackoverflow.ui.RegisterTaskFragment;
import com.dorratia.stackoverflow.ui.RegisterTaskFragment_MembersInjector;
import com.dorratia.stackoverflow.utils.SOGcmListener;
import com.dorratia.stackoverflow.utils.SOGcmListener_MembersInjector;
import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerDataComponent implements DataComponent {
  /**
   * One cached Bus, so every injected class that receives it posts to and subscribes on the same
   * instance.
   */
  private Provider<Bus> provideEventBusProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<SODataManager> provideDatabaseManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * The mobile pair of Retrofit providers feeds only AuthService. The prod and dev pair declared
   * further down feeds UserService and QuestionsService.
   */
  private Provider<Retrofit> provideMobileRetrofitProvider;

  private Provider<Retrofit> provideDevMobileRetrofitProvider;

  /**
   * Distinct from provideDefaultSharedPrefsProvider. This one feeds the tier and the injectors for
   * QuestionsFragment and MoreFragment.
   */
  private Provider<SharedPreferences> provideSharedPrefsProvider;

  /**
   * Cached like the rest, so the tier is read from preferences once per component. Later
   * preference changes do not reach this provider or the services already built from it.
   */
  private Provider<StacManClient.Tier> provideTierProvider;

  private Provider<AuthService> provideAuthServiceProvider;

  private Provider<Retrofit> provideProdRetrofitProvider;

  private Provider<Retrofit> provideDevRetrofitProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<Tracker> provideGoogleAnalyticsTrackerProvider;

  /**
   * Injectors are not wrapped in DoubleCheck. They receive providers rather than instances, so
   * creating one resolves no dependency.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<Prizm> providePrizmProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private Provider<QuestionsService> provideQuestionsServiceProvider;

  private MembersInjector<QuestionsFragment> questionsFragmentMembersInjector;

  private MembersInjector<QuestionsListAdapter> questionsListAdapterMembersInjector;

  private MembersInjector<JobsFragment> jobsFragmentMembersInjector;

  private MembersInjector<MoreFragment> moreFragmentMembersInjector;

  /**
   * Only QAndAFragment's injector takes this provider.
   */
  private Provider<PostCache> providePostCacheProvider;

  private MembersInjector<QAndAFragment> qAndAFragmentMembersInjector;

  private MembersInjector<InboxFragment> inboxFragmentMembersInjector;

  private MembersInjector<AchievementsFragment> achievementsFragmentMembersInjector;

  private MembersInjector<AskFragment> askFragmentMembersInjector;

  private Provider<FontCache> provideFontCacheProvider;

  /**
   * Built from the font cache. Of the injectors here, only AchievementsListAdapter's takes it.
   */
  private Provider<Typeface> provideTypefaceMediumProvider;

  private MembersInjector<AchievementsListAdapter> achievementsListAdapterMembersInjector;

  private MembersInjector<FavoriteQuestionsFragment> favoriteQuestionsFragmentMembersInjector;

  private MembersInjector<TagSearchFragment> tagSearchFragmentMembersInjector;

  private MembersInjector<DraftFragment> draftFragmentMembersInjector;

  private MembersInjector<AnswerFragment> answerFragmentMembersInjector;

  private MembersInjector<FlagDialog> flagDialogMembersInjector;

  private MembersInjector<RecentQuestionsFragment> recentQuestionsFragmentMembersInjector;

  private MembersInjector<ClickableQuestionSpan> clickableQuestionSpanMembersInjector;

  private MembersInjector<RegisterActivity> registerActivityMembersInjector;

  private Provider<StacManClient> provideStacManClientProvider;

  private MembersInjector<RegisterTaskFragment> registerTaskFragmentMembersInjector;

  /**
   * Separate binding from provideSharedPrefsProvider, and SOGcmListener's injector is its only
   * consumer here.
   */
  private Provider<SharedPreferences> provideDefaultSharedPrefsProvider;

  private MembersInjector<SOGcmListener> sOGcmListenerMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<LinkDispatchActivity> linkDispatchActivityMembersInjector;

  private MembersInjector<LoginOpenIDActivity> loginOpenIDActivityMembersInjector;

  private MembersInjector<UserFragment> userFragmentMembersInjector;

  private MembersInjector<MarkdownToolbar> markdownToolbarMembersInjector;

  /**
   * Reachable only through Builder.build, which guarantees that all three modules are non-null
   * before initialize reads them.
   */
  private DaggerDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Factories and injectors capture the provider values passed to create. A field that is still
   * null at that point would stay null inside them, which is why each provider is assigned above
   * its first consumer.
   */
  private void initialize(final Builder builder) {

    // Has no dependencies, so it can come first. The bus itself is created on the first injection
    // that needs it.
    this.provideEventBusProvider =
        DoubleCheck.provider(AppModule_ProvideEventBusFactory.create(builder.appModule));

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    // The first get of the database manager also triggers the Application provider, whose result
    // is then cached for every other consumer.
    this.provideDatabaseManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideDatabaseManagerFactory.create(
                builder.dataModule, provideApplicationProvider));

    // A single cached Gson is shared by all four Retrofit providers below.
    this.provideGsonProvider =
        DoubleCheck.provider(DataModule_ProvideGsonFactory.create(builder.dataModule));

    // The cache is built from the Application, and the client below is built from the cache. So
    // the first get on any Retrofit resolves Gson, OkHttpClient, Cache and Application in turn,
    // and later Retrofits reuse the same client and cache.
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            DataModule_ProvideOkHttpCacheFactory.create(
                builder.dataModule, provideApplicationProvider));

    // This same client instance is also injected directly into QuestionsFragment and JobsFragment.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            DataModule_ProvideOkHttpClientFactory.create(
                builder.dataModule, provideOkHttpCacheProvider));

    this.provideMobileRetrofitProvider =
        DoubleCheck.provider(
            DataModule_ProvideMobileRetrofitFactory.create(
                builder.dataModule, provideGsonProvider, provideOkHttpClientProvider));

    // Takes the same Gson and client as the mobile Retrofit. The two differ only in what the
    // DataModule factory does with them.
    this.provideDevMobileRetrofitProvider =
        DoubleCheck.provider(
            DataModule_ProvideDevMobileRetrofitFactory.create(
                builder.dataModule, provideGsonProvider, provideOkHttpClientProvider));

    this.provideSharedPrefsProvider =
        DoubleCheck.provider(AppModule_ProvideSharedPrefsFactory.create(builder.appModule));

    // Must follow provideSharedPrefsProvider because its factory captures that provider.
    this.provideTierProvider =
        DoubleCheck.provider(
            AppModule_ProvideTierFactory.create(builder.appModule, provideSharedPrefsProvider));

    // Gets the mobile pair and the tier, which is why the tier has to be assigned before this
    // step.
    this.provideAuthServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideAuthServiceFactory.create(
                builder.appModule,
                provideMobileRetrofitProvider,
                provideDevMobileRetrofitProvider,
                provideTierProvider));

    // This pair is declared after AuthService because nothing before UserService needs it.
    this.provideProdRetrofitProvider =
        DoubleCheck.provider(
            DataModule_ProvideProdRetrofitFactory.create(
                builder.dataModule, provideGsonProvider, provideOkHttpClientProvider));

    this.provideDevRetrofitProvider =
        DoubleCheck.provider(
            DataModule_ProvideDevRetrofitFactory.create(
                builder.dataModule, provideGsonProvider, provideOkHttpClientProvider));

    // Receives the prod and dev Retrofit providers in that order, matching the module's retrofit
    // then devRetrofit parameters.
    this.provideUserServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideUserServiceFactory.create(
                builder.appModule,
                provideProdRetrofitProvider,
                provideDevRetrofitProvider,
                provideTierProvider));

    // One shared tracker for every injector that reports analytics.
    this.provideGoogleAnalyticsTrackerProvider =
        DoubleCheck.provider(
            AppModule_ProvideGoogleAnalyticsTrackerFactory.create(builder.appModule));

    // MainActivity receives five shared bindings. It does not receive Prizm, so the Prizm provider
    // can be set up after this injector.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideEventBusProvider,
            provideDatabaseManagerProvider,
            provideAuthServiceProvider,
            provideUserServiceProvider,
            provideGoogleAnalyticsTrackerProvider);

    // Depends on the tier. It must be assigned before LoginActivity's injector, its first
    // consumer.
    this.providePrizmProvider =
        DoubleCheck.provider(
            AppModule_ProvidePrizmFactory.create(builder.appModule, provideTierProvider));

    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(
            provideEventBusProvider,
            provideAuthServiceProvider,
            provideUserServiceProvider,
            provideDatabaseManagerProvider,
            provideGoogleAnalyticsTrackerProvider,
            providePrizmProvider);

    // Wired like UserService from the prod and dev Retrofits and the tier, but through a separate
    // factory and cached object.
    this.provideQuestionsServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideQuestionsServiceFactory.create(
                builder.appModule,
                provideProdRetrofitProvider,
                provideDevRetrofitProvider,
                provideTierProvider));

    // QuestionsFragment gets both the tier and the same SharedPreferences the tier was read from.
    this.questionsFragmentMembersInjector =
        QuestionsFragment_MembersInjector.create(
            provideDatabaseManagerProvider,
            provideQuestionsServiceProvider,
            provideOkHttpClientProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider,
            provideTierProvider,
            provideSharedPrefsProvider);

    this.questionsListAdapterMembersInjector =
        QuestionsListAdapter_MembersInjector.create(
            provideEventBusProvider, provideDatabaseManagerProvider);

    // Gets the shared OkHttpClient directly rather than a Retrofit service.
    this.jobsFragmentMembersInjector =
        JobsFragment_MembersInjector.create(provideOkHttpClientProvider, provideEventBusProvider);

    // MoreFragment also receives the tier and its source preferences alongside AuthService and
    // Prizm.
    this.moreFragmentMembersInjector =
        MoreFragment_MembersInjector.create(
            provideEventBusProvider,
            provideDatabaseManagerProvider,
            provideAuthServiceProvider,
            provideSharedPrefsProvider,
            provideTierProvider,
            providePrizmProvider);

    // Has no dependencies and is placed just before its only consumer.
    this.providePostCacheProvider =
        DoubleCheck.provider(AppModule_ProvidePostCacheFactory.create(builder.appModule));

    // QAndAFragment is the only injector that takes the post cache.
    this.qAndAFragmentMembersInjector =
        QAndAFragment_MembersInjector.create(
            provideEventBusProvider,
            provideQuestionsServiceProvider,
            provideDatabaseManagerProvider,
            provideGoogleAnalyticsTrackerProvider,
            providePrizmProvider,
            provideTierProvider,
            providePostCacheProvider);

    this.inboxFragmentMembersInjector =
        InboxFragment_MembersInjector.create(
            provideUserServiceProvider,
            provideAuthServiceProvider,
            provideDatabaseManagerProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider,
            providePrizmProvider);

    this.achievementsFragmentMembersInjector =
        AchievementsFragment_MembersInjector.create(
            provideUserServiceProvider,
            provideAuthServiceProvider,
            provideDatabaseManagerProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider);

    this.askFragmentMembersInjector =
        AskFragment_MembersInjector.create(
            provideUserServiceProvider,
            provideDatabaseManagerProvider,
            provideQuestionsServiceProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider,
            providePrizmProvider);

    // Both style providers use builder.styleModule, which build fills with a default when none was
    // set. The font cache is built from the Application.
    this.provideFontCacheProvider =
        DoubleCheck.provider(
            StyleModule_ProvideFontCacheFactory.create(
                builder.styleModule, provideApplicationProvider));

    // The typeface comes from the font cache, so its first get builds the cache and the
    // Application if they do not exist yet.
    this.provideTypefaceMediumProvider =
        DoubleCheck.provider(
            StyleModule_ProvideTypefaceMediumFactory.create(
                builder.styleModule, provideFontCacheProvider));

    // The adapter receives only the typeface provider.
    this.achievementsListAdapterMembersInjector =
        AchievementsListAdapter_MembersInjector.create(provideTypefaceMediumProvider);

    this.favoriteQuestionsFragmentMembersInjector =
        FavoriteQuestionsFragment_MembersInjector.create(
            provideDatabaseManagerProvider,
            provideQuestionsServiceProvider,
            provideUserServiceProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider);

    this.tagSearchFragmentMembersInjector =
        TagSearchFragment_MembersInjector.create(
            provideQuestionsServiceProvider, provideEventBusProvider, provideGoogleAnalyticsTrackerProvider);

    this.draftFragmentMembersInjector =
        DraftFragment_MembersInjector.create(
            provideUserServiceProvider,
            provideDatabaseManagerProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider);

    this.answerFragmentMembersInjector =
        AnswerFragment_MembersInjector.create(
            provideUserServiceProvider,
            provideDatabaseManagerProvider,
            provideQuestionsServiceProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider,
            providePrizmProvider);

    this.flagDialogMembersInjector =
        FlagDialog_MembersInjector.create(
            provideQuestionsServiceProvider, provideDatabaseManagerProvider, provideEventBusProvider);

    this.recentQuestionsFragmentMembersInjector =
        RecentQuestionsFragment_MembersInjector.create(
            provideQuestionsServiceProvider,
            provideDatabaseManagerProvider,
            provideEventBusProvider,
            provideGoogleAnalyticsTrackerProvider);

    this.clickableQuestionSpanMembersInjector =
        ClickableQuestionSpan_MembersInjector.create(provideEventBusProvider);

    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(
            provideEventBusProvider, provideGoogleAnalyticsTrackerProvider, providePrizmProvider);

    // The StacManClient is built with the cached tier, so it keeps the tier read at its first use
    // for the component's lifetime.
    this.provideStacManClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideStacManClientFactory.create(builder.appModule, provideTierProvider));

    // Only RegisterTaskFragment receives the StacManClient.
    this.registerTaskFragmentMembersInjector =
        RegisterTaskFragment_MembersInjector.create(provideStacManClientProvider);

    // Has no dependencies. It is created here because its only consumer, SOGcmListener's injector,
    // comes next.
    this.provideDefaultSharedPrefsProvider =
        DoubleCheck.provider(
            AppModule_ProvideDefaultSharedPrefsFactory.create(builder.appModule));

    // The listener gets the database manager and the default preferences, not the preferences the
    // tier is read from.
    this.sOGcmListenerMembersInjector =
        SOGcmListener_MembersInjector.create(
            provideDatabaseManagerProvider, provideDefaultSharedPrefsProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(
            provideGoogleAnalyticsTrackerProvider,
            provideDatabaseManagerProvider,
            provideAuthServiceProvider,
            providePrizmProvider);

    // This injector and the next take only the tier provider.
    this.linkDispatchActivityMembersInjector =
        LinkDispatchActivity_MembersInjector.create(provideTierProvider);

    this.loginOpenIDActivityMembersInjector =
        LoginOpenIDActivity_MembersInjector.create(provideTierProvider);

    this.userFragmentMembersInjector =
        UserFragment_MembersInjector.create(
            provideEventBusProvider, provideDatabaseManagerProvider, provideUserServiceProvider);

    // Last step. Once initialize returns, every injector field is set and any inject method can
    // run.
    this.markdownToolbarMembersInjector =
        MarkdownToolbar_MembersInjector.create(
            provideEventBusProvider, provideAuthServiceProvider, provideDatabaseManagerProvider);
  }

  /**
   * Each inject method hands an existing object to its injector, which fills that object's fields.
   * Injecting the same object twice assigns the same cached instances again.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  /**
   * LoginActivity is the first consumer of the Prizm binding.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(QuestionsFragment questionsFragment) {
    questionsFragmentMembersInjector.injectMembers(questionsFragment);
  }

  @Override
  public void inject(QuestionsListAdapter questionsListAdapter) {
    questionsListAdapterMembersInjector.injectMembers(questionsListAdapter);
  }

  @Override
  public void inject(JobsFragment jobsFragment) {
    jobsFragmentMembersInjector.injectMembers(jobsFragment);
  }

  @Override
  public void inject(MoreFragment moreFragment) {
    moreFragmentMembersInjector.injectMembers(moreFragment);
  }

  @Override
  public void inject(QAndAFragment qAndAFragment) {
    qAndAFragmentMembersInjector.injectMembers(qAndAFragment);
  }

  @Override
  public void inject(InboxFragment inboxFragment) {
    inboxFragmentMembersInjector.injectMembers(inboxFragment);
  }

  @Override
  public void inject(AchievementsFragment achievementsFragment) {
    achievementsFragmentMembersInjector.injectMembers(achievementsFragment);
  }

  @Override
  public void inject(AskFragment askFragment) {
    askFragmentMembersInjector.injectMembers(askFragment);
  }

  @Override
  public void inject(AchievementsListAdapter achievementsListAdapter) {
    achievementsListAdapterMembersInjector.injectMembers(achievementsListAdapter);
  }

  @Override
  public void inject(FavoriteQuestionsFragment favoriteQuestionsFragment) {
    favoriteQuestionsFragmentMembersInjector.injectMembers(favoriteQuestionsFragment);
  }

  @Override
  public void inject(TagSearchFragment tagSearchFragment) {
    tagSearchFragmentMembersInjector.injectMembers(tagSearchFragment);
  }

  @Override
  public void inject(DraftFragment draftFragment) {
    draftFragmentMembersInjector.injectMembers(draftFragment);
  }

  @Override
  public void inject(AnswerFragment answerFragment) {
    answerFragmentMembersInjector.injectMembers(answerFragment);
  }

  @Override
  public void inject(FlagDialog flagDialog) {
    flagDialogMembersInjector.injectMembers(flagDialog);
  }

  @Override
  public void inject(RecentQuestionsFragment recentQuestionsFragment) {
    recentQuestionsFragmentMembersInjector.injectMembers(recentQuestionsFragment);
  }

  @Override
  public void inject(ClickableQuestionSpan clickableQuestionSpan) {
    clickableQuestionSpanMembersInjector.injectMembers(clickableQuestionSpan);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(RegisterTaskFragment registerTaskFragment) {
    registerTaskFragmentMembersInjector.injectMembers(registerTaskFragment);
  }

  /**
   * The listener is injected from the default preferences provider.
   */
  @Override
  public void inject(SOGcmListener soGcmListener) {
    sOGcmListenerMembersInjector.injectMembers(soGcmListener);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(LinkDispatchActivity linkDispatchActivity) {
    linkDispatchActivityMembersInjector.injectMembers(linkDispatchActivity);
  }

  @Override
  public void inject(LoginOpenIDActivity loginOpenIDActivity) {
    loginOpenIDActivityMembersInjector.injectMembers(loginOpenIDActivity);
  }

  @Override
  public void inject(UserFragment userFragment) {
    userFragmentMembersInjector.injectMembers(userFragment);
  }

  @Override
  public void inject(MarkdownToolbar markdownToolbar) {
    markdownToolbarMembersInjector.injectMembers(markdownToolbar);
  }

  /**
   * Collects the modules before a component exists. AppModule has no default and must be supplied,
   * while DataModule and StyleModule fall back to no-argument instances.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called. A null AppModule at build time is an error, not a
     * default.
     */
    private AppModule appModule;

    private DataModule dataModule;

    private StyleModule styleModule;

    /**
     * Private, so builder() is the only way to obtain one.
     */
    private Builder() {}

    /**
     * Each call creates a new component with its own DoubleCheck providers. Two components from
     * one builder therefore share no Bus, database manager or tier, only the module objects.
     */
    public DataComponent build() {
      // For example, builder().build() with no AppModule throws IllegalStateException naming
      // AppModule's canonical class name.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored back into the builder, so a later build reuses this same DataModule
      // rather than making another.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (styleModule == null) {
        this.styleModule = new StyleModule();
      }
      // Passes the builder itself. initialize reads the three module fields from it once, during
      // construction.
      return new DaggerDataComponent(this);
    }

    /**
     * Setters return the builder so calls can be chained before build.
     */
    public Builder appModule(AppModule appModule) {
      // A null module fails here with NullPointerException, at the call that passed it, rather
      // than later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. Calling it replaces the default DataModule that build would otherwise create.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder styleModule(StyleModule styleModule) {
      this.styleModule = Preconditions.checkNotNull(styleModule);
      return this;
    }
  }
}
