/*
 * Dagger module that supplies app-wide objects: a Room database opened under a named file with one
 * migration, a Gson that reads and writes only fields marked @Expose, an API service built from
 * the data source's HTTP client, and qualified name and key strings. Several providers only hand
 * back the injected implementation, so injecting Settings, DataManager, DataSource or LocalDao
 * yields AppSettings, AppDataManager, LocalSource or LocalDaoImpl. The Context it provides is the
 * Application itself. The encryption key comes from a native method, so the static block must load
 * native-lib before any instance exists.
 */
package com.nordanor.android.an.di.module;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordanor.android.an.data.local.db.AppDatabase;
import com.nordanor.android.an.data.local.db.LocalDao;
import com.nordanor.android.an.data.local.db.LocalDaoImpl;
import com.nordanor.android.an.core.AppSettings;
import com.nordanor.android.an.core.Settings;
import com.nordanor.android.an.core.source.local.DataSource;
import com.nordanor.android.an.core.source.local.LocalSource;
import com.nordanor.android.an.core.manager.ApiClient;
import com.nordanor.android.an.core.manager.AppDataManager;
import com.nordanor.android.an.core.manager.DataManager;
import com.nordanor.android.an.inject.DatabaseName;
import com.nordanor.android.an.inject.EncryptionKey;
import com.nordanor.android.an.inject.PreferenceName;
import com.nordanor.android.an.util.helper.AppHelper;
import com.nordanor.android.an.util.helper.AppHelperImpl;

import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    @Singleton
    AppDatabase provideAppDatabase(@DatabaseName String dbName, Context context) {
        // The file name comes from the @DatabaseName provider below; Room runs MIGRATION_1_2 when
        // it opens a file at schema version 1 while the database class declares version 2.
        return Room.databaseBuilder(context, AppDatabase.class, dbName)
                .addMigrations(MIGRATION_1_2)
                .build();
    }

    @Provides
    @Singleton
    Settings bindSettings(AppSettings settings) {
        return settings;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Fields without @Expose are skipped in both directions, so a model field missing the
        // annotation stays at its default after parsing.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    @Provides
    AppHelper provideHelper() {
        return new AppHelperImpl();
    }

    @Provides
    @Singleton
    ApiClient.ApiService provideApiService(DataSource dataSource) {
        // The service wraps whatever client the bound DataSource (LocalSource) returns, so both
        // share one client.
        return new ApiClient.ApiService(dataSource.getClient());
    }

    @Provides
    @Singleton
    DataManager bindRepository(AppDataManager repository) {
        return repository;
    }

    @Provides
    @Singleton
    Context provideContext(Application application) {
        return application;
    }

    @Provides
    @EncryptionKey
    String provideEncryptionKey() {
        // Not scoped, so every injection of the @EncryptionKey string calls into native code
        // again.
        return getPrivateKey();
    }

    @Provides
    @DatabaseName
    String provideDatabaseName() {
        return "mochian.db";
    }

    @Provides
    @PreferenceName
    String providePreferenceName() {
        return "moichian_pref";
    }

    @Provides
    @Singleton
    DataSource bindLocalSource(LocalSource localSource) {
        return localSource;
    }

    @Provides
    @Singleton
    LocalDao bindDao(LocalDaoImpl localDao) {
        return localDao;
    }

    public native String getPrivateKey();

    static {
        // Runs when the class is initialized; if native-lib is not packaged this throws
        // UnsatisfiedLinkError and the module class cannot be used.
        System.loadLibrary("native-lib");
    }

    /**
     * Existing rows get NULL in the new column because no default is given.
     */
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Add the "active_language" column to the existing "courses" table
            database.execSQL("ALTER TABLE courses ADD COLUMN active_language TEXT");
        }
    };
}
