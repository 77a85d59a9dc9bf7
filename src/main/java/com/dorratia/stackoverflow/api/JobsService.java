/*
 * Retrofit contract that fetches the job list with a GET on the jobs path, relative to the base
 * URL.
 */
package com.dorratia.stackoverflow.api;

import com.dorratia.stackoverflow.models.JobItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface JobsService {
    @GET("jobs")
    Observable<List<JobItem>> listJobs();
}
