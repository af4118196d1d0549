/*
 * Stand-in for androidx.room.Database (Room is not served): marks a Room database class and
 * names its entity tables and schema version.
 */
package androidx.room;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Database {
    Class<?>[] entities();

    int version();

    boolean exportSchema() default true;
}
