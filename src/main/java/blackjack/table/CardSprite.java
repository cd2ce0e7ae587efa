package blackjack.table;

import android.graphics.Point;

import app.game.Mover;

/**
 * A card moving across the table, face up or down, with the kind of place it lands in and the
 * step it starts when it arrives.
 */
public class CardSprite extends Mover
{
	public int card;
	public int nextAction;
	public boolean faceUp;

	public CardSprite(int card)
	{
		this.card = card;
	}

	public void configure(int speed, int fromX, int fromY, int toX, int toY, int kind, int slot,
			boolean faceUp, int nextAction)
	{
		this.faceUp = faceUp;
		this.nextAction = nextAction;
		// Passes the card to Mover's start; faceUp and nextAction are kept for when the card
		// arrives.
		start(speed, fromX, fromY, toX, toY, card, kind, slot, faceUp);
	}

	public boolean isFinished()
	{
		return isStopped();
	}

	public Point getPosition()
	{
		// The current position is truncated to whole pixels.
		return new Point((int) currentX, (int) currentY);
	}
}
