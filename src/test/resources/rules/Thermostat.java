package rules;

/** Tells when the temperature goes over the limit. */
interface AlarmListener {
    void alarm(int t);
}

/** A thermostat that calls its listener above 100. */
public class Thermostat {
    protected int limit = 100;
    private int temperature;
    private AlarmListener listener;

    public void setListener(AlarmListener l) {
        listener = l;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int t) {
        temperature = t;
        // Strictly above the limit, so 100 does not alarm; if no listener is set, this throws
        // NullPointerException.
        if (t > limit)
            listener.alarm(t);
    }
}

/** Calls its listener at 100 too. */
class FaultyThermostat extends Thermostat {
    FaultyThermostat() {
        // With limit 99, a temperature of 100 alarms as well.
        limit = 99;
    }
}
