package o3;

import static org.junit.Assert.assertEquals;

import com.weltedor.pocketsmxd.SlotBoardView;
import com.weltedor.pocketsmxd.ZSlotMachine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {

    private SlotBoardView board;

    @Before
    public void start() {
        board = Robolectric.buildActivity(ZSlotMachine.class).setup().get().gameState;
        // At bet level 10 the stake is 80, which the pay table below multiplies.
        board.setBetLevel(10);
    }

    /** Shows these symbols (row by row) and scores the board; the win it pays. */
    private int settle(int... symbols) {
        // Cleared so the result is this board's win alone.
        board.pendingCoins = 0;
        for (int i = 0; i < 9; i++) board.reels[i].symbol = symbols[i];
        board.settleRound();
        return board.pendingCoins;
    }

    @Test
    public void payTable() {
        // a full board of low symbols pays 250 times the stake (80)
        assertEquals(80 * 250, settle(2, 3, 4, 4, 2, 3, 3, 4, 2));
        // a line of three 3s pays 10 times; nothing else scores
        assertEquals(80 * 10, settle(3, 3, 3, 5, 9, 10, 6, 10, 7));
        // three loose 1s pay the stake times 2 to the power 2
        assertEquals(80 * 4, settle(1, 5, 9, 10, 6, 1, 7, 1, 10));
    }

    @Test
    public void lowCreditsAreRefilledWhenTheStakeIsTaken() {
        // 50 is below the 80 stake; after the stake is taken the credits read 100.
        board.credits = 50;
        board.pendingCoins = 0;
        board.startSpin();
        assertEquals(100, board.credits);
    }
}
