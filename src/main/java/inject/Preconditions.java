/*
 * Null checks that throw NullPointerException, either plain or with a fixed message. checkSet
 * instead throws IllegalStateException naming the class.
 */
package inject;

import java.util.Objects;

public final class Preconditions {
    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object);
    }

    public static <T> void checkSet(T value, Class<T> clazz) {
        if (value == null) {
            // getCanonicalName returns null for anonymous and local classes, so the message then
            // reads "null must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNullComponent(T object) {
        return Objects.requireNonNull(object, "Cannot return null from a non-@Nullable component method");
    }

    public static <T> T checkNotNullProvided(T object) {
        return Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
    }
}
