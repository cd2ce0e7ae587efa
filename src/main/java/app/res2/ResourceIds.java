/*
 * Holds integer id tables as public static int arrays named STYLEABLE_n, int fields that give
 * positions inside those arrays, and one further id taken from another class. Nothing here
 * computes: a caller picks an array, then uses a matching STYLEABLE_n_INDEX_k field as the
 * subscript to read one element, so STYLEABLE_91[STYLEABLE_91_INDEX_0] yields 16843093. The class
 * is abstract and has only static members, so it cannot be instantiated directly, and every value
 * is created once, when the class is first initialized. No field is final and the arrays are
 * ordinary Java arrays, so all callers share the same mutable state and any write is seen by every
 * later reader.
 */
package app.res2;

/**
 * Attribute id arrays and the positions of single attributes within them.
 * An index constant named STYLEABLE_n_INDEX_k points into STYLEABLE_n.
 */
public abstract class ResourceIds {
    /**
     * Index fields are declared in an order that interleaves many arrays instead of grouping each
     * array's positions together, and the value of each one equals the number after INDEX in its
     * name. Positions count from 0, so 10 selects the eleventh element of STYLEABLE_23, which is
     * 2130903137.
     */
    public static int STYLEABLE_23_INDEX_10 = 10;
    /**
     * STYLEABLE_26 holds 42 elements, so 41 is its last valid position and reads 2130904043; a
     * subscript of 42 would throw ArrayIndexOutOfBoundsException. Each index field in this class
     * is below the length of the array its name points to, so using a field with its own array
     * never runs past the end.
     */
    public static int STYLEABLE_26_INDEX_41 = 41;
    /**
     * Reads 2130903569 from STYLEABLE_72. The same value sits at position 16 of STYLEABLE_94
     * (STYLEABLE_94_INDEX_16), so a position only means something together with the array named in
     * the field; applying it to a different array reads an unrelated element or can overrun a
     * shorter array.
     */
    public static int STYLEABLE_72_INDEX_5 = 5;
    /**
     * STYLEABLE_91 lists its five values in ascending order, so its three smaller values fill
     * positions 0 to 2 and 2130903688 and 2130903880 sit at positions 3 and 4; position 0
     * therefore reads 16843093.
     */
    public static int STYLEABLE_91_INDEX_0 = 0;
    /**
     * STYLEABLE_94 has 34 elements, positions 0 to 33; 29 reads 2130903933, and
     * STYLEABLE_94_INDEX_33 further down names its last valid position, 2130904090.
     */
    public static int STYLEABLE_94_INDEX_29 = 29;
    /**
     * Reads 2130904051, the tenth element of STYLEABLE_109. That array starts with five smaller
     * values, so STYLEABLE_109_INDEX_5 is the first position holding one of the larger values,
     * 2130903504.
     */
    public static int STYLEABLE_109_INDEX_9 = 9;
    /**
     * Values in STYLEABLE_120 run almost consecutively but skip 2130903973 and 2130903975, so a
     * position cannot be found by subtracting the first value: position 16 holds 2130903967, which
     * fits that pattern, while position 22 holds 2130903974 instead of 2130903973.
     */
    public static int STYLEABLE_120_INDEX_16 = 16;
    /**
     * STYLEABLE_123 holds 65 elements, positions 0 to 64, the most of any array that has index
     * fields here; 25 reads 2130903412.
     */
    public static int STYLEABLE_123_INDEX_25 = 25;
    public static int STYLEABLE_23_INDEX_11 = 11;
    public static int STYLEABLE_72_INDEX_6 = 6;
    public static int STYLEABLE_91_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_30 = 30;
    public static int STYLEABLE_109_INDEX_10 = 10;
    public static int STYLEABLE_120_INDEX_17 = 17;
    public static int STYLEABLE_123_INDEX_26 = 26;
    public static int STYLEABLE_23_INDEX_12 = 12;
    /**
     * STYLEABLE_27 has seven elements, and a field exists for every position from 0 to 6; position
     * 0 reads 2130903199 and STYLEABLE_27_INDEX_6 reads 2130903897.
     */
    public static int STYLEABLE_27_INDEX_0 = 0;
    public static int STYLEABLE_72_INDEX_7 = 7;
    public static int STYLEABLE_91_INDEX_2 = 2;
    public static int STYLEABLE_94_INDEX_31 = 31;
    public static int STYLEABLE_109_INDEX_11 = 11;
    public static int STYLEABLE_120_INDEX_18 = 18;
    public static int STYLEABLE_123_INDEX_27 = 27;
    public static int STYLEABLE_23_INDEX_13 = 13;
    public static int STYLEABLE_27_INDEX_1 = 1;
    public static int STYLEABLE_72_INDEX_8 = 8;
    public static int STYLEABLE_91_INDEX_3 = 3;
    public static int STYLEABLE_94_INDEX_32 = 32;
    public static int STYLEABLE_109_INDEX_12 = 12;
    public static int STYLEABLE_120_INDEX_19 = 19;
    public static int STYLEABLE_123_INDEX_28 = 28;
    /**
     * STYLEABLE_19 has 12 elements and fields for all of positions 0 to 11; this one reads
     * 2130903108, and STYLEABLE_19_INDEX_11 reads the last element, 2130904118.
     */
    public static int STYLEABLE_19_INDEX_0 = 0;
    public static int STYLEABLE_23_INDEX_14 = 14;
    public static int STYLEABLE_27_INDEX_2 = 2;
    public static int STYLEABLE_72_INDEX_9 = 9;
    public static int STYLEABLE_91_INDEX_4 = 4;
    public static int STYLEABLE_94_INDEX_33 = 33;
    public static int STYLEABLE_109_INDEX_13 = 13;
    public static int STYLEABLE_120_INDEX_20 = 20;
    public static int STYLEABLE_123_INDEX_29 = 29;
    public static int STYLEABLE_19_INDEX_1 = 1;
    public static int STYLEABLE_23_INDEX_15 = 15;
    public static int STYLEABLE_27_INDEX_3 = 3;
    public static int STYLEABLE_109_INDEX_14 = 14;
    public static int STYLEABLE_120_INDEX_21 = 21;
    public static int STYLEABLE_123_INDEX_30 = 30;
    public static int STYLEABLE_19_INDEX_2 = 2;
    public static int STYLEABLE_23_INDEX_16 = 16;
    public static int STYLEABLE_27_INDEX_4 = 4;
    /**
     * STYLEABLE_64 has just two elements, so only 0 and 1 are valid here; 0 reads 2130903543 and
     * STYLEABLE_64_INDEX_1 reads 2130903547.
     */
    public static int STYLEABLE_64_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_0 = 0;
    public static int STYLEABLE_92_INDEX_0 = 0;
    public static int STYLEABLE_109_INDEX_15 = 15;
    public static int STYLEABLE_120_INDEX_22 = 22;
    public static int STYLEABLE_123_INDEX_31 = 31;
    public static int STYLEABLE_19_INDEX_3 = 3;
    public static int STYLEABLE_23_INDEX_17 = 17;
    public static int STYLEABLE_27_INDEX_5 = 5;
    /**
     * Position 0 of STYLEABLE_44 reads 2130903251. The value 2130903403 is at position 1 of
     * STYLEABLE_44 but at position 3 of STYLEABLE_11, so the subscript that finds a given value
     * differs from array to array.
     */
    public static int STYLEABLE_44_INDEX_0 = 0;
    public static int STYLEABLE_64_INDEX_1 = 1;
    public static int STYLEABLE_73_INDEX_1 = 1;
    public static int STYLEABLE_92_INDEX_1 = 1;
    public static int STYLEABLE_109_INDEX_16 = 16;
    public static int STYLEABLE_120_INDEX_23 = 23;
    public static int STYLEABLE_123_INDEX_32 = 32;
    public static int STYLEABLE_19_INDEX_4 = 4;
    public static int STYLEABLE_27_INDEX_6 = 6;
    public static int STYLEABLE_44_INDEX_2 = 2;
    public static int STYLEABLE_73_INDEX_2 = 2;
    public static int STYLEABLE_92_INDEX_2 = 2;
    public static int STYLEABLE_109_INDEX_17 = 17;
    public static int STYLEABLE_120_INDEX_24 = 24;
    public static int STYLEABLE_123_INDEX_33 = 33;
    public static int STYLEABLE_19_INDEX_5 = 5;
    public static int STYLEABLE_44_INDEX_3 = 3;
    public static int STYLEABLE_73_INDEX_3 = 3;
    public static int STYLEABLE_92_INDEX_3 = 3;
    public static int STYLEABLE_109_INDEX_18 = 18;
    public static int STYLEABLE_120_INDEX_25 = 25;
    public static int STYLEABLE_123_INDEX_34 = 34;
    public static int STYLEABLE_19_INDEX_6 = 6;
    /**
     * STYLEABLE_25 has 13 elements; 3 reads 2130903176, the second of its larger values, after
     * 16843071, 16843072 and 2130903175.
     */
    public static int STYLEABLE_25_INDEX_3 = 3;
    public static int STYLEABLE_28_INDEX_0 = 0;
    public static int STYLEABLE_44_INDEX_4 = 4;
    public static int STYLEABLE_73_INDEX_4 = 4;
    public static int STYLEABLE_92_INDEX_4 = 4;
    public static int STYLEABLE_109_INDEX_19 = 19;
    public static int STYLEABLE_123_INDEX_35 = 35;
    public static int STYLEABLE_19_INDEX_7 = 7;
    public static int STYLEABLE_28_INDEX_1 = 1;
    public static int STYLEABLE_44_INDEX_5 = 5;
    public static int STYLEABLE_73_INDEX_5 = 5;
    public static int STYLEABLE_92_INDEX_5 = 5;
    /**
     * STYLEABLE_100 holds the single value 2130903717, so 0 is its only valid position; the same
     * value is at position 1 of STYLEABLE_30 (STYLEABLE_30_INDEX_1).
     */
    public static int STYLEABLE_100_INDEX_0 = 0;
    public static int STYLEABLE_109_INDEX_20 = 20;
    public static int STYLEABLE_121_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_36 = 36;
    public static int STYLEABLE_19_INDEX_8 = 8;
    /**
     * STYLEABLE_26_INDEX_0, STYLEABLE_124_INDEX_0 and STYLEABLE_126_INDEX_0 all equal 0 and all
     * reach 16842804, but each does so only through its own array; the equal values come from
     * those arrays having the same first element.
     */
    public static int STYLEABLE_26_INDEX_0 = 0;
    public static int STYLEABLE_28_INDEX_2 = 2;
    public static int STYLEABLE_68_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_6 = 6;
    public static int STYLEABLE_92_INDEX_6 = 6;
    public static int STYLEABLE_109_INDEX_21 = 21;
    public static int STYLEABLE_121_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_37 = 37;
    public static int STYLEABLE_19_INDEX_9 = 9;
    public static int STYLEABLE_26_INDEX_1 = 1;
    public static int STYLEABLE_45_INDEX_0 = 0;
    /**
     * STYLEABLE_73 has 12 elements; 10 reads 2130903930, the same value that STYLEABLE_69_INDEX_19
     * and STYLEABLE_108_INDEX_9 reach in their arrays at different positions.
     */
    public static int STYLEABLE_73_INDEX_10 = 10;
    public static int STYLEABLE_92_INDEX_7 = 7;
    public static int STYLEABLE_101_INDEX_0 = 0;
    public static int STYLEABLE_121_INDEX_2 = 2;
    public static int STYLEABLE_123_INDEX_38 = 38;
    public static int STYLEABLE_19_INDEX_10 = 10;
    public static int STYLEABLE_26_INDEX_2 = 2;
    public static int STYLEABLE_29_INDEX_0 = 0;
    public static int STYLEABLE_45_INDEX_1 = 1;
    public static int STYLEABLE_69_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_11 = 11;
    public static int STYLEABLE_92_INDEX_8 = 8;
    public static int STYLEABLE_101_INDEX_1 = 1;
    public static int STYLEABLE_121_INDEX_3 = 3;
    public static int STYLEABLE_123_INDEX_39 = 39;
    public static int STYLEABLE_19_INDEX_11 = 11;
    public static int STYLEABLE_26_INDEX_3 = 3;
    public static int STYLEABLE_29_INDEX_1 = 1;
    public static int STYLEABLE_69_INDEX_1 = 1;
    public static int STYLEABLE_92_INDEX_9 = 9;
    public static int STYLEABLE_111_INDEX_0 = 0;
    public static int STYLEABLE_121_INDEX_4 = 4;
    public static int STYLEABLE_123_INDEX_40 = 40;
    public static int STYLEABLE_26_INDEX_4 = 4;
    public static int STYLEABLE_46_INDEX_0 = 0;
    public static int STYLEABLE_69_INDEX_2 = 2;
    public static int STYLEABLE_74_INDEX_0 = 0;
    public static int STYLEABLE_92_INDEX_10 = 10;
    public static int STYLEABLE_111_INDEX_1 = 1;
    public static int STYLEABLE_121_INDEX_5 = 5;
    public static int STYLEABLE_123_INDEX_41 = 41;
    /**
     * Position 1 of STYLEABLE_20 reads 2130903512, the first of its larger values, which follows
     * 16843065 at position 0.
     */
    public static int STYLEABLE_20_INDEX_1 = 1;
    public static int STYLEABLE_26_INDEX_5 = 5;
    public static int STYLEABLE_30_INDEX_0 = 0;
    public static int STYLEABLE_46_INDEX_1 = 1;
    public static int STYLEABLE_69_INDEX_3 = 3;
    public static int STYLEABLE_74_INDEX_1 = 1;
    public static int STYLEABLE_92_INDEX_11 = 11;
    public static int STYLEABLE_111_INDEX_2 = 2;
    public static int STYLEABLE_121_INDEX_6 = 6;
    public static int STYLEABLE_123_INDEX_42 = 42;
    public static int STYLEABLE_20_INDEX_2 = 2;
    public static int STYLEABLE_26_INDEX_6 = 6;
    public static int STYLEABLE_30_INDEX_1 = 1;
    public static int STYLEABLE_46_INDEX_2 = 2;
    public static int STYLEABLE_69_INDEX_4 = 4;
    public static int STYLEABLE_92_INDEX_12 = 12;
    public static int STYLEABLE_104_INDEX_0 = 0;
    public static int STYLEABLE_111_INDEX_3 = 3;
    public static int STYLEABLE_121_INDEX_7 = 7;
    public static int STYLEABLE_123_INDEX_43 = 43;
    public static int STYLEABLE_20_INDEX_3 = 3;
    public static int STYLEABLE_26_INDEX_7 = 7;
    public static int STYLEABLE_30_INDEX_2 = 2;
    public static int STYLEABLE_46_INDEX_3 = 3;
    public static int STYLEABLE_69_INDEX_5 = 5;
    public static int STYLEABLE_75_INDEX_0 = 0;
    public static int STYLEABLE_92_INDEX_13 = 13;
    public static int STYLEABLE_111_INDEX_4 = 4;
    public static int STYLEABLE_121_INDEX_8 = 8;
    public static int STYLEABLE_123_INDEX_44 = 44;
    public static int STYLEABLE_20_INDEX_4 = 4;
    public static int STYLEABLE_26_INDEX_8 = 8;
    public static int STYLEABLE_46_INDEX_4 = 4;
    public static int STYLEABLE_69_INDEX_6 = 6;
    public static int STYLEABLE_75_INDEX_1 = 1;
    /**
     * STYLEABLE_105 holds the single value 2130903135, so 0 is the only position that does not
     * throw.
     */
    public static int STYLEABLE_105_INDEX_0 = 0;
    public static int STYLEABLE_111_INDEX_5 = 5;
    public static int STYLEABLE_121_INDEX_9 = 9;
    public static int STYLEABLE_123_INDEX_45 = 45;
    public static int STYLEABLE_20_INDEX_5 = 5;
    public static int STYLEABLE_26_INDEX_9 = 9;
    public static int STYLEABLE_31_INDEX_0 = 0;
    public static int STYLEABLE_46_INDEX_5 = 5;
    public static int STYLEABLE_69_INDEX_7 = 7;
    public static int STYLEABLE_75_INDEX_2 = 2;
    public static int STYLEABLE_93_INDEX_0 = 0;
    public static int STYLEABLE_111_INDEX_6 = 6;
    public static int STYLEABLE_121_INDEX_10 = 10;
    public static int STYLEABLE_123_INDEX_46 = 46;
    public static int STYLEABLE_20_INDEX_6 = 6;
    public static int STYLEABLE_26_INDEX_10 = 10;
    public static int STYLEABLE_31_INDEX_1 = 1;
    public static int STYLEABLE_46_INDEX_6 = 6;
    public static int STYLEABLE_69_INDEX_8 = 8;
    public static int STYLEABLE_75_INDEX_3 = 3;
    public static int STYLEABLE_93_INDEX_1 = 1;
    public static int STYLEABLE_111_INDEX_7 = 7;
    /**
     * STYLEABLE_121 has 16 elements: 12 smaller values at positions 0 to 11, then 2130903486 at
     * 12, which this field selects; STYLEABLE_121_INDEX_14 reads 2130903983.
     */
    public static int STYLEABLE_121_INDEX_12 = 12;
    public static int STYLEABLE_123_INDEX_47 = 47;
    public static int STYLEABLE_20_INDEX_7 = 7;
    public static int STYLEABLE_26_INDEX_11 = 11;
    public static int STYLEABLE_31_INDEX_2 = 2;
    public static int STYLEABLE_46_INDEX_7 = 7;
    public static int STYLEABLE_69_INDEX_9 = 9;
    public static int STYLEABLE_93_INDEX_2 = 2;
    /**
     * STYLEABLE_107 has ten elements and fields for all of positions 0 to 9; 0 reads 2130903328
     * and 9 reads 2130903338.
     */
    public static int STYLEABLE_107_INDEX_0 = 0;
    public static int STYLEABLE_121_INDEX_14 = 14;
    public static int STYLEABLE_123_INDEX_48 = 48;
    public static int STYLEABLE_20_INDEX_8 = 8;
    public static int STYLEABLE_26_INDEX_12 = 12;
    public static int STYLEABLE_31_INDEX_3 = 3;
    public static int STYLEABLE_46_INDEX_8 = 8;
    public static int STYLEABLE_69_INDEX_10 = 10;
    public static int STYLEABLE_76_INDEX_0 = 0;
    public static int STYLEABLE_107_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_49 = 49;
    public static int STYLEABLE_26_INDEX_13 = 13;
    public static int STYLEABLE_31_INDEX_4 = 4;
    public static int STYLEABLE_46_INDEX_9 = 9;
    public static int STYLEABLE_69_INDEX_11 = 11;
    public static int STYLEABLE_76_INDEX_1 = 1;
    /**
     * Reads 16842931, the first element of STYLEABLE_94 and also the only element of STYLEABLE_2.
     */
    public static int STYLEABLE_94_INDEX_0 = 0;
    public static int STYLEABLE_107_INDEX_2 = 2;
    /**
     * STYLEABLE_122 holds the single value 2130904033, so 0 is its only valid position.
     */
    public static int STYLEABLE_122_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_50 = 50;
    public static int STYLEABLE_21_INDEX_0 = 0;
    public static int STYLEABLE_26_INDEX_14 = 14;
    public static int STYLEABLE_31_INDEX_5 = 5;
    public static int STYLEABLE_46_INDEX_10 = 10;
    public static int STYLEABLE_69_INDEX_12 = 12;
    public static int STYLEABLE_94_INDEX_1 = 1;
    public static int STYLEABLE_107_INDEX_3 = 3;
    public static int STYLEABLE_123_INDEX_51 = 51;
    public static int STYLEABLE_21_INDEX_1 = 1;
    public static int STYLEABLE_26_INDEX_15 = 15;
    public static int STYLEABLE_31_INDEX_6 = 6;
    public static int STYLEABLE_46_INDEX_11 = 11;
    public static int STYLEABLE_69_INDEX_13 = 13;
    public static int STYLEABLE_77_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_2 = 2;
    public static int STYLEABLE_107_INDEX_4 = 4;
    /**
     * Reads 16842766 from STYLEABLE_123; STYLEABLE_46_INDEX_0 and STYLEABLE_109_INDEX_0 also reach
     * 16842766, because all three arrays begin with that value.
     */
    public static int STYLEABLE_123_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_52 = 52;
    public static int STYLEABLE_21_INDEX_2 = 2;
    public static int STYLEABLE_26_INDEX_16 = 16;
    public static int STYLEABLE_31_INDEX_7 = 7;
    public static int STYLEABLE_46_INDEX_12 = 12;
    public static int STYLEABLE_69_INDEX_14 = 14;
    public static int STYLEABLE_77_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_3 = 3;
    public static int STYLEABLE_107_INDEX_5 = 5;
    public static int STYLEABLE_123_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_53 = 53;
    public static int STYLEABLE_21_INDEX_3 = 3;
    public static int STYLEABLE_26_INDEX_17 = 17;
    public static int STYLEABLE_31_INDEX_8 = 8;
    /**
     * STYLEABLE_46 has 17 elements; 15 reads 2130903890, which STYLEABLE_26_INDEX_39 also reaches,
     * and STYLEABLE_46_INDEX_16 is the last position, reading 2130904114.
     */
    public static int STYLEABLE_46_INDEX_15 = 15;
    public static int STYLEABLE_69_INDEX_15 = 15;
    public static int STYLEABLE_94_INDEX_4 = 4;
    public static int STYLEABLE_107_INDEX_6 = 6;
    public static int STYLEABLE_123_INDEX_2 = 2;
    public static int STYLEABLE_123_INDEX_54 = 54;
    public static int STYLEABLE_21_INDEX_4 = 4;
    public static int STYLEABLE_26_INDEX_18 = 18;
    public static int STYLEABLE_31_INDEX_9 = 9;
    public static int STYLEABLE_46_INDEX_16 = 16;
    public static int STYLEABLE_69_INDEX_16 = 16;
    public static int STYLEABLE_78_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_5 = 5;
    public static int STYLEABLE_107_INDEX_7 = 7;
    /**
     * STYLEABLE_118 holds only 2130904115, which is also the second element of both STYLEABLE_74
     * and STYLEABLE_76.
     */
    public static int STYLEABLE_118_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_3 = 3;
    /**
     * Counting through STYLEABLE_123, positions 53 to 57 hold 2130903834, 2130903835, 2130903880,
     * 2130903883 and 2130903916, so 57 reads 2130903916.
     */
    public static int STYLEABLE_123_INDEX_57 = 57;
    public static int STYLEABLE_21_INDEX_5 = 5;
    public static int STYLEABLE_26_INDEX_19 = 19;
    public static int STYLEABLE_31_INDEX_10 = 10;
    /**
     * STYLEABLE_69 has 21 elements, positions 0 to 20; 19 reads 2130903930 and 20 reads
     * 2130903931, the same pair that ends STYLEABLE_73 and STYLEABLE_108.
     */
    public static int STYLEABLE_69_INDEX_19 = 19;
    public static int STYLEABLE_78_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_6 = 6;
    public static int STYLEABLE_107_INDEX_8 = 8;
    public static int STYLEABLE_123_INDEX_4 = 4;
    public static int STYLEABLE_123_INDEX_58 = 58;
    public static int STYLEABLE_21_INDEX_6 = 6;
    public static int STYLEABLE_26_INDEX_20 = 20;
    public static int STYLEABLE_31_INDEX_11 = 11;
    public static int STYLEABLE_47_INDEX_0 = 0;
    public static int STYLEABLE_69_INDEX_20 = 20;
    public static int STYLEABLE_78_INDEX_2 = 2;
    public static int STYLEABLE_94_INDEX_7 = 7;
    public static int STYLEABLE_107_INDEX_9 = 9;
    /**
     * STYLEABLE_119 has three elements; 0 reads 16842754, which is also the first element of
     * STYLEABLE_83.
     */
    public static int STYLEABLE_119_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_5 = 5;
    public static int STYLEABLE_123_INDEX_59 = 59;
    public static int STYLEABLE_21_INDEX_7 = 7;
    public static int STYLEABLE_26_INDEX_21 = 21;
    public static int STYLEABLE_31_INDEX_12 = 12;
    public static int STYLEABLE_94_INDEX_8 = 8;
    public static int STYLEABLE_119_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_6 = 6;
    public static int STYLEABLE_123_INDEX_60 = 60;
    public static int STYLEABLE_21_INDEX_8 = 8;
    public static int STYLEABLE_26_INDEX_22 = 22;
    public static int STYLEABLE_31_INDEX_13 = 13;
    public static int STYLEABLE_48_INDEX_0 = 0;
    public static int STYLEABLE_70_INDEX_0 = 0;
    public static int STYLEABLE_79_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_9 = 9;
    public static int STYLEABLE_108_INDEX_0 = 0;
    public static int STYLEABLE_119_INDEX_2 = 2;
    public static int STYLEABLE_123_INDEX_7 = 7;
    public static int STYLEABLE_123_INDEX_61 = 61;
    public static int STYLEABLE_21_INDEX_9 = 9;
    public static int STYLEABLE_26_INDEX_23 = 23;
    public static int STYLEABLE_31_INDEX_14 = 14;
    public static int STYLEABLE_48_INDEX_1 = 1;
    public static int STYLEABLE_70_INDEX_1 = 1;
    public static int STYLEABLE_79_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_10 = 10;
    public static int STYLEABLE_108_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_8 = 8;
    public static int STYLEABLE_123_INDEX_62 = 62;
    public static int STYLEABLE_21_INDEX_10 = 10;
    public static int STYLEABLE_26_INDEX_24 = 24;
    public static int STYLEABLE_31_INDEX_15 = 15;
    public static int STYLEABLE_70_INDEX_2 = 2;
    public static int STYLEABLE_79_INDEX_2 = 2;
    public static int STYLEABLE_94_INDEX_11 = 11;
    public static int STYLEABLE_108_INDEX_2 = 2;
    public static int STYLEABLE_120_INDEX_0 = 0;
    public static int STYLEABLE_123_INDEX_9 = 9;
    public static int STYLEABLE_123_INDEX_63 = 63;
    /**
     * STYLEABLE_11 has eight elements and fields for every position from 0 to 7; 0 reads 16842964
     * and 3 reads 2130903403.
     */
    public static int STYLEABLE_11_INDEX_0 = 0;
    public static int STYLEABLE_21_INDEX_11 = 11;
    public static int STYLEABLE_26_INDEX_25 = 25;
    public static int STYLEABLE_31_INDEX_16 = 16;
    public static int STYLEABLE_94_INDEX_12 = 12;
    public static int STYLEABLE_108_INDEX_3 = 3;
    public static int STYLEABLE_120_INDEX_1 = 1;
    public static int STYLEABLE_123_INDEX_10 = 10;
    /**
     * The last valid position of STYLEABLE_123, reading 2130903945; 65 would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int STYLEABLE_123_INDEX_64 = 64;
    public static int STYLEABLE_11_INDEX_1 = 1;
    public static int STYLEABLE_26_INDEX_26 = 26;
    public static int STYLEABLE_31_INDEX_17 = 17;
    /**
     * STYLEABLE_71 has ten elements; 1 reads 2130903358, the first value after the single smaller
     * one, 16843277.
     */
    public static int STYLEABLE_71_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_13 = 13;
    public static int STYLEABLE_108_INDEX_4 = 4;
    public static int STYLEABLE_120_INDEX_2 = 2;
    public static int STYLEABLE_123_INDEX_11 = 11;
    public static int STYLEABLE_11_INDEX_2 = 2;
    public static int STYLEABLE_22_INDEX_0 = 0;
    public static int STYLEABLE_26_INDEX_27 = 27;
    public static int STYLEABLE_31_INDEX_18 = 18;
    public static int STYLEABLE_51_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_2 = 2;
    public static int STYLEABLE_81_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_14 = 14;
    public static int STYLEABLE_108_INDEX_5 = 5;
    public static int STYLEABLE_120_INDEX_3 = 3;
    public static int STYLEABLE_123_INDEX_12 = 12;
    /**
     * STYLEABLE_124 has three elements; 0 reads 16842804, as the zero index of STYLEABLE_26 and
     * STYLEABLE_126 does in their own arrays.
     */
    public static int STYLEABLE_124_INDEX_0 = 0;
    public static int STYLEABLE_11_INDEX_3 = 3;
    public static int STYLEABLE_22_INDEX_1 = 1;
    public static int STYLEABLE_26_INDEX_28 = 28;
    public static int STYLEABLE_31_INDEX_19 = 19;
    public static int STYLEABLE_51_INDEX_1 = 1;
    public static int STYLEABLE_71_INDEX_3 = 3;
    public static int STYLEABLE_81_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_15 = 15;
    public static int STYLEABLE_108_INDEX_6 = 6;
    public static int STYLEABLE_120_INDEX_4 = 4;
    public static int STYLEABLE_123_INDEX_13 = 13;
    public static int STYLEABLE_124_INDEX_1 = 1;
    public static int STYLEABLE_11_INDEX_4 = 4;
    public static int STYLEABLE_26_INDEX_29 = 29;
    public static int STYLEABLE_31_INDEX_20 = 20;
    public static int STYLEABLE_51_INDEX_2 = 2;
    public static int STYLEABLE_71_INDEX_4 = 4;
    public static int STYLEABLE_81_INDEX_2 = 2;
    public static int STYLEABLE_94_INDEX_16 = 16;
    /**
     * STYLEABLE_108 has 11 elements; 9 reads 2130903930, so three different index fields, with
     * values 9, 10 and 19, reach this one value in three different arrays.
     */
    public static int STYLEABLE_108_INDEX_9 = 9;
    public static int STYLEABLE_120_INDEX_5 = 5;
    public static int STYLEABLE_123_INDEX_14 = 14;
    public static int STYLEABLE_124_INDEX_2 = 2;
    public static int STYLEABLE_11_INDEX_5 = 5;
    public static int STYLEABLE_23_INDEX_0 = 0;
    public static int STYLEABLE_26_INDEX_30 = 30;
    public static int STYLEABLE_31_INDEX_21 = 21;
    public static int STYLEABLE_71_INDEX_6 = 6;
    public static int STYLEABLE_94_INDEX_17 = 17;
    public static int STYLEABLE_108_INDEX_10 = 10;
    public static int STYLEABLE_120_INDEX_6 = 6;
    public static int STYLEABLE_123_INDEX_15 = 15;
    public static int STYLEABLE_11_INDEX_6 = 6;
    public static int STYLEABLE_23_INDEX_1 = 1;
    public static int STYLEABLE_26_INDEX_31 = 31;
    public static int STYLEABLE_31_INDEX_22 = 22;
    public static int STYLEABLE_71_INDEX_7 = 7;
    public static int STYLEABLE_94_INDEX_18 = 18;
    public static int STYLEABLE_120_INDEX_7 = 7;
    public static int STYLEABLE_123_INDEX_16 = 16;
    public static int STYLEABLE_11_INDEX_7 = 7;
    public static int STYLEABLE_23_INDEX_2 = 2;
    public static int STYLEABLE_26_INDEX_32 = 32;
    public static int STYLEABLE_71_INDEX_8 = 8;
    public static int STYLEABLE_94_INDEX_19 = 19;
    public static int STYLEABLE_109_INDEX_0 = 0;
    public static int STYLEABLE_120_INDEX_8 = 8;
    public static int STYLEABLE_123_INDEX_17 = 17;
    public static int STYLEABLE_126_INDEX_0 = 0;
    public static int STYLEABLE_23_INDEX_3 = 3;
    public static int STYLEABLE_26_INDEX_33 = 33;
    public static int STYLEABLE_32_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_9 = 9;
    public static int STYLEABLE_94_INDEX_20 = 20;
    public static int STYLEABLE_109_INDEX_2 = 2;
    public static int STYLEABLE_120_INDEX_9 = 9;
    public static int STYLEABLE_123_INDEX_18 = 18;
    public static int STYLEABLE_126_INDEX_1 = 1;
    public static int STYLEABLE_23_INDEX_4 = 4;
    public static int STYLEABLE_26_INDEX_34 = 34;
    public static int STYLEABLE_32_INDEX_1 = 1;
    /**
     * Position 0 of STYLEABLE_55 reads 2130903801, the value that STYLEABLE_21_INDEX_9 reaches at
     * position 9 of STYLEABLE_21.
     */
    public static int STYLEABLE_55_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_21 = 21;
    public static int STYLEABLE_109_INDEX_3 = 3;
    public static int STYLEABLE_120_INDEX_10 = 10;
    public static int STYLEABLE_123_INDEX_19 = 19;
    public static int STYLEABLE_126_INDEX_2 = 2;
    /**
     * STYLEABLE_13 has three elements and fields for positions 0, 1 and 2, reading 2130903661,
     * 2130903662 and 2130903663.
     */
    public static int STYLEABLE_13_INDEX_0 = 0;
    public static int STYLEABLE_23_INDEX_5 = 5;
    public static int STYLEABLE_26_INDEX_35 = 35;
    public static int STYLEABLE_55_INDEX_1 = 1;
    public static int STYLEABLE_72_INDEX_0 = 0;
    public static int STYLEABLE_94_INDEX_22 = 22;
    public static int STYLEABLE_109_INDEX_4 = 4;
    public static int STYLEABLE_120_INDEX_11 = 11;
    public static int STYLEABLE_123_INDEX_20 = 20;
    public static int STYLEABLE_126_INDEX_3 = 3;
    public static int STYLEABLE_13_INDEX_1 = 1;
    public static int STYLEABLE_23_INDEX_6 = 6;
    public static int STYLEABLE_26_INDEX_36 = 36;
    public static int STYLEABLE_55_INDEX_2 = 2;
    public static int STYLEABLE_72_INDEX_1 = 1;
    public static int STYLEABLE_94_INDEX_23 = 23;
    public static int STYLEABLE_109_INDEX_5 = 5;
    public static int STYLEABLE_120_INDEX_12 = 12;
    public static int STYLEABLE_123_INDEX_21 = 21;
    public static int STYLEABLE_126_INDEX_4 = 4;
    public static int STYLEABLE_13_INDEX_2 = 2;
    public static int STYLEABLE_23_INDEX_7 = 7;
    public static int STYLEABLE_26_INDEX_37 = 37;
    public static int STYLEABLE_72_INDEX_2 = 2;
    public static int STYLEABLE_94_INDEX_24 = 24;
    public static int STYLEABLE_109_INDEX_6 = 6;
    public static int STYLEABLE_120_INDEX_13 = 13;
    public static int STYLEABLE_123_INDEX_22 = 22;
    public static int STYLEABLE_126_INDEX_5 = 5;
    public static int STYLEABLE_23_INDEX_8 = 8;
    /**
     * Position 39 of STYLEABLE_26 reads 2130903890; positions 36 to 41 run 2130903861, 2130903880,
     * 2130903883, 2130903890, 2130904028, 2130904043.
     */
    public static int STYLEABLE_26_INDEX_39 = 39;
    public static int STYLEABLE_72_INDEX_3 = 3;
    public static int STYLEABLE_94_INDEX_25 = 25;
    public static int STYLEABLE_109_INDEX_7 = 7;
    public static int STYLEABLE_120_INDEX_14 = 14;
    public static int STYLEABLE_123_INDEX_23 = 23;
    public static int STYLEABLE_126_INDEX_6 = 6;
    public static int STYLEABLE_23_INDEX_9 = 9;
    public static int STYLEABLE_26_INDEX_40 = 40;
    public static int STYLEABLE_72_INDEX_4 = 4;
    public static int STYLEABLE_94_INDEX_26 = 26;
    public static int STYLEABLE_109_INDEX_8 = 8;
    public static int STYLEABLE_120_INDEX_15 = 15;
    public static int STYLEABLE_123_INDEX_24 = 24;
    /**
     * STYLEABLE_126 has eight elements and fields for every position from 0 to 7; 7 is the last
     * and reads 2130903116.
     */
    public static int STYLEABLE_126_INDEX_7 = 7;
    /**
     * Arrays are built from literal lists when the class initializes, so each length is the count
     * written in its list: STYLEABLE_1 has 29 elements. Each field holds a reference, so every
     * reader gets the same array object, an element written through it is seen by all later
     * readers, and reassigning the field changes what later reads see while references already
     * copied keep the earlier array.
     */
    public static int[] STYLEABLE_1 = {2130903107, 2130903114, 2130903115, 2130903311, 2130903312, 2130903313, 2130903314,
            2130903315, 2130903316, 2130903354, 2130903371, 2130903372, 2130903403, 2130903507, 2130903514, 2130903520,
            2130903521, 2130903525, 2130903544, 2130903565, 2130903686, 2130903783, 2130903831, 2130903838, 2130903839,
            2130903938, 2130903942, 2130904068, 2130904081};
    /**
     * A single-element array whose value, 16842931, is also the first element of STYLEABLE_40,
     * STYLEABLE_63 and STYLEABLE_94.
     */
    public static int[] STYLEABLE_2 = {16842931};
    public static int[] STYLEABLE_3 = {16843071};
    /**
     * Has length 0, so there is no valid position in it and reading element 0 throws
     * ArrayIndexOutOfBoundsException; a loop over it runs zero times.
     */
    public static int[] STYLEABLE_4 = {};
    /**
     * Six elements; its first two values, 2130903107 and 2130903114, are also the first two of
     * STYLEABLE_1, while its third, 2130903248, differs from STYLEABLE_1's third, 2130903115.
     */
    public static int[] STYLEABLE_5 = {2130903107, 2130903114, 2130903248, 2130903507, 2130903942, 2130904081};
    public static int[] STYLEABLE_6 = {2130903425, 2130903550};
    public static int[] STYLEABLE_7 = {16842994, 2130903168, 2130903169, 2130903675, 2130903676, 2130903779, 2130903893,
            2130903895};
    /**
     * Has the same six values in the same order as STYLEABLE_114, but the two initializers create
     * two distinct arrays: == on them is false, Arrays.equals is true, and writing to one leaves
     * the other unchanged.
     */
    public static int[] STYLEABLE_8 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_9 = {16842960, 16843161};
    public static int[] STYLEABLE_10 = {16843161, 16843849, 16843850, 16843851};
    /**
     * Three smaller values at positions 0 to 2 precede five larger ones, so 2130903403 lands at
     * position 3, matching STYLEABLE_11_INDEX_3.
     */
    public static int[] STYLEABLE_11 = {16842964, 16843919, 16844096, 2130903403, 2130903426, 2130903665, 2130903666, 2130903928};
    public static int[] STYLEABLE_12 = {2130903922, 2130903923, 2130903925, 2130903926};
    public static int[] STYLEABLE_13 = {2130903661, 2130903662, 2130903663};
    public static int[] STYLEABLE_14 = {16843033, 2130903913, 2130904066, 2130904067};
    public static int[] STYLEABLE_15 = {16843074, 2130904062, 2130904063, 2130904064};
    public static int[] STYLEABLE_16 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] STYLEABLE_17 = {16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903384,
            2130903385, 2130903386, 2130903387, 2130903389, 2130903390, 2130903391, 2130903392, 2130903407, 2130903455,
            2130903486, 2130903495, 2130903591, 2130903668, 2130903983, 2130904038};
    /**
     * Holds 127 elements, positions 0 to 126, with two smaller values at positions 0 and 1 before
     * the larger ones.
     */
    public static int[] STYLEABLE_18 = {16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
            2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057,
            2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066,
            2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903078,
            2130903082, 2130903083, 2130903084, 2130903085, 2130903100, 2130903143, 2130903161, 2130903162, 2130903163,
            2130903164, 2130903165, 2130903171, 2130903172, 2130903197, 2130903206, 2130903261, 2130903262, 2130903263,
            2130903265, 2130903266, 2130903267, 2130903268, 2130903285, 2130903287, 2130903298, 2130903326, 2130903368,
            2130903369, 2130903370, 2130903374, 2130903379, 2130903396, 2130903397, 2130903400, 2130903401, 2130903402,
            2130903520, 2130903538, 2130903671, 2130903672, 2130903673, 2130903674, 2130903677, 2130903678, 2130903679,
            2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903808, 2130903809, 2130903810,
            2130903830, 2130903832, 2130903846, 2130903848, 2130903849, 2130903850, 2130903873, 2130903874, 2130903875,
            2130903876, 2130903905, 2130903906, 2130903949, 2130904006, 2130904008, 2130904009, 2130904010, 2130904012,
            2130904013, 2130904014, 2130904015, 2130904026, 2130904027, 2130904083, 2130904084, 2130904086, 2130904087,
            2130904119, 2130904133, 2130904134, 2130904135, 2130904136, 2130904137, 2130904138, 2130904139, 2130904140,
            2130904141, 2130904142};
    /**
     * Twelve elements, every one of them above 2130903000; the fields STYLEABLE_19_INDEX_0 through
     * _11 cover the whole array.
     */
    public static int[] STYLEABLE_19 = {2130903108, 2130903118, 2130903119, 2130903121, 2130903122, 2130903123, 2130903522,
            2130903523, 2130903729, 2130903789, 2130904117, 2130904118};
    public static int[] STYLEABLE_20 = {16843065, 2130903512, 2130903545, 2130903740, 2130903886, 2130903888, 2130904095,
            2130904098, 2130904100};
    public static int[] STYLEABLE_21 = {2130903116, 2130903403, 2130903443, 2130903444, 2130903445, 2130903446, 2130903447,
            2130903515, 2130903782, 2130903801, 2130903803, 2130903804};
    public static int[] STYLEABLE_22 = {16843072, 2130903559};
    /**
     * Nineteen elements: three smaller values, then sixteen larger ones; 2130903801 is at position
     * 13 here but at position 9 of STYLEABLE_21 and position 0 of STYLEABLE_55.
     */
    public static int[] STYLEABLE_23 = {16843039, 16843040, 16843840, 2130903116, 2130903130, 2130903131, 2130903132, 2130903133,
            2130903134, 2130903136, 2130903137, 2130903138, 2130903501, 2130903801, 2130903803, 2130903804, 2130903807,
            2130903880, 2130903883};
    public static int[] STYLEABLE_24 = {2130903086};
    public static int[] STYLEABLE_25 = {16843071, 16843072, 2130903175, 2130903176, 2130903177, 2130903179, 2130903180,
            2130903181, 2130903317, 2130903318, 2130903320, 2130903321, 2130903323};
    /**
     * Forty-two elements: seven smaller values at positions 0 to 6, then thirty-five larger ones
     * at 7 to 41, which is why STYLEABLE_26_INDEX_7 is the first index to read a value above
     * 2130903000.
     */
    public static int[] STYLEABLE_26 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903200,
            2130903201, 2130903204, 2130903205, 2130903207, 2130903208, 2130903209, 2130903211, 2130903212, 2130903213,
            2130903214, 2130903215, 2130903216, 2130903217, 2130903222, 2130903223, 2130903224, 2130903226, 2130903241,
            2130903242, 2130903243, 2130903244, 2130903245, 2130903246, 2130903247, 2130903417, 2130903513, 2130903526,
            2130903530, 2130903861, 2130903880, 2130903883, 2130903890, 2130904028, 2130904043};
    /**
     * Seven elements; its first value, 2130903199, is not shared with STYLEABLE_70, although both
     * arrays end with 2130903877 and 2130903897.
     */
    public static int[] STYLEABLE_27 = {2130903199, 2130903218, 2130903219, 2130903220, 2130903877, 2130903896, 2130903897};
    public static int[] STYLEABLE_28 = {2130903546, 2130903548, 2130903549};
    public static int[] STYLEABLE_29 = {2130903237, 2130903240};
    public static int[] STYLEABLE_30 = {2130903238, 2130903717, 2130903878};
    public static int[] STYLEABLE_31 = {2130903252, 2130903253, 2130903254, 2130903324, 2130903428, 2130903429, 2130903430,
            2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903442, 2130903497, 2130903732, 2130903868,
            2130903870, 2130903929, 2130904068, 2130904070, 2130904071, 2130904078, 2130904082};
    public static int[] STYLEABLE_32 = {2130903599, 2130903600};
    public static int[] STYLEABLE_33 = {16843173, 16843551, 16844359, 2130903087, 2130903587};
    public static int[] STYLEABLE_34 = {16843015, 2130903166, 2130903173, 2130903174};
    /**
     * Shares its first 13 values with STYLEABLE_38, but STYLEABLE_38 then inserts 16843189 and
     * 16843190, so 16843551 sits at position 13 here and at position 15 there; a subscript from
     * one of these arrays cannot be reused on the other.
     */
    public static int[] STYLEABLE_35 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903090, 2130903091,
            2130903125, 2130903126, 2130903127, 2130903193, 2130903306, 2130903307, 2130903383, 2130903466, 2130903467,
            2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475, 2130903476,
            2130903477, 2130903478, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903503, 2130903601,
            2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610,
            2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619,
            2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628,
            2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637,
            2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646,
            2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656,
            2130903659, 2130903664, 2130903773, 2130903774, 2130903816, 2130903823, 2130903828, 2130903840, 2130903841,
            2130903842, 2130904103, 2130904105, 2130904107, 2130904124};
    public static int[] STYLEABLE_36 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903125, 2130903126, 2130903127, 2130903193,
            2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903303, 2130903306, 2130903307, 2130903466,
            2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473, 2130903474, 2130903475,
            2130903476, 2130903477, 2130903478, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903503,
            2130903593, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608,
            2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617,
            2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626,
            2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635,
            2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644,
            2130903645, 2130903646, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654,
            2130903655, 2130903656, 2130903659, 2130903660, 2130903664};
    public static int[] STYLEABLE_37 = {2130903309, 2130903827};
    /**
     * Because of the two extra values at positions 13 and 14, each later element here is offset by
     * two from where the same value sits in STYLEABLE_35; 2130903090, for example, is at 29 here
     * and at 27 in STYLEABLE_35.
     */
    public static int[] STYLEABLE_38 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130903090, 2130903091, 2130903125, 2130903126, 2130903127, 2130903193, 2130903302, 2130903306, 2130903307,
            2130903367, 2130903383, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470, 2130903471, 2130903472,
            2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903480, 2130903481, 2130903482,
            2130903483, 2130903484, 2130903503, 2130903601, 2130903602, 2130903603, 2130903604, 2130903605, 2130903606,
            2130903607, 2130903608, 2130903609, 2130903610, 2130903611, 2130903612, 2130903613, 2130903614, 2130903615,
            2130903616, 2130903617, 2130903618, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625,
            2130903626, 2130903627, 2130903628, 2130903629, 2130903630, 2130903631, 2130903632, 2130903633, 2130903634,
            2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903643, 2130903644,
            2130903645, 2130903646, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654,
            2130903655, 2130903656, 2130903659, 2130903664, 2130903773, 2130903774, 2130903816, 2130903823, 2130903828,
            2130903842, 2130904105, 2130904107};
    public static int[] STYLEABLE_39 = {2130903586, 2130903927};
    public static int[] STYLEABLE_40 = {16842931, 2130903596, 2130903597, 2130903598, 2130903647, 2130903657, 2130903658};
    public static int[] STYLEABLE_41 = {2130903098, 2130903348, 2130903349, 2130903350, 2130903351, 2130903352, 2130903353,
            2130903355, 2130903356, 2130903357, 2130903738};
    public static int[] STYLEABLE_42 = {2130903096, 2130903097, 2130903124, 2130903260, 2130903388, 2130903500, 2130903904,
            2130904050};
    public static int[] STYLEABLE_43 = {2130903403};
    /**
     * Six elements; 2130903403 is at position 1 here, and STYLEABLE_44_INDEX_2 reads the next
     * value, 2130903436.
     */
    public static int[] STYLEABLE_44 = {2130903251, 2130903403, 2130903436, 2130903513, 2130903890, 2130903894};
    public static int[] STYLEABLE_45 = {2130903128, 2130903129};
    /**
     * Seventeen elements with a single smaller value, 16842766, at position 0, so positions 1 to
     * 16 all hold values above 2130903000.
     */
    public static int[] STYLEABLE_46 = {16842766, 2130903116, 2130903117, 2130903142, 2130903403, 2130903417, 2130903448,
            2130903449, 2130903513, 2130903524, 2130903731, 2130903837, 2130903861, 2130903880, 2130903883, 2130903890,
            2130904114};
    public static int[] STYLEABLE_47 = {2130903128};
    public static int[] STYLEABLE_48 = {2130903576, 2130903669};
    public static int[] STYLEABLE_49 = {2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493};
    public static int[] STYLEABLE_50 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903485, 2130903494, 2130903495,
            2130903496, 2130904112};
    public static int[] STYLEABLE_51 = {16843017, 16843264, 2130903498};
    public static int[] STYLEABLE_52 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] STYLEABLE_53 = {16843173, 16844052};
    public static int[] STYLEABLE_54 = {2130903089, 2130903139, 2130903160, 2130903325, 2130903345, 2130903539, 2130903540,
            2130903541, 2130903542, 2130903799, 2130903863, 2130903864, 2130903865, 2130904126};
    /**
     * Four elements, 2130903801, 2130903803, 2130903804 and 2130903807, which also appear in that
     * order at positions 13 to 16 of STYLEABLE_23.
     */
    public static int[] STYLEABLE_55 = {2130903801, 2130903803, 2130903804, 2130903807};
    public static int[] STYLEABLE_56 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130903347, 2130903499, 2130903773, 2130903775, 2130904103, 2130904105,
            2130904107};
    public static int[] STYLEABLE_57 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903347, 2130903499, 2130903773, 2130903775, 2130904105, 2130904107, 2130904128, 2130904129,
            2130904130, 2130904131, 2130904132};
    public static int[] STYLEABLE_58 = {2130903347, 2130903383, 2130903499, 2130903584, 2130903775, 2130903816, 2130903818,
            2130903819, 2130903820, 2130903821, 2130903898, 2130904105};
    public static int[] STYLEABLE_59 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130903347, 2130903499, 2130903773, 2130903775, 2130904105, 2130904107, 2130904127, 2130904128,
            2130904129, 2130904130, 2130904131};
    public static int[] STYLEABLE_60 = {2130903499, 2130903775, 2130903776, 2130903777, 2130903791, 2130903793, 2130903794,
            2130904109, 2130904110, 2130904111, 2130904121, 2130904122, 2130904123};
    public static int[] STYLEABLE_61 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130903125, 2130903126, 2130903127, 2130903193, 2130903306, 2130903307, 2130903503, 2130903601, 2130903602,
            2130903603, 2130903604, 2130903605, 2130903606, 2130903607, 2130903608, 2130903609, 2130903610, 2130903611,
            2130903612, 2130903613, 2130903614, 2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620,
            2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903626, 2130903627, 2130903628, 2130903629,
            2130903630, 2130903631, 2130903632, 2130903633, 2130903634, 2130903636, 2130903637, 2130903638, 2130903639,
            2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903648, 2130903649,
            2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903659, 2130903664,
            2130903730, 2130903734, 2130903739, 2130903743};
    public static int[] STYLEABLE_62 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903372, 2130903377, 2130903735,
            2130903889};
    public static int[] STYLEABLE_63 = {16842931, 16842996, 16842997, 16843137};
    public static int[] STYLEABLE_64 = {2130903543, 2130903547};
    public static int[] STYLEABLE_65 = {16843436, 16843437};
    public static int[] STYLEABLE_66 = {2130903109, 2130903110, 2130903111, 2130903112};
    public static int[] STYLEABLE_67 = {2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694};
    public static int[] STYLEABLE_68 = {16843296};
    /**
     * Twenty-one elements: six smaller values at positions 0 to 5, then fifteen larger ones,
     * ending with 2130903930 and 2130903931 at positions 19 and 20.
     */
    public static int[] STYLEABLE_69 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117,
            2130903333, 2130903403, 2130903525, 2130903527, 2130903528, 2130903529, 2130903531, 2130903532, 2130903861,
            2130903880, 2130903883, 2130903930, 2130903931};
    public static int[] STYLEABLE_70 = {2130903198, 2130903877, 2130903897};
    public static int[] STYLEABLE_71 = {16843277, 2130903358, 2130903359, 2130903360, 2130903361, 2130903788, 2130903847,
            2130904143, 2130904144, 2130904145};
    /**
     * Ten elements; its first four values, 16843191 to 16843194, are also positions 1 to 4 of
     * STYLEABLE_69, one place later there because STYLEABLE_69 starts with 16842964.
     */
    public static int[] STYLEABLE_72 = {16843191, 16843192, 16843193, 16843194, 2130903557, 2130903569, 2130903570, 2130903577,
            2130903578, 2130903582};
    public static int[] STYLEABLE_73 = {16843237, 2130903178, 2130903200, 2130903202, 2130903203, 2130903204, 2130903861,
            2130903880, 2130903883, 2130903924, 2130903930, 2130903931};
    /**
     * Same two values as STYLEABLE_76, held in a separate array, so a write to either one is not
     * seen through the other.
     */
    public static int[] STYLEABLE_74 = {2130903173, 2130904115};
    public static int[] STYLEABLE_75 = {2130903373, 2130903375, 2130903376, 2130903378};
    public static int[] STYLEABLE_76 = {2130903173, 2130904115};
    /**
     * Only 2130903880 and 2130903883, the same pair that occurs together in STYLEABLE_23,
     * STYLEABLE_26, STYLEABLE_46, STYLEABLE_69, STYLEABLE_73, STYLEABLE_94, STYLEABLE_108 and
     * STYLEABLE_123 at positions that differ from array to array.
     */
    public static int[] STYLEABLE_77 = {2130903880, 2130903883};
    public static int[] STYLEABLE_78 = {16843958, 16844159, 2130903668};
    public static int[] STYLEABLE_79 = {16842804, 16844159, 2130903668};
    public static int[] STYLEABLE_80 = {2130903239, 2130903585};
    public static int[] STYLEABLE_81 = {2130903782, 2130903939, 2130904069};
    public static int[] STYLEABLE_82 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] STYLEABLE_83 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903088, 2130903310,
            2130903531, 2130903532, 2130903790, 2130903887, 2130904089};
    public static int[] STYLEABLE_84 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903836,
            2130903932};
    public static int[] STYLEABLE_85 = {2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749};
    public static int[] STYLEABLE_86 = {2130903090, 2130903091, 2130903383, 2130903772, 2130903774, 2130903816, 2130903840,
            2130903841, 2130903842, 2130904105};
    public static int[] STYLEABLE_87 = {2130903792, 2130903795};
    public static int[] STYLEABLE_88 = {2130903094, 2130903346, 2130903593, 2130903750, 2130903773, 2130903891};
    public static int[] STYLEABLE_89 = {2130903362, 2130903594};
    public static int[] STYLEABLE_90 = {2130903980, 2130903981, 2130903982};
    public static int[] STYLEABLE_91 = {16843093, 16843097, 16843173, 2130903688, 2130903880};
    /**
     * Fourteen elements, and fields exist for each of positions 0 to 13; 13 reads the last value,
     * 2130903736.
     */
    public static int[] STYLEABLE_92 = {2130903116, 2130903403, 2130903555, 2130903556, 2130903561, 2130903562, 2130903566,
            2130903567, 2130903568, 2130903580, 2130903581, 2130903582, 2130903590, 2130903736};
    public static int[] STYLEABLE_93 = {2130903506, 2130903564, 2130903737};
    /**
     * Thirty-four elements; four smaller values fill positions 0 to 3, so the first larger value,
     * 2130903145, is at position 4.
     */
    public static int[] STYLEABLE_94 = {16842931, 16842964, 16842973, 16843039, 2130903145, 2130903375, 2130903376, 2130903394,
            2130903403, 2130903506, 2130903556, 2130903558, 2130903560, 2130903561, 2130903562, 2130903563, 2130903569,
            2130903570, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903579, 2130903582, 2130903583,
            2130903736, 2130903880, 2130903883, 2130903933, 2130903934, 2130903935, 2130903936, 2130904090};
    public static int[] STYLEABLE_95 = {2130903236, 2130903979};
    public static int[] STYLEABLE_96 = {2130903099, 2130903380, 2130903381, 2130903382, 2130903667, 2130903726, 2130903733,
            2130903778, 2130903786, 2130903797, 2130903862, 2130903908, 2130903909, 2130903910, 2130903911, 2130903912,
            2130904091, 2130904092, 2130904093};
    public static int[] STYLEABLE_97 = {16843126, 16843465, 2130903798};
    public static int[] STYLEABLE_98 = {2130903921};
    public static int[] STYLEABLE_99 = {16842972, 16843551, 2130903635, 2130903773, 2130904124};
    public static int[] STYLEABLE_100 = {2130903717};
    public static int[] STYLEABLE_101 = {2130903741, 2130904116};
    public static int[] STYLEABLE_102 = {2130903800, 2130903806};
    public static int[] STYLEABLE_103 = {16842948, 16842987, 16842993, 2130903450, 2130903451, 2130903452, 2130903453, 2130903454,
            2130903595, 2130903860, 2130903903, 2130903914};
    public static int[] STYLEABLE_104 = {2130903551};
    public static int[] STYLEABLE_105 = {2130903135};
    public static int[] STYLEABLE_106 = {16842970, 16843039, 16843296, 16843364, 2130903241, 2130903301, 2130903363, 2130903502,
            2130903533, 2130903592, 2130903843, 2130903844, 2130903871, 2130903872, 2130903937, 2130903946, 2130904125};
    public static int[] STYLEABLE_107 = {2130903328, 2130903329, 2130903330, 2130903331, 2130903332, 2130903334, 2130903335,
            2130903336, 2130903337, 2130903338};
    public static int[] STYLEABLE_108 = {2130903317, 2130903318, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323,
            2130903880, 2130903883, 2130903930, 2130903931};
    /**
     * Twenty-two elements, positions 0 to 21; STYLEABLE_109_INDEX_21 reads the last value,
     * 2130904099.
     */
    public static int[] STYLEABLE_109 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903504, 2130903505, 2130903588,
            2130903589, 2130904051, 2130904052, 2130904053, 2130904054, 2130904055, 2130904059, 2130904060, 2130904061,
            2130904065, 2130904095, 2130904096, 2130904097, 2130904099};
    public static int[] STYLEABLE_110 = {2130903900, 2130903901, 2130903902};
    /**
     * Eight elements, with fields for each of positions 0 to 7; 0 reads 16843039 and 7 reads
     * 2130903727.
     */
    public static int[] STYLEABLE_111 = {16843039, 2130903076, 2130903092, 2130903113, 2130903116, 2130903117, 2130903403,
            2130903727};
    public static int[] STYLEABLE_112 = {16842930, 16843126, 16843131, 16843362, 2130903831};
    public static int[] STYLEABLE_113 = {16842960, 2130903308};
    /**
     * Equal in content to STYLEABLE_8 but a separate array object, so each can be changed without
     * affecting the other.
     */
    public static int[] STYLEABLE_114 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] STYLEABLE_115 = {16843161};
    public static int[] STYLEABLE_116 = {2130903364};
    public static int[] STYLEABLE_117 = {16843044, 16843045, 16843074, 2130903892, 2130903907, 2130903947, 2130903948, 2130903950,
            2130904056, 2130904057, 2130904058, 2130904094, 2130904101, 2130904102};
    public static int[] STYLEABLE_118 = {2130904115};
    public static int[] STYLEABLE_119 = {16842754, 16842994, 16843087};
    /**
     * Twenty-six elements, all larger values, positions 0 to 25; the largest declared index for
     * it, 25, reads 2130903978.
     */
    public static int[] STYLEABLE_120 = {2130903951, 2130903952, 2130903953, 2130903954, 2130903955, 2130903956, 2130903957,
            2130903958, 2130903959, 2130903960, 2130903961, 2130903962, 2130903963, 2130903964, 2130903965, 2130903966,
            2130903967, 2130903968, 2130903969, 2130903970, 2130903971, 2130903972, 2130903974, 2130903976, 2130903977,
            2130903978};
    /**
     * Sixteen elements; twelve smaller values come first, so the four larger ones are at positions
     * 12 to 15.
     */
    public static int[] STYLEABLE_121 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903486, 2130903495, 2130903983, 2130904038};
    public static int[] STYLEABLE_122 = {2130904033};
    /**
     * Sixty-five elements with five smaller values at positions 0 to 4; 16843071 at position 3 is
     * also the only element of STYLEABLE_3.
     */
    public static int[] STYLEABLE_123 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130903149, 2130903150, 2130903151,
            2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903339,
            2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903409, 2130903410, 2130903411, 2130903412,
            2130903413, 2130903414, 2130903418, 2130903419, 2130903420, 2130903421, 2130903422, 2130903423, 2130903424,
            2130903427, 2130903508, 2130903509, 2130903510, 2130903511, 2130903516, 2130903517, 2130903518, 2130903519,
            2130903811, 2130903812, 2130903813, 2130903814, 2130903815, 2130903824, 2130903825, 2130903826, 2130903833,
            2130903834, 2130903835, 2130903880, 2130903883, 2130903916, 2130903917, 2130903918, 2130903919, 2130903920,
            2130903943, 2130903944, 2130903945};
    public static int[] STYLEABLE_124 = {16842804, 2130903415, 2130903416};
    public static int[] STYLEABLE_125 = {16842927, 16843072, 2130903167, 2130903249, 2130903250, 2130903311, 2130903312,
            2130903313, 2130903314, 2130903315, 2130903316, 2130903686, 2130903687, 2130903728, 2130903736, 2130903780,
            2130903781, 2130903831, 2130903938, 2130903940, 2130903941, 2130904068, 2130904072, 2130904073, 2130904074,
            2130904075, 2130904076, 2130904077, 2130904079, 2130904080};
    /**
     * Eight elements: seven smaller values and one larger, 2130903116, at position 7, the last one
     * STYLEABLE_126_INDEX_7 can select.
     */
    public static int[] STYLEABLE_126 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903116};
    public static int[] STYLEABLE_127 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130904103};
    public static int[] STYLEABLE_128 = {16842960, 2130903106, 2130903304, 2130903305, 2130903398, 2130903594, 2130903770,
            2130903816, 2130903915, 2130904104, 2130904106};
    public static int[] STYLEABLE_129 = {2130903308, 2130903856, 2130903857, 2130903858, 2130903859};
    public static int[] STYLEABLE_130 = {16842752, 16842970, 2130903802, 2130903805, 2130904048};
    public static int[] STYLEABLE_131 = {16842964, 2130903116, 2130903117};
    /**
     * Holds only 16842948, which is also the first element of STYLEABLE_35, STYLEABLE_36,
     * STYLEABLE_38, STYLEABLE_61 and STYLEABLE_103.
     */
    public static int[] STYLEABLE_132 = {16842948};
    /**
     * Assigned during class initialization after all the arrays, because static initializers run
     * in textual order; being non-final, it can be reassigned later, and readers then see the new
     * value.
     */
    public static int[] STYLEABLE_133 = {16842960, 16842994, 16842995};
    /** A resource of the package that owns the library's resources: this app's name. */
    public static int baseResId = com.weltedor.pockethoolaxd.R.string.app_name;
}
