package app.game;
import android.graphics.Rect;

/**
 * Holds the table state for one round and scores which hand tile the active player should discard;
 * seats are addressed modulo 3, so the two opponents are always (activeSlot + 1) % 3 and
 * (activeSlot + 2) % 3.
 */
public class GameBoard {
	public WrapLayoutAlt[] players = new WrapLayoutAlt[AppConfig.MIN_PLAYERS + 1];
	public boolean gameOver;
	public boolean active;
	public int moveIndex = 0;
	public int activeSlot;
	public int clearedCount;
	public boolean finished2;
	public int reserveCount;
	public int groupCount;
	public boolean hasLowPair;
	/**
	 * Scratch list of face values reused by scoreDiscard; each section overwrites it before
	 * reading, so it carries no state between calls.
	 */
	int[] scoreTable;
	public Rect bounds = new Rect();
	public PileLayout[] slots = new PileLayout[AppConfig.HAND_SIZE];
	public int[] scores = new int[7];
	{
		scoreTable = new int[5];
	}
	

	// Adds heuristic points to scores[candidate] for the active player's tile at that hand position,
	// comparing it with the top tiles of the piles on the table.
	public void scoreDiscard(int candidate) {
		// The caller must reset scores[candidate] beforehand, because every path here adds to it
		// rather than setting it (apart from the early-return overwrites below); candidate must
		// also be a valid index into both slotIndex and scores.
		int discardIndex = players[activeSlot].slotIndex[candidate];
		// Faces are one-based while indexes are zero-based, so index 32 gives face 33; every face
		// comparison below uses this offset.
		int discardFace = discardIndex + 1;
		int discardBonus = getBonus(discardIndex);
		int discardSuit = suitOf(discardIndex);
		int discardSuitCount = countSuitInHand(discardSuit);
		// When the active player has markers, only the first pile whose top tile shares the
		// discard's suit is scored, and the method returns at once; piles after it and every later
		// section are skipped.
		if (players[activeSlot].markerCount > 0) {
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				// Empty piles are skipped throughout because items.get(0), which is read as the
				// top tile, would throw on them.
				if (slots[s].getItemCount() <= 0)
					continue;
				int top = slots[s].items.get(0);
				int pileFace = top + 1;
				if (suitOf(top) != discardSuit)
					continue;
				int pilePoints = getBonus(top);
				// Adds 50 whenever the matching pile holds more than one tile, whatever the bonus
				// checks below find.
				if (slots[s].getItemCount() > 1)
					scores[candidate] = scores[candidate] + 50;
				if (players[activeSlot].lineTotal > 1 && (discardBonus == 20 || pilePoints == 20))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].spaceTotal > 3 && (discardBonus == 10 || pilePoints == 10))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].breakTotal > 3 && (discardBonus == 5 || pilePoints == 5))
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
		// Unlike the block above, this loop does not return, so points pile up for every same-suit
		// pile and scoring goes on to the later sections.
		if (players[((activeSlot + 1) % 3)].markerCount > 0 || players[((activeSlot + 2) % 3)].markerCount > 0) {
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int top = slots[s].items.get(0);
				int pileFace = top + 1;
				if (suitOf(top) != discardSuit)
					continue;
				int pilePoints = getBonus(top);
				if (players[activeSlot].lineTotal != 1 && (pileFace == 1 || pileFace == 9 || pileFace == 29 || pileFace == 41 || pileFace == 45))
					scores[candidate] = scores[candidate] + 10;
				if (players[activeSlot].lineTotal != 1 && (discardFace == 1 || discardFace == 9 || discardFace == 29 || discardFace == 41 || discardFace == 45))
					scores[candidate] = scores[candidate] + 10;
				// The bonus-zero points apply only when columnIndex is outside 6 to 8 inclusive.
				if (players[(activeSlot)].columnIndex < 6 || players[(activeSlot)].columnIndex > 8) {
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
		// Exactly two same-suit tiles in hand and exactly two matching piles ends the scoring with
		// a flat +5, skipping every section below.
		if (discardSuitCount == 2 && countPilesOfSuit(discardSuit) == 2) {
			scores[candidate] = scores[candidate] + 5;
			return;
		}
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			// Looks only at piles with three or more tiles whose top tile shares the discard's
			// suit.
			if (slots[s].getItemCount() > 2 && suitOf(slots[s].items.get(0)) == discardSuit) {
				// With fewer than two groups, both opponents need a nonzero charTotal for play to
				// go on; otherwise the score is overwritten with 1, dropping everything added so
				// far.
				if (groupCount < 2) {
					if (players[((activeSlot + 1) % 3)].charTotal > 0) {
						if (players[((activeSlot + 2) % 3)].charTotal > 0)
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

				// If neither opponent has any charTotal, the score is overwritten with 4 and the
				// method ends; this applies even when the groupCount check above passed.
				if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0) {
					scores[candidate] = 4;
					return;
				} else if (players[((activeSlot + 1) % 3)].charTotal > 0 && players[((activeSlot + 2) % 3)].charTotal > 0) {
					scores[candidate] = scores[candidate] + 10;
					continue;
				} else {
					scores[candidate] = scores[candidate] + 1;
					continue;
				}
			}
		}
		// These five faces are a fixed set used only in the next loop. The later sections
		// overwrite just entries 0 to 2 and never read entries 3 and 4.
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
			// Two branches per pile: a top tile outside the set that still shares a suit with a
			// set member and with the discard, or a top tile that is itself in the set and shares
			// the discard's suit.
			if (pileFace != scoreTable[0] && pileFace != scoreTable[1] && pileFace != scoreTable[2] && pileFace != scoreTable[3] && pileFace != scoreTable[4]) {
				// scoreTable holds faces, so 1 is subtracted to get back to the index suitOf
				// expects.
				if ((pileSuit == suitOf(scoreTable[0] - 1) || pileSuit == suitOf(scoreTable[1] - 1) || pileSuit == suitOf(scoreTable[2] - 1) || pileSuit == suitOf(scoreTable[3] - 1) || pileSuit == suitOf(scoreTable[4] - 1))
						&& pileSuit == discardSuit) {
					// The else-if chain awards one tier only: tile value held, then three
					// same-suit tiles, then run, alternate meld, plain meld, two same-suit tiles,
					// and a default of 10. Changing the order changes which tier wins.
					if (containsTileValue(discardSuit))
						scores[candidate] = scores[candidate] + 3;
					else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
					// The combo bonus comes on top of the tier above. With no tile value held and
					// a face outside the set, it adds nothing.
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
		// The same pattern repeats with a three-face set and the threshold 5 passed to the run,
		// meld and combo checks; only the point values differ between sections.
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
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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

		// Three-face set checked with threshold 4.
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
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
		// Three-face set checked with threshold 3.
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
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
		// Three-face set checked with threshold 2.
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
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0)
							scores[candidate] = scores[candidate] + 2;
						else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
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
		// This last set has no run or meld tiers; a face in the set adds 60, and a face outside
		// the set adds 55 only when two same-suit tiles are held.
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
					// Holding the tile value adds 5 for a face in the set and 3 otherwise.
					if (containsTileValue(discardSuit)) {
						if (discardFace == scoreTable[0] || discardFace == scoreTable[1] || discardFace == scoreTable[2])
							scores[candidate] = scores[candidate] + 5;
						else
							scores[candidate] = scores[candidate] + 3;
					} else if (discardSuitCount == 3) {
						if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
							scores[candidate]++;
						else if (players[((activeSlot + 1) % 3)].charTotal == 0 || players[((activeSlot + 2) % 3)].charTotal == 0)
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
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
					else if (players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate] = scores[candidate] + 2;
				} else
					scores[candidate] = scores[candidate] + 60;
			}
		}

		// With three same-suit tiles in hand, every same-suit pile adds 20 when both opponents
		// have charTotal, 1 when neither does, and 2 when only one does.
		if (discardSuitCount == 3)
			for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
				if (slots[s].getItemCount() <= 0)
					continue;
				int pileSuit = suitOf(slots[s].items.get(0));
				if (pileSuit == discardSuit)
					if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
						scores[candidate]++;
					else if (players[((activeSlot + 1) % 3)].charTotal != 0 && players[((activeSlot + 2) % 3)].charTotal != 0)
						scores[candidate] = scores[candidate] + 20;
					else
						scores[candidate] = scores[candidate] + 2;
			}
		if (discardSuitCount == 2) {
			// Counts the same-suit piles. One such pile is worth far more (+20) than two (+3);
			// three or more add nothing.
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
		// Each same-suit pile is checked against every bonus level on its own, so one pile can
		// collect more than one of these amounts when the discard and the pile top differ in
		// bonus.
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
		// Holds the same value as discardBonus; it is recomputed and not changed by the loop.
		int orangeValue = getBonus(discardIndex);
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 0)
				continue;
			int pileSuit = suitOf(slots[s].items.get(0));
			int pileBonus = getBonus(slots[s].items.get(0));
			if (pileSuit != discardSuit)
				continue;
			// Zero-bonus tiles add 4 each, for the discard and for the pile top, only while
			// columnIndex is below 6.
			if (players[activeSlot].columnIndex < 6) {
				if (orangeValue == 0)
					scores[candidate] = scores[candidate] + 4;
				if (pileBonus == 0)
					scores[candidate] = scores[candidate] + 4;
			}
			if (players[activeSlot].lineTotal == 0 && (orangeValue == 20 || pileBonus == 20))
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
			// Zero-bonus pile tops add 3 when columnIndex is above 8 and 2 otherwise, so the 6 to
			// 8 range is treated like the low range here.
			if (pileBonus == 0) {
				if (players[activeSlot].columnIndex > 8)
					scores[candidate] = scores[candidate] + 3;
				else
					scores[candidate] = scores[candidate] + 2;
			}
			if (pileBonus == 20)
				if (players[activeSlot].lineTotal > 1)
					scores[candidate] = scores[candidate] + 3;
				else
					scores[candidate] = scores[candidate] + 2;
			if (pileBonus == 10 && players[activeSlot].spaceTotal > 3)
				scores[candidate]++;
			if (pileBonus == 5 && players[activeSlot].breakTotal > 3)
				scores[candidate]++;
		}
		// Counts every pile with at least two tiles whatever its suit, so this adds the same
		// amount to every candidate and does not change their order.
		for (var s = 0; s < AppConfig.HAND_SIZE; ++s) {
			if (slots[s].getItemCount() <= 1)
				continue;
			if (players[((activeSlot + 1) % 3)].charTotal == 0 && players[((activeSlot + 2) % 3)].charTotal == 0)
				scores[candidate]++;
			else if (players[((activeSlot + 1) % 3)].charTotal != 0 && players[((activeSlot + 2) % 3)].charTotal != 0)
				scores[candidate] = scores[candidate] + 10;
			else
				scores[candidate] = scores[candidate] + 2;
		}
	}
}
