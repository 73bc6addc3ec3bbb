// Stand-in of the treasury framework's institution types, with stand-in codes.
package kd.tmc.fbp.common.enums;

public enum FinOrgTypeEnum {
    BANK("bank"), CLEARINGHOUSE("clearinghouse");

    private final String value;

    FinOrgTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
