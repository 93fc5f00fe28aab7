/*
 * Checks that a database file written at schema version 1 still opens through the app module's
 * database provider with its rows intact. The test builds the old tables and one course row by
 * hand with raw SQLite, marks the file as version 1 and closes it. It then opens the database the
 * way the app does, so the upgrade path must run before the query. The query runs on a background
 * thread, and the test expects the one row back with its name kept and the newer activeLanguage
 * field empty.
 */
package com.nordanor.android.an.di.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nordanor.android.an.data.local.db.AppDatabase;
import com.nordanor.android.an.model.db.entity.CourseItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void versionOneFileOpensThroughTheMigrationWithItsRows() throws Exception {
        // The old file is created directly at the app's database path, so the test only exercises
        // the upgrade if provideDatabaseName resolves to this same file.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mochian.db"), null);
        old.execSQL("CREATE TABLE courses (id INTEGER NOT NULL, name TEXT, next_review_time INTEGER NOT NULL, notice TEXT, PRIMARY KEY(id))");
        old.execSQL("CREATE TABLE lessons (lesson_id INTEGER NOT NULL, category_id INTEGER NOT NULL, name TEXT, status INTEGER NOT NULL, PRIMARY KEY(lesson_id))");
        old.execSQL("CREATE TABLE histories (id INTEGER NOT NULL, word TEXT, meaning_en TEXT, meaning_vi TEXT, sentence TEXT, sentence_meaning_en TEXT, sentence_meaning_vi TEXT, example TEXT, audio TEXT, position TEXT, PRIMARY KEY(id))");
        old.execSQL("INSERT INTO courses (id, name, next_review_time, notice) VALUES (3, 'Basic', 1000, NULL)");
        // The version is stamped as 1 so that opening through the module sees an older schema and
        // must upgrade rather than create fresh tables.
        old.setVersion(1);
        // The raw handle is closed first so that the module's open is the only connection to the
        // file.
        old.close();

        AppModule module = new AppModule();
        AppDatabase database = module.provideAppDatabase(module.provideDatabaseName(), context);
        // The DAO call runs on a single-thread executor, and get() blocks the test until the list
        // returns or rethrows the query's failure wrapped in an ExecutionException.
        List<CourseItem> courses = Executors.newSingleThreadExecutor().submit(() -> database.courseDao().getAll()).get();
        assertEquals(1, courses.size());
        assertEquals("Basic", courses.get(0).name);
        // A column missing from the version 1 table must come back null for the migrated row.
        assertNull(courses.get(0).activeLanguage);
        database.close();
    }
}
