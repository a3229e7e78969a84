/*
 * SQLite helper for measurement.db at version 1. onCreate makes the messages table (an integer
 * type and a blob entry) and the per-app tables, each with a single app_id text column. The
 * remaining methods forward to AppMeasurementImpl for thread checks, logging and component
 * counting.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The measurement database: the local message queue and the per-app tables that AppStateTask clears. */
public final class EventDatabase extends SQLiteOpenHelper {
    private final AppMeasurementImpl measurement;

    public EventDatabase(AppMeasurementImpl measurement) {
        super(measurement.context, "measurement.db", null, 1);
        this.measurement = measurement;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (type INTEGER, entry BLOB)");
        for (String table : new String[]{"apps", "events", "user_attributes", "conditional_properties", "raw_events",
                "raw_events_metadata", "queue", "audience_filter_values", "main_event_params"}) {
            db.execSQL("CREATE TABLE " + table + " (app_id TEXT)");
        }
    }

    /**
     * Empty, so opening the database with a higher version number runs no schema change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Increments both the runtime's component count and its initialized count.
     */
    public void register() {
        measurement.componentCount++;
        measurement.initializedCount++;
    }

    public void checkWorker() {
        measurement.checkWorkerThread();
    }

    public void checkWorkerThread() {
        measurement.checkWorkerThread();
    }

    /**
     * On first use, getWritableDatabase creates the tables through onCreate before the transaction
     * starts.
     */
    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public LogUtils getLogger() {
        return measurement.logUtils;
    }
}
