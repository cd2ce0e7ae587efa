package app.game;

import android.graphics.Rect;

import app.ui.SoundManager;
import com.weltedor.pocketbundlexd.GameView3;

import java.util.ArrayList;

/**
 * Turn flow for a three-player board: rules run in the methods here, and the next step is queued
 * with sendDelayedMessage instead of being called directly.
 */
public class GameBoard {
	public boolean bounce;
	public boolean animPlaying;
	public int drawCount;
	public int iconIndex;
	public int multiplier;
	public int cursorX;
	public int cursorY;
	public int dealerIndex;
	public int activeSlot;
	public int lastTurn;
	public int turnCount;
	public int lastSlot;
	public int emptyStreak;
	public int lastSuit;
	public int actionType;
	public boolean active;
	public LargeDeck analyzer;
	public boolean animating;
	public boolean sortAscending;
	public boolean handSortable;
	public int pendingFrom;
	public int pendingCard;
	public int pendingPileA;
	public int pendingPileB;
	public int pendingCardA;
	public int pendingCardB;
	public boolean doubleStake;
	public int openCount;
	public boolean awaitingChoice;
	public boolean autoPlay;
	double scale2 = 2.0;
	public boolean cancelled = false;
	public WrapLayoutAlt[] players = new WrapLayoutAlt[AppConfig.playerCount + 1];
	public PileLayout[] slots = new PileLayout[AppConfig.slotCount];
	public ArrayList animationList = new ArrayList<>();
	public String message = "";
	public Rect boardRect = new Rect();
	public Rect clipRect = new Rect();
	public Rect discardRect = new Rect();
	public int delayMs2 = 100;
	public ArrayList discardList = new ArrayList<>();
	public boolean busy = false;
	public int[] bonusIndices = new int[3];
	public int[] scores = new int[7];
	String lastLog2 = "";
	int[] countByKind = new int[AppConfig.handSize];
	ArrayList events = new ArrayList<>();
	public GameView3 host;

	/**
	 * Resolves the card in actionType that was just drawn from the deck. Every path either queues
	 * the next step, waits for the human's pile choice, or ends the round.
	 */
	public void playTurn() {
		int a = this.actionType;
		int slot = this.findHighlighted();
		int totalOpCount = 0;
		int totalPealCount;
		int totalLogCount;
		int totalBendCount;

		// A bonus card goes to the player when no slot is highlighted, otherwise onto the
		// highlighted slot, and then waits bonusCardDelay.
		if(a == AppConfig.bonusCard) {
			int c;
			int d;
			int e;
			int f2;
			if(slot < 0) {
				c = a;
				d = AppConfig.locationDeck;
				e = 0;
				f2 = 0;
				totalPealCount = AppConfig.locationPlayer;
				totalBendCount = this.activeSlot;
				totalLogCount = this.players[totalBendCount].kindFour;
				totalOpCount = AppConfig.moveToPlayer;
			} else {
				c = a;
				d = AppConfig.locationDeck;
				e = 0;
				f2 = 0;
				totalPealCount = AppConfig.locationBoard;
				totalBendCount = slot;
				totalLogCount = this.slots[totalBendCount].getItemCount();
				totalOpCount = AppConfig.moveToBoard;
			}
			this.addAnimation(c, d, e, f2, totalPealCount, totalBendCount, totalLogCount, totalOpCount, true, false);
			this.sendDelayedMessage(10, AppConfig.bonusCardDelay, 0);
		} else {
			int start = this.findMatchingSlot(a);
			// On turn 7 a locked matching pile is ignored, so the drawn card is handled as if it
			// had no match.
			if(start >= 0 && this.turnCount == 7) {
				if(slots[start].locked) start = -1;
			}
			// A second matching slot is only searched after a first one is found.
			int end = start >= 0 ? this.findNextSlot(a, start) : -1;

			if(start >= 0 && end >= 0) {
				boolean startLocked = this.slots[start].locked;
				if(!startLocked && !this.slots[end].locked) {
					// When both candidate piles have the same tier score, the start pile is taken
					// without asking.
					if(getTierScore((Integer) this.slots[start].items.get(0)) == getTierScore((Integer) this.slots[end].items.get(0))) {
						PileLayout pile = this.slots[start];
						pile.locked = true;
						this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, pile.getItemCount(), AppConfig.moveToBoard, true, false);
						this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
					} else {
						// Computer turns, and fast mode, pick the pile with the higher scoreTile.
						// A tie goes to the end pile.
						if(fastMode || this.activeSlot != 0) {
							int f2;
							PileLayout pile;
							if(scoreTile((Integer) this.slots[start].items.get(0)) > scoreTile((Integer) this.slots[end].items.get(0))) {
								pile = this.slots[start];
								pile.locked = true;
								f2 = start;
							} else {
								pile = this.slots[end];
								pile.locked = true;
								f2 = end;
							}
							this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, f2, pile.getItemCount(), AppConfig.moveToBoard, true, false);
							this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
						} else {
							// the human player picks which of the two piles to take
							this.pendingFrom = AppConfig.locationDeck;
							this.pendingCard = a;
							this.pendingPileA = start;
							this.pendingCardA = (Integer) this.slots[start].items.get(0);
							this.pendingPileB = end;
							this.pendingCardB = (Integer) this.slots[end].items.get(0);
							this.awaitingChoice = true;
							this.host.mainScreen.showChoice();
						}
					}
					// No delayed message is queued on the choice path, so play only resumes once
					// the choice is handled.
					return;
				}
				PileLayout pile;

				// One of the two piles is already locked, so the card claims the other one. The
				// bonus is only paid before turn 7.
				if(startLocked) {
					if(this.turnCount < 7) {
						this.playSound(SoundManager.soundSlot5);
						try {
							// This blocks the calling thread for 200 ms so the sound plays before
							// the message appears. The same pause is used for every bonus below.
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						this.players[this.activeSlot].bonusPiCount += 1;
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 따당 : 피1장").toString();
						host.mainScreen.showMessage(this.message);
					}

					pile = this.slots[end];
					pile.locked = true;
					this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, end, pile.getItemCount(), AppConfig.moveToBoard, true, false);
				} else if(this.slots[end].locked) {
					if(this.turnCount < 7) {
						this.playSound(SoundManager.soundSlot5);
						try {
							Thread.sleep(200L);
						} catch (InterruptedException e) {}
						this.players[this.activeSlot].bonusPiCount += 1;
						this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 따당 : 피1장").toString();
						host.mainScreen.showMessage(this.message);
					}

					pile = this.slots[start];
					pile.locked = true;
					this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, pile.getItemCount(), AppConfig.moveToBoard, true, false);
				}

				// the board is swept when no open pile with cards is left
				boolean swept = true;
				for(int i = 0; i < AppConfig.slotCount; i++) {
					if(!this.slots[i].locked && this.slots[i].getItemCount() > 0) {
						swept = false;
						break;
					}
				}
				if(swept && this.turnCount < 7) {
					this.playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].bonusPiCount += 1;
					this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 싹쓸이 : 피1장").toString();
					host.mainScreen.showMessage(this.message);
				}

				this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
			} else if(start >= 0) {
				PileLayout pile2 = this.slots[start];
				// The only matching pile is already locked. ppukCount is raised before the
				// turn-based checks, so it counts every occurrence.
				if(pile2.locked) {
					WrapLayoutAlt player = this.players[this.activeSlot];
					int ppukCount = ++player.ppukCount;
					totalPealCount = this.turnCount;
					// The rewards chain: turn 1 pays multiplier*5, and turn 2 pays multiplier*10
					// only after a turn-1 hit. With multiplier 2 that is 10, then 20.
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
						this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, this.slots[start].getItemCount(), AppConfig.moveToBoard, true, false);
						totalOpCount = this.activeSlot;
						this.dealerIndex = totalOpCount;
						this.activeSlot = totalOpCount;
						this.players[totalOpCount].winStreak += 1;
						// Player indexes wrap modulo 3, so this assumes exactly three players.
						// Both opponents lose their streak and gold mode.
						this.players[(totalOpCount+1)%3].winStreak = 0;
						this.players[(totalOpCount+1)%3].goldMode = false;
						this.players[(totalOpCount+2)%3].winStreak = 0;
						this.players[(totalOpCount+2)%3].goldMode = false;
						int n;
						// The third straight win (winStreak 3) turns gold mode on.
						if(this.players[totalOpCount].winStreak > 2) {
							this.players[totalOpCount].goldMode = true;
						}
						if(this.players[totalOpCount].goldMode) {
							n = this.multiplier * 40;
						} else {
							n = this.multiplier * 20;
						}
						clearHistory();
						this.lastLog2 = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 쓰리뻑 : 상금 ").append(n).append("원").toString();
						this.addMessage(this.lastLog2);
						this.addMessage(" ");
						if(this.players[this.dealerIndex].goldMode) {
							this.addMessage("☆ 골드 (x2)");
						}
						this.payOpponents(n);

						playSound(SoundManager.soundSlot9);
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
						this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, this.slots[start].getItemCount(), AppConfig.moveToBoard, true, false);
						totalOpCount = this.activeSlot;
						this.dealerIndex = totalOpCount;
						this.activeSlot = totalOpCount;
						this.players[totalOpCount].winStreak += 1;
						this.players[(totalOpCount+1)%3].winStreak = 0;
						this.players[(totalOpCount+1)%3].goldMode = false;
						this.players[(totalOpCount+2)%3].winStreak = 0;
						this.players[(totalOpCount+2)%3].goldMode = false;
						int n;
						if(this.players[totalOpCount].winStreak > 2) {
							this.players[totalOpCount].goldMode = true;
						}
						if(this.players[totalOpCount].goldMode) {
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
					pile2 = this.slots[start];
					// flipped marks the pile so that a later capture earns a bonus card. Unlocking
					// it leaves the pile open to be taken.
					pile2.flipped = true;
					pile2.locked = false;
					this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, pile2.getItemCount(), AppConfig.moveToBoard, true, false);
					this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
					return;
				}

				// Locking the pile claims it for the current player.
				pile2.locked = true;
				if(pile2.flipped) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].bonusPiCount += 1;
					this.slots[start].flipped = false;
					this.message = (new StringBuilder("☆ ")).append(this.players[this.activeSlot].name).append(" 설사먹음 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}
				// the drawn card has the same month as the card just played
				if(a / 4 == this.lastSuit && this.turnCount < 7) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].bonusPiCount += 1;
					this.message = (new StringBuilder("☆")).append(this.players[this.activeSlot].name).append(" 쪽 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}

				boolean swept = true;
				for(int i = 0; i < AppConfig.slotCount; i++) {
					if(!this.slots[i].locked && this.slots[i].getItemCount() > 0) {
						swept = false;
						break;
					}
				}
				if(swept && this.turnCount < 7) {
					playSound(SoundManager.soundSlot5);
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e) {}
					this.players[this.activeSlot].bonusPiCount += 1;
					this.message = (new StringBuilder("☆")).append(this.players[this.activeSlot].name).append(" 싹쓸이 : 피1장").toString();
					this.host.mainScreen.showMessage(this.message);
				}

				// The card is animated onto the pile only after the bonus checks, so getItemCount
				// still reflects the pile before the card lands.
				this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, start, this.slots[start].getItemCount(), AppConfig.moveToBoard, true, false);
				this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
			} else {
				// With no match, the card starts a new pile in a free slot with item count 0.
				this.addAnimation(a, AppConfig.locationDeck, 0, 0, AppConfig.locationBoard, this.findAvailableSlot(), 0, AppConfig.moveToBoard, true, false);
				this.sendDelayedMessage(11, AppConfig.drawDelay, 0);
			}
		}
	}

	/**
	 * Each call flips the sort direction before sorting the human's hand. Cards are packed to the
	 * front and the emptied places are left as -1.
	 */
	public void sortCards() {
		if(!this.handSortable) return;

		if(this.sortAscending) {
			this.sortAscending = false;
		} else {
			this.sortAscending = true;
		}

		int startInt = 0;
		for(int i=0; i<7; i++) {
			int content = this.players[0].hand[i];
			if(content >= 0) {
				startInt++;
				this.countByKind[i] = content;
			} else {
				// 100 marks an empty place. This relies on every card value being below 100.
				this.countByKind[i] = 100;
			}
		}
		// An empty hand keeps its contents and order, but the direction has still been toggled.
		if(startInt == 0) return;
		for(int i=0; i < 7; i++) {
			this.players[0].hand[i] = -1;
		}

		this.events.clear();
		while(true) {
			int topInt; int n = -1; boolean b2 = false;
			if(this.sortAscending) {
				topInt = 100;
				// Strict comparison means equal values are taken in hand order.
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
			this.players[0].hand[i] = (Integer) this.events.get(i);
		}

		markHints();
	}

	/**
	 * Always sorts ascending and leaves sortAscending true, so the next sortCards call sorts
	 * descending.
	 */
	public void sortPlayerCards(int slot) {
		int startInt = 0;
		this.sortAscending = true;
		for(int i=0; i<7; i++) {
			int content = this.players[slot].hand[i];
			if(content >= 0) {
				startInt++;
				this.countByKind[i] = content;
			} else {
				this.countByKind[i] = 100;
			}
		}
		if(startInt == 0) return;
		for(int i=0; i < 7; i++) {
			this.players[slot].hand[i] = -1;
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
			this.players[slot].hand[i] = (Integer) this.events.get(i);
		}
		markHints();
	}

	/**
	 * Draws the next card into actionType, then resumes through message 15 after 200 ms.
	 */
	public void shuffleDeck() {
		this.actionType = this.analyzer.draw();
		this.playSound(SoundManager.soundSlot2);
		this.sendDelayedMessage(15, 200, 0);
	}

	/**
	 * Each empty slot among the first six is refilled from the highest-numbered later slot that
	 * holds exactly one card.
	 */
	public void collectMatches() {
		for(int left = 0; left < 6; ++left) {
			if(this.slots[left].getItemCount() == 0) {
				int indexOfOneItem = -1;
				for(int right = AppConfig.slotCount - 1; right > 5; --right) {
					if(this.slots[right].getItemCount() == 1) {
						indexOfOneItem = right;
						break;
					}
				}
				if(indexOfOneItem >= 0) {
					int item = (Integer) this.slots[indexOfOneItem].items.get(0);
					this.addAnimation(item, AppConfig.locationBoard, indexOfOneItem, 0, AppConfig.locationBoard, left, 0, AppConfig.moveOnBoard, true, false);
					// The source is cleared at once, while its animation is still queued, so the
					// same slot cannot be picked for another empty slot.
					this.slots[indexOfOneItem].items.clear();
				}
			}
		}
		this.sendDelayedMessage(16, 100, 0);
	}

	/**
	 * Ranks each hand card for hints: -1 for an empty place, 0 for the three excluded tiles, and 1
	 * to 4 by getBonus.
	 */
	public void updateHints() {
		for(int j = 0; j < 7; j++) {
			int tile = this.players[this.activeSlot].hand[j];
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
	 * Returns answerNo when the active hand is empty. The first card found decides the answer, so
	 * the loop never goes past it.
	 */
	public int evaluateHand() {
		for(int j=0; j < AppConfig.handSize; j++) {
			if(this.players[this.activeSlot].hand[j] >= 0) {
				int nextIndex = (this.activeSlot+1)%3;
				int preIndex = (this.activeSlot+2)%3;
				// The detailed checks only run when both opponents have captured something,
				// otherwise the answer is answerYes.
				if((this.players[nextIndex].kindOne+this.players[nextIndex].kindTwo+this.players[nextIndex].kindThree+this.players[nextIndex].kindFour) != 0 && (this.players[preIndex].kindOne+this.players[preIndex].kindTwo+this.players[preIndex].kindThree+this.players[preIndex].kindFour) != 0) {

					// every stacked pile on the board needs a card of its month in hand
					boolean holdsMonth = false;
					for(int i=0; i<AppConfig.slotCount; i++) {
						if(this.slots[i].getItemCount() > 1) {
							int month = this.suitOf((Integer) this.slots[i].items.get(0));

							for(int m=0; m<7; m++) {
								int card = this.players[this.activeSlot].hand[m];
								if(card >= 0 && this.suitOf(card) == month) {
									holdsMonth = true;
									break;
								}
							}

							if(!holdsMonth) {
								return AppConfig.answerNo;
							}
						}
					}

					// Each opponent is checked in turn, and any single condition returns answerNo.
					if(this.players[nextIndex].pileCount > 8) {
						return AppConfig.answerNo;
					}

					if((this.players[nextIndex].nearPairs >= 1) || (this.players[nextIndex].openMelds >= 1)) {
						return AppConfig.answerNo;
					}

					if(this.hasDuplicate(nextIndex, 20)) {
						if (!this.hasTileInOtherColumns(nextIndex, 20, 45)) return AppConfig.answerNo;
						if (this.players[nextIndex].kindTwo>=4 || this.players[nextIndex].kindThree>=4) return AppConfig.answerNo;
					}
					if(this.hasDuplicate(nextIndex, 5) && !this.isTileInHand(5) && !this.isTileInHand(13) && !this.isTileInHand(30)) return AppConfig.answerNo;
					if(this.hasDuplicate(nextIndex, 4) && !this.isTileInHand(22) && !this.isTileInHand(34) && !this.isTileInHand(38)) return AppConfig.answerNo;
					if(this.hasDuplicate(nextIndex, 3) && !this.isTileInHand(2) && !this.isTileInHand(6) && !this.isTileInHand(10)) return AppConfig.answerNo;
					if(this.hasDuplicate(nextIndex, 2) && !this.isTileInHand(14) && !this.isTileInHand(18) && !this.isTileInHand(26)) return AppConfig.answerNo;

					if(this.players[preIndex].pileCount > 8) {
						return AppConfig.answerNo;
					}

					if((this.players[preIndex].nearPairs >= 1) || (this.players[preIndex].openMelds >= 1)) {
						return AppConfig.answerNo;
					}

					if(this.hasDuplicate(preIndex, 20)) {
						if (!this.hasTileInOtherColumns(preIndex, 20, 45)) return AppConfig.answerNo;
						if (this.players[preIndex].kindTwo>=4 || this.players[preIndex].kindThree>=4) return AppConfig.answerNo;
					}
					if(this.hasDuplicate(preIndex, 5) && !this.isTileInHand(5) && !this.isTileInHand(13) && !this.isTileInHand(30)) return AppConfig.answerNo;
					if(this.hasDuplicate(preIndex, 4) && !this.isTileInHand(22) && !this.isTileInHand(34) && !this.isTileInHand(38)) return AppConfig.answerNo;
					if(this.hasDuplicate(preIndex, 3) && !this.isTileInHand(2) && !this.isTileInHand(6) && !this.isTileInHand(10)) return AppConfig.answerNo;
					if(this.hasDuplicate(preIndex, 2) && !this.isTileInHand(14) && !this.isTileInHand(18) && !this.isTileInHand(26)) return AppConfig.answerNo;

					return AppConfig.answerYes;
				}
				return AppConfig.answerYes;
			}
		}
		return AppConfig.answerNo;
	}

	/**
	 * Messages gathered here are kept in discardList.
	 */
	public void addMessage(String s) {
		discardList.add(s);
	}

	/**
	 * A human turn outside fast mode waits for input and redraws. Otherwise the turn continues
	 * through message 20 after 100 ms.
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
}
