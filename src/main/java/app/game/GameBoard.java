/*
 * Runs the rounds of a three-seat card game played on floor piles: dealing, playing a hand card,
 * drawing from the deck, collecting piles into each seat's captured rows, special events, go/stop
 * decisions, scoring and money transfers, plus the ratings the computer seats use to choose a
 * card. Work moves in steps. A step queues card moves through addAnimation and then calls
 * sendDelayedMessage with a code that handleAction maps to the next step, and the wait steps
 * re-post their own code while animationList is not empty. processQueue advances the moves; as
 * each one stops, it writes the card into a pile, a hand position or a captured row and recomputes
 * that seat's score with computeScore and setBonusScore. Most methods share activeSlot,
 * lastPlayer, slots, players and counters such as clearedCount, so the steps must run in the order
 * the codes chain them, and reset must run once first because it creates the seats, piles, deck
 * and movers.
 */
package app.game;

import android.graphics.Rect;
import java.util.ArrayList;
import app.ui2.HoolaMenuView;
import app.ui.MainMenuView;
import app.ui.SoundManager;
import com.weltedor.pocketbundlexd.GameView3;
import app.ui2.GameConfig;

// Turn handling, payouts, the action dispatcher and score computation of a three-player game.
public class GameBoard {
	/**
	 * One layout per seat, with room for one entry more than MIN_PLAYERS. reset fills indexes 0 to
	 * 3 and resetBoard resets every entry, while the turn logic picks seats through activeSlot and
	 * offsets taken modulo 3. Each layout carries the hand (slotIndex), the four captured rows
	 * with their counts, money, streak fields and the per-kind scores that computeScore writes.
	 */
	public WrapLayoutAlt[] players = new WrapLayoutAlt[AppConfig.MIN_PLAYERS + 1];
	public Rect boardRect = new Rect();
	/**
	 * Screen rectangles for seat 0's seven hand positions. addAnimation uses the left and top of
	 * entry subIndex as the start or end of a move into or out of that hand. reset lays out all
	 * seven, and addAnimation and processQueue move entries 3 to 6 depending on whether the
	 * seventh position is empty.
	 */
	public Rect[] buttonRects = new Rect[7];
	public Rect clipRect = new Rect();
	/**
	 * Incremented once per finished round in onRoundEnd.
	 */
	public int moveIndex = 0;
	public Rect bounds = new Rect();
	/**
	 * Counts rounds won by seat 0; onRoundEnd adds one when lastPlayer is 0 as the round closes.
	 */
	public int count = 0;
	/**
	 * Scratch buffer shared by sortCards, sortPlayerCards and tryAssignSlot. Each of them fills it
	 * before reading it, so its contents between calls carry no meaning. The sorts write 100 as an
	 * empty marker, and tryAssignSlot writes -1.
	 */
	int[] countByKind = new int[AppConfig.MAX_LEVEL];
	public Rect discardRect = new Rect();
	/**
	 * Ratings per hand position of the active seat. findDiscardIndex zeroes them, scoreMove and
	 * scoreDiscard add to them, and findBestColumn picks the largest. updateHints writes a
	 * separate 0 to 4 display code into the same array, with -1 for empty positions.
	 */
	public int scores[] = new int[7];
	public Rect bottomRect = new Rect();
	/**
	 * The floor piles. A pile's first item decides its month for matching. locked marks a pile
	 * that flushPiles will collect this turn. flipped marks a pile left holding three cards of one
	 * month, either gathered by resolveTurn or left by playTurn's single-match case on a locked
	 * pile.
	 */
	public PileLayout[] slots = new PileLayout[AppConfig.HAND_SIZE];

	/**
	 * Scratch list for the sort routines, which fill it with the chosen cards in order before
	 * writing them back into the hand.
	 */
	public ArrayList events = new ArrayList();
	public boolean busy2;
	public boolean finished2;
	public boolean effects;
	public boolean cancelled = false;
	public boolean autoPlay = false;
	int cursor = 0;
	/**
	 * Built by settleTurn from the doubling labels of one payer, and emptied before each payer's
	 * labels are appended.
	 */
	String bonusLog = "";
	/**
	 * Holds the group of face values (card id plus one) that scoreDiscard is weighing at the
	 * moment; each group refills it.
	 */
	int[] scoreTable = new int[5];
	public boolean bounce;
	public int cursorX;
	public int cursorY;
	/**
	 * The round log. addMessage appends to it, and clearHistory empties it before a round-ending
	 * result is written.
	 */
	public ArrayList discardList = new ArrayList();
	public boolean fastMode;
	/**
	 * Scratch for computeScore's set checks. Each set check clears all three entries before it
	 * scans a row, so one set's hits never carry into the next.
	 */
	int[] flags = new int[3];
	public int groupCount;
	public boolean gameOver;
	public int iconIndex;
	public int index;
	public boolean active;
	public LargeDeck analyzer;
	/**
	 * Hand positions of the first three cards of one month. tryAssignSlot writes them, and
	 * advanceLogic and playTile read them to show or play those three cards.
	 */
	public int[] bonusIndices = new int[3];
	/**
	 * Top card of the first pile offered in a pending two-pile choice. It is set together with
	 * cursorX, cursorY, secondSlot and secondChoiceCard.
	 */
	public int firstChoiceCard;
	String lastLog2 = "";
	public String message = "";
	public boolean doubleStake;
	/**
	 * Enables sortCards. settleTurn sets it false when it starts, and resolveTurn sets it true
	 * once the deal checks pass.
	 */
	public boolean canUndo;

	public boolean animPlaying;
	public String lastLog = "";

	public boolean isPendingB;
	/**
	 * True while the screen waits for the human to pick one of two piles; processPending and
	 * resetBoard clear it.
	 */
	public boolean awaitingChoice;
	public boolean hasLowPair;
	public boolean hasNearPair;
	public boolean animating;
	public int drawCount;

	/**
	 * Card moves in flight. addAnimation appends to it and processQueue delivers and removes
	 * stopped moves. The wait-and-retry steps re-post their own code while it is not empty, so
	 * game logic always reads piles and hands after the cards have landed.
	 */
	public ArrayList<Mover> animationList = new ArrayList();
	public int openCount;
	/**
	 * Counts cards played from hand while activeSlot equals lastPlayer, so it reaches 7 once the
	 * leading seat has played seven cards. Several bonuses apply only below 7, loadResources
	 * forces a stop at 7 or more, and isAllCleared needs at least 7.
	 */
	public int clearedCount;

	public int lives2;

	public int handLimit = 5;
	/**
	 * Stake unit for every payout. settleTurn multiplies the score by it, and the fixed event
	 * payments are multiples of it, such as 5 times for a first-turn event in playTurn.
	 */
	public int multiplier;
	/**
	 * The three cards shown after a shake, copied from the hand positions in bonusIndices by
	 * advanceLogic or playTile.
	 */
	public int bonusTile0;
	public int bonusTile1;
	public int bonusTile2;
	public int bonusLane;
	/**
	 * Seat whose turn it is. Most rules reach the other two seats as (activeSlot + 1) % 3 and
	 * (activeSlot + 2) % 3.
	 */
	public int activeSlot;
	public boolean greyed;
	public boolean hovered;
	public boolean hasChanged = false;
	public boolean canSplit;
	/**
	 * Seat that won the last scored round. collectScore sets it and a drawn round sets it to -1;
	 * scoreMove reads it.
	 */
	public int lastTurn;
	public int lastSlot = -1;
	public int lastTileB;
	/**
	 * Month of the hand card just played, set by playTile. playTurn compares the drawn card's
	 * month with it.
	 */
	public int lastSuit;
	public int tempSlot;
	/**
	 * The card drawn from the deck for the current turn. shuffleDeck stores it and playTurn reads
	 * it; addAnimation resets it to -1 whenever a move from the deck is queued.
	 */
	public int actionType;
	public com.weltedor.pocketbundlexd.GameView3 host;
	/**
	 * Layout scale applied to every coordinate in addAnimation, reset and processQueue, and to the
	 * durations passed through queueAnimation.
	 */
	double scale2 = 2;

	/**
	 * Stores only the host and the scale. reset must run before any game method, because it
	 * creates the seats, piles, deck and movers that the rest of the class reads.
	 */
	public GameBoard(com.weltedor.pocketbundlexd.GameView3 a, double b) {
		scale2 = b ;
		host = a ;
	}

	/**
	 * Maps a card id to its kind by face number (id plus one): 20 for the five bright faces, 10
	 * for animals, 5 for ribbons and 0 for anything else. For example, id 12 is face 13 and gives
	 * 10, and id 32 is face 33 and gives 0. flushPiles uses the result to choose the captured row
	 * a card goes to.
	 */
	public int getBonus(int a2 ) {
		int a = a2+1 ;
		if(a==1 || a==9 || a==29 || a==41 || a==45) {
			return 20 ;
		}
		else if(a==5 || a==13 || a==17 || a==21 || a==25 || a==30 || a==37 || a==46) {
			return 10 ;
		}
		else if(a==2 || a==6 || a==10 || a==14 || a==18 || a==22 || a==26 || a==34 || a==38 || a==47) {
			return 5 ;
		}
		// Faces outside the three lists fall through to 0, including 33, 42 and 48, which other
		// methods treat as special zero-kind cards.
		return 0;
	}

	/**
	 * Last step of the deal. Three more cards go from the deck to floor piles 3, 4 and 5, after
	 * dealInitial filled piles 0 to 2. Code 5 then leads through promptRoll and promptChoice to
	 * resolveTurn, which checks the dealt table for special cases.
	 */
	public void initializeNewGame() {
		queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 3, 1, AppConfig.LAYOUT_WIDTH_G, false);
		queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 4, 1, AppConfig.LAYOUT_WIDTH_G, false);
		queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 5, 1, AppConfig.LAYOUT_WIDTH_G, false);
		this.sendDelayedMessage(5, 10, 0);
		this.playSound(SoundManager.soundSlot2) ;
	}

	/**
	 * Picks an empty floor pile for a card with no match, in a fixed preference order that depends
	 * on activeSlot. For seat 1 the order starts 3, 2, 1, 4, so with piles 3 and 2 taken the card
	 * goes to pile 1. When every listed pile is taken, or activeSlot is outside 0 to 2, it returns
	 * HAND_SIZE - 1. Indexes up to 14 are read, so slots must hold at least fifteen piles.
	 */
	public int findAvailableSlot() {
		if(activeSlot==0 ) {
			if(this.slots[3].isEmpty()) {
				return 3 ;
			}
			else if(this.slots[4].isEmpty()) {
				return 4 ;
			}
			else if(this.slots[5].isEmpty()) {
				return 5 ;
			}
			else if(this.slots[2].isEmpty()) {
				return 2 ;
			}
			else if(this.slots[0].isEmpty()) {
				return 0 ;
			}
			else if(this.slots[1].isEmpty()) {
				return 1 ;
			}
			else if(this.slots[8].isEmpty()) {
				return 8 ;
			}
			else if(this.slots[7].isEmpty()) {
				return 7 ;
			}
			else if(this.slots[6].isEmpty()) {
				return 6 ;
			}
			else if(this.slots[9].isEmpty()) {
				return 9 ;
			}
			else if(this.slots[10].isEmpty()) {
				return 10 ;
			}
			else if(this.slots[11].isEmpty()) {
				return 11 ;
			}
			else if(this.slots[12].isEmpty()) {
				return 12 ;
			}
			else if(this.slots[13].isEmpty()) {
				return 13 ;
			}
			else if(this.slots[14].isEmpty()) {
				return 14 ;
			}
		}
		else if(activeSlot==1 ) {
			if(this.slots[3].isEmpty()) {
				return 3 ;
			}
			else  if(this.slots[2].isEmpty()) {
				return 2 ;
			}
			else  if(this.slots[1].isEmpty()) {
				return 1 ;
			}
			else if(this.slots[4].isEmpty()) {
				return 4 ;
			}
			else if(this.slots[0].isEmpty()) {
				return 0 ;
			}
			else if(this.slots[5].isEmpty()) {
				return 5 ;
			}
			else if(this.slots[8].isEmpty()) {
				return 8 ;
			}
			else if(this.slots[6].isEmpty()) {
				return 6 ;
			}
			else if(this.slots[7].isEmpty()) {
				return 7 ;
			}
			else if(this.slots[9].isEmpty()) {
				return 9 ;
			}
			else if(this.slots[10].isEmpty()) {
				return 10 ;
			}
			else if(this.slots[11].isEmpty()) {
				return 11 ;
			}
			else if(this.slots[12].isEmpty()) {
				return 12 ;
			}
			else if(this.slots[13].isEmpty()) {
				return 13 ;
			}
			else if(this.slots[14].isEmpty()) {
				return 14 ;
			}
		}
		else if(activeSlot==2 ) {
			if(this.slots[0].isEmpty()) {
				return 0 ;
			}
			else if(this.slots[1].isEmpty()) {
				return 1 ;
			}
			else if(this.slots[2].isEmpty()) {
				return 2 ;
			}
			else if(this.slots[5].isEmpty()) {
				return 5 ;
			}
			else if(this.slots[3].isEmpty()) {
				return 3 ;
			}
			else if(this.slots[4].isEmpty()) {
				return 4 ;
			}
			else if(this.slots[7].isEmpty()) {
				return 7 ;
			}
			else if(this.slots[6].isEmpty()) {
				return 6 ;
			}
			else if(this.slots[8].isEmpty()) {
				return 8 ;
			}
			else if(this.slots[9].isEmpty()) {
				return 9 ;
			}
			else if(this.slots[10].isEmpty()) {
				return 10 ;
			}
			else if(this.slots[11].isEmpty()) {
				return 11 ;
			}
			else if(this.slots[12].isEmpty()) {
				return 12 ;
			}
			else if(this.slots[13].isEmpty()) {
				return 13 ;
			}
			else if(this.slots[14].isEmpty()) {
				return 14 ;
			}
		}
		return AppConfig.HAND_SIZE-1 ;
	}

	/**
	 * Waits for the deal moves by re-posting code 5 every 100 ms while animationList is not empty.
	 * After that it posts code 6 after 10 ms so promptChoice runs. Both branches replace the
	 * values set before the test.
	 */
	public void promptRoll() {
		int a = 5 ;
		int b = 100 ;
		if(animationList.size()>0) {
			a = 5 ;
			b = 100 ;
		}
		else {
			a = 6 ;
			b = 10 ;
		}
		this.sendDelayedMessage(a, b, 0);
	}

	/**
	 * First empty position (negative entry) among the MAX_LEVEL positions of seat p's hand, or -1
	 * when the hand is full.
	 */
	public int findEmptySlot(int p) {
		for(int i = 0 ; i<AppConfig.MAX_LEVEL ; i++) {
			if(players[p].slotIndex[i]<0 ) {
				return i ;
			}
		}
		return -1 ;
	}

	/**
	 * Second wait step before resolveTurn. It re-posts code 6 while moves are in flight, so
	 * resolveTurn reads piles and hands only after every dealt card has landed.
	 */
	public void promptChoice() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(6, 100, 0);
		}
		else {
			resolveTurn();
		}
	}

	/**
	 * Number of filled positions among the first seven of the active seat's hand. isComboReady
	 * treats a nonzero result as meaning the seat can still play.
	 */
	public int countFilled() {
		int len = 0 ;
		for(int i = 0 ; i<7 ; i++) {
			if(players[activeSlot].slotIndex[i]>=0) {
				len++;
			}
		}
		return len ;
	}

	/**
	 * Draws one card into the first empty hand position of the active seat. playTile posts code 7
	 * to reach this step after a CARD_COUNT card leaves the hand. Code 9 then sends promptEnd to
	 * checkQuadMatch, because the new card may complete four of a month.
	 */
	public void submitSelection() {
		int slot = findEmptySlot(activeSlot) ;
		queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, slot, AppConfig.LAYOUT_WIDTH_A, false);
		this.sendDelayedMessage(9, 10, 0);
	}

	/**
	 * Returns the filled hand position with the highest scores entry among the first seven. Only a
	 * strictly larger value replaces the best, so ties keep the earliest position, and when no
	 * filled position scores above 0 the result is 0. For example, scores 510, 600, 600 pick
	 * position 1.
	 */
	public int findBestColumn() {
		int out = 0 ;
		int score = 0 ;
		for(int i = 0 ; i<7 ; i++) {
			if(players[activeSlot].slotIndex[i]>=0 ) {
				if(scores[i]>score) {
					score = scores[i] ;
					out = i ;
				}
			}
		}
		return out ;
	}

	/**
	 * Handled for code 77. It clears the board for a new round and posts code 1 so dealRound
	 * starts dealing hands after MIN_BET ms.
	 */
	public void resetTurn() {
		message = "" ;
		resetBoard();
		finished2=false ;
		this.sendDelayedMessage(1, AppConfig.MIN_BET, 0);
	}

	/**
	 * Moves money from both opponents to the active seat after a stop. Each opponent's amount is
	 * computed separately, doubled once for each condition that holds for that opponent, logged
	 * with its labels, capped at that opponent's money, and then paid. If exactly one opponent has
	 * a positive goCount, that opponent pays both amounts. It reads score, brightScore,
	 * animalCount, junkScore and junkValue, so those fields must already be current.
	 */
	public void settleTurn() {
		canUndo=false ;
		// The base stake is the winner's score times scoreMultiplier times multiplier; each flag
		// doubles it, so all four together give sixteen times the base. For example, 3 x 2 x 1 = 6
		// becomes 96.
		int prize = players[activeSlot].score*players[activeSlot].scoreMultiplier*multiplier ;
		// payer starts as the next seat and is reassigned to the seat after that before the second
		// amount is computed.
		int payer = (activeSlot + 1)%3;
		// Total captured cards of the next seat. An opponent that captured nothing owes 0, and
		// none of the doublings apply to it.
		int payerCardCount = players[(activeSlot + 1)%3].brightCount+players[(activeSlot + 1)%3].animalCount+players[(activeSlot + 1)%3].ribbonCount+players[(activeSlot + 1)%3].junkCount ;
		int firstDebt = prize ;
		// Amount owed by the next player
		if(payerCardCount==0) {
			firstDebt= 0 ;
			prize = 0 ;
		}
		else {
			// lastPlayer's streak doubling applies to both opponents; collectScore sets lastPlayer
			// to the active seat before calling here.
			if(players[lastPlayer].wrapped) {
				firstDebt = firstDebt*2;
			}
			// Bright doubling: the winner scored brights and this opponent holds none.
			if(players[activeSlot].brightScore>0 && players[(activeSlot + 1)%3].brightCount==0) {
				firstDebt = firstDebt*2;
				players[(activeSlot + 1)%3].brightPenalty=true;
			}

			// Animal doubling needs seven or more animals on the winner's side, whatever
			// animalScore is.
			if(players[activeSlot].animalCount>6) {
				firstDebt = firstDebt*2;
				players[(activeSlot + 1)%3].animalPenalty=true;
			}

			// Junk doubling: the winner scored junk, and this opponent has some junk but a
			// weighted junkValue below 6. An opponent with no junk at all is not doubled here.
			// Example: a base of 6 with only this doubling becomes 12.
			if(players[activeSlot].junkScore>0 && players[(activeSlot + 1)%3].junkCount>0 && players[(activeSlot + 1)%3].junkValue<6) {
				firstDebt = firstDebt*2;
				players[(activeSlot + 1)%3].junkPenalty=true;
			}

			// The labels are read from the penalty flags stored on the payer seat, not from the
			// local checks above.
			bonusLog = "" ;
			if(players[lastPlayer].wrapped) {
				bonusLog = bonusLog+"골드(x2) " ;
			}
			if(players[(activeSlot + 1)%3].brightPenalty) {
				bonusLog = bonusLog+"광박(x2) " ;
			}
			if(players[(activeSlot + 1)%3].animalPenalty) {
				bonusLog = bonusLog+"멍박(x2) " ;
			}
			if(players[(activeSlot + 1)%3].junkPenalty) {
				bonusLog = bonusLog+"피박(x2)" ;
			}

			if(!bonusLog.isEmpty()) {
				lastLog2= "☏ "+players[payer].name+" : "+bonusLog ;
				addMessage(lastLog2);
			}

		}


		// A player who cannot cover the amount pays the whole balance instead, so money never goes
		// below zero here.
		if(players[payer].money>firstDebt) {
			lastLog2 = "☏ " +players[payer].name+" : " +firstDebt+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			lastLog2= "☏ "+players[payer].name+" : "+players[payer].money+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			// From here firstDebt is what the first opponent actually pays; 96 owed with 40 in
			// hand becomes 40. When money equals the amount, this all-in branch runs and the
			// amount does not change.
			firstDebt = players[payer].money ;
		}

		// Amount owed by the player after that
		payer = (activeSlot + 2)%3;
		// The same checks for the second opponent, accumulated in prize instead of firstDebt.
		payerCardCount = players[(activeSlot + 2)%3].brightCount+players[(activeSlot + 2)%3].animalCount+players[(activeSlot + 2)%3].ribbonCount+players[(activeSlot + 2)%3].junkCount ;
		// This repeats the base computation from the first opponent, because the first result was
		// stored in firstDebt and then doubled.
		prize = players[activeSlot].score*players[activeSlot].scoreMultiplier*multiplier ;
		if(payerCardCount==0) {
			prize = 0 ;
		}
		else {
			if(players[lastPlayer].wrapped) {
				prize = prize*2;
			}
			if(players[(activeSlot)%3].brightScore>0 && players[(activeSlot + 2)%3].brightCount==0) {
				prize = prize*2;
				players[(activeSlot + 2)%3].brightPenalty=true;
			}

			if(players[(activeSlot)%3].animalCount>6) {
				prize = prize*2;
				players[(activeSlot + 2)%3].animalPenalty=true;
			}

			if(players[(activeSlot)%3].junkScore>0 && players[(activeSlot + 2)%3].junkCount>0 && players[(activeSlot + 2)%3].junkValue<6) {
				prize = prize*2;
				players[(activeSlot + 2)%3].junkPenalty=true;
			}
			bonusLog = "" ;
			if(players[lastPlayer].wrapped) {
				bonusLog = bonusLog+"골드(x2) " ;
			}
			if(players[(activeSlot + 2)%3].brightPenalty) {
				bonusLog = bonusLog+"광박(x2) " ;
			}
			if(players[(activeSlot + 2)%3].animalPenalty) {
				bonusLog = bonusLog+"멍박(x2) " ;
			}
			if(players[(activeSlot + 2)%3].junkPenalty) {
				bonusLog = bonusLog+"피박(x2)" ;
			}
			if(!bonusLog.isEmpty()) {
				lastLog2= "☏ "+players[payer].name+" : "+bonusLog ;
				addMessage(lastLog2);

			}

		}
		// The same cap for the second opponent: prize becomes that seat's whole balance when it
		// cannot pay more.
		if(players[payer].money>prize) {
			lastLog2= "☏ "+players[payer].name+" : "+prize+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			lastLog2= "☏ "+players[payer].name+" : "+players[payer].money+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			prize = players[payer].money ;
		}


		// A single marked player pays both amounts alone
		if(players[(activeSlot + 1)%3].goCount>0 && players[(activeSlot + 2)%3].goCount==0  ) {
			// prize is cut so that the sole payer's total is at most its money. Owing 30 and 20
			// with 40 in hand gives prize = min(50, 40) - 30 = 10, so the seat pays 40.
			prize = Math.min(firstDebt+prize, players[(activeSlot + 1)%3].money) - firstDebt ;
			players[(activeSlot + 1)%3].money-=(firstDebt+prize) ;
			players[activeSlot].money+=(firstDebt+prize) ;

			lastLog2= "♡ "+players[(activeSlot + 1)%3].name+" 독박입니다." ;
			addMessage(lastLog2);

			lastLog2= "☏ "+players[(activeSlot + 1)%3].name+" : "+(firstDebt+prize)+"원" ;
			addMessage(lastLog2);

		}
		else if(players[(activeSlot + 1)%3].goCount==0 && players[(activeSlot + 2)%3].goCount>0  ) {
			// Mirror case for the seat after next, which pays both amounts capped at its own
			// money.
			prize = Math.min(firstDebt+prize, players[(activeSlot + 2)%3].money) - firstDebt ;
			players[(activeSlot + 2)%3].money-=(firstDebt+prize) ;
			players[activeSlot].money+=(firstDebt+prize) ;

			lastLog2= "♡ "+players[(activeSlot + 2)%3].name+" 독박입니다." ;
			addMessage(lastLog2);

			lastLog2= "☏ "+players[(activeSlot + 2)%3].name+" : "+(firstDebt+prize)+"원" ;
			addMessage(lastLog2);

		}
		else {
			// With no goes on either opponent, or goes on both, each opponent pays its own capped
			// amount.
			players[(activeSlot + 1)%3].money-=firstDebt ;
			players[(activeSlot + 2)%3].money-=prize ;
			players[activeSlot].money+=(firstDebt+prize) ;
		}


		// Setting doubleStake here affects later rounds, and the score panel is refreshed only
		// after all the money changes are done.
		this.doubleStake=true ;
		host.mainScreen.activity.saveUserMoney();

	}
	/**
	 * Handled for code 8. It waits for moves, then marks the round as in play and hands the turn
	 * to the current seat through startDealerTurn.
	 */
	public void promptNext() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(8, 100, 0);
		}
		else {
			gameOver = true;
			startDealerTurn();
		}
	}

	/**
	 * Collects a fixed amount from each opponent for special events. An opponent with money at or
	 * below a pays all of it and drops to 0; for example, a = 50 against 30 in hand takes 30. The
	 * first opponent's line and a blank line are logged, and the second opponent's line is logged
	 * once after its branch. The pooled total goes to the active seat and the money is saved.
	 */
	public void payOpponents(int a ) {
		int pooled = 0 ;
		if(players[(activeSlot + 1)%3].money>a) {
			pooled+=a ;
			players[(activeSlot + 1)%3].money-=a ;
			lastLog2 = "☏ " +players[(activeSlot + 1)%3].name+" : " +a+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			pooled+=players[(activeSlot + 1)%3].money ;
			lastLog2= "☏ "+players[(activeSlot + 1)%3].name+" : "+players[(activeSlot + 1)%3].money+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			players[(activeSlot + 1)%3].money=0 ;
		}

		if(players[(activeSlot + 2)%3].money>a) {
			pooled+=a ;
			players[(activeSlot + 2)%3].money-=a ;
			lastLog2 = "☏ " +players[(activeSlot + 2)%3].name+" : " +a+"원" ;

		}
		else {
			pooled+=players[(activeSlot + 2)%3].money ;
			lastLog2= "☏ "+players[(activeSlot + 2)%3].name+" : "+players[(activeSlot + 2)%3].money+"원 (올인)" ;

			players[(activeSlot + 2)%3].money=0 ;
		}
		addMessage(lastLog2);
		players[activeSlot].money+=pooled ;
		host.mainScreen.activity.saveUserMoney();
	}

	/**
	 * Handled for code 9. It waits for the replacement draw to land, then checks the active hand
	 * for four of a month.
	 */
	public void promptEnd() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(9, 100, 0);
		}
		else {
			this.checkQuadMatch();
		}
	}

	/**
	 * A variant of getBonus used only to compare two same-month piles. It differs at face 33,
	 * which gives 10 here and 0 in getBonus, and at face 42, which gives 1 here. When both piles'
	 * first cards give the same tier, playTile and playTurn take the first pile without asking.
	 */
	public int getTierScore(int a  ) {
		if(a+1==1 || a+1==9 || a+1==29 || a+1==41 || a+1==45) {
			return 20 ;
		}
		else if((a+1==5 || a+1==13 || a+1==17 || a+1==21 || a+1==25 || a+1==30 || a+1==33 || a+1==37 || a+1==46)) {
			return 10 ;
		}
		else if(a+1==2 || a+1==6 || a+1==10 || a+1==14 || a+1==18 || a+1==22 || a+1==26 || a+1==34 || a+1==38 || a+1==47) {
			return 5 ;
		}
		else if(a+1==42) {
			return 1 ;
		}
		return 0;
	}

	/**
	 * Dispatcher for the codes posted through sendDelayedMessage. A normal round runs 77
	 * resetTurn, 1 dealRound per seat, 2 dealInitial, 3 dealExtra per seat, 4 initializeNewGame,
	 * then 5 and 6 to resolveTurn and 8 promptNext. Each turn then runs 20 requestPlay, 10
	 * confirmDraw, 15 requestDeal, 11 requestSkip, 12 loadRound, 14 requestShuffle and 16
	 * requestEnd. Code 100 only clears active, which advanceLogic posts it for; unlisted codes do
	 * nothing.
	 */
	public void handleAction(int a ) {
		switch(a) {
		case 1:
			dealRound() ;
			break ;
		case 2:
			dealInitial() ;
			break ;
		case 3:
			dealExtra() ;
			break ;
		case 4:
			initializeNewGame() ;
			break ;
		case 5:
			promptRoll() ;
			break ;
		case 6:
			promptChoice() ;
			break ;
		case 7:
			submitSelection() ;
			break ;
		case 8:
			promptNext() ;
			break ;
		case 9:
			promptEnd() ;
			break ;
		case 10:
			confirmDraw() ;
			break ;
		case 11:
			requestSkip() ;
			break ;
		case 12:
			loadRound() ;
			break ;
		case 14:
			requestShuffle() ;
			break ;
		case 15:
			requestDeal() ;
			break ;
		case 16:
			requestEnd() ;
			break ;
		case 20:
			requestPlay() ;
			break ;
		case 77:
			resetTurn() ;
			break ;
		case 100:
			active=false ;
			break ;
		}
	}
	/**
	 * First floor pile marked locked, or -1 when there is none. playTurn uses it to send a drawn
	 * CARD_COUNT card onto the pile already being captured this turn.
	 */
	public int findHighlighted() {
		for(int i = 0 ;  i <AppConfig.HAND_SIZE ; i++) {
			if(slots[i].locked==true ) {
				return i ;
			}
		}
		return -1 ;
	}
	/**
	 * Sounds play only while the main screen has sound enabled.
	 */
	public void playSound(int a ) {
		if(host.mainScreen.soundEnabled) {
			MainMenuView.playSound(a) ;
		}
	}

	/**
	 * This recomputes and overwrites the per-player fields brightScore, animalScore, ribbonScore,
	 * junkScore and junkValue. settleTurn reads those fields, so computeScore must run before it.
	 */
	int computeScore(int sl) {
		// out collects the points of all four kinds. Each kind's field is reset before it is
		// recomputed, so two calls on unchanged rows give the same result.
		int out = 0 ;

		players[sl].brightScore=0 ;
		// With three or four brights, having card 44 among them lowers the award by one. For
		// example, four brights score 5, or 4 if card 44 is present.
		if(players[sl].brightCount==3) {
			// isT stays true only when card id 44 (face 45) is absent from the three entries,
			// which gives 3 instead of 2.
			boolean isT = true;
			for(int i = 0 ; i<3 ; i++) {
				if(players[sl].brightCards[i]==44 ) {
					players[sl].brightScore=2 ;
					out+=2 ;
					isT = false ;
					break ;
				}
			}
			if(isT) {
				players[sl].brightScore=3 ;
				out+=3;
			}
		}
		else if(players[sl].brightCount==4) {
			boolean isT = true;
			for(int i = 0 ; i<4 ; i++) {
				if(players[sl].brightCards[i]==44) {
					players[sl].brightScore=4 ;
					out+=4 ;
					isT = false ;
					break ;
				}
			}
			if(isT) {
				players[sl].brightScore=5 ;
				out+=5;
			}
		}
		else if(players[sl].brightCount==5) {
			// Five brights give a flat 15; counts below 3 or above 5 leave brightScore at 0.
			players[sl].brightScore=15 ;
			out+=15;
		}
		// Set bonus: cards 4, 12 and 29 together
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		players[sl].animalScore=0 ;
		// The set needs at least three animals. Ids 4, 12 and 29 are faces 5, 13 and 30, the same
		// faces that hasCombo watches under code 5.
		if(players[sl].animalCount>2 ) {
			for(int i = 0 ; i<players[sl].animalCount ; i++) {
				if(players[sl].animalCards[i]==4 ) {
					flags[0]=1 ;
				}
				if(players[sl].animalCards[i]==12 ) {
					flags[1]=1 ;
				}
				if(players[sl].animalCards[i]==29 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].animalScore+=5 ;
				out+=5 ;
			}
		}
		// Every animal beyond four adds one point on top of any set bonus. Ids 4, 12 and 29 plus
		// three other animals make six animals, so 5 + 2 = 7.
		if(players[sl].animalCount>4 ) {
			players[sl].animalScore+=(players[sl].animalCount-4) ;
			out+=(players[sl].animalCount-4) ;
		}

		// Three possible three-card sets, each worth 3
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		players[sl].ribbonScore=0 ;
		// First ribbon set: ids 21, 33 and 37, which are faces 22, 34 and 38, matching hasCombo
		// code 4.
		if(players[sl].ribbonCount>2 ) {
			for(int i = 0 ; i<players[sl].ribbonCount ; i++) {
				if(players[sl].ribbonCards[i]==21 ) {
					flags[0]=1 ;
				}
				if(players[sl].ribbonCards[i]==33) {
					flags[1]=1 ;
				}
				if(players[sl].ribbonCards[i]==37) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].ribbonScore+=3 ;
				out+=3 ;
			}
		}
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		// Second set: ids 13, 17 and 25, which are faces 14, 18 and 26, matching hasCombo code 2.
		if(players[sl].ribbonCount>2 ) {
			for(int i = 0 ; i<players[sl].ribbonCount ; i++) {
				if(players[sl].ribbonCards[i]==13 ) {
					flags[0]=1 ;
				}
				if(players[sl].ribbonCards[i]==17 ) {
					flags[1]=1 ;
				}
				if(players[sl].ribbonCards[i]==25 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].ribbonScore+=3 ;
				out+=3 ;
			}
		}
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		// Third set: ids 1, 5 and 9, which are faces 2, 6 and 10, matching hasCombo code 3. A row
		// holding all nine of these ids scores 9 from sets plus 5 for the count beyond four.
		if(players[sl].ribbonCount>2 ) {
			for(int i = 0 ; i<players[sl].ribbonCount ; i++) {
				if(players[sl].ribbonCards[i]==1 ) {
					flags[0]=1 ;
				}
				if(players[sl].ribbonCards[i]==5) {
					flags[1]=1 ;
				}
				if(players[sl].ribbonCards[i]==9 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].ribbonScore+=3 ;
				out+=3 ;
			}
		}
		// Each ribbon beyond four adds one point.
		if(players[sl].ribbonCount>4 ) {
			players[sl].ribbonScore+=(players[sl].ribbonCount-4) ;
			out+=(players[sl].ribbonCount-4) ;
		}
		// Regular cards count once, the rest twice; points start above 9
		players[sl].junkScore=0 ;
		// junkValue keeps the weighted count even below 10, because settleTurn, evaluateHand and
		// the ratings compare it with 6 and 8.
		players[sl].junkValue=0 ;
		int cardCount = 0 ;
		for(int i = 0 ; i<players[sl].junkCount ; i++) {
			// Any code above 47, as well as 32, 41 and 47 themselves, counts double. For example,
			// 8 regular cards plus one double card make 10, which gives a junkScore of 1.
			if(players[sl].junkCards[i]<=47 && players[sl].junkCards[i]!=32 && players[sl].junkCards[i]!=41 && players[sl].junkCards[i]!=47 ) {
				players[sl].junkValue++ ;
				cardCount++ ;
			}
			else {
				players[sl].junkValue+=2 ;
				cardCount+=2 ;
			}
		}
		// junkScore stays at 0 unless the weighted count is at least 10.
		if(cardCount>9) {
			players[sl].junkScore = cardCount-9 ;
			out+=players[sl].junkScore ;
		}

		return out ;
	}

	/**
	 * Vibrates only while the main screen has vibration enabled.
	 */
	public void vibrateFor(int a) {
		if(host.mainScreen.vibrationEnabled) {
			HoolaMenuView.vibrator.vibrate(a);
		}
	}

	/**
	 * Direction of the last sort. sortCards flips it on each call, and sortPlayerCards forces it
	 * to true.
	 */
	public boolean sortAscending;
	public boolean busy = false;

	/**
	 * Places the card drawn from the deck (actionType) after the hand card has been played. It
	 * finds up to two floor piles of the same month, locks the pile to be captured, queues the
	 * move and applies bonuses that raise the seat's lastIndex. Most paths post code 11 so
	 * requestSkip collects the locked piles. A drawn CARD_COUNT card instead goes to the locked
	 * pile or the seat's junk row and posts code 10, which draws again.
	 */
	public void playTurn() {
		int a = this.actionType;
		int slot = this.findHighlighted();
		int totalOpCount = 0;
		int totalPealCount;
		int totalLogCount;
		int totalBendCount;

		if(a == AppConfig.CARD_COUNT) {
			int c;
			int d;
			int e;
			int f2;
			// No pile is locked yet, so the card goes straight into the active seat's junk row at
			// position junkCount.
			if(slot < 0) {
				c = a;
				d = AppConfig.MODE_ONE;
				e = 0;
				f2 = 0;
				totalPealCount = AppConfig.MODE_FOUR;
				totalBendCount = this.activeSlot;
				totalLogCount = this.players[totalBendCount].junkCount;
				totalOpCount = AppConfig.LAYOUT_WIDTH_C;
			} else {
				c = a;
				d = AppConfig.MODE_ONE;
				e = 0;
				f2 = 0;
				totalPealCount = AppConfig.MODE_TWO;
				totalBendCount = slot;
				totalLogCount = this.slots[totalBendCount].getItemCount();
				totalOpCount = AppConfig.LAYOUT_WIDTH_G;
			}
			// Called without queueAnimation, so these durations are not multiplied by scale2.
			this.addAnimation(c, d, e, f2, totalPealCount, totalBendCount, totalLogCount, totalOpCount, true, false);
			this.sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
		} else {
			// start is the first pile of the drawn card's month (id / 4) and end the next one
			// after it; -1 means none.
			int start = this.findMatchingSlot(a);
			// When clearedCount is exactly 7, a locked first match is dropped. With start at -1
			// end is not searched, so the card goes to a new pile even if another same-month pile
			// exists.
			if(start >= 0 && this.clearedCount == 7) {
				if(slots[start].locked) start = -1;
			}
			int end = start >= 0 ? this.findNextSlot(a, start) : -1;

			if(start >= 0 && end >= 0) {
				boolean startLocked = this.slots[start].locked;
				if(!startLocked && !this.slots[end].locked) {
					// Equal tiers make the choice irrelevant, so the first pile is taken.
					if(getTierScore(this.slots[start].items.get(0)) == getTierScore(this.slots[end].items.get(0))) {
						PileLayout pile = this.slots[start];
						pile.locked = true;
						this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, pile.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
						this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
					} else {
						// Computer seats, or any seat in fast mode, take the pile whose first card
						// scoreTile rates higher; on a tie the later pile wins.
						if(fastMode || this.activeSlot != 0) {
							int f2;
							PileLayout pile;
							if(scoreTile(this.slots[start].items.get(0)) > scoreTile(this.slots[end].items.get(0))) {
								pile = this.slots[start];
								pile.locked = true;
								f2 = start;
							} else {
								pile = this.slots[end];
								pile.locked = true;
								f2 = end;
							}
							this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, f2, pile.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
							this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
						} else {
							// the human player picks which of the two piles to take
							this.iconIndex = AppConfig.MODE_ONE;
							// cursorX holds the drawn card id here, not a hand position;
							// processPending passes it to applyMove under MODE_ONE.
							this.cursorX = a;
							this.cursorY = start;
							this.firstChoiceCard = this.slots[start].items.get(0);
							this.secondSlot = end;
							this.secondChoiceCard = this.slots[end].items.get(0);
							this.awaitingChoice = true;
							this.host.mainScreen.showCardChoice();
						}
					}
					// This return means the bonus and sweep checks below run only when one of the
					// two piles was already locked.
					return;
				}
				PileLayout pile;

				// A locked pile already holds the hand card played this turn, so the drawn card
				// goes to the other pile. Below 7 cleared turns the seat also gains one lastIndex,
				// which flushPiles spends by taking a junk card from each opponent.
				if(startLocked) {
					if(this.clearedCount < 7) {
						this.playSound(SoundManager.soundSlot5);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						this.players[this.activeSlot].lastIndex += 1;
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 따당 : 피1장").toString();
						host.mainScreen.showMessage(this.message);
					}

					pile = this.slots[end];
					pile.locked = true;
					this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, end, pile.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
				} else if(this.slots[end].locked) {
					if(this.clearedCount < 7) {
						this.playSound(SoundManager.soundSlot5);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						this.players[this.activeSlot].lastIndex += 1;
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 따당 : 피1장").toString();
						host.mainScreen.showMessage(this.message);
					}

					pile = this.slots[start];
					pile.locked = true;
					this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, pile.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
				}

				// the board is swept when no open pile with cards is left
				boolean swept = true;
				for(int i = 0; i < AppConfig.HAND_SIZE; i++) {
					if(!this.slots[i].locked && this.slots[i].getItemCount() > 0) {
						swept = false;
						break;
					}
				}
				// A sweep also adds one lastIndex below 7 cleared turns. The check reads the piles
				// before the queued move lands, and locked piles count as taken.
				if(swept && this.clearedCount < 7) {
					this.playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].lastIndex += 1;
					this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 싹쓸이 : 피1장").toString();
					host.mainScreen.showMessage(this.message);
				}

				this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
			} else if(start >= 0) {
				// A single pile of the month. If it is locked, the hand card was played onto it
				// this turn, so the drawn card makes three of a month on that pile.
				PileLayout pile2 = this.slots[start];
				if(pile2.locked) {
					WrapLayoutAlt player = this.players[this.activeSlot];
					// ppukCount counts these events for the seat over the whole round, while the
					// branches below key on clearedCount, the number of turns the leading seat has
					// played.
					int ppukCount = ++player.ppukCount;
					totalPealCount = this.clearedCount;
					// On the leader's first turn, each opponent pays 5 times multiplier through
					// payOpponents' cap.
					if(totalPealCount == 1) {
						player.firstPpuk = true;
						playSound(SoundManager.soundSlot6);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						int startInt = this.multiplier * 5;
						this.payOpponents(startInt);

						playSound(SoundManager.soundSlot9);
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 첫뻑 : 상금 ").append(startInt).append("원").toString();
					} else if(totalPealCount == 2 && player.firstPpuk) {
						player.secondPpuk = true;
						playSound(SoundManager.soundSlot6);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						int n = this.multiplier * 10;
						this.payOpponents(n);

						playSound(SoundManager.soundSlot9);
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 투뻑 : 상금 ").append(n).append("원").toString();
					} else if(totalPealCount == 3 && player.secondPpuk) {
						playSound(SoundManager.soundSlot5);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, this.slots[start].getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
						totalOpCount = this.activeSlot;
						this.lastPlayer = totalOpCount;
						this.activeSlot = totalOpCount;
						// caretPos counts consecutive round wins; a third one sets wrapped, which
						// doubles this payout and later ones.
						this.players[totalOpCount].caretPos += 1;
						// WrapLayoutAlt indexes wrap modulo 3, so this assumes exactly three players.
						// Both opponents lose their streak and gold mode.
						this.players[(totalOpCount+1)%3].caretPos = 0;
						this.players[(totalOpCount+1)%3].wrapped = false;
						this.players[(totalOpCount+2)%3].caretPos = 0;
						this.players[(totalOpCount+2)%3].wrapped = false;
						int n;
						if(this.players[totalOpCount].caretPos > 2) {
							this.players[totalOpCount].wrapped = true;
						}
						if(this.players[totalOpCount].wrapped) {
							n = this.multiplier * 40;
						} else {
							n = this.multiplier * 20;
						}
						clearHistory();
						this.lastLog2 = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 쓰리뻑 : 상금 ").append(n).append("원").toString();
						this.addMessage(this.lastLog2);
						this.addMessage(" ");
						if(this.players[this.lastPlayer].wrapped) {
							this.addMessage("☆ 골드 (x2)");
						}
						this.payOpponents(n);

						playSound(SoundManager.soundSlot9);
						// onRoundEnd closes the round, and the return skips the code 11 post, so
						// no collection step follows.
						this.onRoundEnd();
						return;
					} else if(ppukCount == 3) {
						playSound(SoundManager.soundSlot5);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						clearHistory();
						this.lastLog2 = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" : 3번 설사 (기본점수)").toString();
						this.host.mainScreen.showMessage(this.lastLog2);
						addMessage(lastLog2);
						addMessage(" ");
						this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, this.slots[start].getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
						totalOpCount = this.activeSlot;
						this.lastPlayer = totalOpCount;
						this.activeSlot = totalOpCount;
						this.players[totalOpCount].caretPos += 1;
						this.players[(totalOpCount+1)%3].caretPos = 0;
						this.players[(totalOpCount+1)%3].wrapped = false;
						this.players[(totalOpCount+2)%3].caretPos = 0;
						this.players[(totalOpCount+2)%3].wrapped = false;
						int n;
						if(this.players[totalOpCount].caretPos > 2) {
							this.players[totalOpCount].wrapped = true;
						}
						if(this.players[totalOpCount].wrapped) {
							n = this.multiplier * 6;
							addMessage("☆ 골드 (x2)");
						} else {
							n = this.multiplier * 3;
						}
						this.payOpponents(n);

						playSound(SoundManager.soundSlot9);
						this.onRoundEnd();
						return;
					} else {
						playSound(SoundManager.soundSlot6);
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 설사").toString();
						this.message = (new StringBuilder(String.valueOf(this.message))).append(" (").toString();
						this.message = (new StringBuilder(String.valueOf(this.message))).append(this.players[this.activeSlot].ppukCount).toString();
						this.message = (new StringBuilder(String.valueOf(this.message))).append("번)").toString();
					}
					this.host.mainScreen.showMessage(this.message);
					// Once flipped and unlocked, the pile is skipped by flushPiles. A seat that
					// later plays the fourth card of the month onto it gains one lastIndex.
					pile2 = this.slots[start];
					pile2.flipped = true;
					pile2.locked = false;
					this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, pile2.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
					this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
					return;
				}

				// Ordinary single match: the pile is locked so flushPiles collects it.
				pile2.locked = true;
				// A flipped pile holds three of a month, so taking it with the fourth card gives
				// one lastIndex and clears the flag.
				if(pile2.flipped) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].lastIndex += 1;
					this.slots[start].flipped = false;
					this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 설사먹음 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}
				// the drawn card has the same month as the card just played
				if(a / 4 == this.lastSuit && this.clearedCount < 7) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].lastIndex += 1;
					this.message = (new StringBuilder("☆")).append(this.players[this.activeSlot].name).append(" 쪽 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}

				// Same sweep rule as in the two-pile case, checked before the drawn card lands.
				boolean swept = true;
				for(int i = 0; i < AppConfig.HAND_SIZE; i++) {
					if(!this.slots[i].locked && this.slots[i].getItemCount() > 0) {
						swept = false;
						break;
					}
				}
				if(swept && this.clearedCount < 7) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].lastIndex += 1;
					this.message = (new StringBuilder("☆")).append(this.players[this.activeSlot].name).append(" 싹쓸이 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}

				this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, start, this.slots[start].getItemCount(), AppConfig.LAYOUT_WIDTH_G, true, false);
				this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
			} else {
				// No pile of the month, so the drawn card starts a new pile chosen by
				// findAvailableSlot.
				this.addAnimation(a, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, this.findAvailableSlot(), 0, AppConfig.LAYOUT_WIDTH_G, true, false);
				this.sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
			}
		}
	}

	/**
	 * Reorders seat 0's first seven hand positions, switching between ascending and descending
	 * order on each call, and packs the cards to the front. It does nothing unless canUndo is set.
	 * Example: [12, -1, 3, 40, ...] ascending becomes [3, 12, 40, -1, ...], and calling again
	 * gives [40, 12, 3, -1, ...].
	 */
	public void sortCards() {
		if(!this.canUndo) return;

		if(this.sortAscending) {
			this.sortAscending = false;
		} else {
			this.sortAscending = true;
		}

		int startInt = 0;
		for(int i=0; i<7; i++) {
			int content = this.players[0].slotIndex[i];
			if(content >= 0) {
				startInt++;
				this.countByKind[i] = content;
			} else {
				// 100 marks an empty position for the selection passes, so card ids must stay
				// below 100.
				this.countByKind[i] = 100;
			}
		}
		// An empty hand is left unchanged.
		if(startInt == 0) return;
		for(int i=0; i < 7; i++) {
			this.players[0].slotIndex[i] = -1;
		}

		this.events.clear();
		// Selection sort. Each pass takes the smallest or largest remaining value, records it in
		// events and marks its entry used with 100, until no value is left.
		while(true) {
			int topInt; int n = -1; boolean b2 = false;
			if(this.sortAscending) {
				topInt = 100;
				for(int i=0; i<7; i++) {
					int data = countByKind[i];
					if(data < topInt) {
						topInt = data;
						n = i;
						b2 = true;
					}
				}
			} else {
				topInt = -1;
				for(int i=0; i<7; i++) {
					int data = countByKind[i];
					// The data < 100 test skips used and empty entries in the descending pass.
					if(data > topInt && data < 100) {
						topInt = data;
						n = i;
						b2 = true;
					}
				}
			}
			if(b2) {
				countByKind[n] =100;
				this.events.add(topInt);
			} else {
				break;
			}
		}

		// Writes the sorted cards back from position 0; positions after the last card stay -1.
		for(int i=0; i<this.events.size(); i++) {
			this.players[0].slotIndex[i] = (Integer) this.events.get(i);
		}

		// Hints are stored per hand position, which the sort changed, so they are recomputed.
		markHints();
	}

	/**
	 * The same packing sort for any seat, always ascending. It also leaves sortAscending true, so
	 * the next sortCards call sorts seat 0 descending. The four-of-a-month wins call it before the
	 * winner's hand is shown.
	 */
	public void sortPlayerCards(int slot) {
		int startInt = 0;
		this.sortAscending = true;
		for(int i=0; i<7; i++) {
			int content = this.players[slot].slotIndex[i];
			if(content >= 0) {
				startInt++;
				this.countByKind[i] = content;
			} else {
				this.countByKind[i] = 100;
			}
		}
		if(startInt == 0) return;
		for(int i=0; i < 7; i++) {
			this.players[slot].slotIndex[i] = -1;
		}

		this.events.clear();
		while(true) {
			int topInt; int n = -1; boolean b2 = false;
			if(this.sortAscending) {
				topInt = 100;
				for(int i=0; i<7; i++) {
					int data = countByKind[i];
					if(data < topInt) {
						topInt = data;
						n = i;
						b2 = true;
					}
				}
			} else {
				topInt = -1;
				for(int i=0; i<7; i++) {
					int data = countByKind[i];
					if(data > topInt && data < 100) {
						topInt = data;
						n = i;
						b2 = true;
					}
				}
			}
			if(b2) {
				countByKind[n] =100;
				this.events.add(topInt);
			} else {
				break;
			}
		}

		for(int i=0; i<this.events.size(); i++) {
			this.players[slot].slotIndex[i] = (Integer) this.events.get(i);
		}
		markHints();
	}

	/**
	 * Draws the turn's deck card into actionType and posts code 15, so requestDeal runs playTurn
	 * with it after 200 ms.
	 */
	public void shuffleDeck() {
		this.actionType = this.analyzer.draw();
		this.playSound(SoundManager.soundSlot2);
		this.sendDelayedMessage(15, 200, 0);
	}

	/**
	 * Refills empty piles among the first six from single-card piles at the high end. For each
	 * empty pile from 0 to 5, it takes the highest-index pile above 5 that holds exactly one card
	 * and moves that card over. Example: with pile 2 empty and piles 9 and 12 holding one card
	 * each, pile 12's card moves to pile 2. It then posts code 16 so requestEnd passes the turn.
	 */
	public void collectMatches() {
		for(int left = 0; left < 6; ++left) {
			if(this.slots[left].getItemCount() == 0) {
				int indexOfOneItem = -1;
				for(int right = AppConfig.HAND_SIZE - 1; right > 5; --right) {
					if(this.slots[right].getItemCount() == 1) {
						indexOfOneItem = right;
						break;
					}
				}
				if(indexOfOneItem >= 0) {
					int item = this.slots[indexOfOneItem].items.get(0);
					this.addAnimation(item, AppConfig.MODE_TWO, indexOfOneItem, 0, AppConfig.MODE_TWO, left, 0, AppConfig.LAYOUT_WIDTH_G, true, false);
					// The source is emptied at once, so the next empty pile finds a different
					// card. The target gets the card only when processQueue delivers the move.
					this.slots[indexOfOneItem].items.clear();
				}
			}
		}
		this.sendDelayedMessage(16, 100, 0);
	}

	/**
	 * Writes a display code for each hand position of the active seat into scores: -1 for empty, 0
	 * for faces 33, 42 and 48, 1 for other zero-kind cards, 2 for brights, 3 for ribbons and 4 for
	 * animals. Example: id 12 is face 13 of kind 10, so it gets 4. This overwrites the array that
	 * findDiscardIndex uses.
	 */
	public void updateHints() {
		for(int j = 0; j < 7; j++) {
			int tile = this.players[this.activeSlot].slotIndex[j];
			if(tile >= 0) {
				int t = tile + 1;
				int m = this.getBonus(tile);
				if(t == 33 || t == 42 || t == 48) {
					this.scores[j] = 0;
					continue;
				}
				if(m == 0) this.scores[j] = 1;
				else if(m == 20) this.scores[j] = 2;
				else if(m == 5) this.scores[j] = 3;
				else this.scores[j] = 4;
			} else {
				this.scores[j] = -1;
			}
		}
	}

	/**
	 * Decides whether a seat that may stop goes on. STATE_A leads loadResources to scoreTurn (go),
	 * and STATE_B leads it to collectScore (stop). An empty hand gives STATE_B. Only the first
	 * filled hand position is reached, because its body returns on every path, so the loop only
	 * tests that the hand is not empty.
	 */
	public int evaluateHand() {
		for(int j=0; j < AppConfig.MAX_LEVEL; j++) {
			if(this.players[this.activeSlot].slotIndex[j] >= 0) {
				int nextIndex = (this.activeSlot+1)%3;
				int preIndex = (this.activeSlot+2)%3;
				// When either opponent has captured nothing, going on is chosen at once.
				if((this.players[nextIndex].brightCount+this.players[nextIndex].animalCount+this.players[nextIndex].ribbonCount+this.players[nextIndex].junkCount) != 0 && (this.players[preIndex].brightCount+this.players[preIndex].animalCount+this.players[preIndex].ribbonCount+this.players[preIndex].junkCount) != 0) {

					// every stacked pile on the board needs a card of its month in hand
					for(int i=0; i<AppConfig.HAND_SIZE; i++) {
						if(this.slots[i].getItemCount() > 1) {
							int month = this.suitOf(this.slots[i].items.get(0));
							boolean holdsMonth = false;

							for(int m=0; m<7; m++) {
								int card = this.players[this.activeSlot].slotIndex[m];
								if(card >= 0 && this.suitOf(card) == month) {
									holdsMonth = true;
									break;
								}
							}

							// A single stacked pile whose month the hand lacks is enough to stop.
							if(!holdsMonth) {
								return AppConfig.STATE_B;
							}
						}
					}

					// An opponent at 9 or more weighted junk, one short of the 10 that
					// computeScore needs for points, makes the seat stop.
					if(this.players[nextIndex].junkValue > 8) {
						return AppConfig.STATE_B;
					}

					// Any go by this opponent makes the seat stop; both sides of the || test the
					// same field.
					if((this.players[nextIndex].goCount >= 1) || (this.players[nextIndex].goCount >= 1)) {
						return AppConfig.STATE_B;
					}

					// An opponent holding two or more brights makes the seat stop, unless its
					// bright row holds face 45 and its animal and ribbon counts are both below 4.
					if(this.hasCombo(nextIndex, 20)) {
						if (!this.hasTileInOtherColumns(nextIndex, 20, 45)) return AppConfig.STATE_B;
						if (this.players[nextIndex].animalCount>=4 || this.players[nextIndex].ribbonCount>=4) return AppConfig.STATE_B;
					}
					// For each set this opponent is near, the seat stops unless its own hand holds
					// one of that set's three faces.
					if(this.hasCombo(nextIndex, 5) && !this.isTileInHand(5) && !this.isTileInHand(13) && !this.isTileInHand(30)) return AppConfig.STATE_B;
					if(this.hasCombo(nextIndex, 4) && !this.isTileInHand(22) && !this.isTileInHand(34) && !this.isTileInHand(38)) return AppConfig.STATE_B;
					if(this.hasCombo(nextIndex, 3) && !this.isTileInHand(2) && !this.isTileInHand(6) && !this.isTileInHand(10)) return AppConfig.STATE_B;
					if(this.hasCombo(nextIndex, 2) && !this.isTileInHand(14) && !this.isTileInHand(18) && !this.isTileInHand(26)) return AppConfig.STATE_B;

					// The same checks for the seat after next.
					if(this.players[preIndex].junkValue > 8) {
						return AppConfig.STATE_B;
					}

					if((this.players[preIndex].goCount >= 1) || (this.players[preIndex].goCount >= 1)) {
						return AppConfig.STATE_B;
					}

					if(this.hasCombo(preIndex, 20)) {
						if (!this.hasTileInOtherColumns(preIndex, 20, 45)) return AppConfig.STATE_B;
						if (this.players[preIndex].animalCount>=4 || this.players[preIndex].ribbonCount>=4) return AppConfig.STATE_B;
					}
					if(this.hasCombo(preIndex, 5) && !this.isTileInHand(5) && !this.isTileInHand(13) && !this.isTileInHand(30)) return AppConfig.STATE_B;
					if(this.hasCombo(preIndex, 4) && !this.isTileInHand(22) && !this.isTileInHand(34) && !this.isTileInHand(38)) return AppConfig.STATE_B;
					if(this.hasCombo(preIndex, 3) && !this.isTileInHand(2) && !this.isTileInHand(6) && !this.isTileInHand(10)) return AppConfig.STATE_B;
					if(this.hasCombo(preIndex, 2) && !this.isTileInHand(14) && !this.isTileInHand(18) && !this.isTileInHand(26)) return AppConfig.STATE_B;

					return AppConfig.STATE_A;
				}
				return AppConfig.STATE_A;
			}
		}
		return AppConfig.STATE_B;
	}

	/**
	 * Appends one line to the round log.
	 */
	public void addMessage(String s) {
		discardList.add(s);
	}

	/**
	 * Starts the current seat's play after resolveTurn or a replacement draw. On seat 0 outside
	 * fast mode it only shows the prompt and hints and waits for the screen. Otherwise code 20
	 * makes requestPlay choose the computer's card.
	 */
	public void startDealerTurn() {
		this.lastSlot = this.activeSlot;

		if(!this.fastMode && this.lastSlot == 0) {
			this.message = " 주인장 차례입니다.";
			markHints();
			this.host.renderFrame();
		} else {
			this.sendDelayedMessage(20, 100, 0);
		}
	}

	public int stage;
    public boolean collapsing;
	public int drawTimer;
	public boolean resultShown;
    Mover cardViews[] = new Mover[AppConfig.MAX_HAND];

   /**
    * Checks the freshly dealt table before play starts. A hand with an empty position restarts the
    * round. A CARD_COUNT card on the first six piles goes to lastPlayer's junk row and is replaced
    * from the deck. Four of a month on the floor or in a hand ends the round at once, and three of
    * a month on the floor are gathered onto one flipped pile. The replacement and gathering post
    * code 6 to run these checks again once the moves land; only a table with none of these cases
    * reaches code 8.
    */
   public void resolveTurn() {
        int value;
        // A short deal clears the board, stops the host's running state and fast mode, and deals
        // again through beginGame, which posts code 77.
        if (this.hasEmptySlot()) {
            this.resetBoard();
            host.ticker.removeMessages(0);
            host.started = false;
            host.fastMode = false;
            this.beginGame();
            return;
        }
        // From here sortCards works, and play starts with lastPlayer, the winner of the previous
        // round.
        this.canUndo = true;
        this.activeSlot = this.lastPlayer;
        // a CARD_COUNT card on the floor goes to the leader and its pile is refilled from the deck
        for (int s = 0; s < 6; ++s) {
            if (this.slots[s].items.size() > 0) {
                int cardId = this.slots[s].items.get(0).intValue();
                if (cardId == AppConfig.CARD_COUNT) {
                    this.slots[s].items.clear();

                    // The card goes to the next free position of lastPlayer's junk row and the
                    // pile gets one fresh card. The return handles only one such card per pass.
                    this.queueAnimation(cardId, AppConfig.MODE_TWO, s, 0,
                            AppConfig.MODE_FOUR, this.lastPlayer, this.players[this.lastPlayer].junkCount, AppConfig.LAYOUT_WIDTH_C, true);

                    this.queueAnimation(this.analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO,
                            this.findAvailableSlot(), 1,
                            AppConfig.LAYOUT_WIDTH_G, true);
                    this.sendDelayedMessage(0x6, 100, 0);
                    return;
                }
            }
        }

        // Four of a month on the floor: each of piles 0 to 2 is compared with the piles after it
        // up to 5. Example: first cards 4, 6, 20, 5 and 7 on piles 0 to 4 count month 1 four times
        // from pile 0 (ids 4, 6, 5 and 7), so the round ends.
        for (int s = 0; s < 3; ++s) {
           if (this.slots[s].items.size() > 0) {
                   int cardId = this.slots[s].items.get(0).intValue();
                   if (cardId >= 0 && cardId != AppConfig.CARD_COUNT) {
                   	   cardId = suitOf(cardId);
                   	   value = 1;
                       for (int k = s + 1; k < 6; ++k) {
                       	if (this.slots[k].items.size() > 0 && suitOf(this.slots[k].items.get(0).intValue()) == cardId)
                       		value = value + 1;
                           }
                       // four of a kind found!
                       if (value == 4) {
                           this.clearHistory();
                           this.host.mainScreen.showTimedMessage("\u2606 \uBC14\uB2E5 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !");
                           this.addMessage("\u2606 \uBC14\uB2E5 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !");
                           this.addMessage(" ");
                           // All hands are turned face up for the result.
                           for (int idx = 0; idx < AppConfig.MIN_PLAYERS; ++idx) {
                               	this.players[idx].faceUp = true;
                               }
                           // activeSlot was set from lastPlayer on entry, so for a floor quad the
                           // leader keeps the win.
                           this.lastPlayer = this.activeSlot;
                           this.activeSlot = this.activeSlot;

                               // count double loss
                               ++this.players[this.activeSlot].caretPos;
                               this.players[(this.activeSlot + 1) % 3].caretPos = 0;
                               this.players[(this.activeSlot + 1) % 3].wrapped = false;
                               this.players[(this.activeSlot + 2) % 3].caretPos = 0;
                               this.players[(this.activeSlot + 2) % 3].wrapped = false;

                       	     if (this.players[this.activeSlot].caretPos > 2) {
                               	this.players[this.activeSlot].wrapped = true;
                               }

                               int payment;
                               if (this.players[this.activeSlot].wrapped) {// WrapLayoutAlt is in double mode
                                   // The instant win pays 50 times multiplier from each opponent,
                                   // or 100 times on a third straight win.
                                   payment = this.multiplier * 100;
                                   this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                               } else {// WrapLayoutAlt is not in double mode
                                   payment = this.multiplier * 50;
                               }

                       	       this.payOpponents(payment);
                           this.playSound(SoundManager.soundSlot9);
                           this.host.renderFrame();
                           this.onRoundEnd();
                       return;
                           }
                   }
               }
        }

        // Four of a month in a hand: each of positions 0 to 3 starts a count over every later
        // position up to 6, skipping CARD_COUNT and WILD_ID entries. That seat becomes lastPlayer
        // and activeSlot and is paid like the floor case.
        for (int k = 0; k < AppConfig.MIN_PLAYERS; ++k) {// player
        	for (int s = 0; s < 4; ++s) {
                  int cardId = this.players[k].slotIndex[s];
                   if (cardId >= 0 && cardId < AppConfig.CARD_COUNT) {
                   	cardId = suitOf(cardId);
                   	   value = 1;
                       for (int j = s + 1; j < 7; ++j) {
                       	   if ((this.players[k].slotIndex[j] >= 0) && (this.players[k].slotIndex[j] != AppConfig.CARD_COUNT)
                        		 && (this.players[k].slotIndex[j] != AppConfig.WILD_ID)
                               && (suitOf(this.players[k].slotIndex[j]) == cardId)) {
                           	++value;
                           	}
                           }
                       // four of a kind found!
                       if (value == 4) {
                           this.clearHistory();
                           this.host.mainScreen.showTimedMessage(this.lastLog2 = ("\u2606 " + this.players[k].name + " 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !"));
                           this.addMessage(this.lastLog2);
                           this.addMessage(" ");
                           // The winner's hand is sorted before it is shown face up.
                           this.sortPlayerCards(k);
                            for (int idx = 0; idx < AppConfig.MIN_PLAYERS; ++idx) {
                                   this.players[idx].faceUp = true;
                               }
                            this.lastPlayer = k;
                            this.activeSlot = k;

                            // count double loss
                            ++this.players[lastPlayer].caretPos;
                            this.players[(lastPlayer + 1) % 3].caretPos = 0;
                            this.players[(lastPlayer + 1) % 3].wrapped = false;
                            this.players[(lastPlayer + 2) % 3].caretPos = 0;
                            this.players[(lastPlayer + 2) % 3].wrapped = false;

                            if (this.players[lastPlayer].caretPos > 2) {
                            	this.players[lastPlayer].wrapped = true;
                            }

                           int payment;
                           if (this.players[lastPlayer].wrapped) {// WrapLayoutAlt is in double mode
                               payment = this.multiplier * 100;
                               this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                            } else {// WrapLayoutAlt is not in double mode
                                payment = this.multiplier * 50;
                                }

                           this.payOpponents(payment);
                           this.playSound(SoundManager.soundSlot9);
                           this.host.renderFrame();
                           this.onRoundEnd();
                       return;
                           }
                   }
               }
           }

        // three of a kind on the floor: gather them onto the first pile
        for (int s = 0; s < 4; ++s) {
            if (this.slots[s].items.size() > 0) {
                    int cardId = this.slots[s].items.get(0).intValue();
                    int suit = suitOf(cardId);
                    // value counts the first pile plus every later pile up to 5 of the same month;
                    // only exactly three triggers the gathering.
                    if (cardId >= 0 && cardId != AppConfig.CARD_COUNT) {
                    value = 1;
                    for (int k = s + 1; k < 6; ++k) {
                    	if (this.slots[k].items.size() > 0
                    		 && suitOf(this.slots[k].items.get(0).intValue()) == suit)
                    		value++;
                        }
                    if (value == 3) {
                    	// The gathered pile is flipped, so a seat that later takes it with the
                    	// fourth card gains one lastIndex in playTile or playTurn.
                    	this.slots[s].flipped = true;
                       for (int k = s + 1; k < 6; ++k) {
                           if (this.slots[k].items.size() > 0) {
                               int targetCard = this.slots[k].items.get(0).intValue();
                               if (suitOf(targetCard) == suit) {
                               this.slots[k].items.clear();
                               // Each matching card leaves its pile now. processQueue appends it
                               // to pile s when the move lands, whatever subIndex is given.
                               this.queueAnimation(targetCard, AppConfig.MODE_TWO, k, 0, AppConfig.MODE_TWO, s, 1, AppConfig.LAYOUT_WIDTH_G, true);
                               }
                            }
                        }
                    // Code 6 makes promptChoice wait for these moves and then run all of the
                    // checks again.
                    this.sendDelayedMessage(0x6, 100, 0);
            		return;
                       }
                   }
               }
           }

    // Nothing special on the table, so code 8 reaches promptNext, which starts play.
    this.sendDelayedMessage(8, 100, 0);
 }

    /**
     * Finish the round: update statistics and refill the money of players who went all-in.
     */
    public void onRoundEnd() {
        // The win counts are saved before the counters change, so each game and win count applies
        // to the state it sets up.
        this.host.mainScreen.activity.saveWinCounts();
        this.hasChanged = false;
        this.moveIndex++;
        this.host.mainScreen.activity.addGoStopGameCount(1);
        if (this.lastPlayer == 0) {
            this.count++;
            this.host.mainScreen.activity.addGoStopWinCount(1);
        }
        this.finished2 = true;
        this.gameOver = false;
        this.resultShown = true;
        // A seat with negative money is flagged bankrupt before the refill below; a seat at
        // exactly 0 is refilled without the flag.
        for (int i = 0; i < AppConfig.MIN_PLAYERS; ++i) {
            if (this.players[i].money < 0) {
                this.players[i].bankrupt = true;
            }
        }
        // Seat 0 is refilled from getPrefMode, and the other two from DEFAULT_MONEY.
        if (this.players[0].money <= 0) {
            this.players[0].money = this.host.mainScreen.activity.getPrefMode();
            this.host.mainScreen.showTimedMessage(this.players[0].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        if (this.players[1].money <= 0) {
            this.players[1].money = GameConfig.DEFAULT_MONEY;
            this.host.mainScreen.showTimedMessage(this.players[1].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        if (this.players[2].money <= 0) {
            this.players[2].money = GameConfig.DEFAULT_MONEY;
            this.host.mainScreen.showTimedMessage(this.players[2].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        this.host.renderFrame();
        // fastMode and effects take the host's current values only between rounds, and again in
        // beginGame.
        this.fastMode = this.host.fastMode;
        this.effects = this.host.effects;
        this.host.mainScreen.updateRankText();
    }

/**
 * Same as addAnimation, but the duration is multiplied by scale2 and truncated; 45 ms at scale 1.5
 * becomes 67.
 */
public void queueAnimation(int k, int d, int sl, int ss, int dd, int dsl, int dss, int ms, boolean speedCurve) {
	this.addAnimation(k, d, sl, ss, dd, dsl, dss, (int) (ms * scale2), speedCurve, true);
}


/**
 * Index of the first non-empty pile whose first card shares cardId's month (id / 4), or -1.
 * Example: cardId 13 is month 3 and matches a pile starting with any id from 12 to 15.
 */
public int findMatchingSlot(int cardId) {

     int suit = cardId / 4;// suit to match

 for (int i = 0; i < AppConfig.HAND_SIZE; ++i) {
    	if (this.slots[i].getItemCount() > 0
    		 && suit == this.slots[i].items.get(0).intValue() / 4)
    		{
    		return i;
    		}
        }
 return(-1);
}


/**
 * Like findMatchingSlot, but it starts after slot, so given the first match it finds a second pile
 * of the same month.
 */
public int findNextSlot(int cardId, int slot) {

     int suit = cardId / 4;// suit to match

     for (int i = slot + 1; i < AppConfig.HAND_SIZE; ++i) {
         // check if slot contains a card
         if (this.slots[i].getItemCount() > 0) {
         	// check if card suit matches target suit
             if (suit == this.slots[i].items.get(0).intValue() / 4) {
                 return i;
             }
         }
     }
     return -1;
 }


/**
 * Computes start and end screen points for moving cardId and hands them to a free Mover, which is
 * appended to animationList; processQueue later puts the card at its destination. Each place is a
 * direction code with a slot and a sub index: MODE_ONE is the deck, MODE_TWO a floor pile,
 * MODE_THREE a hand position, and MODE_SEVEN, MODE_SIX, MODE_FIVE and MODE_FOUR the bright,
 * animal, ribbon and junk rows of a seat. duration is used as given.
 */
public void addAnimation(int cardId, int direction1, int slot1, int subIndex1, int direction2, int slot2, int subIndex2, int duration, boolean speedCurve, boolean repaint) {
    int coordX1 = 0;
    int coordY1 = 0;
    int coordX2 = 0;
    int coordY2 = 0;
    int i = 0;

    // animation source is the deck
    if (direction1 == AppConfig.MODE_ONE) {
    	// A move from the deck clears actionType, so playTurn reads actionType before it queues
    	// its own moves.
    	actionType = -1;
    	coordX1 = this.analyzer.panelWidth;
    	coordY1 = this.analyzer.panelHeight;
    	}

    if (direction1 == AppConfig.MODE_TWO) {
        // A pile source is offset by its sub index times the pile's spacing, while a pile
        // destination uses the pile origin only.
        coordX1 = slots[slot1].size.x + (subIndex1 * slots[slot1].spacing);
        coordY1 = slots[slot1].size.y;
    }

    if (direction2 == AppConfig.MODE_TWO) {
        coordX2 = slots[slot2].size.x;
        coordY2 = slots[slot2].size.y;
    }

    if (direction1 == AppConfig.MODE_THREE) {
        // Seat 0's hand positions come from buttonRects, and seats 1 and 2 use fixed formulas
        // above the screen top. Example at scale2 2: seat 1 position 2 starts at x = (2 * 16 +
        // 584) * 3 * 2 = 3696 and y = -192.
        if (slot1 == 0) {
            coordX1 = buttonRects[subIndex1].left;
            coordY1 = buttonRects[subIndex1].top;
        }
        if (slot1 == 1) {
            coordX1 = (int) ((subIndex1 * 16 + 584) * 3 * scale2);
            coordY1 = (int) (scale2 * -96.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) ((subIndex1 * 16 + 2) * 3 * scale2);
            coordY1 = (int) (scale2 * -96.0);
        }
    }

    if (direction2 == AppConfig.MODE_THREE) {
        if (slot2 == 0) {
            coordX2 = buttonRects[subIndex2].left;
            coordY2 = buttonRects[subIndex2].top;
        }
        if (slot2 == 1) {
            coordX2 = (int) ((subIndex2 * 16 + 584) * 3 * scale2);
            coordY2 = (int) (scale2 * -96.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) ((subIndex2 * 16 + 2) * 3 * scale2);
            coordY2 = (int) (scale2 * -96.0);
        }
        // Every destination outside the deck and piles is shifted down by 9 * scale2, so the seat
        // 1 example above would land at y = -174.
        coordY2 += (int) (scale2 * 9.0);
    }

    // Bright rows step 26 units per card, where hands step 16.
    if (direction1 == AppConfig.MODE_SEVEN) {
    	if (slot1 == 0) {
            coordX1 = (int) ((subIndex1 * 26 + 224) * 3 * scale2);
            coordY1 = (int) (scale2 * 1032.0);
    	}
    	if (slot1 == 1) {
            coordX1 = (int) ((subIndex1 * 26 + 584) * 3 * scale2);
            coordY1 = (int) (scale2 * 195.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) ((subIndex1 * 26 + 2) * 3 * scale2);
            coordY1 = (int) (scale2 * 195.0);
        }
    }

    if (direction2 == AppConfig.MODE_SEVEN) {
    	if (slot2 == 0) {
            coordX2 = (int) ((subIndex2 * 26 + 224) * 3 * scale2);
            coordY2 = (int) (scale2 * 1032.0);
    	}
    	if (slot2 == 1) {
            coordX2 = (int) ((subIndex2 * 26 + 584) * 3 * scale2);
            coordY2 = (int) (scale2 * 195.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) ((subIndex2 * 26 + 2) * 3 * scale2);
            coordY2 = (int) (scale2 * 195.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    if (direction1 == AppConfig.MODE_SIX) {
    	if (slot1 == 0) {
            // In the player areas, x steps by the seat's own spacing field (spacingY, spacingX or
            // lineHeight), not by a fixed amount.
            coordX1 = (int) (scale2 * 672.0) + players[0].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 1185.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 348.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 348.0);
        }
    }

    if (direction2 == AppConfig.MODE_SIX) {
    	if (slot2 == 0) {
            coordX2 = (int) (672.0 * scale2) + players[0].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 1185.0);
    	}
        if (slot2 == 1) {
            coordX2 = (int) (scale2 * 1752.0) + players[1].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 348.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) (scale2 * 6.0) + players[2].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 348.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    // Ribbon rows step by each seat's spacingX.
    if (direction1 == AppConfig.MODE_FIVE) {
    	if (slot1 == 0) {
            coordX1 = (int) (scale2 * 1155.0) + players[0].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 1032.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 501.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 501.0);
        }
    }

    if (direction2 == AppConfig.MODE_FIVE) {
    	if (slot2 == 0) {
            coordX2 = (int) (scale2 * 1155.0) + players[0].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 1032.0);
    	}
        if (slot2 == 1) {
            coordX2 = (int) (scale2 * 1752.0) + players[1].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 501.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) (scale2 * 6.0) + players[2].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 501.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    // Junk rows step by each seat's lineHeight.
    if (direction1 == AppConfig.MODE_FOUR) {
    	if (slot1 == 0) {
            coordX1 = (int) (scale2 * 1155.0) + players[0].lineHeight * subIndex1;
            coordY1 = (int) (scale2 * 1185.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].lineHeight * subIndex1;
            coordY1 = (int) (scale2 * 654.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].lineHeight * subIndex1;
            coordY1 = (int) (scale2 * 654.0);
        }
    }

    if (direction2 == AppConfig.MODE_FOUR) {
    	if (slot2 == 0) {
            coordX2 = players[0].lineHeight * subIndex2 + (int) (1155.0 * scale2);
            coordY2 = (int) (scale2 * 1185.0);
    	}
        if (slot2 == 1) {
            coordX2 = players[1].lineHeight * subIndex2 + (int) (scale2 * 1752.0);
            coordY2 = (int) (scale2 * 654.0);
        }
        if (slot2 == 2) {
            coordX2 = players[2].lineHeight * subIndex2 + (int) (scale2 * 6.0);
            coordY2 = (int) (scale2 * 654.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    // on the human player's turn with the seventh hand slot empty, move the last three button rects
    if (activeSlot == 0 && players[0].slotIndex[6] < 0) {
    	// These coordinates match processQueue's six-card layout for entries 3 to 5; entry 6 is
    	// left where it was.
    	Rect tempRect = buttonRects[5];
    	tempRect.set((int) (1770 * scale2), (int) (scale2 * 1209.0), (int) (1950 * scale2), (int) (scale2 * 1419.0));

    	tempRect = buttonRects[4];
    	tempRect.set((int) (1983 * scale2), (int) (scale2 * 1209.0), (int) (2163 * scale2), (int) (scale2 * 1419.0));

    	tempRect = buttonRects[3];
    	tempRect.set((int) (2196 * scale2), (int) (1209.0 * scale2), (int) (2376 * scale2), (int) (scale2 * 1419.0));
    }

    // findFreeSlot marks the mover busy, and processQueue marks it idle again once it stops.
    i = findFreeSlot();
    Mover mover = cardViews[i];
    mover.index = cardId;
    cardViews[i].start(duration, coordX1, coordY1, coordX2, coordY2, direction2, slot2, subIndex2, speedCurve);
    animationList.add(cardViews[i]);

    // The 20 ms pause runs on the calling thread after every queued move, and host.started stays
    // cleared until processQueue empties the list.
    try {
        Thread.sleep(20);
    } catch (InterruptedException ignored) {
    }
    host.started = false;

}

    /**
     * Check if there is at least one empty slot in the players' hands.
     *
     * @return true if there is at least one empty slot
     */
   public boolean hasEmptySlot() {
        // resolveTurn treats any empty position in any of the MIN_PLAYERS hands as a short deal.
        for (int i = 0; i < AppConfig.MIN_PLAYERS; i++) {
            for (int j = 0; j < AppConfig.MAX_LEVEL; j++) {
                if (this.players[i].slotIndex[j] < 0) {
                    return true;
                }
            }
        }
        return false;
    }

  /**
   * Passes the code and the delay to the host's ticker; handleAction lists the step each code
   * runs.
   */
  public void sendDelayedMessage(int msg, int delay, int data) {
       host.ticker.launchTimer(msg, delay);
    }

    /**
     * Check if the board is fully cleared (at least seven cleared and every hand empty).
     *
     * @return true if all cards are cleared
     */
   public boolean isAllCleared() {
        if (this.clearedCount < 7) {return false;}
        for (int i = 0; i < AppConfig.MIN_PLAYERS; i++) {
            // Only position 0 of each hand is checked; removeCard moves later cards down into a
            // freed position.
            if (this.players[i].slotIndex[0] != -1) {
            	return false;
            }
        }
        return true;
    }

    /**
     * Store a player's combo value; values above 2 include the player's bonus.
     */
    public void setBonusScore(int seatIndex, int multiplier) {
        // The parameter shadows the multiplier field. Example: 5 with two goes stores 7, while 2
        // is stored as 2 whatever the goes.
        int adjusted = (multiplier > 2) ?
                (multiplier + this.players[seatIndex].goCount) :
                multiplier;
        this.players[seatIndex].score = adjusted;
    }

    /**
     * Decides whether the active seat may declare three cards of month cardNum. It fails if the
     * month is already in startIndex, endIndex or nextIndex, or if fewer than three hand cards
     * (ids below 48) have that month. On success it records the month in the first of those three
     * fields that is negative, and leaves the positions of the first three matching cards in
     * bonusIndices. Example: months 2, 2, 5, 2 at positions 0 to 3 give bonusIndices 0, 1, 3 for
     * cardNum 2.
     */
    public boolean tryAssignSlot(int cardNum) {
        // Check combo track buckets for conflicts
        if (cardNum == this.players[this.activeSlot].startIndex) {
            return false;
        }
        if (cardNum == this.players[this.activeSlot].endIndex) {
            return false;
        }
        if (cardNum == this.players[this.activeSlot].nextIndex) {
            return false;
        }

        // Rank of each card in the hand, -1 for empty slots and special cards
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            // Ids 48 and up never count toward a month here.
            if ((this.players[this.activeSlot].slotIndex[i] >= 0) && (this.players[this.activeSlot].slotIndex[i] < 48)) {
                this.countByKind[i] = this.players[this.activeSlot].slotIndex[i] / 4;
            } else {
                this.countByKind[i] = -1;
            }
        }

        int j = 0;
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            int k = this.countByKind[i];
            if ((k >= 0) && (k == cardNum)) {
                // bonusIndices holds three entries. It records the hand positions of the first three
                // matching cards, filled from position 0.
                if (j < 3) this.bonusIndices[j++] = i;
            }
        }

        // If we found at least 3 cards with the same number
        if (j > 2) {
            // With all three fields in use, a fourth month cannot be declared and the result is
            // false, though bonusIndices has still been written.
            if (this.players[this.activeSlot].startIndex < 0) {
            	this.players[this.activeSlot].startIndex = cardNum;
                return true;
            }
            if (this.players[this.activeSlot].endIndex < 0) {
                this.players[this.activeSlot].endIndex = cardNum;
                return true;
            }
            // Try to assign to the next available combo slot
            if (this.players[this.activeSlot].nextIndex < 0) {
                this.players[this.activeSlot].nextIndex = cardNum;
                return true;
            }
        }

        return false;
    }

    /**
     * Remove a card from a player's hand and shift the following cards down.
     *
     * @param playerSlot which player
     * @param cardSlot which card slot to remove (0-6)
     */
    public void removeCard(int playerSlot, int cardSlot) {
        if (playerSlot >= AppConfig.MIN_PLAYERS) {
            return;
        }

        // Clear the target slot
        this.players[playerSlot].slotIndex[cardSlot] = -1;
        if (cardSlot == 6) {
            return;
        }

        // Shift cards by animation
        for (int k = cardSlot; k < 6; ++k) {
            int[] hand = this.players[playerSlot].slotIndex;
            int card = hand[k + 1];
            // Both positions read empty until the move lands, and then processQueue writes the
            // card into position k. Example: removing position 2 from a, b, c, d leaves a, b,
            // empty, empty, and then d arrives at position 2.
            if (card >= 0) {
                hand[k] = -1;
                hand[k + 1] = -1;
                int duration;
                boolean speedCurve;
                // queueAnimation scales the duration itself, so it is passed unscaled.
                if (playerSlot == 0) {
                    duration = 45;
                    speedCurve = true;
                } else {
                    duration = 27;
                    speedCurve = false;
                }
                this.queueAnimation(card, AppConfig.MODE_THREE, playerSlot, k + 1, AppConfig.MODE_THREE, playerSlot, k, duration, speedCurve);
            }
        }
        // fitRowHeight is applied only when effects is on.
        if (effects) {this.players[playerSlot].fitRowHeight();}
    }

    /**
     * Check if the active player has four of a kind and end the game if so.
     */
    public void checkQuadMatch() {
        // Runs after a replacement draw through promptEnd. Only the active seat's hand is scanned,
        // from start positions 0 to 3 through position MAX_LEVEL - 1.
        for (int startSlot = 0; startSlot < 4; startSlot++) {
            int card = this.players[this.activeSlot].slotIndex[startSlot];
            if ((card >= 0) && (card < AppConfig.CARD_COUNT)) {
                int suit = suitOf(card);
                // Count how many cards have the same suit
            	int y = 1;
                for (int nextSlot = startSlot + 1; nextSlot < AppConfig.MAX_LEVEL; ++nextSlot) {
                    int other = this.players[this.activeSlot].slotIndex[nextSlot];
                    if ((other >= 0) &&
                        (other != AppConfig.CARD_COUNT) &&
                        (other != AppConfig.WILD_ID) &&
                        (suitOf(other) == suit)) {
                        ++y;
                    }
                }

                // If four of a kind found
                if (y == 4) {
                    this.clearHistory();
                    this.host.mainScreen.showTimedMessage(this.lastLog2 = ("\u2606 " + this.players[this.activeSlot].name + " 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !"));
                    this.addMessage(this.lastLog2);
                    this.addMessage(" ");

                    this.lastPlayer = this.activeSlot;
                    this.sortPlayerCards(this.lastPlayer);
                    for (int slot = 0; slot < AppConfig.MIN_PLAYERS; ++slot) {
                        this.players[slot].faceUp = true;
                    }

                    this.host.renderFrame();
                    this.playSound(SoundManager.soundSlot5);

                        // The 300 ms pause after the sound runs on the calling thread.
                        try {
                          Thread.sleep(300);
                        } catch (Exception e) {
                        }

                    // Update wins and reset the others' streaks
                    ++this.players[this.lastPlayer].caretPos;
                    this.players[(this.lastPlayer + 1) % 3].caretPos = 0;
                    this.players[(this.lastPlayer + 1) % 3].wrapped = false;
                    this.players[(this.lastPlayer + 2) % 3].caretPos = 0;
                    this.players[(this.lastPlayer + 2) % 3].wrapped = false;
                    if (this.players[this.lastPlayer].caretPos > 2) {
                    	this.players[this.lastPlayer].wrapped = true;
                    }

                    int payment;
                    if (this.players[this.lastPlayer].wrapped) {
                        payment = this.multiplier * 100;
                        this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                     } else {
                         payment = this.multiplier * 50;
                         }

                    // Paid like resolveTurn's four-of-a-month win: 50 times multiplier from each
                    // opponent, or 100 times with the streak doubling.
                    this.payOpponents(payment);

                    this.playSound(SoundManager.soundSlot9);
                    this.onRoundEnd();
                    return;

                }
            }
        }

        // No four of a kind found, send delayed message
        this.sendDelayedMessage(0x08, 100, 0);
    }

    /**
     * Move to the next player's turn.
     */
    public void nextPlayer() {
        this.active = false;
        // Pre-increment and then modulo, so with three seats seat 2 goes to 0.
        this.activeSlot = ++this.activeSlot % AppConfig.MIN_PLAYERS;
        this.lastSlot = this.activeSlot;
        this.message = "";

        // the human player's turn, unless the game plays itself
        if (!this.fastMode && this.activeSlot == 0) {
            this.playSound(SoundManager.soundSlot1);
            this.message = " \uc8fc\uc778\uc7a5 \ucc28\ub840\uc785\ub2c8\ub2e4.";
            this.markHints();
            this.host.renderFrame();
            return;
        }
        this.host.renderFrame();
        this.sendDelayedMessage(20, 100, 0);
    }

 /**
  * Latches bounce and animating. Once any seat's bright or animal score counts toward a total
  * above 2, the flag stays set until updateFlags clears it. loadResources calls this after each
  * collection.
  */
 public void attachToLayout() {
         this.bounce = this.bounce || ((this.players[0].brightScore > 0) && (this.players[0].score > 2)) ||
                                      ((this.players[1].brightScore > 0) && (this.players[1].score > 2)) ||
                                      ((this.players[2].brightScore > 0) && (this.players[2].score > 2));
         this.animating = this.animating || ((this.players[0].animalScore > 0) && (this.players[0].score > 2)) ||
                                          ((this.players[1].animalScore > 0) && (this.players[1].score > 2)) ||
                                          ((this.players[2].animalScore > 0) && (this.players[2].score > 2));
        }

   public boolean anim;
   
   /**
    * Carries out a go or stop decision: STATE_A goes on through scoreTurn and STATE_B stops
    * through collectScore, the same mapping loadResources uses for computer seats. Any other value
    * does nothing.
    */
   public void handleAction2(int state) {
      if (state == AppConfig.STATE_A)
         scoreTurn();
      if (state == AppConfig.STATE_B)
         collectScore();
   }
   
   public int activeCards;
   
   /**
    * Clears both flags and sets them from one seat only, whereas attachToLayout ORs over all
    * three.
    */
   public void updateFlags(int playerIndex) {
      bounce = false;
         animating = false;
         WrapLayoutAlt player=players[playerIndex];
         if ((player.brightScore > 0) && (player.score > 2))
            bounce = true;        
         if ((player.animalScore > 0) && (player.score > 2))
            animating = true;
   }
   /**
    * Carries out a pile choice. MODE_THREE plays seat 0's hand card at position cardOrIndex onto
    * pile slotId and continues with the draw (code 10). MODE_ONE places the drawn card cardOrIndex
    * and continues with collection (code 11). The target is locked first so flushPiles collects
    * it.
    */
   public void applyMove(int moveType, int cardOrIndex, int slotId) {
      if (moveType == AppConfig.MODE_THREE) {
         // The card is read before removeCard clears the position.
         int card = players[0].slotIndex[cardOrIndex];
         slots[slotId].locked = true;
         removeCard(0, cardOrIndex);
         queueAnimation(card, moveType, 0, cardOrIndex, AppConfig.MODE_TWO, slotId, slots[slotId].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
         sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
      }
      if (moveType == AppConfig.MODE_ONE) {
         PileLayout slot = slots[slotId];
         slot.locked = true;
         queueAnimation(cardOrIndex, AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, slotId, slot.getItemCount(), AppConfig.LAYOUT_WIDTH_G, true);
         sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
      }
   }
   /**
    * Evaluates the active seat after its piles were collected. It recomputes the seat's score;
    * when the score exceeds both 2 and wrapMode, the score at the seat's last go, the seat must
    * choose. Computer seats decide with evaluateHand, seat 0 gets the go/stop prompt, and at 7 or
    * more cleared turns the seat stops. Otherwise a fully cleared board is a drawn round, and any
    * other state posts code 14 to finish the turn.
    */
   void loadResources() {
      int score = computeScore(activeSlot);
        setBonusScore(activeSlot, score);
        // Special move: a seat that would stop, with a score above 1, no animal points, more than
        // three animals and card 32 at the front of its junk row, sends that card to its animal
        // row and then runs this step again through code 12.
        if ((players[activeSlot].score > 1) && (evaluateHand() == AppConfig.STATE_B) && (players[activeSlot].animalScore == 0)
              && (players[activeSlot].junkCards[0] == 32) && (players[activeSlot].animalCount > 3)) {
           players[activeSlot].junkCards[0] = -1;
           players[activeSlot].fitLineHeight(activeSlot);
           queueAnimation(32, AppConfig.MODE_FOUR, activeSlot, 0, AppConfig.MODE_SIX, activeSlot, players[activeSlot].animalCount, AppConfig.LAYOUT_WIDTH_F, true);
           sendDelayedMessage(12, 100, 0);
        } else {
           attachToLayout();
           // Example: a seat that went at 4 has wrapMode 4, so it is asked again only at 5 or
           // more.
           if ((score > 2) && (score > players[activeSlot].wrapMode)) {
              if (clearedCount < 7) {
                 if (fastMode || (activeSlot != 0)) {
                    if (evaluateHand() == AppConfig.STATE_A)
                       scoreTurn();
                    else
                       collectScore();
                 } else {
                    // the local player decides through the screen
                    busy2 = true;
                    host.mainScreen.showStopGo();
                 }
              } else
                 collectScore();
           } else if (isAllCleared()) {
              // A drawn round. Nobody wins, the lead passes to the next seat, all streaks reset
              // and the hands are turned face down.
              lastTurn = -1;
              playSound(SoundManager.drawSound);
              clearHistory();
              addMessage("♡ 무승부입니다 !");
              lastPlayer = (lastPlayer + 1) % AppConfig.MIN_PLAYERS;
              activeSlot = lastPlayer;
              hovered = false;
              players[0].caretPos = 0;
              players[1].caretPos = 0;
              players[2].caretPos = 0;
              players[0].faceUp = false;
              players[1].faceUp = false;
              players[2].faceUp = false;
              onRoundEnd();
           } else {
              sendDelayedMessage(14, 100, 0);
           }
        }
   }
   
   /**
    * Marks seat 0's hand positions that have somewhere to go: CARD_COUNT and WILD_ID cards always,
    * and any card whose month matches the first card of a floor pile. It does nothing on another
    * seat's turn, and usedFlags is rebuilt from false on each call.
    */
   public void markHints() {
      
      if (activeSlot != 0) 
         return;
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL; i1++) {
         players[0].usedFlags[i1]=false;
         if (players[0].slotIndex[i1] >= 0) {
            if (players[0].slotIndex[i1] == AppConfig.CARD_COUNT)
               players[0].usedFlags[i1] =true;
            else {
               if (players[0].slotIndex[i1] == AppConfig.WILD_ID)
                  players[0].usedFlags[i1]=true;
               else
                  for (int i3=0; i3  < AppConfig.HAND_SIZE ; i3++) {
                     if (slots[i3].items.size() > 0) {
                        int group = getPileGroup(i3);
                        if ((group >= 0) && (group == suitOf(players[0].slotIndex[i1])))
                           players[0].usedFlags[i1] = true;
                     }
                  }
            }
         }
      }
   }
   
   /**
    * Looks for a shake among the first MAX_LEVEL - 2 hand positions of the active seat. The first
    * card whose month tryAssignSlot accepts doubles the seat's scoreMultiplier, shows the three
    * cards and posts code 100 after 2000 ms to clear active again. Returns whether a shake
    * happened, at most one per call.
    */
   public boolean advanceLogic() {
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL - 2; i1++) {
         int cardId = players[activeSlot].slotIndex[i1];
         if ((cardId >= 0) && (tryAssignSlot(suitOf(cardId)))) {
            vibrateFor(200);
            WrapLayoutAlt target = players[activeSlot];
            target.scoreMultiplier *= 2;
            bonusLane = activeSlot;
            active = true;
            bonusTile0 = target.slotIndex[bonusIndices[0]];
            bonusTile1 = target.slotIndex[bonusIndices[1]];
            bonusTile2 = target.slotIndex[bonusIndices[2]];
            
            sendDelayedMessage(100, 2000, 0);
            message = ("☆" + players[activeSlot].name + " 흔들었습니다 : x2");
            host.mainScreen.showMessage(message);
            return true;
         }
      }
      return false;
   }
   /**
    * Clears every hint flag of seat 0; playTile calls it before each play.
    */
   public void clearHints() {
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL; i1++) {
         players[0].usedFlags[i1] = false;
      }
   }
   // Counts matching cards in hand and captured piles; any other player holding one cancels the combo.
   public boolean hasCombo(int playerIndex, int combo) {
      // Codes: 20 is brights, 5 the animal set of faces 5, 13 and 30, 4 the ribbons of faces 22,
      // 34 and 38, 3 faces 2, 6 and 10, and 2 faces 14, 18 and 26. The result is true when the
      // count reaches 2. Example for code 5: the active seat holding face 13 in hand and face 5
      // among its animals counts 2 and returns true, unless another seat has captured face 5, 13
      // or 30 as an animal.
      int score = 0;
      
      if (combo == 20) {
         score = players[playerIndex].brightCount;
         
         // The hand counts only for the active seat. For other seats the bright row alone decides,
         // and no seat blocks brights.
         if (playerIndex==activeSlot) {
            for(int i3=0; i3<7; i3++) {
               if(players[activeSlot].slotIndex[i3]>=0) {
                   int suit=players[activeSlot].slotIndex[i3]+1;
                  if((suit==1)||(suit==9)||(suit==29)||(suit==41)||(suit==45)) {
                     score++;
                  }
               }
            }
         }
         if (score > 1)
            return true;
      }

      if (combo == 5) {
         if (playerIndex == activeSlot) {
            score = 0;
            for (int i3 = 0; i3 < 7; i3++) {
               if(players[activeSlot].slotIndex[i3]>=0) {
                   int suit=players[activeSlot].slotIndex[i3]+1;
                  if((suit==30)||(suit==13)||(suit==5)) {
                     score++;
                  }
               }
            }
         }
         
         // Captured cards are read from the asked player's row; the hand scan above counts only
         // for the active player, whose hand is known.
         for(int i4=0; i4<players[playerIndex].animalCount; i4++) {
            int suit=players[playerIndex].animalCards[i4]+1;
            
            if((suit==30)||(suit==13)||(suit==5)) {
               score++;
            }
         }
         
         // Any other seat holding one set card resets the count to 0, so a single block cancels
         // the set for this seat.
         for(int i5=0; i5<3; i5++) {
            if(i5==playerIndex)
               continue;
            for(int i6=0; i6<players[i5].animalCount; i6++) {               
               int suit=players[i5].animalCards[i6]+1;
               if((suit==30)||(suit==13)||(suit==5)) {
                  score=0;
               }
            }
         }

         if (score > 1)
            return true;           
      }
      
      if (combo == 4) {
         score = 0;
         if (playerIndex == activeSlot) {
            for (int i3 = 0; i3 < 7; i3++) {
               if(players[activeSlot].slotIndex[i3]>=0) {
                   int suit=players[activeSlot].slotIndex[i3]+1;
                  if((suit==38)||(suit==34)||(suit==22)) {
                     score++;
                  }
               }
            }
         }
         
         for(int i4=0; i4<players[playerIndex].ribbonCount; i4++) {
            int suit=players[playerIndex].ribbonCards[i4]+1;
            
            if((suit==38)||(suit==34)||(suit==22)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==playerIndex)
               continue;
            for(int i6=0; i6<players[i5].ribbonCount; i6++) {               
               int suit=players[i5].ribbonCards[i6]+1;
               if((suit==38)||(suit==34)||(suit==22)) {
                  score=0;
               }
            }
         }

         if (score > 1)
            return true;
      }
      if (combo == 3) {
         score = 0;
         if (playerIndex == activeSlot) {
            for (int i3 = 0; i3 < 7; i3++) {
               if(players[activeSlot].slotIndex[i3]>=0) {
                   int suit=players[activeSlot].slotIndex[i3]+1;
                  if((suit==10)||(suit==6)||(suit==2)) {
                     score++;
                  }
               }
            }
         }
         
         for(int i4=0; i4<players[playerIndex].ribbonCount; i4++) {
            int suit=players[playerIndex].ribbonCards[i4]+1;
            
            if((suit==10)||(suit==6)||(suit==2)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==playerIndex)
               continue;
            for(int i6=0; i6<players[i5].ribbonCount; i6++) {               
               int suit=players[i5].ribbonCards[i6]+1;
               if((suit==10)||(suit==6)||(suit==2)) {
                  score=0;
               }
            }
         }

         if (score > 1)
            return true;
      }
      if (combo == 2) {
         score = 0;
         if (playerIndex == activeSlot) {
            for (int i3 = 0; i3 < 7; i3++) {
               if(players[activeSlot].slotIndex[i3]>=0) {
                   int suit=players[activeSlot].slotIndex[i3]+1;
                  if((suit==26)||(suit==18)||(suit==14)) {
                     score++;
                  }
               }
            }
         }
         
         for(int i4=0; i4<players[playerIndex].ribbonCount; i4++) {
            int suit=players[playerIndex].ribbonCards[i4]+1;
            
            if((suit==26)||(suit==18)||(suit==14)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==playerIndex)
               continue;
            for(int i6=0; i6<players[i5].ribbonCount; i6++) {               
               int suit=players[i5].ribbonCards[i6]+1;
               if((suit==26)||(suit==18)||(suit==14)) {
                  score=0;
               }
            }
         }

         return score > 1;
      }

      return false;
   }
   
   /**
    * Returns the first idle mover and marks it busy. With every mover busy, the last one is
    * returned as it is, and addAnimation starts it again with the new move.
    */
   public int findFreeSlot() {
      for (int i1 = 0; i1 < AppConfig.MAX_HAND; i1++) {
         if (cardViews[i1].idle) {
            cardViews[i1].idle = false;
            return i1;
         }
      }
      // falls back to the last view when none is idle
      return AppConfig.MAX_HAND - 1;
   }

    public int roundCount;
    public boolean paused;
    public boolean dealing;
    public boolean ready;
    public int selectedIndex;
    public int frameCount;

    /**
     * One-time setup and full restart. It lays out seat 0's button rectangles, builds and shuffles
     * the deck, creates four seat layouts with names and starting money, creates the floor piles
     * and movers, and then clears round state through resetBoard.
     */
    public void reset() {
        finished2 = true;

        index = -1;
        fastMode = false;
        doubleStake = false;
        awaitingChoice = false;
        busy2 = false;
        active = false;
        // Fresh Rect objects replace any earlier ones, so references taken before a reset keep the
        // old positions.
        for (int i = 0; i < buttonRects.length; i++)
            buttonRects[i] = new Rect();
        // Entries 0 to 2 form the upper row and entries 3 to 6 the lower row; processQueue
        // re-spaces the lower row whenever a card lands in seat 0's hand.
        buttonRects[0].set((int) (1770 * scale2),
                (int) (936 * scale2),
                (int) (1950 * scale2),
                (int) (1206 * scale2));
        buttonRects[1].set((int) (1983 * scale2),
                (int) (936 * scale2),
                (int) (2163 * scale2),
                (int) (1206 * scale2));
        buttonRects[2].set((int) (2196 * scale2),
                (int) (936 * scale2),
                (int) (2376 * scale2),
                (int) (1206 * scale2));

        buttonRects[6].set((int) (1743 * scale2),
                (int) (1209 * scale2),
                (int) (1923 * scale2),
                (int) (1419 * scale2));
        buttonRects[5].set((int) (1902 * scale2),
                (int) (1209 * scale2),
                (int) (2082 * scale2),
                (int) (1419 * scale2));
        buttonRects[4].set((int) (2061 * scale2),
                (int) (1209 * scale2),
                (int) (2241 * scale2),
                (int) (1419 * scale2));
        buttonRects[3].set((int) (2220 * scale2),
                (int) (1209 * scale2),
                (int) (2400 * scale2),
                (int) (1419 * scale2));
        // The deck receives this board and the scale, and its panel position is the start point of
        // every MODE_ONE move.
        analyzer = new LargeDeck(this, scale2);
        analyzer.shuffle();
        this.players[0] = new WrapLayoutAlt(scale2);
        this.players[0].name = "주인장";
        this.players[0].money = GameConfig.DEFAULT_MONEY;
        this.players[1] = new WrapLayoutAlt(scale2);
        this.players[1].name = "고부장";
        this.players[1].money = GameConfig.DEFAULT_MONEY;
        this.players[2] = new WrapLayoutAlt(scale2);
        this.players[2].name = "고대리";
        this.players[2].money = GameConfig.DEFAULT_MONEY;
        // A fourth layout is filled in with the same name and money as seat 2; the array has room
        // for it.
        this.players[3] = new WrapLayoutAlt(scale2);
        this.players[3].name = "고대리";
        this.players[3].money = GameConfig.DEFAULT_MONEY;
        // Each layout is reset only after its name and money are assigned.
        this.players[0].reset();
        this.players[1].reset();
        this.players[2].reset();
        this.players[3].reset();

        // setLayoutMode receives each pile's own index.
        for (int i = 0; i < AppConfig.HAND_SIZE; i++) {
            this.slots[i] = new PileLayout(scale2);
            this.slots[i].setLayoutMode(i);
        }
        for (int i = 0; i < AppConfig.MAX_HAND; i++) {
            cardViews[i] = new Mover();
        }
        // resetBoard comes last because it resets the seats, piles and deck created above.
        stage = 0;
        animPlaying = false;
        finished2 = true;
        activeSlot = 0;
        roundCount = 0;
        resetBoard();
    }

    // Rates the card in the given hand slot of the active player and stores the result in scores[slot].
    public void scoreMove(int slot) {
        // Adds to scores[slot], which findDiscardIndex zeroes first, and sometimes overwrites it.
        // CARD_COUNT is set to 9000 and WILD_ID to 8000, and both return. A regular card starts
        // from 500 base points. It gains points for taking a card that an opponent who has gone
        // needs, gets 5000 for a pair whose month is on the floor, and loses points for cards that
        // would feed an opponent's set.
        int tileId = this.players[activeSlot].slotIndex[slot];
        int cardId = tileId + 1;
        // suitOf, getBonus and countHandSuit all run before the special-tile checks, so they
        // must accept the CARD_COUNT and WILD_ID values without failing.
        int suit = suitOf(tileId);
        int bonusValue = getBonus(tileId);
        int suitCount = countHandSuit(suit);
        if (tileId == AppConfig.CARD_COUNT) {
            scores[slot] = 9000;
            return;
        }
        if (tileId == AppConfig.WILD_ID) {
            scores[slot] = 8000;
            return;
        }
        // Base points for every regular card; the small fixed values set further down replace it.
        scores[slot] += 500;
        // While the next opponent has gone, a card whose month belongs to a set that an opponent
        // is near gains 100 if it is the set card itself, else 90, and the method returns. For the
        // non-bright sets this also needs the seat after next to hold one of the set's other cards
        // in the matching row.
        if (this.players[(activeSlot + 1) % 3].goCount > 0) {
            if (canFormAnyMeld(20)) {
                // Months 0, 2, 7, 10 and 11 are the months of the bright faces 1, 9, 29, 41 and
                // 45. alreadyBurst records that some seat has captured this month's bright.
                if (suit == 0 || suit == 2 || suit == 7 || suit == 10 || suit == 11) {
                    boolean alreadyBurst = false;
                    if (suit == 0 && isTileInMelds(1)) {
                        alreadyBurst = true;
                    }
                    if (suit == 2 && isTileInMelds(9)) {
                        alreadyBurst = true;
                    }
                    if (suit == 7 && isTileInMelds(29)) {
                        alreadyBurst = true;
                    }
                    if (suit == 10 && isTileInMelds(41)) {
                        alreadyBurst = true;
                    }
                    if (suit == 11 && isTileInMelds(45)) {
                        alreadyBurst = true;
                    }
                    if (!alreadyBurst) {
                        // The bonus applies only when the next player's brightCount is below 2 and
                        // the player after that has a higher brightCount than the active player.
                        if ((this.players[(activeSlot + 1) % 3].brightCount < 2) && (this.players[(activeSlot + 2) % 3].brightCount > this.players[activeSlot].brightCount)) {
                            if (bonusValue == 20) {
                                scores[slot] += 100;
                            } else {
                                scores[slot] += 90;
                            }
                            return;
                        }
                    }
                }
            }
            if (canFormAnyMeld(5)) {
                // Months 1, 3 and 7 hold the animal set faces 5, 13 and 30.
                if (suit == 1 || suit == 3 || suit == 7) {
                    boolean partnerContains = false;
                    if (suit == 1) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 13) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 3) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 7) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 13)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 5 || cardId == 13 || cardId == 30) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(4)) {
                // Months 5, 8 and 9 hold the ribbon faces 22, 34 and 38.
                if (suit == 5 || suit == 8 || suit == 9) {
                    boolean partnerContains = false;
                    if (suit == 5) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 34) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 38)) partnerContains = true;
                    }
                    if (suit == 8) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 22) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 38)) partnerContains = true;
                    }
                    if (suit == 9) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 22) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 34)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 22 || cardId == 34 || cardId == 38) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(3)) {
                // Months 0, 1 and 2 hold the ribbon faces 2, 6 and 10.
                if (suit == 0 || suit == 1 || suit == 2) {
                    boolean partnerContains = false;
                    if (suit == 0) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 6) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 10)) partnerContains = true;
                    }
                    if (suit == 1) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 2) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 10)) partnerContains = true;
                    }
                    if (suit == 2) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 2) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 6)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 2 || cardId == 6 || cardId == 10) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(2)) {
                // Months 3, 4 and 6 hold the ribbon faces 14, 18 and 26.
                if (suit == 3 || suit == 4 || suit == 6) {
                    boolean partnerContains = false;
                    if (suit == 3) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 18) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 26)) partnerContains = true;
                    }
                    if (suit == 4) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 14) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 26)) partnerContains = true;
                    }
                    if (suit == 6) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 5, 14) || hasTileInOtherColumns((activeSlot + 2) % 3, 5, 18)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 14 || cardId == 18 || cardId == 26) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
        }
        // The same checks when the seat after next has gone, reading the next seat's rows instead.
        // The bright branch here adds 100 without returning, so the later rules still apply.
        if (this.players[(activeSlot + 2) % 3].goCount > 0) {
            if (canFormAnyMeld(20)) {
                if (suit == 0 || suit == 2 || suit == 7 || suit == 10 || suit == 11) {
                    boolean alreadyBurst = false;
                    if (suit == 0 && isTileInMelds(1)) {
                        alreadyBurst = true;
                    }
                    if (suit == 2 && isTileInMelds(9)) {
                        alreadyBurst = true;
                    }
                    if (suit == 7 && isTileInMelds(29)) {
                        alreadyBurst = true;
                    }
                    if (suit == 10 && isTileInMelds(41)) {
                        alreadyBurst = true;
                    }
                    if (suit == 11 && isTileInMelds(45)) {
                        alreadyBurst = true;
                    }
                    if (!alreadyBurst) {
                        if ((this.players[(activeSlot + 2) % 3].brightCount < 2) && (this.players[(activeSlot + 1) % 3].brightCount > this.players[activeSlot].brightCount)) {
                            scores[slot] += 100;
                        }
                    }
                }
            }
            if (canFormAnyMeld(5)) {
                if (suit == 1 || suit == 3 || suit == 7) {
                    boolean partnerContains = false;
                    if (suit == 1) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 10, 13) || hasTileInOtherColumns((activeSlot + 1) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 3) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 1) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 7) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 1) % 3, 10, 13)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 5 || cardId == 13 || cardId == 30) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(4)) {
                if (suit == 5 || suit == 8 || suit == 9) {
                    boolean partnerContains = false;
                    if (suit == 5) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 34) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 38)) partnerContains = true;
                    }
                    if (suit == 8) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 22) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 38)) partnerContains = true;
                    }
                    if (suit == 9) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 22) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 34)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 22 || cardId == 34 || cardId == 38) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(3)) {
                if (suit == 0 || suit == 1 || suit == 2) {
                    boolean partnerContains = false;
                    if (suit == 0) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 6) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 10)) partnerContains = true;
                    }
                    if (suit == 1) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 2) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 10)) partnerContains = true;
                    }
                    if (suit == 2) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 2) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 6)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 2 || cardId == 6 || cardId == 10) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
            if (canFormAnyMeld(2)) {
                if (suit == 3 || suit == 4 || suit == 6) {
                    boolean partnerContains = false;
                    if (suit == 3) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 18) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 26)) partnerContains = true;
                    }
                    if (suit == 4) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 14) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 26)) partnerContains = true;
                    }
                    if (suit == 6) {
                        if (hasTileInOtherColumns((activeSlot + 1) % 3, 5, 14) || hasTileInOtherColumns((activeSlot + 1) % 3, 5, 18)) partnerContains = true;
                    }
                    if (partnerContains) {
                        if (cardId == 14 || cardId == 18 || cardId == 26) {
                            scores[slot] += 100;
                        } else {
                            scores[slot] += 90;
                        }
                        return;
                    }
                }
            }
        }
        // Two cards of a month in hand with that month on the floor replace the score with 5000
        // and return.
        if (suitCount == 2) {
            if (containsTileValue(suit)) {
                scores[slot] = 5000;
                return;
            }
            // Otherwise a plain pair gains 10, except for faces 33, 42 and 48.
            if (cardId != 33 && cardId != 42 && cardId != 48) {
                scores[slot] += 10;
            }
        }
        // Three cards of a month in hand gain 100 when lastTurn is above 1.
        if (suitCount == 3 && lastTurn > 1) {
            scores[slot] += 100;
        }
        // Defensive penalties for bright months. When both opponents are near brights, a lone card
        // of the month is set to 3 and returns; otherwise the bright itself, or a companion card
        // whose bright is not in hand, loses 60. Example: face 9 with both opponents near brights
        // and a second card of month 2 in hand loses 60.
        if (suit == 0 || suit == 2 || suit == 7 || suit == 10 || suit == 11) {
            boolean alreadyBurst = false;
            if (suit == 0 && isTileInMelds(1)) alreadyBurst = true;
            if (suit == 2 && isTileInMelds(9)) alreadyBurst = true;
            if (suit == 7 && isTileInMelds(29)) alreadyBurst = true;
            if (suit == 10 && isTileInMelds(41)) alreadyBurst = true;
            if (suit == 11 && isTileInMelds(45)) alreadyBurst = true;
            if (!alreadyBurst) {
                if (canFormAnyMeldAlt(20)) {
                    if (suitCount == 1) {
                        scores[slot] = 3;
                        return;
                    }
                    if (cardId == 1 || cardId == 9 || cardId == 29 || cardId == 41 || cardId == 45) {
                        scores[slot] -= 60;
                    } else {
                        boolean partnerHas = false;
                        if (suit == 0 && isTileInHand(1)) partnerHas = true;
                        if (suit == 2 && isTileInHand(9)) partnerHas = true;
                        if (suit == 7 && isTileInHand(29)) partnerHas = true;
                        if (suit == 10 && isTileInHand(41)) partnerHas = true;
                        if (suit == 11 && isTileInHand(45)) partnerHas = true;
                        if (!partnerHas) {
                            scores[slot] -= 60;
                        }
                    }
                    return;
                } else {
                    // When the opponents are not both near brights, the card loses 40 or 30 if one
                    // of them is. The bright or an unpaired companion loses 65 more when the
                    // active seat itself reaches two brights.
                    if (canFormAnyMeld(20)) {
                        if (cardId == 1 || cardId == 9 || cardId == 29 || cardId == 41 || cardId == 45) {
                            scores[slot] -= 40;
                        } else {
                            scores[slot] -= 30;
                        }
                    }
                    if (hasCombo(activeSlot, 20)) {
                        if (cardId == 1 || cardId == 9 || cardId == 29 || cardId == 41 || cardId == 45) {
                            scores[slot] -= 65;
                        } else {
                            boolean partnerHas = false;
                            if (suit == 0 && isTileInHand(1)) partnerHas = true;
                            if (suit == 2 && isTileInHand(9)) partnerHas = true;
                            if (suit == 7 && isTileInHand(29)) partnerHas = true;
                            if (suit == 10 && isTileInHand(41)) partnerHas = true;
                            if (suit == 11 && isTileInHand(45)) partnerHas = true;
                            if (!partnerHas) {
                                scores[slot] -= 65;
                            }
                        }
                    }
                    // This penalty is applied when the active player's brightCount is 0 or above 1.
                    // It is not applied only when brightCount is exactly 1.
                    if (this.players[activeSlot].brightCount == 0 || this.players[activeSlot].brightCount > 1) {
                        scores[slot] -= 65;
                    }
                }
            }
        }
        // The same pattern for the animal set months with losses of 70; a lone card is set to 2.
        if (suit == 1 || suit == 3 || suit == 7) {
            boolean alreadyBurst = false;
            if (suit == 1 && isTileInMelds(5)) alreadyBurst = true;
            if (suit == 3 && isTileInMelds(13)) alreadyBurst = true;
            if (suit == 7 && isTileInMelds(30)) alreadyBurst = true;
            if (!alreadyBurst) {
                if (canFormAnyMeldAlt(5)) {
                    if (suitCount == 1) {
                        scores[slot] = 2;
                        return;
                    }
                    if (cardId == 5 || cardId == 13 || cardId == 30) {
                        scores[slot] -= 70;
                    } else {
                        boolean partnerHas = false;
                        if (suit == 1 && isTileInHand(5)) partnerHas = true;
                        if (suit == 3 && isTileInHand(13)) partnerHas = true;
                        if (suit == 7 && isTileInHand(30)) partnerHas = true;
                        if (!partnerHas) {
                            scores[slot] -= 70;
                        }
                    }
                    return;
                } else {
                    if (canFormAnyMeld(5)) {
                        if (cardId == 5 || cardId == 13 || cardId == 30) {
                            scores[slot] -= 40;
                        } else {
                            scores[slot] -= 30;
                        }
                    }
                    if (hasCombo(activeSlot, 5)) {
                        if (cardId == 5 || cardId == 13 || cardId == 30) {
                            scores[slot] -= 70;
                        } else {
                            boolean partnerHas = false;
                            if (suit == 1 && isTileInHand(5)) partnerHas = true;
                            if (suit == 3 && isTileInHand(13)) partnerHas = true;
                            if (suit == 7 && isTileInHand(30)) partnerHas = true;
                            if (!partnerHas) {
                                scores[slot] -= 70;
                            }
                        }
                    }
                }
            }
        }
        // The same for months 5, 8 and 9 with losses of 50; a lone card is set to 4.
        if (suit == 5 || suit == 8 || suit == 9) {
            boolean alreadyBurst = false;
            if (suit == 5 && isTileInMelds(22)) alreadyBurst = true;
            if (suit == 8 && isTileInMelds(34)) alreadyBurst = true;
            if (suit == 9 && isTileInMelds(38)) alreadyBurst = true;
            if (!alreadyBurst) {
                if (canFormAnyMeldAlt(4)) {
                    if (suitCount == 1) {
                        scores[slot] = 4;
                        return;
                    }
                    if (cardId == 22 || cardId == 34 || cardId == 38) {
                        scores[slot] -= 50;
                    } else {
                        boolean partnerHas = false;
                        if (suit == 5 && isTileInHand(22)) partnerHas = true;
                        if (suit == 8 && isTileInHand(34)) partnerHas = true;
                        if (suit == 9 && isTileInHand(38)) partnerHas = true;
                        if (!partnerHas) {
                            scores[slot] -= 50;
                        }
                    }
                    return;
                } else {
                    if (canFormAnyMeld(4)) {
                        if (cardId == 22 || cardId == 34 || cardId == 38) {
                            scores[slot] -= 40;
                        } else {
                            scores[slot] -= 30;
                        }
                    }
                    if (hasCombo(activeSlot, 4)) {
                        if (cardId == 22 || cardId == 34 || cardId == 38) {
                            scores[slot] -= 50;
                        } else {
                            boolean partnerHas = false;
                            if (suit == 5 && isTileInHand(22)) partnerHas = true;
                            if (suit == 8 && isTileInHand(34)) partnerHas = true;
                            if (suit == 9 && isTileInHand(38)) partnerHas = true;
                            if (!partnerHas) {
                                scores[slot] -= 50;
                            }
                        }
                    }
                }
            }
        }
        // The same for months 0, 1 and 2 with losses of 50; a lone card is set to 4.
        if (suit == 0 || suit == 1 || suit == 2) {
            boolean alreadyBurst = false;
            if (suit == 0 && isTileInMelds(2)) alreadyBurst = true;
            if (suit == 1 && isTileInMelds(6)) alreadyBurst = true;
            if (suit == 2 && isTileInMelds(10)) alreadyBurst = true;
            if (!alreadyBurst) {
                if (canFormAnyMeldAlt(3)) {
                    if (suitCount == 1) {
                        scores[slot] = 4;
                        return;
                    }
                    if (cardId == 2 || cardId == 6 || cardId == 10) {
                        scores[slot] -= 50;
                    } else {
                        boolean partnerHas = false;
                        if (suit == 0 && isTileInHand(2)) partnerHas = true;
                        if (suit == 1 && isTileInHand(6)) partnerHas = true;
                        if (suit == 2 && isTileInHand(10)) partnerHas = true;
                        if (!partnerHas) {
                            scores[slot] -= 50;
                        }
                    }
                    return;
                } else {
                    if (canFormAnyMeld(3)) {
                        if (cardId == 2 || cardId == 6 || cardId == 10) {
                            scores[slot] -= 40;
                        } else {
                            scores[slot] -= 30;
                        }
                    }
                    if (hasCombo(activeSlot, 3)) {
                        if (cardId == 2 || cardId == 6 || cardId == 10) {
                            scores[slot] -= 50;
                        } else {
                            boolean partnerHas = false;
                            if (suit == 0 && isTileInHand(2)) partnerHas = true;
                            if (suit == 1 && isTileInHand(6)) partnerHas = true;
                            if (suit == 2 && isTileInHand(10)) partnerHas = true;
                            if (!partnerHas) {
                                scores[slot] -= 50;
                            }
                        }
                    }
                }
            }
        }
        // The same for months 3, 4 and 6 with losses of 50; a lone card is set to 4.
        if (suit == 3 || suit == 4 || suit == 6) {
            boolean alreadyBurst = false;
            if (suit == 3 && isTileInMelds(14)) alreadyBurst = true;
            if (suit == 4 && isTileInMelds(18)) alreadyBurst = true;
            if (suit == 6 && isTileInMelds(26)) alreadyBurst = true;
            if (!alreadyBurst) {
                if (canFormAnyMeldAlt(2)) {
                    if (suitCount == 1) {
                        scores[slot] = 4;
                        return;
                    }
                    if (cardId == 14 || cardId == 18 || cardId == 26) {
                        scores[slot] -= 50;
                    } else {
                        boolean partnerHas = false;
                        if (suit == 3 && isTileInHand(14)) partnerHas = true;
                        if (suit == 4 && isTileInHand(18)) partnerHas = true;
                        if (suit == 6 && isTileInHand(26)) partnerHas = true;
                        if (!partnerHas) {
                            scores[slot] -= 50;
                        }
                    }
                    return;
                } else {
                    if (canFormAnyMeld(2)) {
                        if (cardId == 14 || cardId == 18 || cardId == 26) {
                            scores[slot] -= 40;
                        } else {
                            scores[slot] -= 30;
                        }
                    }
                    if (hasCombo(activeSlot, 2)) {
                        if (cardId == 14 || cardId == 18 || cardId == 26) {
                            scores[slot] -= 50;
                        } else {
                            boolean partnerHas = false;
                            if (suit == 3 && isTileInHand(14)) partnerHas = true;
                            if (suit == 4 && isTileInHand(18)) partnerHas = true;
                            if (suit == 6 && isTileInHand(26)) partnerHas = true;
                            if (!partnerHas) {
                                scores[slot] -= 50;
                            }
                        }
                    }
                }
            }
        }
        // Faces 33, 42 and 48 always lose 45. Other cards of months 8, 10 and 11 lose 45 while
        // that month's double junk card (id 32, 41 or 47) is in no seat's junk row.
        if (cardId == 33 || cardId == 42 || cardId == 48) {
            scores[slot] -= 45;
        } else {
            if (suit == 8) {
                boolean found = false;
                // Only the first junkCount entries of each player's junkCards are scanned. With
                // junkCount 0, nothing is found and the penalty applies.
                for (int p = 0; p < 3; p++) {
                    for (int c = 0; c < this.players[p].junkCount; c++) {
                        if (this.players[p].junkCards[c] == 32) {
                            found = true;
                            break;
                        }
                    }
                    if (found) break;
                }
                if (!found) {
                    scores[slot] -= 45;
                }
            }
            if (suit == 10) {
                boolean found = false;
                for (int p = 0; p < 3; p++) {
                    for (int c = 0; c < this.players[p].junkCount; c++) {
                        if (this.players[p].junkCards[c] == 41) {
                            found = true;
                            break;
                        }
                    }
                    if (found) break;
                }
                if (!found) {
                    scores[slot] -= 45;
                }
            }
            if (suit == 11) {
                boolean found = false;
                for (int p = 0; p < 3; p++) {
                    for (int c = 0; c < this.players[p].junkCount; c++) {
                        if (this.players[p].junkCards[c] == 47) {
                            found = true;
                            break;
                        }
                    }
                    if (found) break;
                }
                if (!found) {
                    scores[slot] -= 45;
                }
            }
        }
        // Small bonuses by kind: 4 for animals and 2 for ribbons.
        if (bonusValue == 10) {
            scores[slot] += 4;
        }
        if (bonusValue == 5) {
            scores[slot] += 2;
        }
    }

	public int reserveCount;
	{
		// Instance initializers run with the field initializers in textual order before the
		// constructor body, so this replaces the array from the declaration with another
		// five-entry array.
		scoreTable = new int[5];
	}
	

	// Adds heuristic points to scores[candidate] for the active player's tile at that hand position,
	// comparing it with the top tiles of the piles on the table.
	public void scoreDiscard(int candidate) {
		// Runs after scoreMove for the same position and adds to whatever it left, though some
		// branches overwrite the value with 1 or 4. The sections below look at floor piles of the
		// discard's month in turn: goes by the active seat, goes by an opponent, pairs, large
		// piles, each set group, hand counts, card kinds and stacked piles.
		int discardIndex = players[activeSlot].slotIndex[candidate];
		int discardFace = discardIndex + 1;
		int discardBonus = getBonus(discardIndex);
		int discardSuit = suitOf(discardIndex);
		int discardSuitCount = countHandSuit(discardSuit);
		// When the active seat has gone, the first pile of the discard's month decides the points
		// and ends the method. A stacked pile adds 50. A bright, animal or ribbon on either card
		// adds 10 once the seat holds 2, 4 or 4 of that kind, and zero-kind cards add 10 or 15.
		// Example: a zero-kind discard of month 8 onto a two-card pile starting with face 33 adds
		// 50 + 10 + 15 = 75.
		if (players[activeSlot].goCount > 0) {
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int top = slots[s].items.get(0);
				int pileFace = top + 1;
				if (suitOf(top) != discardSuit)
					continue;
				int pilePoints = getBonus(top);
				if (slots[s].getItemCount() > 1)
					scores[candidate] = scores[candidate] + 50;
				if (players[activeSlot].brightCount > 1 && (discardBonus == 20 || pilePoints == 20))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].animalCount > 3 && (discardBonus == 10 || pilePoints == 10))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].ribbonCount > 3 && (discardBonus == 5 || pilePoints == 5))
					scores[candidate] = scores[candidate] + 10;
				if (discardBonus == 0) {
					if (discardFace == 33 || discardFace == 42 || discardFace == 48)
						scores[candidate] = scores[candidate] + 15;
					else
						scores[candidate] = scores[candidate] + 10;
				}
				if (pilePoints == 0) {
					if (pileFace == 33 || pileFace == 42 || pileFace == 48)
						scores[candidate] = scores[candidate] + 15;
					else
						scores[candidate] = scores[candidate] + 10;
				}
				// the first pile of the same suit decides the whole score
				return;
			}
		}
		// When an opponent has gone, every pile of the month adds 10 for each bright face on the
		// pile or the discard, provided the seat does not hold exactly one bright, plus the
		// zero-kind points. Nothing returns here.
		if (players[((activeSlot + 1) % 3)].goCount > 0 || players[((activeSlot + 2) % 3)].goCount > 0) {
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int top = slots[s].items.get(0);
				int pileFace = top + 1;
				if (suitOf(top) != discardSuit)
					continue;
				int pilePoints = getBonus(top);
				if (players[activeSlot].brightCount != 1 && (pileFace == 1 || pileFace == 9 || pileFace == 29 || pileFace == 41 || pileFace == 45))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].brightCount != 1 && (discardFace == 1 || discardFace == 9 || discardFace == 29 || discardFace == 41 || discardFace == 45))
					scores[candidate] = scores[candidate] + 10;
				// The bonus-zero points apply only when junkValue is outside 6 to 8 inclusive.
				if (players[(activeSlot)].junkValue < 6 || players[(activeSlot)].junkValue > 8) {
					if (discardBonus == 0) {
						if (discardFace == 33 || discardFace == 42 || discardFace == 48)
							scores[candidate] = scores[candidate] + 15;
						else
							scores[candidate] = scores[candidate] + 10;
					}
					if (pilePoints == 0) {
						if (pileFace == 33 || pileFace == 42 || pileFace == 48)
							scores[candidate] = scores[candidate] + 15;
						else
							scores[candidate] = scores[candidate] + 10;
					}
				}
			}
		}
		// Two cards in hand and two piles of the month give 5 and end the method.
		if (discardSuitCount == 2 && countPilesWithSuit(discardSuit) == 2) {
			scores[candidate] = scores[candidate] + 5;
			return;
		}
		// Piles of three or more cards of the discard's month are weighed by the opponents' junk
		// counts.
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() > 2 && suitOf(slots[s].items.get(0)) == discardSuit) {
				// With fewer than two groups, both opponents need a nonzero junkCount for play to
				// go on; otherwise the score is overwritten with 1, dropping everything added so
				// far.
				if (groupCount < 2) {
					if (players[((activeSlot + 1) % 3)].junkCount > 0) {
						if (players[((activeSlot + 2) % 3)].junkCount > 0)
							scores[candidate] = scores[candidate] + 10;
						else {
							scores[candidate] = 1;
							return;
						}
					} else {
						scores[candidate] = 1;
						return;
					}
				}

				// If neither opponent has any junkCount, the score is overwritten with 4 and the
				// method ends; this applies even when the groupCount check above passed.
				if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0) {
					scores[candidate] = 4;
					return;
				} else if (players[((activeSlot + 1) % 3)].junkCount > 0 && players[((activeSlot + 2) % 3)].junkCount > 0) {
					scores[candidate] = scores[candidate] + 10;
					continue;
				} else {
					scores[candidate] = scores[candidate] + 1;
					continue;
				}
			}
		}
		// Bright group, the five bright faces. For each pile of the discard's month, the points
		// depend on whether the pile top is the bright itself (second branch) or another card of a
		// bright month (first branch), and on how close the seat or its opponents are to brights.
		scoreTable[0] = 1;
		scoreTable[1] = 9;
		scoreTable[2] = 29;
		scoreTable[3] = 41;
		scoreTable[4] = 45;

		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			// The pile top is not a bright but shares a bright month with the discard.
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2] && pileFace != scoreTable[3] && pileFace != scoreTable[4]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1) || pileSuit == suitOf(scoreTable[3] - 1) || pileSuit == suitOf(scoreTable[4] - 1))
						&& pileSuit == discardSuit) {
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (hasRunOf(activeSlot, 20)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2] || discardFace == scoreTable[3] || discardFace == scoreTable[4])
							scores[candidate] = scores[candidate] + 105;
					} else if (canFormAnyMeldAlt(20)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2] || discardFace == scoreTable[3] || discardFace == scoreTable[4])
							scores[candidate] = scores[candidate] + 100;
						else
							scores[candidate] = scores[candidate] + 99;
					} else if (canFormAnyMeld(20)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2] || discardFace == scoreTable[3] || discardFace == scoreTable[4])
							scores[candidate] = scores[candidate] + 30;
						else
							scores[candidate] = scores[candidate] + 29;
					} else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 50;
					else
						scores[candidate] = scores[candidate] + 10;
					if (hasCombo(activeSlot, 20))
						if (containsTileValue(discardSuit))
							scores[candidate] = scores[candidate] + 20;
						else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2] || discardFace == scoreTable[3] || discardFace == scoreTable[4])
							scores[candidate] = scores[candidate] + 70;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 5;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else if (hasRunOf(activeSlot, 20))
					scores[candidate] = scores[candidate] + 115;
				else if (canFormAnyMeldAlt(20))
					scores[candidate] = scores[candidate] + 110;
				else if (canFormAnyMeld(20))
					scores[candidate] = scores[candidate] + 40;
				else if (discardSuitCount == 2)
					scores[candidate] = scores[candidate] + 50;
				else
					scores[candidate] = scores[candidate] + 10;
				if (hasCombo(activeSlot, 20))
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 80;
			}
		}
		// Animal set group, faces 5, 13 and 30, with the same structure and its own weights.
		scoreTable[0] = 5;
		scoreTable[1] = 13;
		scoreTable[2] = 30;
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1)) && pileSuit == discardSuit) {
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (hasRunOf(activeSlot, 5)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 115;
					} else if (canFormAnyMeldAlt(5)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 110;
						else
							scores[candidate] = scores[candidate] + 109;
					} else if (canFormAnyMeld(5)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 25;
						else
							scores[candidate] = scores[candidate] + 24;
					} else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 40;
					else
						scores[candidate] = scores[candidate] + 10;
					if (hasCombo(activeSlot, 5))
						if (containsTileValue(discardSuit))
							scores[candidate] = scores[candidate] + 20;
						else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 80;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 3;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else if (hasRunOf(activeSlot, 5))
					scores[candidate] = scores[candidate] + 125;
				else if (canFormAnyMeldAlt(5))
					scores[candidate] = scores[candidate] + 120;
				else if (canFormAnyMeld(5))
					scores[candidate] = scores[candidate] + 35;
				else if (discardSuitCount == 2)
					scores[candidate] = scores[candidate] + 40;
				else
					scores[candidate] = scores[candidate] + 10;
				if (hasCombo(activeSlot, 5))
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 90;
			}
		}

		// Ribbon group of faces 22, 34 and 38.
		scoreTable[0] = 22;
		scoreTable[1] = 34;
		scoreTable[2] = 38;

		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1)) && pileSuit == discardSuit) {
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (hasRunOf(activeSlot, 4)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 95;
					} else if (canFormAnyMeldAlt(4)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 90;
						else
							scores[candidate] = scores[candidate] + 89;
					} else if (canFormAnyMeld(4)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 25;
						else
							scores[candidate] = scores[candidate] + 24;
					} else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 40;
					else
						scores[candidate] = scores[candidate] + 10;
					if (hasCombo(activeSlot, 4))
						if (containsTileValue(discardSuit))
							scores[candidate] = scores[candidate] + 20;
						else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 60;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 3;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else if (hasRunOf(activeSlot, 4))
					scores[candidate] = scores[candidate] + 105;
				else if (canFormAnyMeldAlt(4))
					scores[candidate] = scores[candidate] + 100;
				else if (canFormAnyMeld(4))
					scores[candidate] = scores[candidate] + 35;
				else if (discardSuitCount == 2)
					scores[candidate] = scores[candidate] + 40;
				else
					scores[candidate] = scores[candidate] + 10;
				if (hasCombo(activeSlot, 4))
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 70;
			}
		}
		// Ribbon group of faces 2, 6 and 10.
		scoreTable[0] = 2;
		scoreTable[1] = 6;
		scoreTable[2] = 10;
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1)) && pileSuit == discardSuit) {
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (hasRunOf(activeSlot, 3)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 95;
					} else if (canFormAnyMeldAlt(3)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 90;
						else
							scores[candidate] = scores[candidate] + 89;
					} else if (canFormAnyMeld(3)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 25;
						else
							scores[candidate] = scores[candidate] + 24;
					} else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 40;
					else
						scores[candidate] = scores[candidate] + 10;
					if (hasCombo(activeSlot, 3))
						if (containsTileValue(discardSuit))
							scores[candidate] = scores[candidate] + 20;
						else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 60;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 3;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else if (hasRunOf(activeSlot, 3))
					scores[candidate] = scores[candidate] + 105;
				else if (canFormAnyMeldAlt(3))
					scores[candidate] = scores[candidate] + 100;
				else if (canFormAnyMeld(3))
					scores[candidate] = scores[candidate] + 35;
				else if (discardSuitCount == 2)
					scores[candidate] = scores[candidate] + 40;
				else
					scores[candidate] = scores[candidate] + 10;
				if (hasCombo(activeSlot, 3))
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 70;
			}
		}
		// Ribbon group of faces 14, 18 and 26.
		scoreTable[0] = 14;
		scoreTable[1] = 18;
		scoreTable[2] = 26;
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1)) && pileSuit == discardSuit) {
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (hasRunOf(activeSlot, 2)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 95;
					} else if (canFormAnyMeldAlt(2)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 90;
						else
							scores[candidate] = scores[candidate] + 89;
					} else if (canFormAnyMeld(2)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 25;
						else
							scores[candidate] = scores[candidate] + 24;
					} else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 40;
					else
						scores[candidate] = scores[candidate] + 10;
					if (hasCombo(activeSlot, 2))
						if (containsTileValue(discardSuit))
							scores[candidate] = scores[candidate] + 20;
						else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 60;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 3;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else if (hasRunOf(activeSlot, 2))
					scores[candidate] = scores[candidate] + 105;
				else if (canFormAnyMeldAlt(2))
					scores[candidate] = scores[candidate] + 100;
				else if (canFormAnyMeld(2))
					scores[candidate] = scores[candidate] + 35;
				else if (discardSuitCount == 2)
					scores[candidate] = scores[candidate] + 40;
				else
					scores[candidate] = scores[candidate] + 10;
				if (hasCombo(activeSlot, 2))
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 70;
			}
		}
		// Double junk group, faces 33, 42 and 48, weighed only by floor, hand count and junk
		// checks, with no set-threat checks.
		scoreTable[0] = 33;
		scoreTable[1] = 42;
		scoreTable[2] = 48;
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int top = slots[s].items.get(0);
			int pileFace = top + 1;
			int pileSuit = suitOf(top);
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2]) {
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1)) && pileSuit == discardSuit) {
					if (containsTileValue(discardSuit)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 5;
						else
							scores[candidate] = scores[candidate] + 3;
					} else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].junkCount == 0 || players[((activeSlot + 2) % 3)].junkCount == 0)
							scores[candidate] = scores[candidate] + 2;
					} else if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
						scores[candidate] = scores[candidate] + 60;
					else if (discardSuitCount == 2)
						scores[candidate] = scores[candidate] + 55;
				}
			} else if (pileSuit == discardSuit) {
				if (containsTileValue(discardSuit))
					scores[candidate] = scores[candidate] + 5;
				else if (discardSuitCount == 3) {
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate] = scores[candidate] + 2;
				} else
					scores[candidate] = scores[candidate] + 60;
			}
		}

		// With three same-suit tiles in hand, every same-suit pile adds 20 when both opponents
		// have junkCount, 1 when neither does, and 2 when only one does.
		if (discardSuitCount == 3)
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int pileSuit = suitOf(slots[s].items.get(0));
				if (pileSuit == discardSuit)
					if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].junkCount != 0 && players[((activeSlot + 2) % 3)].junkCount != 0)
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 2;
			}
		// Two cards in hand: a single pile of the month adds 20, and two piles add 3.
		if (discardSuitCount == 2) {
			int matchSlot = 0;
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int pileSuit = suitOf(slots[s].items.get(0));
				if (pileSuit == discardSuit)
					++matchSlot;
			}
			if (matchSlot == 1)
				scores[candidate] = scores[candidate] + 20;
			if (matchSlot == 2)
				scores[candidate] = scores[candidate] + 3;
		}
		// For each pile of the month, kind points for the discard or the pile top: 4 for a bright,
		// 1 for an animal, 2 for a ribbon and 3 for a zero-kind card. A condition met by either
		// card counts once.
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int pileSuit = suitOf(slots[s].items.get(0));
			int pileBonus2 = getBonus(slots[s].items.get(0));
			if (pileSuit != discardSuit)
				continue;
			if (discardBonus == 20 || pileBonus2 == 20)
				scores[candidate] = scores[candidate] + 4;
			if (discardBonus == 10 || pileBonus2 == 10)
				scores[candidate]++;
			if (discardBonus == 5 || pileBonus2 == 5)
				scores[candidate] = scores[candidate] + 2;
			if (discardBonus == 0 || pileBonus2 == 0)
				scores[candidate] = scores[candidate] + 3;
		}
		int orangeValue = getBonus(discardIndex);
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int pileSuit = suitOf(slots[s].items.get(0));
			int pileBonus = getBonus(slots[s].items.get(0));
			if (pileSuit != discardSuit)
				continue;
			// Zero-bonus tiles add 4 each, for the discard and for the pile top, only while
			// junkValue is below 6.
			if (players[activeSlot].junkValue < 6) {
				if (orangeValue == 0)
					scores[candidate] = scores[candidate] + 4;
				if (pileBonus == 0)
					scores[candidate] = scores[candidate] + 4;
			}
			// A seat without brights gains 5 more for a bright on either card.
			if (players[activeSlot].brightCount == 0 && (orangeValue == 20 || pileBonus == 20))
				scores[candidate] = scores[candidate] + 5;
		}
		orangeValue = getBonus(discardIndex);
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int pileSuit = suitOf(slots[s].items.get(0));
			int pileBonus = getBonus(slots[s].items.get(0));
			if (pileSuit != discardSuit)
				continue;
			// Zero-bonus pile tops add 3 when junkValue is above 8 and 2 otherwise, so the 6 to
			// 8 range is treated like the low range here.
			if (pileBonus == 0) {
				if (players[activeSlot].junkValue > 8)
					scores[candidate] = scores[candidate] + 3;
				else
					scores[candidate] = scores[candidate] + 2;
			}
			// A bright pile top adds 3 when the seat holds two or more brights, else 2; animal and
			// ribbon tops add 1 once the seat holds four of that kind.
			if (pileBonus == 20)
				if (players[activeSlot].brightCount > 1)
					scores[candidate] = scores[candidate] + 3;
				else
					scores[candidate] = scores[candidate] + 2;
			if (pileBonus == 10 && players[activeSlot].animalCount > 3)
				scores[candidate]++;
			if (pileBonus == 5 && players[activeSlot].ribbonCount > 3)
				scores[candidate]++;
		}
		// Every pile of two or more cards adds points whatever its month: 1 with no junk on either
		// opponent, 10 with junk on both, 2 otherwise.
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 1)
				continue;
			if (players[((activeSlot + 1) % 3)].junkCount == 0 && players[((activeSlot + 2) % 3)].junkCount == 0)
				scores[candidate]++;
			else if (players[((activeSlot + 1) % 3)].junkCount != 0 && players[((activeSlot + 2) % 3)].junkCount != 0)
				scores[candidate] = scores[candidate] + 10;
			else
				scores[candidate] = scores[candidate] + 2;
		}
	}

    /**
     * Seat that won or leads the round. Dealing starts with the seat after it, resolveTurn gives
     * it the first turn, clearedCount counts its turns, and the payouts read its streak.
     */
    public int lastPlayer;

    // ==================== Pending choice state ====================
    public int secondSlot;
    /**
     * Top card of the second offered pile, shown by the choice screen next to firstChoiceCard.
     */
    public int secondChoiceCard;
    public boolean touched;

    /**
     * Advances every move in flight once and delivers the ones that stopped. A pile gets the card
     * appended, a hand position gets it written, and a captured row gets it at the row's current
     * count, followed by a score update for that seat. Stopped moves are then removed and their
     * movers freed, and an empty list sets host.started and a 255 ms delay.
     */
    public void processQueue() {
        // Movers with index -1 are skipped here.
        for (int q = animationList.size() - 1; q >= 0; q--) {
            Mover wo = animationList.get(q);
            if (wo == null) continue;
            if (wo.index < 0) continue;
            wo.advance();
            if (wo.isStopped()) {
                // Read here as the destination code, the seat or pile index, and the hand
                // position.
                int dest = wo.sourceId;
                int pos = wo.kind;
                int playerIdx = wo.level;
                if (dest == AppConfig.MODE_TWO) {
                    // The landing sound depends on whether the pile already held cards.
                    playSound(slots[pos].getItemCount() > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                    slots[pos].items.add(wo.index);
                    slots[pos].shrinkSpacing();

                } else if (dest == AppConfig.MODE_THREE) {
                    players[pos].slotIndex[playerIdx] = wo.index;

                    if (pos == 0) {
                        // Lay out the hand buttons for six or seven cards
                        if (players[0].slotIndex[6] < 0) {
                            buttonRects[5].set((int) (1770 * scale2), (int) (1209 * scale2), (int) (1950 * scale2), (int) (1419 * scale2));
                            buttonRects[4].set((int) (1983 * scale2), (int) (1209 * scale2), (int) (2163 * scale2), (int) (1419 * scale2));
                            buttonRects[3].set((int) (2196 * scale2), (int) (1209 * scale2), (int) (2376 * scale2), (int) (1419 * scale2));
                        } else {
                            buttonRects[6].set((int) (1716 * scale2), (int) (1209 * scale2), (int) (1896 * scale2), (int) (1419 * scale2));
                            buttonRects[5].set((int) (1884 * scale2), (int) (1209 * scale2), (int) (2064 * scale2), (int) (1419 * scale2));
                            buttonRects[4].set((int) (2052 * scale2), (int) (1209 * scale2), (int) (2232 * scale2), (int) (1419 * scale2));
                            buttonRects[3].set((int) (2220 * scale2), (int) (1209 * scale2), (int) (2400 * scale2), (int) (1419 * scale2));
                        }
                    }
                    if (effects) players[pos].fitRowHeight();
                } else {
                    if (dest == AppConfig.MODE_SEVEN) {
                        playSound(players[pos].brightCount > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].brightCards[players[pos].brightCount] = wo.index;
                        players[pos].compactLineStarts();
                    } else if (dest == AppConfig.MODE_SIX) {
                        playSound(players[pos].animalCount > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].animalCards[players[pos].animalCount] = wo.index;
                        players[pos].fitSpacingY(pos);
                    } else if (dest == AppConfig.MODE_FIVE) {
                        playSound(players[pos].ribbonCount > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].ribbonCards[players[pos].ribbonCount] = wo.index;
                        players[pos].fitSpacingX(pos);
                    } else if (dest == AppConfig.MODE_FOUR) {
                        // hovered marks card 32 landing in seat 0's junk row; other steps, such as
                        // flushPiles and collectScore, clear it.
                        if (pos == 0 && wo.index == 32)
                            hovered = true;
                        playSound(players[pos].junkCount > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].junkCards[players[pos].junkCount] = wo.index;
                        players[pos].fitLineHeight(pos);

                    } else {
                        // Unknown destinations are skipped without a score update.
                        continue;
                    }
                    // Each captured card recomputes the seat's score, so the stored total always
                    // includes goes the way setBonusScore adds them.
                    setBonusScore(pos, computeScore(pos));
                }

            }

        }
        // Removal runs backwards, so removing an entry never shifts entries not yet visited.
        for (int q = animationList.size() - 1; q >= 0; q--) {
            Mover wo = animationList.get(q);
            if (wo.isStopped()) {
                animationList.remove(q);
                wo.idle = true;
                wo.index = -1;
            }

        }
        // host.started set again tells the host that no moves remain; addAnimation clears it.
        if (animationList.size() == 0) {
            host.started = true;
            host.delayMs = 255;
        }

    }

    public void clearHistory() {
        discardList.clear();
    }


    /**
     * Deals four cards to hand positions 3 to 6 of one seat per call. The seat is (lastPlayer +
     * groupCount + 1) modulo MIN_PLAYERS, so dealing starts after lastPlayer; with three seats and
     * lastPlayer 2 the order is 0, 1, 2. Code 3 repeats the step until every seat is served, then
     * groupCount resets and code 4 deals the last floor cards.
     */
    public void dealExtra() //추가 패 2장 내기
    {
        int lastPlayer2 = lastPlayer + groupCount;
        activeSlot = (lastPlayer2 + 1) % AppConfig.MIN_PLAYERS;
        groupCount += 1;
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 3, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 4, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 5, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 6, AppConfig.LAYOUT_WIDTH_A, false);

        int message2;
        if (groupCount >= AppConfig.MIN_PLAYERS) {
            groupCount = 0;
            message2 = 4;
        } else
            message2 = 3;
        sendDelayedMessage(message2, AppConfig.MIN_BET, 0);
        playSound(SoundManager.soundSlot2);
    }

    /**
     * Places three deck cards on floor piles 0 to 2 between the two hand rounds, then code 3
     * starts dealExtra.
     */
    public void dealInitial() {
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 0, 1, AppConfig.LAYOUT_WIDTH_G, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 1, 1, AppConfig.LAYOUT_WIDTH_G, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 2, 1, AppConfig.LAYOUT_WIDTH_G, false);
        sendDelayedMessage(3, AppConfig.MIN_BET, 0);
        playSound(SoundManager.soundSlot2);
    }

    /**
     * First hand round: three cards to positions 0 to 2 of one seat per call, in the same seat
     * order as dealExtra. Code 1 repeats the step until all seats have their cards, then code 2
     * follows.
     */
    public void dealRound() {
        int lastPlayer2 = lastPlayer + groupCount;
        activeSlot = (lastPlayer2 + 1) % AppConfig.MIN_PLAYERS;
        groupCount += 1;
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 0, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 1, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 2, AppConfig.LAYOUT_WIDTH_A, false);

        int message2;
        if (groupCount >= AppConfig.MIN_PLAYERS) {
            groupCount = 0;
            message2 = 2;
        } else
            message2 = 1;
        sendDelayedMessage(message2, AppConfig.MIN_BET, 0);
        playSound(SoundManager.soundSlot2);
    }

    /**
     * Starts a round with the host's settings and posts code 77, which resetTurn turns into a
     * fresh deal.
     */
    public void beginGame() {

        doubleStake = true;

        animPlaying = false;
        finished2 = true;


        hasChanged = true;
        fastMode = host.fastMode;
        effects = host.effects;
        sendDelayedMessage(77, 100, 0);
    }

    /**
     * The computer's play: the highest-rated hand position goes to playTile.
     */
    public void playBestTile() {
        int idx = findDiscardIndex();
        playTile(idx);
    }

    /**
     * Handled for code 12. It waits for moves, then loadResources scores the seat.
     */
    public void loadRound() {
        if (animationList.size() > 0) {
            sendDelayedMessage(12, 100, 0);
            return;
        }
        loadResources();
    }

    /**
     * Collects one locked pile per call. Every card, from the last item down, moves to the active
     * seat's row for its kind, the pile is reset, and code 11 calls this step again. With no
     * locked pile left, each pending lastIndex takes the last junk card of each opponent, again
     * one per call. When none remain, code 12 moves on to loadResources.
     */
    public void flushPiles() {
        for (int n1 = 0; n1 < AppConfig.HAND_SIZE; n1++) {
            int i = 0;
            try {
                int n2 = slots[n1].getItemCount();
                // Empty or unlocked piles stay on the floor.
                if (n2 <= 0 || !slots[n1].locked) continue;
                n2--;
                while (n2 >= 0) {
                    i = slots[n1].items.get(n2);
                    int kindCode = getBonus(i);
                    slots[n1].items.remove(n2);
                    // getBonus decides the row: 20 bright, 10 animal, 5 ribbon, anything else
                    // junk. level is the row's count at the time the move is queued.
                    int dest = 0;
                    int level = 0;
                    if (kindCode == 20) {
                        dest = AppConfig.MODE_SEVEN;
                        level = players[activeSlot].brightCount;
                    } else if (kindCode == 10) {
                        dest = AppConfig.MODE_SIX;
                        level = players[activeSlot].animalCount;
                    } else if (kindCode == 5) {
                        dest = AppConfig.MODE_FIVE;
                        level = players[activeSlot].ribbonCount;
                    } else {
                        dest = AppConfig.MODE_FOUR;
                        level = players[activeSlot].junkCount;
                    }
                    addAnimation(i, AppConfig.MODE_TWO, n1, n2, dest, activeSlot, level, AppConfig.LAYOUT_WIDTH_C, true, false);
                    --n2;
                }
                slots[n1].reset();
                sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
                return;

            } catch (Exception e) {
                break;
            }
        }


        int lastIndex2 = players[activeSlot].lastIndex;
        if (lastIndex2 > 0) {
            players[activeSlot].lastIndex = lastIndex2 - 1;
            int opponentSlot;
            int opponentSlot2;
            opponentSlot = (activeSlot + 1) % AppConfig.MIN_PLAYERS;

            int ii = 0;
            // The last card of the opponent's junk row is removed and its score recomputed before
            // the move is queued.
            int charTotal2 = players[opponentSlot].junkCount;

            if (charTotal2 > 0) {

                ii = charTotal2 - 1;
                players[opponentSlot].junkCount = ii;
                ii = players[opponentSlot].junkCards[ii];
                players[opponentSlot].junkCards[charTotal2 - 1] = -1;
                players[opponentSlot].fitLineHeight(opponentSlot);
                setBonusScore(opponentSlot, computeScore(opponentSlot));
                // Card 32 goes to the opponent's own animal row instead of to the active seat.
                if (ii == 32) {

                    hovered = false;
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot, charTotal2 - 1, AppConfig.MODE_SIX, opponentSlot, players[opponentSlot].animalCount, AppConfig.LAYOUT_WIDTH_F, true);

                } else {
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot, charTotal2 - 1, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].junkCount, AppConfig.LAYOUT_WIDTH_F, true);


                }


            }
            opponentSlot2 = (activeSlot + 2) % AppConfig.MIN_PLAYERS;
            ii = 0;
            charTotal2 = players[opponentSlot2].junkCount;
            if (charTotal2 > 0) {
                ii = charTotal2 - 1;
                players[opponentSlot2].junkCount = ii;
                ii = players[opponentSlot2].junkCards[ii];
                players[opponentSlot2].junkCards[charTotal2 - 1] = -1;
                players[opponentSlot2].fitLineHeight(opponentSlot2);
                setBonusScore(opponentSlot2, computeScore(opponentSlot2));
                if (ii == 32) {
                    hovered = false;
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot2, charTotal2 - 1, AppConfig.MODE_SIX, opponentSlot2, players[opponentSlot2].animalCount, AppConfig.LAYOUT_WIDTH_F, true);

                } else
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot2, charTotal2 - 1, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].junkCount, AppConfig.LAYOUT_WIDTH_F, true);


            }
            // Code 11 comes back here to spend any remaining lastIndex.
            sendDelayedMessage(11, 10, 0);
        } else
            sendDelayedMessage(12, AppConfig.PENALTY_SCORE, 0);
    }

    /**
     * Handled for code 10. It waits for moves, then draws the turn's deck card.
     */
    public void confirmDraw() {
        if (animationList.size() > 0) {
            sendDelayedMessage(10, 100, 0);
            return;
        }
        shuffleDeck();
        host.renderFrame();
    }

    /**
     * Handled for code 15. It waits for moves, then places the drawn card.
     */
    public void requestDeal() {
        if (animationList.size() > 0) {
            sendDelayedMessage(15, 100, 0);
            return;
        }
        playTurn();
    }

    /**
     * Handled for code 11. It waits for moves, then collects locked piles.
     */
    public void requestSkip() {
        if (animationList.size() > 0) {
            sendDelayedMessage(11, 100, 0);
            return;
        }
        flushPiles();
    }

    /**
     * Handled for code 16. It waits for moves, then passes the turn.
     */
    public void requestEnd() {
        if (animationList.size() > 0) {
            sendDelayedMessage(16, 100, 0);
            return;
        }
        nextPlayer();
    }

    /**
     * Stops the round for the active seat. It reveals all hands, logs the score with goes and the
     * shake or bomb multiplier, makes the seat lastPlayer with its streak updated, and has
     * settleTurn move the money before onRoundEnd. In fast mode, code 77 starts the next round
     * after 3 seconds.
     */
    public void collectScore() {
        playSound(SoundManager.soundSlot8);
        checkBoard();
        updateFlags(activeSlot);
        // goCount adds to the base score, and scoreMultiplier multiplies that sum; with a score of
        // 7, 2 markers and a scale of 2 the total is 18.
        int score2 = computeScore(activeSlot) + players[activeSlot].goCount;
        clearHistory();
        addMessage(lastLog2 = "☏ " + players[activeSlot].name + " : " + score2 + "점 났습니다.");
        // openCount keeps the previous winner before lastTurn takes the current seat.
        openCount = lastTurn;
        lastTurn = activeSlot;

        int score2c = score2 * players[activeSlot].scoreMultiplier;
        // The multiplier line is logged only when scoreMultiplier changed the total.
        if (score2c != score2) {
            addMessage(lastLog2 = "☏ x" + players[activeSlot].scoreMultiplier + " : 총 " + score2c + "점 입니다.");
        }
        addMessage(" ");


        lastPlayer = activeSlot;
        players[lastPlayer].caretPos++;
        players[(lastPlayer + 1) % 3].caretPos = 0;
        players[(lastPlayer + 1) % 3].wrapped = false;
        players[(lastPlayer + 2) % 3].caretPos = 0;
        players[(lastPlayer + 2) % 3].wrapped = false;
        if (players[lastPlayer].caretPos > 2) {
            players[lastPlayer].wrapped = true;
        }
        // settleTurn runs after the streak update, so a third straight win already doubles the
        // payment.
        settleTurn();

        playSound(SoundManager.soundSlot9);
        finished2 = true;
        hovered = false;
        onRoundEnd();
        if (fastMode)
            sendDelayedMessage(77, 3000, 0);
    }


    /**
     * Records a go. wrapMode keeps the score at this go, so loadResources asks again only for a
     * higher score; goCount grows and setBonusScore stores the new total. Code 14 then finishes
     * the turn.
     */
    public void scoreTurn() {
        hovered = false;
        playSound(SoundManager.soundSlot7);
        int sc = computeScore(activeSlot);
        players[activeSlot].wrapMode = sc;
        players[activeSlot].goCount += 1;
        // From the third marker on, each further marker doubles scoreMultiplier again.
        if (players[activeSlot].goCount > 2) {
            players[activeSlot].scoreMultiplier *= 2;
        }
        setBonusScore(activeSlot, sc);
        message = "☆" + players[activeSlot].name + " : " + players[activeSlot].goCount + "고";
        host.mainScreen.showMessage(message);
        sendDelayedMessage(14, 100, 0);

    }

    /**
     * Handled for code 14. It waits for moves, then refills the low piles.
     */
    public void requestShuffle() {
        if (animationList.size() > 0) {
            sendDelayedMessage(14, 100, 0);
            return;
        }
        collectMatches();
    }

    /**
     * Handled for code 20. It waits for moves, then the computer plays.
     */
    public void requestPlay() {
        if (animationList.size() > 0) {
            sendDelayedMessage(20, 100, 0);
            return;
        }
        playBestTile();
    }

    /**
     * Plays the active seat's card at hand position cardIndex. CARD_COUNT goes straight to the
     * junk row and is replaced by a draw (code 7), and WILD_ID is discarded before the draw (code
     * 10). Other cards go onto a same-month pile, onto a new pile, or, with two candidate piles of
     * different tiers, onto the pile the human picks or scoreTile prefers; each target pile is
     * locked for flushPiles. Three cards of the month in hand turn a match into a bomb and no
     * match into a shake, both doubling scoreMultiplier.
     */
    public void playTile(int cardIndex)
    {
        clearHints();
        // lastSlot and lastTileB are cleared at the start of every play.
        lastTileB = -1;
        lastSlot = -1;
        int localCard = players[activeSlot].slotIndex[cardIndex];
        // An empty position plays nothing.
        if (localCard < 0) return;
        // playTurn compares the drawn card's month with this value.
        lastSuit = suitOf(localCard);
        playSound(SoundManager.soundSlot2);
        if (localCard == AppConfig.CARD_COUNT) {
            queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].junkCount, AppConfig.LAYOUT_WIDTH_E, true);
            players[activeSlot].slotIndex[cardIndex] = -1;
            sendDelayedMessage(7, 100, 0);
            return;
        }
        // Only plays by the leading seat advance clearedCount.
        if (activeSlot == lastPlayer)
            clearedCount++;
        if (localCard == AppConfig.WILD_ID) {
            players[activeSlot].slotIndex[cardIndex] = -1;
            sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
            removeCard(activeSlot, cardIndex);
            host.renderFrame();
            return;
        }
        int slot, slot2;
        // Called before matching, so the declaration and bonusIndices are recorded whether or not
        // the code below uses them.
        boolean bonusFlag = tryAssignSlot(lastSuit);
        slot = findMatchingSlot(localCard);
        slot2 = -1;
        if (slot >= 0) slot2 = findNextSlot(localCard, slot);
        // Two piles of equal tier: the first one is taken.
        if (slot >= 0 && slot2 >= 0 && getTierScore(slots[slot].items.get(0)) == getTierScore(slots[slot2].items.get(0))) {
            slots[slot].locked = true;
            removeCard(activeSlot, cardIndex);
            queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
            sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
        } else if (slot < 0 || slot2 < 0) {


            if (slot >= 0) {
                // Taking a flipped three-card pile gives one lastIndex.
                if (slots[slot].flipped) {
                    playSound(SoundManager.soundSlot5);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    players[activeSlot].lastIndex++;
                    slots[slot].flipped = false;
                    slots[slot].locked = true;
                    removeCard(activeSlot, cardIndex);
                    queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                    message = "☆ " + players[activeSlot].name + " 설사먹음 : 피1장";
                    host.mainScreen.showMessage(message);

                } else if (bonusFlag) {

                    // Bomb: the three same-month cards in hand all go onto the matching pile,
                    // scoreMultiplier doubles and the seat gains one lastIndex.
                    vibrateFor(200);
                    playSound(SoundManager.soundSlot5);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    players[activeSlot].scoreMultiplier *= 2;
                    players[activeSlot].lastIndex++;
                    slots[slot].locked = true;
                    int[] hand = players[activeSlot].slotIndex;
                    int card0 = hand[bonusIndices[0]];
                    int card1 = hand[bonusIndices[1]];
                    int card2 = hand[bonusIndices[2]];
                    // The first position is cleared and the other two get WILD_ID placeholders,
                    // which a later play discards without a match. removeCard then shifts the hand
                    // down after the first position.
                    hand[bonusIndices[0]] = -1;
                    hand[bonusIndices[1]] = AppConfig.WILD_ID;
                    hand[bonusIndices[2]] = AppConfig.WILD_ID;
                    removeCard(activeSlot, bonusIndices[0]);
                    queueAnimation(card0, AppConfig.MODE_THREE, activeSlot, bonusIndices[0], AppConfig.MODE_TWO, slot, 0, AppConfig.LAYOUT_WIDTH_D, true);
                    queueAnimation(card1, AppConfig.MODE_THREE, activeSlot, bonusIndices[1], AppConfig.MODE_TWO, slot, 1, AppConfig.LAYOUT_WIDTH_D, true);
                    queueAnimation(card2, AppConfig.MODE_THREE, activeSlot, bonusIndices[2], AppConfig.MODE_TWO, slot, 2, AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                    message = "☆ " + players[activeSlot].name + " 폭탄 : x2, 피1장";
                    host.mainScreen.showMessage(message);


                } else {//먹기
                    slots[slot].locked = true;
                    removeCard(activeSlot, cardIndex);
                    queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                }
            } else {//새로 놓기
                // Shake: with no pile to match, three of a month in hand only double
                // scoreMultiplier and show the cards; the played card still starts a new pile.
                if (bonusFlag) {
                    vibrateFor(200);
                    players[activeSlot].scoreMultiplier *= 2;
                    bonusLane = activeSlot;
                    active = true;
                    bonusTile0 = players[activeSlot].slotIndex[bonusIndices[0]];
                    bonusTile1 = players[activeSlot].slotIndex[bonusIndices[1]];
                    bonusTile2 = players[activeSlot].slotIndex[bonusIndices[2]];
                    message = "☆" + players[activeSlot].name + " 흔들었습니다 : x2";
                    host.mainScreen.showMessage(message);
                }
                int slot3 = findAvailableSlot();
                removeCard(activeSlot, cardIndex);
                queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot3, slots[slot3].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
            }
        }
        // Two matching piles of different value: the human player picks one
        else if (!fastMode && activeSlot == 0) {
            // iconIndex MODE_THREE tells processPending that cursorX is a hand position.
            iconIndex = AppConfig.MODE_THREE;
            cursorX = cardIndex;
            cursorY = slot;
            firstChoiceCard = slots[slot].items.get(0);
            secondSlot = slot2;
            secondChoiceCard = slots[slot2].items.get(0);
            awaitingChoice = true;
            host.mainScreen.showCardChoice();
            return;
        } else {
            // Otherwise take the pile whose top card scores higher
            int p1 = scoreTile(slots[slot].items.get(0));
            int p2 = scoreTile(slots[slot2].items.get(0));

            removeCard(activeSlot, cardIndex);
            // Ties go to the second pile.
            if (p1 > p2) {
                slots[slot].locked = true;
                queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
            } else {
                slots[slot2].locked = true;
                queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot2, slots[slot2].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
            }
            sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);

        }
    }

    /**
     * Number of non-empty piles whose first card has this month.
     */
    int countPilesWithSuit(int suit) {
        int count = 0;
        for (int n1 = 0; n1 < AppConfig.HAND_SIZE; n1++) {
            if (slots[n1].getItemCount() > 0 && suitOf(slots[n1].items.get(0)) == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * Month of the pile's first card, or -1 for an empty pile.
     */
    public int getPileGroup(int arg0) {
        if (slots[arg0].items.size() < 1) return -1;
        else return slots[arg0].items.get(0) / 4;
    }

    /**
     * Rates a card as a capture target for the active seat, to choose between two piles. Brights
     * score 110, 60, 70 or 30 depending on how near the seat is to brights. Animals and ribbons
     * score by their set and the seat's counts. Zero-kind cards score 20, or 65 once junkValue
     * passes 8, plus 30 for faces 33, 42 and 48. Example: id 32 is face 33 of kind 0 and scores 50
     * at low junk.
     */
    public int scoreTile(int card) {
        int next = card + 1;
        int suit = suitOf(card);
        int kindCode = getBonus(card);
        int score;
        if (kindCode == 20) {
            if (isComboReady(20)) {
                score = 110;
            } else if (isComboNear(20)) {
                score = 60;
            } else if (players[activeSlot].brightCount != 1) {
                score = 70;
            } else {
                score = 30;
            }
        } else {
            score = 0;
        }
        if (kindCode == 10) {
            if (suit != 1 && suit != 3 && suit != 7) {
                // Animals outside the set months score 10, or 40 once the seat holds four.
                score += players[activeSlot].animalCount <= 3 ? 10 : 40;
            } else if (isComboReady(5)) {
                score += 120;
            } else if (isComboNear(5)) {
                score += 50;
            } else {
                score += players[activeSlot].animalCount <= 3 ? 10 : 40;
            }
        }
        if (kindCode == 5) {
            // Ribbon months map to set codes 4, 3 and 2; a ribbon of another month, such as face
            // 47, gets no code and scores by the ribbon count.
            int combo = -1;
            if (suit == 5 || suit == 8 || suit == 9) {
                combo = 4;
            } else if (suit == 0 || suit == 1 || suit == 2) {
                combo = 3;
            } else if (suit == 3 || suit == 4 || suit == 6) {
                combo = 2;
            }
            if (combo >= 0 && isComboReady(combo)) {
                score += 100;
            } else if (combo >= 0 && isComboNear(combo)) {
                score += 50;
            } else if (players[activeSlot].ribbonCount > 3) {
                score += 40;
            } else {
                score += 10;
            }
        }
        if (kindCode == 0) {
            if (next == 33 || next == 42 || next == 48) {
                score += 30;
            }
            score += players[activeSlot].junkValue > 8 ? 65 : 20;
        }
        return score;
    }

    /**
     * Cards of this month among the active seat's first seven hand positions; empty positions are
     * skipped.
     */
    public int countHandSuit(int suit) {
        int count = 0;
        for (int n1 = 0; n1 < 7; n1++) {
            int card = players[activeSlot].slotIndex[n1];
            if (card >= 0 && suitOf(card) == suit) {
                count++;
            }
        }
        return count;
    }

    /**
     * Month of a card id, four ids per month: 0 to 3 are month 0 and 44 to 47 are month 11.
     * Integer division truncates toward zero, so -1 would also give 0; callers such as
     * countHandSuit skip negative ids first.
     */
    public int suitOf(int card) {
        return card / 4;
    }

    // ---- members that no part held, written from their callers ----

    /**
     * Starts a round on a fresh deck: every seat, floor pile and moving card is cleared, and the
     * bet chosen on the screen sets the stake of every payout.
     */
    public void resetBoard() {
        // Resets every entry of players, including index 3, and then every pile and the deck.
        for (int i = 0; i < players.length; i++) {
            players[i].reset();
        }
        for (int i = 0; i < AppConfig.HAND_SIZE; i++) {
            slots[i].reset();
        }
        analyzer.reset();
        // Moves still queued are dropped from the list without being delivered.
        animationList.clear();
        clearedCount = 0;
        groupCount = 0;
        actionType = -1;
        awaitingChoice = false;
        active = false;
        hovered = false;
    }

    /** The human picked one of the two floor piles offered for the pending card (1 or 2). */
    public void processPending(int choice) {
        // choice 1 means the first offered pile and any other value the second; applyMove then
        // finishes the play with the stored card or hand position.
        awaitingChoice = false;
        applyMove(iconIndex, cursorX, choice == 1 ? cursorY : secondSlot);
    }

    /** The computer's card to play: the hand position with the best defensive and capture score. */
    public int findDiscardIndex() {
        // Every position starts at 0. Empty positions stay at 0, and findBestColumn skips them
        // anyway.
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            scores[i] = 0;
        }
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            if (players[activeSlot].slotIndex[i] >= 0) {
                scoreMove(i);
                scoreDiscard(i);
            }
        }
        return findBestColumn();
    }

    /** On Stop every hand is shown face up. */
    public void checkBoard() {
        // All hands, including the computer seats', become visible for the result.
        for (int i = 0; i < AppConfig.MIN_PLAYERS; i++) {
            players[i].faceUp = true;
        }
    }

    /**
     * Linear search over the first count entries, never past the array's end; a count of 0 finds
     * nothing.
     */
    boolean holds(int[] row, int count, int id) {
        for (int i = 0; i < count && i < row.length; i++) {
            if (row[i] == id) return true;
        }
        return false;
    }

    /** The active seat holds the card of this face (id + 1) in its hand. */
    public boolean isTileInHand(int face) {
        // The face is converted to an id, so isTileInHand(45) looks for id 44.
        return holds(players[activeSlot].slotIndex, AppConfig.MAX_LEVEL, face - 1);
    }

    /** Some seat has already captured the card of this face. */
    public boolean isTileInMelds(int face) {
        // Searches all four captured rows of each of the MIN_PLAYERS seats.
        for (int p = 0; p < AppConfig.MIN_PLAYERS; p++) {
            WrapLayoutAlt player = players[p];
            if (holds(player.brightCards, player.brightCount, face - 1) || holds(player.animalCards, player.animalCount, face - 1)
                    || holds(player.ribbonCards, player.ribbonCount, face - 1) || holds(player.junkCards, player.junkCount, face - 1)) {
                return true;
            }
        }
        return false;
    }

    /** Seat p's captured row of this kind (20 bright, 10 animal, 5 ribbon) holds the card of this face. */
    public boolean hasTileInOtherColumns(int p, int kind, int face) {
        // Any kind other than 20 or 10 reads the ribbon row, which covers the 5 that callers pass.
        WrapLayoutAlt player = players[p];
        if (kind == 20) return holds(player.brightCards, player.brightCount, face - 1);
        if (kind == 10) return holds(player.animalCards, player.animalCount, face - 1);
        return holds(player.ribbonCards, player.ribbonCount, face - 1);
    }

    /** An opponent of the active seat is close to this set (20, 5, 4, 3 or 2). */
    public boolean canFormAnyMeld(int combo) {
        // True if either opponent of the active seat passes hasCombo for this code.
        return hasRunOf((activeSlot + 1) % 3, combo) || hasRunOf((activeSlot + 2) % 3, combo);
    }

    /** Both opponents are close to this set, a stronger threat than canFormAnyMeld. */
    public boolean canFormAnyMeldAlt(int combo) {
        // True only if both opponents pass hasCombo for this code.
        return hasRunOf((activeSlot + 1) % 3, combo) && hasRunOf((activeSlot + 2) % 3, combo);
    }

    /** Seat p is close to this set and nobody else blocks it. */
    public boolean hasRunOf(int p, int combo) {
        // For a seat other than the active one, hasCombo counts captured cards only.
        return hasCombo(p, combo);
    }

    /** A floor pile shows a card of this month. */
    public boolean containsTileValue(int month) {
        // Only each pile's first card is checked.
        for (int i = 0; i < AppConfig.HAND_SIZE; i++) {
            if (slots[i].getItemCount() > 0 && suitOf(slots[i].items.get(0)) == month) return true;
        }
        return false;
    }

    /** The active seat is close to this set and still has cards to play for it. */
    public boolean isComboReady(int combo) {
        // True when hasCombo holds for the active seat and its hand still has a card in the first
        // seven positions.
        return hasCombo(activeSlot, combo) && countFilled() > 0;
    }

    /** The active seat is close to this set. */
    public boolean isComboNear(int combo) {
        // Same as hasCombo for the active seat, with no hand-size condition.
        return hasCombo(activeSlot, combo);
    }
}
