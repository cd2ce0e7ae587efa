/*
 * Runs the same shuffle-and-deal cycle as Deck, but for a GameBoard: the number of extra cards
 * comes from game.handLimit and each carries AppConfig.CARD_COUNT. shuffle lists ids 0 to 47 plus
 * those extras, draws them out at random into shuffledCards and copies that order back. draw takes
 * ids from the front.
 */
package app.game;

import java.util.ArrayList;
import java.util.Random;

public class LargeDeck
{
    GameBoard game;
    double scale = 2;
    public ArrayList cards = new ArrayList();
    public ArrayList shuffledCards = new ArrayList();
    public int panelWidth;
    public int panelHeight;
    public int drawCount;
    Random random = new Random(System.currentTimeMillis());

    /**
     * The panel is 1110 x 384 scaled, for example 2220 x 768 at scale 2. reset runs last and needs
     * game to be non-null.
     */
    public LargeDeck(GameBoard game, double scale)
    {
        this.scale = scale;
        this.game = game;
        panelWidth = (int)(1110 * scale);
        panelHeight = (int)(384 * scale);
        reset();
    }

    /**
     * Throws IndexOutOfBoundsException when no cards remain.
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

        for(int i = 0; i < 48; ++i) {
            cards.add(i);
        }

        for(int i = 0; i < game.handLimit; ++i) {
            cards.add(AppConfig.CARD_COUNT);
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
