/*
 * Holds only a singleton INSTANCE; the private constructor prevents any other instance.
 */
package app.util;

public final class Strings {
    public static final Strings INSTANCE = new Strings();

    private Strings() {
    }
}
