/*
 * Two static helpers for building strings with a StringBuilder.
 */
package util;

public final class StringHelper {

    /**
     * A new StringBuilder that starts with the given text.
     */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends the number and then the text, and returns the whole string.
     */
    public static String appendAndBuild(StringBuilder builder, int number, String text) {
        // Changes the passed builder: builderOf("a") with 3 and "b" returns "a3b", and the builder
        // keeps "a3b".
        return builder.append(number).append(text).toString();
    }
}
