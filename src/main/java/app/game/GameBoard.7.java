package app.game;

import android.graphics.Rect;

import app.ui.SoundManager;

import com.weltedor.pocketbundlexd.GameView3;

import java.util.ArrayList;

public class GameBoard {
    public GameView3 host;
    public WrapLayoutAlt[] players = new WrapLayoutAlt[AppConfig.MIN_PLAYERS + 1];
    public PileLayout[] slots = new PileLayout[AppConfig.HAND_SIZE];

    // ==================== Game state ====================
    public int delayMs2 = 100;
    public int stage = 0, handLimit = 5;
    public int activeSlot;
    public int lastPlayer, groupCount;
    public int openCount, lastTurn;
    public boolean active, animating, gameOver;
    public int iconIndex;

    // ==================== Animation state ====================
    public ArrayList animationList = new ArrayList();
    public boolean cancelled = false;

    // ==================== Pending choice state ====================
    public int secondSlot;
    public int nodes;

    public int lastSlot, lastSuit, lastTileB;

    public int multiplier, clearedCount, moveIndex, emptyStreak;

    public int[] bonusIndices = new int[3];

    public int bonusLane, bonusTile0, bonusTile1, bonusTile2;

    // ==================== Score state ====================
    public int[] scores = new int[7];
    public int cursorX, cursorY;
    // ==================== Message / log state ====================
    public String lastLog = "";
    String lastLog2 = "", bonusLog = "";
    public String message = "";

    Mover[] cardViews = new Mover[AppConfig.MAX_HAND];

    // ==================== Computer AI state ====================
    int[] countByKind = new int[AppConfig.MAX_LEVEL];
    int cursor = 0;

    public LargeDeck analyzer;
    int[] scoreTable = new int[5];

    int[] flags = new int[3];
    ArrayList events = new ArrayList();

    // ==================== Flags ====================
    public boolean fastMode, effects;
    public boolean hasChanged, animPlaying, finished2, canSplit;
    public boolean greyed, doubleStake, hovered;
    public boolean bounce, canUndo, busy, touched;
    public boolean awaitingChoice;

    // ==================== Layout rectangles ====================
    public Rect boardRect = new Rect();
    public Rect clipRect = new Rect();
    public Rect discardRect = new Rect();
    public Rect[] buttonRects = new Rect[7];
    public Rect bounds = new Rect();
    public Rect bottomRect = new Rect();
    public boolean hasLowPair = false;
    public ArrayList discardList = new ArrayList();
    double scale2 = 2.0;

    public void processQueue() {
        // Walks the queue from the end so a Mover handled here can be dropped by index in the
        // second loop without shifting the ones not yet visited.
        for (int q = animationList.size() - 1; q >= 0; q--) {
            Mover wo = (Mover) animationList.get(q);
            if (wo == null) continue;
            // A negative index marks a Mover that already finished and was reset to idle, so it is
            // skipped rather than landed a second time.
            if (wo.index < 0) continue;
            wo.advance();
            // Only a stopped Mover is landed: its card index is written into the target named by
            // sourceId, at position kind, using level as the sub-slot.
            if (wo.isStopped()) {
                int dest = wo.sourceId;
                int pos = wo.kind;
                int playerIdx = wo.level;
                if (dest == AppConfig.MODE_TWO) {
                    // The sound depends on whether the pile already held cards, so it is chosen
                    // before the card is added.
                    playSound(slots[pos].getItemCount() > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                    slots[pos].items.add(wo.index);
                    // The pile spacing is refit after every add, so this must follow the add for
                    // the new card to be placed.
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
                        playSound(players[pos].lineTotal > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        // The card is written at the current count, and the compact step is left
                        // to move the count on, so the order of these two calls matters.
                        players[pos].lineStarts[players[pos].lineTotal] = wo.index;
                        players[pos].compactLineStarts();
                    } else if (dest == AppConfig.MODE_SIX) {
                        playSound(players[pos].spaceTotal > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].spaceSlots[players[pos].spaceTotal] = wo.index;
                        players[pos].fitSpacingY(pos);
                    } else if (dest == AppConfig.MODE_FIVE) {
                        playSound(players[pos].breakTotal > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].breakSlots[players[pos].breakTotal] = wo.index;
                        players[pos].fitSpacingX(pos);
                    } else if (dest == AppConfig.MODE_FOUR) {
                        // In the human row, card 32 arriving in this target sets hovered;
                        // flushPiles clears it again when that card is taken back out.
                        if (pos == 0 && wo.index == 32)
                            hovered = true;
                        playSound(players[pos].charTotal > 0 ? SoundManager.soundSlot3 : SoundManager.soundSlot4);
                        players[pos].charCodes[players[pos].charTotal] = wo.index;
                        players[pos].fitLineHeight(pos);

                    } else {
                        // Any other target lands no card and skips the score refresh below.
                        continue;
                    }
                    // The shown score is refreshed after every captured card, so the display
                    // follows each landing rather than waiting for the turn to end.
                    setBonusScore(pos, computeScore(pos));
                }

            }

        }
        // A second pass removes finished Movers only after all of them have landed, so one frame
        // never lands and drops a Mover in the same loop.
        for (int q = animationList.size() - 1; q >= 0; q--) {
            Mover wo = (Mover) animationList.get(q);
            if (wo.isStopped()) {
                animationList.remove(q);
                // The removed Mover is marked idle with index -1 so that a later pass over the
                // same object sees it as finished.
                wo.idle = true;
                wo.index = -1;
            }

        }
        // Once the queue is empty the host is marked started and its delay set to 255.
        if (animationList.size() == 0) {
            host.started = true;
            host.delayMs = 255;
        }

    }

    public void clearHistory() {
        discardList.clear();
    }


    public void dealExtra() //추가 패 2장 내기
    {
        // The player taking this turn is the one after lastPlayer, moved on by the number of deals
        // already made in this round; with lastPlayer 2 and groupCount 0, activeSlot is (2 + 0 +
        // 1) % 3 = 0.
        int lastPlayer2 = lastPlayer + groupCount;
        activeSlot = (lastPlayer2 + 1) % AppConfig.MIN_PLAYERS;
        groupCount += 1;
        // This fills hand positions 3 through 6 and so must run after dealRound has filled 0
        // through 2.
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 3, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 4, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 5, AppConfig.LAYOUT_WIDTH_A, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_THREE, activeSlot, 6, AppConfig.LAYOUT_WIDTH_A, false);

        int message2;
        // After every player has been dealt to, the counter goes back to 0 and message 4 moves on
        // to the next phase; until then message 3 deals to the next player.
        if (groupCount >= AppConfig.MIN_PLAYERS) {
            groupCount = 0;
            message2 = 4;
        } else
            message2 = 3;
        sendDelayedMessage(message2, AppConfig.MIN_BET, 0);
        playSound(SoundManager.soundSlot2);
    }

    public void dealInitial() {
        // Three cards are placed face up, one into each of piles 0, 1 and 2, at sub-slot 1.
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 0, 1, AppConfig.LAYOUT_WIDTH_G, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 1, 1, AppConfig.LAYOUT_WIDTH_G, false);
        queueAnimation(analyzer.draw(), AppConfig.MODE_ONE, 0, 0, AppConfig.MODE_TWO, 2, 1, AppConfig.LAYOUT_WIDTH_G, false);
        sendDelayedMessage(3, AppConfig.MIN_BET, 0);
        playSound(SoundManager.soundSlot2);
    }

    public void dealRound() {
        // This uses the same rotation as dealExtra, so both passes serve the players in the same
        // order.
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

    public void beginGame() {

        doubleStake = true;

        animPlaying = false;
        finished2 = true;


        hasChanged = true;
        fastMode = host.fastMode;
        effects = host.effects;
        sendDelayedMessage(77, 100, 0);
    }

    public void playBestTile() {
        int idx = findDiscardIndex();
        playTile(idx);
    }

    public void loadRound() {
        // These request methods share one guard: while Movers are still running they post their
        // own message again after 100 ms, so the game step runs only after the board has settled.
        if (animationList.size() > 0) {
            sendDelayedMessage(12, 100, 0);
            return;
        }
        loadResources();
    }

    public void flushPiles() {
        for (int n1 = 0; n1 < AppConfig.HAND_SIZE; n1++) {
            int i = 0;
            try {
                int n2 = slots[n1].getItemCount();
                // Only piles that are both non-empty and locked by this turn's play are swept;
                // after the first such pile is swept the method returns, and message 11 brings it
                // back for the next one.
                if (n2 <= 0 || !slots[n1].locked) continue;
                n2--;
                // Cards are taken from the top down, so n2 stays a valid index after each removal.
                while (n2 >= 0) {
                    i = slots[n1].items.get(n2);
                    int kindCode = getBonus(i);
                    slots[n1].items.remove(n2);
                    int dest = 0;
                    int level = 0;
                    // The bonus code of each card picks the row in the active player's area, and
                    // the row's current count becomes the landing sub-slot.
                    if (kindCode == 20) {
                        dest = AppConfig.MODE_SEVEN;
                        level = players[activeSlot].lineTotal;
                    } else if (kindCode == 10) {
                        dest = AppConfig.MODE_SIX;
                        level = players[activeSlot].spaceTotal;
                    } else if (kindCode == 5) {
                        dest = AppConfig.MODE_FIVE;
                        level = players[activeSlot].breakTotal;
                    } else {
                        dest = AppConfig.MODE_FOUR;
                        level = players[activeSlot].charTotal;
                    }
                    addAnimation(i, AppConfig.MODE_TWO, n1, n2, dest, activeSlot, level, AppConfig.LAYOUT_WIDTH_C, true, false);
                    --n2;
                }
                // The pile is cleared at once, while the Movers still carry the cards' positions
                // for the animation.
                slots[n1].reset();
                sendDelayedMessage(11, AppConfig.BONUS_SCORE, 0);
                return;

            } catch (Exception e) {
                break;
            }
        }


        int lastIndex2 = players[activeSlot].lastIndex;
        // lastIndex counts pending penalty takes for the active player; each pass uses up one and
        // pulls the last card from each of the two other players' rows.
        if (lastIndex2 > 0) {
            players[activeSlot].lastIndex = lastIndex2 - 1;
            int opponentSlot;
            int opponentSlot2;
            opponentSlot = (activeSlot + 1) % AppConfig.MIN_PLAYERS;

            int ii = 0;
            int charTotal2 = players[opponentSlot].charTotal;

            if (charTotal2 > 0) {

                ii = charTotal2 - 1;
                players[opponentSlot].charTotal = ii;
                ii = players[opponentSlot].charCodes[ii];
                // The freed cell is set to -1 after its card is read into ii, so the count and the
                // array agree before the score is refreshed.
                players[opponentSlot].charCodes[charTotal2 - 1] = -1;
                players[opponentSlot].fitLineHeight(opponentSlot);
                setBonusScore(opponentSlot, computeScore(opponentSlot));
                // Card 32 goes into the same player's space row instead of being passed across,
                // and hovered is cleared along with it.
                if (ii == 32) {

                    hovered = false;
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot, charTotal2 - 1, AppConfig.MODE_SIX, opponentSlot, players[opponentSlot].spaceTotal, AppConfig.LAYOUT_WIDTH_F, true);

                } else {
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot, charTotal2 - 1, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].charTotal, AppConfig.LAYOUT_WIDTH_F, true);


                }


            }
            opponentSlot2 = (activeSlot + 2) % AppConfig.MIN_PLAYERS;
            ii = 0;
            charTotal2 = players[opponentSlot2].charTotal;
            if (charTotal2 > 0) {
                ii = charTotal2 - 1;
                players[opponentSlot2].charTotal = ii;
                ii = players[opponentSlot2].charCodes[ii];
                players[opponentSlot2].charCodes[charTotal2 - 1] = -1;
                players[opponentSlot2].fitLineHeight(opponentSlot2);
                setBonusScore(opponentSlot2, computeScore(opponentSlot2));
                if (ii == 32) {
                    hovered = false;
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot2, charTotal2 - 1, AppConfig.MODE_SIX, opponentSlot2, players[opponentSlot2].spaceTotal, AppConfig.LAYOUT_WIDTH_F, true);

                } else
                    queueAnimation(ii, AppConfig.MODE_FOUR, opponentSlot2, charTotal2 - 1, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].charTotal, AppConfig.LAYOUT_WIDTH_F, true);


            }
            sendDelayedMessage(11, 10, 0);
        } else
            sendDelayedMessage(12, AppConfig.PENALTY_SCORE, 0);
    }

    public void confirmDraw() {
        if (animationList.size() > 0) {
            sendDelayedMessage(10, 100, 0);
            return;
        }
        shuffleDeck();
        host.renderFrame();
    }

    public void requestDeal() {
        if (animationList.size() > 0) {
            sendDelayedMessage(15, 100, 0);
            return;
        }
        playTurn();
    }

    public void requestSkip() {
        if (animationList.size() > 0) {
            sendDelayedMessage(11, 100, 0);
            return;
        }
        flushPiles();
    }

    public void requestEnd() {
        if (animationList.size() > 0) {
            sendDelayedMessage(16, 100, 0);
            return;
        }
        nextPlayer();
    }

    public void collectScore() {
        playSound(SoundManager.soundSlot8);
        checkBoard();
        updateFlags(activeSlot);
        // markerCount adds to the base score, and lineScale multiplies that sum; with a score of
        // 7, 2 markers and a scale of 2 the total is 18.
        int score2 = computeScore(activeSlot) + players[activeSlot].markerCount;
        clearHistory();
        addMessage(lastLog2 = "☏ " + players[activeSlot].text + " : " + score2 + "점 났습니다.");
        // The previous turn owner is kept in openCount before lastTurn takes the scorer.
        openCount = lastTurn;
        lastTurn = activeSlot;

        int score2c = score2 * players[activeSlot].lineScale;
        if (score2c != score2) {
            addMessage(lastLog2 = "☏ x" + players[activeSlot].lineScale + " : 총 " + score2c + "점 입니다.");
        }
        addMessage(" ");


        lastPlayer = activeSlot;
        // caretPos counts how many times in a row this player has scored; every other player is
        // reset, and wrapped turns on once the scorer passes 2.
        players[lastPlayer].caretPos++;
        players[(lastPlayer + 1) % 3].caretPos = 0;
        players[(lastPlayer + 1) % 3].wrapped = false;
        players[(lastPlayer + 2) % 3].caretPos = 0;
        players[(lastPlayer + 2) % 3].wrapped = false;
        if (players[lastPlayer].caretPos > 2) {
            players[lastPlayer].wrapped = true;
        }
        settleTurn();

        playSound(SoundManager.soundSlot9);
        finished2 = true;
        hovered = false;
        onRoundEnd();
        if (fastMode)
            sendDelayedMessage(77, 3000, 0);
    }


    public void scoreTurn() {
        hovered = false;
        playSound(SoundManager.soundSlot7);
        int sc = computeScore(activeSlot);
        players[activeSlot].wrapMode = sc;
        players[activeSlot].markerCount += 1;
        // From the third marker on, each further marker doubles lineScale again.
        if (players[activeSlot].markerCount > 2) {
            players[activeSlot].lineScale *= 2;
        }
        setBonusScore(activeSlot, sc);
        message = "☆" + players[activeSlot].text + " : " + players[activeSlot].markerCount + "고";
        host.mainScreen.showNotice(message);
        sendDelayedMessage(14, 100, 0);

    }

    public void requestShuffle() {
        if (animationList.size() > 0) {
            sendDelayedMessage(14, 100, 0);
            return;
        }
        collectMatches();
    }

    public void requestPlay() {
        if (animationList.size() > 0) {
            sendDelayedMessage(20, 100, 0);
            return;
        }
        playBestTile();
    }

    public void playTile(int cardIndex)
    {
        clearHints();
        lastTileB = -1;
        lastSlot = -1;
        int localCard = players[activeSlot].slotIndex[cardIndex];
        if (localCard < 0) return;
        lastSuit = suitOf(localCard);
        playSound(SoundManager.soundSlot2);
        // A card equal to CARD_COUNT goes straight into the player's own row and ends the play
        // without touching the piles.
        if (localCard == AppConfig.CARD_COUNT) {
            queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_FOUR, activeSlot, players[activeSlot].charTotal, AppConfig.LAYOUT_WIDTH_E, true);
            players[activeSlot].slotIndex[cardIndex] = -1;
            sendDelayedMessage(7, 100, 0);
            return;
        }
        if (activeSlot == lastPlayer)
            clearedCount++;
        // A WILD_ID card is only taken out of the hand; no pile is matched.
        if (localCard == AppConfig.WILD_ID) {
            players[activeSlot].slotIndex[cardIndex] = -1;
            sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
            removeCard(activeSlot, cardIndex);
            host.renderFrame();
            return;
        }
        int slot, slot2;
        // tryAssignSlot runs first because it fills bonusIndices, which the bomb and shake
        // branches below read from.
        boolean bonusFlag = tryAssignSlot(lastSuit);
        slot = findMatchingSlot(localCard);
        slot2 = -1;
        if (slot >= 0) slot2 = findNextSlot(localCard, slot);
        // Two matching piles whose top cards score the same tier need no choice, so the first is
        // taken.
        if (slot >= 0 && slot2 >= 0 && getTierScore(slots[slot].items.get(0)) == getTierScore(slots[slot2].items.get(0))) {
            slots[slot].locked = true;
            removeCard(activeSlot, cardIndex);
            queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
            sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
        } else if (slot < 0 || slot2 < 0) {


            if (slot >= 0) {
                // A flipped pile means the card matched there is captured with a one-card penalty
                // take, recorded in lastIndex.
                if (slots[slot].flipped) {
                    playSound(SoundManager.soundSlot5);
                    try {
                        // This sleep blocks the calling thread for 200 ms so the sound is heard
                        // before the move.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    players[activeSlot].lastIndex++;
                    slots[slot].flipped = false;
                    slots[slot].locked = true;
                    removeCard(activeSlot, cardIndex);
                    queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                    message = "☆ " + players[activeSlot].text + " 설사먹음 : 피1장";
                    host.mainScreen.showNotice(message);

                } else if (bonusFlag) {

                    vibrateFor(200);
                    playSound(SoundManager.soundSlot5);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    players[activeSlot].lineScale *= 2;
                    players[activeSlot].lastIndex++;
                    slots[slot].locked = true;
                    // In a bomb the first held card leaves the hand, and the other two positions
                    // become WILD_ID, so they cannot be matched again; all three fly to the pile
                    // at sub-slots 0, 1 and 2.
                    int[] hand = players[activeSlot].slotIndex;
                    int card0 = hand[bonusIndices[0]];
                    int card1 = hand[bonusIndices[1]];
                    int card2 = hand[bonusIndices[2]];
                    hand[bonusIndices[0]] = -1;
                    hand[bonusIndices[1]] = AppConfig.WILD_ID;
                    hand[bonusIndices[2]] = AppConfig.WILD_ID;
                    removeCard(activeSlot, bonusIndices[0]);
                    queueAnimation(card0, AppConfig.MODE_THREE, activeSlot, bonusIndices[0], AppConfig.MODE_TWO, slot, 0, AppConfig.LAYOUT_WIDTH_D, true);
                    queueAnimation(card1, AppConfig.MODE_THREE, activeSlot, bonusIndices[1], AppConfig.MODE_TWO, slot, 1, AppConfig.LAYOUT_WIDTH_D, true);
                    queueAnimation(card2, AppConfig.MODE_THREE, activeSlot, bonusIndices[2], AppConfig.MODE_TWO, slot, 2, AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                    message = "☆ " + players[activeSlot].text + " 폭탄 : x2, 피1장";
                    host.mainScreen.showNotice(message);


                } else {//먹기
                    slots[slot].locked = true;
                    removeCard(activeSlot, cardIndex);
                    queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot, slots[slot].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                    sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
                }
            } else {//새로 놓기
                // A shake only doubles the scale and records the three shown cards; the card is
                // still laid on a free pile.
                if (bonusFlag) {
                    vibrateFor(200);
                    players[activeSlot].lineScale *= 2;
                    bonusLane = activeSlot;
                    active = true;
                    bonusTile0 = players[activeSlot].slotIndex[bonusIndices[0]];
                    bonusTile1 = players[activeSlot].slotIndex[bonusIndices[1]];
                    bonusTile2 = players[activeSlot].slotIndex[bonusIndices[2]];
                    message = "☆" + players[activeSlot].text + " 흔들었습니다 : x2";
                    host.mainScreen.showNotice(message);
                }
                // The method assumes findAvailableSlot returns an index in range; a negative
                // result would fail on slots[slot3].
                int slot3 = findAvailableSlot();
                removeCard(activeSlot, cardIndex);
                queueAnimation(localCard, AppConfig.MODE_THREE, activeSlot, cardIndex, AppConfig.MODE_TWO, slot3, slots[slot3].getItemCount(), AppConfig.LAYOUT_WIDTH_D, true);
                sendDelayedMessage(10, AppConfig.SCORE_TARGET, 0);
            }
        }
        // Two matching piles of different value: the human player picks one
        else if (!fastMode && activeSlot == 0) {
            iconIndex = AppConfig.MODE_THREE;
            cursorX = cardIndex;
            cursorY = slot;
            emptyStreak = slots[slot].items.get(0);
            secondSlot = slot2;
            nodes = slots[slot2].items.get(0);
            awaitingChoice = true;
            host.mainScreen.showChoice();
            return;
        } else {
            // Otherwise take the pile whose top card scores higher
            int p1 = scoreTile(slots[slot].items.get(0));
            int p2 = scoreTile(slots[slot2].items.get(0));

            removeCard(activeSlot, cardIndex);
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

    int countPilesWithSuit(int suit) {
        int count = 0;
        for (int n1 = 0; n1 < AppConfig.HAND_SIZE; n1++) {
            if (slots[n1].getItemCount() > 0 && suitOf(slots[n1].items.get(0)) == suit) {
                count++;
            }
        }
        return count;
    }

    public int getPileGroup(int arg0) {
        if (slots[arg0].items.size() < 1) return -1;
        else return slots[arg0].items.get(0) / 4;
    }

    public int scoreTile(int card) {
        int next = card + 1;
        int suit = suitOf(card);
        int kindCode = getBonus(card);
        int score;
        if (kindCode == 20) {
            // Card value is weighted by how close the active player is to a set: ready scores
            // above near, which scores above a plain capture.
            if (isComboReady(20)) {
                score = 110;
            } else if (isComboNear(20)) {
                score = 60;
            } else if (players[activeSlot].lineTotal != 1) {
                score = 70;
            } else {
                score = 30;
            }
        } else {
            score = 0;
        }
        if (kindCode == 10) {
            // Only the suits 1, 3 and 7 take part in the combo-5 check for this code; the others
            // use the plain row-count weight.
            if (suit != 1 && suit != 3 && suit != 7) {
                score += players[activeSlot].spaceTotal <= 3 ? 10 : 40;
            } else if (isComboReady(5)) {
                score += 120;
            } else if (isComboNear(5)) {
                score += 50;
            } else {
                score += players[activeSlot].spaceTotal <= 3 ? 10 : 40;
            }
        }
        if (kindCode == 5) {
            // Each suit of this code maps to one of the combos 4, 3 or 2; a suit with no mapping
            // stays at -1 and gets only the count weight.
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
            } else if (players[activeSlot].breakTotal > 3) {
                score += 40;
            } else {
                score += 10;
            }
        }
        if (kindCode == 0) {
            // next is card + 1, so this picks out the three cards 32, 41 and 47.
            if (next == 33 || next == 42 || next == 48) {
                score += 30;
            }
            score += players[activeSlot].cardTotal > 8 ? 65 : 20;
        }
        return score;
    }

    public int countHandSuit(int suit) {
        int count = 0;
        // Only the first seven hand positions are counted, and an empty cell (-1) is skipped.
        for (int n1 = 0; n1 < 7; n1++) {
            int card = players[activeSlot].slotIndex[n1];
            if (card >= 0 && suitOf(card) == suit) {
                count++;
            }
        }
        return count;
    }

    public int suitOf(int card) {
        // Four cards make up a suit, so card 13 has suit 3; getPileGroup uses the same division.
        return card / 4;
    }

}
