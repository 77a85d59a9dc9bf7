/*
 * Fills the dependency fields of a QAndAFragment from seven javax.inject Providers, under Dagger's
 * MembersInjector contract. The providers are captured once, by the constructor or by create.
 * injectMembers then calls get on each of them and writes the results into package-visible fields
 * of the fragment. It asks the providers again on every call; whether that yields new or shared
 * objects is up to each provider. The static injectM methods each set a single field from a
 * provider passed in, without needing an injector instance.
 */
package com.dorratia.stackoverflow;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.PostCache;
import com.dorratia.stackoverflow.core.Prizm;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QAndAFragment_MembersInjector implements MembersInjector<QAndAFragment> {

    /**
     * Each provider field is final and set once in the constructor, and injectMembers reads all
     * seven.
     */
    private final Provider<Bus> mEventBusProvider;

    private final Provider<QuestionsService> mQuestionsServiceProvider;

    private final Provider<SODataManager> mDbManagerProvider;

    private final Provider<Tracker> mGATrackerProvider;

    private final Provider<Prizm> mPrizmProvider;

    private final Provider<StacManClient.Tier> mApiTierProvider;

    private final Provider<PostCache> mPostCacheProvider;

    public QAndAFragment_MembersInjector(
            Provider<Bus> mEventBusProvider,
            Provider<QuestionsService> mQuestionsServiceProvider,
            Provider<SODataManager> mDbManagerProvider,
            Provider<Tracker> mGATrackerProvider,
            Provider<Prizm> mPrizmProvider,
            Provider<StacManClient.Tier> mApiTierProvider,
            Provider<PostCache> mPostCacheProvider) {
        // These asserts are checked only when Java assertions are enabled at runtime. Otherwise a
        // null provider is stored as-is and fails with NullPointerException at its get call in
        // injectMembers.
        assert mEventBusProvider != null;
        this.mEventBusProvider = mEventBusProvider;
        assert mQuestionsServiceProvider != null;
        this.mQuestionsServiceProvider = mQuestionsServiceProvider;
        assert mDbManagerProvider != null;
        this.mDbManagerProvider = mDbManagerProvider;
        assert mGATrackerProvider != null;
        this.mGATrackerProvider = mGATrackerProvider;
        assert mPrizmProvider != null;
        this.mPrizmProvider = mPrizmProvider;
        assert mApiTierProvider != null;
        this.mApiTierProvider = mApiTierProvider;
        assert mPostCacheProvider != null;
        this.mPostCacheProvider = mPostCacheProvider;
    }

    /**
     * Takes the same arguments, in the same order, as the constructor and returns a new injector
     * on each call.
     */
    public static MembersInjector<QAndAFragment> create(
            Provider<Bus> mEventBusProvider,
            Provider<QuestionsService> mQuestionsServiceProvider,
            Provider<SODataManager> mDbManagerProvider,
            Provider<Tracker> mGATrackerProvider,
            Provider<Prizm> mPrizmProvider,
            Provider<StacManClient.Tier> mApiTierProvider,
            Provider<PostCache> mPostCacheProvider) {
        return new QAndAFragment_MembersInjector(
                mEventBusProvider,
                mQuestionsServiceProvider,
                mDbManagerProvider,
                mGATrackerProvider,
                mPrizmProvider,
                mApiTierProvider,
                mPostCacheProvider);
    }

    @Override
    public void injectMembers(QAndAFragment instance) {
        // A null fragment is rejected up front with an explicit message, before any provider's get
        // is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are written in declaration order. If a provider's get throws, the fields before
        // it are already set and those after it keep their old values.
        instance.mEventBus = mEventBusProvider.get();
        instance.mQuestionsService = mQuestionsServiceProvider.get();
        instance.mDbManager = mDbManagerProvider.get();
        instance.mGATracker = mGATrackerProvider.get();
        instance.mPrizm = mPrizmProvider.get();
        instance.mApiTier = mApiTierProvider.get();
        instance.mPostCache = mPostCacheProvider.get();
    }

    /**
     * Sets only mEventBus and does no null check, so a null instance throws NullPointerException
     * on the assignment. The other static injectM methods follow the same pattern for their one
     * field each.
     */
    public static void injectMEventBus(QAndAFragment instance, Provider<Bus> mEventBusProvider) {
        instance.mEventBus = mEventBusProvider.get();
    }

    public static void injectMQuestionsService(
            QAndAFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
        instance.mQuestionsService = mQuestionsServiceProvider.get();
    }

    public static void injectMDbManager(
            QAndAFragment instance, Provider<SODataManager> mDbManagerProvider) {
        instance.mDbManager = mDbManagerProvider.get();
    }

    public static void injectMGATracker(QAndAFragment instance, Provider<Tracker> mGATrackerProvider) {
        instance.mGATracker = mGATrackerProvider.get();
    }

    public static void injectMPrizm(QAndAFragment instance, Provider<Prizm> mPrizmProvider) {
        instance.mPrizm = mPrizmProvider.get();
    }

    /**
     * The injected value is of type StacManClient.Tier and is copied as returned by the provider.
     */
    public static void injectMApiTier(QAndAFragment instance, Provider<StacManClient.Tier> mApiTierProvider) {
        instance.mApiTier = mApiTierProvider.get();
    }

    public static void injectMPostCache(
            QAndAFragment instance, Provider<PostCache> mPostCacheProvider) {
        instance.mPostCache = mPostCacheProvider.get();
    }
}
