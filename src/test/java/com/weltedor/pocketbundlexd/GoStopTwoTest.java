/*
 * Plays the two-seat game activity through whole rounds under Robolectric, feeding the human seat
 * through the same pass button, touches and popups a player would use. Setup builds the menu
 * activity, then the game, and calls the controller's surface callback before reading its engine.
 * run() pairs 2 ms real sleeps with 50 ms looper steps so both the game's loop thread and the main
 * looper progress. The tests check the deal, saved money and records, and that a second tap before
 * the turn moves on is dropped.
 */
package com.weltedor.pocketbundlexd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.game.GameEngine;
import app.ui2.GameConfig;
import com.weltedor.pockethoolaxd.ZHoolaActivity;

@RunWith(RobolectricTestRunner.class)
public class GoStopTwoTest {

    ActivityController<GoGame2Activity> controller;
    GoGame2Activity activity;
    GoGameBoardView view;
    GameEngine game;

    @Before
    public void start() {
        // The game is opened from the menu, which makes the sound banks and the vibrator.
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
        controller = Robolectric.buildActivity(GoGame2Activity.class).setup();
        activity = controller.get();
        view = activity.gameView;
        view.gameController.surfaceCreated(view.gameController.getHolder());
        game = view.gameController.game;
    }

    /** Pausing stops the activity's game loop thread. */
    @After
    public void pause() {
        controller.pause();
    }

    /** The app's loop thread moves the cards in real time while the looper runs the steps. */
    void run(int millis) throws InterruptedException {
        // run(200) is four passes: about 8 ms of real sleep and 200 ms of looper time.
        for (int t = 0; t < millis; t += 50) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.boardLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /** Plays a round, the player's seat through the screen's touch, pass button and popups. */
    void playRound(boolean go) throws InterruptedException {
        // Up to 2000 passes of 200 ms, 400 simulated seconds, before the check below fails the
        // round.
        for (int i = 0; i < 2000 && !game.gameOver; i++) {
            run(200);
            if (view.choicePopup.isShowing()) view.choiceOneListener.onClick(null);
            // The go flag picks which end-of-round listener answers the popup; true is passed for
            // the round in which the player goes on.
            if (view.gameEndPopup.isShowing()) (go ? view.hardModeListener : view.softModeListener).onClick(null);
            // On the player's turn the pass button is pressed first, then the first of the ten
            // hand slots holding a card is tapped at its rectangle's centre.
            if (game.turn == 0 && !game.gameOver) {
                view.passButton.performClick();
                for (int c = 0; c < 10; c++) {
                    if (game.players[0].slotIndex[c] >= 0) {
                        tap(game.handRects[c].centerX(), game.handRects[c].centerY());
                        break;
                    }
                }
            }
        }
        assertTrue(game.gameOver);
        run(500);
    }

    @Test
    public void roundsPlayToTheResultAndPay() throws Exception {
        int money = game.players[0].money + game.players[1].money;
        view.newGameButton.performClick();
        assertFalse(game.gameOver);
        for (int seat = 0; seat < 2; seat++) {
            int cards = 0;
            for (int card : game.players[seat].slotIndex) if (card >= 0) cards++;
            // A slot at or above zero holds a card, so each seat must count ten after the deal.
            assertEquals(10, cards);
        }
        playRound(false);
        assertTrue(view.recordText.getText().length() > 0);
        SharedPreferences records = activity.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
        assertEquals(1, records.getInt("GOSTOPGAMECOUNT", 0));
        SharedPreferences user = activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
        // The saved preferences must mirror the engine's money for both seats, and seat 0's
        // caretPos under the win-count key.
        assertEquals(game.players[0].money, user.getInt("USER0MONEY", -1));
        assertEquals(game.players[1].money, user.getInt("GOUSER1MONEY", -1));
        assertEquals(game.players[0].caretPos, user.getInt("GO2USER0_WINCOUNT", -1));
        // The combined money is compared only when the first log message does not begin with that
        // word and both seats still hold money.
        if (!game.messageLog.get(0).startsWith("나가리") && game.players[0].money > 0 && game.players[1].money > 0) {
            assertEquals(money, game.players[0].money + game.players[1].money);
        }

        // the result panel's button starts the next round; this time the player goes on
        view.exitListener.onClick(null);
        assertFalse(game.gameOver);
        playRound(true);
        assertEquals(2, records.getInt("GOSTOPGAMECOUNT", 0));

        activity.confirmExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapBeforeTheTurnMovesOnIsIgnored() throws Exception {
        view.newGameButton.performClick();
        // Waits up to 100 times 100 ms for seat 0's turn with the engine's prompt message set.
        for (int i = 0; i < 100 && !(game.turn == 0 && game.message.equals("낼 카드를 고르세요.")); i++) run(100);
        // hand aliases the engine's slot array, so later reads see the cards change as they are
        // played.
        int[] hand = game.players[0].slotIndex;
        int first = hand[0];
        int second = hand[1];
        // the first tap plays once the dealt cards have landed; the second comes at once
        for (int i = 0; i < 100 && hand[0] == first; i++) {
            tap(game.handRects[0].centerX(), game.handRects[0].centerY());
            Thread.sleep(20);
        }
        // This tap comes straight after, before the turn moves on, and must leave the second
        // slot's card in place.
        tap(game.handRects[1].centerX(), game.handRects[1].centerY());
        assertNotEquals(first, hand[0]);
        assertEquals(second, hand[1]);
    }
}
