package app.game;

import android.graphics.Rect;

import app.ui2.GameConfig;

/**
 * Board state for one game: four player layouts, the hand slots, per-slot move scores and the
 * seven on-screen button rectangles. reset() must run before scoreMove(), since the layouts and
 * cardViews start out empty.
 */
public class GameBoard {
    public WrapLayoutAlt[] players = new WrapLayoutAlt[AppConfig.MIN_PLAYERS + 1];
    public PileLayout[] slots = new PileLayout[AppConfig.HAND_SIZE];
    public int stage2;
    public boolean animPlaying;
    public boolean finished2;
    public boolean fastMode;
    public boolean active;
    public int activeSlot;
    public boolean busy2;
    public Rect boardRect = new Rect();
    public boolean doubleStake;
    public LargeDeck analyzer;
    /**
     * One score per hand slot that scoreMove() fills. It is sized 7 to match buttonRects, so a
     * slot index must stay below 7.
     */
    public int[] scores = new int[7];
    public int groupCount;
    public boolean awaitingChoice;
    /**
     * Seven hit rectangles. reset() creates them and sets them in design coordinates multiplied by
     * scale2.
     */
    public Rect[] buttonRects = new Rect[7];
    public int roundCount;
    public int index;
    public int lastTurn;
    public boolean paused;
    public boolean dealing;
    public boolean gameOver;
    public boolean ready;
    public int selectedIndex;
    public int turnCount;
    public int frameCount;

    /**
     * Layout multiplier applied to every design coordinate in reset() and passed to each layout
     * object. With 2.0, a design x of 1770 becomes 3540 px.
     */
    double scale2 = 2.0;

    public int count = 0;

    public int moveIndex = 0;

    Mover[] cardViews = new Mover[AppConfig.MAX_HAND];

    /**
     * Rebuilds the whole board. It replaces every layout, card view and button rectangle with a
     * fresh instance, so references held from before a reset point at stale objects.
     */
    public void reset() {
        finished2 = true;

        index = -1;
        fastMode = false;
        doubleStake = false;
        awaitingChoice = false;
        busy2 = false;
        active = false;
        // The rectangles are created before they are set, because Rect.set() would fail on a null
        // array entry.
        for (int i = 0; i < buttonRects.length; i++)
            buttonRects[i] = new Rect();
        // The top row holds buttons 0 to 2, each 180 wide and 270 high in design units and spaced
        // 213 apart. For example, button 0 spans x 3540 to 3900 after scaling by 2.0.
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

        // The bottom row is filled in reverse index order: 6 sits leftmost and 3 rightmost. The
        // rectangles are 159 apart but 180 wide, so neighbours overlap by 21 design units. A touch
        // in the overlap falls inside two rectangles, and the hit-test order decides which button
        // wins.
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
        // The deck gets a reference back to this board and the same scale, and is shuffled before
        // any player layout exists.
        analyzer = new LargeDeck(this, scale2);
        analyzer.shuffle();
        // Four layouts are built even though scoreMove() only rotates through indices 0 to 2 with
        // % 3.
        this.players[0] = new WrapLayoutAlt(scale2);
        this.players[0].text = "주인장";
        this.players[0].width = GameConfig.DEFAULT_MONEY;
        this.players[1] = new WrapLayoutAlt(scale2);
        this.players[1].text = "고부장";
        this.players[1].width = GameConfig.DEFAULT_MONEY;
        this.players[2] = new WrapLayoutAlt(scale2);
        this.players[2].text = "고대리";
        this.players[2].width = GameConfig.DEFAULT_MONEY;
        this.players[3] = new WrapLayoutAlt(scale2);
        this.players[3].text = "고대리";
        this.players[3].width = GameConfig.DEFAULT_MONEY;
        // Each layout is reset only after its text and width are assigned.
        this.players[0].reset();
        this.players[1].reset();
        this.players[2].reset();
        this.players[3].reset();

        // setLayoutMode receives the slot index, so each slot's layout mode is tied to its
        // position in the array.
        for (int i = 0; i < AppConfig.HAND_SIZE; i++) {
            this.slots[i] = new PileLayout(scale2);
            this.slots[i].setLayoutMode(i);
        }
        for (int i = 0; i < AppConfig.MAX_HAND; i++) {
            cardViews[i] = new Mover();
        }
        stage2 = 0;
        animPlaying = false;
        finished2 = true;
        activeSlot = 0;
        roundCount = 0;
        // resetBoard() runs last, after every layout, slot and card view has been created.
        resetBoard();
    }

    // Rates the card in the given hand slot of the active player and stores the result in scores[slot].
    public void scoreMove(int slot) {
        // slot indexes the active player's moveIndex array. The tileId + 1 value below is what
        // every cardId comparison in this method uses.
        int tileId = this.players[activeSlot].moveIndex[slot];
        int cardId = tileId + 1;
        // suitOf, getBonus and countSuitInHand all run before the special-tile checks, so they
        // must accept the CARD_COUNT and WILD_ID values without failing.
        int suit = suitOf(tileId);
        int bonusValue = getBonus(tileId);
        int suitCount = countSuitInHand(suit);
        // These two tiles take fixed top scores, and both checks return before the base +500 is
        // added.
        if (tileId == AppConfig.CARD_COUNT) {
            scores[slot] = 9000;
            return;
        }
        if (tileId == AppConfig.WILD_ID) {
            scores[slot] = 8000;
            return;
        }
        // Base value for every ordinary tile. The adjustments that follow are small next to it, so
        // they only reorder tiles that share this base.
        scores[slot] += 500;
        // The opponents are (activeSlot + 1) % 3 and (activeSlot + 2) % 3, so only players 0 to 2
        // take part. This block runs only when the next player has openCount above zero, and each
        // sub-branch returns on its first match. As a result, at most one of the groups 20, 5, 4,
        // 3 and 2 adds its +100 or +90.
        if (this.players[(activeSlot + 1) % 3].openCount > 0) {
            if (canFormAnyMeld(20)) {
                // Suits 0, 2, 7, 10 and 11 pair with the key tiles passed to isTileInMelds (1, 9,
                // 29, 41, 45). If the key tile is already in melds, the group no longer earns this
                // bonus.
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
                        // The bonus applies only when the next player's lineTotal is below 2 and
                        // the player after that has a higher lineTotal than the active player.
                        if ((this.players[(activeSlot + 1) % 3].lineTotal < 2) && (this.players[(activeSlot + 2) % 3].lineTotal > this.players[activeSlot].lineTotal)) {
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
                if (suit == 1 || suit == 3 || suit == 7) {
                    boolean partnerContains = false;
                    if (suit == 1) {
                        // This checks the other opponent, (activeSlot + 2) % 3. In each triple, a
                        // suit counts as paired when that opponent holds either of the other two
                        // key tiles of the same group.
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 13) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 3) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 30)) partnerContains = true;
                    }
                    if (suit == 7) {
                        if (hasTileInOtherColumns((activeSlot + 2) % 3, 10, 5) || hasTileInOtherColumns((activeSlot + 2) % 3, 10, 13)) partnerContains = true;
                    }
                    if (partnerContains) {
                        // Only the group's key cards (cardId 5, 13 or 30 here) get the full +100.
                        // Other cards of the matching suits get +90.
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
        // This block mirrors the one above with the opponent roles swapped. The first sub-branch
        // differs: it adds a flat +100 and does not return, so execution falls through to the 5,
        // 4, 3 and 2 checks and can add a second bonus.
        if (this.players[(activeSlot + 2) % 3].openCount > 0) {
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
                        if ((this.players[(activeSlot + 2) % 3].lineTotal < 2) && (this.players[(activeSlot + 1) % 3].lineTotal > this.players[activeSlot].lineTotal)) {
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
        // A tile whose suit appears exactly twice in hand scores 5000 and stops here when
        // containsTileValue(suit) holds. Otherwise it gains +10, except for cardIds 33, 42 and 48.
        if (suitCount == 2) {
            if (containsTileValue(suit)) {
                scores[slot] = 5000;
                return;
            }
            if (cardId != 33 && cardId != 42 && cardId != 48) {
                scores[slot] += 10;
            }
        }
        // Three of a suit earns +100, but only after lastTurn has passed 1.
        if (suitCount == 3 && lastTurn > 1) {
            scores[slot] += 100;
        }
        // The penalty groups below each follow the same pattern. A group is skipped once its key
        // tile is in melds. If canFormAnyMeldAlt holds for the group, the result is final and the
        // method returns: a lone suit card overwrites the score with a small constant, while other
        // cards take a penalty, unless the card is not itself a key card and its key tile is in
        // hand. If canFormAnyMeldAlt does not hold, the penalties from canFormAnyMeld and hasCombo
        // stack, and execution continues to the next group.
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
                        // Overwrites the score, so a lone card here drops below every score that
                        // kept the +500 base.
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
                    // This penalty is applied when the active player's lineTotal is 0 or above 1.
                    // It is not applied only when lineTotal is exactly 1.
                    if (this.players[activeSlot].lineTotal == 0 || this.players[activeSlot].lineTotal > 1) {
                        scores[slot] -= 65;
                    }
                }
            }
        }
        // Suit 7 belongs to both the group-20 triple and this group-5 triple. If the group-20
        // branch did not return, a suit-7 tile can collect penalties from both.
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
        // Suits 0, 1 and 2 also appear in the earlier groups. Each group can therefore subtract
        // from the same tile, one after another.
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
        // cardIds 33, 42 and 48 always take -45. For suits 8, 10 and 11, the -45 applies only when
        // none of players 0 to 2 holds the matching charCode (32, 41 or 47). The search stops at
        // the first hit.
        if (cardId == 33 || cardId == 42 || cardId == 48) {
            scores[slot] -= 45;
        } else {
            if (suit == 8) {
                boolean found = false;
                // Only the first charTotal entries of each player's charCodes are scanned. With
                // charTotal 0, nothing is found and the penalty applies.
                for (int p = 0; p < 3; p++) {
                    for (int c = 0; c < this.players[p].charTotal; c++) {
                        if (this.players[p].charCodes[c] == 32) {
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
                    for (int c = 0; c < this.players[p].charTotal; c++) {
                        if (this.players[p].charCodes[c] == 41) {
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
                    for (int c = 0; c < this.players[p].charTotal; c++) {
                        if (this.players[p].charCodes[c] == 47) {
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
        // These small additions come last and only break ties between tiles that reached here with
        // the same score. Branches that returned earlier never receive them.
        if (bonusValue == 10) {
            scores[slot] += 4;
        }
        if (bonusValue == 5) {
            scores[slot] += 2;
        }
    }


}
