package app.game;

import android.graphics.Rect;

import java.util.ArrayList;

import com.weltedor.pocketbundlexd.GameView;

import app.ui.SoundManager;
import app.ui2.HoolaMenuView;

/**
 * Go-Stop for two (맞고), the player (seat 0) against the computer (seat 1), with the card values
 * and scores of the three-seat GameBoard. Each seat gets 10 cards and 8 go to the floor. A turn
 * plays a hand card onto the floor pile of its month (the player picks when two piles match),
 * then turns the top card of the deck the same way; a pair of one month is captured. Four of a
 * month left on a pile after 뻑 are taken together, 따닥, 쪽, 싹쓸이 and taking a 뻑 pile take a 피
 * from the other seat, and a bonus card is captured at once. From 7 points a seat that scores
 * more may Go on or Stop; Stop is paid (points plus Go bonus, doubled for 광박, 피박 and 멍박)
 * from the other seat's money. When both hands are played out with no Stop, the round is a
 * draw (나가리).
 *
 * Steps run on the UI thread through the controller's GameTimerHandler (onTimer); dealt and
 * played cards fly as Movers that the controller's loop advances.
 */
public class GameEngine
{
	/** Money per point. */
	public static final int RATE = 100;
	/**
	 * Cards dealt to each seat; the two hands take 20 cards, dealt one at a time to seat 0 and
	 * then seat 1.
	 */
	static final int HAND = 10;
	static final int FLOOR = 8;
	/**
	 * Lowest score at which a seat is offered Go or Stop.
	 */
	static final int GO_SCORE = 7;

	/**
	 * Step codes for schedule; onTimer runs the matching method.
	 */
	static final int STEP_TURN = 1;
	static final int STEP_COMPUTER = 2;
	static final int STEP_FLIP = 3;
	static final int STEP_SCORE = 4;
	static final int STEP_NEXT = 5;
	static final int STEP_COMPUTER_CHOICE = 6;

	GameView view;
	double scale;

	/**
	 * Only seats 0 and 1 are used here; the other seat is always 1 - turn.
	 */
	public WrapLayout[] players = new WrapLayout[GameConfig.MIN_PLAYERS];
	/**
	 * Each pile's layout mode is its own index.
	 */
	public CardLayout[] piles = new CardLayout[GameConfig.HAND_SIZE];
	public Deck deck;
	public ArrayList<Mover> movers = new ArrayList<Mover>();
	public ArrayList<String> messageLog = new ArrayList<String>();
	/**
	 * Slot i starts at (15 + 127 i) design units, e.g. slot 2 at 269; at 165 wide, neighbouring
	 * slots overlap by 38.
	 */
	public Rect[] handRects = new Rect[GameConfig.MAX_LEVEL];

	/** Jokers (bonus cards) in the deck: 0, 1 or 2. */
	public int cardSpacing = 2;
	public boolean gameOver = true;
	/** The seat to play: 0 the player, 1 the computer. */
	public int turn;
	public int leftChoiceSprite;
	public int rightChoiceSprite;
	public String message = "";

	/** Waiting for the player: 1 a pile choice, 2 Go or Stop. */
	int waitingFor;
	/** The seat to play may play a card: from the start of its turn until it plays one. */
	boolean awaitingCard;
	/**
	 * The pending pile choice; set by askChoice and read by chooseCard and STEP_COMPUTER_CHOICE.
	 */
	int choicePileA = -1;
	int choicePileB = -1;
	int choiceCard = -1;
	/** The choice is for the turned card, not the played one. */
	boolean flipChoice;
	/** The pile the played card went to, and how many cards it held before. */
	int playedPile = -1;
	/**
	 * 0 when the played card opened an empty pile, 1 when it paired a floor card; flip's 따닥, 뻑 and
	 * 쪽 rules depend on this value.
	 */
	int playedPileBefore;
	/** Piles to take at the end of the turn. */
	ArrayList<Integer> takePiles = new ArrayList<Integer>();
	/**
	 * 피 to take from the other seat at the end of the turn, one per count; endTurn pays them and
	 * resets this to 0.
	 */
	int stealCount;
	/**
	 * Score at each seat's last Go; Go or Stop is offered again only above it.
	 */
	int[] lastGoScore = new int[2];

	public GameEngine(GameView view, double scale)
	{
		this.view = view;
		this.scale = scale;
		for (int i = 0; i < players.length; i++)
			players[i] = new WrapLayout(scale);
		for (int i = 0; i < piles.length; i++) {
			piles[i] = new CardLayout(scale);
			piles[i].setLayoutMode(i);
			piles[i].reset();
		}
		for (int i = 0; i < handRects.length; i++) {
			int x = (int) ((15 + i * 127) * scale);
			handRects[i] = new Rect(x, (int) (2100 * scale), x + (int) (165 * scale), (int) (2352 * scale));
		}
		players[0].name = "주인장";
		players[1].name = "고부장";
		deck = new Deck(this, scale);
	}

	// ---- the round ----

	/** Clears the table for a new round and shuffles the deck with the chosen jokers. */
	public void resetRound()
	{
		// Drops a pending step so a step from the last round cannot run in this one.
		view.timerHandler.removeMessages(0);
		for (WrapLayout player : players)
			player.reset();
		for (CardLayout pile : piles)
			pile.reset();
		// The controller's loop walks movers in advance(), so every change holds the same lock.
		synchronized (movers) {
			movers.clear();
		}
		deck.reset();
		takePiles.clear();
		waitingFor = 0;
		awaitingCard = false;
		flipChoice = false;
		stealCount = 0;
		playedPile = -1;
		lastGoScore[0] = lastGoScore[1] = 0;
	}

	public void newGame()
	{
		resetRound();
		messageLog.clear();
		gameOver = false;
		for (int c = 0; c < HAND; c++) {
			for (int seat = 0; seat < 2; seat++)
				dealToHand(seat, deck.draw());
		}
		for (int c = 0; c < FLOOR; c++) {
			int card = deck.draw();
			// A bonus card never lies on the floor.
			if (card == GameConfig.CARD_COUNT) {
				// A bonus card on the floor goes to the seat that starts.
				capture(turn, card);
				// Draws again so the floor still gets 8 month cards; each bonus card drawn costs
				// one extra card from the deck.
				c--;
				continue;
			}
			// Each floor card takes its own empty pile, even when it shares a month with a card
			// already down.
			putOnFloor(card, emptyPile());
		}
		// The seat to play first is the last winner (or the one the controller chose).
		message = players[turn].name + " 차례";
		playSound(SoundManager.soundSlot2);
		schedule(STEP_TURN, 800);
	}

	public void onTimer(int step)
	{
		// Steps still queued after a Stop or 나가리 do nothing.
		if (gameOver) return;
		view.animating = false;
		if (step == STEP_TURN) startTurn();
		else if (step == STEP_COMPUTER) playCard(chooseComputerCard());
		else if (step == STEP_FLIP) flip();
		else if (step == STEP_SCORE) endTurn();
		else if (step == STEP_NEXT) nextTurn();
		else if (step == STEP_COMPUTER_CHOICE) chooseCard(betterPile(choicePileA, choicePileB) == choicePileA ? 1 : 2);
	}

	void startTurn()
	{
		awaitingCard = true;
		// A seat with no cards left at the start of its turn ends the round as 나가리.
		if (handCount(turn) == 0) {
			draw();
			return;
		}
		// With autoStart the player's seat is played by the computer's logic.
		if (turn == 1 || view.autoStart) {
			schedule(STEP_COMPUTER, 700);
		} else {
			message = "낼 카드를 고르세요.";
			vibrate(50);
		}
	}

	/**
	 * Plays the card at this hand position. A bonus card is captured at once and replaced from the
	 * deck; otherwise the card goes onto the pile of its month (the player chooses between two).
	 */
	public void playCard(int index)
	{
		// Ignores taps outside the seat's play window, during a pending choice, and on empty
		// slots; index -1 comes from chooseComputerCard when the hand is empty.
		if (gameOver || !awaitingCard || waitingFor != 0 || index < 0 || players[turn].slotIndex[index] < 0) return;
		// The player cannot play while dealt cards are still flying.
		if (turn == 0 && !view.autoStart && busy()) return;
		awaitingCard = false;
		int card = players[turn].slotIndex[index];
		players[turn].slotIndex[index] = -1;
		playSound(SoundManager.soundSlot2);
		// A bonus card costs the turn nothing: it is captured, takes one 피, is replaced from the
		// deck when cards remain, and the same seat starts its turn again.
		if (card == GameConfig.CARD_COUNT) {
			capture(turn, card);
			stealCount++;
			if (deck.remainingCount() > 0) dealToHand(turn, deck.draw());
			schedule(STEP_TURN, 400);
			return;
		}
		ArrayList<Integer> matches = matchingPiles(card);
		// chooseCard resumes the play through placePlayed once a pile is picked.
		if (matches.size() == 2) {
			askChoice(card, matches.get(0), matches.get(1));
			return;
		}
		placePlayed(card, matches.isEmpty() ? -1 : matches.get(0));
		// placePlayed has put the card on the first of the three piles; playedPile -1 keeps
		// resolvePlayed and flip's month rules away from these piles.
		if (matches.size() == 3) {
			// The fourth card of a month takes the three that lie apart on the floor.
			for (int pile : matches) if (!takePiles.contains(pile)) takePiles.add(pile);
			playedPile = -1;
		}
	}

	/** The player picked the first (1) or the second (2) of the two offered piles. */
	public void chooseCard(int choice)
	{
		if (waitingFor != 1) return;
		waitingFor = 0;
		int pile = choice == 1 ? choicePileA : choicePileB;
		// A turned card takes the chosen pile and the turn goes straight to scoring; a played card
		// still waits for the deck's turn.
		if (flipChoice) {
			flipChoice = false;
			take(pile, choiceCard);
			schedule(STEP_SCORE, 500);
		} else {
			placePlayed(choiceCard, pile);
		}
	}

	void askChoice(int card, int pileA, int pileB)
	{
		choiceCard = card;
		choicePileA = pileA;
		choicePileB = pileB;
		waitingFor = 1;
		// The popup shows the first card of each offered pile.
		leftChoiceSprite = piles[pileA].items.get(0);
		rightChoiceSprite = piles[pileB].items.get(0);
		if (turn == 0 && !view.autoStart) {
			view.main.post(new Runnable() {
				public void run() {
					view.main.showChoicePopup();
				}
			});
		} else {
			schedule(STEP_COMPUTER_CHOICE, 300);
		}
	}

	/** The played card joins its pile (or an empty one), then the deck's top card is turned. */
	void placePlayed(int card, int pile)
	{
		if (pile < 0) pile = emptyPile();
		playedPile = pile;
		// Counted before the card is added, so 1 means the played card made a pair.
		playedPileBefore = piles[pile].getItemCount();
		putOnFloor(card, pile);
		// The flight starts at the first hand slot's x, whatever slot the card left.
		fly(handRects[0].left, seatHandY(turn), pile, card);
		schedule(STEP_FLIP, 500);
	}

	/** Turns the top card of the deck and matches it like a played card. */
	void flip()
	{
		// With the deck empty the played card is settled alone.
		if (deck.remainingCount() == 0) {
			resolvePlayed();
			schedule(STEP_SCORE, 300);
			return;
		}
		int card = deck.draw();
		playSound(SoundManager.soundSlot3);
		// A turned bonus card is captured, takes one 피, and another card is turned.
		if (card == GameConfig.CARD_COUNT) {
			capture(turn, card);
			stealCount++;
			schedule(STEP_FLIP, 300);
			return;
		}
		// Four cards per month: ids 4m to 4m + 3 are month m, e.g. card 13 is month 3.
		int month = card / 4;
		if (playedPile >= 0 && month(playedPile) == month) {
			ArrayList<Integer> matches = matchingPiles(card);
			// The played pile now holds two cards and another pile of the month exists, so matches
			// names both piles.
			if (playedPileBefore == 1 && matches.size() == 2) {
				// 따닥: the played card was the third of the month, on one of its two piles, and
				// the turned card is the fourth: both piles are taken, and a 피 from the other seat.
				message = players[turn].name + " : 따닥 !";
				stealCount++;
				take(playedPile, card);
				for (int pile : matches) claim(pile);
				playedPile = -1;
			} else if (playedPileBefore == 1) {
				// 뻑: the played card paired a floor card and the turned card is the third of the
				// month, so all three stay on the floor for whoever takes the fourth.
				putOnFloor(card, playedPile);
				piles[playedPile].flipped = true;
				message = players[turn].name + " : 뻑 !";
				playSound(SoundManager.soundSlot6);
				playedPile = -1;
			} else {
				// 쪽 when the pile was empty, or the fourth card of a 뻑 pile: all are taken.
				if (playedPileBefore == 0) {
					message = players[turn].name + " : 쪽 !";
					stealCount++;
				}
				take(playedPile, card);
				playedPile = -1;
			}
			schedule(STEP_SCORE, 500);
			return;
		}
		// The played pile is claimed before the turned card is matched against the other months.
		resolvePlayed();
		ArrayList<Integer> matches = matchingPiles(card);
		if (matches.size() == 2) {
			flipChoice = true;
			askChoice(card, matches.get(0), matches.get(1));
			return;
		}
		if (matches.isEmpty()) {
			putOnFloor(card, emptyPile());
		} else {
			take(matches.get(0), card);
			if (matches.size() == 3) for (int pile : matches) if (!takePiles.contains(pile)) takePiles.add(pile);
		}
		schedule(STEP_SCORE, 500);
	}

	/** The played card's pile is taken when it made a pair (or the fourth of a month). */
	void resolvePlayed()
	{
		// Only a played card that landed on cards of its month takes its pile.
		if (playedPile >= 0 && playedPileBefore > 0) claim(playedPile);
		playedPile = -1;
	}

	/** Adds the card to the pile and marks the pile to be taken at the end of the turn. */
	void take(int pile, int card)
	{
		putOnFloor(card, pile);
		claim(pile);
	}

	/** Marks the pile to be taken at the end of the turn; taking a 뻑 pile takes a 피 too. */
	void claim(int pile)
	{
		// A pile claimed twice counts once, as does its 뻑 steal.
		if (takePiles.contains(pile)) return;
		if (piles[pile].flipped) {
			stealCount++;
			message = players[turn].name + " : 뻑 먹기 !";
		}
		takePiles.add(pile);
	}

	/** The turn's piles go to the seat, 싹쓸이 and other steals are paid, and the score counts. */
	void endTurn()
	{
		// Does nothing when the played card was already settled (playedPile -1).
		resolvePlayed();
		for (int pile : takePiles) {
			for (int card : piles[pile].items)
				capture(turn, card);
			piles[pile].reset();
			playSound(SoundManager.soundSlot4);
		}
		boolean took = !takePiles.isEmpty();
		takePiles.clear();
		// 싹쓸이 needs a capture this turn and an empty floor, and never counts once the deck is
		// gone.
		if (took && floorEmpty() && deck.remainingCount() > 0) {
			message = players[turn].name + " : 싹쓸이 !";
			stealCount++;
		}
		// Steals are paid after the captures; a steal finding the other seat without 피 is lost.
		for (; stealCount > 0; stealCount--)
			stealPi(turn);
		int score = score(turn);
		players[turn].score = score;
		// E.g. a Go at 8 points means the next offer needs 9.
		if (score >= GO_SCORE && score > lastGoScore[turn]) {
			// With no cards left, Go could not be played on, so the seat stops.
			if (handCount(turn) == 0) {
				stopRound(turn);
			} else if (turn == 0 && !view.autoStart) {
				// Turn steps stop until chooseGoStop answers.
				waitingFor = 2;
				message = score + "점 : 고 또는 스톱";
				view.main.post(new Runnable() {
					public void run() {
						view.main.showGameEndPopup();
					}
				});
			} else {
				chooseGoStop(computerGoes() ? GameConfig.GO : GameConfig.STOP);
			}
			return;
		}
		schedule(STEP_NEXT, 400);
	}

	/** Go plays on and raises the stakes; Stop ends the round and is paid. */
	public void chooseGoStop(int choice)
	{
		if (gameOver) return;
		waitingFor = 0;
		if (choice == GameConfig.STOP) {
			stopRound(turn);
			return;
		}
		players[turn].goCount++;
		lastGoScore[turn] = players[turn].score;
		message = players[turn].name + " : " + players[turn].goCount + " 고 !";
		messageLog.add(message);
		playSound(SoundManager.soundSlot7);
		schedule(STEP_NEXT, 600);
	}

	void nextTurn()
	{
		// The round is a draw only once both hands are empty.
		if (handCount(0) == 0 && handCount(1) == 0) {
			draw();
			return;
		}
		turn = 1 - turn;
		message = players[turn].name + " 차례";
		schedule(STEP_TURN, 300);
	}

	/** Nobody stopped and the cards are played out: 나가리, nothing is paid. */
	void draw()
	{
		gameOver = true;
		players[0].caretPos = players[1].caretPos = 0;
		messageLog.add("나가리 : 아무도 나지 않았습니다.");
		playSound(SoundManager.drawSound);
		view.main.activity.addGoStopGameCount(1);
		finishRound();
	}

	/**
	 * The winner is paid: points plus 1 for each Go up to two, doubled from the third Go on, and
	 * doubled again for each of 광박 (the loser has no bright), 피박 (the loser has 피, but fewer
	 * than 6) and 멍박 (seven animals or more). A loser that captured nothing pays nothing.
	 */
	void stopRound(int winner)
	{
		gameOver = true;
		int loser = 1 - winner;
		WrapLayout win = players[winner];
		WrapLayout lose = players[loser];
		int points = win.score;
		int goes = win.goCount;
		// E.g. 8 points with 1 Go pay 9; with 3 Go, (8 + 2) << 1 = 20; with 4 Go, (8 + 2) << 2 =
		// 40.
		points += Math.min(goes, 2);
		if (goes >= 3) points <<= goes - 2;
		String bonus = "";
		// The winner needs bright points, i.e. three brights or more.
		if (brightPoints(win) > 0 && lose.brightCount == 0) {
			points *= 2;
			bonus += "광박(x2) ";
		}
		// 피박 also needs the winner's 피 count to be 10 or more.
		if (piCount(win) >= 10 && lose.junkCount > 0 && piCount(lose) < 6) {
			points *= 2;
			bonus += "피박(x2) ";
		}
		if (win.animalCount >= 7) {
			points *= 2;
			bonus += "멍박(x2) ";
		}
		// A loser with nothing captured pays nothing, whatever the doublings.
		if (lose.brightCount + lose.animalCount + lose.ribbonCount + lose.junkCount == 0) points = 0;
		// Payment is capped at the loser's money, e.g. 20 points make 2000 but only 1500 is paid
		// when the loser holds 1500.
		int amount = Math.min(points * RATE, lose.money);
		lose.money -= amount;
		win.money += amount;
		win.caretPos++;
		lose.caretPos = 0;
		// The winner starts the next round, as newGame deals to turn first.
		turn = winner;
		playSound(SoundManager.soundSlot8);
		messageLog.add("☏ " + win.name + " : " + win.score + "점, " + goes + "고, 스톱 !");
		if (!bonus.isEmpty()) messageLog.add("☏ " + lose.name + " : " + bonus);
		messageLog.add("☏ " + lose.name + " : " + amount + "원");
		// A seat with no money left starts again with the default money.
		if (lose.money <= 0) {
			// Qualified because the bare GameConfig in this package is a different class.
			lose.money = app.ui2.GameConfig.DEFAULT_MONEY;
			messageLog.add(lose.name + " 올인 : 게임머니가 리필되었습니다 !");
		}
		view.main.activity.addGoStopGameCount(1);
		if (winner == 0) view.main.activity.addGoStopWinCount(1);
		finishRound();
	}

	void finishRound()
	{
		// Money and counts are saved after every round, won or drawn.
		view.main.activity.saveUserMoney();
		view.main.activity.saveWinCounts();
		view.main.post(new Runnable() {
			public void run() {
				view.main.updateRecordText();
			}
		});
	}

	/** Sorts the player's hand by month (the pass button). */
	public void pass()
	{
		// Card ids sort by month, as the month is id / 4; empty slots (-1) move to the end.
		int[] hand = players[0].slotIndex;
		ArrayList<Integer> cards = new ArrayList<Integer>();
		for (int card : hand)
			if (card >= 0) cards.add(card);
		java.util.Collections.sort(cards);
		for (int i = 0; i < hand.length; i++)
			hand[i] = i < cards.size() ? cards.get(i) : -1;
	}

	// ---- card values and scores ----

	/** 20 for a bright, 10 an animal, 5 a ribbon, 0 a 피 (the values of GameBoard.getBonus). */
	static int kind(int card)
	{
		// face is the card id plus 1.
		int face = card + 1;
		if (face == 1 || face == 9 || face == 29 || face == 41 || face == 45) return 20;
		if (face == 5 || face == 13 || face == 17 || face == 21 || face == 25 || face == 30 || face == 37 || face == 46) return 10;
		if (face == 2 || face == 6 || face == 10 || face == 14 || face == 18 || face == 22 || face == 26 || face == 34 || face == 38 || face == 47) return 5;
		return 0;
	}

	/** 피 count: the double 피 (ids 32, 41, 47) and bonus cards count two. */
	static int piCount(WrapLayout player)
	{
		int count = 0;
		for (int i = 0; i < player.junkCount; i++) {
			int card = player.junkCards[i];
			// Ids 32, 41 and every id from 47 up count two.
			count += (card == 32 || card == 41 || card >= 47) ? 2 : 1;
		}
		return count;
	}

	static boolean holds(int[] row, int total, int... cards)
	{
		// True only when every listed card is among the first total entries.
		for (int card : cards) {
			boolean found = false;
			for (int i = 0; i < total; i++)
				found |= row[i] == card;
			if (!found) return false;
		}
		return true;
	}

	static int brightPoints(WrapLayout player)
	{
		// Holding card 44 among the brights lowers three or four brights by one point, e.g. three
		// with it make 2.
		boolean rain = holds(player.brightCards, player.brightCount, 44);
		// Fewer than three brights make no points.
		if (player.brightCount == 5) return 15;
		if (player.brightCount == 4) return rain ? 4 : 5;
		if (player.brightCount == 3) return rain ? 2 : 3;
		return 0;
	}

	/** The seat's points, as GameBoard.computeScore counts them. */
	int score(int seat)
	{
		WrapLayout p = players[seat];
		int points = brightPoints(p);
		if (holds(p.animalCards, p.animalCount, 4, 12, 29)) points += 5;
		// E.g. 6 animals add 2 points; 12 피 (counted by piCount) add 3.
		if (p.animalCount > 4) points += p.animalCount - 4;
		if (holds(p.ribbonCards, p.ribbonCount, 21, 33, 37)) points += 3;
		if (holds(p.ribbonCards, p.ribbonCount, 13, 17, 25)) points += 3;
		if (holds(p.ribbonCards, p.ribbonCount, 1, 5, 9)) points += 3;
		if (p.ribbonCount > 4) points += p.ribbonCount - 4;
		int pi = piCount(p);
		if (pi > 9) points += pi - 9;
		return points;
	}

	/** The card goes to the seat's row of its kind. */
	void capture(int seat, int card)
	{
		WrapLayout p = players[seat];
		// The bonus card always goes to the 피 row.
		int kind = card == GameConfig.CARD_COUNT ? 0 : kind(card);
		if (kind == 20) p.brightCards[p.brightCount++] = card;
		else if (kind == 10) p.animalCards[p.animalCount++] = card;
		else if (kind == 5) p.ribbonCards[p.ribbonCount++] = card;
		else p.junkCards[p.junkCount++] = card;
	}

	/** One 피 passes from the other seat to this one, when it has any. */
	void stealPi(int seat)
	{
		WrapLayout from = players[1 - seat];
		if (from.junkCount == 0) return;
		// The most recently captured 피 moves; its old slot is cleared to -1.
		int card = from.junkCards[--from.junkCount];
		from.junkCards[from.junkCount] = -1;
		capture(seat, card);
	}

	// ---- the computer ----

	/** The hand card that takes the most valuable pile, or else the least valuable card. */
	int chooseComputerCard()
	{
		int[] hand = players[turn].slotIndex;
		int best = -1;
		int bestValue = Integer.MIN_VALUE;
		for (int i = 0; i < hand.length; i++) {
			int card = hand[i];
			if (card < 0) continue;
			int value;
			if (card == GameConfig.CARD_COUNT) {
				value = 1000;
			} else {
				ArrayList<Integer> matches = matchingPiles(card);
				// A bonus card (1000) comes first; a matching card scores 100 + its kind + the
				// value of its first pile, e.g. an animal on a ribbon pile gives 116; an unmatched
				// card scores -kind, so the cheapest is thrown.
				value = matches.isEmpty() ? -kind(card) : 100 + kind(card) + pileValue(matches.get(0));
			}
			if (value > bestValue) {
				bestValue = value;
				best = i;
			}
		}
		return best;
	}

	int pileValue(int pile)
	{
		int value = 0;
		for (int card : piles[pile].items)
			value += kind(card) + 1;
		return value;
	}

	int betterPile(int a, int b)
	{
		return pileValue(b) > pileValue(a) ? b : a;
	}

	/** The computer goes on while it keeps cards to play and is not far ahead. */
	boolean computerGoes()
	{
		// Goes while holding more than 3 cards and scoring under 10.
		return handCount(turn) > 3 && players[turn].score < GO_SCORE + 3;
	}

	// ---- the table ----

	int month(int pile)
	{
		// An empty pile gives -1, which no card's month matches.
		return piles[pile].isEmpty() ? -1 : piles[pile].items.get(0) / 4;
	}

	ArrayList<Integer> matchingPiles(int card)
	{
		ArrayList<Integer> matches = new ArrayList<Integer>();
		for (int i = 0; i < piles.length; i++)
			if (month(i) == card / 4) matches.add(i);
		return matches;
	}

	/** The first empty place on the floor. */
	int emptyPile()
	{
		for (int i = 0; i < piles.length; i++)
			if (piles[i].isEmpty()) return i;
		return 0;
	}

	void putOnFloor(int card, int pile)
	{
		piles[pile].items.add(card);
	}

	boolean floorEmpty()
	{
		for (CardLayout pile : piles)
			if (!pile.isEmpty()) return false;
		return true;
	}

	int handCount(int seat)
	{
		int count = 0;
		for (int card : players[seat].slotIndex)
			if (card >= 0) count++;
		return count;
	}

	void dealToHand(int seat, int card)
	{
		int[] hand = players[seat].slotIndex;
		for (int i = 0; i < hand.length; i++) {
			if (hand[i] < 0) {
				hand[i] = card;
				Mover mover = new Mover();
				mover.start((int) (90 * scale), deck.cardWidth, deck.cardHeight, handRects[i].left, seatHandY(seat),
						GameConfig.MODE_THREE, seat, i, seat == 0);
				mover.index = card;
				synchronized (movers) {
					movers.add(mover);
				}
				return;
			}
		}
	}

	int seatHandY(int seat)
	{
		// The computer's hand row is drawn at 40 design units from the top.
		return seat == 0 ? handRects[0].top : (int) (40 * scale);
	}

	/** A card flies from a hand to a floor pile. */
	void fly(int fromX, int fromY, int pile, int card)
	{
		Mover mover = new Mover();
		mover.start((int) (90 * scale), fromX, fromY, piles[pile].size.x, piles[pile].size.y, GameConfig.MODE_TWO, pile, 0, true);
		mover.index = card;
		synchronized (movers) {
			movers.add(mover);
		}
	}

	/** Cards still flying into the player's hand. */
	boolean busy()
	{
		synchronized (movers) {
			for (Mover mover : movers)
				if (mover.sourceId == GameConfig.KIND_CHOICE && mover.kind == 0) return true;
		}
		return false;
	}

	/** Moves the flying cards one step; the controller's loop calls it every frame. */
	public void advance()
	{
		synchronized (movers) {
			// Backwards, so removing a finished mover skips none.
			for (int i = movers.size() - 1; i >= 0; i--) {
				Mover mover = movers.get(i);
				mover.advance();
				if (mover.isStopped()) movers.remove(i);
			}
		}
	}

	void schedule(int step, long delay)
	{
		view.animating = false;
		view.timerHandler.launchTimer(step, delay);
	}

	void playSound(int sound)
	{
		if (view.main.soundEnabled) SoundManager.playSound(sound);
	}

	void vibrate(long millis)
	{
		// The vibrator may be null.
		if (view.main.vibrationEnabled && HoolaMenuView.vibrator != null) HoolaMenuView.vibrator.vibrate(millis);
	}
}
