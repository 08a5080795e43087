/*
 * Holds four codes exactly as the strings passed in, final and unparsed.
 */
package com.melravex.onemile_international.bluetooth.message;

/**
 * AA03 error codes, each two hex digits: controller, motor, battery and module ("00" = no fault).
 */
public class Aa03Message {
    private final String controllerCode;
    private final String motorCode;
    private final String batteryCode;
    private final String moduleCode;

    /**
     * Order is controller, motor, battery, module; all four are String, so a swap still compiles.
     */
    public Aa03Message(String controllerCode, String motorCode, String batteryCode, String moduleCode) {
        this.controllerCode = controllerCode;
        this.motorCode = motorCode;
        this.batteryCode = batteryCode;
        this.moduleCode = moduleCode;
    }

    public String getControllerCode() {
        return controllerCode;
    }

    public String getMotorCode() {
        return motorCode;
    }

    public String getBatteryCode() {
        return batteryCode;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    @Override
    public String toString() {
        // Gives, for example, controller=00,motor=00,battery=03,module=00.
        return "controller=" + controllerCode + ",motor=" + motorCode + ",battery=" + batteryCode + ",module=" + moduleCode;
    }
}
