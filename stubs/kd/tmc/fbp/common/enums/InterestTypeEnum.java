// Stand-in of the treasury framework's rate types, with stand-in codes.
package kd.tmc.fbp.common.enums;

public enum InterestTypeEnum {
    FIXED("fixed"), AGREE("agree");

    private final String value;

    InterestTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
