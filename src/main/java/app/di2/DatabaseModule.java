/*
 * Builds the Room database once, in the constructor, and keeps it for getDatabase. The DAO methods
 * use their argument rather than that field, so they return DAOs of whichever database they
 * receive.
 */
package app.di2;

import android.app.Application;

import androidx.room.Room;

import app.lists.db.CounterDao;
import app.lists.db.ListModelDao;
import app.lists.db.TimestampDao;
import de.oblazo.strichliste.database.TallyDatabase;
import migrations.DatabaseMigrations;

public final class DatabaseModule {
    private final TallyDatabase tallyDatabase;
    public DatabaseModule(final Application application) {
        // Room copies the bundled asset only when no tally-db file exists yet. Existing files are
        // brought forward through the registered 1-to-2 and 2-to-3 migrations.
        tallyDatabase = Room.databaseBuilder(application, TallyDatabase.class, "tally-db")
                .createFromAsset("database/tally.db")
                .addMigrations(DatabaseMigrations.migration1To2())
                .addMigrations(DatabaseMigrations.migration2To3())
                .build();
    }

    public ListModelDao provideListModelDao(final TallyDatabase tallyDatabase) {
        return tallyDatabase.getListModelDao();
    }

    public CounterDao provideCounterDao(final TallyDatabase tallyDatabase) {
        return tallyDatabase.getCounterDao();
    }

    public TallyDatabase getDatabase() {return tallyDatabase;}

    public TimestampDao provideTimestampDao(final TallyDatabase tallyDatabase) {
        return tallyDatabase.getTimestampDao();
    }
}
