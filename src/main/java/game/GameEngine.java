package game;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ui2.GameConfig;
import app.ui2.HoolaMenuView;
import app.ui2.SoundIds;

import com.weltedor.pockethoolaxd.GameView;

/**
 * The Hoola rules. Four seats (seat 0 is the player) in mode 0, or the player against the seat
 * across the table in mode 1. Each seat gets 7 cards; one card starts the discard pile. On a turn
 * a seat draws (the top discard when it completes a meld, otherwise from the deck), may register
 * melds (three or four of a rank, a run of three or more in one suit, or a lone 7) and attach
 * cards to the melds on the table, then discards one card. The round ends when a seat has no
 * cards left (Hoola), holds all four 7s, or the deck runs out; the seat with the
 * lowest hand total wins then, and every other seat pays its hand total times RATE.
 *
 * Steps of the round run on the UI thread through view.gameMenu (onDelayedCall); cards fly as
 * MovingSprites that update() moves on the game loop.
 */
public class GameEngine
{
	/** Money paid per point of a losing hand. */
	public static final int RATE = 100;
	static final int HAND_SIZE = 7;

	/** Steps scheduled through view.gameMenu. */
	static final int STEP_TURN = 1;
	static final int STEP_COMPUTER = 2;
	static final int STEP_NEXT = 3;

	static final String[] NAMES = { "주인장", "고부장", "고대리", "고과장" };

	GameView view;
	double scale;
	Random random = new Random(System.currentTimeMillis());

	public Hand[] hands;
	public CardLayout[] layouts;
	public Deck deck;
	public ArrayList<Integer> flippedCards;
	public ArrayList<MovingSprite> sprites;
	public ArrayList<String> messages;
	public String message;

	/**
	 * Eight places: the seven dealt cards plus the one drawn each turn.
	 */
	public Rect[] cardRects = new Rect[8];
	public Rect[] selectedRects = new Rect[8];
	public boolean[] selected = new boolean[8];
	/**
	 * What the last undo cleared, kept for redo.
	 */
	boolean[] undone = new boolean[8];

	public boolean busy;
	public boolean undoEnabled;
	public boolean hintEnabled;
	public boolean stopEnabled;
	public boolean optionOn;
	public boolean playing;
	public boolean roundOver;
	public boolean revealAll;
	public boolean showSlotA;
	public boolean showSlotB;
	public boolean showSlotC;
	public boolean showSlotD;

	public int menuBlock;
	/** -1 or 0: normal; 2: the player picks the card to discard; 3: the player picks a meld. */
	public int touchMode = -1;
	public int choiceA = -1;
	public int choiceB = -1;
	public int selectedSlot = -1;
	/**
	 * The card waiting in touchMode 3 for chooseSlot to pick one of two melds; -1 otherwise.
	 */
	int pendingCard = -1;

	public int firstPlayer;
	public int currentPlayer;
	/** Seats that each drew this turn's card already. */
	boolean drawn;
	/** Cards the current seat registered this turn; all 7 at once is a Hoola. */
	int meldedThisTurn;

	public GameEngine(GameView view, double scale)
	{
		this.view = view;
		this.scale = scale;
	}

	public void init()
	{
		hands = new Hand[4];
		for (int i = 0; i < 4; i++)
			hands[i] = new Hand(scale);
		deck = new Deck(scale, this);
		layouts = new CardLayout[GameConfig.SLOT_COUNT];
		for (int i = 0; i < GameConfig.SLOT_COUNT; i++) {
			layouts[i] = new CardLayout(i, scale);
			layouts[i].reset();
		}
		flippedCards = new ArrayList<Integer>();
		sprites = new ArrayList<MovingSprite>();
		messages = new ArrayList<String>();
		message = "";
		for (int c = 0; c < 8; c++) {
			int x = (int) ((300 + c * 120) * scale);
			// Hand cards start at x 300 and sit 120 apart; e.g. card 2 starts at 540. A selected
			// card is drawn 60 units higher.
			cardRects[c] = new Rect(x, (int) (1230 * scale), x + (int) (GameConfig.CARD_WIDTH * scale), (int) (1380 * scale));
			selectedRects[c] = new Rect(x, (int) (1170 * scale), x + (int) (GameConfig.CARD_WIDTH * scale), (int) (1320 * scale));
		}
	}

	/** Seats in play: all four in mode 0, the player and the seat across in mode 1. */
	boolean seated(int seat)
	{
		// activityIndex 0 is mode 0 with all four seats; otherwise only seats 0 and 2 play.
		return view.main.activityIndex == 0 || seat == 0 || seat == 2;
	}

	int nextSeat(int seat)
	{
		// Seat 0 is always seated, so this loop always ends.
		do {
			seat = (seat + 1) % 4;
		} while (!seated(seat));
		return seat;
	}

	boolean isPlayer(int seat)
	{
		// In auto play the player's seat runs as a computer seat.
		return seat == 0 && !view.autoPlay;
	}

	// ---- the round ----

	public synchronized void newGame()
	{
		// Cancels messages of what 0 on gameMenu; roundOver is cleared below, so onDelayedCall
		// would no longer ignore a stale step.
		view.gameMenu.removeMessages(0);
		view.main.hideAdOverlay();
		deck.reset();
		flippedCards.clear();
		messages.clear();
		synchronized (sprites) {
			sprites.clear();
		}
		for (CardLayout layout : layouts)
			layout.reset();
		for (int i = 0; i < 4; i++) {
			hands[i].clear();
			hands[i].number = 0;
		}
		clearSelection();
		roundOver = false;
		revealAll = false;
		playing = true;
		busy = false;
		touchMode = -1;
		pendingCard = -1;
		// Deals one card at a time around the seated seats, for seven rounds.
		for (int c = 0; c < HAND_SIZE; c++) {
			for (int seat = 0; seat < 4; seat++) {
				if (seated(seat)) {
					hands[seat].cards.add(deck.draw());
					fly(deck.width, deck.height, seatX(seat), seatY(seat), -1);
				}
			}
		}
		// One deck card starts the discard pile.
		flippedCards.add(deck.draw());
		// Only the player's hand is kept sorted; its order is the order shown and touched.
		hands[0].sortCards();
		// The last winner starts; if that seat is not in play in this mode, the next seated seat
		// starts.
		if (!seated(firstPlayer)) firstPlayer = nextSeat(firstPlayer);
		currentPlayer = firstPlayer;
		message = NAMES[currentPlayer] + " 차례입니다.";
		showSlots(true);
		playSound(SoundIds.SELECT);
		for (int seat = 0; seat < 4; seat++) {
			// Four 7s in the deal win before any turn is played.
			if (seated(seat) && sevensIn(hands[seat]) == 4) {
				endRound(seat, "7 네 장");
				return;
			}
		}
		schedule(STEP_TURN, 600);
	}

	public void onDelayedCall(int step)
	{
		// A step queued before the round ended does nothing.
		if (roundOver) return;
		// While started is false the loop keeps running; update sets it again once no card is
		// flying.
		view.started = false;
		if (step == STEP_TURN) startTurn();
		else if (step == STEP_COMPUTER) computerTurn();
		else if (step == STEP_NEXT) nextTurn();
	}

	synchronized void startTurn()
	{
		drawn = false;
		meldedThisTurn = 0;
		Hand hand = hands[currentPlayer];
		// When the deck is empty, draw has already ended the round.
		if (!draw(currentPlayer)) return;
		// The drawn card can make four 7s, which wins at once.
		if (sevensIn(hand) == 4) {
			endRound(currentPlayer, "7 네 장");
			return;
		}
		if (isPlayer(currentPlayer)) {
			touchMode = -1;
			enableButtons(true);
			message = "카드를 골라 등록(힌트)하고, 스톱을 누른 뒤 버릴 카드를 고르세요.";
			vibrate(50);
		} else {
			// A computer seat waits, so its drawn card is seen flying in.
			schedule(STEP_COMPUTER, 700);
		}
	}

	/**
	 * The seat draws: the top discard when it completes a meld with the hand, otherwise the top of
	 * the deck. With the deck empty the round ends on the hand totals.
	 */
	boolean draw(int seat)
	{
		Hand hand = hands[seat];
		// -1 when the pile is empty, and completesMeld is then skipped.
		int top = flippedCards.isEmpty() ? -1 : flippedCards.get(flippedCards.size() - 1);
		if (top >= 0 && completesMeld(hand.cards, top)) {
			flippedCards.remove(flippedCards.size() - 1);
			hand.cards.add(top);
			// The discard pile lies 273 design units right of the deck.
			fly(deck.width + (int) (273 * scale), deck.height, seatX(seat), seatY(seat), top);
			message = NAMES[seat] + " : 땡큐 !";
		} else if (deck.remaining() > 0) {
			hand.cards.add(deck.draw());
			fly(deck.width, deck.height, seatX(seat), seatY(seat), -1);
		} else {
			// With the deck out, the lowest hand total wins; a tie goes to the lowest seat number.
			endRound(lowestSeat(), "카드가 모두 나왔습니다");
			return false;
		}
		// Seat 0 is sorted even in auto play.
		if (seat == 0) hands[0].sortCards();
		drawn = true;
		return true;
	}

	/** A computer seat (or the player's seat in auto play) melds what it can and discards. */
	synchronized void computerTurn()
	{
		int seat = currentPlayer;
		Hand hand = hands[seat];
		ArrayList<Integer> meld;
		// register returns false when no place is free. Without the break, findMeld would return
		// the same meld forever.
		while ((meld = findMeld(hand.cards)) != null) {
			if (!register(seat, meld)) break;
		}
		attachAll(seat);
		if (hand.cards.isEmpty()) {
			// A Hoola when seven or more cards went down this turn.
			endRound(seat, meldedThisTurn >= HAND_SIZE ? "훌라 !" : "카드를 모두 내렸습니다");
			return;
		}
		// The hand is not empty here, as chooseDiscard requires.
		discard(seat, chooseDiscard(hand.cards));
	}

	void nextTurn()
	{
		currentPlayer = nextSeat(currentPlayer);
		message = NAMES[currentPlayer] + " 차례입니다.";
		schedule(STEP_TURN, 400);
	}

	void discard(int seat, int card)
	{
		Hand hand = hands[seat];
		// Integer.valueOf removes the card by value; remove(int) would remove by index.
		hand.cards.remove(Integer.valueOf(card));
		flippedCards.add(card);
		fly(seatX(seat), seatY(seat), deck.width + (int) (273 * scale), deck.height, card);
		playSound(SoundIds.SELECT);
		// Discarding the last card also ends the round, with this seat as winner.
		if (hand.cards.isEmpty()) {
			endRound(seat, "카드를 모두 내렸습니다");
			return;
		}
		schedule(STEP_NEXT, 500);
	}

	/** Lays a meld down in the first free place on the table; false when no place is free. */
	boolean register(int seat, ArrayList<Integer> meld)
	{
		// Uses the first empty place only; the cards leave the hand and fly there one by one.
		for (CardLayout layout : layouts) {
			if (layout.isEmpty()) {
				for (int card : meld) {
					hands[seat].cards.remove(Integer.valueOf(card));
					layout.cards.add(card);
					fly(seatX(seat), seatY(seat), layout.position.x, layout.position.y, card);
				}
				layout.relayout();
				// Counts toward the seven cards of a Hoola.
				meldedThisTurn += meld.size();
				message = NAMES[seat] + " : 등록 !";
				return true;
			}
		}
		return false;
	}

	void attach(int seat, int card, CardLayout layout)
	{
		hands[seat].cards.remove(Integer.valueOf(card));
		layout.cards.add(card);
		layout.relayout();
		fly(seatX(seat), seatY(seat), layout.position.x, layout.position.y, card);
		meldedThisTurn++;
		message = NAMES[seat] + " : 붙이기 !";
	}

	void attachAll(int seat)
	{
		boolean attached = true;
		// Repeats while anything attached, since one attached card can open a place for another;
		// e.g. after a 5 joins a 6-7-8 run, a 4 can follow.
		while (attached) {
			attached = false;
			// Loops over a copy, because attach removes the card from the hand.
			for (int card : new ArrayList<Integer>(hands[seat].cards)) {
				ArrayList<CardLayout> places = placesFor(card);
				if (!places.isEmpty()) {
					// Only the first fitting place is used.
					attach(seat, card, places.get(0));
					attached = true;
				}
			}
		}
	}

	/**
	 * Ends the round with a winner: every other seat pays its hand total times RATE, twice that
	 * on a Hoola or four 7s. Money, wins and records are saved, and the result is shown.
	 */
	synchronized void endRound(int winner, String reason)
	{
		view.gameMenu.removeMessages(0);
		roundOver = true;
		playing = false;
		revealAll = true;
		touchMode = -1;
		enableButtons(false);
		showSlots(false);
		// The doubling depends on these exact reason strings; changing their wording in a caller
		// stops the doubling.
		boolean doubled = reason.equals("훌라 !") || reason.equals("7 네 장");
		messages.clear();
		messages.add(NAMES[winner] + " 승리 : " + reason);
		int won = 0;
		for (int seat = 0; seat < 4; seat++) {
			if (!seated(seat)) continue;
			Hand hand = hands[seat];
			// Every seat's total is computed, the winner's too, so all hands can be shown.
			hand.computeTotal();
			hand.evaluated = true;
			if (seat == winner) continue;
			// e.g. a hand total of 23 pays 23 × 100 = 2300, or 4600 when doubled.
			int pay = hand.total * RATE * (doubled ? 2 : 1);
			// The money can go below zero; bonus() refills it only then, or at zero.
			hand.strength -= pay;
			won += pay;
			// number is 1 for the winner and 2 for a payer; newGame sets it back to 0.
			hand.number = 2;
			messages.add(NAMES[seat] + " : " + hand.total + "점, -" + pay);
		}
		hands[winner].strength += won;
		hands[winner].winCount++;
		hands[winner].number = 1;
		messages.add(NAMES[winner] + " : +" + won);
		// The winner starts the next round.
		firstPlayer = winner;
		message = messages.get(0);
		view.main.activity.addHoolaGameCount(1);
		if (winner == 0) view.main.activity.addHoolaWinCount(1);
		SharedPreferences.Editor editor = view.main.activity.getSharedPreferences(GameConfig.PREFS_NAME, 0).edit();
		for (int seat = 0; seat < 4; seat++) {
			// All four seats are saved, even those not in play. USER0MONEY is the key the other
			// games use for the player's money.
			editor.putInt("USER" + seat + "MONEY", hands[seat].strength);
			editor.putInt("WIN" + seat + "COUNT", hands[seat].winCount);
		}
		editor.commit();
		playSound(winner == 0 ? SoundIds.alert : SoundIds.INVALID);
		vibrate(200);
		view.main.post(new Runnable() {
			public void run() {
				view.main.hideAdOverlay();
				view.main.refreshView();
			}
		});
	}

	int lowestSeat()
	{
		int best = -1;
		for (int seat = 0; seat < 4; seat++) {
			if (!seated(seat)) continue;
			hands[seat].computeTotal();
			// The strict < keeps the lower seat on a tie.
			if (best < 0 || hands[seat].total < hands[best].total) best = seat;
		}
		return best;
	}

	// ---- the player's buttons and touches ----

	/** Registers or attaches the selected cards; with none selected, selects a meld as a hint. */
	public synchronized void hint()
	{
		ArrayList<Integer> chosen = selectedCards();
		if (chosen.isEmpty()) {
			ArrayList<Integer> meld = findMeld(hands[0].cards);
			if (meld == null) {
				// With no meld in hand, a single card that fits a meld on the table is hinted.
				for (int card : hands[0].cards) {
					if (!placesFor(card).isEmpty()) {
						meld = new ArrayList<Integer>();
						meld.add(card);
						break;
					}
				}
			}
			if (meld == null) {
				message = "등록할 카드가 없습니다. 스톱을 누르고 버릴 카드를 고르세요.";
				return;
			}
			for (int c = 0; c < hands[0].cards.size(); c++)
				selected[c] = meld.contains(hands[0].cards.get(c));
			message = "힌트 : 고른 카드를 등록하세요.";
			return;
		}
		// register is tried only on a valid meld; when it finds no free place, the single-card
		// attach below is tried.
		if (isMeld(chosen) && register(0, chosen)) {
			// laid down in a free place
		} else if (chosen.size() == 1 && !placesFor(chosen.get(0)).isEmpty()) {
			ArrayList<CardLayout> places = placesFor(chosen.get(0));
			// Only the first two places are offered; touchMode 3 waits for chooseSlot.
			if (places.size() > 1) {
				pendingCard = chosen.get(0);
				choiceA = indexOf(places.get(0));
				choiceB = indexOf(places.get(1));
				touchMode = 3;
				message = "붙일 곳을 고르세요.";
				return;
			}
			attach(0, chosen.get(0), places.get(0));
		} else {
			playSound(SoundIds.INVALID);
			view.main.showMessage("등록할 수 없는 카드입니다.");
			return;
		}
		clearSelection();
		playerMelded();
	}

	/** Ends the player's melding: the next card touched is discarded. */
	public synchronized void stop()
	{
		clearSelection();
		touchMode = 2;
		message = "버릴 카드를 고르세요.";
	}

	/** Clears the selection (and leaves the discard choice). */
	public synchronized void undo()
	{
		for (int c = 0; c < 8; c++) {
			undone[c] = selected[c];
			selected[c] = false;
		}
		// Leaving the discard or meld choice returns the player to melding.
		if (touchMode == 2 || touchMode == 3) touchMode = -1;
	}

	/** Selects again what the last undo cleared. */
	public synchronized void redo()
	{
		for (int c = 0; c < 8; c++)
			selected[c] = undone[c] && c < hands[0].cards.size();
	}

	public synchronized void sort()
	{
		hands[0].sortCards();
		clearSelection();
	}

	/** A player with no money left gets the starting money again. */
	public synchronized void bonus()
	{
		if (hands[0].strength <= 0) {
			hands[0].strength = GameConfig.DEFAULT_MONEY;
			message = "보너스 게임머니를 받았습니다 !";
		} else {
			message = "게임머니가 없을 때만 보너스를 받을 수 있습니다.";
		}
	}

	/** The computer plays the player's seat too, until switched off again. */
	public synchronized void autoPlay()
	{
		view.autoPlay = !view.autoPlay;
		if (view.autoPlay) touchMode = -1;
		// If the player's card is already drawn this turn, the computer finishes the turn now.
		if (view.autoPlay && currentPlayer == 0 && drawn && playing) {
			enableButtons(false);
			schedule(STEP_COMPUTER, 300);
		}
	}

	public synchronized void soundOption()
	{
		view.main.soundOn = !view.main.soundOn;
		view.main.activity.getSharedPreferences(GameConfig.PREFS_NAME, 0).edit().putBoolean("SOUND", view.main.soundOn).commit();
	}

	/** In the discard choice, the touched card is discarded and the turn passes. */
	public synchronized void updateSelection(int touched)
	{
		// Touches choose a discard only after stop.
		if (touchMode != 2) return;
		int card = hands[0].cards.get(touched);
		clearSelection();
		touchMode = -1;
		enableButtons(false);
		discard(0, card);
	}

	/** The player chose the meld to attach the pending card to. */
	public synchronized void chooseSlot(int slot)
	{
		selectedSlot = slot;
		attach(0, pendingCard, layouts[slot]);
		pendingCard = -1;
		clearSelection();
		playerMelded();
	}

	void playerMelded()
	{
		playSound(SoundIds.SELECT);
		if (hands[0].cards.isEmpty())
			endRound(0, meldedThisTurn >= HAND_SIZE ? "훌라 !" : "카드를 모두 내렸습니다");
	}

	public void releaseResources()
	{
		view.gameMenu.removeMessages(0);
		synchronized (sprites) {
			sprites.clear();
		}
	}

	/** Moves the flying cards; with none left the loop may rest until the next action. */
	public void update()
	{
		synchronized (sprites) {
			// Runs backwards, so removing a sprite does not skip the next one.
			for (int i = sprites.size() - 1; i >= 0; i--) {
				MovingSprite sprite = sprites.get(i);
				sprite.step();
				if (sprite.isIdle()) sprites.remove(i);
			}
			if (sprites.isEmpty()) view.started = true;
		}
	}

	// ---- rules ----

	static int rank(int card)
	{
		// Rank is card % 13 and suit is card / 13; e.g. card 32 is rank 6, a 7, of suit 2. A rank
		// r card counts r + 1.
		return card % 13;
	}

	static int suit(int card)
	{
		return card / 13;
	}

	static int sevensIn(Hand hand)
	{
		int sevens = 0;
		for (int card : hand.cards)
			if (rank(card) == 6) sevens++;
		return sevens;
	}

	/**
	 * A meld: a lone 7, three or four cards of one rank, or three or more cards of one suit in a
	 * row (the ace goes below the 2 or above the king, and a run may turn the corner K-A-2).
	 */
	public static boolean isMeld(ArrayList<Integer> cards)
	{
		// A single card is a meld only when it is a 7.
		if (cards.size() == 1) return rank(cards.get(0)) == 6;
		if (cards.size() < 3) return false;
		boolean sameRank = true;
		boolean sameSuit = true;
		for (int card : cards) {
			sameRank &= rank(card) == rank(cards.get(0));
			sameSuit &= suit(card) == suit(cards.get(0));
		}
		// A set has at most four cards, one per suit.
		if (sameRank) return cards.size() <= 4;
		// A run of more than 13 cards would have to repeat a rank.
		if (!sameSuit || cards.size() > 13) return false;
		ArrayList<Integer> ranks = new ArrayList<Integer>();
		for (int card : cards) {
			if (ranks.contains(rank(card))) return false;
			ranks.add(rank(card));
		}
		Collections.sort(ranks);
		int gaps = 0;
		for (int i = 0; i < ranks.size(); i++) {
			// The ranks are read around a circle, with the last one followed by the first plus 13.
			// A run has exactly one gap; e.g. K-A-2 sorts to 0, 1, 12, with steps 1, 11 and 1, so
			// one gap. A full suit of 13 has no gap, so it is not a meld.
			int next = i + 1 < ranks.size() ? ranks.get(i + 1) : ranks.get(0) + 13;
			if (next - ranks.get(i) != 1) gaps++;
		}
		return gaps == 1;
	}

	/** The melds on the table that the card can be attached to. */
	ArrayList<CardLayout> placesFor(int card)
	{
		ArrayList<CardLayout> places = new ArrayList<CardLayout>();
		for (CardLayout layout : layouts) {
			if (layout.isEmpty()) continue;
			ArrayList<Integer> joined = new ArrayList<Integer>(layout.cards);
			joined.add(card);
			if (isMeld(joined)) places.add(layout);
		}
		return places;
	}

	/** A meld the cards hold: the largest set or run found, or a lone 7; null when none. */
	static ArrayList<Integer> findMeld(ArrayList<Integer> cards)
	{
		ArrayList<Integer> best = null;
		for (int first : cards) {
			ArrayList<Integer> set = new ArrayList<Integer>();
			ArrayList<Integer> run = new ArrayList<Integer>();
			for (int card : cards)
				if (rank(card) == rank(first)) set.add(card);
			run.add(first);
			// Follows the suit upward and wraps from the king to the ace.
			for (int step = 1; step < 13; step++) {
				int next = suit(first) * 13 + (rank(first) + step) % 13;
				if (!cards.contains(next)) break;
				run.add(next);
			}
			for (ArrayList<Integer> meld : new ArrayList[] { set, run }) {
				// A meld needs three or more cards. The larger one wins, and on a tie the first
				// found is kept.
				if (meld.size() >= 3 && isMeld(meld) && (best == null || meld.size() > best.size())) best = meld;
			}
		}
		// A lone 7 is used only when there is no set and no run.
		if (best == null) {
			for (int card : cards) {
				if (rank(card) == 6) {
					best = new ArrayList<Integer>();
					best.add(card);
					break;
				}
			}
		}
		return best;
	}

	/** The card makes a set or a run of three with cards of the hand. */
	static boolean completesMeld(ArrayList<Integer> cards, int card)
	{
		int sameRank = 0;
		for (int other : cards)
			if (rank(other) == rank(card)) sameRank++;
		// Two cards of its rank in the hand make a set of three with it.
		if (sameRank >= 2) return true;
		int base = suit(card) * 13;
		// (rank + 12) % 13 is one rank lower with a wrap; e.g. for an ace (rank 0) it is the king
		// (rank 12).
		boolean down1 = cards.contains(base + (rank(card) + 12) % 13);
		boolean down2 = cards.contains(base + (rank(card) + 11) % 13);
		boolean up1 = cards.contains(base + (rank(card) + 1) % 13);
		boolean up2 = cards.contains(base + (rank(card) + 2) % 13);
		// The card as the top, the middle or the bottom of a run of three.
		return (down1 && down2) || (down1 && up1) || (up1 && up2);
	}

	/** The card to throw away: the highest-scoring one that is not part of a pair or a near run. */
	static int chooseDiscard(ArrayList<Integer> cards)
	{
		// cards must not be empty.
		int choice = cards.get(0);
		int worst = -1;
		for (int card : cards) {
			boolean useful = rank(card) == 6;
			for (int other : cards) {
				if (other == card) continue;
				if (rank(other) == rank(card)) useful = true;
				// Neighbours do not wrap here, so a king and an ace do not count as a near run.
				if (suit(other) == suit(card) && Math.abs(rank(other) - rank(card)) == 1) useful = true;
			}
			// A useless card scores 100 plus its value, so it always goes before a useful one;
			// e.g. a lone king scores 113 and a paired 9 scores 9. A 7 counts 14. On a tie the
			// first card is kept.
			int value = (useful ? 0 : 100) + (rank(card) == 6 ? 14 : rank(card) + 1);
			if (value > worst) {
				worst = value;
				choice = card;
			}
		}
		return choice;
	}

	// ---- helpers ----

	ArrayList<Integer> selectedCards()
	{
		ArrayList<Integer> chosen = new ArrayList<Integer>();
		// The selection is indexed by position in the player's hand, which is why sorting clears
		// it.
		for (int c = 0; c < hands[0].cards.size(); c++)
			if (selected[c]) chosen.add(hands[0].cards.get(c));
		return chosen;
	}

	void clearSelection()
	{
		for (int c = 0; c < 8; c++)
			selected[c] = false;
	}

	int indexOf(CardLayout layout)
	{
		for (int i = 0; i < layouts.length; i++)
			if (layouts[i] == layout) return i;
		return -1;
	}

	void enableButtons(boolean on)
	{
		hintEnabled = on;
		stopEnabled = on;
		undoEnabled = on;
		menuBlock = 0;
	}

	/** Shows the slot images and their buttons together. */
	void showSlots(final boolean on)
	{
		showSlotA = on;
		showSlotB = on;
		showSlotC = on;
		showSlotD = on;
		view.main.post(new Runnable() {
			public void run() {
				int visibility = on ? View.VISIBLE : View.INVISIBLE;
				// Before the buttons exist nothing is changed, though the flags above are already
				// set.
				if (view.main.btnHint == null) return;
				view.main.btnHint.setVisibility(visibility);
				view.main.btnStop.setVisibility(visibility);
				view.main.btnUndo.setVisibility(visibility);
				view.main.btnMenu.setVisibility(visibility);
			}
		});
	}

	int seatX(int seat)
	{
		int[] x = { 700, 6, 1100, 2181 };
		// Seat 0 sits at the hand row (y 1230, as in cardRects), and seat 2 sits at the top.
		return (int) (x[seat] * scale);
	}

	int seatY(int seat)
	{
		int[] y = { 1230, 600, 0, 600 };
		return (int) (y[seat] * scale);
	}

	/** A card flies from one place to another; a card of -1 flies face down. */
	void fly(int fromX, int fromY, int toX, int toY, int card)
	{
		// A flight of zero length makes no sprite.
		if (fromX == toX && fromY == toY) return;
		MovingSprite sprite = new MovingSprite();
		// A card of -1 flies face down; its id is set to 0, so it always holds a valid index.
		sprite.start((int) (60 * scale), fromX, fromY, toX, toY, 0, 0, 0, card >= 0);
		sprite.setId(Math.max(card, 0));
		synchronized (sprites) {
			sprites.add(sprite);
		}
		view.started = false;
	}

	void schedule(int step, long delay)
	{
		view.started = false;
		view.gameMenu.scheduleCall(step, delay);
	}

	void playSound(int sound)
	{
		if (view.main.soundOn) HoolaMenuView.playSound(sound);
	}

	void vibrate(long millis)
	{
		// Makes no vibration when no vibrator was made.
		if (view.main.vibrationOn && HoolaMenuView.vibrator != null) HoolaMenuView.vibrator.vibrate(millis);
	}
}
