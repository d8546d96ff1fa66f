package com.peltatix.learnenglish.DB;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * These are shared by every instance and read by each query at call time. Changing them
     * switches languages for all later queries.
     */
    public static String languageIn = "AR";
    public static String languageOut = "EN";

    public List<HashMap<String, String>> getCategories() {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  CLCaption, CatIcon, CatID FROM Category JOIN CategoryLang ON (CatID = CLCatID AND CLLangID LIKE '" + languageIn + "' )";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("CatID", c.getString(c.getColumnIndex("CatID")));
                info.put("CLCaption", c.getString(c.getColumnIndex("CLCaption")));
                // CatIcon must be non-null, as it is lower-cased directly.
                info.put("CatIcon", c.getString(c.getColumnIndex("CatIcon")).toLowerCase());
                lstCats.add(info);
            } while (c.moveToNext());
        }
        // closing connection
        db.close();
        return lstCats;
    }

    public List<HashMap<String, String>> getExamCategories(String level) {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        // The Level test sits in the outer join's ON clause, so categories without a Rank row for
        // that level are still listed, with Time, Level and Score null. CLCatID > 1 leaves out
        // category IDs 0 and 1.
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
        db.close();
        return lstCats;
    }

    /**
     * avg() always yields exactly one row, so the list has one entry. Its Score is null when no
     * Rank row matches the level.
     */
    public List<HashMap<String, String>> getRanksTotal(String level) {
        List<HashMap<String, String>> lstCats = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT avg(Score) Score FROM Rank WHERE Level LIKE '" + level + "'";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
// looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> info = new HashMap<String, String>();
                info.put("Score", c.getString(c.getColumnIndex("Score")));
                lstCats.add(info);
            } while (c.moveToNext());
        }
// closing connection
        db.close();
        return lstCats;
    }

    public List<HashMap<String, String>> getFavStatements() {
        List<HashMap<String, String>> lstJards = new ArrayList<HashMap<String, String>>();
        // Inner joins drop any statement that lacks a caption in either language. The input
        // caption is aliased because both joins expose a column named SlMCaption, and
        // getColumnIndex needs distinct names.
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
                // Both sound paths must be non-null, as they are lower-cased directly.
                info.put("StMSoundPath", c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase());
                info.put("SlFCaption", c.getString(c.getColumnIndex("SlFCaption")));
                info.put("StFSoundPath", c.getString(c.getColumnIndex("StFSoundPath")).toLowerCase());
                info.put("StFavorite", c.getString(c.getColumnIndex("StFavorite")));
                info.put("StTypeID", c.getString(c.getColumnIndex("StTypeID")));
                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

    /**
     * catID is inserted as an integer. Rows need captions in both languageIn and languageOut to
     * appear.
     */
    public List<HashMap<String, String>> getStatements(int catID) {
        List<HashMap<String, String>> lstJards = new ArrayList<HashMap<String, String>>();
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
                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

    /**
     * Both joins use languageIn, so SlMCaption here is the input-language caption. Only statements
     * with StTypeID 0 are returned.
     */
    public List<HashMap<String, String>> getExamId(int catID) {

        List<HashMap<String, String>> lstJards = new ArrayList<HashMap<String, String>>();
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
                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

    public List<String> getExamQ(String stId) {

        List<String> lstJards = new ArrayList<String>();
        // stId is placed into the SQL unquoted, so it must be numeric text.
        String selectQuery =
                "SELECT  SlMCaption FROM StatementLang " +
                        "Where SlStID = " + stId + " And SlLangID like '" + languageOut + "'";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("SlMCaption"));

                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

    public List<String> getExamSound(String stId) {

        List<String> lstJards = new ArrayList<String>();
        String selectQuery =
                "SELECT  StMSoundPath FROM Statement " +
                        "Where StID = " + stId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("StMSoundPath")).toLowerCase();

                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

    /**
     * The aliases are reversed here: SIn holds languageOut and SOut holds languageIn. The word is
     * matched against the languageIn caption, and the languageOut caption is returned through the
     * SlMCaptionIn alias.
     */
    public List<String> validateExam(String word, int CatID) {

        List<String> lstJards = new ArrayList<String>();
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageOut + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageIn + "') " +
                        "where SOut.SlMCaption like ? And StCatID = " + CatID;
        SQLiteDatabase db = this.getReadableDatabase();
        // No wildcards are added, so the word must match the whole caption. SQLite LIKE ignores
        // ASCII case, and any % or _ inside the word still acts as a wildcard.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(word)});
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("SlMCaptionIn"));

                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }


    /**
     * This mirrors validateExam. The word is matched against the languageOut caption and the
     * languageIn caption is returned. Both selected captions come from SOut.
     */
    public List<String> validateExam2(String word, int CatID) {

        List<String> lstJards = new ArrayList<String>();
        String selectQuery =
                "SELECT  StID, SOut.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM (Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageOut + "')) " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageIn + "') " +
                        "where SIn.SlMCaption like ? And StCatID = " + CatID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(word)});
        if (c.moveToFirst()) {
            do {

                String info = c.getString(c.getColumnIndex("SlMCaption"));

                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }


    public List<HashMap<String, String>> getStatementsByQuery(String qry) {
        List<HashMap<String, String>> lstJards = new ArrayList<HashMap<String, String>>();
        String selectQuery =
                "SELECT  StID, SIn.SlMCaption as SlMCaptionIn , SOut.SlMCaption, StMSoundPath, SOut.SlFCaption, StFSoundPath, StFavorite, StTypeID FROM Statement " +
                        "Join StatementLang as SIn on (SIn.SlStID = StID And SIn.SlLangID like '" + languageIn + "') " +
                        "join StatementLang as SOut on (SOut.SlStID = StID And SOut.SlLangID like '" + languageOut + "') " +
                        "where SIn.SlMCaption like ? and StTypeID = 0";
        SQLiteDatabase db = this.getReadableDatabase();
        // The query is wrapped in % for a substring match. An empty query therefore matches every
        // statement with StTypeID 0.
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
                lstJards.add(info);
            } while (c.moveToNext());
        }
        db.close();
        return lstJards;
    }

}
