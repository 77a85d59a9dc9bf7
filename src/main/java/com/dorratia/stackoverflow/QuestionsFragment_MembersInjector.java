/*
 * Fills the dependency fields of a QuestionsFragment from seven Providers, among them an
 * OkHttpClient and SharedPreferences, under Dagger's MembersInjector contract. The constructor or
 * create stores the providers. injectMembers then pulls a value from each and assigns it to the
 * fragment's package-visible fields. Each static injectM method sets one field from a
 * caller-supplied provider, independent of any injector instance. The provider order here differs
 * from the QAndAFragment injector, so arguments must follow this constructor's order.
 */
package com.dorratia.stackoverflow;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.dorratia.stackoverflow.api.QuestionsService;
import com.dorratia.stackoverflow.core.SODataManager;
import com.dorratia.stacman.StacManClient;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class QuestionsFragment_MembersInjector implements MembersInjector<QuestionsFragment> {

    /**
     * All seven provider fields are final, set once at construction, and read on every
     * injectMembers call.
     */
    private final Provider<SODataManager> mDbManagerProvider;

    private final Provider<QuestionsService> mQuestionsServiceProvider;

    private final Provider<OkHttpClient> mOkHttpClientProvider;

    private final Provider<Bus> mEventBusProvider;

    private final Provider<Tracker> mGATrackerProvider;

    private final Provider<StacManClient.Tier> mApiTierProvider;

    private final Provider<SharedPreferences> mPrefsProvider;

    public QuestionsFragment_MembersInjector(
            Provider<SODataManager> mDbManagerProvider,
            Provider<QuestionsService> mQuestionsServiceProvider,
            Provider<OkHttpClient> mOkHttpClientProvider,
            Provider<Bus> mEventBusProvider,
            Provider<Tracker> mGATrackerProvider,
            Provider<StacManClient.Tier> mApiTierProvider,
            Provider<SharedPreferences> mPrefsProvider) {
        // Enforced only when Java assertions are enabled. Otherwise a null provider is accepted
        // here and fails later, when injectMembers calls get on it.
        assert mDbManagerProvider != null;
        this.mDbManagerProvider = mDbManagerProvider;
        assert mQuestionsServiceProvider != null;
        this.mQuestionsServiceProvider = mQuestionsServiceProvider;
        assert mOkHttpClientProvider != null;
        this.mOkHttpClientProvider = mOkHttpClientProvider;
        assert mEventBusProvider != null;
        this.mEventBusProvider = mEventBusProvider;
        assert mGATrackerProvider != null;
        this.mGATrackerProvider = mGATrackerProvider;
        assert mApiTierProvider != null;
        this.mApiTierProvider = mApiTierProvider;
        assert mPrefsProvider != null;
        this.mPrefsProvider = mPrefsProvider;
    }

    /**
     * Takes the same arguments, in the same order, as the constructor. Swapping two providers of
     * the same type would not be caught by the compiler.
     */
    public static MembersInjector<QuestionsFragment> create(
            Provider<SODataManager> mDbManagerProvider,
            Provider<QuestionsService> mQuestionsServiceProvider,
            Provider<OkHttpClient> mOkHttpClientProvider,
            Provider<Bus> mEventBusProvider,
            Provider<Tracker> mGATrackerProvider,
            Provider<StacManClient.Tier> mApiTierProvider,
            Provider<SharedPreferences> mPrefsProvider) {
        return new QuestionsFragment_MembersInjector(
                mDbManagerProvider,
                mQuestionsServiceProvider,
                mOkHttpClientProvider,
                mEventBusProvider,
                mGATrackerProvider,
                mApiTierProvider,
                mPrefsProvider);
    }

    @Override
    public void injectMembers(QuestionsFragment instance) {
        // Rejects a null fragment with a descriptive NullPointerException before any provider is
        // asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get runs on every injection. An exception from one provider leaves the earlier
        // fields assigned and the later ones untouched.
        instance.mDbManager = mDbManagerProvider.get();
        instance.mQuestionsService = mQuestionsServiceProvider.get();
        instance.mOkHttpClient = mOkHttpClientProvider.get();
        instance.mEventBus = mEventBusProvider.get();
        instance.mGATracker = mGATrackerProvider.get();
        instance.mApiTier = mApiTierProvider.get();
        instance.mPrefs = mPrefsProvider.get();
    }

    /**
     * Sets only mDbManager. There is no null check, so a null instance throws NullPointerException
     * on the assignment.
     */
    public static void injectMDbManager(
            QuestionsFragment instance, Provider<SODataManager> mDbManagerProvider) {
        instance.mDbManager = mDbManagerProvider.get();
    }

    public static void injectMQuestionsService(
            QuestionsFragment instance, Provider<QuestionsService> mQuestionsServiceProvider) {
        instance.mQuestionsService = mQuestionsServiceProvider.get();
    }

    public static void injectMOkHttpClient(
            QuestionsFragment instance, Provider<OkHttpClient> mOkHttpClientProvider) {
        instance.mOkHttpClient = mOkHttpClientProvider.get();
    }

    public static void injectMEventBus(QuestionsFragment instance, Provider<Bus> mEventBusProvider) {
        instance.mEventBus = mEventBusProvider.get();
    }

    public static void injectMGATracker(
            QuestionsFragment instance, Provider<Tracker> mGATrackerProvider) {
        instance.mGATracker = mGATrackerProvider.get();
    }

    public static void injectMApiTier(QuestionsFragment instance, Provider<StacManClient.Tier> mApiTierProvider) {
        instance.mApiTier = mApiTierProvider.get();
    }

    /**
     * Sets only mPrefs with whatever SharedPreferences the provider returns.
     */
    public static void injectMPrefs(
            QuestionsFragment instance, Provider<SharedPreferences> mPrefsProvider) {
        instance.mPrefs = mPrefsProvider.get();
    }
}
