/*
 * Tells Dagger how to build the app's data layer as singletons: a Room database, a repository over
 * it, and a battery data source over the repository. Each is built with the application context.
 */
package helpers;

import android.content.Context;

import androidx.room.Room;

import app.battery.data.BatteryRepository;

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;
import com.daldero.core.data.source.local.monitoring.room.HistoryDatabase;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/** The app's data layer: the history database, the repository and the battery data source. */
@Module
@InstallIn(SingletonComponent.class)
public final class HelperModule {

    @Provides
    @Singleton
    public HistoryDatabase provideHistoryDatabase(@ApplicationContext Context context) {
        // Opens history.db. The singleton scope keeps the app to one Room instance for that file.
        return Room.databaseBuilder(context, HistoryDatabase.class, "history.db").build();
    }

    @Provides
    @Singleton
    public BatteryRepository provideBatteryRepository(@ApplicationContext Context context, HistoryDatabase database) {
        return new BatteryRepository(context, database);
    }

    @Provides
    @Singleton
    public BatteryMonitoringDataSource provideBatteryMonitoringDataSource(@ApplicationContext Context context, BatteryRepository repository) {
        return new BatteryMonitoringDataSource(context, repository);
    }
}
