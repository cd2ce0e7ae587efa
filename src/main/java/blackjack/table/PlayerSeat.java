package blackjack.table;

import com.weltedor.pocketblackjackxd.BlackjackView;

/** The player's seat at the table. */
public class PlayerSeat
{
	BlackjackView view;
	int number;

	/**
	 * Keeps only the view and the number given here.
	 */
	public PlayerSeat(BlackjackView view, int number)
	{
		this.view = view;
		this.number = number;
	}
}
