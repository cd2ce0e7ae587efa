/*
 * Holds mutable public static settings for the game package: timings, score values, card counts
 * and ids, level limits, mode and state codes, a minimum bet and layout widths. LargeDeck reads
 * CARD_COUNT from here, and because no field is final, any code can change these values at run
 * time.
 */
package app.game;

public abstract class AppConfig
{
    public static int SESSION_TIME = 2400;
    public static int DAY_MINUTES = 1440;
    public static int ROUND_TIME = 180;
    public static String PACKAGE_NAME = "com.weltedor.pockethoolaxd.gooption";

    public static int SCORE_TARGET = 500;
    public static int BONUS_SCORE = 300;
    public static int PENALTY_SCORE = 100;

    public static int HALF_DECK_SIZE = 53;
    /**
     * GameConfig keeps separate fields with the same names, and some differ there: MIN_PLAYERS is
     * 2 and MAX_LEVEL is 10.
     */
    public static int MIN_PLAYERS = 3;
    public static int HAND_SIZE = 15;
    public static int MAX_HAND = 100;
    public static int CARD_COUNT = 48;
    public static int JOKER_ID = 49;
    public static int WILD_ID = 50;

    public static int MAX_LEVEL = 7;
    public static int START_LEVEL = 5;
    public static int LEVEL_STEP = 9;
    public static int LEVEL_COUNT = 10;
    public static int GRID_SIZE = 40;

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;
    public static int MODE_FIVE = 5;
    public static int MODE_SIX = 6;
    public static int MODE_SEVEN = 7;

    public static int MIN_BET = 200;
    public static int STATE_A = 1;
    public static int STATE_B = 2;

    /**
     * Each width is three times a sum: 3 * (35 + 30) = 195, C and D give 210, F gives 225 and G
     * gives 165.
     */
    public static int LAYOUT_WIDTH_A = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_B = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_C = 3 * (35 + 35);
    public static int LAYOUT_WIDTH_D = 3 * (35 + 35);
    public static int LAYOUT_WIDTH_E = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_F = 3 * (35 + 40);
    public static int LAYOUT_WIDTH_G = 3 * (35 + 20);
    public static int LAYOUT_WIDTH_H = 3 * (35 + 30);
}
