/*
 * Maps protobuf wire-type numbers to constants and back. get throws IllegalStateException for any
 * number other than 0, 1, 2 and 5, such as the group types 3 and 4.
 */
package o_com.heytap.nearx.protobuff.wire;

/** The protobuf wire type of a field. */
public enum FieldEncoding {
    VARINT(0), FIXED64(1), LENGTH_DELIMITED(2), FIXED32(5);

    final int value;

    FieldEncoding(int value) {
        this.value = value;
    }

    static FieldEncoding get(int value) {
        switch (value) {
            case 0: return VARINT;
            case 1: return FIXED64;
            case 2: return LENGTH_DELIMITED;
            case 5: return FIXED32;
            default: throw new IllegalStateException("Unexpected FieldEncoding: " + value);
        }
    }
}
