/*
 * Robolectric tests of the two-player Go-Stop engine. Each test sets up the other activity first,
 * then the game activity, and reads the engine out of its board view by reflection. It then stacks
 * the floor piles, seat 0's hand and the top of the deck itself and runs the engine's steps
 * directly. The assertions read captured counts, pile contents, win counts and money.
 */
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
        // The view is held in a non-public field, so reflection opens it before it is read.
        Field board = GoGame2Activity.class.getDeclaredField("gameView");
        board.setAccessible(true);
        view = (GoGameBoardView) board.get(activity);
        game = view.gameController.game;
        // Every test begins from a fresh round that is not over, with seat 0 to act.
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
        // Any queued timer message 0 is dropped before the step runs, so the test alone sets the
        // order of steps.
        view.gameController.timerHandler.removeMessages(0);
        game.onTimer(code);
    }

    /** The player plays this card with these floor piles; the deck turns the given card. */
    void play(int card, int turned, int[]... floor) {
        // Each array is laid into the pile of the same index, in the order given.
        for (int i = 0; i < floor.length; i++)
            for (int c : floor[i]) game.piles[i].items.add(c);
        game.players[0].slotIndex[0] = card;
        // Inserting at index 0 makes this card the next one the flip step turns.
        game.deck.cards.add(0, turned);
        step(GameEngine.STEP_TURN);
        game.playCard(0);
        step(GameEngine.STEP_FLIP);
    }

    @Test
    public void aPairOfTheMonthIsCapturedByKind() {
        // Cards 5 and 4 share month 1 (id / 4), while 40 is month 10, so only the played card's
        // own pile is taken.
        play(5, 40, new int[] { 4 });
        step(GameEngine.STEP_SCORE);
        assertEquals(1, game.players[0].animalCount);
        assertEquals(1, game.players[0].ribbonCount);
        assertTrue(game.piles[0].isEmpty());
    }

    @Test
    public void theThirdCardOfTheMonthTurnedIsPpuk() {
        // The turned 6 is a third card of month 1, so the pile keeps all three and is marked
        // flipped, and seat 0 captures nothing.
        play(5, 6, new int[] { 4 });
        step(GameEngine.STEP_SCORE);
        assertEquals(3, game.piles[0].getItemCount());
        assertTrue(game.piles[0].flipped);
        assertEquals(0, game.players[0].animalCount + game.players[0].ribbonCount + game.players[0].junkCount);
    }

    @Test
    public void kissTakesBothAndAPiFromTheOtherSeat() {
        // Seat 1 is given one 피 (card 2) so the steal can be seen.
        game.players[1].junkCards[0] = 2;
        game.players[1].junkCount = 1;
        // Card 5 finds no match on a floor of 40, then the turned 4 pairs with it.
        play(5, 4, new int[] { 40 });
        step(GameEngine.STEP_SCORE);
        assertEquals(2, game.players[0].animalCount + game.players[0].ribbonCount);
        assertEquals(1, game.players[0].junkCount);
        assertEquals(0, game.players[1].junkCount);
    }

    /**
     * Sums all four captured rows of a seat.
     */
    int captured(int seat) {
        WrapLayout p = game.players[seat];
        return p.brightCount + p.animalCount + p.ribbonCount + p.junkCount;
    }

    @Test
    public void ttadakAndAPpukPileTakenByAHandCardTakeAPi() {
        // 따닥: February's third card played on one of its two piles, its fourth turned
        game.players[1].junkCards[0] = 2;
        game.players[1].junkCount = 1;
        game.piles[0].items.add(4);
        game.piles[1].items.add(5);
        game.players[0].slotIndex[0] = 6;
        game.deck.cards.add(0, 7);
        step(GameEngine.STEP_TURN);
        game.playCard(0);
        // Two piles match card 6, so the engine waits for a choice, and pile 1 is picked before
        // the flip.
        game.chooseCard(1);
        step(GameEngine.STEP_FLIP);
        step(GameEngine.STEP_SCORE);
        assertTrue(game.piles[0].isEmpty() && game.piles[1].isEmpty());
        // The four cards of month 1 are captured, plus the 피 taken from seat 1.
        assertEquals(4 + 1, captured(0));
        assertEquals(0, game.players[1].junkCount);

        // the fourth of March played from the hand takes its 뻑 pile, and a 피 with it
        game.players[1].junkCards[0] = 3;
        game.players[1].junkCount = 1;
        game.piles[2].items.addAll(java.util.Arrays.asList(8, 9, 10));
        game.piles[2].flipped = true;
        // Card 11 is the fourth of month 2, which matches the flipped pile of 8, 9 and 10; the
        // earlier 5 captures stay counted in the total.
        play(11, 40);
        step(GameEngine.STEP_SCORE);
        assertEquals(5 + 4 + 1, captured(0));
        assertEquals(0, game.players[1].junkCount);
    }

    @Test
    public void aBonusCardIsCapturedAndReplaced() {
        game.deck.cards.add(0, 17);
        // CARD_COUNT is an id past the regular cards and is treated here as a bonus card.
        game.players[0].slotIndex[0] = GameConfig.CARD_COUNT;
        step(GameEngine.STEP_TURN);
        game.playCard(0);
        assertEquals(1, game.players[0].junkCount);
        assertEquals(17, game.players[0].slotIndex[0]);
        // The bonus counts as two 피 even though junkCount rises by only one.
        assertEquals(2, GameEngine.piCount(game.players[0]));
    }

    @Test
    public void stopPaysPointsGoesAndTheDoubles() {
        WrapLayout winner = game.players[0];
        int[] brights = { 0, 8, 28, 40, 44 };
        System.arraycopy(brights, 0, winner.brightCards, 0, 5);
        winner.brightCount = 5;
        int[] pi = { 2, 3, 6, 7, 10, 11, 14, 15, 18, 19 };
        System.arraycopy(pi, 0, winner.junkCards, 0, pi.length);
        winner.junkCount = pi.length;
        // Five brights score 15 and ten 피 score 1.
        assertEquals(15 + 1, game.score(0));
        winner.score = 16;
        winner.goCount = 1;
        game.players[1].junkCount = 5;
        game.players[1].caretPos = 2;
        int before = game.players[1].money;
        game.turn = 0;
        game.chooseGoStop(GameConfig.STOP);
        // 16 points and one Go, doubled for 광박 and for 피박; the loser's win count is cleared
        assertEquals(before - 17 * 4 * GameEngine.RATE, game.players[1].money);
        assertEquals(1, winner.caretPos);
        assertEquals(0, game.players[1].caretPos);
        assertTrue(game.gameOver);

        // hands played out with no Stop: a draw clears both win counts
        game.resetRound();
        game.gameOver = false;
        // With no Stop called, the next step ends the game as a draw.
        step(GameEngine.STEP_NEXT);
        assertTrue(game.gameOver);
        assertEquals(0, winner.caretPos);
    }

    @Test
    public void brightsAndChargesCountAsGameBoardDoes() {
        WrapLayout winner = game.players[0];
        // four brights are 5 points, or 4 with the rain card
        System.arraycopy(new int[] { 0, 8, 28, 40 }, 0, winner.brightCards, 0, 4);
        winner.brightCount = 4;
        assertEquals(5, GameEngine.brightPoints(winner));
        winner.brightCards[3] = 44;
        assertEquals(4, GameEngine.brightPoints(winner));

        // a loser with no 피 pays no 피박
        winner.brightCount = 0;
        int[] pi = { 2, 3, 6, 7, 10, 11, 14, 15, 18, 19 };
        System.arraycopy(pi, 0, winner.junkCards, 0, pi.length);
        winner.junkCount = pi.length;
        winner.score = 7;
        WrapLayout loser = game.players[1];
        loser.animalCards[0] = 4;
        loser.animalCount = 1;
        int before = loser.money;
        game.chooseGoStop(GameConfig.STOP);
        // The loser holds one animal and no 피, so no 피박 doubling applies.
        assertEquals(before - 7 * GameEngine.RATE, loser.money);

        // a loser that captured nothing pays nothing
        loser.animalCount = 0;
        game.gameOver = false;
        // The loser's money stays unchanged after this second Stop.
        game.chooseGoStop(GameConfig.STOP);
        assertEquals(before - 7 * GameEngine.RATE, loser.money);
    }
}
