package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltedor.pocketbundlexd.GoGame2Activity;
import com.weltedor.pockethoolaxd.ZHoolaActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.weltedor.pocketbundlexd.GoGameBoardView;

@RunWith(RobolectricTestRunner.class)
public class GoStopTwoRulesTest {

    GameEngine game;
    GoGameBoardView view;
    ActivityController<GoGame2Activity> controller;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
        controller = Robolectric.buildActivity(GoGame2Activity.class).setup();
        GoGame2Activity activity = controller.get();
        Field board = GoGame2Activity.class.getDeclaredField("gameView");
        board.setAccessible(true);
        view = (GoGameBoardView) board.get(activity);
        game = view.gameController.game;
        game.resetRound();
        game.gameOver = false;
        game.turn = 0;
    }

    /** Pausing stops the activity's game loop thread. */
    @After
    public void pause() {
        controller.pause();
    }

    /** Runs one step now, as the timer would. */
    void step(int code) {
        view.gameController.timerHandler.removeMessages(0);
        game.onTimer(code);
    }

    /** The player plays this card with these floor piles; the deck turns the given card. */
    void play(int card, int turned, int[]... floor) {
        for (int i = 0; i < floor.length; i++)
            for (int c : floor[i]) game.piles[i].items.add(c);
        game.players[0].slotIndex[0] = card;
        game.deck.cards.add(0, turned);
        game.playCard(0);
        step(GameEngine.STEP_FLIP);
    }

    @Test
    public void aPairOfTheMonthIsCapturedByKind() {
        play(5, 40, new int[] { 4 });
        step(GameEngine.STEP_SCORE);
        assertEquals(1, game.players[0].spaceTotal);
        assertEquals(1, game.players[0].breakTotal);
        assertTrue(game.piles[0].isEmpty());
    }

    @Test
    public void theThirdCardOfTheMonthTurnedIsPpuk() {
        play(5, 6, new int[] { 4 });
        step(GameEngine.STEP_SCORE);
        assertEquals(3, game.piles[0].getItemCount());
        assertTrue(game.piles[0].flipped);
        assertEquals(0, game.players[0].spaceTotal + game.players[0].breakTotal + game.players[0].charTotal);
    }

    @Test
    public void kissTakesBothAndAPiFromTheOtherSeat() {
        game.players[1].charCodes[0] = 2;
        game.players[1].charTotal = 1;
        play(5, 4, new int[] { 40 });
        step(GameEngine.STEP_SCORE);
        assertEquals(2, game.players[0].spaceTotal + game.players[0].breakTotal);
        assertEquals(1, game.players[0].charTotal);
        assertEquals(0, game.players[1].charTotal);
    }

    @Test
    public void aBonusCardIsCapturedAndReplaced() {
        game.deck.cards.add(0, 17);
        game.players[0].slotIndex[0] = GameConfig.CARD_COUNT;
        game.playCard(0);
        assertEquals(1, game.players[0].charTotal);
        assertEquals(17, game.players[0].slotIndex[0]);
        assertEquals(2, GameEngine.piCount(game.players[0]));
    }

    @Test
    public void stopPaysPointsGoesAndTheDoubles() {
        WrapLayout winner = game.players[0];
        int[] brights = { 0, 8, 28, 40, 44 };
        System.arraycopy(brights, 0, winner.lineStarts, 0, 5);
        winner.lineTotal = 5;
        int[] pi = { 2, 3, 6, 7, 10, 11, 14, 15, 18, 19 };
        System.arraycopy(pi, 0, winner.charCodes, 0, pi.length);
        winner.charTotal = pi.length;
        assertEquals(15 + 1, game.score(0));
        winner.spaceCount = 16;
        winner.markerCount = 1;
        game.players[1].charTotal = 5;
        int before = game.players[1].width;
        game.turn = 0;
        game.chooseGoStop(GameConfig.STOP);
        // 16 points and one Go, doubled for 광박 and for 피박
        assertEquals(before - 17 * 4 * GameEngine.RATE, game.players[1].width);
        assertEquals(1, winner.caretPos);
        assertTrue(game.gameOver);
    }
}
