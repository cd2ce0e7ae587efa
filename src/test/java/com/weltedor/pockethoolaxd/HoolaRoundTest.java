package com.weltedor.pockethoolaxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui2.GameConfig;
import game.CardLayout;
import game.GameEngine;
import game.Hand;

@RunWith(RobolectricTestRunner.class)
public class HoolaRoundTest {

    private ActivityController<ZCGameActivity> controller;
    private ZCGameActivity activity;
    private GameBoardView board;
    private GameEngine game;

    @Before
    public void openMenu() {
        // The game is opened from the menu, which makes the sound bank and the vibrator.
        Robolectric.buildActivity(ZHoolaActivity.class).setup();
    }

    private void start(int mode) {
        // GAMEMODE 0 seats four players; 1 leaves seats 1 and 3 empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZCGameActivity.class).putExtra("GAMEMODE", mode);
        controller = Robolectric.buildActivity(ZCGameActivity.class, intent).setup();
        activity = controller.get();
        board = activity.gameView;
        game = board.controller.game;
        board.btnDeal.performClick();
        idle(100);
    }

    /** Pausing stops the activity's game loop thread. */
    @After
    public void pause() {
        // Reset to null, so a test that pauses by hand is not paused twice.
        if (controller != null) controller.pause();
        controller = null;
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits on the game's own clock, failing rather than hanging. */
    private static void waitFor(BooleanSupplier done) {
        // 400 × 100 ms bounds the wait; the assert then fails if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) idle(100);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for the player's turn. Computer seats may play first, and one can end the round
     * before it (all its cards laid down, or four 7s dealt); the result's restart button then
     * deals again, as a player would.
     */
    private void waitForPlayerTurn() {
        waitFor(() -> {
            // Restart only once the result's button is on screen, as a player could.
            if (game.roundOver && board.btnCardRight.isShown()) board.btnCardRight.performClick();
            return game.currentPlayer == 0 && game.hintEnabled;
        });
    }

    private void tap(Rect rect) {
        long now = SystemClock.uptimeMillis();
        board.boardLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
    }

    private boolean anySelected() {
        for (boolean s : game.selected) if (s) return true;
        return false;
    }

    /**
     * The player's turn through the screen: register what the hint finds (tapping the first meld
     * offered when a card fits two), else stop and discard.
     */
    private void playTurn() {
        board.btnHint.performClick();
        if (anySelected()) {
            // A second hint registers what the first selected.
            board.btnHint.performClick();
            // touchMode 3 asks which of two places the card goes to; the first one offered is
            // tapped.
            if (game.touchMode == 3) tap(game.layouts[game.choiceA].bounds);
            // A registered meld clears the selection; the turn goes on, and the next pass of
            // playRound plays again.
            if (!anySelected()) return;
        }
        board.btnStop.performClick();
        // After stop, touchMode 2 waits for the card to discard.
        assertEquals(2, game.touchMode);
        tap(game.cardRects[0]);
    }

    private int totalMoney() {
        int sum = 0;
        // strength is each seat's money, as saved under USER<seat>MONEY.
        for (Hand hand : game.hands) sum += hand.strength;
        return sum;
    }

    private void playRound() {
        int money = totalMoney();
        for (int step = 0; step < 2000 && !game.roundOver; step++) {
            idle(500);
            if (!game.roundOver && game.currentPlayer == 0 && game.hintEnabled) playTurn();
        }
        assertTrue(game.roundOver);
        // Money only moves between seats; the total stays the same.
        assertEquals(money, totalMoney());
        idle(100);
    }

    @Test
    public void roundsForOneAndForTwoPlayersEndWithScoresMoneyAndRecords() {
        start(0);
        for (int seat = 0; seat < 4; seat++) assertEquals(7, game.hands[seat].cards.size());
        playRound();
        // After a round, firstPlayer holds the winner.
        int winner = game.firstPlayer;
        assertEquals(1, game.hands[winner].winCount);
        SharedPreferences user = activity.getSharedPreferences(GameConfig.PREFS_NAME, 0);
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(game.hands[seat].strength, user.getInt("USER" + seat + "MONEY", -1));
            assertEquals(game.hands[seat].winCount, user.getInt("WIN" + seat + "COUNT", -1));
        }
        SharedPreferences records = activity.getSharedPreferences(GameConfig.RECORD_PREFS, 0);
        assertEquals(1, records.getInt("HOOLAGAMECOUNT", 0));
        // HOOLAWINCOUNT counts only the player's wins.
        assertEquals(winner == 0 ? 1 : 0, records.getInt("HOOLAWINCOUNT", 0));
        assertTrue(board.messageText.getText().toString().contains("승리"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        // Paused by hand so the second visit loads what the first one saved.
        pause();

        // The second visit starts with the money the first one saved; two players sit across.
        int saved = user.getInt("USER0MONEY", 0);
        start(1);
        assertEquals(saved, game.hands[0].strength);
        assertTrue(game.hands[1].cards.isEmpty() && game.hands[3].cards.isEmpty());
        playRound();
    }

    private static ArrayList<Integer> cards(Integer... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    @Test
    public void meldsSevensStopAndTheEmptyDeck() {
        // sets, runs (the ace above the king too) and a lone 7 are melds; other cards are not
        assertTrue(GameEngine.isMeld(cards(4, 17, 30)));
        assertTrue(GameEngine.isMeld(cards(11, 12, 0)));
        assertTrue(GameEngine.isMeld(cards(19)));
        assertFalse(GameEngine.isMeld(cards(4, 5, 19)));
        assertFalse(GameEngine.isMeld(cards(4, 17)));

        start(0);
        // stop turns the next touched card into the discard, and passes the turn
        waitForPlayerTurn();
        int discard = game.hands[0].cards.get(0);
        board.btnStop.performClick();
        tap(game.cardRects[0]);
        // The discard goes to the end of flippedCards.
        assertEquals(discard, (int) game.flippedCards.get(game.flippedCards.size() - 1));
        // Hint is switched off once the turn has passed.
        assertFalse(game.hintEnabled);

        // a hand that draws the fourth 7 wins the round at once, paid double
        waitFor(() -> game.currentPlayer != 0 && !game.roundOver);
        Hand hand = game.hands[game.currentPlayer];
        hand.cards.clear();
        // 6, 19 and 32 are three 7s; 45, the fourth, is put at index 0 of the deck for this seat
        // to draw.
        hand.cards.addAll(cards(6, 19, 32, 0, 1, 2, 3));
        game.flippedCards.clear();
        game.deck.cards.add(0, 45);
        waitFor(() -> game.roundOver);
        // The seat that drew the fourth 7 is the winner.
        assertEquals(game.currentPlayer, game.firstPlayer);
        assertTrue(game.messages.get(0).contains("7"));
    }

    @Test
    public void whenTheDeckRunsOutTheLowestHandWins() {
        start(0);
        waitForPlayerTurn();
        // With no deck and no discards, the player's discard ends the round.
        game.deck.cards.clear();
        game.flippedCards.clear();
        // a lone ace is the lowest total any hand can have; ties go to the lower seat
        game.hands[1].cards.clear();
        // Seat 1 holds one ace, a total of 1.
        game.hands[1].cards.add(0);
        board.btnStop.performClick();
        tap(game.cardRects[0]);
        waitFor(() -> game.roundOver);
        // Seat 1 wins.
        assertEquals(1, game.firstPlayer);
    }

    @Test
    public void aFullTableAndTheDiscardChoiceAfterHintAndAutoPlay() {
        start(0);
        waitForPlayerTurn();
        // all ten places hold melds; the player holds A, 2, 3, 4 of four suits and a lone 7
        for (CardLayout layout : game.layouts) layout.cards.addAll(cards(12, 25, 38));
        game.hands[0].cards.clear();
        game.hands[0].cards.addAll(cards(0, 14, 28, 42, 6));

        // a meld with no free place is refused, and said so
        board.btnHint.performClick();
        // The hint picks the lone 7 at index 4.
        assertTrue(game.selected[4]);
        board.btnHint.performClick();
        // Refused: the hand still holds all five cards.
        assertEquals(5, game.hands[0].cards.size());
        assertEquals("등록할 수 없는 카드입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // after Stop and a Hint, the touched card is the one thrown
        board.btnStop.performClick();
        board.btnHint.performClick();
        tap(game.cardRects[1]);
        // 14 is the card at cardRects[1].
        assertEquals(14, (int) game.flippedCards.get(game.flippedCards.size() - 1));

        // the next seat holds a 7 it cannot lay down, and still ends its turn. No round can end
        // before the player's turn: each computer seat holds two cards that fit nowhere and draws
        // a third, no meld can be registered, and only a king fits a meld on the table.
        for (int seat = 1; seat < 4; seat++) {
            game.hands[seat].cards.clear();
            // Seat 1 gets 19, a 7, with 14; seats 2 and 3 get seat and seat + 13.
            game.hands[seat].cards.addAll(cards(seat == 1 ? 19 : seat, seat + 13));
        }
        // Seat 1 has played and ended its turn.
        waitFor(() -> game.currentPlayer == 2);

        // auto play switched on during the discard choice leaves it
        waitFor(() -> game.currentPlayer == 0 && game.hintEnabled);
        board.btnStop.performClick();
        board.onAutoClick.onClick(null);
        // -1: the discard choice has been left.
        assertEquals(-1, game.touchMode);
    }
}
