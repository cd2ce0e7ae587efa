/*
 * Draws a blackjack table onto a SurfaceView from the state held in a BlackjackTable, and turns
 * D-pad key presses into table actions. The constructor derives the board bounds and text sizes
 * from scale and registers the view for surface callbacks. setMain stores the activity and adds
 * the view to its layout. initPaints then sets up the paints, loads the bitmaps and creates the
 * game objects. surfaceCreated and surfaceDestroyed switch state, and render draws a frame only
 * while state is STATE_READY. Card numbers from the hands and sprites index straight into the
 * sprites bitmap array.
 */
package com.weltedor.pocketblackjackxd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import blackjack.table.BlackjackTable;
import blackjack.table.CardSprite;
import blackjack.table.DesignConstants;
import blackjack.table.Dealer;
import blackjack.table.PlayerSeat;

import app.ui2.DrawableRes;

import widget.BitmapLoader;
import app.ui2.SoundIds;

public class BlackjackView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Multiplies every design-space coordinate and bitmap size; at scale 0.5 the chip counter
	 * drawn at design x 1905 lands at 952.
	 */
	double scale = 1.0;
	public boolean enabled = true;

	/**
	 * Starts at STATE_IDLE, which has no initializer and so is 0; the surface callbacks flip it to
	 * STATE_READY (1) and back, and render draws only in STATE_READY.
	 */
	public int state = STATE_IDLE;
	public Bitmap background;
	static int STATE_IDLE;
	static int STATE_READY = 1; // ready to draw
	/**
	 * Stays null until setMain runs; initGame and drawLabels both read it.
	 */
	public BlackjackTableView activity = null;
	public BlackjackTable game = null;
	
	protected final Paint textPaint = new Paint();
	protected final Paint scorePaint = new Paint();
	protected final Paint strokePaint = new Paint();
	protected final Paint highlightPaint = new Paint();
	
	public int cardSpacing;
	public PlayerSeat seat = null;
	public Dealer controller = null;
	public int mode = 1;

	/**
	 * loadBitmaps fills indices 0 to 53, so SPRITE_COUNT must be at least 54; card faces sit at
	 * their card number, and CARD_BACK picks the back image.
	 */
	public Bitmap sprites[] = new Bitmap[DesignConstants.SPRITE_COUNT];
	public Bitmap digits[] = new Bitmap[10];

	public Resources resources;
	public SurfaceHolder holder;
	public Rect bounds;
	

	/**
	 * Both are set in the constructor from scale and applied to textPaint and scorePaint in
	 * initPaints.
	 */
	int largeTextSize, smallTextSize;
	
	Paint bitmapPaint = new Paint(); 

	public void initPaints() {
		setFocusable(true);
		 // Smoothing applies only where bitmapPaint is passed, which is the background; cards and
		 // card backs are drawn with a null paint.
		 bitmapPaint.setAntiAlias(true);
		 bitmapPaint.setDither(true);
		 bitmapPaint.setFilterBitmap(true);

		textPaint.setTextSize(largeTextSize);
		textPaint.setStrokeWidth(2);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(255, 255, 255, 255);

		scorePaint.setTextSize(smallTextSize);
		scorePaint.setStrokeWidth(2);
		scorePaint.setAntiAlias(true);
		scorePaint.setARGB(255, 255, 255, 255);

		strokePaint.setStrokeWidth(2);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setARGB(255, 128, 128, 128);

		highlightPaint.setStrokeWidth(2);
		highlightPaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setARGB(255, 255, 255, 0);

		// Runs after the paints are set up; it needs resources from the constructor, and initGame
		// needs activity from setMain.
		loadBitmaps();
		initGame();
	}

	public void drawBoard(Canvas canvas) {
		// Until loadBitmaps has set the background, the whole frame is skipped.
		if (background == null)
			return;
		// Layers are painted back to front, so the labels cover the hands and the moving sprites
		// cover everything.
		canvas.drawBitmap(background, 0, 0, bitmapPaint);
		drawDealerStack(canvas);
		drawHands(canvas);
		drawLabels(canvas);
		drawSprites(canvas);
	}


	public void drawDealerStack(Canvas canvas) {
		// Draws one card back per card left in the deck, each 12*scale lower; at scale 1 the third
		// back sits at dealerRect.top + 24.
		for (int i = 0; i < game.deck.count(); i++) {
			canvas.drawBitmap(sprites[DesignConstants.CARD_BACK],
					game.dealerRect.left, game.dealerRect.top
							+ (int) (12 * scale * i), null);
		}
	}

	public void drawHands(Canvas canvas) {
		BlackjackTable data = game;
		int ii;
		int cardNo;
		int spacing;

		// Each hand lays its cards left to right; with a spacing of 40 the card in slot 2 is drawn
		// at area.left + 80.
		spacing = data.hand1.getCardSpacing();

		for (int i = 0; i < DesignConstants.MAX_HAND_CARDS; i++) {
			cardNo = data.hand1.cards[i];
			// A card number of -1 or below marks the first empty slot, so drawing stops there and
			// no later slot is drawn.
			if (cardNo <= -1)
				break;
			canvas.drawBitmap(sprites[cardNo],
					data.hand1.area.left + (i * spacing),
					data.hand1.area.top, null);
		}

		spacing = data.hand2.getCardSpacing();
		for (int i = 0; i < DesignConstants.MAX_HAND_CARDS; i++) {
			cardNo = data.hand2.cards[i];
			if (cardNo <= -1)
				break;
			canvas.drawBitmap(sprites[cardNo],
					data.hand2.area.left + (i * spacing),
					data.hand2.area.top, null);
		}

		spacing = data.dealerHand.getCardSpacing();
		for (int i = 0; i < DesignConstants.MAX_HAND_CARDS; i++) {
			cardNo = data.dealerHand.cards[i];
			if (cardNo <= -1)
				break;
			// The dealer's cards all show their faces once the round is over or during firstDeal;
			// otherwise only slot 0 is face up and every later card shows the back.
			if (data.roundOver || data.firstDeal)
				ii = cardNo;
			else if (i == 0)
				ii = cardNo;
			else
				ii = DesignConstants.CARD_BACK;
			canvas.drawBitmap(sprites[ii],
					data.dealerHand.area.left + (i * spacing),
					data.dealerHand.area.top, null);
		}

		// A pending card is drawn at its own rect, face up only while hitPending is set and as a
		// back otherwise.
		if (data.pendingPlayerCard > -1) {
			ii = (data.hitPending ? data.pendingPlayerCard : DesignConstants.CARD_BACK);
			canvas.drawBitmap(sprites[ii],
					data.playerCardRect.left,
					data.playerCardRect.top, null);
		}
		if (data.pendingSecondCard > -1) {
			ii = (data.hitPending ? data.pendingSecondCard : DesignConstants.CARD_BACK);
			canvas.drawBitmap(sprites[ii],
					data.secondHandRect.left,
					data.secondHandRect.top, null);
		}
	}

	public void drawSprites(Canvas canvas) {
		// Drawn last, so a card in motion appears above the hands and labels.
		for (CardSprite c : game.sprites) {
			Point p = c.getPosition();
			canvas.drawBitmap(c.faceUp ? sprites[c.card]
					: sprites[DesignConstants.CARD_BACK], p.x, p.y, null);
		}
	}

	public void drawLabels(Canvas canvas) {
		String s;
		// The chip count comes from the activity's counter, so activity must already be set.
		s = "" + activity.chipsCounter.value;
		canvas.drawText(s, (int) (1905 * scale), (int) (444 * scale), scorePaint);
		s = game.hand1.statusText;
		canvas.drawText(s, (int) (1065 * scale), (int) (1404 * scale),  textPaint);
		s = game.hand2.statusText;
		canvas.drawText(s, (int) (555 * scale), (int) (1176 * scale), textPaint);
		
		
		// A hand's bet and total are drawn only once a bet has been placed on it.
		if (game.bet1 > 0) {
			s = "" + game.bet1;
			canvas.drawText(s, (int) (2100 * scale), (int) (600 * scale), textPaint);			
			// Totals are drawn only from 1 to 99; a one-digit total is drawn 36 design pixels
			// further right (1002 against 966) so it sits where a two-digit total would be
			// centred.
			if (game.hand1.total > 0 && game.hand1.total < 100) {
				if (game.hand1.total < 10) {
					s = "" + game.hand1.total;
					canvas.drawText(s, (int) (1002 * scale), (int) (960 * scale), textPaint);
				} else {
					s = "" + game.hand1.total;
					canvas.drawText(s, (int) (966 * scale), (int) (960 * scale), textPaint);					
				}
			}
		}
				
		if (game.bet2 > 0) {
			s = "" + game.bet2;
			canvas.drawText(s, (int) (2100 * scale), (int) (690 * scale), textPaint);			
			if (game.hand2.total > 0 && game.hand2.total < 100) {
				// Same rule as hand 1: one-digit totals start at 492 instead of 456.
				if (game.hand2.total < 10) {
					s = "" + game.hand2.total;
					canvas.drawText(s, (int) (492 * scale), (int) (825 * scale), textPaint);
				} else {
					s = "" + game.hand2.total;
					canvas.drawText(s, (int) (456 * scale), (int) (825 * scale), textPaint);					
				}
			}
		}
		
		// The dealer total is drawn whatever the bets are; one-digit totals are shifted 33 design
		// pixels right (981 against 948).
		if (game.dealerHand.total > 0 && game.dealerHand.total > 0 && game.dealerHand.total < 100) {
			if (game.dealerHand.total < 10) {
				s = "" + game.dealerHand.total;
				canvas.drawText(s, (int) (981 * scale), (int) (300 * scale), textPaint);
			} else {
				s = "" + game.dealerHand.total;
				canvas.drawText(s, (int) (948 * scale), (int) (300 * scale), textPaint);
			}
		}
	}
	
	public void initGame() {
		cardSpacing = 20;
		// The table receives this view and the scale; seat and controller also receive this view.
		game = new BlackjackTable(this,scale);
		seat = new PlayerSeat(this, 1);
		controller = new Dealer(this);
		// Reads activity.soundOn, so setMain must come before initPaints.
		if (activity.soundOn)
			BlackjackTableView.soundPlayer.play(SoundIds.START_SOUND);
	}

	public void loadBitmaps() {
		background = BitmapLoader.loadResized(resources, DrawableRes.tableBackground, scale);
		digits[0] = BitmapLoader.loadScaled(resources, DrawableRes.digit0, scale);
		digits[1] = BitmapLoader.loadScaled(resources, DrawableRes.digit1, scale);
		digits[2] = BitmapLoader.loadScaled(resources, DrawableRes.digit2, scale);
		digits[3] = BitmapLoader.loadScaled(resources, DrawableRes.digit3, scale);
		digits[4] = BitmapLoader.loadScaled(resources, DrawableRes.digit4, scale);
		digits[5] = BitmapLoader.loadScaled(resources, DrawableRes.digit5, scale);
		digits[6] = BitmapLoader.loadScaled(resources, DrawableRes.digit6, scale);
		digits[7] = BitmapLoader.loadScaled(resources, DrawableRes.digit7, scale);
		digits[8] = BitmapLoader.loadScaled(resources, DrawableRes.digit8, scale);
		digits[9] = BitmapLoader.loadScaled(resources, DrawableRes.digit9, scale);

		// Card faces card0 to card51 go to the index equal to their card number.
		sprites[0] = BitmapLoader.loadScaled(resources, DrawableRes.card0, scale);
		sprites[1] = BitmapLoader.loadScaled(resources, DrawableRes.card1, scale);
		sprites[2] = BitmapLoader.loadScaled(resources, DrawableRes.card2, scale);
		sprites[3] = BitmapLoader.loadScaled(resources, DrawableRes.card3, scale);
		sprites[4] = BitmapLoader.loadScaled(resources, DrawableRes.card4, scale);
		sprites[5] = BitmapLoader.loadScaled(resources, DrawableRes.card5, scale);
		sprites[6] = BitmapLoader.loadScaled(resources, DrawableRes.card6, scale);
		sprites[7] = BitmapLoader.loadScaled(resources, DrawableRes.card7, scale);
		sprites[8] = BitmapLoader.loadScaled(resources, DrawableRes.card8, scale);
		sprites[9] = BitmapLoader.loadScaled(resources, DrawableRes.card9, scale);
		sprites[10] = BitmapLoader.loadScaled(resources, DrawableRes.card10, scale);
		sprites[11] = BitmapLoader.loadScaled(resources, DrawableRes.card11, scale);
		sprites[12] = BitmapLoader.loadScaled(resources, DrawableRes.card12, scale);
		sprites[13] = BitmapLoader.loadScaled(resources, DrawableRes.card13, scale);
		sprites[14] = BitmapLoader.loadScaled(resources, DrawableRes.card14, scale);
		sprites[15] = BitmapLoader.loadScaled(resources, DrawableRes.card15, scale);
		sprites[16] = BitmapLoader.loadScaled(resources, DrawableRes.card16, scale);
		sprites[17] = BitmapLoader.loadScaled(resources, DrawableRes.card17, scale);
		sprites[18] = BitmapLoader.loadScaled(resources, DrawableRes.card18, scale);
		sprites[19] = BitmapLoader.loadScaled(resources, DrawableRes.card19, scale);
		sprites[20] = BitmapLoader.loadScaled(resources, DrawableRes.card20, scale);
		sprites[21] = BitmapLoader.loadScaled(resources, DrawableRes.card21, scale);
		sprites[22] = BitmapLoader.loadScaled(resources, DrawableRes.card22, scale);
		sprites[23] = BitmapLoader.loadScaled(resources, DrawableRes.card23, scale);
		sprites[24] = BitmapLoader.loadScaled(resources, DrawableRes.card24, scale);
		sprites[25] = BitmapLoader.loadScaled(resources, DrawableRes.card25, scale);
		sprites[26] = BitmapLoader.loadScaled(resources, DrawableRes.card26, scale);
		sprites[27] = BitmapLoader.loadScaled(resources, DrawableRes.card27, scale);
		sprites[28] = BitmapLoader.loadScaled(resources, DrawableRes.card28, scale);
		sprites[29] = BitmapLoader.loadScaled(resources, DrawableRes.card29, scale);
		sprites[30] = BitmapLoader.loadScaled(resources, DrawableRes.card30, scale);
		sprites[31] = BitmapLoader.loadScaled(resources, DrawableRes.card31, scale);
		sprites[32] = BitmapLoader.loadScaled(resources, DrawableRes.card32, scale);
		sprites[33] = BitmapLoader.loadScaled(resources, DrawableRes.card33, scale);
		sprites[34] = BitmapLoader.loadScaled(resources, DrawableRes.card34, scale);
		sprites[35] = BitmapLoader.loadScaled(resources, DrawableRes.card35, scale);
		sprites[36] = BitmapLoader.loadScaled(resources, DrawableRes.card36, scale);
		sprites[37] = BitmapLoader.loadScaled(resources, DrawableRes.card37, scale);
		sprites[38] = BitmapLoader.loadScaled(resources, DrawableRes.card38, scale);
		sprites[39] = BitmapLoader.loadScaled(resources, DrawableRes.card39, scale);
		sprites[40] = BitmapLoader.loadScaled(resources, DrawableRes.card40, scale);
		sprites[41] = BitmapLoader.loadScaled(resources, DrawableRes.card41, scale);
		sprites[42] = BitmapLoader.loadScaled(resources, DrawableRes.card42, scale);
		sprites[43] = BitmapLoader.loadScaled(resources, DrawableRes.card43, scale);
		sprites[44] = BitmapLoader.loadScaled(resources, DrawableRes.card44, scale);
		sprites[45] = BitmapLoader.loadScaled(resources, DrawableRes.card45, scale);
		sprites[46] = BitmapLoader.loadScaled(resources, DrawableRes.card46, scale);
		sprites[47] = BitmapLoader.loadScaled(resources, DrawableRes.card47, scale);
		sprites[48] = BitmapLoader.loadScaled(resources, DrawableRes.card48, scale);
		sprites[49] = BitmapLoader.loadScaled(resources, DrawableRes.card49, scale);
		sprites[50] = BitmapLoader.loadScaled(resources, DrawableRes.card50, scale);
		sprites[51] = BitmapLoader.loadScaled(resources, DrawableRes.card51, scale);
		// Indices 52 and 53 both hold the card back.
		sprites[52] = BitmapLoader.loadScaled(resources, DrawableRes.cardBack, scale);
		sprites[53] = BitmapLoader.loadScaled(resources, DrawableRes.cardBack, scale);
	}

	public void render() {
		// Nothing is drawn before surfaceCreated or after surfaceDestroyed.
		if (state != STATE_READY)
			return;
		Canvas canvas = null;
		try {
			// Any exception while locking or drawing is swallowed and that frame is skipped; the
			// finally block posts only a canvas that was actually locked, so every lock is paired
			// with one unlock.
			canvas = holder.lockCanvas(null);
			synchronized (holder) {
				drawBoard(canvas);
			}
		} catch (Exception e) {
		} finally {
			if (canvas != null)
				holder.unlockCanvasAndPost(canvas);
		}
	}

	public BlackjackView(Context context, double scale) {
		super(context);
		this.scale = scale;
		// The bounds are the design board size times scale, the same size setMain gives the
		// layout.
		bounds = new Rect(0, 0, (int) (DesignConstants.BOARD_WIDTH * this.scale), (int) (DesignConstants.BOARD_HEIGHT * this.scale));
		largeTextSize = (int) (24 * this.scale);
		smallTextSize = (int) (32 * this.scale);
		// These assignments give the sizes that initPaints applies; at scale 0.5 the large text is
		// 36 px and the small text is 45 px.
		largeTextSize = (int) (72 * this.scale);
		smallTextSize = (int) (90 * this.scale);
		holder = getHolder();
		// Registering here lets surfaceCreated and surfaceDestroyed drive state.
		holder.addCallback(this);
		resources = context.getResources();
		setFocusable(true);
		setVisibility(VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// The checks run one after another and do not exclude each other; DPAD_RIGHT resets the
		// table when betting is allowed and then also hits if canHit is true after that reset.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (game.canBet) 
				game.resetTable();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (game.canBet) 
				game.resetTable();			
			if (game.canHit)
				game.hit();
		}
		// LEFT stands, UP splits and DOWN doubles, each only when the table's matching flag allows
		// it.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			if (game.canStand)
				game.finishPlayerTurn();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			if (game.canSplit)
				game.splitHand();
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			if (game.canDouble)
				game.doubleDown();
		}
		// Every key is also passed to the superclass, and its return value is what this method
		// returns.
		return super.onKeyDown(keyCode, msg);
	}

	public void setMain(BlackjackTableView a) {
		activity = a;
		// Places the view at the layout origin at the scaled board size.
		a.tableLayout.addView(this, new AbsoluteLayout.LayoutParams((int) (DesignConstants.BOARD_WIDTH * scale), (int) (DesignConstants.BOARD_HEIGHT * scale), 0, 0));
	}
	
	public void setMode(int m) {
		mode = m;
		// Taking focus lets the D-pad events reach onKeyDown.
		requestFocus();	
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// From now on render locks the canvas and draws.
		state = STATE_READY;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// render stops drawing, so the destroyed surface is no longer locked.
		state = STATE_IDLE;
	}
}
