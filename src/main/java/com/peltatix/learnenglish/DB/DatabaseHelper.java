/*
 * Stores the app's phrasebook in SQLite: categories and statements, each with captions per
 * language, plus exam results in Rank and saved notifications. The helper creates and seeds all
 * tables in onCreate. When coming from versions 2, 3 or 4, onUpgrade wipes and rebuilds them.
 * Statement queries join Statement with two StatementLang rows chosen by the shared static codes
 * languageIn and languageOut, so changing those fields changes what every later query returns.
 * Each read method opens the database, copies rows into maps or strings, then closes the cursor
 * and the database before returning.
 */
package com.peltatix.learnenglish.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltatix.learnenglish.Utils.NotificationData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getInstance hands out one cached helper, but the public constructor still allows separate
 * instances on the same database file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set by the first getInstance call and reused by every later call.
     */
    private static DatabaseHelper sInstance;

    // Database Name
    private static final String DATABASE_NAME = "learnenglish";

    // Database Version
    private static final int DATABASE_VERSION = 5;

    /**
     * Language codes spliced into the SQL of every query at call time. languageIn picks the row
     * returned as SlMCaptionIn and languageOut the row returned as SlMCaption/SlFCaption. Both are
     * static, so a change affects all instances and all later calls.
     */
    public static String languageIn = "AR";
    public static String languageOut = "EN";
    public static final String Table_notification = "notification";
    /**
     * Each getNotifications call replaces this with a new list, which is also the object returned
     * to the caller.
     */
    ArrayList<NotificationData> listNotification;

    // Table Names
    private static final String TABLE_Category = "Category";
    private static final String TABLE_CategoryLang = "CategoryLang";
    private static final String TABLE_Language = "Language";
    private static final String TABLE_Statement = "Statement";
    private static final String TABLE_StatementLang = "StatementLang";
    private static final String TABLE_Rank = "Rank";
    // Common column names
    private static final String KEY_CatID = "CatID";
    private static final String KEY_CatIcon = "CatIcon";

    // CategoryLang Table - column names
    private static final String KEY_CLID = "CLID";
    private static final String KEY_CLCatID = "CLCatID";
    private static final String KEY_CLLangID = "CLLangID";
    private static final String KEY_CLCaption = "CLCaption";

    // Language Table - Column names
    private static final String KEY_LangID = "LangID";
    private static final String KEY_LangCaption = "LangCaption";

    // Statement Table - Column names
    public static final String KEY_StID = "StID";
    private static final String KEY_StCatID = "StCatID";
    private static final String KEY_StTypeID = "StTypeID";
    private static final String KEY_StFavorite = "StFavorite";
    private static final String KEY_StMSoundPath = "StMSoundPath";
    private static final String KEY_StFSoundPath = "StFSoundPath";

    // StatementLang Table - Column names
    private static final String KEY_SlID = "SlID";
    private static final String KEY_SlStID = "SlStID";
    private static final String KEY_SlLangID = "SlLangID";
    public static final String KEY_SlMCaption = "SlMCaption";
    private static final String KEY_SlFCaption = "SlFCaption";
    private static final String KEY_SlMCaptionIn = "SlMCaptionIn";

    /**
     * Rank column names; Level is stored as text and matched with LIKE in the exam queries.
     */
    private static final String RANK_ID = "Id";
    private static final String RANK_CatID = "RankCatID";
    private static final String RANK_LEVEL = "Level";
    private static final String RANK_TIME = "Time";
    private static final String RANK_SCORE = "Score";
    /**
     * These three tables are never created here; only the upgrade from version 2 drops them.
     */
    private static final String TABLE_StatementIn = "StatementIn";
    private static final String TABLE_StatementOut = "StatementOut";
    private static final String TABLE_OutType = "OutType";

    // Table Create Statements

    private static final String CREATE_TABLE_Category = "CREATE TABLE " + TABLE_Category
            + "(" + KEY_CatID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + KEY_CatIcon
            + " TEXT" + " )";
    /**
     * Language declares no key, so inserting the same code twice yields two rows.
     */
    private static final String CREATE_TABLE_Language = "CREATE TABLE " + TABLE_Language
            + "(" + KEY_LangID + " TEXT NOT NULL, " + KEY_LangCaption + " TEXT" + " )";

    /**
     * StCatID holds a Category.CatID, but no foreign key is declared, so the link exists only
     * through the ids the seed methods pass along.
     */
    private static final String CREATE_TABLE_Statement = "CREATE TABLE " + TABLE_Statement
            + "(" + KEY_StID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + KEY_StCatID + " INTEGER, "
            + KEY_StTypeID + " INTEGER, " + KEY_StFavorite + " INTEGER, " + KEY_StMSoundPath + " TEXT, "
            + KEY_StFSoundPath + " TEXT" + " )";

    /**
     * One row per statement and language; SlFCaption receives the femaleEn value from
     * seedStatement and may be an empty string.
     */
    private static final String CREATE_TABLE_StatementLang = "CREATE TABLE " + TABLE_StatementLang
            + "(" + KEY_SlID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + KEY_SlStID + " INTEGER, "
            + KEY_SlLangID + " TEXT, " + KEY_SlMCaption + " TEXT, " + KEY_SlFCaption + " TEXT" + " )";

    private static final String CREATE_TABLE_CategoryLang = "CREATE TABLE "
            + TABLE_CategoryLang + "(" + KEY_CLID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + KEY_CLCatID
            + " INTEGER, " + KEY_CLLangID + " TEXT, " + KEY_CLCaption + " TEXT" + " )";

    /**
     * The UNIQUE pair on Level and RankCatID is what lets InsertRank's replace keep a single
     * result per category and level.
     */
    private static final String CREATE_TABLE_Rank = "CREATE TABLE "
            + TABLE_Rank + "(" + RANK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " + RANK_CatID
            + " INTEGER, " + RANK_LEVEL + " TEXT, " + RANK_TIME + " INTEGER, " + RANK_SCORE + " INTEGER," +
            " UNIQUE (" + RANK_LEVEL + " , " + RANK_CatID + ") )";

    /**
     * Not a constant, but it is read only by onCreate to create the notification table.
     */
    public String Notification_Query = "CREATE TABLE " + Table_notification + "("
            + "Id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "date" + " TEXT,"
            + "descriptionEn" + " TEXT,"
            + "titleEn" + " TEXT,"
            + "descriptionAr" + " TEXT,"
            + "titleAr" + " TEXT"
            + ");";

    /**
     * Passes version 5, so a file with a lower stored version triggers onUpgrade before the
     * database is handed out.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Uses the application context, so the cached helper never holds a reference to the caller's
     * Activity.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Runs only when the database file does not exist yet, on the first getReadableDatabase or
     * getWritableDatabase call. SQLiteOpenHelper runs it inside a transaction, so an exception
     * from execSQL leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_TABLE_Category);
        db.execSQL(CREATE_TABLE_CategoryLang);
        db.execSQL(CREATE_TABLE_Language);
        db.execSQL(CREATE_TABLE_Statement);
        db.execSQL(CREATE_TABLE_StatementLang);
        db.execSQL(CREATE_TABLE_Rank);
        db.execSQL(Notification_Query);

        // Seeding must follow table creation and works on the db passed in, because calling
        // getWritableDatabase while the helper is still opening would throw.
        insertData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        switch (oldVersion) {
            // Upgrades from 4, 3 and 2 all drop every table, including saved Rank scores and
            // notifications, then rebuild from the seed. Any other old version, such as 1, reaches
            // default and keeps its tables unchanged.
            case 4:
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Category);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CategoryLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Language);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Statement);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_StatementLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Rank);
                db.execSQL("DROP TABLE IF EXISTS " + Table_notification);
                onCreate(db);
                break;
            case 3:
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Category);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CategoryLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Language);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Statement);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_StatementLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Rank);
                db.execSQL("DROP TABLE IF EXISTS " + Table_notification);
                onCreate(db);
                break;
            case 2:
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Category);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CategoryLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Language);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Statement);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_StatementLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Rank);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Category);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CategoryLang);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Language);
                // Files at version 2 may still hold OutType, StatementIn and StatementOut, so only
                // this branch drops them as well.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_OutType);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_Statement);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_StatementIn);
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_StatementOut);
                db.execSQL("DROP TABLE IF EXISTS " + Table_notification);
                onCreate(db);
                break;
            default:
                break;

        }
    }

    /**
     * The seed: languages AR and EN, category 1 Favourites (it holds no statements, it lists the
     * favourite ones) and the categories, each with a header row (StTypeID 1) and its statements.
     * An empty clip or caption means the statement has none.
     */
    public void insertData(SQLiteDatabase db) {
        InsertLanguage(db, "AR", "العربية");
        InsertLanguage(db, "EN", "English");
        // Inserted first, so on a freshly created table Favourites gets CatID 1, which
        // getExamCategories excludes with CLCatID > 1. Greetings then gets 2 and Travel 3.
        seedCategory(db, "cat_favorites", "المفضلة", "Favourites");

        long cat = seedCategory(db, "cat_greetings", "التحيات", "Greetings");
        // Header row of type 1 with no EN captions and no clips. In a fresh table it takes StID 1,
        // so Hello becomes 2.
        seedStatement(db, cat, 1, "التحيات اليومية", "", "", "", "");
        seedStatement(db, cat, 0, "مرحبا", "Hello", "Hello", "hello_m", "hello_f");
        seedStatement(db, cat, 0, "صباح الخير", "Good morning", "Good morning", "morning_m", "morning_f");
        // Has no female caption or clip; empty strings are stored rather than nulls, so the
        // readers' toLowerCase calls still work on them.
        seedStatement(db, cat, 0, "كيف حالك؟", "How are you?", "", "howareyou_m", "");

        cat = seedCategory(db, "cat_travel", "السفر", "Travel");
        seedStatement(db, cat, 1, "في المطار", "", "", "", "");
        seedStatement(db, cat, 0, "أين المطار؟", "Where is the airport?", "Where is the airport?", "airport_m", "airport_f");
        seedStatement(db, cat, 0, "تذكرة واحدة من فضلك", "One ticket, please", "One ticket, please", "ticket_m", "ticket_f");
        seedStatement(db, cat, 0, "كم السعر؟", "How much is it?", "How much is it?", "price_m", "price_f");
    }

    /**
     * Inserts the Category row and uses its generated id for both caption rows. A failed insert
     * returns -1, which would then be stored as CLCatID.
     */
    private long seedCategory(SQLiteDatabase db, String icon, String captionAr, String captionEn) {
        long catId = InsertCategory(db, icon);
        InsertCategoryLang(db, catId, "AR", captionAr);
        InsertCategoryLang(db, catId, "EN", captionEn);
        return catId;
    }

    /**
     * Creates the Statement with favourite 0, then one StatementLang row per language. The AR row
     * gets only a caption in the male column and an empty female caption.
     */
    private void seedStatement(SQLiteDatabase db, long catId, long type, String captionAr, String maleEn, String femaleEn, String maleClip, String femaleClip) {
        long stId = InsertStatement(db, catId, type, 0, maleClip, femaleClip);
        InsertStatementLang(db, stId, "AR", captionAr, "");
        InsertStatementLang(db, stId, "EN", maleEn, femaleEn);
    }

    /* --- Table Category --- */
    public long InsertCategory(SQLiteDatabase db, String CatIcon) {
        // insert Category
        ContentValues values = new ContentValues();
        // CatID is filled by AUTOINCREMENT, and insert returns it as the row id, or -1 on failure.
        values.put(KEY_CatIcon, CatIcon);
        return db.insert(TABLE_Category, null, values);
    }

    /* --- Table Language --- */
    public String InsertLanguage(SQLiteDatabase db, String LangId, String LangCaption) {
        // insert Language
        ContentValues values = new ContentValues();
        values.put(KEY_LangID, LangId);
        values.put(KEY_LangCaption, LangCaption);
        db.insert(TABLE_Language, null, values);

        // Returns the code as passed, whether or not the insert succeeded.
        return LangId;
    }

    /**
     * Writes through the helper passed in rather than through this one, opening its writable
     * database. Returns the new Id, or -1 if the insert fails.
     */
    public long InsertNotification(DatabaseHelper db, String date, String descreptionEn, String titleEn, String descreptionAr, String titleAr) {
        // insert notification
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("descriptionEn", descreptionEn);
        values.put("descriptionAr", descreptionAr);
        values.put("titleAr", titleAr);
        values.put("titleEn", titleEn);
        long row_id = db.getWritableDatabase().insert(Table_notification, null, values);

        return row_id;
    }


    /**
     * Reads every notification row with no ORDER BY. It builds each NotificationData from Id,
     * date, titleEn, descriptionEn, titleAr and descriptionAr, in that order, which differs from
     * the insert order and has to match that constructor's parameter order.
     */
    public ArrayList<NotificationData> getNotifications() {
        SQLiteDatabase db = this.getWritableDatabase();
        listNotification = new ArrayList<NotificationData>();


        String selectQuery = "SELECT Id,date,titleEn,descriptionEn,titleAr,descriptionAr FROM " + Table_notification;

        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                NotificationData o = new NotificationData(c.getString(c.getColumnIndex("Id")), c.getString(c.getColumnIndex("date")), c.getString(c.getColumnIndex("titleEn")), c.getString(c.getColumnIndex("descriptionEn")), c.getString(c.getColumnIndex("titleAr")), c.getString(c.getColumnIndex("descriptionAr")));
                listNotification.add(o);
            } while (c.moveToNext());
        }
        c.close();
        // After this close, the next call on this helper reopens the database.
        db.close();

        return listNotification;
    }

    /**
     * A delete with a null where clause removes every row. getReadableDatabase normally returns
     * the same read-write connection as getWritableDatabase, which the delete needs.
     */
    public void deleteAllNotifications(DatabaseHelper db) {

        db.getReadableDatabase().delete(Table_notification, null, null);

    }


    /* --- Table Rank --- */
    public int InsertRank(int CatID, String Level, long time, long score) {
        // Unlike the other Insert methods, this opens its own writable database, so it cannot be
        // called from onCreate.
        SQLiteDatabase db = this.getWritableDatabase();
        // insert Rank
        ContentValues values = new ContentValues();
        values.put(RANK_CatID, CatID);
        values.put(RANK_LEVEL, Level);
        values.put(RANK_TIME, time);
        values.put(RANK_SCORE, score);
        // replace deletes any row with the same Level and RankCatID before inserting, so only the
        // latest result remains. InsertRank(3, "A", 40, 80) followed by InsertRank(3, "A", 30, 70)
        // leaves one row with Score 70 and a new Id.
        db.replace(TABLE_Rank, null, values);

        // Returns the category id passed in, not the row id, so callers cannot tell from it
        // whether the write happened.
        return CatID;
    }

    /* --- Table CategoryLang --- */
    public long InsertCategoryLang(SQLiteDatabase db, long CatID, String LangID, String Caption) {
        // insert CategoryLang
        ContentValues values = new ContentValues();
        // LangID must equal a code used in languageIn (up to ASCII case) for getCategories to find
        // this caption.
        values.put(KEY_CLCatID, CatID);
        values.put(KEY_CLLangID, LangID);
        values.put(KEY_CLCaption, Caption);
        return db.insert(TABLE_CategoryLang, null, values);
    }

    /* --- Table StatementLang --- */
    public long InsertStatementLang(SQLiteDatabase db, long StID, String LangID, String MCaption, String FCaption) {
        // insert Statement Language
        ContentValues values = new ContentValues();
        // SlStID links to Statement.StID. The queries inner-join one row per language, so a
        // statement missing either language's row drops out of their results.
        values.put(KEY_SlStID, StID);
        values.put(KEY_SlLangID, LangID);
        values.put(KEY_SlMCaption, MCaption);
        values.put(KEY_SlFCaption, FCaption);
        return db.insert(TABLE_StatementLang, null, values);
    }

    /* --- Table Statement --- */
    public long InsertStatement(SQLiteDatabase db, long CatID, long StType, long favourite, String Msound, String Fsound) {
        // insert Statement
        ContentValues values = new ContentValues();
        // favourite is stored as given; getFavStatements lists only rows where it equals 1.
        values.put(KEY_StCatID, CatID);
        values.put(KEY_StTypeID, StType);
        values.put(KEY_StFavorite, favourite);
        values.put(KEY_StMSoundPath, Msound);
        values.put(KEY_StFSoundPath, Fsound);
        return db.insert(TABLE_Statement, null, values);
    }

    // update text favorite when user insert it
    public long UpdateStatement(String StId, String StCaption) {
        // The value passed as StCaption is written into StFavorite. INTEGER affinity turns text
        // such as "1" into the integer 1, which getFavStatements then matches.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_StFavorite, StCaption);
        // update returns the number of rows changed (0 when no StID matches, otherwise 1, since
        // StID is the key), not an id.
        long St_id = db.update(TABLE_Statement, values, KEY_StID + " = ?", new String[]{StId});
        db.close();
        return St_id;
    }

    /**
     * Returns one map per category that has a caption in languageIn, with keys CatID, CLCaption
     * and CatIcon. A category without such a caption row is left out by the inner join.
     */
    public List<HashMap<String, String>> getCategories() {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        // LIKE without wildcards acts as an equality test that ignores ASCII case, so a stored
        // "ar" would also match "AR".
        String selectQuery = "SELECT  CLCaption, CatIcon, CatID FROM Category JOIN CategoryLang ON (CatID = CLCatID AND CLLangID LIKE '" + languageIn + "' )";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("CatID", c.getString(c.getColumnIndex("CatID")));
                info.put("CLCaption", c.getString(c.getColumnIndex("CLCaption")));
                // CatIcon must be non-null here, since toLowerCase is called on it.
                info.put("CatIcon", c.getString(c.getColumnIndex("CatIcon")).toLowerCase());
                lstCats.add(info);
            } while (c.moveToNext());
        }
        // closing connection
        c.close();
        db.close();
        return lstCats;
    }

    /**
     * Lists every category except Favourites together with its result for the given level.
     * Categories with no Rank row for that level still appear, with Time, Level and Score null.
     */
    public List<HashMap<String, String>> getExamCategories(String level) {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        // The level test sits in the left join's ON clause rather than in WHERE, so a missing rank
        // yields nulls instead of dropping the category. CLCatID > 1 removes category 1.
        String selectQuery = "SELECT  CLCaption, CatIcon, CatID, Time, Level, Score FROM Category left outer JOIN Rank ON(CatID = RankCatID AND Level LIKE '" + level
                + "') JOIN CategoryLang ON (CatID = CLCatID AND CLCatID > 1 AND CLLangID LIKE '" + languageIn + "')";
        System.out.println("daf: " + selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("CatID", c.getString(c.getColumnIndex("CatID")));
                info.put("CLCaption", c.getString(c.getColumnIndex("CLCaption")));
                info.put("CatIcon", c.getString(c.getColumnIndex("CatIcon")).toLowerCase());
                info.put("Time", c.getString(c.getColumnIndex("Time")));
                info.put("Level", c.getString(c.getColumnIndex("Level")));
                info.put("Score", c.getString(c.getColumnIndex("Score")));
                lstCats.add(info);
            } while (c.moveToNext());
        }
// closing connection
        c.close();
        db.close();
        return lstCats;
    }

    /**
     * One entry with the level's average Score, or an empty list when no Rank row matches the
     * level (avg() then yields one row whose Score is null).
     */
    public List<HashMap<String, String>> getRanksTotal(String level) {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        // avg returns a real, so the string reads like a decimal: Rank rows with Score 80 and 90
        // for the level give "85.0".
        String selectQuery = "SELECT avg(Score) Score FROM Rank WHERE Level LIKE '" + level + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (c.moveToFirst() && !c.isNull(c.getColumnIndex("Score"))) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("Score", c.getString(c.getColumnIndex("Score")));
                lstCats.add(info);
            } while (c.moveToNext());
        }
// closing connection
        c.close();
        db.close();
        return lstCats;
    }

    /**
     * Returns favourites from all categories, header rows included if flagged. The languageIn
     * caption comes back under SlMCaptionIn and the languageOut captions under SlMCaption and
     * SlFCaption.
     */
    public List<HashMap<String, String>> getFavStatements() {
        List<HashMap<String, String>> lstStatements = new ArrayList<HashMap<String, String>>();
        // SIn and SOut join the same StatementLang table twice, once per language code. This gives
        // one output row per statement when each language has exactly one row.
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageIn + "') " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageOut + "') " +
                        "where StFavorite = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("StID", c.getString(c.getColumnIndex("StID")));
                info.put("SlMCaptionIn", c.getString(c.getColumnIndex("SlMCaptionIn")));
                info.put("SlMCaption", c.getString(c.getColumnIndex("SlMCaption")));
                info.put("StMSoundPath", c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase());
                info.put("SlFCaption", c.getString(c.getColumnIndex("SlFCaption")));
                info.put("StFSoundPath", c.getString(c.getColumnIndex("StFSoundPath")).toLowerCase());
                info.put("StFavorite", c.getString(c.getColumnIndex("StFavorite")));
                info.put("StTypeID", c.getString(c.getColumnIndex("StTypeID")));
                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }

    /**
     * Same columns as getFavStatements but limited to one category, header rows (StTypeID 1)
     * included, so callers tell them apart by StTypeID. There is no ORDER BY, so row order follows
     * SQLite's plan.
     */
    public List<HashMap<String, String>> getStatements(int catID) {
        List<HashMap<String, String>> lstStatements = new ArrayList<HashMap<String, String>>();
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageIn + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageOut + "') " +
                        "where StCatID = " + catID;
        System.out.println(selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("StID", c.getString(c.getColumnIndex("StID")));
                info.put("SlMCaptionIn", c.getString(c.getColumnIndex("SlMCaptionIn")));
                info.put("SlMCaption", c.getString(c.getColumnIndex("SlMCaption")));
                info.put("StMSoundPath", c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase());
                info.put("SlFCaption", c.getString(c.getColumnIndex("SlFCaption")));
                info.put("StFSoundPath", c.getString(c.getColumnIndex("StFSoundPath")).toLowerCase());
                info.put("StFavorite", c.getString(c.getColumnIndex("StFavorite")));
                info.put("StTypeID", c.getString(c.getColumnIndex("StTypeID")));
                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }

    /**
     * Lists the regular statements (StTypeID 0) of a category, returning only StID and SlMCaption
     * for each.
     */
    public List<HashMap<String, String>> getExamId(int catID) {

        List<HashMap<String, String>> lstStatements = new ArrayList<HashMap<String, String>>();
        // Both joins use languageIn, so SIn and SOut reach the same row and SlMCaption here is the
        // languageIn caption.
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageIn + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageIn + "') " +
                        "where StCatID = " + catID + " AND StTypeID = 0";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("SlMCaption", c.getString(c.getColumnIndex("SlMCaption")));
                info.put("StID", c.getString(c.getColumnIndex("StID")));
                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }

    /**
     * Returns the languageOut male caption of one statement, usually one element, or none if that
     * language row is absent. stId goes into the SQL as is, so it must be a numeric id such as one
     * from getExamId.
     */
    public List<String> getExamQ(String stId) {

        List<String> lstStatements = new ArrayList<String>();
        String selectQuery =
                "SELECT  SlMCaption FROM StatementLang " +
                        "Where SlStID = " + stId + " And SlLangID like '" + languageOut + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("SlMCaption"));

                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }

    /**
     * Returns the statement's male clip name, lowercased, in a list of at most one element since
     * StID is the key.
     */
    public List<String> getExamSound(String stId) {

        List<String> lstStatements = new ArrayList<String>();
        String selectQuery =
                "SELECT  StMSoundPath FROM Statement " +
                        "Where StID = " + stId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase();

                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }

    /**
     * Finds statements in the category whose languageIn male caption matches word and returns
     * their languageOut male captions. Here SIn is the languageOut row and SOut the languageIn
     * row, the reverse of the other queries, so SlMCaptionIn holds the languageOut caption.
     */
    public List<String> validateExam(String word, int CatID) {

        List<String> lstStatements = new ArrayList<String>();
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageOut + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageIn + "') " +
                        "where SOut.SlMCaption like ? And StCatID = " + CatID;
        SQLiteDatabase db = this.getReadableDatabase();
        // word is bound as a parameter but still acts as a LIKE pattern: the match ignores ASCII
        // case, and any % or _ in word acts as a wildcard. An empty list means no match. With the
        // defaults AR in and EN out, CatID 2 and the seeded AR greeting caption give ["Hello"].
        Cursor c = db.rawQuery(selectQuery, new String[]{word});
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("SlMCaptionIn"));

                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }


    /**
     * The reverse check matches word against the languageOut male caption and returns the
     * languageIn male caption. With the defaults, "hello" in category 2 matches "Hello" ignoring
     * case and returns the AR greeting caption.
     */
    public List<String> validateExam2(String word, int CatID) {

        List<String> lstStatements = new ArrayList<String>();
        // Both selected captions come from SOut, the languageIn row.
        String selectQuery =
                "SELECT  StID, SOut.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageOut + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageIn + "') " +
                        "where SIn.SlMCaption like ? And StCatID = " + CatID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{word});
        if (c.moveToFirst()) {
            do {

                // getColumnIndex("SlMCaption") finds the unaliased SOut column, which holds the
                // same value as the aliased one.
                String info = c.getString(c.getColumnIndex("SlMCaption"));

                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }


    /**
     * Searches every category for regular statements whose languageIn male caption contains qry;
     * header rows are excluded by StTypeID = 0.
     */
    public List<HashMap<String, String>> getStatementsByQuery(String qry) {
        List<HashMap<String, String>> lstStatements = new ArrayList<HashMap<String, String>>();
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageIn + "') " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageOut + "') " +
                        "where SIn.SlMCaption like ? and StTypeID = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        // Wrapping qry in % turns it into a substring match: with languageIn set to "EN", qry
        // "ticket" finds "One ticket, please". An empty qry gives "%%" and returns every regular
        // statement that has both language rows. Any % or _ inside qry still acts as a wildcard.
        Cursor c = db.rawQuery(selectQuery, new String[]{"%" + qry + "%"});
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("StID", c.getString(c.getColumnIndex("StID")));
                info.put("SlMCaptionIn", c.getString(c.getColumnIndex("SlMCaptionIn")));
                info.put("SlMCaption", c.getString(c.getColumnIndex("SlMCaption")));
                info.put("StMSoundPath", c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase());
                info.put("SlFCaption", c.getString(c.getColumnIndex("SlFCaption")));
                info.put("StFSoundPath", c.getString(c.getColumnIndex("StFSoundPath")).toLowerCase());
                info.put("StFavorite", c.getString(c.getColumnIndex("StFavorite")));
                info.put("StTypeID", c.getString(c.getColumnIndex("StTypeID")));
                lstStatements.add(info);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return lstStatements;
    }
}
