package app.support;

/**
 * Names which platform value a library-version factory reads.
 */
public final class ValueSource {
    public int kind;
}
