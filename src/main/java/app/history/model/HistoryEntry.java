/*
 * Carries one session between screens as a Parcelable. The constructor fixes nine core values, and
 * the five nullable discharge figures are plain fields set after construction. writeToParcel
 * writes all fourteen values in a fixed order. CREATOR reads them back in that same order, passing
 * the first nine to the constructor and assigning the rest.
 */
package app.history.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One charging or discharging session (table chargingHistory), handed to the detail screen as the
 * extra "HISTORY".
 */
public final class HistoryEntry implements Parcelable {
    public final boolean charging;
    public final int startLevel;
    public final int endLevel;
    public final int levelChange;
    public final long startTime;
    public final long endTime;
    /**
     * Boxed, nullable types, written with writeValue so that a null survives the round trip.
     */
    public final Long estimatedDuration;
    public final Double chargingRate;
    public final Double dischargeRate;
    /** A discharging session's screen-on/off drain (%), design capacity (mAh) and screen-on/off time (s); null for a charging session. */
    public Double startPercent;
    public Double endPercent;
    public Double capacity;
    public Long startedAt;
    public Long endedAt;

    public HistoryEntry(boolean charging, int startLevel, int endLevel, int levelChange, long startTime, long endTime,
            Long estimatedDuration, Double chargingRate, Double dischargeRate) {
        this.charging = charging;
        this.startLevel = startLevel;
        this.endLevel = endLevel;
        this.levelChange = levelChange;
        this.startTime = startTime;
        this.endTime = endTime;
        this.estimatedDuration = estimatedDuration;
        this.chargingRate = chargingRate;
        this.dischargeRate = dischargeRate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(charging ? 1 : 0);
        out.writeInt(startLevel);
        out.writeInt(endLevel);
        out.writeInt(levelChange);
        out.writeLong(startTime);
        out.writeLong(endTime);
        // writeValue tags each value with its type, so both null and a real Long or Double
        // survive. The reader must use readValue for these fields, not readLong or readDouble.
        out.writeValue(estimatedDuration);
        out.writeValue(chargingRate);
        out.writeValue(dischargeRate);
        out.writeValue(startPercent);
        out.writeValue(endPercent);
        out.writeValue(capacity);
        out.writeValue(startedAt);
        out.writeValue(endedAt);
    }

    public static final Creator<HistoryEntry> CREATOR = new Creator<HistoryEntry>() {
        @Override
        public HistoryEntry createFromParcel(Parcel in) {
            // One loader serves every readValue call below.
            ClassLoader loader = HistoryEntry.class.getClassLoader();
            // Java evaluates arguments left to right, so these reads follow the write order: the
            // flag, three ints, two longs, then three values.
            HistoryEntry entry = new HistoryEntry(in.readInt() != 0, in.readInt(), in.readInt(), in.readInt(), in.readLong(), in.readLong(),
                    (Long) in.readValue(loader), (Double) in.readValue(loader), (Double) in.readValue(loader));
            // The remaining five must be read in the order they were written after dischargeRate.
            // Moving one line in either method shifts every later field.
            entry.startPercent = (Double) in.readValue(loader);
            entry.endPercent = (Double) in.readValue(loader);
            entry.capacity = (Double) in.readValue(loader);
            entry.startedAt = (Long) in.readValue(loader);
            entry.endedAt = (Long) in.readValue(loader);
            return entry;
        }

        @Override
        public HistoryEntry[] newArray(int size) {
            // Returns an array whose slots all start null.
            return new HistoryEntry[size];
        }
    };
}
