package o_com.heytap.nearx.protobuff.wire;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a message field with its tag, label and the adapter that encodes it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface WireField {
    int tag();

    String keyAdapter() default "";

    String adapter();

    Label label() default Label.OPTIONAL;

    boolean redacted() default false;

    enum Label {
        REQUIRED, OPTIONAL, REPEATED, ONE_OF, PACKED
    }
}
