// Stand-in of the treasury framework's deposit variety types, with stand-in codes.
package kd.tmc.fbp.common.enums;

public enum InvestTypeEnum {
    FIXED("fixed"), NOTICE("notice");

    private final String value;

    InvestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isFixed(String type) {
        return FIXED.value.equals(type);
    }

    public static boolean isNotice(String type) {
        return NOTICE.value.equals(type);
    }
}
