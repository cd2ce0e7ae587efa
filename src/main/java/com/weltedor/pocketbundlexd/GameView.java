package com.weltedor.pocketbundlexd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import java.util.Random;

import app.game.CardLayout;
import app.game.GameConfig;
import app.game.GameEngine;
import app.game.Mover;
import app.game.WrapLayout;
import app.ui.GameTimerHandler;
import app.ui2.DrawableRes;

import widget.BitmapLoader;

/**
 * The two-player Go-Stop table in portrait (1440 x 2400 design units), the counterpart of
 * GameView3: it holds the engine and its timer, and draws the floor piles, the deck, both hands,
 * the captured rows and the flying cards.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * surfaceState holds this value from surfaceCreated to surfaceDestroyed; render draws only
	 * then.
	 */
	public static int READY_STATE = 1;

	public GoGameBoardView main;
	public GameEngine game;
	public GameTimerHandler timerHandler;
	/** While true the activity's loop rests; the engine clears it whenever it acts. */
	public boolean animating;
	/** The computer plays the player's seat too. */
	public boolean autoStart;
	public int surfaceState;
	/** Set to 4 when the activity exits. */
	public int mode;
	/** Cards 0-47, the bonus card (48), the back (49) and the bomb (50). */
	public Bitmap[] cardBitmaps = new Bitmap[GameConfig.WILD_ID + 1];
	public Bitmap backgroundBitmap;

	/** The Go-Stop card drawables, in card id order. */
	static final int[] SPRITES = {
		DrawableRes.sprite0, DrawableRes.sprite1, DrawableRes.sprite2, DrawableRes.sprite3, DrawableRes.sprite4, DrawableRes.sprite5,
		DrawableRes.sprite6, DrawableRes.sprite7, DrawableRes.sprite8, DrawableRes.sprite9, DrawableRes.sprite10, DrawableRes.sprite11,
		DrawableRes.sprite12, DrawableRes.sprite13, DrawableRes.sprite14, DrawableRes.sprite15, DrawableRes.sprite16, DrawableRes.sprite17,
		DrawableRes.sprite18, DrawableRes.sprite19, DrawableRes.sprite20, DrawableRes.sprite21, DrawableRes.sprite22, DrawableRes.sprite23,
		DrawableRes.sprite24, DrawableRes.sprite25, DrawableRes.sprite26, DrawableRes.sprite27, DrawableRes.sprite28, DrawableRes.sprite29,
		DrawableRes.sprite30, DrawableRes.sprite31, DrawableRes.sprite32, DrawableRes.sprite33, DrawableRes.sprite34, DrawableRes.sprite35,
		DrawableRes.sprite36, DrawableRes.sprite37, DrawableRes.sprite38, DrawableRes.sprite39, DrawableRes.sprite40, DrawableRes.sprite41,
		DrawableRes.sprite42, DrawableRes.sprite43, DrawableRes.sprite44, DrawableRes.sprite45, DrawableRes.sprite46, DrawableRes.sprite47,
		DrawableRes.sprite48, DrawableRes.sprite49, DrawableRes.sprite50,
	};

	double scale;
	SurfaceHolder holder;
	Resources resources;
	Random random = new Random(System.currentTimeMillis());
	Paint textPaint = new Paint();
	Paint bitmapPaint = new Paint();

	public GameView(Context context, double scale) {
		super(context);
		this.scale = scale;
		holder = getHolder();
		holder.addCallback(this);
		resources = context.getResources();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		// The text size follows the scale: 54 design units, e.g. 27 px at scale 0.5.
		textPaint.setTextSize((int) (54 * scale));
	}

	public void setMain(GoGameBoardView main) {
		this.main = main;
	}

	/** Adds the table to the board layout and loads its bitmaps. */
	public void addToLayout() {
		// The view covers the whole design board, baseWidth by baseHeight times the scale, at the
		// layout's origin.
		main.boardLayout.addView(this, new AbsoluteLayout.LayoutParams(
				(int) (app.ui2.GameConfig.baseWidth * scale), (int) (app.ui2.GameConfig.baseHeight * scale), 0, 0));
		backgroundBitmap = BitmapLoader.load(resources, DrawableRes.background);
		for (int i = 0; i < cardBitmaps.length; i++) {
			// Cards are scaled as they load, so draw places them at their own size; only the
			// background is stretched in draw.
			cardBitmaps[i] = BitmapLoader.loadScaled(resources, SPRITES[i], scale);
		}
	}

	/**
	 * Builds the engine and gives both seats their saved money and wins; the seat with wins, or a
	 * random one, starts.
	 */
	public void startGame() {
		timerHandler = new GameTimerHandler(this);
		game = new GameEngine(this, scale);
		game.players[0].money = main.user0Money;
		game.players[1].money = main.user1Money;
		game.players[0].caretPos = main.user0WinCount;
		game.players[1].caretPos = main.user1WinCount;
		// The wins are kept in caretPos. Seat 0 starts whenever it has any wins, even when seat 1
		// has more.
		if (game.players[0].caretPos > 0) game.turn = 0;
		else if (game.players[1].caretPos > 0) game.turn = 1;
		else game.turn = random.nextInt(2);
	}

	/** One step of the flying cards; the activity's loop calls it every frame. */
	public void advance() {
		game.advance();
	}

	public void render() {
		// Without a surface there is no canvas to lock.
		if (surfaceState != READY_STATE) return;
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			synchronized (holder) {
				draw(canvas, game);
			}
		} catch (Exception e) {
		} finally {
			if (canvas != null) holder.unlockCanvasAndPost(canvas);
		}
	}

	int px(int design) {
		return (int) (design * scale);
	}

	void draw(Canvas canvas, GameEngine game) {
		Rect board = new Rect(0, 0, px(app.ui2.GameConfig.baseWidth), px(app.ui2.GameConfig.baseHeight));
		canvas.drawBitmap(backgroundBitmap, null, board, bitmapPaint);
		for (CardLayout pile : game.piles) {
			for (int j = 0; j < pile.items.size(); j++)
				canvas.drawBitmap(cardBitmaps[pile.items.get(j)], pile.size.x + j * px(30), pile.size.y, null);
		}
		if (game.deck.remainingCount() > 0)
			canvas.drawBitmap(cardBitmaps[GameConfig.JOKER_ID], game.deck.cardWidth, game.deck.cardHeight, null);
		for (int i = 0; i < GameConfig.MAX_LEVEL; i++) {
			if (game.players[1].slotIndex[i] >= 0)
				canvas.drawBitmap(cardBitmaps[GameConfig.JOKER_ID], px(15 + i * 100), px(40), null);
			if (game.players[0].slotIndex[i] >= 0)
				canvas.drawBitmap(cardBitmaps[game.players[0].slotIndex[i]], game.handRects[i].left, game.handRects[i].top, null);
		}
		drawRows(canvas, game.players[1], px(330));
		// below the floor's bottom row of piles (y 1410, cards 252 high)
		drawRows(canvas, game.players[0], px(1665));
		synchronized (game.movers) {
			for (Mover mover : game.movers) {
				// Only a repeat mover shows its face; the others fly face down.
				Bitmap bitmap = mover.repeat ? cardBitmaps[mover.index] : cardBitmaps[GameConfig.JOKER_ID];
				canvas.drawBitmap(bitmap, (int) mover.currentX, (int) mover.currentY, null);
			}
		}
		// Under the opponent's hand: its top at 40, plus the card height of 252, plus a gap of 50.
		drawText(canvas, game.players[1], px(40 + 252 + 50));
		drawText(canvas, game.players[0], px(2060));
		canvas.drawText(game.message, px(30), px(1500), textPaint);
	}

	/** A seat's captured brights, animals and ribbons on one line, its 피 on the next. */
	void drawRows(Canvas canvas, WrapLayout player, int y) {
		int x = px(15);
		int[][] rows = { player.brightCards, player.animalCards, player.ribbonCards };
		int[] totals = { player.brightCount, player.animalCount, player.ribbonCount };
		for (int r = 0; r < rows.length; r++) {
			for (int i = 0; i < totals[r]; i++)
				canvas.drawBitmap(cardBitmaps[rows[r][i]], x + i * px(40), y, null);
			// A group takes 40 units per card, and one card's room even when empty, then a gap of
			// 170; e.g. 3 animals take 120 + 170 = 290.
			x += px(40) * Math.max(totals[r], 1) + px(170);
		}
		for (int i = 0; i < player.junkCount; i++)
			canvas.drawBitmap(cardBitmaps[player.junkCards[i]], px(15) + i * px(34), y + px(180), null);
	}

	void drawText(Canvas canvas, WrapLayout player, int y) {
		canvas.drawText(player.name + "  " + player.money + "원  " + player.score + "점  "
				+ player.goCount + "고  " + player.caretPos + "승", px(30), y, textPaint);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceState = READY_STATE;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceState = 0;
	}
}
