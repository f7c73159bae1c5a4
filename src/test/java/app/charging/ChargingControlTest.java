/*
 * Exercises the battery data source's charging commands against the module that the app runs
 * through its root shell: a shell script and its config file are copied, before each test, from
 * the 3C folder under the stubs.dir directory to a fixed path. Each command's Flow is read with
 * first(), and setting() then parses the config file to check what the command wrote there.
 * Teardown removes the module, so each test starts from the same copied config.
 */
package app.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daldero.core.data.source.local.monitoring.BatteryMonitoringDataSource;

import helpers.HelperModule;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import model.ChargingLimitStatus;
import model.CommandResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The charging controls run through the root shell against the 3C module stand-in, installed where the app looks. */
@RunWith(RobolectricTestRunner.class)
public class ChargingControlTest {
    /**
     * Absolute path on the machine running the tests; setup creates it and teardown deletes it
     * again.
     */
    private static final Path MODULE = Paths.get("/data/adb/modules/3C");
    private BatteryMonitoringDataSource dataSource;

    @Before
    public void installModule() throws Exception {
        Files.createDirectories(MODULE);
        for (String name : new String[] {"3c.sh", "3C.conf"}) {
            // REPLACE_EXISTING lets setup copy over files that an earlier run left behind, so
            // every test begins from the same config values.
            Files.copy(Paths.get(System.getProperty("stubs.dir"), "3C", name), MODULE.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        // Without COPY_ATTRIBUTES the copy need not keep the exec bit, so it is set again for the
        // shell to run the script directly.
        MODULE.resolve("3c.sh").toFile().setExecutable(true);
        Application context = RuntimeEnvironment.getApplication();
        HelperModule module = new HelperModule();
        // The providers are chained: the history database feeds the battery repository, and the
        // repository feeds the data source under test.
        dataSource = module.provideBatteryMonitoringDataSource(context,
                module.provideBatteryRepository(context, module.provideHistoryDatabase(context)));
    }

    @After
    public void removeModule() throws Exception {
        // Only the directory's direct entries are deleted, because Files.delete below throws if
        // the directory still holds anything.
        for (File file : MODULE.toFile().listFiles()) {
            file.delete();
        }
        Files.delete(MODULE);
    }

    private static <T> T first(Flow<T> flow) throws InterruptedException {
        // Blocks the test thread on the IO dispatcher until the flow emits its first value, which
        // is the value every assertion here checks.
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> FlowKt.first(flow, continuation));
    }

    private static void assertSuccess(CommandResult result) {
        assertEquals("Success", result.message);
        assertTrue(result.success);
    }

    private static String setting(String key) throws Exception {
        List<String> lines = Files.readAllLines(MODULE.resolve("3C.conf"));
        // Takes the first line that starts with the key followed by '='. For chargingCurrent and
        // the line chargingCurrent=1500 it returns 1500. A missing key throws
        // NoSuchElementException, which fails the test.
        return lines.stream().filter(line -> line.startsWith(key + "=")).findFirst().orElseThrow().substring(key.length() + 1);
    }

    @Test
    public void eachSettingIsWrittenReadBackAndReported() throws Exception {
        assertSuccess(first(dataSource.setChargingCurrent("1500")));
        assertEquals("1500", setting("chargingCurrent"));
        // The value is sent as 080 and read back as 80, so the stored value has lost its leading
        // zero.
        assertSuccess(first(dataSource.setMaxCapacity("080")));
        assertEquals("80", setting("maxCapacity"));
        // The assertions expect the flag inverted: disabling charging writes enableCharging=1, and
        // enabling it writes 0.
        assertSuccess(first(dataSource.toggleCharging(false)));
        assertEquals("1", setting("enableCharging"));
        assertSuccess(first(dataSource.toggleChargingLimit(true)));
        assertEquals("1", setting("enableLimitCharging"));

        // The state read back reflects all four writes: current 1500, charging off, limit on but
        // not triggered, and maximum 80.
        ChargingLimitStatus state = first(dataSource.chargingState());
        assertEquals(1500f, state.chargingCurrent, 0f);
        assertFalse(state.chargingEnabled);
        assertTrue(state.limitEnabled);
        assertFalse(state.limitTriggered);
        assertEquals(80f, state.maxCapacity, 0f);

        assertSuccess(first(dataSource.toggleCharging(true)));
        assertEquals("0", setting("enableCharging"));
        assertSuccess(first(dataSource.toggleChargingLimit(false)));
        assertEquals("0", setting("enableLimitCharging"));
        assertTrue(first(dataSource.chargingState()).chargingEnabled);
    }

    @Test
    public void aFailingCommandReportsFailureWithItsError() throws Exception {
        // Without the script the command fails, and the result must carry an error text that names
        // the script.
        Files.delete(MODULE.resolve("3c.sh"));

        CommandResult result = first(dataSource.setChargingCurrent("1200"));

        assertFalse(result.success);
        assertTrue(result.message, result.message.startsWith("Error: ") && result.message.contains("3c.sh"));
        // 3000 is the value in the copied config, so the failed command left the file unchanged.
        assertEquals("3000", setting("chargingCurrent"));
    }
}
