// Stand-in for the ad SDK (no real ad network): its argument check.
package compat;

import java.util.Objects;

public class Preconditions {
    public static <T> T checkNotNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
