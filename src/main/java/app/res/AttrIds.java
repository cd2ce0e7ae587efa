/*
 * Holds shared int arrays of attribute ids and a pending counter, all public, static and not
 * final, so any code can read, replace or change them in place.
 */
package app.res;

/** Attribute id arrays used for styled attribute lookups. */
public abstract class AttrIds {
    /**
     * Its first id is also the first entry of iconAttrs.
     */
    public static int[] buttonAttrs = {16843173, 16843551, 16844359, 2130903087, 2130903587};
    public static int[] textAttrs = {2130903487, 2130903488, 2130903489, 2130903490, 2130903491,
            2130903492, 2130903493};
    public static int[] themeAttrs = {16844082, 16844083, 16844095, 16844143, 16844144,
            2130903485, 2130903494, 2130903495,
            2130903496, 2130904112};
    public static int[] layoutAttrs = {
            16843165, 16843166, 16843169,
            16843170, 16843171, 16843172,
            16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static int[] iconAttrs = {
            16843173,
            16844052
    };
    public static int[] dialogAttrs = {16842948, 16842987, 16842993, 2130903450,
            2130903451, 2130903452, 2130903453,
            2130903454, 2130903595, 2130903860,
            2130903903, 2130903914,
            };
    /**
     * Its only id is also the first entry of dialogAttrs.
     */
    public static int[] titleAttrs = {16842948};
    /**
     * Starts at 0, and no code in this class changes it.
     */
    public static int pendingCount;
}
