package blackjack.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.weltedor.pocketblackjackxd.BlackjackTableView;
import com.weltedor.pocketblackjackxd.ZBlackjack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui2.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class BlackjackRoundTest {

    private ActivityController<ZBlackjack> controller;
    private ZBlackjack activity;
    private BlackjackTable table;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ZBlackjack.class).setup();
        activity = controller.get();
        // The test calls the surface callback itself, so the game is set up before it is read
        // below.
        activity.gameLogic.surfaceCreated(activity.gameLogic.getHolder());
        table = activity.gameLogic.game;
    }

    /** The next cards to come, in the order they are dealt (player, dealer, player, dealer, ...). */
    private void stack(Integer... cards) {
        // Reversed because the deck takes its next card from the end of the list.
        ArrayList<Integer> order = new ArrayList<>(Arrays.asList(cards));
        java.util.Collections.reverse(order);
        // Only the stacked cards remain; once they run out, the deck refills (see the refill
        // test).
        table.deck.cards.clear();
        table.deck.cards.addAll(order);
    }

    private void press(View button) {
        // A press the screen would not allow fails here, since performClick runs the listener
        // either way.
        assertTrue(button.isEnabled());
        button.performClick();
        // Six seconds of looper time lets the deal, the dealer's turn and the settlement finish
        // before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private int money() {
        return activity.view.userMoney;
    }

    @Test
    public void betHitAndStandSettleAndMoveTheMoney() {
        int before = money();
        // player 10 + 6, dealer 10 + 8; the hit brings 4
        stack(9, 22, 5, 7, 3);
        press(activity.view.betButton);
        // The 1000 stake leaves the purse when the bet is placed.
        assertEquals(before - 1000, money());
        assertEquals(16, table.hand1.total);
        press(activity.view.hitButton);
        assertEquals(20, table.hand1.total);
        press(activity.view.standButton);
        assertEquals(18, table.dealerHand.total);
        assertEquals("Win !", table.hand1.statusText);
        // The stake comes back with 1000 won: before - 1000 + 2000 = before + 1000.
        assertEquals(before + 1000, money());
        assertTrue(table.canBet);

        // Pausing writes the money to the preferences.
        controller.pause();
        Context context = activity;
        assertEquals(before + 1000, context.getSharedPreferences(GameConfig.PREFS_NAME, 0).getInt("USER0MONEY", 0));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button of the back dialog is the one that leaves the game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Plays one round on a stacked deck, pressing the given buttons after the deal; the money won or lost. */
    private int round(Integer[] cards, View... buttons) {
        int before = money();
        stack(cards);
        press(activity.view.betButton);
        for (View button : buttons) press(button);
        // canBet shows the round has settled, so the money is read after the payout.
        assertTrue(table.canBet);
        return money() - before;
    }

    @Test
    public void payouts() {
        // ace and king against 10 + 7: blackjack pays 3:2 without a decision
        assertEquals(1500, round(new Integer[] { 0, 9, 12, 6 }));
        assertEquals("Blackjack !", table.hand1.statusText);
        // 18 against 18 pushes
        assertEquals(0, round(new Integer[] { 9, 22, 7, 20 }, activity.view.standButton));
        assertEquals("Push !", table.hand1.statusText);
        // 16 hit with a king busts and loses the stake; the dealer does not play
        assertEquals(-1000, round(new Integer[] { 9, 22, 5, 7, 12 }, activity.view.hitButton));
        // A busted hand reads a total of 0.
        assertEquals(0, table.hand1.total);
    }

    @Test
    public void dealerDoubleAndSplit() {
        // 19 against 15: the dealer draws a 2 to 17 and loses
        assertEquals(1000, round(new Integer[] { 9, 22, 8, 4, 1 }, activity.view.standButton));
        assertEquals(17, table.dealerHand.total);
        // 5 + 6 doubles, draws a 10 to 21 against 18: twice the stake won
        assertEquals(2000, round(new Integer[] { 4, 22, 5, 7, 9 }, activity.view.doubleButton));
        // two 8s split; each hand draws a 10 and stands on 18 against the dealer's 17
        assertEquals(2000, round(new Integer[] { 7, 9, 20, 6, 22, 35 }, activity.view.splitButton,
                activity.view.standButton, activity.view.standButton));
    }

    @Test
    public void aDeckRefilledMidRoundLeavesOutTheCardsOnTheTable() {
        // the deal takes the last four cards; the hit refills the deck
        stack(9, 22, 5, 7);
        press(activity.view.betButton);
        press(activity.view.hitButton);
        // The third card in the player's hand is the hit.
        int hit = table.hand1.cards[2];
        assertTrue(hit >= 0 && !Arrays.asList(9, 22, 5, 7).contains(hit));
        // A fresh deck of 52, less the five cards in play (four dealt and the hit).
        assertEquals(52 - 5, table.deck.cards.size());
    }

    @Test
    public void theMenuAndTheBetPanelOpenAgainBeforeTheyHaveFadedOut() {
        BlackjackTableView view = activity.view;
        view.menuButton.performClick();
        // The menu is closed, then opened again while its closing fade is still running.
        view.menuPanel.getChildAt(0).performClick();
        view.menuButton.performClick();
        assertEquals(View.INVISIBLE, view.menuButton.getVisibility());
        // the bet panel lets a second tap through to the menu's open button beneath it
        View open = view.menuPanel.getChildAt(3);
        open.performClick();
        open.performClick();
        // Both panels hang from the same parent.
        assertSame(view.menuPanel.getParent(), view.betPanel.getParent());
    }
}
