/*
 * Holds mutable public static settings used across the game: timings, score values, card counts
 * and ids, level limits, mode and state codes, a minimum bet and layout widths. Deck.shuffle reads
 * CARD_COUNT from here.
 */
package app.game;

public abstract class GameConfig
{
    public static int MAX_TIME = 2400;
    public static int TURN_TIME = 180;
    public static int SCORE_TARGET = 500;
    public static int BONUS_SCORE = 300;
    public static int PENALTY_SCORE = 100;
    public static int HALF_DECK_SIZE = 53;
    public static int MIN_PLAYERS = 2;
    public static int HAND_SIZE = 15;
    public static int MAX_HAND = 100;
    /**
     * Ids 0 to 47 are the regular cards, so this value, appended by Deck.shuffle, sits just past
     * them.
     */
    public static int CARD_COUNT = 48;
    public static int JOKER_ID = 49;
    public static int WILD_ID = 50;
    public static int MAX_LEVEL = 10;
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
    /** A Mover flying into a hand; Go and Stop are the two answers of the Go/Stop choice. */
    public static int KIND_CHOICE = MODE_THREE;
    /**
     * GO and STOP copy STATE_A and STATE_B (1 and 2) when the class initializes. Since none of
     * these fields is final, later changes to STATE_A or STATE_B do not carry over.
     */
    public static int GO = STATE_A;
    public static int STOP = STATE_B;
    public static int DAY_MINUTES = 1440;

    public static int LAYOUT_WIDTH_A = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_B = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_C = 3 * (35 + 35);
    public static int LAYOUT_WIDTH_D = 3 * (35 + 35);
    public static int LAYOUT_WIDTH_E = 3 * (35 + 30);
    public static int LAYOUT_WIDTH_F = 3 * (35 + 40);
    public static int LAYOUT_WIDTH_G = 3 * (35 + 20);
    public static int LAYOUT_WIDTH_H = 3 * (35 + 30);
}
