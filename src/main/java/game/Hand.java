/*
 * Holds up to eight cards as ints 0 to 51, where rank is card%13+1 and suit is card/13, along with
 * game state flags. evaluate sorts the cards by rank and then totals them. markSevens or markSeven
 * set one flag per rank-seven card, unmarkSeven clears it, and hasAllSevens reports when all four
 * are set. clear empties the hand and resets the state flags, the sevens and the held array.
 */
package game;

import java.util.ArrayList;
import java.util.Random;

public class Hand
{
	public int number;
	public int winCount;
	public ArrayList<Integer> cards;
	public boolean sorted;
	public boolean locked;
	public boolean evaluated;
	public int strength;
	public boolean[] held;
	public boolean hasPairs;
	public String label;
	public boolean finished;
	public int phase;
	double scale;
	public boolean ready;
	public int total;
	public int index;
	public int pending;
	Random random;
	boolean hasSeven0;
	boolean hasSeven1;
	boolean hasSeven2;
	boolean hasSeven3;	
	int[] sortedRanks;
	int[] sortedSuits;
	int[] ranks;
	int[] suits;

	public Hand( double size)
	{
		cards = new ArrayList<Integer>();
		scale = 2.0;
		random = new Random(System.currentTimeMillis());
		held = new boolean[8];
		label = "";
		hasSeven0 = false;
		hasSeven1 = false;
		hasSeven2 = false;
		hasSeven3 = false;
		sortedRanks = new int[8];
		sortedSuits = new int[8];
		ranks = new int[8];
		suits = new int[8];
		number = 0;
		pending = 0;
		
		scale = size;
		clear();
	}

	public void computeTotal()
	{
		// Sums the ranks with ace as 1, but a seven counts as 14; for cards 6 and 12 (ranks 7 and
		// 13) the total is 14 + 13 = 27.
		total = 0;
		int rankIndex = 0;
		for(int i = 0; i < cards.size(); i++)
		{
			// Get the rank
			rankIndex = cards.get(i)%13 + 1;
			if(rankIndex != 7)
				total += rankIndex;
			else
				total += 14;
		}
	}
	
	public boolean hasAllSevens()
	{
		if(!(hasSeven0 && hasSeven1 && hasSeven2 && hasSeven3))
			return false;
		return true;
	}
	
	public int size()
	{
		return cards.size();
	}
	
	public void evaluate()
	{
		sortCards();
		computeTotal();
		evaluated = true;
	}
	
	public void clear()
	{
		cards.clear();
		ready = false;
		sorted = false;
		locked = false;
		evaluated = false;
		hasPairs = false;
		finished = false;
		phase = 0;
		total = 0;
		hasSeven0 = false;
		hasSeven1 = false;
		hasSeven2 = false;
		hasSeven3 = false;

		int i = 0;
		for(i = 0; i < 8; i++)
			held[i] = false;
	}
	
	public void clearHeld()
	{
		int i = 0;
		for(i = 0; i < 8; i++)
			held[i] = false;
	}
	
	public void markSevens()
	{
		Integer card = null;
		for(int i = 0; i < cards.size(); i++)
		{
			card = cards.get(i);
			markSeven(card);
		}
	}
	
	public void markSeven(int card)
	{
		// 6, 19, 32 and 45 are the rank-seven cards of suits 0 to 3, since each leaves 6 after
		// %13.
		if(card == 6)
		{
			hasSeven0 = true;
		}
		else if(card == 19)
		{
			hasSeven1 = true;
		}
		else if(card == 32)
		{
			hasSeven2 = true;
		}
		else if(card == 45)
		{
			hasSeven3 = true;
		}			
	}
	
	public void setNumber(int num)
	{
		number = num;
	}
	
	public void sortCards()
	{
		sorted = true;
		int count = cards.size();
		// Zero or one card is already in order, but sorted is still set.
		if(count < 2)
			return;
		
		int minRank = 0;

		for(int j=0;j < count;j++) {
			// Get the rank
			ranks[j] = cards.get(j)%13 + 1;
			suits[j] = cards.get(j) / 13;
		}

		cards.clear();
		
		// Loop through cards
		int i = 0;
		int sortRank = 0;
		int minIndex = 0;
		// Selection sort: each pass takes the lowest remaining rank, the first one on ties since
		// the test is strict. It then sets that slot to 100, above any rank, so it is never picked
		// again. For cards [20, 3] the ranks are 8 and 4, so the result is [3, 20].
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

			sortedRanks[i] = ranks[minIndex];
			sortedSuits[i] = suits[minIndex];

			ranks[minIndex] = 100;
			i++;
		} while(i <= count - 1);
		
		// Now that we have a list of sorted cards in sortedRanks and sortedSuits
		// we need to add them to cards
		for(i = 0; i < count; i++)
		{
			cards.add(sortedRanks[i] - 1 + sortedSuits[i] * 13);
		}
	}
	
	public void unmarkSeven(int card)
	{
		if(card == 6)
		{
			hasSeven0 = false;
		}
		else if(card == 19)
		{
			hasSeven1 = false;
		}
		else if(card == 32)
		{
			hasSeven2 = false;
		}
		else if(card == 45)
		{
			hasSeven3 = false;
		}			
	}
}
