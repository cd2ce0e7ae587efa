package blackjack.table;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One 52-card deck, shuffled. When it runs out it is refilled and shuffled again.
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
		for (int card = 0; card < 52; card++)
			cards.add(card);
		Collections.shuffle(cards);
	}

	/** A card 0..51: rank card % 13 + 1, suit card / 13. */
	public int draw()
	{
		if (cards.isEmpty())
			refill();
		return cards.remove(cards.size() - 1);
	}

	/** Backs drawn for the stack: one per ten cards left. */
	public int count()
	{
		return (cards.size() + 9) / 10;
	}

	/** The stack's height in backs; cards are dealt from its top. */
	public int getSpacing()
	{
		return count();
	}
}
