package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltedor.pocketbundlexd.GameView3;
import com.weltedor.pocketbundlexd.GoGame3Activity;
import com.weltedor.pockethoolaxd.ZHoolaActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.ValidSurfaceShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ValidSurfaceShadow.class)
public class GameBoardRulesTest {

    GameBoard board;
    ActivityController<GoGame3Activity> controller;

    @Before
    public void start() throws Exception {
        // Set up before the game activity; keep this order.
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
        controller = Robolectric.buildActivity(GoGame3Activity.class).setup();
        GoGame3Activity activity = controller.get();
        // Renaming the activity's field "game" breaks this reflective lookup.
        Field game = GoGame3Activity.class.getDeclaredField("game");
        game.setAccessible(true);
        board = ((GameView3) game.get(activity)).logic;
    }

    /** Pausing stops the activity's game loop thread. */
    @After
    public void pause() {
        controller.pause();
    }

    static void capture(int[] row, int... cards) {
        // Fills the start of row only; each caller sets the matching count field itself.
        System.arraycopy(cards, 0, row, 0, cards.length);
    }

    @Test
    public void monthsScoresAndPayouts() {
        board.resetBoard();
        // a card matches the pile whose top card is of its month (ids / 4)
        board.slots[2].items.add(9);
        // 9 / 4 and 10 / 4 are both 2, so card 10 matches pile 2; 14 / 4 is 3, and no pile holds
        // that month.
        assertEquals(2, board.findMatchingSlot(10));
        assertEquals(-1, board.findMatchingSlot(14));

        // three brights score 3, or 2 with the rain bright (44); a Go adds to the score
        WrapLayoutAlt winner = board.players[0];
        capture(winner.brightCards, 0, 8, 28);
        winner.brightCount = 3;
        board.setBonusScore(0, board.computeScore(0));
        assertEquals(3, winner.score);
        winner.brightCards[2] = 44;
        assertEquals(2, board.computeScore(0));
        winner.brightCards[2] = 28;
        winner.goCount = 1;
        board.setBonusScore(0, board.computeScore(0));
        // 3 points plus one Go gives 4.
        assertEquals(4, winner.score);

        // the stake doubles for 광박 against a seat with no bright and for 피박 against few 피
        board.activeSlot = 0;
        board.lastPlayer = 0;
        board.multiplier = 100;
        int[] before = { board.players[0].money, board.players[1].money, board.players[2].money };
        capture(board.players[1].junkCards, 2, 3);
        board.players[1].junkCount = 2;
        board.players[1].junkValue = 2;
        capture(board.players[2].brightCards, 40);
        board.players[2].brightCount = 1;
        board.players[2].junkCount = 0;
        board.settleTurn();
        // 400 is 4 points times multiplier 100; seat 1 pays it doubled, seat 2 once, and the
        // winner collects 400 * 3.
        assertEquals(before[1] - 400 * 2, board.players[1].money);
        assertEquals(before[2] - 400, board.players[2].money);
        assertEquals(before[0] + 400 * 3, board.players[0].money);

        // a lone Go player pays both amounts, but never more than the balance
        board.players[1].goCount = 1;
        board.players[1].money = 500;
        board.settleTurn();
        // What is owed exceeds the balance of 500, so seat 1 stops at 0, not below.
        assertEquals(0, board.players[1].money);

        // an opponent's set is judged from that opponent's own captured rows
        board.players[1].animalCount = 2;
        capture(board.players[1].animalCards, 4, 12);
        // Another seat is active, so this checks seat 1 by its own rows and not by the active
        // seat's.
        board.activeSlot = 2;
        assertTrue(board.hasCombo(1, 5));
    }

    @Test
    public void stackedPilesAndFourCardsOfAMonthInHand() {
        board.resetBoard();
        board.activeSlot = 0;
        board.players[1].junkCount = 1;
        board.players[2].junkCount = 1;
        // every stacked pile on the floor needs a card of its month in the hand
        board.slots[0].items.add(0);
        board.slots[0].items.add(1);
        board.slots[1].items.add(4);
        board.slots[1].items.add(5);
        board.players[0].slotIndex[0] = 2;
        // Pile 0 is month 0 (0, 1) and pile 1 is month 1 (4, 5); card 2 covers only month 0.
        assertEquals(AppConfig.STATE_B, board.evaluateHand());
        board.players[0].slotIndex[1] = 6;
        // Card 6 is month 1, so now both stacked piles are covered.
        assertEquals(AppConfig.STATE_A, board.evaluateHand());

        // four cards of one month: the first three are the ones shaken
        capture(board.players[0].slotIndex, 8, 0, 1, 2, 3);
        assertTrue(board.tryAssignSlot(0));
        assertArrayEquals(new int[] { 1, 2, 3 }, board.bonusIndices);
    }
}
