// Stand-in of the treasury framework's enable flags, with stand-in codes.
package kd.tmc.fbp.common.enums;

public enum BaseEnableEnum {
    ENABLE("1"), DISABLE("0");

    private final String value;

    BaseEnableEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
