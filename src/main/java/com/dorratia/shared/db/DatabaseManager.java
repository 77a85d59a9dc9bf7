package com.dorratia.shared.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;

import com.dorratia.shared.PostDraft;
import com.dorratia.stacman.Site;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Responsible for managing database access in da app
 */
public class DatabaseManager {
    /**
     * One instance per process; it keeps the writable database open for as long as the process
     * lives.
     */
    private static DatabaseManager sInstance;

    private DatabaseOpenHelper mHelper = null;
    private SQLiteDatabase mDb = null;

    /**
     * Creates a new DatabaseManager and gets a writable database
     *
     * @param ctx The context for the database manager
     */
    protected DatabaseManager(Context ctx) {
        mHelper = new DatabaseOpenHelper(ctx);
        // The first call here may run DatabaseOpenHelper.onCreate or onUpgrade, so the first
        // getManager call can do schema work on the caller's thread.
        mDb = mHelper.getWritableDatabase();
    }

    /**
     * Gets the singleton instance of the database manager
     *
     * @param ctx The context for the database manager
     * 
     * @return The singleton instance
     */
    public static synchronized DatabaseManager getManager(Context ctx) {
        if (sInstance == null) {
            // The application context is stored so the singleton never holds on to the Activity
            // that first asked for it.
            sInstance = new DatabaseManager(ctx.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Deletes all rows from the draft and cache tables.
     */
    public void clearAll() {
        // BrowsingHistory is left untouched; only the draft and cache tables are emptied.
        mDb.execSQL("DELETE FROM " + DatabaseOpenHelper.TABLE_ANSWER_DRAFT);
        mDb.execSQL("DELETE FROM " + DatabaseOpenHelper.TABLE_QUESTION_DRAFT);
        mDb.execSQL("DELETE FROM " + DatabaseOpenHelper.TABLE_CACHE);
    }

    /**
     * Returns a boolean representing if there exists an answer draft for a specific
     * question ID in the database. 
     * 
     * @param site          The site that the answer is for
     * @param questionId    The ID of the question that the answer is for   
     *
     * @return True if there exists an answer draft for questionId, false if not 
     */
    public boolean hasAnswerDraft(Site site, int questionId) {
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_ANSWER_DRAFT,
                             new String[]{
                                 "_id",
                                 DatabaseOpenHelper.COLUMN_CREATION_DATE
                             },
                             DatabaseOpenHelper.COLUMN_SITE_NAME + " = ? AND " + DatabaseOpenHelper.COLUMN_QUESTION_ID + " = ?",
                             new String[] {
                                 site.getApiSiteParameter(),
                                 String.valueOf(questionId)
                             },
                             null, null, null);

        // The count is read before any expiry delete, so it has to be reset below when the row is
        // removed.
        int count = c.getCount();
        
        if (c.moveToFirst()) {
            // Only the first matching row's date is checked. insertAnswerDraft keeps at most one
            // row per site and question.
            String dateStr = c.getString(1);
            boolean needToDelete = checkExpirationForDraft(dateStr);
            if (needToDelete) {
                deleteAnswerDraft(site, questionId);
                // An expired draft is deleted and reported as absent, so an expired draft never
                // counts as present.
                count = 0;
            }
        } 
        
        c.close();
        return count > 0;
    }

    /**
     * Returns the pair representing the answerId, string draft for an answer
     * in a specific site and question.  
     * 
     * @param site          The site that the answer is for
     * @param questionId    The ID of the question that the answer is for   
     *
     * @return A pair of answerId and string draft for an answer; the answerId is -1 and the draft null if it does not exist
     */
    public Pair<Integer, String> getAnswerDraft(Site site, int questionId) {
        // No expiry check is done here. An expired row is still returned until hasAnswerDraft
        // removes it.
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_ANSWER_DRAFT,
                             new String[] {
                                 DatabaseOpenHelper.COLUMN_DRAFT,
                                 DatabaseOpenHelper.COLUMN_ANSWER_ID
                             },
                             DatabaseOpenHelper.COLUMN_SITE_NAME + " = ? AND " + DatabaseOpenHelper.COLUMN_QUESTION_ID + " = ?",
                             new String[] {
                                 site.getApiSiteParameter(),
                                 String.valueOf(questionId)
                             },
                             null, null, null);
        String answerBody = null;
        Integer answerId = -1;
        
        if (c.moveToFirst()) {
            answerBody = c.getString(0);
            answerId = c.getInt(1);
            // A NULL AnswerId (no answer id was saved) reads back as 0, so 0 and NULL both become
            // the -1 sentinel.
            if (answerId == 0) {
                answerId = -1;
            }
        }
        
        c.close();

        return new Pair<Integer, String>(answerId, answerBody);
    }

    /**
     * Inserts an answer draft into the database for a specific site and question ID.
     * If a draft currently exists, it is deleted and the draft is overwritten 
     * 
     * @param site          The site that the answer is for
     * @param questionId    The ID of the question that the answer is for   
     * @param answerId      The ID of the answer
     * @param draft         The string body of the answer
     */
    public void insertAnswerDraft(Site site, int questionId, Integer answerId, String draft) {
        // There can be only one...
        deleteAnswerDraft(site, questionId);
        
        // CreationDate is not set, so the column default CURRENT_DATE applies and each save
        // restarts the 14-day expiry.
        ContentValues values = new ContentValues();
        values.put(DatabaseOpenHelper.COLUMN_SITE_NAME, site.getApiSiteParameter());
        values.put(DatabaseOpenHelper.COLUMN_QUESTION_ID, questionId);
        values.put(DatabaseOpenHelper.COLUMN_DRAFT, draft);
        // A null answerId leaves the column NULL, and getAnswerDraft returns it as -1.
        if (answerId != null) {
            values.put(DatabaseOpenHelper.COLUMN_ANSWER_ID, answerId);
        }
        mDb.insert(DatabaseOpenHelper.TABLE_ANSWER_DRAFT, null, values);
    }

    /**
     * Deletes an answer draft for a specific question
     *
     * @param site          The site that the answer is for
     * @param questionId    The ID of the question that the answer is for   
     */
    public void deleteAnswerDraft(Site site, int questionId) {
        mDb.delete(DatabaseOpenHelper.TABLE_ANSWER_DRAFT,
                       DatabaseOpenHelper.COLUMN_SITE_NAME + " = ? AND " + DatabaseOpenHelper.COLUMN_QUESTION_ID + " = ?",
                       new String[] {
                           site.getApiSiteParameter(),
                           String.valueOf(questionId)
                       });
    }
    
    
    /**
     * Returns a boolean representing if there exists an question draft in the database.
     * 
     * @return True if there exists an question draft, false if not 
     */
    public boolean hasQuestionDraft() {
        // The table is treated as holding a single draft for all sites; insertQuestionDraft clears
        // it before each insert.
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_QUESTION_DRAFT,
                                new String[]{
                                     "_id",
                                     DatabaseOpenHelper.COLUMN_CREATION_DATE
                                 },
                                null,
                                null,
                                null, null, null);
        
        int count = c.getCount();
        
        if (c.moveToFirst()) {
            String dateStr = c.getString(1);
            boolean needToDelete = checkExpirationForDraft(dateStr);
            if (needToDelete) {
                deleteQuestionDraft();
                count = 0;
            }
        }
        
        c.close();
        return count > 0;
    }
    
    /**
     * Returns the question draft from the database
     *
     * @return The question draft, or null if it does not exist 
     */
    public PostDraft getQuestionDraft() {
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_QUESTION_DRAFT,
                             new String[] {
                                 DatabaseOpenHelper.COLUMN_TITLE,
                                 DatabaseOpenHelper.COLUMN_DRAFT,
                                 DatabaseOpenHelper.COLUMN_TAGS,
                                 DatabaseOpenHelper.COLUMN_SITE_NAME
                             },
                             null, null,
                             null, null, null);
        PostDraft response = null;

        if (c.moveToFirst()) {
            // The argument order title, body, tags, site must match the projection order above.
            response = new PostDraft(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
        }

        c.close();
        return response;
    }

    /**
     * Inserts a question draft into the database
     * 
     * @param title                 The title of the draft
     * @param body                  The body of the draft
     * @param tags                  The tags of the draft
     * @param siteAPIParameter      The site the draft is for
     */
    public void insertQuestionDraft(String title, String body, String tags, String siteAPIParameter) {
        // There can be only one...
        deleteQuestionDraft();
        
        ContentValues values = new ContentValues();
        values.put(DatabaseOpenHelper.COLUMN_TITLE, title);
        values.put(DatabaseOpenHelper.COLUMN_DRAFT, body);
        values.put(DatabaseOpenHelper.COLUMN_TAGS, tags);
        values.put(DatabaseOpenHelper.COLUMN_SITE_NAME, siteAPIParameter);
        mDb.insert(DatabaseOpenHelper.TABLE_QUESTION_DRAFT, null, values);
    }

    /**
     * Deletes all question drafts 
     */
    public void deleteQuestionDraft() {
        // This removes every question draft, whatever its site.
        mDb.execSQL("DELETE FROM " + DatabaseOpenHelper.TABLE_QUESTION_DRAFT);
    }
    
    /**
     * Checks to see if a draft's creation date is past the expiration date,
     * which is 14 days. 
     * @param dateStr   The creation date of the draft, formatted as yyyy-MM-dd
     * @return True if the creation date is past the expiration date.
     */
    private boolean checkExpirationForDraft(String dateStr) {
        String DATE_FORMAT = "yyyy-MM-dd";
        // The format must match the yyyy-MM-dd text that SQLite's CURRENT_DATE writes. The date is
        // parsed in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        
        try {
            Date creationDate = sdf.parse(dateStr);
            // Integer division already truncates to whole days. For example, 13 days 23 hours
            // gives 13 (kept) and 14 days 0 hours gives 14 (expired). A future date gives a
            // negative number and is kept.
            if (Math.round((Calendar.getInstance().getTimeInMillis() - creationDate.getTime()) / 1000 / 86400) >= 14) {
                return true;
            }
        } catch (ParseException e) {
            // pass
        }
        // An unparseable date counts as not expired, so the draft is kept.
        return false;
    }

    /**
     * Inserts an object into the cache
     *
     * @param key   String key that identifies the cache item
     * @param data  The object to cache
     */
    public void insertObjectIntoCache(String key, Serializable data) {
        // The Type column is not unique in the schema. This delete is what keeps one row per key.
        mDb.delete(DatabaseOpenHelper.TABLE_CACHE,
                       DatabaseOpenHelper.COLUMN_CACHE_TYPE + " = ?",
                       new String[]{
                           key
                       });
        // If serialization throws, the old entry has already been deleted and no new one is
        // inserted.
        byte[] objectBytes = serializeObject(data);

        ContentValues values = new ContentValues();
        values.put(DatabaseOpenHelper.COLUMN_CACHE_TYPE, key);
        values.put(DatabaseOpenHelper.COLUMN_CACHE_DATA, objectBytes);
        mDb.insert(DatabaseOpenHelper.TABLE_CACHE, null, values);
    }

    /**
     * Checks whether the cache holds exactly one object for a key
     *
     * @param key   The key that identifies the item in the cache
     *
     * @return True if there exists an object for this key, otherwise false
     */
    public boolean hasObjectInCache(String key) {
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_CACHE,
                                new String[]{
                                    DatabaseOpenHelper.COLUMN_CACHE_DATA
                                },
                                DatabaseOpenHelper.COLUMN_CACHE_TYPE + " = ?",
                                new String[] {
                                    key
                                },
                                null, null, null);
        int count = c.getCount();
        
        c.close();
        // Returns false if duplicate rows exist for the key, not only when none exist.
        return count == 1;
    } 
    
    /**
     * Gets an object from the cache for a specific key
     *
     * @param key   The key that identifies the item in the cache
     *
     * @return The object from the cache with this key, or null if it does not exist
     */
    public Object getObjectFromCache(String key) {
        Object o = null;
        Cursor c = mDb.query(DatabaseOpenHelper.TABLE_CACHE,
                                new String[]{
                                    DatabaseOpenHelper.COLUMN_CACHE_DATA
                                },
                                DatabaseOpenHelper.COLUMN_CACHE_TYPE + " = ?",
                                new String[] {
                                    key
                                },
                                null, null, null);
        
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }
        byte[] objectBytes = c.getBlob(0);
        c.close();

        // A NULL blob returns null, the same as a missing key.
        if (objectBytes != null) {
            o = deserializeObject(objectBytes);
        }
        return o;
    }

    /**
     * Serializes an object into a byte array
     * 
     * @param obj   Object to serialize
     * 
     * @return The serialized byte array
     */
    private byte[] serializeObject(Serializable obj) {
        try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objectStream = new ObjectOutputStream(byteStream);
            objectStream.writeObject(obj);
            // Closing flushes the object stream's buffered data. Reading the bytes before this
            // could return a truncated stream.
            objectStream.close();
            return byteStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("IOException while attempting to serialize object for cache:" + e.getMessage());
        }
    }

    /**
     * Deserializes an object from a byte array
     * 
     * @param bytes     Byte array of serialized object          
     * 
     * @return  The deserialized object
     */
    private Object deserializeObject(byte[] bytes) {
        // Any failure, such as bytes from a changed class or corrupt data, surfaces as an
        // unchecked RuntimeException.
        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectStream = new ObjectInputStream(byteStream);
            Object obj = objectStream.readObject();
            objectStream.close();
            return obj;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (OptionalDataException e) {
            throw new RuntimeException(e);
        } catch (StreamCorruptedException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
