package app.theme;

/**
 * Abstract holder for one id array; lookups index it by position.
 */
public abstract class ThemeAttrs {
    // Attribute ids of a styleable: three framework attributes followed by app attributes
    public static final int[] ATTRS = {16842948, 16842987, 16842993, 2130903559, 2130903560, 2130903561, 2130903562,
            2130903563, 2130903733, 2130904055, 2130904125, 2130904136};
}
