package app.ui2;

/**
 * App-wide constants shared by every screen. They are not final, like the other config classes,
 * so callers read them at run time.
 */
public abstract class GameConfig
{
	/** Landscape design size (the game boards, options, statistics and help screens). */
	public static int BOARD_WIDTH = 2400;
	/**
	 * Landscape and portrait use the same size turned on its side.
	 */
	public static int BOARD_HEIGHT = 1440;
	/** Portrait design size (the splash, the menus, the slot machine and the world help). */
	public static int baseWidth = 1440;
	public static int baseHeight = 2400;

	/** The one user file: options, money, wins and the ad counter of every game. */
	public static String PREFS_NAME = "USER_PREFS";
	/** The one records file: game and win counts that the statistics screen reads. */
	public static String RECORD_PREFS = "RECORD_PREFS";
	/** Opened by the options screen; nothing is kept in it. */
	public static String DATA_PREFS = "DATA_PREFS";

	/** Money a player starts with, and is refilled to after going broke. */
	public static int DEFAULT_MONEY = 100000;
	/** Chips added to the blackjack stack when it runs short of a bet. */
	public static int BONUS_AMOUNT = 10000;
	/** The Hoola rule level used when none is saved. */
	public static int defaultLevel = 2;

	/** When on, the web button opens the Korean or the other-language page by the locale. */
	public static boolean localizedWeb = true;

	/** Hoola: four seats, ten meld places on the table, and the card bitmap's design size. */
	public static int playerCount = 4;
	public static int SLOT_COUNT = 10;
	/**
	 * Card design ratio 105 : 150, i.e. 0.7.
	 */
	public static int CARD_WIDTH = 105;
	public static int CARD_HEIGHT = 150;
}
