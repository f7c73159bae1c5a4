/*
 * Keeps the alarm screen's settings as live data next to an AlarmRepository, which arrives through
 * the @Inject constructor and is only stored here.
 */
package app.alarm.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.AlarmRepository;

import javax.inject.Inject;

import kotlin.Pair;

/** The alarm screen's state; each xState is the same live data as x. */
public final class AlarmViewModel extends ViewModel {
    public final AlarmRepository repository;
    /**
     * Created with no value, so getValue returns null until something sets it.
     */
    public final MutableLiveData<Pair<Integer, Integer>> levelRangeState = new MutableLiveData<>();
    /**
     * This is the very object held by levelRangeState, not a copy. A value set through either name
     * reaches observers of both, and the same holds for each pair below.
     */
    public final MutableLiveData<Pair<Integer, Integer>> levelRange = levelRangeState;
    public final MutableLiveData<Boolean> levelAlarmState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> levelAlarm = levelAlarmState;
    public final MutableLiveData<Integer> maxTemperatureState = new MutableLiveData<>();
    public final MutableLiveData<Integer> maxTemperature = maxTemperatureState;
    public final MutableLiveData<Boolean> temperatureAlarmState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> temperatureAlarm = temperatureAlarmState;
    public final MutableLiveData<Boolean> oneTimeAlarmState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> oneTimeAlarm = oneTimeAlarmState;

    @Inject
    public AlarmViewModel(AlarmRepository repository) {
        this.repository = repository;
    }
}
