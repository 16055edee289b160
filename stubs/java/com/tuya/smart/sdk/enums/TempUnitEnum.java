// Stand-in for the vendor SDK's temperature unit: Celsius (1) or Fahrenheit (2).
package com.tuya.smart.sdk.enums;

public enum TempUnitEnum {
    Celsius(1), Fahrenheit(2);

    private final int type;

    TempUnitEnum(int type) {
        this.type = type;
    }

    /** The unit as the user profile stores it: 1 = Celsius, 2 = Fahrenheit. */
    public int getType() {
        return type;
    }
}
