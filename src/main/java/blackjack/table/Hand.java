package blackjack.table;

import android.graphics.Rect;

/**
 * One hand on the table: its cards (-1 marks the end), its place, its total and its texts.
 */
public class Hand
{
	public int[] cards = new int[DesignConstants.MAX_HAND_CARDS];
	public Rect area = new Rect();
	public int total;
	public String statusText = "";
	public String resultText = "";
	public boolean active;
	BlackjackTable table;
	double scale;

	public Hand(BlackjackTable table, double scale)
	{
		this.table = table;
		this.scale = scale;
		clear();
	}

	public int cardCount()
	{
		int count = 0;
		// Cards fill from slot 0; counting stops at the first -1 or at the array end (12).
		while (count < cards.length && cards[count] > -1)
			count++;
		return count;
	}

	/** A hand is in play while it holds cards; a bust takes it out. */
	public void refresh()
	{
		// Active depends only on holding cards.
		active = cardCount() > 0;
	}

	public void clear()
	{
		for (int i = 0; i < cards.length; i++)
			cards[i] = -1;
		active = false;
	}

	public int getCardSpacing()
	{
		// E.g. scale 0.5 puts cards 30 px apart.
		return (int) (scale * DesignConstants.CARD_SPACING_X);
	}
}
