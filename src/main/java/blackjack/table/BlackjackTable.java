/*
 * Runs one blackjack round at a time for a player hand, an optional split hand and a dealer hand,
 * and keeps chips and stakes in step with the activity's counters and buttons. Each step of a
 * round is an integer action code handed to game.controller with a delay, and dispatchAction maps
 * the codes back to methods, so a round is a chain of scheduled codes rather than one loop. Dealt
 * cards travel as CardSprite animations in sprites. When updateCards sees one land, it writes the
 * card into its hand and fires the next step named by the sprite's kind and nextAction. Button
 * changes are deferred: setPendingAction records a code, and ActionHandler applies it about 10 ms
 * later. resetTable clears the table and deals, the player methods and playDealerTurn play the
 * round, and settleRound pays out before prepareNextRound returns to betting.
 */
package blackjack.table;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import app.ui2.GameConfig;
import com.weltedor.pocketblackjackxd.BlackjackTableView;
import com.weltedor.pocketblackjackxd.BlackjackView;
import app.ui2.SoundIds;

import java.util.ArrayList;

public class BlackjackTable
{
     public BlackjackView game = null;
	public boolean roundActive = false;
	public Deck deck = null;  
	public Hand hand1 = null;
	public Hand hand2 = null;
	public Hand dealerHand = null;
	
	/**
	 * Cards in flight. updateCards advances every one and removes those that have finished, and
	 * clearRoundFlags empties the list between rounds.
	 */
	public ArrayList<CardSprite> sprites = new ArrayList<CardSprite>();
	
	/**
	 * Scratch reference to the sprite updateCards is working on; it is set back to null when a
	 * finished sprite is removed.
	 */
	public CardSprite currentCard;
	/**
	 * Starting point of every newly drawn card; only its left and top are read.
	 */
	public Rect deckRect;
	/**
	 * Waiting spot where a card drawn for hand1 rests as a pending card until playSplitFirst moves
	 * it into the hand.
	 */
	public Rect playerCardRect;
	/**
	 * Waiting spot for cards drawn for hand2, used the same way by playSplitSecond.
	 */
	public Rect secondHandRect;
	public Rect dealerRect;
	public Rect hitButtonRect;
	public Rect standButtonRect;
	public Rect chipsRect;
	double tableScale;
	/**
	 * True while resetTable is still clearing old cards off the table; false once dealing starts.
	 */
	public boolean newRound;
	public boolean firstDeal = true;
	public boolean roundOver;
	/**
	 * 0 while hand1 is played, and 1 after finishPlayerTurn moves a split round on to hand2.
	 * dealPlayerCard, dealHandCards and doubleDown pick their hand by it.
	 */
	public int phase;
	/**
	 * -1 when no card waits at playerCardRect; otherwise it holds the card value that
	 * playSplitFirst will move into hand1.
	 */
	public int pendingPlayerCard;
	/**
	 * Same role as pendingPlayerCard for hand2 and secondHandRect.
	 */
	public int pendingSecondCard;
	public boolean hasPendingDeal;
	public boolean dealtSecondHand;
	public boolean hitPending;
	public boolean secondHandFlag;
	
	/**
	 * Values stored in state. Nothing in this class branches on state; it is only assigned, as a
	 * record of whose turn it is.
	 */
	public static int IDLE_STATE = 0;
	public static int PLAYER_TURN = 1;
	public static int SECOND_HAND_TURN = 2;
	public static int DEALER_TURN = 10;
	
	public int state = IDLE_STATE;
	
	/**
	 * Button flags. applyButtonState either rewrites them from a known code or, for any other code
	 * such as -1, keeps what the play methods set, and in both cases pushes them to the buttons.
	 */
	public boolean canBet = false;
	public boolean canHit = false;
	public boolean canStand = false;
	public boolean canDouble = false;
	public boolean canSplit = false;
	/**
	 * Bankroll. A stake is subtracted when it is placed, so settleRound adds back the stake plus
	 * any winnings.
	 */
	public int chips = 10000;
	/**
	 * Winnings of the last winning hand only, without the returned stake.
	 */
	public int lastPayout = 0;
	/**
	 * Counts cleared cards that have finished flying off the table.
	 */
	public int extraCards = 0;
	/**
	 * Unit stake, used for the opening bet, a split and a double.
	 */
	public int bet = 1000;
	public int bet1 = 0;
	public int bet2 = 0;
	/**
	 * Set by splitHand, not by doubleDown. True means the round has a second hand, so
	 * finishPlayerTurn moves on to phase 1 and doubleDown's extra stake goes to bet2 in that
	 * phase.
	 */
	public boolean doubled = false;
	/**
	 * Set by doubleDown so the single extra card ends the hand when playFirstHand or
	 * playSecondHand evaluates it.
	 */
	public boolean stood = false;

	public ActionHandler handler = new ActionHandler();
	/**
	 * Button code read by ActionHandler when its delayed message arrives.
	 */
	int pendingAction;
	public int cardLimit=5;
	
	/**
	 * Scales design-space coordinates by scale to build the button rectangles and takes the
	 * bankroll and stake from the activity. initTable then builds the deck, the hands and the card
	 * areas and resets the round flags.
	 */
	public BlackjackTable(BlackjackView game, double scale) {
		this.game = game;
		this.tableScale = scale;
		
		this.hitButtonRect = new Rect((int) (tableScale * 1050), (int) (tableScale * 765), (int) (tableScale * 1500), (int) (tableScale * 1137));
		this.standButtonRect = new Rect((int) (tableScale * 540), (int) (tableScale * 630), (int) (tableScale * 990), (int) (tableScale * 1002));
		this.chipsRect = new Rect((int) (tableScale * 1050), (int) (tableScale * 78), (int) (tableScale * 1500), (int) (tableScale * 447));
		
		BlackjackTableView activity = game.activity;
		this.chips = activity.userMoney;
		this.bet = activity.betMoney;
		this.initTable();
	}


	public void dealerTurn() {
		playDealerTurn();
	}
	
	/**
	 * Action 42: draws one card for the dealer into the next slot. Its NEXT_PLAY_DEALER makes
	 * updateCards run playDealerTurn after it lands, which closes the dealer's draw loop. The
	 * target x steps by the truncated scaled spacing times the card count: with a scaled spacing
	 * of 60 and two cards already held, the card lands 120 px right of area.left.
	 */
	public void dealDealerCard() {
		if (this.game.activity.soundOn) SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		cardSprite.configure((int) (tableScale * DesignConstants.TABLE_START_X), this.deckRect.left,
			this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12)), 
			this.dealerHand.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * this.dealerHand.cardCount(),
			this.dealerHand.area.top - (int) (tableScale * DesignConstants.CARD_OFFSET_Y),
			DesignConstants.KIND_DEALER_CARD,
			this.dealerHand.cardCount(), false,
			DesignConstants.NEXT_PLAY_DEALER);
		this.sprites.add(cardSprite);
	}

	/**
	 * Thin wrappers so action 50 settles the round and action 90 reruns resetTable.
	 */
	public void onSettleRequest() {
		settleRound();
	}

	public void onResetRequest() {
		resetTable();
	}

	/**
	 * Clears hand1 one card per call, starting from the last card. It blanks that slot to -1,
	 * flies the card to dealerRect as an extra card and reschedules itself with 91. When the hand
	 * holds no card it schedules 90 instead, which reruns resetTable so the next non-empty hand is
	 * cleared or dealing begins.
	 */
	public void moveHand1CardToTable() {
		int cardCount = this.hand1.cardCount();
		int nextDelay;

		if (cardCount > 0) {
			if (this.game.activity.soundOn) SoundIds.play(SoundIds.SOUND_DEAL); 
			CardSprite cardSprite = new CardSprite(this.hand1.cards[cardCount - 1]);
			this.hand1.cards[cardCount - 1] = -1;
			cardSprite.configure((int) (tableScale * DesignConstants.TABLE_START_X),
				this.hand1.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * (cardCount - 1),
				this.hand1.area.top,
				this.dealerRect.left,
				this.dealerRect.top,
				DesignConstants.KIND_EXTRA_CARD, 0, false, 0);
			this.sprites.add(cardSprite);
			nextDelay = 91;
		} else {
			nextDelay = 90;
		}
		this.scheduleAction(nextDelay, DesignConstants.DELAY_LONG);
	}

	/**
	 * Same clearing loop for hand2, rescheduling itself with 92.
	 */
	public void moveHand2CardToTable() {
		int cardCount = this.hand2.cardCount();
		int nextDelay;

		if (cardCount > 0) {
			if (this.game.activity.soundOn) SoundIds.play(SoundIds.SOUND_DEAL); 
			CardSprite cardSprite = new CardSprite(this.hand2.cards[cardCount - 1]);
			this.hand2.cards[cardCount - 1] = -1;
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X),
				this.hand2.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * (cardCount - 1),
				this.hand2.area.top,
				this.dealerRect.left,
				this.dealerRect.top,
				DesignConstants.KIND_EXTRA_CARD, 0, false, 0);
			this.sprites.add(cardSprite);
			nextDelay = 92;
		} else {
			nextDelay = 90;
		}
		this.scheduleAction(nextDelay, DesignConstants.DELAY_LONG);
	}

	/**
	 * Same clearing loop for the dealer hand, rescheduling itself with 93.
	 */
	public void moveDealerCardToTable() {
		int cardCount = this.dealerHand.cardCount();
		int nextDelay;

		if (cardCount > 0) {
			if (this.game.activity.soundOn) SoundIds.play(SoundIds.SOUND_DEAL); 
			CardSprite cardSprite = new CardSprite(this.dealerHand.cards[cardCount - 1]);
			this.dealerHand.cards[cardCount - 1] = -1;
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X),
				this.dealerHand.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * (cardCount - 1),
				this.dealerHand.area.top,
				this.dealerRect.left,
				this.dealerRect.top,
				DesignConstants.KIND_EXTRA_CARD, 0, false, 0);
			this.sprites.add(cardSprite);
			nextDelay = 93;
		} else {
			nextDelay = 90;
		}
		this.scheduleAction(nextDelay, DesignConstants.DELAY_LONG);
	}

	/**
	 * Empty hook, called after flags are cleared, after counters refresh and after the dealer
	 * peek.
	 */
	public void onRoundStart() {
	}

	/**
	 * Resets the per-round flags and drops any sprites still in flight; pending cards go back to
	 * -1.
	 */
	public void clearRoundFlags() {
		this.roundOver = false;
		this.phase = 0;
		this.pendingPlayerCard = -1;
		this.pendingSecondCard = -1;
		this.hasPendingDeal = false;
		this.dealtSecondHand = false;
		this.hitPending = false;
		this.secondHandFlag = false;
		this.doubled = false;
		this.stood = false;
		this.sprites.clear();
		this.onRoundStart();
	}

	/**
	 * Records the button code and asks ActionHandler for a message 10 ms later. The handler reads
	 * pendingAction when the message arrives, so if several calls come first, only the last code
	 * is applied.
	 */
	public void setPendingAction(int action) {
		this.pendingAction = action;
		this.handler.scheduleRedraw();
	}

	/**
	 * Code 0 turns every button off, 1 enables only betting, 2 enables hit and stand, and 3 also
	 * enables split. Any other code leaves the flags as the caller set them.
	 */
	public void applyButtonState(int pendingAction) {
		//disable
		if(pendingAction==0){
			this.canBet = false;
			this.canHit = false;
			this.canStand = false;
			this.canDouble = false;
			this.canSplit = false;
		}
		if(pendingAction==1){
			this.canBet = true;
			this.canHit = false;
			this.canStand = false;
			this.canDouble = false;
			this.canSplit = false;
			
		}		
		if(pendingAction==2){
			this.canHit = true;
			this.canStand = true;
			this.canBet = false;
			this.canDouble = false;
			this.canSplit=false;
		}
		if(pendingAction==3){
			this.canHit = true;
			this.canStand = true;
			this.canSplit= true;
			this.canBet = false;
			this.canDouble = false;
		}
		
		// Code 4 leaves the same buttons on as code 2.
		if(pendingAction==4){
			this.canHit = true;
			this.canStand = true;
			this.canDouble = false;
			this.canSplit=false;
			this.canBet = false;
		}
		
		
			//버튼상태적용하기
			this.game.activity.betButton.setState(this.canBet);
			this.game.activity.hitButton.setState(this.canHit);
			this.game.activity.standButton.setState(this.canStand);
			this.game.activity.doubleButton.setState(this.canDouble);
			this.game.activity.splitButton.setState(this.canSplit);
		
	}

	/**
	 * Copies both stakes and the bankroll to the activity's counters.
	 */
	public void refreshStatusView() {
		this.game.activity.firstBetCounter.setValue(this.bet1);
		this.game.activity.secondBetCounter.setValue(this.bet2);
		this.game.activity.chipsCounter.setValue(this.chips);
		this.onRoundStart();
	}

	/**
	 * Ends the round in the idle state. Code 1 leaves only the bet button on, and input is enabled
	 * again after the render.
	 */
	public void prepareNextRound() {
		this.state = IDLE_STATE;
		this.newRound = false;
		this.firstDeal = true;
		this.roundOver = false;
		this.setPendingAction(1);
		this.game.render();
		this.game.enabled = true;
	}

	public void showMessage(String message) {
		this.game.activity.showToast(message);
	}

	/**
	 * Hands an action code and a delay in milliseconds to game.controller. The codes are the ones
	 * dispatchAction switches on.
	 */
	public void scheduleAction(int action, int delayMillis) {
		this.game.controller.schedule(action, delayMillis);
	}

	/**
	 * Recomputes the dealer total and decides the next step: end the round, settle (action 50) or
	 * draw again (action 42). Player totals use the same encoding: 0 for busted or absent, 100 for
	 * blackjack.
	 */
	public void playDealerTurn() {
	    dealerHand.refresh();
	    state = DEALER_TURN;
	    // With both player hands at 0 there is nothing to settle, so the round ends without dealer
	    // play.
	    if (hand1.total == 0 && hand2.total == 0) { prepareNextRound(); return; }
	    
	    // Copies dealer cards up to the first empty (-1) slot.
	    int[] dealerCards = new int[DesignConstants.HAND_CAPACITY];
	    int cardCount = 0;
	    for (int i = 0; i < DesignConstants.HAND_CAPACITY; i++) {
	        int card = dealerHand.cards[i];
	        if (card > -1) {
	            dealerCards[cardCount] = card;
	            cardCount++;
	        } else {
	            break;
	        }
	    }
	    
	    int rawTotal = 0;
	    int aces = 0;
	    for (int i = 0; i < cardCount; i++) {
	        // Rank is card % 13. Rank 0 is an ace counted as 11 for now, and ranks 10 to 12 become
	        // 10; card 25 gives 25 % 13 + 1 = 13, which is capped to 10.
	        int value = dealerCards[i] % 13 + 1;
	        if (value > 10) {
	            value = 10;
	        } else if (value == 1) {
	            aces++;
	            value = 11;
	        }
	        rawTotal += value;
	    }
	    
	    // Each ace may drop from 11 to 1 while the total is over 21. For A, A, 9 the sum is 11 +
	    // 11 + 9 = 31; one drop gives 21, and the second ace stays soft.
	    int reducedAces = 0;
	    for (int i = 0; i < aces; i++) {
	        if (rawTotal > 21) { rawTotal -= 10; reducedAces++; }
	    }
	    // aces still counted as 11
	    int softAces = aces - reducedAces;
	    
	    dealerHand.total = rawTotal;
	    
	    // A two-card 21 is stored as the sentinel 100. A live player hand goes straight to
	    // settlement; otherwise the round just ends.
	    if (rawTotal == 21 && cardCount == 2) {
	        dealerHand.total = 100;
	        dealerHand.statusText = "Blackjack !";
	        if (hand1.total != 0 || hand2.total != 0) { scheduleAction(50, 100); return; }
	        prepareNextRound(); return;
	    }
	    
	    if (hand1.total == 0 && hand2.total == 0) { prepareNextRound(); return; }
	    
	    // A dealer bust is stored as total 0, which settleRound pays as a win to every live hand.
	    if (rawTotal != 100 && rawTotal > 21) {
	        dealerHand.active = false;
	        dealerHand.total = 0;
	        dealerHand.statusText = "Bust !";
	        scheduleAction(50, 100); return;
	    }
	    
	    // the dealer stands on hard 17+, and on soft 17+ only when it already ties or beats a hand
	    if (rawTotal != 100 && rawTotal >= 17) {
	        if (softAces <= 0) { scheduleAction(50, 100); return; }
	        boolean beatsHand1 = hand1.total > 0 && rawTotal >= hand1.total;
	        boolean beatsHand2 = hand2.total > 0 && rawTotal >= hand2.total;
	        if (beatsHand1 || beatsHand2) { scheduleAction(50, 100); return; }
	    } else if (rawTotal >= 17) {
	        return;
	    }
	    // Reached for totals under 17, or for a soft 17 or more that loses to every live hand:
	    // draw another card after 300 ms.
	    scheduleAction(42, 300);
	}

	/**
	 * Pays each hand against the dealer total, shows the results, and plays one sound. The
	 * sentinels are 0 for busted or absent and 100 for blackjack.
	 */
	public void settleRound() {
		Hand activeHand = this.hand1;
		Hand secondHand = this.hand2;
		activeHand.statusText = "";
		secondHand.statusText = "";
		boolean shouldPlaySound = false;
		boolean isTie = false;

		// Total 0 means the hand busted or was never dealt, so its stake is already gone.
		if (this.hand1.total > 0) {
			this.hand1.statusText = "Lose !";

			if (this.hand1.total == 100) {
				if (this.dealerHand.total != 100) {
					this.hand1.statusText = "Blackjack !";
					// Blackjack pays 3:2 on top of the returned stake. bet1 = 1000 gives
					// lastPayout 1500, bet1 2500, and chips rise by 2500; the int cast truncates
					// half chips on odd stakes.
					this.lastPayout = (int) ((double) this.bet1 * 1.5);
					this.bet1 = this.bet1 + this.lastPayout;
					this.chips = this.chips + this.bet1;
					shouldPlaySound = true;
				} else {
					this.hand1.statusText = "Push !";
					this.chips = this.chips + this.bet1;
					shouldPlaySound = false;
					isTie = true;
				}
			} else if (this.dealerHand.total == 0 || this.hand1.total > this.dealerHand.total) {
				this.hand1.statusText = "Win !";
				this.lastPayout = this.bet1;
				this.bet1 = this.bet1 + this.bet1;
				this.chips = this.chips + this.bet1;
				shouldPlaySound = true;
			} else if (this.hand1.total != this.dealerHand.total) {
				this.hand1.statusText = "Lose !";
				this.bet1 = 0;
				shouldPlaySound = false;
			} else {
				this.hand1.statusText = "Push !";
				this.chips = this.chips + this.bet1;
				shouldPlaySound = false;
				isTie = true;
			}
		} else {
			this.bet1 = 0;
		}

		activeHand.resultText = "";

		if (this.hand2.total > 0) {
			this.hand2.statusText = "Lose !";

			// A second-hand blackjack is paid 3:2 like the first, though its label reads "Win !".
			if (this.hand2.total == 100) {
				if (this.dealerHand.total != 100) {
					this.hand2.statusText = "Win !";
					this.lastPayout = (int) ((double) this.bet2 * 1.5);
					this.bet2 = this.bet2 + this.lastPayout;
					this.chips = this.chips + this.bet2;
					shouldPlaySound = true;
				} else {
					this.hand2.statusText = "Push !";
					this.chips = this.chips + this.bet2;
					isTie = true;
				}
			} else if (this.dealerHand.total == 0 || this.hand2.total > this.dealerHand.total) {
				this.hand2.statusText = "Win !";
				this.lastPayout = this.bet2;
				this.bet2 = this.bet2 + this.bet2;
				this.chips = this.chips + this.bet2;
				shouldPlaySound = true;
			} else if (this.hand2.total != this.dealerHand.total) {
				this.hand2.statusText = "Lose !";
				this.bet2 = 0;
			} else {
				this.hand2.statusText = "Push !";
				this.chips = this.chips + this.bet2;
				isTie = true;
			}
		} else {
			this.bet2 = 0;
		}

		secondHand.resultText = "";
		
		// activity.userMoney mirrors chips after every change so the activity holds the current
		// balance.
		BlackjackTableView activity = this.game.activity;
		
		activity.userMoney = this.chips;
		
		this.game.activity.firstBetCounter.setValue(this.bet1);
		this.game.activity.secondBetCounter.setValue(this.bet2);
		this.game.activity.chipsCounter.setValue(this.chips);
		
		// Only one sound plays: win if any hand won, else push if any hand tied, else lose.
		if(shouldPlaySound){
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_WIN); //승리시
		}

		else if(isTie){
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_PUSH); //비길시
		}

		if(!shouldPlaySound && !isTie){
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_LOSE); //상대승리시
		}
		
		this.prepareNextRound();
	}

	/**
	 * Runs each time a card lands in hand1. It offers a split, computes the total, and either ends
	 * the hand or re-enables input for the next choice.
	 */
	public void playFirstHand() {
		this.hand1.refresh();
		this.state = PLAYER_TURN;

		if (!this.doubled && !this.stood && this.hand1.cardCount() == 2) {
			int[] playerCards = this.hand1.cards;
			// Split is offered for two cards of equal rank, for two ten-value cards (ranks 9 to
			// 12), or for an ace (rank 0) with a ten-value card. Code -1 keeps these flags when
			// the handler applies them.
			int firstValue = playerCards[0] % 13;
			int secondValue = playerCards[1] % 13;

			if (firstValue == secondValue) {
				this.canSplit = true;
				this.canHit = true;
				this.canStand = true;
				this.setPendingAction(-1);
			}

			if (firstValue == 0 && secondValue > 8) {
				this.canSplit = true;
				this.canHit = true;
				this.canStand = true;
				this.setPendingAction(-1);
			}

			if (firstValue > 8 && secondValue == 0) {
				this.canSplit = true;
				this.canHit = true;
				this.canStand = true;
				this.setPendingAction(-1);
			}

			if (firstValue > 8 && secondValue > 8) {
				this.canSplit = true;
				this.canHit = true;
				this.canStand = true;
				this.setPendingAction(-1);
			}
		}

		int[] cards = new int[DesignConstants.HAND_CAPACITY];
		int cardCount = 0;

		// Unlike the dealer loop, this scan skips -1 slots instead of stopping at the first one.
		for (int i = 0; i < DesignConstants.HAND_CAPACITY; i++) {
			int card = this.hand1.cards[i];
			if (card >= 0) {
				cards[cardCount] = card;
				cardCount++;
			}
		}

		int total = 0;
		int aceCount = 0;

		for (int i = 0; i < cardCount; i++) {
			int value = cards[i] % 13 + 1;
			if (value > 10) value = 10;
			else if (value == 1) { aceCount++; value = 11; }
			total += value;
		}

		for (int i = 0; i < aceCount; i++) {
			if (total > 21) total -= 10;
		}

		this.hand1.total = total;

		// A two-card 21 becomes the sentinel 100; any 21 ends the hand without waiting for input.
		if (this.hand1.total == 21 && cardCount == 2) {
			this.hand1.total = 100;
			this.hand1.statusText = "Blackjack!";
			finishPlayerTurn();
			return;
		}

		if (this.hand1.total == 21) {
			finishPlayerTurn();
			return;
		}

		if (this.hand1.total > 21) {
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_LOSE);
			this.bet1 = 0;
			this.game.activity.firstBetCounter.setValue(0);
			this.hand1.active = false;
			this.hand1.total = 0;
			this.hand1.statusText = "Bust !";

			// In a split round the busted hand still passes the turn on so hand2 is played.
			// Otherwise the round ends without dealer play.
			if (this.doubled) {
				this.finishPlayerTurn();
				return;
			}

			this.state = DEALER_TURN;
			this.prepareNextRound();
			return;
		}

		// stood is set by doubleDown, so the single doubled card ends the hand here.
		if (this.stood) {
			this.finishPlayerTurn();
			this.setPendingAction(0);
		} else {
			// Totals 9 to 11 add the double button. Other totals keep the hit and stand state from
			// the setPendingAction(2) that updateCards issued just before this call.
			if (this.hand1.total == 9 || this.hand1.total == 10 || this.hand1.total == 11) {
				this.canDouble = true;
				this.canHit = true;
				this.canStand = true;
				this.setPendingAction(-1);
			}
			
			this.game.render();
			this.game.enabled = true;
		}
	}

	/**
	 * Counterpart of playFirstHand for hand2 in phase 1. It never offers a split.
	 */
	public void playSecondHand() {
	    hand2.refresh();
	    state = SECOND_HAND_TURN;
	    
	    int[] cards = new int[DesignConstants.HAND_CAPACITY];
	    int cardCount = 0;
	    for (int i = 0; i < DesignConstants.HAND_CAPACITY; i++) {
	        int card = hand2.cards[i];
	        if (card > -1) {
	            cards[cardCount] = card;
	            cardCount++;
	        }
	    }
	    
	    int total = 0;
	    int aces = 0;
	    for (int i = 0; i < cardCount; i++) {
	        int value = cards[i] % 13 + 1;
	        if (value > 10) { value = 10; }
	        else if (value == 1) { aces++; value = 11; }
	        total += value;
	    }
	    for (int i = 0; i < aces; i++) {
	        if (total > 21) total -= 10;
	    }
	    
	    hand2.total = total;
	    
	    if (hand2.total == 21 && cardCount == 2) {
	        hand2.total = 100;
	        hand2.statusText = "Blackjack!";
	        finishPlayerTurn();
	        return;
	    }
	    if (hand2.total == 21) { finishPlayerTurn(); return; }
	    
	    if (hand2.total > 21) {
            if(game.activity.soundOn)
                SoundIds.play(SoundIds.SOUND_LOSE);
	        bet2 = 0;
	        game.activity.secondBetCounter.setValue(0);
	        hand2.active = false;
	        hand2.total = 0;
	        hand2.statusText = "Bust !";
	        // Busting hand2 skips the dealer only when hand1 has busted too; a live hand1 still
	        // goes to the dealer.
	        if (hand1.total > 0) { finishPlayerTurn(); return; }
	        prepareNextRound();
	        return;
	    }
	    
		if (this.stood) {
			this.finishPlayerTurn();
			this.setPendingAction(0);
		} else {
			 if (hand2.total == 9 || hand2.total == 10 || hand2.total == 11) {
		            canDouble = true; canHit = true; canStand = true;
		            setPendingAction(-1);
		        }
			this.game.render();
			this.game.enabled = true;
		}
	}

	/**
	 * Adds the configured bonus to the bankroll and refreshes the counters.
	 */
	public void addBonus() {
		this.chips += GameConfig.BONUS_AMOUNT;
		this.refreshStatusView();
	}

	public int drawCard() {
		return this.deck.draw();
	}

	/**
	 * Builds fresh deck and hand objects and lays out the card areas by scaling design
	 * coordinates. The right and bottom edges use the unscaled table size.
	 */
	public void initTable() {
		this.deck = new Deck(this);
		this.hand1 = new Hand(this, this.tableScale);
		this.hand2 = new Hand(this, this.tableScale);
		this.dealerHand = new Hand(this, this.tableScale);
		this.deckRect = new Rect((int) (tableScale * 2358), (int) (tableScale * 90),
				DesignConstants.TABLE_WIDTH, DesignConstants.TABLE_HEIGHT);
		
		// Its left edge is -1000, unscaled, so cards cleared between rounds fly left of the
		// table's x = 0 edge.
		this.dealerRect = new Rect(-1000, 300,
				DesignConstants.TABLE_WIDTH, DesignConstants.TABLE_HEIGHT);
		this.hand1.area = new Rect((int) (tableScale * 1062), (int) (tableScale * 897), (int) (tableScale * 1350), (int) (tableScale * 1065));
		this.hand2.area = new Rect((int) (tableScale * 552), (int) (tableScale * 762), (int) (tableScale * 840), (int) (tableScale * 930));
		this.dealerHand.area = new Rect((int) (tableScale * 1062), (int) (tableScale * 246), (int) (tableScale * 1350), (int) (tableScale * 1350));
		this.playerCardRect = new Rect((int) (tableScale * 1500), this.hand1.area.top,
				DesignConstants.TABLE_WIDTH, DesignConstants.TABLE_HEIGHT);
		this.secondHandRect = new Rect((int) (tableScale * 990), this.hand2.area.top,
				DesignConstants.TABLE_WIDTH, DesignConstants.TABLE_HEIGHT);
		this.extraCards = 0;

		this.game.activity.firstBetCounter.setValue(this.bet1);
		this.game.activity.secondBetCounter.setValue(this.bet2);
		this.game.activity.chipsCounter.setValue(this.chips);
		this.newRound = false;
		this.firstDeal = true;
		this.roundOver = false;
		this.clearRoundFlags();
	}

	/**
	 * Advances every sprite once. Each card that has finished moving is written into its hand, and
	 * the step its kind and nextAction call for is fired. Finished sprites are then removed. The
	 * first loop visits only the sprites present when the call began.
	 */
	public void updateCards() {
		int spriteCount = this.sprites.size();

		if (spriteCount == 0) return;

		int index;
		
			for (index = 0; index < spriteCount; index++) {
				this.currentCard = this.sprites.get(index);
				this.currentCard.advance();

				if (this.currentCard.isFinished()) {
					CardSprite finished = this.currentCard;
					int kind = finished.kind;

					if (kind == DesignConstants.KIND_PLAYER_CARD) {
						// Landed cards are stored at index cardCount() of the target hand.
						this.hand1.cards[this.hand1.cardCount()] = this.currentCard.card;
					} else if (kind == DesignConstants.KIND_SECOND_CARD) {
						this.hand2.cards[this.hand2.cardCount()] = this.currentCard.card;
					} else if (kind == DesignConstants.KIND_DEALER_CARD) {
						this.dealerHand.cards[this.dealerHand.cardCount()] = this.currentCard.card;
						// The dealer's second card landing is the cue to move the waiting player
						// card (action 21). During later dealer draws, pendingPlayerCard is -1, so
						// playSplitFirst returns at once.
						if (this.dealerHand.cardCount() == 2) {						    
						 	scheduleAction(21, 100);
						}
						
					} else if (kind == DesignConstants.KIND_PLAYER_PENDING) {
						this.pendingPlayerCard = finished.card;
										          
						// A pending card moves on at once on a hit, when hand1 already has two or
						// more cards, or in a split round. In the opening deal it waits for the
						// dealer's second card instead.
						if (!this.doubled) {
							if (hand1.cardCount() > 1){ 
								this.scheduleAction(21, 100); 
					        }	 	      
						} else {
						    this.scheduleAction(21, 100);
						}

					} else if (kind == DesignConstants.KIND_SECOND_PENDING) {
						this.pendingSecondCard = finished.card;
						this.scheduleAction(22, 100);
					} else if (kind == DesignConstants.KIND_EXTRA_CARD) {
						++this.extraCards;
					}

					if (this.currentCard.nextAction == DesignConstants.NEXT_PENDING_DEAL) {
						this.hasPendingDeal = true;
					}

					if (this.currentCard.nextAction == DesignConstants.NEXT_DEALT_SECOND) {
						this.dealtSecondHand = true;
					}

					// The card that completes a hand passes control to that hand's play method,
					// and the new total is copied to its counter.
					if (this.currentCard.nextAction == DesignConstants.NEXT_PLAY_FIRST) {
						this.setPendingAction(2);
						playFirstHand();
						this.game.activity.firstHandTotalCounter.setValue(this.hand1.total);
					}

					if (this.currentCard.nextAction == DesignConstants.NEXT_PLAY_SECOND) {
						this.setPendingAction(2);
						playSecondHand();
						this.game.activity.secondHandTotalCounter.setValue(this.hand2.total);
					}

					if (this.currentCard.nextAction == DesignConstants.NEXT_PLAY_DEALER) {
						
						playDealerTurn();
						
						this.game.activity.dealerTotalCounter.setValue(this.dealerHand.total);
					}
				}
			}
			
			
			index = spriteCount - 1;
		
		
			// Removes finished sprites (for loop from high to low to avoid shifting issues with ArrayList index)
			for (; index >= 0; --index) {
				this.currentCard = this.sprites.get(index);

				if (this.currentCard.isFinished()) {
					this.sprites.remove(index);
					this.currentCard = null;
				}
			}
		
	}

	/**
	 * Starts a round. Leftover cards are cleared first through actions 91, 92 and 93, with action
	 * 90 calling back here. Once all three hands are empty, the stake is taken and the opening
	 * deal is scheduled.
	 */
	public void resetTable() {
		this.game.enabled = false;
		this.state = IDLE_STATE;
		this.hand1.total = 0;
		this.hand2.total = 0;
		this.dealerHand.total = 0;
		this.bet1 = 0;
		this.bet2 = 0;
		this.game.activity.firstHandTotalCounter.setValue(0);
		this.game.activity.secondHandTotalCounter.setValue(0);
		this.game.activity.dealerTotalCounter.setValue(0);
		this.game.activity.firstBetCounter.setValue(0);
		this.game.activity.secondBetCounter.setValue(0);
		this.hand1.statusText = "";
		this.hand2.statusText = "";
		this.dealerHand.statusText = "";
		this.hand1.resultText = "";
		this.hand2.resultText = "";
		this.dealerHand.resultText = "";
		this.lastPayout = 0;
		this.pendingPlayerCard = -1;
		this.pendingSecondCard = -1;
		this.newRound = true;
		this.setPendingAction(0);
		
		// Hands are cleared one at a time: hand1, then hand2, then the dealer.
		if (this.hand1.cardCount() > 0) {
			this.scheduleAction(91, 10);
		} else if (this.hand2.cardCount() > 0) {
			this.scheduleAction(92, 10);
		} else if (this.dealerHand.cardCount() > 0) {
			this.scheduleAction(93, 10);
		} else {

			this.firstDeal = false;
			this.newRound = false;
			this.hand1.clear();
			this.hand2.clear();
			this.dealerHand.clear();
			this.bet1 = this.bet; //베팅금
						
			// If the bankroll cannot cover the stake, the bonus is added before the stake is
			// deducted.
			if (this.chips < this.bet1) {				
				showMessage("게임머니가 리필되었습니다 !");
				addBonus();
			}

			this.chips = this.chips - this.bet;
			BlackjackTableView activity = game.activity;			
			activity.userMoney = this.chips;
			
			this.bet2 = 0;			
			this.game.activity.firstBetCounter.setValue(this.bet1);
			this.game.activity.secondBetCounter.setValue(this.bet2);
			this.game.activity.chipsCounter.setValue(this.chips);
			
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_SHUFFLE);
			
			this.clearRoundFlags();
			this.state = PLAYER_TURN;
			// Action 10 starts the opening deal: codes 10, 11, 12 and 13 send cards to hand1, to
			// the dealer, to the waiting spot and to the dealer again.
			this.scheduleAction(10, 50);
		}		
	}

	/**
	 * Adds one more unit stake and deals exactly one card (action 20). Setting stood makes the
	 * play method end the hand once that card lands.
	 */
	public void doubleDown() {
		this.game.enabled = false;
		this.stood = true;
		this.setPendingAction(0);
		
		if (this.doubled && this.phase != 0) {
			this.bet2 = this.bet2 + this.bet;
		} else {
			this.bet1 = this.bet1 + this.bet;
		}

		this.chips = this.chips - this.bet;
		BlackjackTableView activity = game.activity;			
		activity.userMoney = this.chips;
		
		this.game.activity.firstBetCounter.setValue(this.bet1);
		this.game.activity.secondBetCounter.setValue(this.bet2);
		this.game.activity.chipsCounter.setValue(this.chips);
		
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_SHUFFLE);
		this.scheduleAction(20, 100);
	
	}

	/**
	 * Action 20 draws a card to the waiting spot of the current phase's hand; after it lands, the
	 * card continues via action 21 or 22.
	 */
	public void hit() {
		this.game.enabled = false;
		this.setPendingAction(0);
		this.scheduleAction(20, 10);
	}

	/**
	 * Takes a second stake for hand2, and action 30 moves hand1's second card there. hand1's total
	 * shows 0 until its next card lands and playFirstHand recomputes it.
	 */
	public void splitHand() {
		this.game.enabled = false;
		this.doubled = true;
		this.setPendingAction(0);
		this.bet2 = this.bet;
		this.chips = this.chips - this.bet;
		
		BlackjackTableView activity = game.activity;			
		activity.userMoney = this.chips;
		
		this.game.activity.secondBetCounter.setValue(this.bet2);
		this.game.activity.chipsCounter.setValue(this.chips);
		this.hand1.total = 0;
		this.game.activity.firstHandTotalCounter.setValue(0);
		
		if(game.activity.soundOn)
		SoundIds.play(SoundIds.SOUND_SHUFFLE);
		this.scheduleAction(30, 100);
	}

	/**
	 * The value named delay is passed as the action code. Action 20 deals hand2's first new card
	 * in a split round's first phase, and action 40 starts the dealer otherwise.
	 */
	public void finishPlayerTurn() {
		this.game.enabled = false;
		this.stood = false;
		this.setPendingAction(0);
		int delay;

		if (this.doubled && this.phase == 0) {
			this.state = SECOND_HAND_TURN;
			this.phase = 1;
			delay = 20;
		} else {
			this.state = DEALER_TURN;
			delay = 40;
		}

		this.scheduleAction(delay, 10);
	}

	/**
	 * Maps action codes to steps. Each code appears in only one of the switches, so at most one
	 * step runs per call, and unknown codes do nothing.
	 */
	public void dispatchAction(int action) {
		switch (action) {
			case 10:
				this.dealPlayerFirstCard();
				break;
			case 11:
				this.dealPlayerSecondCard();
				break;
			case 90:
				this.onResetRequest();
				break;
			case 91:
				this.moveHand1CardToTable();
				break;
			case 92:
				this.moveHand2CardToTable();
				break;
			case 93:
				this.moveDealerCardToTable();
		}

		switch (action) {
			case 12:
				this.dealDealerFirstCard();
				break;
			case 13:
				this.dealSplitCard();
				break;
			default:
				switch (action) {
					case 20:
						this.dealPlayerCard();
						break;
					case 21:
						this.playSplitFirst();
						break;
					case 22:
						this.playSplitSecond();
				}
		}

		switch (action) {
			case 40:
				this.checkDealerPeek();
				break;
			case 41:
				this.dealerTurn();
				break;
			case 42:
				this.dealDealerCard();
		}

		switch (action) {
			case 50:
				this.onSettleRequest();
				break;
			case 99:
				this.resetTable();
		}

		switch (action) {
				case 25:
					this.dealHandCards();
					break;
				case 30:
					this.dealDealerUpCard();
		}
	}

	/**
	 * Action 10: the first card goes straight into hand1, then action 11 is scheduled.
	 */
	public void dealPlayerFirstCard() {
		
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
			this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12)),
			this.hand1.area.left, this.hand1.area.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y), DesignConstants.KIND_PLAYER_CARD, 0, false, 0);
	
		this.sprites.add(cardSprite);
		this.scheduleAction(11, DesignConstants.DELAY_SHORT);
	}

	/**
	 * Action 11: the next card goes to the dealer's first slot, then action 12 is scheduled.
	 */
	public void dealPlayerSecondCard() {

		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
			this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12)),
			this.dealerHand.area.left, this.dealerHand.area.top - (int) (tableScale * DesignConstants.CARD_OFFSET_Y), DesignConstants.KIND_DEALER_CARD, 0, false, 0);
			this.sprites.add(cardSprite);
		this.scheduleAction(12, DesignConstants.DELAY_SHORT);
	}

	/**
	 * Action 12: the player's second card goes to the waiting spot as a pending card, not into
	 * hand1, then action 13 is scheduled.
	 */
	public void dealDealerFirstCard() {
		if(game.activity.soundOn)  SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
				this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12)),
				this.playerCardRect.left, this.playerCardRect.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y), DesignConstants.KIND_PLAYER_PENDING, 0, false, 0);
		this.sprites.add(cardSprite);
		this.scheduleAction(13, DesignConstants.DELAY_SHORT);
	}

	/**
	 * Action 13: the dealer's second card, one spacing to the right. Nothing is scheduled here,
	 * because its landing with two dealer cards triggers action 21.
	 */
	public void dealSplitCard() {
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
				this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12)),
				this.dealerHand.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X), this.dealerHand.area.top - (int) (tableScale * DesignConstants.CARD_OFFSET_Y),
				DesignConstants.KIND_DEALER_CARD, this.dealerHand.cardCount(), false, DesignConstants.NEXT_PENDING_DEAL);
		this.sprites.add(cardSprite);
	}

	/**
	 * Action 20: phase 0 sends the card to hand1's waiting spot and phase 1 to hand2's. Landing
	 * schedules 21 or 22, which moves the card into the hand.
	 */
	public void dealPlayerCard() {
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		int drawY = this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12));
		
		if (phase == 0) {
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
				drawY, this.playerCardRect.left, this.playerCardRect.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y), DesignConstants.KIND_PLAYER_PENDING, 0, false, DesignConstants.NEXT_PENDING_DEAL);
		} 
		if (phase == 1) {
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X), this.deckRect.left,
				drawY, this.secondHandRect.left, this.secondHandRect.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y), DesignConstants.KIND_SECOND_PENDING, 0, false, DesignConstants.NEXT_DEALT_SECOND);
		}

		this.sprites.add(cardSprite);
	}

	/**
	 * Action 21: moves the waiting card into hand1's next slot. NEXT_PLAY_FIRST makes updateCards
	 * call playFirstHand once it lands.
	 */
	public void playSplitFirst() {
		if (this.pendingPlayerCard < 0) return;
			if(game.activity.soundOn)
				SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.pendingPlayerCard);
		cardSprite.configure((int) (tableScale * DesignConstants.HIT_CARD_X),
			this.playerCardRect.left, this.playerCardRect.top,
			this.hand1.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * this.hand1.cardCount(),
			this.hand1.area.top,
			DesignConstants.KIND_PLAYER_CARD, this.hand1.cardCount(), true, DesignConstants.NEXT_PLAY_FIRST);
		this.sprites.add(cardSprite);
		// Clearing the pending card makes any later action 21 return early.
		this.pendingPlayerCard = -1;
		this.hitPending = false;
		this.hasPendingDeal = false;
	}

	/**
	 * Action 22: moves the waiting card into hand2's next slot. NEXT_PLAY_SECOND makes updateCards
	 * call playSecondHand once it lands.
	 */
	public void playSplitSecond() {
		
		if (this.pendingSecondCard < 0) return;
			
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
			
		CardSprite cardSprite = new CardSprite(this.pendingSecondCard);
		
		cardSprite.configure((int) (tableScale * DesignConstants.HIT_CARD_X),
			this.secondHandRect.left, this.secondHandRect.top,
			this.hand2.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X) * this.hand2.cardCount(),
			this.hand2.area.top,
			DesignConstants.KIND_SECOND_CARD, this.hand2.cardCount(), true, DesignConstants.NEXT_PLAY_SECOND);
		this.sprites.add(cardSprite);
		this.pendingSecondCard = -1;
		this.secondHandFlag = false;
		this.dealtSecondHand = false;
	}

	/**
	 * Action 25: sends a drawn card to the current phase's waiting spot. Both phases set
	 * NEXT_PLAY_FIRST.
	 */
	public void dealHandCards() {
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.drawCard());
		final int drawY = this.deckRect.top + (int) (tableScale * (this.deck.getSpacing() * 12));
		
		if (this.phase == 0) {
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X),
				this.deckRect.left,
				drawY,
				this.playerCardRect.left,
				this.playerCardRect.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y),
				DesignConstants.KIND_PLAYER_PENDING, 0, false, DesignConstants.NEXT_PLAY_FIRST);
		}

		if (this.phase == 1) {
			cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X),
				this.deckRect.left,
				drawY,
				this.secondHandRect.left,
				this.secondHandRect.top + (int) (tableScale * DesignConstants.CARD_OFFSET_Y),
				DesignConstants.KIND_SECOND_PENDING, 0, false, DesignConstants.NEXT_PLAY_FIRST);
		}

		this.sprites.add(cardSprite);
	}

	/**
	 * Action 30 of a split: moves hand1's card at index 1 to hand2's first position and blanks
	 * that slot. It then schedules action 20 to draw hand1's next card.
	 */
	public void dealDealerUpCard() {
		
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		CardSprite cardSprite = new CardSprite(this.hand1.cards[1]);
		this.hand1.cards[1] = -1;
		cardSprite.configure((int) (tableScale * DesignConstants.DEAL_START_X),
			this.hand1.area.left + (int) (tableScale * DesignConstants.CARD_SPACING_X),
			this.hand1.area.top,
			this.hand2.area.left,
			this.hand2.area.top,
			DesignConstants.KIND_SECOND_CARD, 0, true, 0);
		this.sprites.add(cardSprite);
		this.scheduleAction(20, DesignConstants.DELAY_SHORT);
	}

	/**
	 * Action 40: marks the round over and evaluates the dealer hand at once. It also schedules
	 * action 41, which evaluates the hand again through dealerTurn.
	 */
	public void checkDealerPeek() {
		if(game.activity.soundOn)
			SoundIds.play(SoundIds.SOUND_DEAL); //새카드 나누어 줄때 소리 재생
		this.roundOver = true;
		
		this.playDealerTurn();
		this.onRoundStart();
		this.scheduleAction(41, 100);
		
	}
	
	
		
	/**
	 * Handler bound to the looper of the thread that creates the table. It batches button updates
	 * onto that thread.
	 */
	public class ActionHandler extends Handler {
		   public boolean scheduled = false;
			public void scheduleRedraw() {
				scheduled = true;
				sendEmptyMessageDelayed(0, 10);
			}

			@Override
			public void handleMessage(Message msg) {
			// Dropping other queued messages means a burst of setPendingAction calls updates the
			// buttons once.
			this.removeMessages(0);
			applyButtonState(pendingAction);
			}
	}
	
	  
}
