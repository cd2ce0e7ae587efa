package game;

import android.graphics.Point;
import android.graphics.Rect;
import app.ui2.GameConfig;
import java.util.ArrayList;

/**
 * A fanned-out stack of card ids, 0 to 51, where id % 13 + 1 is the rank (1 to 13) and id / 13 is
 * the suit.
 */
public class CardLayout
{
	public ArrayList<Integer> cards;
	public Rect bounds;
	public boolean dragging;
	public boolean snapped;
	public int layoutType;
	public int selectedIndex;
	public int spacing;
	public Point position;
	double scale;
	int[] sortedRanks;
	int[] sortedSuits;
	int[] ranks;
	int[] suits;
	
	public CardLayout( int layout, double size)
	{
		scale = 2.0;
		position = new Point();
		bounds = new Rect();
		cards = new ArrayList<Integer>();
		// Sized for at most 13 cards; a larger stack would overflow these arrays in sortCards.
		sortedRanks = new int[13];
		sortedSuits = new int[13];
		ranks = new int[13];
		suits = new int[13];
		
		scale = size;
		layoutType = layout;
		// Must run after scale and layoutType are set, since position depends on both.
		computeBounds();
	}
	
	public boolean isEmpty()
	{
		if(size() <= 0)
			return true;
		return false;
	}
	
	public void relayout()
	{
		int maxWidth = 0;
		int availableWidth = 0;
	 	sortCards();
		// Width is (n - 1) * spacing plus a 60-unit margin and one card width. For n = 3, spacing
		// 144, scale 2: 288 + 120 + card width * 2.
		maxWidth = cards.size() * spacing;
		// Just set the bounds to maxWidth
		maxWidth -= spacing;
		maxWidth += (int)(60.0 * scale);
		maxWidth += (int)(GameConfig.CARD_WIDTH * scale);
		bounds.right = bounds.left + maxWidth;
		int size = cards.size();
		// Stacks under five cards keep their current spacing.
		if(size < 5)
			return;
		spacing = (int)(72.0 * scale);
		// We need to compress the width of the stack of cards so it fits on screen...
		availableWidth = (int)(540.0 * scale);
		// We know exactly how wide the stack is based on the number of cards and the spacing.		
		while((size * spacing) >= availableWidth)
		{
			spacing--;
		}
	}
	
	public void sortCards()
	{
		int minRank = 0;
		int rankIndex = 0;
		int minIndex = 0;
		int count = size();
		// An empty stack still runs the do-while once on stale array data, then adds nothing back.
		if(count == 1)
			return;

		boolean hasKing = false;
		boolean hasAce = false;

		// Go through all the cards and determine what end of the 
		// ranking to start at.
		for(int i = 0; i < size(); i++ )
		{
			if(cards.get(i)%13 + 1 == 13)
				hasKing = true;
			if(cards.get(i)%13 + 1 == 1)
				hasAce = true;
		}

		// If we had both a king and an ace then the ranks up to six
		// wrap around above the king.
		if(hasKing && hasAce)
		{
			// Now we rank the cards...
			for(int i = 0; i < count; i++)
			{
				// Get the rank
				rankIndex = cards.get(i);
				// With both king and ace present, ranks 1 to 6 are lifted by 13 to 14 to 19, so
				// they sort after the king. A 2 sorts as 15.
				if(rankIndex%13 + 1 > 6)
					ranks[i] = rankIndex%13 + 1;
				else
					ranks[i] = rankIndex%13 + 1 + 13;
				suits[i] = rankIndex / 13;
			}
		}
		else
		{
			// Now we rank the cards...
			for(int i = 0; i < count; i++)
			{
				// Get the rank
				rankIndex = cards.get(i);
				ranks[i] = rankIndex%13 + 1;
			
				suits[i] = rankIndex / 13;
			}
		}
		

		// Loop through cards
		int j = 0;
		int sortRank = 0;
		do
		{
			minRank = ranks[0];
			minIndex = 0;

			for(int k = 1;k < count;k++)
			{
				sortRank = ranks[k];
				if(sortRank < minRank)
				{
					minRank = sortRank;
					minIndex = k;
				}

			}

			sortedRanks[j] = ranks[minIndex];
			sortedSuits[j] = suits[minIndex];

			// 100 is above any rank, so a card already taken is never picked again.
			ranks[minIndex] = 100;
			j++;
		} while(j <= count - 1);
		
		// Now that we have a list of sorted cards in sortedRanks and sortedSuits
		// we need to add them to cards
		cards.clear();
		if(hasKing && hasAce)
		{
			for(int i = 0; i < count; i++)
			{
				// Lifted ranks undo the +13: id = rank - 14 + suit * 13. A lifted 2 of suit 1
				// gives 15 - 14 + 13 = 14.
				if(sortedRanks[i] > 13)
					cards.add(sortedRanks[i] - 14 + sortedSuits[i] * 13);
				else
					cards.add(sortedRanks[i] - 1 + sortedSuits[i] * 13);
			}
		}
		else
		{
			for(int i = 0; i < count; i++)
			{
				cards.add(sortedRanks[i] - 1 + sortedSuits[i] * 13);
			}
		}
	}
	
	public int size()
	{
		return cards.size();
	}
	
	public void reset()
	{
		spacing = (int)(72.0 * scale);
		dragging = false;
		snapped = false;
		selectedIndex = -1;
		cards.clear();
	}
	
	public void computeBounds()
	{
		// layoutType picks one of ten screen slots in unscaled units; any value above 8 uses the
		// bottom-right slot.
		switch(layoutType)
		{
			case 0:
				position.x = (int)(300.0 * scale);
				position.y = (int)(210.0 * scale);
			    break;
			case 1:
				position.x = (int)(930.0 * scale);
				position.y = (int)(210.0 * scale);
			    break;
			case 2:
				position.x = (int)(1530.0 * scale);
				position.y = (int)(210.0 * scale);
			    break;
			case 3:
		   		position.x = (int)(300.0 * scale);
		   		position.y = (int)(390.0 * scale);
			    break;
			case 4:
		   		position.x = (int)(1530.0 * scale);
		   		position.y = (int)(390.0 * scale);
			    break;
			case 5:
				position.x = (int)(300.0 * scale);
				position.y = (int)(684.0 * scale);
			    break;
			case 6:
		   		position.x = (int)(1530.0 * scale);
		   		position.y = (int)(684.0 * scale);
			    break;
			case 7:
				position.x = (int)(300.0 * scale);
				position.y = (int)(858.0 * scale);
			    break;
			case 8:
				position.x = (int)(930.0 * scale);
				position.y = (int)(858.0 * scale);
			    break;
		default:
				position.x = (int)(1530.0 * scale);
				position.y = (int)(858.0 * scale);
			break;
	    }

		// Now we fill in the bounds...
		bounds.left =  position.x;
		// Base width is one card plus 300 units; relayout later replaces right with the width of
		// the actual stack.
		bounds.right =  position.x + (int)(GameConfig.CARD_WIDTH * scale) + (int)(300.0 * scale);
		bounds.top =   position.y;
		bounds.bottom =  position.y + (int)(GameConfig.CARD_HEIGHT * scale);
	}
}
