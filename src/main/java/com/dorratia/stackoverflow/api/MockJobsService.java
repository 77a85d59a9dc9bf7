/*
 * Serves job listings without a network by parsing a fixed JSON array into JobItem objects and
 * returning them in random order. Because it implements JobsService, it can stand in for the
 * Retrofit-built service. Parsing happens once per instance in field initializers, which run in
 * textual order, so mGson exists before mItems is built. Each listJobs call then shuffles a copy
 * of that parsed list.
 */
package com.dorratia.stackoverflow.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorratia.stackoverflow.models.JobItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MockJobsService implements JobsService {

    /**
     * Default Gson settings; how keys such as visa_sponsor land on JobItem depends on that class's
     * field names or annotations.
     */
    private Gson mGson = new Gson();

    /**
     * Five entries with uneven fields: the second has no image, the third no company, and only the
     * first and last have a salary. Gson leaves a field unset when its key is absent, so consumers
     * must tolerate those gaps.
     */
    public static final String STATIC_JOBS_LIST = "[\n" +
            "    {\n" +
            "      \"image\": \"http://i.stack.imgur.com/OHWgd.png\",\n" +
            "      \"link\": \"http://jobs.example/jobs/121873/sr-ios-developer-acme-apps\",\n" +
            "      \"title\": \"Sr. iOS Developer\",\n" +
            "      \"company\": \"Acme Apps\",\n" +
            "      \"location\": \"West Hollywood, CA\",\n" +
            "      \"salary\": \"$150,000 - 210,000 / Provides Equity\",\n" +
            "      \"remote\": false,\n" +
            "      \"relocation\": true,\n" +
            "      \"visa_sponsor\": true,\n" +
            "      \"tags\": [\n" +
            "        \"objective-c\",\n" +
            "        \"ios\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"link\": \"http://jobs.example/jobs/122303/ios-mobile-application-developer-northwind-labs\",\n" +
            "      \"title\": \"iOS Mobile Application Developer\",\n" +
            "      \"company\": \"Northwind Labs\",\n" +
            "      \"location\": \"Los Angeles, CA\",\n" +
            "      \"remote\": true,\n" +
            "      \"tags\": [\n" +
            "        \"ios\",\n" +
            "        \"swift\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"image\": \"http://i.stack.imgur.com/9pWhN.jpg\",\n" +
            "      \"link\": \"http://jobs.example/jobs/44396/senior-mobile-developer\",\n" +
            "      \"title\": \"Senior Mobile Developer\",\n" +
            "      \"location\": \"Logan, UT\",\n" +
            "      \"remote\": true,\n" +
            "      \"tags\": [\n" +
            "        \"ios\",\n" +
            "        \"xamarin\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"image\": \"http://i.stack.imgur.com/Z6FRA.jpg\",\n" +
            "      \"link\": \"http://jobs.example/jobs/122633/mobile-tech-lead-contoso-health\",\n" +
            "      \"title\": \"Mobile Tech Lead\",\n" +
            "      \"company\": \"Contoso Health\",\n" +
            "      \"location\": \"Irvine, CA\",\n" +
            "      \"remote\": false,\n" +
            "      \"relocation\": false,\n" +
            "      \"visa_sponsor\": false,\n" +
            "      \"tags\": [\n" +
            "        \"ios\",\n" +
            "        \"objective-c\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"image\": \"http://i.stack.imgur.com/QHUD4.jpg\",\n" +
            "      \"link\": \"http://jobs.example/jobs/104004/director-mobile-applications-fabrikam-finance\",\n" +
            "      \"title\": \"Director, Mobile Applications\",\n" +
            "      \"company\": \"Fabrikam Finance Ltd\",\n" +
            "      \"location\": \"Pasadena, CA\",\n" +
            "      \"salary\": \"$130,000 - $150,000\",\n" +
            "      \"remote\": false,\n" +
            "      \"relocation\": true,\n" +
            "      \"visa_sponsor\": false,\n" +
            "      \"tags\": [\n" +
            "        \"ios\",\n" +
            "        \"swift\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]";

    /**
     * The anonymous TypeToken subclass keeps the List<JobItem> type that erasure would otherwise
     * lose. With a raw List, Gson would produce generic maps instead of JobItem objects. This
     * initializer must stay below mGson, or it would run while mGson is still null.
     */
    List<JobItem> mItems = mGson.fromJson(
            STATIC_JOBS_LIST,
            new TypeToken<List<JobItem>>() {
            }.getType());

    @Override
    public Observable<List<JobItem>> listJobs() {
        // Shuffles a fresh copy of the shared list, so lists that earlier subscribers already
        // received keep their order, and just() emits it once and then completes.
        List<JobItem> items = new ArrayList<>(mItems);
        // The default random source gives a new order on each call; five items allow 120 orders.
        Collections.shuffle(items);
        // The copy is shallow, so every returned list holds the same JobItem objects, and changing
        // one item shows up in later results.
        return Observable.just(items);
    }
}
