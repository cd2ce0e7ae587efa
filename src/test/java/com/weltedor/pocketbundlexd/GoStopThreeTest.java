/*
 * Drives the three-seat game activity through whole rounds under Robolectric, with a surface
 * shadow installed. Setup builds the menu activity first, then the game, and calls the surface
 * callback before reading the board. run() pairs short real sleeps with simulated looper time, and
 * playRound() plays the human seat by answering popups and tapping a filled slot until the board
 * is finished. Other tests cover a tap during the deal, the bet panel and waiting for an unlock.
 */
package com.weltedor.pocketbundlexd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.game.GameBoard;
import app.ui2.GameConfig;
import com.weltedor.pockethoolaxd.ZHoolaActivity;
import host.ValidSurfaceShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ValidSurfaceShadow.class)
public class GoStopThreeTest {

    ActivityController<GoGame3Activity> controller;
    GoGame3Activity activity;
    GameView2 view;
    GameBoard board;

    @Before
    public void start() {
        // The game is opened from the menu, which makes the sound banks and the vibrator.
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
        controller = Robolectric.buildActivity(GoGame3Activity.class).setup();
        activity = controller.get();
        view = activity.gameView;
        // The surface callback is called directly so the game's surface setup has run before its
        // logic is read as the board.
        activity.game.surfaceCreated(activity.game.getHolder());
        board = activity.game.logic;
    }

    /** Pausing stops the activity's game loop thread. */
    @After
    public void pause() {
        controller.pause();
    }

    /** The app's loop thread moves the cards in real time while the looper runs the steps. */
    void run(int millis) throws InterruptedException {
        // Each pass sleeps 5 ms of real time and advances the looper 50 ms, so run(500) is ten
        // passes: about 50 ms real and 500 ms simulated.
        for (int t = 0; t < millis; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    void tap(int slot) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_DOWN at the centre of the slot's rectangle is sent, through the main
        // layout as a real touch would arrive.
        view.mainLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                board.buttonRects[slot].centerX(), board.buttonRects[slot].centerY(), 0));
    }

    /** Plays one round from this button, the player's seat through the screen's touch and popups. */
    void playRound(android.view.View.OnClickListener start) throws InterruptedException {
        start.onClick(null);
        run(500);
        assertFalse(board.finished2);
        // The cap of 1000 passes, 300 simulated seconds, makes a stuck round fail the check below
        // instead of hanging.
        for (int i = 0; i < 1000 && !board.finished2; i++) {
            run(300);
            // Stop is always chosen on the stop popup and the first option on the card choice, so
            // the seat never waits on a decision.
            if (view.stopGoPopup.isShowing()) view.stopListener.onClick(null);
            if (view.cardChoicePopup.isShowing()) view.choice1Listener.onClick(null);
            // The seat taps only when the board's last slot is 0 and no animation is queued, then
            // plays the first of its seven slots holding a card (index 0 or more).
            if (board.lastSlot == 0 && board.animationList.isEmpty()) {
                for (int y = 0; y < 7; y++) {
                    if (board.players[0].slotIndex[y] >= 0) {
                        tap(y);
                        break;
                    }
                }
            }
        }
        assertTrue(board.finished2);
        run(1000);
    }

    @Test
    public void roundsPlayToTheResultPayAndAreRecorded() throws Exception {
        SharedPreferences records = activity.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
        playRound(view.startListener);
        assertTrue(view.rankTextView.getText().length() > 0);
        assertEquals(1, records.getInt("GOSTOPGAMECOUNT", 0));
        // the result panel's button starts the next round
        playRound(view.exitListener2);
        assertEquals(2, records.getInt("GOSTOPGAMECOUNT", 0));

        // The exit dialog's negative button finishes the activity, and the player's money must
        // then be saved under USER0MONEY.
        activity.confirmExit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(board.players[0].money, activity.getSharedPreferences(GameConfig.PREFS_NAME, 0).getInt("USER0MONEY", -1));
    }

    @Test
    public void aTapDuringTheFirstDealIsIgnored() throws Exception {
        view.startListener.onClick(null);
        // Polls up to 40 times 50 ms for the first slot to receive a card, so the tap below lands
        // mid-deal.
        for (int i = 0; i < 40 && board.players[0].slotIndex[0] < 0; i++) run(50);
        int card = board.players[0].slotIndex[0];
        assertTrue(card >= 0);
        tap(0);
        assertEquals(card, board.players[0].slotIndex[0]);
    }

    @Test
    public void theBetPanelsConfirmButtonStartsTheRound() throws Exception {
        view.betButton.performClick();
        view.bet200Toggle.performClick();
        // Child 6 of the bet panel acts as confirm; with the 200 toggle on, the multiplier must
        // become 200 and the round start with no alert.
        view.betPanel.getChildAt(6).performClick();
        run(500);
        assertFalse(view.betPopup.isShowing());
        assertFalse(board.finished2);
        assertEquals(200, board.multiplier);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aResumeWhileLockedWaitsForTheUnlockWithOneReceiver() {
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        // Restricted input mode makes the keyguard report the screen as locked, so a resume waits
        // for the unlock broadcast.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        // Two pause and resume cycles must leave one receiver, not one per resume.
        controller.pause().resume().pause().resume();
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(unlock).size());
        // a pause before the unlock leaves no receiver to resume the game
        controller.pause();
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(unlock));
        // Unlocking and resuming leaves the activity resumed for the pause in the @After method.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(false);
        controller.resume();
    }
}
