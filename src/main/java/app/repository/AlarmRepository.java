package app.repository;

import javax.inject.Inject;

/** What the alarm screen is given to reach the stored alarm settings. */
public final class AlarmRepository {
    /**
     * This is a public field; the repository adds nothing over the data source.
     */
    public final AlarmLocalDataSource dataSource;

    @Inject
    public AlarmRepository(AlarmLocalDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
