/*
 * Holds fixed tables of integer attribute ids, grouped into named arrays that code reading styled
 * attributes can pass in and index by position; the class has no methods or instance state, so
 * these arrays are its whole content.
 */
package attrs;

/*
 * Attribute id arrays used when reading styled attributes.
 */
public abstract class AttrIds {

    /**
     * Empty arrays such as this one request no attributes; each empty literal in this class is a
     * separate array object.
     */
    public static final int[] emptyIdsA = {};

    public static final int[] androidIdB = {16842931};

    public static final int[] androidIdC = {16843071};

    /**
     * Every array here lists its values in ascending order; keep that order when editing, since
     * inserting a value shifts the position of each later one, and any code indexing by position
     * would then read a different id.
     */
    public static final int[] themeIdsD = {2130903112, 2130903119, 2130903277, 2130903625, 2130904173, 2130904341};

    public static final int[] emptyIdsE = {};

    public static final int[] fourIdsF = {16843033, 2130904135, 2130904323, 2130904324};

    public static final int[] colorIdsG = {16843074, 2130904316, 2130904317, 2130904318};

    public static final int[] sizeIdsH = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};

    public static final int[] emptyIdsI = {};

    public static final int[] emptyIdsJ = {};

    public static final int[] singleThemeIdK = {2130903086};

    public static final int[] colorIdsL = {16843016, 2130903221, 2130903222, 2130903223};

    public static final int[] sizeIdsM = {16843015, 2130903186, 2130903197, 2130903198};

    public static final int[] emptyIdsN = {};

    public static final int[] emptyIdsO = {};

    public static final int[] pairIdsP = {16843436, 16843437};

    public static final int[] viewIdsQ = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};

    public static final int[] emptyIdsR = {};

    public static final int[] emptyIdsS = {};

    public static final int[] threeIdsT = {16843126, 16843465, 2130903991};

    public static final int[] twoIdsU = {2130903993, 2130904000};

    public static final int[] fiveIdsV = {16842930, 16843126, 16843131, 16843362, 2130904025};

    public static final int[] emptyIdsW = {};

    public static final int[] emptyIdsX = {};

    public static final int[] fiveIdsY = {16842752, 16842970, 2130903995, 2130903998, 2130904296};

    public static final int[] threeIdsZ = {16842964, 2130903121, 2130903122};

    public static final int[] threeIdsAA = {16842960, 16842994, 16842995};
}
