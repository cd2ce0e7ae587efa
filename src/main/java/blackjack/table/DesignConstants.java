package blackjack.table;

/**
 * Blackjack table constants. Positions and distances are design units (the table is designed
 * 2400 x 1440) and are multiplied by the screen's scale where they are used.
 */
public abstract class DesignConstants
{
	/** Kinds of a moving card: where it lands when it arrives. */
	public static int KIND_PLAYER_CARD = 1;
	public static int KIND_SECOND_CARD = 2;
	public static int KIND_DEALER_CARD = 3;
	public static int KIND_PLAYER_PENDING = 4;
	public static int KIND_SECOND_PENDING = 5;
	public static int KIND_EXTRA_CARD = 6;

	/** The step a card starts when it arrives; 0 is none. */
	public static int NEXT_PLAY_FIRST = 1;
	public static int NEXT_PLAY_SECOND = 2;
	public static int NEXT_PLAY_DEALER = 3;
	public static int NEXT_PENDING_DEAL = 4;
	public static int NEXT_DEALT_SECOND = 5;

	/** Card speeds, design units per frame: clearing the table, dealing, and playing a hit. */
	public static int TABLE_START_X = 90;
	public static int DEAL_START_X = 75;
	public static int HIT_CARD_X = 60;

	/** Distance between two cards of a hand, and the lift of a dealt card. */
	public static int CARD_SPACING_X = 60;
	/**
	 * 0: dealt cards are not lifted.
	 */
	public static int CARD_OFFSET_Y = 0;

	/** Delays between steps, in milliseconds. */
	public static int DELAY_SHORT = 200;
	public static int DELAY_LONG = 400;

	/** Card slots of a hand. */
	public static int HAND_CAPACITY = 12;
	public static int MAX_HAND_CARDS = 12;

	/** The 52 faces (suit * 13 + rank - 1), then the back. */
	public static int SPRITE_COUNT = 54;
	/**
	 * The back follows the 52 faces.
	 */
	public static int CARD_BACK = 52;

	public static int TABLE_WIDTH = 2400;
	public static int TABLE_HEIGHT = 1440;
	public static int BOARD_WIDTH = 2400;
	public static int BOARD_HEIGHT = 1440;
	public static int DESIGN_WIDTH = 2400;
	public static int DESIGN_HEIGHT = 1446;

	/** The table's own file: the bet and the table background. */
	public static String TABLE_PREFS = "BLACKJACK_TABLE";
}
