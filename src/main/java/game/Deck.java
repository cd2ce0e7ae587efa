/*
 * Models a 52-card deck of ints 0 to 51, shuffled anew by the constructor and by reset, and dealt
 * from the front by draw, so remaining drops by one per draw.
 */
package game;

import java.util.ArrayList;
import java.util.Random;

public class Deck
{
	public ArrayList cards;
	public GameEngine owner;
	public int height;
	public int dealIndex;
	public int width;
	double scale;
	public ArrayList shuffled;
	Random random;
	
	public Deck(double size, GameEngine parent)
	{
		scale = 2.0;
		owner = null;
		cards = new ArrayList();
		shuffled = new ArrayList();
		random = new Random(System.currentTimeMillis());
		scale = size;
		owner = parent;
		width = (int)(954.0 * scale);
		height = (int)(534.0 * scale);
		reset();
	}
	
	public int draw()
	{
		// Takes the front card; callers must check remaining first, since get(0) on an empty list
		// throws.
		Integer card = (Integer)cards.get(0);
		cards.remove(0);
		return card;
	}
	
	public int remaining()
	{
		return cards.size();
	}
	
	public void reset()
	{
		dealIndex = 0;
		shuffle();
	}
	
	public void shuffle()
	{
		int index = 0;
		Integer temp;

		cards.clear();
		
		for(int i = 0; i < 52; i++)
		{
			cards.add(i);
		}
		// Draw from 'cards' and put card into 'shuffled'
		shuffled.clear();
		// Moves a random unpicked card into shuffled until cards is empty, so every order is
		// equally likely, then copies the result back.
		while(cards.size() > 0)
		{
			// Draw a random card
			index = random.nextInt(cards.size());
			temp = (Integer)cards.get(index);
			// Add the card!
			shuffled.add(temp);
			// Remove it from the deck
			cards.remove(index);
		}
		cards.clear();
		cards.addAll(shuffled);
	}
}
