/*
 * Runs the app's DatabaseHelper against the Robolectric application and checks the seeded content
 * and each family of queries: category and statement layout, exam lookups, search, favourites,
 * ranks, notifications and a schema upgrade. Each test takes the helper from getInstance in open()
 * and drives it only through its public methods. The asserted counts all rest on one seed: three
 * categories, four rows in each of categories 2 and 3, and none in the favourites category 1.
 */
package com.peltatix.learnenglish.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peltatix.learnenglish.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelperTest extends AppTest {
    Context context;
    DatabaseHelper db;

    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        // The helper is fetched again before every test, and the rank and favourite tests expect
        // empty rank and favourite tables on entry.
        db = DatabaseHelper.getInstance(context);
    }

    @Test
    public void seedHasFavouritesFirstAndCategoriesWithHeaderStatementsClipsAndIcons() {
        List<HashMap<String, String>> cats = db.getCategories();
        // Categories come back ordered by CatID, with the favourites category first.
        assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(cats.get(0).get("CatID"), cats.get(1).get("CatID"), cats.get(2).get("CatID")));
        assertEquals("المفضلة", cats.get(0).get("CLCaption"));
        // Only two of the three categories are exam categories. The favourites category is left
        // out, which the rank test bears out when the first Easy exam category carries category
        // 2's scores.
        assertEquals(2, db.getExamCategories("Easy").size());
        int noFemale = 0;
        for (HashMap<String, String> cat : cats) {
            // getIdentifier returns 0 for a name with no resource, so every CatIcon must name an
            // existing drawable.
            assertNotEquals(0, context.getResources().getIdentifier(cat.get("CatIcon"), "drawable", context.getPackageName()));
            List<HashMap<String, String>> rows = db.getStatements(Integer.parseInt(cat.get("CatID")));
            // Category 1 starts empty, and each other category holds a header row and three
            // statements.
            assertEquals(cat.get("CatID").equals("1") ? 0 : 4, rows.size());
            for (HashMap<String, String> row : rows) {
                boolean header = row.get("StTypeID").equals("1");
                // The header row, StTypeID "1", must be the first row, and no other row may be
                // one. indexOf compares maps by content, so two identical rows would both report
                // the first position.
                assertEquals(header, rows.indexOf(row) == 0);
                // A header has an empty SlMCaption, and every other row has a non-empty one.
                assertEquals(header, row.get("SlMCaption").isEmpty());
                for (String clip : new String[]{row.get("StMSoundPath"), row.get("StFSoundPath")}) {
                    // An empty clip name is allowed; any other name must match a raw resource.
                    assertTrue(clip.isEmpty() || context.getResources().getIdentifier(clip, "raw", context.getPackageName()) != 0);
                }
                if (!header && row.get("SlFCaption").isEmpty()) {
                    noFemale++;
                }
            }
        }
        // Exactly one non-header statement in the whole seed has an empty SlFCaption.
        assertEquals(1, noFemale);
    }

    @Test
    public void examQueriesMatchTheWholeEnglishCaptionIgnoringCase() {
        // Category 3's four rows, less its header, give the three exam questions.
        List<HashMap<String, String>> questions = db.getExamId(3);
        assertEquals(3, questions.size());
        HashMap<String, String> first = questions.get(0);
        assertEquals("أين المطار؟", first.get("SlMCaption"));
        // getExamQ and getExamSound look the question up by StID and give its English caption and
        // its clip name.
        assertEquals(Arrays.asList("Where is the airport?"), db.getExamQ(first.get("StID")));
        assertEquals(Arrays.asList("airport_m"), db.getExamSound(first.get("StID")));
        // validateExam2 takes an English answer and gives the Arabic caption of the statement in
        // that category whose English caption equals the answer, ignoring case. A mere prefix, or
        // another category's id, gives an empty list.
        assertEquals(Arrays.asList("أين المطار؟"), db.validateExam2("WHERE IS THE AIRPORT?", 3));
        assertEquals(0, db.validateExam2("Where is the", 3).size());
        assertEquals(0, db.validateExam2("Where is the airport?", 2).size());
        // validateExam works the other way, from the Arabic caption to the English one.
        assertEquals(Arrays.asList("Where is the airport?"), db.validateExam("أين المطار؟", 3));
    }

    @Test
    public void searchFavouritesAndRanks() {
        // An empty query matches every statement except the headers: 4 + 4 rows in categories 2
        // and 3, less two headers, gives 6.
        assertEquals(6, db.getStatementsByQuery("").size());
        assertEquals(1, db.getStatementsByQuery("صباح").size());
        assertEquals(0, db.getStatementsByQuery("التحيات").size());

        // Row 0 is category 2's header, so index 1 is its first real statement.
        String stId = db.getStatements(2).get(1).get("StID");
        // UpdateStatement sets the favourite flag: "1" adds the row to getFavStatements, and "0"
        // takes it out again.
        db.UpdateStatement(stId, "1");
        assertEquals(stId, db.getFavStatements().get(0).get("StID"));
        db.UpdateStatement(stId, "0");
        assertEquals(0, db.getFavStatements().size());

        assertEquals(0, db.getRanksTotal("Easy").size());
        // InsertRank takes category, level, time and score, in that order, as the Score 90 / Time
        // 20 check below shows.
        db.InsertRank(2, "Easy", 30, 50);
        db.InsertRank(2, "Easy", 20, 90);
        db.InsertRank(3, "Easy", 20, 61);
        db.InsertRank(3, "Hard", 20, 0);
        // The best Easy score of each category counts, and these are averaged. Category 2's best
        // is 90 and category 3's is 61, so (90 + 61) / 2 = 75.5. The Hard rank is left out, and a
        // plain mean of all three Easy scores would give 67.
        assertEquals("75.5", db.getRanksTotal("Easy").get(0).get("Score"));
        HashMap<String, String> greetings = db.getExamCategories("Easy").get(0);
        // The exam category row carries its best score together with the time of that same
        // attempt: 90 in 20, not 50 in 30.
        assertEquals(Arrays.asList("90", "20"), Arrays.asList(greetings.get("Score"), greetings.get("Time")));
        // A level with no ranks gives a null Score rather than "0".
        assertEquals(null, db.getExamCategories("Medium").get(0).get("Score"));
    }

    @Test
    public void notificationsAreStoredAndClearedAndUpgradeRebuildsTheSeed() {
        db.InsertNotification(db, "2026-12-16", "New lesson", "New", "درس", "جديد");
        // titleAr comes from the last argument.
        assertEquals("جديد", db.getNotifications().get(0).titleAr);
        db.deleteAllNotifications(db);
        assertEquals(0, db.getNotifications().size());

        db.InsertRank(2, "Easy", 30, 50);
        // Upgrading from 4 to 5 rebuilds the database, which drops the ranks and restores the
        // three seeded categories.
        db.onUpgrade(db.getWritableDatabase(), 4, 5);
        assertEquals(0, db.getRanksTotal("Easy").size());
        assertEquals(3, db.getCategories().size());
        // Upgrading again from 1 still leaves three categories, so reseeding over an existing seed
        // does not duplicate it.
        db.onUpgrade(db.getWritableDatabase(), 1, 5);
        assertEquals(3, db.getCategories().size());
    }
}
