/*
 * Disk-backed cache of question detail items kept in a DiskLruCache under "post_cache" in the app
 * cache directory. Each item is serialized to bytes and stored under "qf_" followed by the
 * question id. Reads and writes run on the io scheduler and deliver results on the main thread,
 * and queueSaveQuestionDetail is fire-and-forget. If opening fails in the constructor, cache stays
 * null, reads complete empty and saves do nothing. Because the app version code is passed as the
 * cache version, DiskLruCache discards stored entries after an upgrade.
 */
package com.dorratia.stackoverflow.core;

import com.jakewharton.disklrucache.DiskLruCache;
import com.dorratia.stackoverflow.SOApp;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.utils.Helpers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PostCache {

    private static final String QUESTION_LIST_FORMAT = "ql_%s";
    /**
     * For example, question 42 is stored under the key "qf_42".
     */
    private static final String QUESTION_DETAIL_FORMAT = "qf_%s";
    private static final String ANSWER_CACHE_FORMAT = "a_%s";
    /**
     * Limit in bytes; beyond it DiskLruCache evicts the least recently used entries.
     */
    private static final int MAX_SIZE = 20 * 1024 * 1024; // 20 MB

    private DiskLruCache cache;

    PostCache(SOApp app) {
        File cachePath = new File(app.getCacheDir(), "post_cache");

        try {
            // A value count of 1 means each entry holds a single stream, which is read and written
            // at index 0.
            cache = DiskLruCache.open(cachePath, app.getAppVersionCode(), 1, MAX_SIZE);
        } catch (IOException e) {
            Helpers.log("Unable to create post cache");
            Helpers.log(e.getMessage());
        }
    }

    public Observable<QuestionDetailItem> getQuestion(int questionId) {
        // defer postpones the disk read until subscription, so it runs on the io thread and not on
        // the caller's thread.
        return Observable.defer(() -> {
            QuestionDetailItem item = getQuestionSync(questionId);
            Observable<QuestionDetailItem> observable;

            if(item == null) {
                // A cache miss completes without emitting anything, so subscribers see only
                // onComplete.
                observable = Observable.empty();
            } else {
                // Flags the item so that consumers can tell cached data from fresh data.
                item.setFromCache(true);
                observable = Observable.just(item);
            }

            return observable;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    public void queueSaveQuestionDetail(QuestionDetailItem item) {
        // The subscribe below is what starts the work; without it nothing would be written.
        Observable.defer(() -> {
            saveQuestion(item, String.format(QUESTION_DETAIL_FORMAT, item.getQuestionId()));
            return Observable.just(true);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(s -> { /* noop */ });
    }

    private QuestionDetailItem getQuestionSync(int questionId) {
        return cache != null ? getQuestionOrNull(questionId) : null;
    }

    private void saveQuestion(QuestionDetailItem item, String key) {
        if (cache == null) {
            return;
        }
        try {
            // edit returns null while another edit on the same key is open, and in that case this
            // save is skipped.
            DiskLruCache.Editor e = cache.edit(key);
            if (e == null) {
                return;
            }
            try {
                OutputStream os = e.newOutputStream(0);
                try {
                    byte[] objectBytes = CoreHelpers.serializeObject(item);
                    os.write(objectBytes);
                } finally {
                    os.close();
                }
            } catch (IOException ex) {
                // Aborting discards the partial write so that the previously committed value stays
                // readable; the rethrow sends the error to the log below.
                e.abort();
                throw ex;
            }
            // Until commit, get does not see the new value.
            e.commit();
        } catch (IOException e) {
            Helpers.log("Unable to save question to post cache: " + e.getMessage());
        }
    }

    private QuestionDetailItem getQuestionOrNull(int questionId) {
        QuestionDetailItem item;
        String key = String.format(QUESTION_DETAIL_FORMAT, questionId);

        try {
            // A null snapshot means no committed entry exists for this key.
            DiskLruCache.Snapshot s = cache.get(key);

            if (s == null) {
                item = null;
            } else {
                InputStream is = s.getInputStream(0);
                byte[] objectBytes = CoreHelpers.readBytesFromStream(is);
                is.close();
                s.close();

                if (objectBytes == null) {
                    item = null;
                } else {
                    // The cast relies on the bytes under a "qf_" key having been written by
                    // saveQuestion.
                    item = (QuestionDetailItem) CoreHelpers.deserializeObject(objectBytes);
                    if (item == null) {
                        item = null;
                    }
                }
            }
        } catch (IOException e) {
            // Read errors are treated as a cache miss, so the caller sees an empty result.
            e.printStackTrace();
            item = null;
        }
        return item;
    }

}
