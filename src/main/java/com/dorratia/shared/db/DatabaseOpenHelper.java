package com.dorratia.shared.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens database, creates tables, and modifies tables in Marvin
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static String mDbName = "marvin.db";
    /**
     * Raising this triggers onUpgrade, which needs a matching migration step or all tables are
     * dropped.
     */
    private static int mDbVersion = 6;

    public static final String TABLE_ANSWER_DRAFT = "AnswerDraft";
    public static final String TABLE_QUESTION_DRAFT = "QuestionDraft";
    public static final String TABLE_CACHE = "Cache";
    public static final String TABLE_BROWSING_HISTORY = "BrowsingHistory";

    public static final String COLUMN_SITE_NAME = "SiteName";
    public static final String COLUMN_QUESTION_ID = "QuestionId";
    public static final String COLUMN_CREATION_DATE = "CreationDate";
    public static final String COLUMN_TITLE = "Title";
    public static final String COLUMN_TAGS = "Tags";
    public static final String COLUMN_ANSWER_ID = "AnswerId";
    public static final String COLUMN_DRAFT = "Draft";

    public static final String COLUMN_CACHE_TYPE = "Type";
    public static final String COLUMN_CACHE_DATA = "Data";

    public static final String COLUMN_HISTORY_DATE = "Date";
    public static final String COLUMN_HISTORY_CACHED_QUESTION = "CachedQuestion";
    /**
     * This is the same column name as COLUMN_QUESTION_ID, in a different table.
     */
    public static final String COLUMN_HISTORY_QUESTION_ID = "QuestionId";
    
    /**
     * Constructs a new database open helper with the default DB name
     *
     * @param context Context for the application
     */
    public DatabaseOpenHelper(Context context) {
        super(context, mDbName, null, mDbVersion);
    }

    /**
     * Constructs a new database open helper with custom DB name
     *
     * @param context Context for the application
     * @param dbName  Name of the database
     */
    public DatabaseOpenHelper(Context context, String dbName) {
        super(context, dbName, null, mDbVersion);
    }

    /**
     * Called the first time the database is opened to create the database.
     * Creates the draft tables, cache table and browsing history table for the database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createInitialTables(db);
        createCacheTable(db);
        createBrowsingHistoryTable(db);
    }

    /**
     * Upgrades database from oldVersion to newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each migration step between oldVersion and newVersion is applied in order. Any other
        // jump falls through to the drop-and-recreate branch and loses all drafts and cached data.
        if (oldVersion >= 2 && oldVersion < newVersion && newVersion <= 6) {
            if (oldVersion < 3) {
                createCacheTable(db);
            }
            if (oldVersion < 4 && newVersion >= 4) {
                alterAnswerDraftTableToAddAnswerId(db);
            }
            if (oldVersion < 5 && newVersion >= 5) {
                alterQuestionDraftTableToAddQuestionId(db);
            }
            if (newVersion >= 6) {
                createBrowsingHistoryTable(db);
            }
        } else {
            // Every table that onCreate builds must be dropped here, or its CREATE TABLE fails on
            // the existing table.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWER_DRAFT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_DRAFT);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BROWSING_HISTORY);
            onCreate(db);
        }
    }
    
    /*
     * Creates the AnswerDraft and QuestionDraft tables in the database
     */
    private void createInitialTables(SQLiteDatabase db) {
        // CreationDate's default yyyy-MM-dd text is what checkExpirationForDraft parses. Changing
        // the type or default breaks expiry. AnswerId stays nullable.
        db.execSQL("CREATE TABLE " + TABLE_ANSWER_DRAFT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_SITE_NAME + " TEXT NOT NULL, " +
                   COLUMN_QUESTION_ID + " INTEGER NOT NULL, " + COLUMN_ANSWER_ID + " INTEGER, " + COLUMN_DRAFT + " TEXT NOT NULL, " +
                   COLUMN_CREATION_DATE + " DATE DEFAULT CURRENT_DATE);");
        // The QuestionId default of 0 matches the ALTER in alterQuestionDraftTableToAddQuestionId,
        // so fresh and upgraded schemas agree.
        db.execSQL("CREATE TABLE " + TABLE_QUESTION_DRAFT + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_QUESTION_ID + " INTEGER DEFAULT 0, " +
                   COLUMN_TITLE + " TEXT NOT NULL, " + COLUMN_SITE_NAME + " TEXT NOT NULL, " + COLUMN_TAGS + " TEXT NOT NULL, " + COLUMN_DRAFT + " TEXT NOT NULL, " +
                   COLUMN_CREATION_DATE + " DATE DEFAULT CURRENT_DATE);");
    }

    /*
     * Creates the Cache table in the database
     */
    private void createCacheTable(SQLiteDatabase db) {
        // Type carries the cache key and has no UNIQUE constraint.
        db.execSQL("CREATE TABLE " + TABLE_CACHE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_CACHE_TYPE + " TEXT NOT NULL, " +
                   COLUMN_CACHE_DATA + " BLOB);");
    }

    /*
     * Creates the BrowsingHistory table in the database
     */
    private void createBrowsingHistoryTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_BROWSING_HISTORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_HISTORY_QUESTION_ID + " INTEGER NOT NULL, " +
                   COLUMN_HISTORY_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP, " + COLUMN_HISTORY_CACHED_QUESTION + " BLOB);");
    }

    /*
     * Adds an AnswerId column to the AnswerDraft table when upgrading from version 3
     */
    private void alterAnswerDraftTableToAddAnswerId(SQLiteDatabase db) {
        // Existing rows get NULL here, which getAnswerDraft reports as answer id -1.
        db.execSQL("ALTER TABLE " + TABLE_ANSWER_DRAFT + " ADD COLUMN " + COLUMN_ANSWER_ID + " INTEGER;");
    }

    /*
     * Adds a QuestionId column to the QuestionDraft table when upgrading from version 4
     */
    private void alterQuestionDraftTableToAddQuestionId(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + TABLE_QUESTION_DRAFT + " ADD COLUMN " + COLUMN_QUESTION_ID + " INTEGER DEFAULT 0;");
    }
}
