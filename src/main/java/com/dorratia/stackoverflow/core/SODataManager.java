/*
 * Keeps the signed-in user, question and answer drafts, and recently viewed questions in a local
 * SQLite database wrapped by SqlBrite, which runs queries on the io scheduler. The public queue
 * methods push writes onto the io scheduler and return at once. The list getters defer their read
 * until subscription and emit a single list. Private helpers build the ContentValues and walk the
 * Cursors. Cache and browsing-history rows hold objects serialized to blobs by CoreHelpers and
 * deserialized on read. The logged-in user is published through one shared BehaviorSubject, which
 * a lazily started SqlBrite query re-feeds after each write to the Cache table.
 */
package com.dorratia.stackoverflow.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;

import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;
import com.dorratia.shared.db.DatabaseOpenHelper;
import com.dorratia.stackoverflow.models.BrowsingHistoryItem;
import com.dorratia.stackoverflow.models.LoggedInUser;
import com.dorratia.stackoverflow.models.PostDraft;
import com.dorratia.stackoverflow.models.QuestionDetailItem;
import com.dorratia.stackoverflow.utils.Helpers;
import com.dorratia.stackoverflow.utils.Sites;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provides access to the local data cache.
 */
public class SODataManager {

    /**
     * Checked before each browsing-history insert; pruning runs when the row count is at or above
     * this value.
     */
    public static int BROWSING_HISTORY_MAX_ROWS = 300;
    /**
     * Used as the OFFSET that picks the prune boundary row, and every row whose _ID is at or below
     * that row's _ID is deleted. If rows with ids 1..300 come back in id order, the boundary is id
     * 51 and 51 rows are removed.
     */
    public static int BROWSING_HISTORY_PRUNE_AMOUNT = 50;

    /**
     * Database wrapping the underlying {@link com.dorratia.shared.db.DatabaseOpenHelper} instance
     */
    private BriteDatabase db;

    /**
     * Replays the most recent user to each new subscriber; only the query subscription started in
     * getLoggedInUser pushes values into it.
     */
    private final BehaviorSubject<LoggedInUser> loggedInUserSubject = BehaviorSubject.create();

    /**
     * Stays null until the first getLoggedInUser call and then marks that the live query has
     * already been started.
     */
    private Disposable loggedInUserDisposable;

    /**
     * Opens "so.db" through DatabaseOpenHelper; SqlBrite runs its queries and change notifications
     * on Schedulers.io().
     */
    public SODataManager(Context ctx) {
        SqlBrite sqlBrite = new SqlBrite.Builder().build();
        DatabaseOpenHelper openHelper = new DatabaseOpenHelper(ctx, "so.db");
        db = sqlBrite.wrapDatabaseHelper(openHelper, Schedulers.io());
    }

    /**
     * Will emit an observable containing the currently logged in user.
     *
     * @return an Observable that when observed will return the current logged in user.  When a new user is set or
     *         removed the user reflects that immediately.  If not logged in, LoggedInUser.ANONYMOUS will be returned.
     */
    public BehaviorSubject<LoggedInUser> getLoggedInUser() {
        // Only the first call starts the query, so every later caller shares the same subject and
        // the same subscription.
        if (loggedInUserDisposable == null) {
            loggedInUserDisposable = getLoggedInUserQuery()
                    .subscribe(query -> {
                        // Runs again after every write to the Cache table through db, including
                        // saveLoggedInUser and removeLoggedInUser.
                        Cursor c = query.run();
                        // Read before the next call, because getCacheObjectFromCursor closes the
                        // cursor.
                        int count = c.getCount();
                        Object user = getCacheObjectFromCursor(c);
                        if (user instanceof LoggedInUser) {
                            loggedInUserSubject.onNext((LoggedInUser) user);
                        } else {
                            // Covers both a missing row and a row whose blob is null or
                            // deserializes to another type.
                            loggedInUserSubject.onNext(LoggedInUser.ANONYMOUS);
                            // Exactly one row that failed to yield a LoggedInUser is deleted. That
                            // delete fires the query again, which then finds zero rows and emits
                            // ANONYMOUS a second time.
                            if (count == 1) {
                                removeLoggedInUser();
                            }
                        }
                    }, throwable -> Helpers.log(throwable.getMessage()));
        }

        return loggedInUserSubject;
    }

    /**
     * Defers the query so that each subscription reads the table afresh on an io thread and emits
     * one list, then completes.
     */
    public Observable<List<PostDraft>> getQuestionDrafts() {
        return Observable.defer(() -> {
            List<PostDraft> drafts = queryAndParseQuestionDrafts();
            // An empty table gives an empty list.
            return Observable.just(drafts != null ? drafts : new ArrayList<PostDraft>());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Works like getQuestionDrafts but reads the answer-draft table.
     */
    public Observable<List<PostDraft>> getAnswerDrafts() {
        return Observable.defer(() -> {
            List<PostDraft> drafts = queryAndParseAnswerDrafts();
            return Observable.just(drafts != null ? drafts : new ArrayList<PostDraft>());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the history rows that have a cached question and a parseable date; an empty table
     * gives an empty list.
     */
    public Observable<List<BrowsingHistoryItem>> getBrowsingHistory() {
        return Observable.defer(() -> {
            List<BrowsingHistoryItem> drafts = queryAndParseBrowsingHistory();
            return Observable.just(drafts != null ? drafts : new ArrayList<BrowsingHistoryItem>());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Fire-and-forget: the caller gets no result and no signal of when the row has been written.
     */
    public void queueNewQuestionDraft(String title, String body, String tags) {
        Observable.defer(() -> {
            insertQuestionDraft(title, body, tags);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        });
    }

    /**
     * Overwrites every column of the row whose _ID equals draftId; a draftId with no row changes
     * nothing.
     */
    public void queueUpdateQuestionDraft(int draftId, String title, String body, String tags) {
        Observable.defer(() -> {
            updateQuestionDraft(draftId, title, body, tags);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                });
    }

    public void queueRemoveQuestionDraft(int draftId) {
        Observable.defer(() -> {
            removeQuestionDraft(draftId);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        });
    }

    public void queueRemoveAnswerDraft(int draftId) {
        Observable.defer(() -> {
            removeAnswerDraft(draftId);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        });
    }

    public void queueNewAnswerDraft(int questionId, String body) {
        Observable.defer(() -> {
            insertAnswerDraft(questionId, body);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        });
    }

    public void queueUpdateAnswerDraft(int draftId, int questionId, String body) {
        Observable.defer(() -> {
            updateAnswerDraft(draftId, questionId, body);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                });
    }

    /**
     * Runs the delete, the prune and the insert in sequence on a single io thread.
     */
    public void queueBrowsingHistoryView(QuestionDetailItem question) {
        Observable.defer(() -> {
            addBrowsingHistoryView(question);
            return Observable.just(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
        });
    }

    private Observable<SqlBrite.Query> getLoggedInUserQuery() {
        // Uses the same SELECT as queryCache, but createQuery registers it against the Cache table
        // so that it re-emits after changes.
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", Cache.TableName, Cache.Type);
        return db.createQuery(Cache.TableName, sql, CacheKeys.LoggedInUser);
    }

    /**
     * @return null if no logged in user is cached, LoggedinUser otherwise
     */
    @Nullable
    public LoggedInUser getCachedLoggedInUser() {
        // The blob is cast to LoggedInUser here, where the call returns. Null comes back when
        // there is no row or the blob is null.
        return getObjectFromCache(SODataManager.CacheKeys.LoggedInUser);
    }

    public void saveLoggedInUser(LoggedInUser loggedInUser) {
        insertObjectIntoCache(SODataManager.CacheKeys.LoggedInUser, loggedInUser);
    }

    public void removeLoggedInUser() {
        // Deletes every Cache row with this key, and SqlBrite then re-runs the logged-in-user
        // query.
        db.delete(Cache.TableName,
                Cache.Type + " = ?",
                SODataManager.CacheKeys.LoggedInUser);
    }

    /**
     * Counts the matching rows and closes the cursor before returning.
     */
    private boolean hasObjectInCache(String key) {
        Cursor c = queryCache(key);
        int count = c.getCount();
        c.close();
        return count > 0;
    }

    /**
     * The cast is unchecked, so a stored object of another type fails only when the caller's
     * declared type is checked.
     */
    private <T extends Serializable> T getObjectFromCache(String key) {
        Cursor c = queryCache(key);
        T obj = (T) getCacheObjectFromCursor(c);
        return obj;
    }

    private void insertQuestionDraft(String title, String body, String tags) {
        ContentValues cv = new ContentValues();
        cv.put(QuestionDrafts.Title, title);
        cv.put(QuestionDrafts.Draft, body);
        cv.put(QuestionDrafts.Tags, tags);
        // The site column is always set to the StackOverflow API parameter, whatever the caller
        // passes.
        cv.put(QuestionDrafts.SiteName, Sites.StackOverflow.getApiSiteParameter());
        db.insert(QuestionDrafts.TableName, cv);
    }

    private void updateQuestionDraft(int draftId, String title, String body, String tags) {
        ContentValues cv = new ContentValues();
        cv.put(QuestionDrafts.Title, title);
        cv.put(QuestionDrafts.Draft, body);
        cv.put(QuestionDrafts.Tags, tags);
        cv.put(QuestionDrafts.SiteName, Sites.StackOverflow.getApiSiteParameter());
        // draftId is bound as a string argument for the _ID match.
        db.update(QuestionDrafts.TableName, cv, QuestionDrafts._ID + " = ?", "" + draftId);
    }

    public void removeQuestionDraft(int draftId) {
        db.delete(QuestionDrafts.TableName, QuestionDrafts._ID + " = ?", "" + draftId);
    }

    public void removeAnswerDraft(int draftId) {
        db.delete(AnswerDrafts.TableName, AnswerDrafts._ID + " = ?", "" + draftId);
    }

    private void insertAnswerDraft(int questionId, String body) {
        ContentValues cv = new ContentValues();
        // Unlike question drafts, answer drafts carry no title or tags, only the question they
        // answer.
        cv.put(AnswerDrafts.QuestionId, questionId);
        cv.put(AnswerDrafts.Draft, body);
        cv.put(AnswerDrafts.SiteName, Sites.StackOverflow.getApiSiteParameter());
        db.insert(AnswerDrafts.TableName, cv);
    }

    private void updateAnswerDraft(int draftId, int questionId, String body) {
        ContentValues cv = new ContentValues();
        cv.put(AnswerDrafts.QuestionId, questionId);
        cv.put(AnswerDrafts.Draft, body);
        cv.put(AnswerDrafts.SiteName, Sites.StackOverflow.getApiSiteParameter());
        db.update(AnswerDrafts.TableName, cv, AnswerDrafts._ID + " = ?", "" + draftId);
    }

    public void removeAllDrafts() {
        // A null where clause deletes every row in the table.
        db.delete(QuestionDrafts.TableName, null);
        db.delete(AnswerDrafts.TableName, null);
    }

    public void removeAllBrowsingHistory() {
        db.delete(BrowsingHistory.TableName, null);
    }

    private void addBrowsingHistoryView(QuestionDetailItem question) {
        // Deleting first keeps at most one row per question, so viewing a question again replaces
        // its old row with a new one.
        removeBrowsingHistoryForQuestion(question.getQuestionId());
        // Pruning happens before the insert, so the count excludes the new row. At 300 rows, 51
        // may be removed and the table ends at 250 after the insert.
        pruneBrowsingHistoryIfNeeded();
        // The whole question object is stored as a blob so that history can be shown without a
        // network fetch.
        byte[] cachedBytes = CoreHelpers.serializeObject(question);
        ContentValues cv = new ContentValues();
        cv.put(BrowsingHistory.QuestionId, question.getQuestionId());
        cv.put(BrowsingHistory.CachedQuestion, cachedBytes);

        db.insert(BrowsingHistory.TableName, cv);
    }

    public void removeBrowsingHistoryForQuestion(int questionId) {
        db.delete(BrowsingHistory.TableName, BrowsingHistory.QuestionId + " = ?",
                "" + questionId);
    }

    private void pruneBrowsingHistoryIfNeeded() {
        String countSql = "SELECT COUNT(*) FROM " + BrowsingHistory.TableName;
        Cursor countCursor = db.query(countSql);
        // An empty result skips the prune entirely.
        if (countCursor.moveToFirst()) {
            int count = countCursor.getInt(0);
            countCursor.close();
            if (count >= BROWSING_HISTORY_MAX_ROWS) {
                // Takes the _ID of the row at position PRUNE_AMOUNT, that is, the 51st row
                // returned, as the deletion boundary.
                String pruneBoundaryIdQuery = "SELECT " + BaseColumns._ID + " FROM " +
                        BrowsingHistory.TableName + " LIMIT 1 OFFSET " +
                        BROWSING_HISTORY_PRUNE_AMOUNT;
                Cursor rowCursor = db.query(pruneBoundaryIdQuery);
                // When fewer rows than PRUNE_AMOUNT + 1 are returned, no boundary is found and
                // nothing is deleted.
                if (rowCursor.moveToFirst()) {
                    int rowId = rowCursor.getInt(0);
                    rowCursor.close();
                    db.delete(BrowsingHistory.TableName, BaseColumns._ID + " <= ?",
                            "" + rowId);
                }
            }
        }
    }

    @Nullable
    private List<PostDraft> queryAndParseQuestionDrafts() {
        String sql = String.format("SELECT * FROM %s", QuestionDrafts.TableName);
        Cursor c = db.query(sql);
        List<PostDraft> drafts;
        // No rows yields null rather than an empty list; getQuestionDrafts emits an empty list then.
        if (c.getCount() == 0) {
            c.close();
            drafts = null;
        } else {
            drafts = new ArrayList<>();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // Column indexes are looked up by name on each row, so column order in the
                    // table does not matter.
                    int rowId = c.getInt(c.getColumnIndex(BaseColumns._ID));
                    String title = c.getString(c.getColumnIndex(QuestionDrafts.Title));
                    String body = c.getString(c.getColumnIndex(QuestionDrafts.Draft));
                    String tags = c.getString(c.getColumnIndex(QuestionDrafts.Tags));
                    drafts.add(PostDraft.forQuestion(rowId, title, body, tags));
                    c.moveToNext();
                }
            }
            c.close();
        }
        return drafts;
    }

    @Nullable
    private List<PostDraft> queryAndParseAnswerDrafts() {
        String sql = String.format("SELECT * FROM %s", AnswerDrafts.TableName);
        Cursor c = db.query(sql);
        List<PostDraft> drafts;
        // Same null-for-empty contract as the question-draft parser.
        if (c.getCount() == 0) {
            c.close();
            drafts = null;
        } else {
            drafts = new ArrayList<>();
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    int rowId = c.getInt(c.getColumnIndex(BaseColumns._ID));
                    int qId = c.getInt(c.getColumnIndex(AnswerDrafts.QuestionId));
                    String body = c.getString(c.getColumnIndex(AnswerDrafts.Draft));
                    // Each row becomes an answer draft that keeps its row id, so it can later be
                    // updated or removed by that id.
                    drafts.add(PostDraft.forAnswer(rowId, qId, body));
                    c.moveToNext();
                }
            }
            c.close();
        }
        return drafts;
    }

    @Nullable
    private List<BrowsingHistoryItem> queryAndParseBrowsingHistory() {
        String sql = String.format("SELECT * FROM %s", BrowsingHistory.TableName);
        Cursor c = db.query(sql);
        List<BrowsingHistoryItem> history;
        if (c.getCount() == 0) {
            c.close();
            history = null;
        } else {
            history = new ArrayList<>();
            // One formatter serves every row; Date text must match this pattern exactly or the row
            // is skipped.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    String dateStr = c.getString(c.getColumnIndex(BrowsingHistory.Date));
                    Date date;
                    byte[] cachedBytes = c.getBlob(c.getColumnIndex(BrowsingHistory.CachedQuestion));
                    // Rows with a null blob are silently left out of the result.
                    if (cachedBytes != null) {
                        try {
                            date = formatter.parse(dateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            // Advancing before continue is needed, or the loop would stay on the
                            // same row forever.
                            c.moveToNext();
                            continue;
                        }
                        // The blob must deserialize to a QuestionDetailItem, as
                        // addBrowsingHistoryView writes it.
                        QuestionDetailItem cachedQuestion = (QuestionDetailItem) CoreHelpers.deserializeObject(cachedBytes);
                        history.add(new BrowsingHistoryItem(date, cachedQuestion));
                    }
                    c.moveToNext();
                }
            }
            c.close();
        }
        return history;
    }

    /**
     * Reads only the first row's Data blob. Returns null for a null cursor, an empty cursor or a
     * null blob, and closes any non-null cursor it is given.
     */
    private Object getCacheObjectFromCursor(Cursor c) {
        Object o = null;
        if (c == null) {
            return o;
        }

        if (!c.moveToFirst()) {
            c.close();
            return o;
        }

        byte[] objectBytes = c.getBlob(c.getColumnIndex(Cache.Data));
        c.close();
        if (objectBytes != null) {
            o = CoreHelpers.deserializeObject(objectBytes);
        }

        return o;
    }

    /**
     * Does a delete and insert (no update)
     */
    private void insertObjectIntoCache(String key, Serializable data) {
        //first delete 'em all
        db.delete(Cache.TableName,
                Cache.Type + " = ?",
                key);

        //serialize object
        byte[] objectBytes = CoreHelpers.serializeObject(data);
        // After the delete above, this insert leaves exactly one row for the key.
        ContentValues cv = new ContentValues();
        cv.put(Cache.Type, key);
        cv.put(Cache.Data, objectBytes);
        db.insert(Cache.TableName, cv);
    }

    private Cursor queryCache(String key) {
        // The key is bound as a query argument rather than spliced into the SQL text.
        String sql = String.format("SELECT * FROM %s WHERE %s = ?", Cache.TableName, Cache.Type);
        return db.query(sql, key);
    }

    /**
     * Values stored in the Cache table's Type column to tell cached objects apart.
     */
    public static class CacheKeys {
        public static String LoggedInUser = "LoggedInUser";
    }

    /**
     * Key/value table: Type holds a CacheKeys string and Data holds the serialized object.
     */
    private static class Cache {
        static final String TableName = "Cache";

        static final String Data = "Data";
        static final String Type = "Type";
    }

    /**
     * BaseColumns supplies the _ID column that the draft id refers to.
     */
    private static class QuestionDrafts implements BaseColumns {
        static final String TableName = "QuestionDraft";

        static final String SiteName = "SiteName";
        static final String Title = "Title";
        static final String Tags = "Tags";
        static final String Draft = "Draft";
    }

    private static class AnswerDrafts implements BaseColumns {
        static final String TableName = "AnswerDraft";

        static final String SiteName = "SiteName";
        static final String QuestionId = "QuestionId";
        static final String Draft = "Draft";
    }

    /**
     * This class writes no Date value itself; the parser reads whatever text the column holds,
     * using the yyyy-MM-dd HH:mm:ss pattern.
     */
    private static class BrowsingHistory implements BaseColumns {
        static final String TableName = "BrowsingHistory";

        static final String QuestionId = "QuestionId";
        static final String CachedQuestion = "CachedQuestion";
        static final String Date = "Date";
    }
}
