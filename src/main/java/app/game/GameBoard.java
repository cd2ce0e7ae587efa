package app.game;

import android.graphics.Rect;

import java.util.ArrayList;

import app.ui2.HoolaMenuView;
import app.ui.MainMenuView;
import app.ui.SoundManager;

// Turn handling, payouts, the action dispatcher and score computation of a three-player game.
public class GameBoard {
	Mover[] anim_obj = new Mover[GameConstants.MAX_HAND];
	public WrapLayoutAlt[] players = new WrapLayoutAlt[GameConstants.MIN_PLAYERS + 1];
	public Rect boardRect = new Rect();
	public Rect[] buttonRects = new Rect[7];
	public Rect clipRect = new Rect();
	public int moveIndex = 0;
	public Rect bounds = new Rect();
	public int count = 0;
	int[] countByKind = new int[GameConstants.MAX_LEVEL];
	public Rect discardRect = new Rect();
	public int scores[] = new int[7];
	public Rect bottomRect = new Rect();
	public PileLayout[] slots = new PileLayout[GameConstants.HAND_SIZE];

	public ArrayList events = new ArrayList();
	public boolean busy2;
	public boolean finished2;
	public boolean effects;
	public boolean cancelled = false;
	public boolean autoPlay = false;
	int cursor = 0;
	public int delayMs2 = 100;
	String bonusLog = "";
	int[] scoreTable = new int[5];
	public boolean bounce;
	public int cursorX;
	public int cursorY;
	ArrayList discardList = new ArrayList();
	public boolean fastMode;
	int[] flags = new int[3];
	public int groupCount;
	public boolean gameOver;
	public int iconIndex;
	public int index;
	public boolean active;
	public LargeDeck analyzer;
	public int[] bonusIndices = new int[3];
	public int emptyStreak;
	String lastLog2 = "";
	public String message = "";
	public boolean doubleStake;
	public boolean canUndo;

	public boolean animPlaying;
	public String lastLog = "";

	public boolean isPendingB;
	public boolean awaitingChoice;
	public boolean hasLowPair;
	public boolean hasNearPair;
	public boolean animating;
	public int drawCount;

	public ArrayList animationList = new ArrayList();
	public int openCount;
	public int clearedCount;

	public int lives2;

	public int leadSlot;
	public int handLimit = 5;
	public int multiplier;
	public int stage2;
	public int bonusTile0;
	public int bonusTile1;
	public int bonusTile2;
	public int bonusLane;
	public int activeSlot;
	public boolean greyed;
	public boolean hovered;
	public boolean hasChanged = false;
	public boolean canSplit;
	public int lastTurn;
	public int lastSlot;
	public int lastTileB;
	public int lastSuit;
	public int tempSlot;
	public int actionType;
	public com.weltedor.pocketbundlexd.GameView3 host;
	double scale2 = 2;

	public GameBoard(com.weltedor.pocketbundlexd.GameView3 a, double b) {
		scale2 = b ;
		host = a ;
	}

	/**
	 * Maps a zero-based card index to a point value of 20, 10, 5 or 0 using its one-based number.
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
		return 0;
	}

	/**
	 * This queues three deal animations to slots 3, 4 and 5, then schedules action 5 to wait for
	 * them to finish.
	 */
	public void initializeNewGame() {
		queueAnimation(analyzer.nextId(), GameConstants.MODE_ONE, 0, 0, GameConstants.MODE_TWO, 3, 1, GameConstants.LAYOUT_WIDTH_G, false);
		queueAnimation(analyzer.nextId(), GameConstants.MODE_ONE, 0, 0, GameConstants.MODE_TWO, 4, 1, GameConstants.LAYOUT_WIDTH_G, false);
		queueAnimation(analyzer.nextId(), GameConstants.MODE_ONE, 0, 0, GameConstants.MODE_TWO, 5, 1, GameConstants.LAYOUT_WIDTH_G, false);
		this.sendDelayedMessage(5, 10, 0);
		this.playSound(SoundManager.soundSlot2) ;
	}

	/**
	 * Returns the first empty slot, checking them in an order that depends on activeSlot. Slots 9
	 * to 14 are always checked last, in ascending order. If every slot is full, or activeSlot is
	 * not 0 to 2, it returns HAND_SIZE-1.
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
		return GameConstants.HAND_SIZE-1 ;
	}

	/**
	 * While animations are still queued, this retries action 5 after 100 ms; once the queue is
	 * empty, it moves on to action 6 after 10 ms.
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
	 * Returns -1 when all MAX_LEVEL entries are filled. submitSelection passes this value on
	 * without checking it.
	 */
	public int findEmptySlot(int p) {
		for(int i = 0 ; i<GameConstants.MAX_LEVEL ; i++) {
			if(players[p].slotIndex[i]<0 ) {
				return i ;
			}
		}
		return -1 ;
	}

	/**
	 * The prompt methods below share a pattern: they poll every 100 ms until animationList is
	 * empty, and only then go to the next stage.
	 */
	public void promptChoice() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(6, 100, 0);
		}
		else {
			resolveTurn();
		}
	}

	public int countFilled() {
		int len = 0 ;
		for(int i = 0 ; i<7 ; i++) {
			if(players[activeSlot].slotIndex[i]>=0) {
				len++;
			}
		}
		return len ;
	}

	public void submitSelection() {
		int slot = findEmptySlot(activeSlot) ;
		queueAnimation(analyzer.nextId(), GameConstants.MODE_ONE, 0, 0, GameConstants.MODE_THREE, activeSlot, slot, GameConstants.LAYOUT_WIDTH_A, false);
		this.sendDelayedMessage(9, 10, 0);
	}

	/**
	 * Returns the filled column with the highest score, or 0 when there is no positive score. On a
	 * tie, the earlier column wins.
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

	public void resetTurn() {
		message = "" ;
		resetBoard();
		finished2=false ;
		this.sendDelayedMessage(1, GameConstants.MIN_BET, 0);
	}

	public void settleTurn() {
		canUndo=false ;
		// The base stake is the winner's spaceCount times lineScale times multiplier; each flag
		// doubles it, so all four together give sixteen times the base. For example, 3 x 2 x 1 = 6
		// becomes 96.
		int prize = players[activeSlot].spaceCount*players[activeSlot].lineScale*multiplier ;
		int prize2 = (activeSlot + 1)%3;
		int len = players[(activeSlot + 1)%3].lineTotal+players[(activeSlot + 1)%3].spaceTotal+players[(activeSlot + 1)%3].breakTotal+players[(activeSlot + 1)%3].charTotal ;
		int len2 = prize ;
		// Amount owed by the next player
		if(len==0) {
			len2= 0 ;
			prize = 0 ;
		}
		else {
			if(players[leadSlot].wrapped) {
				len2 = len2*2;
			}
			// This flag, like the two below, is written onto the opponent, and the log lines that
			// follow read it back from there.
			if(players[activeSlot].wordCount>0 && players[(activeSlot + 1)%3].lineTotal==0) {
				len2 = len2*2;
				players[(activeSlot + 1)%3].lineBreakA=true;
			}

			if(players[activeSlot].spaceTotal>6) {
				len2 = len2*2;
				players[(activeSlot + 1)%3].lineBreakB=true;
			}

			if(players[activeSlot].gapCount>0 && players[(activeSlot + 1)%3].charTotal>0 && players[(activeSlot + 1)%3].columnIndex<6) {
				len2 = len2*2;
				players[(activeSlot + 1)%3].lineBreakC=true;
			}

			bonusLog = "" ;
			if(players[leadSlot].wrapped) {
				bonusLog = bonusLog+"골드(x2) " ;
			}
			if(players[(activeSlot + 1)%3].lineBreakA) {
				bonusLog = bonusLog+"광박(x2) " ;
			}
			if(players[(activeSlot + 1)%3].lineBreakB) {
				bonusLog = bonusLog+"멍박(x2) " ;
			}
			if(players[(activeSlot + 1)%3].lineBreakC) {
				bonusLog = bonusLog+"피박(x2)" ;
			}

			if(!bonusLog.isEmpty()) {
				lastLog2= "☏ "+players[prize2].text+" : "+bonusLog ;
				addMessage(lastLog2);
			}

		}


		// A player who cannot cover the amount pays the whole balance instead, so width never goes
		// below zero here.
		if(players[prize2].width>len2) {
			lastLog2 = "☏ " +players[prize2].text+" : " +len2+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			lastLog2= "☏ "+players[prize2].text+" : "+players[prize2].width+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			len2 = players[prize2].width ;
		}

		// Amount owed by the player after that
		prize2 = (activeSlot + 2)%3;
		len = players[(activeSlot + 2)%3].lineTotal+players[(activeSlot + 2)%3].spaceTotal+players[(activeSlot + 2)%3].breakTotal+players[(activeSlot + 2)%3].charTotal ;
		// This repeats the base computation from the first opponent, because the first result was
		// stored in len2 and then doubled.
		prize = prize = players[activeSlot].spaceCount*players[activeSlot].lineScale*multiplier ;
		if(len==0) {
			prize = 0 ;
		}
		else {
			if(players[leadSlot].wrapped) {
				prize = prize*2;
			}
			// Taking activeSlot % 3 gives the same player as activeSlot, since activeSlot is
			// always below 3.
			if(players[(activeSlot)%3].wordCount>0 && players[(activeSlot + 2)%3].lineTotal==0) {
				prize = prize*2;
				players[(activeSlot + 2)%3].lineBreakA=true;
			}

			if(players[(activeSlot)%3].spaceTotal>6) {
				prize = prize*2;
				players[(activeSlot + 2)%3].lineBreakB=true;
			}

			if(players[(activeSlot)%3].gapCount>0 && players[(activeSlot + 2)%3].charTotal>0 && players[(activeSlot + 2)%3].columnIndex<6) {
				prize = prize*2;
				players[(activeSlot + 2)%3].lineBreakC=true;
			}
			bonusLog = "" ;
			if(players[leadSlot].wrapped) {
				bonusLog = bonusLog+"골드(x2) " ;
			}
			if(players[(activeSlot + 2)%3].lineBreakA) {
				bonusLog = bonusLog+"광박(x2) " ;
			}
			if(players[(activeSlot + 2)%3].lineBreakB) {
				bonusLog = bonusLog+"멍박(x2) " ;
			}
			if(players[(activeSlot + 2)%3].lineBreakC) {
				bonusLog = bonusLog+"피박(x2)" ;
			}
			if(!bonusLog.isEmpty()) {
				lastLog2= "☏ "+players[prize2].text+" : "+bonusLog ;
				addMessage(lastLog2);

			}

		}
		if(players[prize2].width>prize) {
			lastLog2= "☏ "+players[prize2].text+" : "+prize+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			lastLog2= "☏ "+players[prize2].text+" : "+players[prize2].width+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			prize = players[prize2].width ;
		}


		// A single marked player pays both amounts alone
		if(players[(activeSlot + 1)%3].markerCount>0 && players[(activeSlot + 2)%3].markerCount==0  ) {

			players[(activeSlot + 1)%3].width-=(len2+prize) ;
			players[activeSlot].width+=(len2+prize) ;

			lastLog2= "♡ "+players[(activeSlot + 1)%3].text+" 독박입니다." ;
			addMessage(lastLog2);

			lastLog2= "☏ "+players[(activeSlot + 1)%3].text+" : "+(len2+prize)+"원" ;
			addMessage(lastLog2);

		}
		else if(players[(activeSlot + 1)%3].markerCount==0 && players[(activeSlot + 2)%3].markerCount>0  ) {

			players[(activeSlot + 2)%3].width-=(len2+prize) ;
			players[activeSlot].width+=(len2+prize) ;

			lastLog2= "♡ "+players[(activeSlot + 2)%3].text+" 독박입니다." ;
			addMessage(lastLog2);

			lastLog2= "☏ "+players[(activeSlot + 2)%3].text+" : "+(len2+prize)+"원" ;
			addMessage(lastLog2);

		}
		else {
			players[(activeSlot + 1)%3].width-=len2 ;
			players[(activeSlot + 2)%3].width-=prize ;
			players[activeSlot].width+=(len2+prize) ;
		}


		// Setting doubleStake here affects later rounds, and the score panel is refreshed only
		// after all the width changes are done.
		this.doubleStake=true ;
		host.mainScreen.scorePanel.refresh();

	}
	public void promptNext() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(8, 100, 0);
		}
		else {
			gameOver = true;
			startDealerTurn();
		}
	}

	public void payOpponents(int a ) {
		int pooled = 0 ;
		if(players[(activeSlot + 1)%3].width>a) {
			pooled+=a ;
			players[(activeSlot + 1)%3].width-=a ;
			lastLog2 = "☏ " +players[(activeSlot + 1)%3].text+" : " +a+"원" ;
			addMessage(lastLog2);

			addMessage(" ");
		}
		else {
			pooled+=players[(activeSlot + 1)%3].width ;
			lastLog2= "☏ "+players[(activeSlot + 1)%3].text+" : "+players[(activeSlot + 1)%3].width+"원 (올인)" ;
			addMessage(lastLog2);

			addMessage(" ");
			players[(activeSlot + 1)%3].width=0 ;
		}

		// The second opponent's message is built in both branches but posted only once, after the
		// if/else.
		if(players[(activeSlot + 2)%3].width>a) {
			pooled+=a ;
			players[(activeSlot + 2)%3].width-=a ;
			lastLog2 = "☏ " +players[(activeSlot + 2)%3].text+" : " +a+"원" ;

		}
		else {
			pooled+=players[(activeSlot + 2)%3].width ;
			lastLog2= "☏ "+players[(activeSlot + 2)%3].text+" : "+players[(activeSlot + 2)%3].width+"원 (올인)" ;

			players[(activeSlot + 2)%3].width=0 ;
		}
		addMessage(lastLog2);
		// The winner gains only what was actually collected, so a capped, all-in opponent adds
		// less than a.
		players[activeSlot].width+=pooled ;
		host.mainScreen.scorePanel.refresh();
	}

	public void promptEnd() {
		if(animationList.size()>0) {
			this.sendDelayedMessage(9, 100, 0);
		}
		else {
			this.checkQuadMatch();
		}
	}

	/**
	 * This is like getBonus, but one-based 33 also scores 10 and 42 scores 1, so the two methods
	 * give different results.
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
	 * These action codes come from sendDelayedMessage. Codes that are not listed, such as 13, do
	 * nothing.
	 */
	public void handleAction(int a ) {
		switch(a) {
		case 1:
			dealRound() ;
			break ;
		case 2:
			requestDeal() ;
			break ;
		case 3:
			requestPlay() ;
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
			dealInitial() ;
			break ;
		case 11:
			dealExtra() ;
			break ;
		case 12:
			confirmDraw() ;
			break ;
		case 14:
			requestSkip() ;
			break ;
		case 15:
			requestAdvance() ;
			break ;
		case 16:
			requestShuffle() ;
			break ;
		case 20:
			requestEnd() ;
			break ;
		case 77:
			resetTurn() ;
			break ;
		// Code 100 only clears the active flag and schedules nothing more.
		case 100:
			active=false ;
			break ;
		}
	}
	public int findHighlighted() {
		// Returns the first locked slot, or -1 if no slot is locked.
		for(int i = 0 ;  i <GameConstants.HAND_SIZE ; i++) {
			if(slots[i].locked==true ) {
				return i ;
			}
		}
		return -1 ;
	}
	public void playSound(int a ) {
		if(host.mainScreen.soundEnabled) {
			MainMenuView.playSound(a) ;
		}
	}

	/**
	 * This recomputes and overwrites the per-player fields wordCount, tabCount, rowCount, gapCount
	 * and columnIndex. settleTurn reads those fields, so computeScore must run before it.
	 */
	int computeScore(int sl) {
		int out = 0 ;

		players[sl].wordCount=0 ;
		// With three or four lines, having card 44 among them lowers the award by one. For
		// example, four lines score 5, or 4 if card 44 is present.
		if(players[sl].lineTotal==3) {
			boolean isT = true;
			for(int i = 0 ; i<3 ; i++) {
				if(players[sl].lineStarts[i]==44 ) {
					players[sl].wordCount=2 ;
					out+=2 ;
					isT = false ;
					break ;
				}
			}
			if(isT) {
				players[sl].wordCount=3 ;
				out+=3;
			}
		}
		else if(players[sl].lineTotal==4) {
			boolean isT = true;
			for(int i = 0 ; i<4 ; i++) {
				if(players[sl].lineStarts[i]==44) {
					players[sl].wordCount=4 ;
					out+=4 ;
					isT = false ;
					break ;
				}
			}
			if(isT) {
				players[sl].wordCount=5 ;
				out+=5;
			}
		}
		else if(players[sl].lineTotal==5) {
			players[sl].wordCount=15 ;
			out+=15;
		}
		// Set bonus: cards 4, 12 and 29 together
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		players[sl].tabCount=0 ;
		if(players[sl].spaceTotal>2 ) {
			for(int i = 0 ; i<players[sl].spaceTotal ; i++) {
				if(players[sl].spaceSlots[i]==4 ) {
					flags[0]=1 ;
				}
				if(players[sl].spaceSlots[i]==12 ) {
					flags[1]=1 ;
				}
				if(players[sl].spaceSlots[i]==29 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].tabCount+=5 ;
				out+=5 ;
			}
		}
		// Each card beyond four adds one point, so six cards add 2, on top of any set bonus.
		if(players[sl].spaceTotal>4 ) {
			players[sl].tabCount+=(players[sl].spaceTotal-4) ;
			out+=(players[sl].spaceTotal-4) ;
		}

		// Three possible three-card sets, each worth 3
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		players[sl].rowCount=0 ;
		if(players[sl].breakTotal>2 ) {
			for(int i = 0 ; i<players[sl].breakTotal ; i++) {
				if(players[sl].breakSlots[i]==21 ) {
					flags[0]=1 ;
				}
				if(players[sl].breakSlots[i]==33) {
					flags[1]=1 ;
				}
				if(players[sl].breakSlots[i]==37) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].rowCount+=3 ;
				out+=3 ;
			}
		}
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		if(players[sl].breakTotal>2 ) {
			for(int i = 0 ; i<players[sl].breakTotal ; i++) {
				if(players[sl].breakSlots[i]==13 ) {
					flags[0]=1 ;
				}
				if(players[sl].breakSlots[i]==17 ) {
					flags[1]=1 ;
				}
				if(players[sl].breakSlots[i]==25 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].rowCount+=3 ;
				out+=3 ;
			}
		}
		flags[0]=0 ;
		flags[1]=0 ;
		flags[2]=0 ;
		if(players[sl].breakTotal>2 ) {
			for(int i = 0 ; i<players[sl].breakTotal ; i++) {
				if(players[sl].breakSlots[i]==1 ) {
					flags[0]=1 ;
				}
				if(players[sl].breakSlots[i]==5) {
					flags[1]=1 ;
				}
				if(players[sl].breakSlots[i]==9 ) {
					flags[2]=1 ;
				}
			}
			if(flags[0]==1 && flags[1]==1 && flags[2]==1) {
				players[sl].rowCount+=3 ;
				out+=3 ;
			}
		}
		if(players[sl].breakTotal>4 ) {
			players[sl].rowCount+=(players[sl].breakTotal-4) ;
			out+=(players[sl].breakTotal-4) ;
		}
		// Regular cards count once, the rest twice; points start above 9
		players[sl].gapCount=0 ;
		players[sl].columnIndex=0 ;
		int cardCount = 0 ;
		for(int i = 0 ; i<players[sl].charTotal ; i++) {
			// Any code above 47, as well as 32, 41 and 47 themselves, counts double. For example,
			// 8 regular cards plus one double card make 10, which gives a gapCount of 1.
			if(players[sl].charCodes[i]<=47 && players[sl].charCodes[i]!=32 && players[sl].charCodes[i]!=41 && players[sl].charCodes[i]!=47 ) {
				players[sl].columnIndex++ ;
				cardCount++ ;
			}
			else {
				players[sl].columnIndex+=2 ;
				cardCount+=2 ;
			}
		}
		// gapCount stays at 0 unless the weighted count is at least 10.
		if(cardCount>9) {
			players[sl].gapCount = cardCount-9 ;
			out+=players[sl].gapCount ;
		}

		return out ;
	}

	public void vibrateFor(int a) {
		if(host.mainScreen.vibrationEnabled) {
			HoolaMenuView.vibrator.vibrate(a);
		}
	}

}
