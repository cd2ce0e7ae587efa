package app.game;

import android.graphics.Rect;

import com.weltedor.pocketbundlexd.GameView3;

import app.ui.SoundManager;
import app.ui2.GameConfig;

import java.util.ArrayList;

public class GameBoard {

	public boolean active;
	public boolean finished;
	public int stage;
	public int multiplier, leaderIndex, activeSlot, clearedCount;
	public int lastSlot, actionType;
	public boolean bounce;
	public boolean canSplit;
	public Deck deck;
	public boolean animating;
	public boolean hovered, collapsing;
	public boolean canUndo;
	public boolean effects;
	public boolean fastMode;
	public int drawTimer;
	public boolean resultShown;
	public boolean playing;
	public int cursorY;
	public boolean greyed;
	double scale2 = 2.0;
	public boolean autoPlay = false;

    public Player players[] = new Player[AppConfig.MIN_PLAYERS + 1];

    public PileLayout slots[] = new PileLayout[AppConfig.HAND_SIZE];

    public Rect buttonRects[] = new Rect[7];
    public ArrayList animationList = new ArrayList();
    public boolean hasChanged = false;
    public int moveIndex = 0;
    public int count = 0;
    public String message = "";
    public Rect boardRect = new Rect();
    public Rect clipRect = new Rect();
    public int delayMs2 = 100;
    public int bonusIndices[] = new int[3];
    public int scores[] = new int[7];

    public String lastLog = "";
    String lastLog2 = "";
    String bonusLog = "";
    Mover cardViews[] = new Mover[AppConfig.MAX_HAND];
    int countByKind[] = new int[AppConfig.MAX_LEVEL];
    public GameView3 host;

   public void resolveTurn() {
        int value;
        // If any hand still has an empty slot, dealing is unfinished, so the board is reset and a
        // new game begins. Pending ticker messages and the host's started and fastMode flags are
        // cleared first so that no old step runs against the new board.
        if (this.hasEmptySlot()) {
            this.resetBoard();
            host.ticker.removeMessages(0);
            host.started = false;
            host.fastMode = false;
            this.beginGame();
            return;
        }
        this.canUndo = true;
        this.activeSlot = this.leaderIndex;
        // a CARD_COUNT card on the floor goes to the leader and its pile is refilled from the deck
        for (int s = 0; s < 6; ++s) {
            // Only the top card of each pile is examined; a pile holding CARD_COUNT is emptied,
            // the card flies to the leader, and one deck card replaces it. Returning here leaves
            // the remaining checks to the next pass that message 6 triggers.
            if (this.slots[s].items.size() > 0) {
                int cardId = ((Integer) this.slots[s].items.get(0)).intValue();
                if (cardId == AppConfig.CARD_COUNT) {
                    this.slots[s].items.clear();

                    this.queueAnimation(cardId, AppConfig.MODE_TWO, s, 0,
                            AppConfig.MODE_FOUR, this.leaderIndex, this.players[this.leaderIndex].handOffset, AppConfig.LAYOUT_WIDTH_C, true);

                    this.queueAnimation(this.deck.drawCard(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO,
                            this.findAvailableSlot(), 1,
                            AppConfig.LAYOUT_WIDTH_G, true);
                    this.sendDelayedMessage(0x6, 100, 0);
                    return;
                }
            }
        }

        // Floor four-of-a-kind check. Only piles 0 to 2 can start a run of four among six piles,
        // because a start at pile 3 leaves only two piles after it. For example, suits on piles 1,
        // 2, 4 and 5 give a count of 4 from start 1.
        for (int s = 0; s < 3; ++s) {
           if (this.slots[s].items.size() > 0) {
                   int cardId = ((Integer) this.slots[s].items.get(0)).intValue();
                   // CARD_COUNT and negative ids are skipped as starting cards, but later piles
                   // are matched only by suitOf, with no such filter.
                   if (cardId >= 0 && cardId != AppConfig.CARD_COUNT) {
                   	   cardId = suitOf(cardId);
                   	   value = 1;
                       for (int k = s + 1; k < 6; ++k) {
                       	if (this.slots[k].items.size() > 0 && suitOf(((Integer) this.slots[k].items.get(0)).intValue()) == cardId)
                       		value = value + 1;
                           }
                       // four of a kind found!
                       if (value == 4) {
                           this.clearHistory();
                           this.host.mainScreen.showBanner("\u2606 \uBC14\uB2E5 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !");
                           this.addMessage("\u2606 \uBC14\uB2E5 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !");
                           this.addMessage(" ");
                           for (int idx = 0; idx < AppConfig.MIN_PLAYERS; ++idx) {
                               	this.players[idx].eliminated = true;
                               }
                           // activeSlot was set from leaderIndex on entry, so for a floor quad the
                           // leader keeps the win.
                           this.leaderIndex = this.activeSlot;
                           this.activeSlot = this.activeSlot;

                               // count double loss
                               ++this.players[this.activeSlot].streak;
                               this.players[(this.activeSlot + 1) % 3].streak = 0;
                               this.players[(this.activeSlot + 1) % 3].doubled = false;
                               this.players[(this.activeSlot + 2) % 3].streak = 0;
                               this.players[(this.activeSlot + 2) % 3].doubled = false;

                       	     // Double mode starts from the third consecutive win (streak 3) and
                       	     // stays until another seat wins.
                       	     if (this.players[this.activeSlot].streak > 2) {
                               	this.players[this.activeSlot].doubled = true;
                               }

                               int payment;
                               // The payment is multiplier × 100 in double mode and multiplier ×
                               // 50 otherwise. For example, a multiplier of 3 pays 300 or 150.
                               if (this.players[this.activeSlot].doubled) {// Player is in double mode
                                   payment = this.multiplier * 100;
                                   this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                               } else {// Player is not in double mode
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

        for (int k = 0; k < AppConfig.MIN_PLAYERS; ++k) {// player
        	// Hand four-of-a-kind check: a start slot of 0 to 3 leaves at least three later slots
        	// in the seven-card hand. Later cards exclude CARD_COUNT and WILD_ID, but the starting
        	// card only has to be below CARD_COUNT.
        	for (int s = 0; s < 4; ++s) {
                  int cardId = this.players[k].hand[s];
                   if (cardId >= 0 && cardId < AppConfig.CARD_COUNT) {
                   	cardId = suitOf(cardId);
                   	   value = 1;
                       for (int j = s + 1; j < 7; ++j) {
                       	   if ((this.players[k].hand[j] >= 0) && (this.players[k].hand[j] != AppConfig.CARD_COUNT)
                        		 && (this.players[k].hand[j] != AppConfig.WILD_ID)
                               && (suitOf(this.players[k].hand[j]) == cardId)) {
                           	++value;
                           	}
                           }
                       // four of a kind found!
                       if (value == 4) {
                           this.clearHistory();
                           this.host.mainScreen.showBanner(this.lastLog2 = ("\u2606 " + this.players[k].name + " 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !"));
                           this.addMessage(this.lastLog2);
                           this.addMessage(" ");
                           // The winner's hand is sorted before the results are shown. The leader
                           // and active seat both become the winner, k.
                           this.sortPlayerCards(k);
                            for (int idx = 0; idx < AppConfig.MIN_PLAYERS; ++idx) {
                                   this.players[idx].eliminated = true;
                               }
                            this.leaderIndex = k;
                            this.activeSlot = k;

                            // count double loss
                            ++this.players[leaderIndex].streak;
                            this.players[(leaderIndex + 1) % 3].streak = 0;
                            this.players[(leaderIndex + 1) % 3].doubled = false;
                            this.players[(leaderIndex + 2) % 3].streak = 0;
                            this.players[(leaderIndex + 2) % 3].doubled = false;

                            if (this.players[leaderIndex].streak > 2) {
                            	this.players[leaderIndex].doubled = true;
                            }

                           int payment;
                           if (this.players[leaderIndex].doubled) {// Player is in double mode
                               payment = this.multiplier * 100;
                               this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                            } else {// Player is not in double mode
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
            // Floor three-of-a-kind: the first pile whose top suit appears on exactly three piles
            // absorbs the other two. A count of 4 cannot reach here, because the four-of-a-kind
            // checks above end the round first.
            if (this.slots[s].items.size() > 0) {
                    int cardId = ((Integer) this.slots[s].items.get(0)).intValue();
                    // suitOf is taken before the id is checked for a negative value, so it must
                    // tolerate any stored top card.
                    int suit = suitOf(cardId);
                    if (cardId >= 0 && cardId != AppConfig.CARD_COUNT) {
                    value = 1;
                    for (int k = s + 1; k < 6; ++k) {
                    	if (this.slots[k].items.size() > 0
                    		 && suitOf(((Integer) this.slots[k].items.get(0)).intValue()) == suit)
                    		value++;
                        }
                    if (value == 3) {
                    	// The receiving pile is marked flipped, and each matching later pile is
                    	// emptied before its card animates onto pile s at sub-position 1.
                    	this.slots[s].flipped = true;
                       for (int k = s + 1; k < 6; ++k) {
                           if (this.slots[k].items.size() > 0) {
                               int targetCard = ((Integer) this.slots[k].items.get(0)).intValue();
                               if (suitOf(targetCard) == suit) {
                               this.slots[k].items.clear();
                               this.queueAnimation(targetCard, AppConfig.MODE_TWO, k, 0, AppConfig.MODE_TWO, s, 1, AppConfig.LAYOUT_WIDTH_G, true);
                               }
                            }
                        }
                    this.sendDelayedMessage(0x6, 100, 0);
            		return;
                       }
                   }
               }
           }

    // Message 8 means nothing special was found on the floor or in the hands, and play continues.
    this.sendDelayedMessage(8, 100, 0);
 }

    /**
     * Finish the round: update statistics and refill the money of players who went all-in.
     */
    public void onRoundEnd() {
        // stats.prepare is called before the counters change, so each addGames and addWins applies
        // to the state it sets up.
        this.host.mainScreen.stats.prepare();
        this.hasChanged = false;
        this.moveIndex++;
        this.host.mainScreen.stats.addGames(1);
        // Only seat 0 counts as a win for the local statistics and the count field.
        if (this.leaderIndex == 0) {
            this.count++;
            this.host.mainScreen.stats.addWins(1);
        }
        this.finished = true;
        this.playing = false;
        this.resultShown = true;
        for (int i = 0; i < AppConfig.MIN_PLAYERS; ++i) {
            // A negative balance marks the seat bankrupt before the refill below. A balance of
            // exactly zero is refilled but not flagged.
            if (this.players[i].money < 0) {
                this.players[i].bankrupt = true;
            }
        }
        if (this.players[0].money <= 0) {
            // Seat 0 refills from the saved starting money. Seats 1 and 2 use
            // GameConfig.DEFAULT_MONEY.
            this.players[0].money = this.host.mainScreen.stats.getStartingMoney();
            this.host.mainScreen.showToast(this.players[0].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        if (this.players[1].money <= 0) {
            this.players[1].money = GameConfig.DEFAULT_MONEY;
            this.host.mainScreen.showToast(this.players[1].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        if (this.players[2].money <= 0) {
            this.players[2].money = GameConfig.DEFAULT_MONEY;
            this.host.mainScreen.showToast(this.players[2].name
                    + " \uc62c\uc778\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac8c\uc784\uba38\ub2c8\uac00 \ub9ac\ud544\ub418\uc5c8\uc2b5\ub2c8\ub2e4 !");
        }
        this.host.renderFrame();
        // The fastMode and effects settings are copied back from the host at round end, so changes
        // to the host's settings take effect from the next round.
        this.fastMode = this.host.fastMode;
        this.effects = this.host.effects;
        this.host.mainScreen.refreshStatus();
    }

public void queueAnimation(int k, int d, int sl, int ss, int dd, int dsl, int dss, int ms, boolean speedCurve) {
	// Every queued duration is scaled by scale2 (2.0), so 100 becomes 200. Callers pass the
	// duration before scaling.
	this.addAnimation(k, d, sl, ss, dd, dsl, dss, (int) (ms * scale2), speedCurve, true);
}


public int findMatchingSlot(int cardId) {

     // Card ids map four to a rank: ids 0 to 3 share group 0, and ids 44 to 47 share group 11.
     // findMatchingSlot returns the first pile whose top card shares the group, or -1 if none
     // does.
     int suit = cardId / 4;// suit to match

 for (int i = 0; i < AppConfig.HAND_SIZE; ++i) {
    	if (this.slots[i].getItemCount() > 0
    		 && suit == ((Integer) this.slots[i].items.get(0)).intValue() / 4)
    		{
    		return i;
    		}
        }
 return(-1);
}


public int findNextSlot(int cardId, int slot) {

     int suit = cardId / 4;// suit to match

     // The search starts after slot, so passing the previous result walks through every matching
     // pile. The method returns -1 when no match remains.
     for (int i = slot + 1; i < AppConfig.HAND_SIZE; ++i) {
         // check if slot contains a card
         if (this.slots[i].getItemCount() > 0) {
         	// check if card suit matches target suit
             if (suit == ((Integer) this.slots[i].items.get(0)).intValue() / 4) {
                 return i;
             }
         }
     }
     return -1;
 }


/**
 * direction1 and direction2 choose the coordinate system for each end: deck, floor pile, hand row,
 * or a player area. slot selects the pile or seat, and subIndex selects the position within it. A
 * direction that matches no branch leaves that end at (0,0).
 */
public void addAnimation(int cardId, int direction1, int slot1, int subIndex1, int direction2, int slot2, int subIndex2, int duration, boolean speedCurve, boolean repaint) {
    int coordX1 = 0;
    int coordY1 = 0;
    int coordX2 = 0;
    int coordY2 = 0;
    int i = 0;

    // animation source is the deck
    if (direction1 == AppConfig.MODE_ONE) {
    	// actionType is reset to -1 whenever a card is drawn from the deck.
    	actionType = -1;
    	coordX1 = deck.posX;
    	coordY1 = deck.posY;
    	}

    if (direction1 == AppConfig.MODE_TWO) {
        coordX1 = slots[slot1].size.x + (subIndex1 * slots[slot1].spacing);
        coordY1 = slots[slot1].size.y;
    }

    // The destination pile uses its base position with no spacing offset, so cards landing on a
    // pile stack in one spot.
    if (direction2 == AppConfig.MODE_TWO) {
        coordX2 = slots[slot2].size.x;
        coordY2 = slots[slot2].size.y;
    }

    if (direction1 == AppConfig.MODE_THREE) {
        if (slot1 == 0) {
            coordX1 = buttonRects[subIndex1].left;
            coordY1 = buttonRects[subIndex1].top;
        }
        if (slot1 == 1) {
            // Seat 1 hand cards step 16 units right from x 584. The value is multiplied by 3 and
            // by scale2, so subIndex 2 gives (32+584)·3·2 = 3696. The negative y places the card
            // above the visible area.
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
        // Every destination is lowered by 9·scale2 = 18 pixels. Sources are not lowered.
        coordY2 += (int) (scale2 * 9.0);
    }

    if (direction1 == AppConfig.MODE_SEVEN) {
    	if (slot1 == 0) {
            // This area steps 26 units per card, against 16 for the hand rows.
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
            // In the player areas, x steps by the seat's own spacing field (spacingX, spacingY or
            // spacingZ), not by a fixed amount.
            coordX1 = (int) (scale2 * 672.0) + players[0].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 1185.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 348.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].spacingX * subIndex1;
            coordY1 = (int) (scale2 * 348.0);
        }
    }

    if (direction2 == AppConfig.MODE_SIX) {
    	if (slot2 == 0) {
            coordX2 = (int) (672.0 * scale2) + players[0].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 1185.0);
    	}
        if (slot2 == 1) {
            coordX2 = (int) (scale2 * 1752.0) + players[1].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 348.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) (scale2 * 6.0) + players[2].spacingX * subIndex2;
            coordY2 = (int) (scale2 * 348.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    if (direction1 == AppConfig.MODE_FIVE) {
    	if (slot1 == 0) {
            coordX1 = (int) (scale2 * 1155.0) + players[0].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 1032.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 501.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].spacingY * subIndex1;
            coordY1 = (int) (scale2 * 501.0);
        }
    }

    if (direction2 == AppConfig.MODE_FIVE) {
    	if (slot2 == 0) {
            coordX2 = (int) (scale2 * 1155.0) + players[0].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 1032.0);
    	}
        if (slot2 == 1) {
            coordX2 = (int) (scale2 * 1752.0) + players[1].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 501.0);
        }
        if (slot2 == 2) {
            coordX2 = (int) (scale2 * 6.0) + players[2].spacingY * subIndex2;
            coordY2 = (int) (scale2 * 501.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    if (direction1 == AppConfig.MODE_FOUR) {
    	if (slot1 == 0) {
            coordX1 = (int) (scale2 * 1155.0) + players[0].spacingZ * subIndex1;
            coordY1 = (int) (scale2 * 1185.0);
    	}
        if (slot1 == 1) {
            coordX1 = (int) (scale2 * 1752.0) + players[1].spacingZ * subIndex1;
            coordY1 = (int) (scale2 * 654.0);
        }
        if (slot1 == 2) {
            coordX1 = (int) (scale2 * 6.0) + players[2].spacingZ * subIndex1;
            coordY1 = (int) (scale2 * 654.0);
        }
    }

    if (direction2 == AppConfig.MODE_FOUR) {
    	if (slot2 == 0) {
            coordX2 = players[0].spacingZ * subIndex2 + (int) (1155.0 * scale2);
            coordY2 = (int) (scale2 * 1185.0);
    	}
        if (slot2 == 1) {
            coordX2 = players[1].spacingZ * subIndex2 + (int) (scale2 * 1752.0);
            coordY2 = (int) (scale2 * 654.0);
        }
        if (slot2 == 2) {
            coordX2 = players[2].spacingZ * subIndex2 + (int) (scale2 * 6.0);
            coordY2 = (int) (scale2 * 654.0);
        }
        coordY2 += (int) (scale2 * 9.0);
    }

    // on the human player's turn with the seventh hand slot empty, move the last three button rects
    if (activeSlot == 0 && players[0].hand[6] < 0) {
    	Rect tempRect = buttonRects[5];
    	tempRect.set((int) (1770 * scale2), (int) (scale2 * 1209.0), (int) (1950 * scale2), (int) (scale2 * 1419.0));

    	tempRect = buttonRects[4];
    	tempRect.set((int) (1983 * scale2), (int) (scale2 * 1209.0), (int) (2163 * scale2), (int) (scale2 * 1419.0));

    	tempRect = buttonRects[3];
    	tempRect.set((int) (2196 * scale2), (int) (1209.0 * scale2), (int) (2376 * scale2), (int) (scale2 * 1419.0));
    }

    // findFreeSlot picks a Mover from a fixed pool of MAX_HAND. The Mover's card index is set
    // before start so that it draws the correct face.
    i = findFreeSlot();
    Mover mover = cardViews[i];
    mover.index = cardId;
    cardViews[i].start(duration, coordX1, coordY1, coordX2, coordY2, direction2, slot2, subIndex2, speedCurve);
    animationList.add(cardViews[i]);

    try {
        // A 20 ms sleep on the calling thread spaces out successive animation starts. host.started
        // is cleared afterwards.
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
        // Any negative hand entry counts as empty, across all MAX_LEVEL slots of every seat.
        for (int i = 0; i < AppConfig.MIN_PLAYERS; i++) {
            for (int j = 0; j < AppConfig.MAX_LEVEL; j++) {
                if (this.players[i].hand[j] < 0) {
                    return true;
                }
            }
        }
        return false;
    }

  public void sendDelayedMessage(int msg, int delay, int data) {
       // Only msg and delay are used. The data argument is ignored.
       host.ticker.schedule(msg, delay);
    }

    /**
     * Check if the board is fully cleared (at least seven cleared and every hand empty).
     *
     * @return true if all cards are cleared
     */
   public boolean isAllCleared() {
        // At least seven clears must have happened, and the board then counts as cleared only when
        // every seat's first hand slot holds -1. removeCard shifts cards down, so an empty slot 0
        // means an empty hand.
        if (this.clearedCount < 7) {return false;}
        for (int i = 0; i < AppConfig.MIN_PLAYERS; i++) {
            if (this.players[i].hand[0] != -1) {
            	return false;
            }
        }
        return true;
    }

    /**
     * Store a player's combo value; values above 2 include the player's bonus.
     */
    public void setBonusScore(int seatIndex, int multiplier) {
        // Values of 3 or more get the seat's bonusValue added, so 3 plus a bonus of 2 stores 5.
        // Values of 2 or less are stored as they are.
        int adjusted = (multiplier > 2) ?
                (multiplier + this.players[seatIndex].bonusValue) :
                multiplier;
        this.players[seatIndex].valueTotal = adjusted;
    }

    public boolean tryAssignSlot(int cardNum) {
        // Check combo track buckets for conflicts
        if (cardNum == this.players[this.activeSlot].meldA) {
            return false;
        }
        if (cardNum == this.players[this.activeSlot].meldB) {
            return false;
        }
        if (cardNum == this.players[this.activeSlot].meldC) {
            return false;
        }

        // Rank of each card in the hand, -1 for empty slots and special cards
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            // Only ids 0 to 47 have a rank. Special cards and empty slots get -1 so they never
            // match.
            if ((this.players[this.activeSlot].hand[i] >= 0) && (this.players[this.activeSlot].hand[i] < 48)) {
                this.countByKind[i] = this.players[this.activeSlot].hand[i] / 4;
            } else {
                this.countByKind[i] = -1;
            }
        }

        int j = 0;
        for (int i = 0; i < AppConfig.MAX_LEVEL; i++) {
            int k = this.countByKind[i];
            if ((k >= 0) && (k == cardNum)) {
                // bonusIndices holds three entries. It records the hand positions of the matching
                // cards, filled from position 0.
                this.bonusIndices[j++] = i;
            }
        }

        // If we found at least 3 cards with the same number
        if (j > 2) {
            if (this.players[this.activeSlot].meldA < 0) {
            	this.players[this.activeSlot].meldA = cardNum;
                return true;
            }
            if (this.players[this.activeSlot].meldB < 0) {
                this.players[this.activeSlot].meldB = cardNum;
                return true;
            }
            // Try to assign to the next available combo slot
            if (this.players[this.activeSlot].meldC < 0) {
                this.players[this.activeSlot].meldC = cardNum;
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
        // Seats outside the player range are ignored.
        if (playerSlot >= AppConfig.MIN_PLAYERS) {
            return;
        }

        // Clear the target slot
        this.players[playerSlot].hand[cardSlot] = -1;
        // Slot 6 is the last one, so nothing follows it to shift.
        if (cardSlot == 6) {
            return;
        }

        // Shift cards by animation
        for (int k = cardSlot; k < 6; ++k) {
            int[] hand = this.players[playerSlot].hand;
            int card = hand[k + 1];
            if (card >= 0) {
                hand[k] = -1;
                hand[k + 1] = -1;
                int duration;
                boolean speedCurve;
                if (playerSlot == 0) {
                    duration = (int) (scale2 * 45.0);
                    speedCurve = true;
                } else {
                    duration = (int) (scale2 * 27.0);
                    speedCurve = false;
                }
                this.queueAnimation(card, AppConfig.MODE_THREE, playerSlot, k + 1, AppConfig.MODE_THREE, playerSlot, k, duration, speedCurve);
            }
        }
        // With effects on, the hand is also compacted directly.
        if (effects) {this.players[playerSlot].compactHand();}
    }

    /**
     * Check if the active player has four of a kind and end the game if so.
     */
    public void checkQuadMatch() {
        // Same four-of-a-kind rule as in resolveTurn, but only for the active seat, with a 300 ms
        // pause before settlement.
        for (int startSlot = 0; startSlot < 4; startSlot++) {
            int card = this.players[this.activeSlot].hand[startSlot];
            if ((card >= 0) && (card < AppConfig.CARD_COUNT)) {
                int suit = suitOf(card);
                // Count how many cards have the same suit
            	int y = 1;
                for (int nextSlot = startSlot + 1; nextSlot < AppConfig.MAX_LEVEL; ++nextSlot) {
                    int other = this.players[this.activeSlot].hand[nextSlot];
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
                    this.host.mainScreen.showBanner(this.lastLog2 = ("\u2606 " + this.players[this.activeSlot].name + " 4\uC7A5 : \uAC8C\uC784\uC885\uB8CC !"));
                    this.addMessage(this.lastLog2);
                    this.addMessage(" ");

                    this.leaderIndex = this.activeSlot;
                    this.sortPlayerCards(this.leaderIndex);
                    for (int slot = 0; slot < AppConfig.MIN_PLAYERS; ++slot) {
                        this.players[slot].eliminated = true;
                    }

                    this.host.renderFrame();
                    this.playSound(SoundManager.soundSlot5);

                        try {
                          Thread.sleep(300);
                        } catch (Exception e) {
                        }

                    // Update wins and reset the others' streaks
                    ++this.players[this.leaderIndex].streak;
                    this.players[(this.leaderIndex + 1) % 3].streak = 0;
                    this.players[(this.leaderIndex + 1) % 3].doubled = false;
                    this.players[(this.leaderIndex + 2) % 3].streak = 0;
                    this.players[(this.leaderIndex + 2) % 3].doubled = false;
                    if (this.players[this.leaderIndex].streak > 2) {
                    	this.players[this.leaderIndex].doubled = true;
                    }

                    int payment;
                    if (this.players[this.leaderIndex].doubled) {
                        payment = this.multiplier * 100;
                        this.addMessage("\u2606 \uACE8\uB4DC (x2)");
                     } else {
                         payment = this.multiplier * 50;
                         }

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
        // Seats rotate modulo MIN_PLAYERS, so after the last seat the turn returns to 0.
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

 public void attachToLayout() {
         // These flags only ever turn on here. They stay set once any seat has a lowCount or
         // nearCount together with a valueTotal above 2.
         this.bounce = this.bounce || ((this.players[0].lowCount > 0) && (this.players[0].valueTotal > 2)) ||
                                      ((this.players[1].lowCount > 0) && (this.players[1].valueTotal > 2)) ||
                                      ((this.players[2].lowCount > 0) && (this.players[2].valueTotal > 2));
         this.animating = this.animating || ((this.players[0].nearCount > 0) && (this.players[0].valueTotal > 2)) ||
                                          ((this.players[1].nearCount > 0) && (this.players[1].valueTotal > 2)) ||
                                          ((this.players[2].nearCount > 0) && (this.players[2].valueTotal > 2));
        }

}
