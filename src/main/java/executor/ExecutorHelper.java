package executor;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/** One of the application component's modules; it provides nothing the app asks for yet. */
@Module
@InstallIn(SingletonComponent.class)
public final class ExecutorHelper {
}
