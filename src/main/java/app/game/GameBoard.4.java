package app.game;

import android.graphics.Rect;
import app.ui.SoundManager;
import com.weltedor.pocketbundlexd.GameView3;

public class GameBoard {
   public Player[] players = new Player[AppConfig.MIN_PLAYERS+1];
   public PileLayout[] slots = new PileLayout[AppConfig.HAND_SIZE]; 
   public Rect[] buttonRects = new Rect[3+4];
   
   
   double scale2 = 2.0;  
   
   public Rect boardRect = new Rect(); 
   public Rect clipRect = new Rect();
   public Rect bottomRect = new Rect();
   
 
   public int[] bonusIndices = new int[3];   
   
   public int activeSlot;
   
   public String message = "";
   
   public int[] scores = new int[4+3];
   public boolean greyed;
   public boolean bounce;
   public boolean animPlaying;
   public boolean canSplit;
   public boolean animating;
   public boolean anim;
   public boolean canUndo;
   public boolean fastMode;
   
   /**
    * Any state other than STATE_A or STATE_B is ignored.
    */
   public void handleAction2(int state) {
      if (state == AppConfig.STATE_A)
         scoreTurn();
      if (state == AppConfig.STATE_B)
         collectScore();
   }
   
   public int clearedCount;   
   public int emptyStreak;
   public int bonusLane;
   public int lastTurn;

   public int bonusTile0;
   public int bonusTile1;
   public int bonusTile2;
   
   public boolean busy2;
   public boolean active; 
   
   public boolean hasChanged = false;
   public boolean hovered;
       
   public int iconIndex;

   public int lastSuit;
 
   public int moveIndex = 0;
   public int turnCounter;
   
   public String lastLog="";
   public int stage2;
   
   public int activeCards;   
   
   public int cursorX;
   public int cursorY;
   
   public int handLimit = 5;
   
   public GameView3 host;
   
   Mover[] cardViews = new Mover[AppConfig.MAX_HAND];
   
   /**
    * Both flags are cleared first, then each is set only when the player has more than two cards
    * and a positive count of that kind.
    */
   public void updateFlags(int playerIndex) {
      bounce = false;
         animating = false;
         Player player=players[playerIndex];
         if ((player.bounceCount > 0) && (player.cardCount > 2))
            bounce = true;        
         if ((player.splitCount > 0) && (player.cardCount > 2))
            animating = true;
   }
   /**
    * The slot is locked before the animation is queued, so nothing else can drop into it while the
    * card moves; MODE_THREE also removes the card from player 0's hand before animating it.
    */
   public void applyMove(int moveType, int cardOrIndex, int slotId) {
      if (moveType == AppConfig.MODE_THREE) {
         int card = players[0].cardIds[cardOrIndex];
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
   void loadResources() {
      int score = computeScore(activeSlot);
        setBonusScore(activeSlot, score);
        // This branch runs only when the hand has more than one card, evaluateHand reports
        // STATE_B, no split has happened, the first pending entry is 32 and countA exceeds 3;
        // pending[0] is cleared to -1 first so the branch cannot fire twice for the same card.
        if ((players[activeSlot].cardCount > 1) && (evaluateHand() == AppConfig.STATE_B) && (players[activeSlot].splitCount == 0)
              && (players[activeSlot].pending[0] == 32) && (players[activeSlot].countA > 3)) {
           players[activeSlot].pending[0] = -1;
           players[activeSlot].discardAt(activeSlot);
           queueAnimation(32, AppConfig.MODE_FOUR, activeSlot, 0, AppConfig.MODE_SIX, activeSlot, players[activeSlot].countA, AppConfig.LAYOUT_WIDTH_F, true);
           sendDelayedMessage(12, 100, 0);
        } else {
           attachToLayout();
           // A score above both 2 and the player's limit triggers a scoring decision; once
           // clearedCount reaches 7 the turn is collected without asking.
           if ((score > 2) && (score > players[activeSlot].limit)) {
              if (clearedCount < 7) {
                 // Computer players, and the local player in fast mode, decide here from
                 // evaluateHand; otherwise the dialog must answer and busy2 stays set until then.
                 if (fastMode || (activeSlot != 0)) {
                    if (evaluateHand() == AppConfig.STATE_A)
                       scoreTurn();
                    else
                       collectScore();
                 } else {
                    // the local player decides through the screen
                    busy2 = true;
                    host.mainScreen.showChoiceDialog();
                 }
              } else
                 collectScore();
           } else if (isAllCleared()) {
              lastTurn = -1;
              playSound(SoundManager.drawSound);
              clearHistory();
              addMessage("♡ 무승부입니다 !");
              turnCounter = (turnCounter + 1) % AppConfig.MIN_PLAYERS;
              activeSlot = turnCounter;
              hovered = false;
              players[0].streak = 0;
              players[1].streak = 0;
              players[2].streak = 0;
              players[0].eliminated = false;
              players[1].eliminated = false;
              players[2].eliminated = false;
              onRoundEnd();
           } else {
              sendDelayedMessage(14, 100, 0);
           }
        }
   }
   
   /**
    * Hints are computed only on the local player's turn. A card is hinted when it is CARD_COUNT,
    * WILD_ID, or shares a suit with a non-empty pile's group; negative ids stay unhinted.
    */
   public void markHints() {
      
      if (activeSlot != 0) 
         return;
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL; i1++) {
         players[0].hints[i1]=false;
         if (players[0].cardIds[i1] >= 0) {
            if (players[0].cardIds[i1] == AppConfig.CARD_COUNT)
               players[0].hints[i1] =true;
            else {
               if (players[0].cardIds[i1] == AppConfig.WILD_ID)
                  players[0].hints[i1]=true;
               else
                  for (int i3=0; i3  < AppConfig.HAND_SIZE ; i3++) {
                     if (slots[i3].items.size() > 0) {
                        int group = getPileGroup(i3);
                        if ((group >= 0) && (group == suitOf(players[0].cardIds[i1])))
                           players[0].hints[i1] = true;
                     }
                  }
            }
         }
      }
   }
   
   public boolean advanceLogic() {
      // The last two hand positions are skipped. The first card whose suit tryAssignSlot accepts
      // doubles the active player's multiplier, so repeated calls can go x2, x4, and so on.
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL - 2; i1++) {
         int cardId = players[activeSlot].cardIds[i1];
         if ((cardId >= 0) && (tryAssignSlot(suitOf(cardId)))) {
            vibrateFor(200);
            Player target = players[activeSlot];
            target.multiplier *= 2;
            bonusLane = activeSlot;
            active = true;
            // The three bonus tiles are read through bonusIndices, which tryAssignSlot is expected
            // to have filled; stale indices would show the wrong cards.
            bonusTile0 = target.cardIds[bonusIndices[0]];
            bonusTile1 = target.cardIds[bonusIndices[1]];
            bonusTile2 = target.cardIds[bonusIndices[2]];
            
            sendDelayedMessage(100, 2000, 0);
            message = ("☆" + players[activeSlot].name + " %s 흔들었습니다 : x2");
            host.mainScreen.showMessage(message);
            return true;
         }
      }
      return false;
   }
   public void clearHints() {
      for (int i1 = 0; i1 < AppConfig.MAX_LEVEL; i1++) {
         players[0].hints[i1] = false;
      }
   }
   // Counts matching cards in hand and captured piles; any other player holding one cancels the combo.
   public boolean hasCombo(int playerIndex, int combo) {
      int score = 0;
      
      // Combo 20 starts from the player's stored pairs count and, only for the active player, adds
      // each hand card whose id plus one is in its five-value set; more than one match is needed.
      if (combo == 20) {
         score = players[playerIndex].pairs;
         
         if (playerIndex==activeSlot) {
            // Only the first seven hand positions are scanned, and a negative id marks an empty
            // position.
            for(int i3=0; i3<7; i3++) {
               if(players[activeSlot].cardIds[i3]>=0) {
                   int suit=players[activeSlot].cardIds[i3]+1;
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
               if(players[activeSlot].cardIds[i3]>=0) {
                   int suit=players[activeSlot].cardIds[i3]+1;
                  if((suit==30)||(suit==13)||(suit==5)) {
                     score++;
                  }
               }
            }
         }
         
         // Captured cards are always read from the active player's valuesA, even when playerIndex
         // is another player; only the hand scan above depends on playerIndex.
         for(int i4=0; i4<players[activeSlot].countA; i4++) {
            int suit=players[activeSlot].valuesA[i4]+1;
            
            if((suit==30)||(suit==13)||(suit==5)) {
               score++;
            }
         }
         
         // A single matching card in any other player's captured pile resets the count to zero, so
         // the combo is blocked no matter how many the active player holds.
         for(int i5=0; i5<3; i5++) {
            if(i5==activeSlot)
               continue;
            for(int i6=0; i6<players[i5].countA; i6++) {               
               int suit=players[i5].valuesA[i6]+1;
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
               if(players[activeSlot].cardIds[i3]>=0) {
                   int suit=players[activeSlot].cardIds[i3]+1;
                  if((suit==38)||(suit==34)||(suit==22)) {
                     score++;
                  }
               }
            }
         }
         
         // Combos 4, 3 and 2 read the valuesB pile instead of valuesA, each with its own
         // three-value set, but use the same reset-on-rival rule.
         for(int i4=0; i4<players[activeSlot].countB; i4++) {
            int suit=players[activeSlot].valuesB[i4]+1;
            
            if((suit==38)||(suit==34)||(suit==22)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==activeSlot)
               continue;
            for(int i6=0; i6<players[i5].countB; i6++) {               
               int suit=players[i5].valuesB[i6]+1;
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
               if(players[activeSlot].cardIds[i3]>=0) {
                   int suit=players[activeSlot].cardIds[i3]+1;
                  if((suit==10)||(suit==6)||(suit==2)) {
                     score++;
                  }
               }
            }
         }
         
         for(int i4=0; i4<players[activeSlot].countB; i4++) {
            int suit=players[activeSlot].valuesB[i4]+1;
            
            if((suit==10)||(suit==6)||(suit==2)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==activeSlot)
               continue;
            for(int i6=0; i6<players[i5].countB; i6++) {               
               int suit=players[i5].valuesB[i6]+1;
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
               if(players[activeSlot].cardIds[i3]>=0) {
                   int suit=players[activeSlot].cardIds[i3]+1;
                  if((suit==26)||(suit==18)||(suit==14)) {
                     score++;
                  }
               }
            }
         }
         
         for(int i4=0; i4<players[activeSlot].countB; i4++) {
            int suit=players[activeSlot].valuesB[i4]+1;
            
            if((suit==26)||(suit==18)||(suit==14)) {
               score++;
            }
         }
         
         for(int i5=0; i5<3; i5++) {
            if(i5==activeSlot)
               continue;
            for(int i6=0; i6<players[i5].countB; i6++) {               
               int suit=players[i5].valuesB[i6]+1;
               if((suit==26)||(suit==18)||(suit==14)) {
                  score=0;
               }
            }
         }

         // Unlike the other branches, combo 2 returns false directly when it fails, so no later
         // check runs after it.
         return score > 1;
      }

      return false;
   }
   
   /**
    * Claims the first idle view by marking it busy. When all are busy the last view is returned
    * without being marked, so it may be reused while still animating.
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
}
