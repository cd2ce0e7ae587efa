package blackjack.table;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One 52-card deck, shuffled. When it runs out it is refilled with the cards that are not on the
 * table and shuffled again.
 */
public class Deck
{
	BlackjackTable table;
	ArrayList<Integer> cards = new ArrayList<Integer>();

	public Deck(BlackjackTable table)
	{
		this.table = table;
		refill();
	}

	void refill()
	{
		cards.clear();
		// Leaving out cards on the table keeps any card from being dealt twice.
		for (int card = 0; card < 52; card++)
			if (!onTable(card))
				cards.add(card);
		Collections.shuffle(cards);
	}

	/** The card lies in a hand, flies to one or waits parked; the first fill comes before the hands. */
	boolean onTable(int card)
	{
		// hand1 is null before the table builds its hands, so the first fill takes all 52.
		if (table.hand1 == null)
			return false;
		for (Hand hand : new Hand[] { table.hand1, table.hand2, table.dealerHand })
			for (int held : hand.cards)
				if (held == card)
					return true;
		for (CardSprite sprite : table.sprites)
			if (sprite.card == card)
				return true;
		return card == table.pendingPlayerCard || card == table.pendingSecondCard;
	}

	/** A card 0..51: rank card % 13 + 1, suit card / 13. */
	public int draw()
	{
		if (cards.isEmpty())
			refill();
		// Draws from the end of the list.
		return cards.remove(cards.size() - 1);
	}

	/** Backs drawn for the stack: one per ten cards left. */
	public int count()
	{
		// Rounds up, e.g. 52 cards give 6 backs, 1 gives 1 and 0 gives 0.
		return (cards.size() + 9) / 10;
	}

	/** The stack's height in backs; cards are dealt from its top. */
	public int getSpacing()
	{
		return count();
	}
}
