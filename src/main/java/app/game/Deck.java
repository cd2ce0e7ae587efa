/*
 * Builds and deals a shuffled pile of card ids for a GameEngine. shuffle puts ids 0 to 47 plus
 * game.cardSpacing extra copies of GameConfig.CARD_COUNT (48) into a list. It then moves them one
 * at a time, each picked at random, into shuffledCards and copies that order back into cards. draw
 * removes and returns the front id.
 */
package app.game;

import java.util.ArrayList;
import java.util.Random;

public class Deck
{
    GameEngine game;
    double scale = 2;
    public ArrayList cards = new ArrayList();
    public ArrayList shuffledCards = new ArrayList();
    public int cardWidth;
    public int cardHeight;
    public int drawCount;
    Random random = new Random(System.currentTimeMillis());

    /**
     * reset runs here and reads game.cardSpacing, so game must already be non-null.
     */
    public Deck(GameEngine game, double scale)
    {
        this.scale = scale;
        this.game = game;
        cardWidth = (int)(627 * scale);
        cardHeight = (int)(1065 * scale);
        reset();
    }

    /**
     * Fails with IndexOutOfBoundsException once cards is empty.
     */
    public int draw()
    {
        int card = (int)cards.get(0);
        cards.remove(0);
        return card;
    }

    public int remainingCount() { return cards.size(); }

    public void reset()
    {
        drawCount = 0;
        shuffle();
    }

    public void shuffle()
    {
        cards.clear();

        for(int i = 0; i < 48; i++) {
            cards.add(i);
        }

        for(int i = 0; i < game.cardSpacing; i++) {
            cards.add(GameConfig.CARD_COUNT);
        }

        shuffledCards.clear();

        while(cards.size() > 0)
        {
            int index = random.nextInt(cards.size());
            Integer card = (Integer)cards.get(index);
            shuffledCards.add(card);
            cards.remove(index);
        }

        cards.clear();
        cards.addAll(shuffledCards);
    }
}
