package com.dorratia.stackoverflow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.dorratia.stackoverflow.api.JobsService;
import com.dorratia.stackoverflow.api.MockJobsService;
import com.dorratia.stackoverflow.core.events.ModifyDisplayHomeAsUpEvent;
import com.dorratia.stackoverflow.core.events.QuestionsJobContainerCreatedEvent;
import com.dorratia.stackoverflow.core.events.UpdateToolbarTitleEvent;
import com.dorratia.stackoverflow.ui.QuestionsListJobsAdapter;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The list of job ads. It fills every jobs container handed over the bus while it is started, its
 * own list included.
 */
public class JobsFragment extends Fragment {

    @Inject OkHttpClient mOkHttpClient;
    @Inject Bus mEventBus;

    private RecyclerView mRecyclerView;
    /** The title of the screen below, given back on leaving: the inbox and achievements set none. */
    private CharSequence mPreviousTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SOApp.get(this).getDataComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            container.clearDisappearingChildren();
        }

        // Kept with the fragment, so a return from the back stack shows the loaded list again.
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(inflater.getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        }
        return mRecyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.register(this);
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(true));
        mPreviousTitle = ((AppCompatActivity) getActivity()).getSupportActionBar().getTitle();
        mEventBus.post(new UpdateToolbarTitleEvent("Jobs"));

        if (mRecyclerView.getAdapter() == null) {
            mEventBus.post(new QuestionsJobContainerCreatedEvent(mRecyclerView));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.post(new ModifyDisplayHomeAsUpEvent(false));
        mEventBus.post(new UpdateToolbarTitleEvent(mPreviousTitle == null ? "" : mPreviousTitle.toString()));
        mEventBus.unregister(this);
    }

    /**
     * Loads the jobs into the container; the offline list stands in when the request fails.
     */
    @Subscribe
    public void onJobsContainerCreated(QuestionsJobContainerCreatedEvent event) {
        QuestionsListJobsAdapter adapter = new QuestionsListJobsAdapter();
        event.getRecyclerView().setAdapter(adapter);

        getJobsService().listJobs()
                .onErrorResumeNext(new MockJobsService().listJobs())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setJobs, throwable -> Helpers.log(throwable));
    }

    private JobsService getJobsService() {
        return new Retrofit.Builder()
                .baseUrl("https://mobile.dorratia.com/1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build()
                .create(JobsService.class);
    }
}
