/*
 * Carries one decoded battery frame as eight ints set once in the constructor. There are no
 * setters and every field is final, so a reader on another thread sees the values as they were
 * constructed. No unit conversion or range check happens here; callers scale the raw values
 * themselves.
 */
package com.melravex.onemile_international.bluetooth.message;

/**
 * AA02 battery frame: percent, voltage in mV, current in mA (negative while discharging), power in
 * 0.1 W, two temperatures in 0.1 degC, charge count and full-charge count.
 */
public class Aa02Message {
    private final int percent;
    private final int voltage;
    private final int current;
    private final int power;
    private final int firstTemperature;
    private final int secondTemperature;
    private final int chargeTimes;
    private final int fullChargeTimes;

    /**
     * All eight parameters are int, so the compiler cannot catch a swapped pair. Keep the order:
     * percent, voltage, current, power, the two temperatures, charge count and full-charge count.
     */
    public Aa02Message(int percent, int voltage, int current, int power, int firstTemperature,
                       int secondTemperature, int chargeTimes, int fullChargeTimes) {
        this.percent = percent;
        this.voltage = voltage;
        this.current = current;
        this.power = power;
        this.firstTemperature = firstTemperature;
        this.secondTemperature = secondTemperature;
        this.chargeTimes = chargeTimes;
        this.fullChargeTimes = fullChargeTimes;
    }

    public int getPercent() {
        return percent;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getCurrent() {
        return current;
    }

    public int getPower() {
        return power;
    }

    public int getFirstTemperature() {
        return firstTemperature;
    }

    public int getSecondTemperature() {
        return secondTemperature;
    }

    public int getChargeTimes() {
        return chargeTimes;
    }

    public int getFullChargeTimes() {
        return fullChargeTimes;
    }

    @Override
    public String toString() {
        // Gives a log line such as
        // percent=80,voltage=48000,current=-2500,power=1200,t1=253,t2=250,charge=12,full=3.
        return "percent=" + percent + ",voltage=" + voltage + ",current=" + current + ",power=" + power
                + ",t1=" + firstTemperature + ",t2=" + secondTemperature
                + ",charge=" + chargeTimes + ",full=" + fullChargeTimes;
    }
}
