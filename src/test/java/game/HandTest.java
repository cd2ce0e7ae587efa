/*
 * Plain JUnit tests for Hand: how it totals cards, marks sevens and sorts. A card is an int equal
 * to suit times 13 plus the rank index, with the ace at 0, so 19 is the seven of suit 1.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class HandTest {

    /**
     * The cards are added straight to the hand's list, so no dealing logic runs.
     */
    private static Hand handOf(Integer... cards) {
        Hand hand = new Hand(1.0);
        hand.cards.addAll(Arrays.asList(cards));
        return hand;
    }

    @Test
    public void totalCountsFaceValuesAndSevensAsFourteen() {
        // ace of suit 0, seven of suit 1, king of suit 3
        Hand hand = handOf(0, 19, 51);
        hand.computeTotal();
        assertEquals(1 + 14 + 13, hand.total);
    }

    @Test
    public void allSevensNeedsEachOfTheFourMarked() {
        // 6, 19 and 32 are the sevens of suits 0 to 2; 45 is the seven of suit 3.
        Hand hand = handOf(6, 19, 32);
        hand.markSevens();
        assertFalse(hand.hasAllSevens());
        hand.markSeven(45);
        assertTrue(hand.hasAllSevens());
        hand.unmarkSeven(19);
        assertFalse(hand.hasAllSevens());
    }

    @Test
    public void sortOrdersByRankKeepingTiesInOrder() {
        // king of suit 0, two of suit 2, ace of suit 1, two of suit 0
        Hand hand = handOf(12, 27, 13, 1);
        hand.evaluate();
        // The two twos, 27 and 1, stay in their input order, so the sort is stable.
        assertEquals(Arrays.asList(13, 27, 1, 12), hand.cards);
        assertEquals(1 + 2 + 2 + 13, hand.total);
    }
}
