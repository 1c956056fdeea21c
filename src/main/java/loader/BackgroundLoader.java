package loader;

import java.io.File;

/**
 * The small string and list helpers that the app's files call under one name.
 */
public class BackgroundLoader {

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void appendPath(File directory, StringBuilder builder, String first, String second, String third) {
        builder.append(directory.getAbsolutePath()).append(first).append(second).append(third);
    }
}
