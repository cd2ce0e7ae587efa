/*
 * Robolectric tests that play the slot machine screen through its buttons and check the board's
 * state. The main looper is paused, so each timed step (spin, collect, double-up) runs only when
 * idle advances its clock by whole seconds. Setup keeps the controller, the activity and the board
 * the activity exposes, then idles one second so that start-up work is finished. Later tests also
 * pause and resume the controller to check saving and auto play.
 */
package com.weltedor.pocketsmxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui2.GameConfig;
import tile.BetPrefs;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    private ActivityController<ZSlotMachine> controller;
    private ZSlotMachine activity;
    private SlotBoardView board;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ZSlotMachine.class).setup();
        activity = controller.get();
        board = activity.gameState;
        // Lets the work posted during start-up run before any test presses a button.
        idle(1);
    }

    private void idle(int seconds) {
        // Runs every main-looper task that falls due within that many seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void betSpinSettleCollectAndSave() {
        int before = board.credits;
        activity.view.bet20Button.performClick();
        assertEquals(20, board.betLevel);
        activity.view.spinButton.performClick();
        assertTrue(board.spinning);
        idle(6);
        assertFalse(board.spinning);
        for (int i = 0; i < 9; i++) {
            int symbol = board.reels[i].getSymbol();
            assertTrue(symbol >= 1 && symbol <= 10);
        }
        // Betting 20 takes 160 credits, eight times the bet level, when the spin starts.
        assertEquals(before - 160, board.credits);
        // The win may be zero; collecting should still leave the pending coins at zero and add
        // whatever was won.
        int won = board.pendingCoins;
        activity.view.collectButton.performClick();
        idle(3);
        assertEquals(0, board.pendingCoins);
        assertEquals(before - 160 + won, board.credits);

        // Pausing the screen has to store both the credits and the chosen bet.
        controller.pause();
        assertEquals(board.credits, activity.getSharedPreferences(GameConfig.PREFS_NAME, 0).getInt("USER0MONEY", 0));
        assertEquals(20, activity.getSharedPreferences(BetPrefs.prefsName, 0).getInt("BET_MONEY", 0));
        // Back opens a dialog; its negative button is the one that leaves the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doubleUpWinsDoubleAndMissLosesTheWin() {
        // A win is set directly so the double-up can be played without spinning first.
        board.pendingCoins = 400;
        activity.view.showSpinPanel();
        idle(1);
        // The spin result is forced to 0 before each gamble; with it, the double button doubles
        // 400 to 800, and the single button then loses the whole win.
        activity.view.spinResult = 0;
        activity.view.doubleButton.performClick();
        idle(2);
        assertEquals(800, board.pendingCoins);
        activity.view.spinResult = 0;
        activity.view.singleButton.performClick();
        idle(3);
        assertEquals(0, board.pendingCoins);
    }

    @Test
    public void leavingTheScreenStopsAutoSpinsUntilItComesBack() {
        // The auto button starts a spin at once, taking its stake before the pause.
        activity.view.autoButton.performClick();
        assertTrue(board.spinning);
        int credits = board.credits;
        controller.pause();
        // Even 15 seconds of looper time while paused must turn auto play off, take no new stake
        // and leave the current spin unfinished.
        idle(15);
        assertFalse(activity.view.autoPlaying);
        assertEquals(credits, board.credits);
        assertTrue(board.spinning);
        // After resuming, the held spin finishes within 6 seconds and no further stake is taken,
        // because auto play stayed off.
        controller.resume();
        idle(6);
        assertFalse(board.spinning);
        assertEquals(credits, board.credits);
    }
}
