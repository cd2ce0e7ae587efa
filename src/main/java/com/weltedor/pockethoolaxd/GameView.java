/*
 * Draws a four-seat card table on a SurfaceView. startGame needs main set through setMain: it
 * builds a GameEngine, copies each seat's strength and win count from main, and chooses who plays
 * first. attachToLayout adds the view to main's board layout and loads the paints and bitmaps.
 * drawBoard needs those bitmaps and a started game. redraw paints one frame only while the surface
 * callbacks leave state at STATE_RUNNING. It locks the holder's canvas and runs drawBoard, which
 * stacks the background, seat highlight, cards, moving sprites, counters, HUD icons and slot
 * images in that order. Most fixed positions are base coordinates multiplied by scale and cut to
 * int.
 */
package com.weltedor.pockethoolaxd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import java.util.Random;

import app.ui2.DelayedCallHandler;
import app.ui2.DrawableRes;
import app.ui2.GameConfig;

import game.GameEngine;
import game.MovingSprite;

import widget.BitmapLoader;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Values for state: surfaceCreated sets STATE_RUNNING, surfaceDestroyed sets STATE_STOPPED,
	 * and redraw draws only in the running state.
	 */
	static int STATE_STOPPED = 0;
	static int STATE_RUNNING = 1;
	public SurfaceHolder holder;
	public boolean painting = false;
	public boolean started = false;
	public boolean ready = false;
	public int state = STATE_STOPPED;
	public GameBoardView main = null;
	public GameEngine game = null;
	public DelayedCallHandler gameMenu = null;
	/**
	 * Seeded from the clock, so the random first player in startGame differs between runs.
	 */
	public Random random = new Random(System.currentTimeMillis());
	public int frameCount = 0;
	public int dirtyCount = 0;
	public int redrawPending = 0;
	public Bitmap toggleOnBitmap;
	public Bitmap slotBitmapC;
	public Bitmap slotBitmapA;
	public Bitmap slotBitmapB;
	public Bitmap slotBitmapD;
	public Bitmap boardFrameBitmap;
	public Bitmap corner0Bitmap;
	public Bitmap corner1Bitmap;
	public Bitmap corner2Bitmap;
	public Bitmap corner3Bitmap;
	public Bitmap markerBitmapB;
	public Bitmap markerBitmapA;
	public Point labelPoint;
	public Point boardPoint;
	public Point sidePoint;
	public Resources resources;
	/**
	 * The constructor replaces this default. Every base coordinate below is multiplied by it; at
	 * 2.0, a base x of 264 lands at pixel 528.
	 */
	double scale = 2.0;
	public int stepValue = 4;
	public int counterT = 0;
	public int counterU = 0;
	public int counterV = 0;
	public Bitmap backgroundBitmap;
	public Bitmap markerSmallBitmap;
	public Bitmap markerLargeBitmap;
	public Bitmap cardBackBitmap;
	public Bitmap toggleOffBitmap;
	/**
	 * cardBitmaps is indexed by the card ids stored in the engine's lists, so ids must stay within
	 * 0..51. iconBitmaps is indexed by each hand's number, which must stay within 0..18.
	 */
	public Bitmap cardBitmaps[] = new Bitmap[52];
	public Bitmap iconBitmaps[] = new Bitmap[19];
	Paint paintWhite = new Paint();
	Paint paintGray = new Paint();
	Paint paintDark = new Paint();
	Paint paintSpare1 = new Paint();
	Paint paintSpare2 = new Paint();
	Paint paintScore = new Paint();
	Paint paintBitmap = new Paint();
	public int textSizeLarge;
	public int textSizeSmall;
	/**
	 * Drawn in the message area whenever the round is over or the engine has no message.
	 */
	String brandText = "SAMPLESOFT";
	public DelayHandler delayHandler = new DelayHandler();
	public boolean autoPlay = false;

	private RedrawHandler redrawHandler = new RedrawHandler();
	/**
	 * Forwards each message it receives to onTick, passing its own tick field.
	 */
	private class RedrawHandler extends Handler {
		private int tick = 0;
		@Override
		public void handleMessage(Message msg) {
			onTick(tick);
		}
	};


	/**
	 * Any message it receives clears every pending message with what 0 from its queue.
	 */
	public class DelayHandler extends Handler {
		public boolean active = false;

		@Override
		public void handleMessage(Message msg) {
			removeMessages(0);
		}
	};
	/**
	 * Call setMain first, because seat money and win counts are read from main. The values are
	 * copied into the hands after init has run on the new engine.
	 */
	public void startGame() {
		gameMenu = new DelayedCallHandler(this);
		game = new GameEngine(this, scale);
		game.init();

		game.hands[0].strength = main.user0Money;
		game.hands[1].strength = main.user1Money;
		game.hands[2].strength = main.user2Money;
		game.hands[3].strength = main.user3Money;

		game.hands[0].winCount = main.win0Count;
		game.hands[1].winCount = main.win1Count;
		game.hands[2].winCount = main.win2Count;
		game.hands[3].winCount = main.win3Count;

		// The first seat in index order with at least one win starts. For example, win counts {0,
		// 2, 1, 0} make seat 1 first. With no wins anywhere, a seat from 0 to 3 is chosen at
		// random.
		if (game.hands[0].winCount > 0) {
			game.firstPlayer = 0;
			game.currentPlayer = 0;
		} else if (game.hands[1].winCount > 0) {
			game.firstPlayer = 1;
			game.currentPlayer = 1;
		} else if (game.hands[2].winCount > 0) {
			game.firstPlayer = 2;
			game.currentPlayer = 2;
		} else if (game.hands[3].winCount > 0) {
			game.firstPlayer = 3;
			game.currentPlayer = 3;
		} else {
			game.firstPlayer = random.nextInt(4);
			game.currentPlayer = game.firstPlayer;
		}

		// This only raises the pending flag; it does not paint anything.
		requestRedraw();
	}

	/**
	 * Hook for RedrawHandler; it does nothing here.
	 */
	public void onTick(int i) {
	}

	public void drawBoard(Canvas canvas) {

		// initPaintsAndBitmaps loads the background first, so a null here means the bitmaps are
		// not loaded yet. The frame is skipped instead of drawing null images. game is
		// dereferenced below, so startGame must also have run.
		if (backgroundBitmap == null) {
			return;
		}
		canvas.drawBitmap(backgroundBitmap, 0, 0, paintBitmap);
		// Highlights only the seat whose turn it is, and only while a game is being played. For
		// example, at scale 2.0 seat 0's corner image goes at (528, 2340).
		if (game.playing) {
			if (game.currentPlayer == 0) {
				canvas.drawBitmap(corner0Bitmap, (int) (264 * scale),
						(int) (1170 * scale), null);
			}
			if (game.currentPlayer == 1) {
				canvas.drawBitmap(corner1Bitmap, 1, (int) (195 * scale), null);
			}
			if (game.currentPlayer == 2) {
				canvas.drawBitmap(corner2Bitmap, (int) (819 * scale), 1, null);
			}
			if (game.currentPlayer == 3) {
				canvas.drawBitmap(corner3Bitmap, (int) (2172 * scale),
						(int) (192 * scale), null);
			}
		}
		// The frame is shown for as long as the round is not over.
		if (!game.roundOver) {
			canvas.drawBitmap(boardFrameBitmap, (int) (2160 * scale), 0, null);
		}

		if (autoPlay) {
			canvas.drawText("Auto Play !", (int) (1140 * scale),
					(int) (105 * scale), paintDark);
		}

		// Later calls paint over earlier ones. Moving sprites therefore pass over the hands, and
		// slot images sit on top of everything.
		drawCards(canvas);
		drawFloating(canvas);
		drawCounters(canvas);
		drawHud(canvas);
	   	drawFoundations(canvas);
	}

	public void drawFoundations(Canvas canvas) {
		if (game.showSlotA) {
			canvas.drawBitmap(slotBitmapA, (int) (1338 * scale),
					(int) (930 * scale), null);
		}
		if (game.showSlotB) {
			canvas.drawBitmap(slotBitmapB, (int) (1608 * scale),
					(int) (930 * scale), null);
		}
		if (game.showSlotC) {
			canvas.drawBitmap(slotBitmapC, (int) (1878 * scale),
					(int) (930 * scale), null);
		}
		if (game.showSlotD) {
			canvas.drawBitmap(slotBitmapD, (int) (2148 * scale),
					(int) (1200 * scale), null);
		}
	}
	public void drawCards(Canvas canvas) {

		// draw deck
		int count = game.deck.remaining();
		// The deck back appears only while cards remain, at the engine's deck width/height
		// coordinates. The count text appears only during play.
		if (count > 0) {
			canvas.drawBitmap(cardBackBitmap,
					game.deck.width, game.deck.height, null);
			if (game.playing) {
				String text = "" + count;
				// One-digit counts start 15 base units further right than two-digit ones, which
				// keeps the number roughly centred. In each pair, the dark text is drawn 6 base
				// units down and right of the gray text, giving a drop shadow.
				if (count < 10) {
					canvas.drawText(text, (int) (1056 * scale),
							(int) (705 * scale), paintDark);
					canvas.drawText(text, (int) (1050 * scale),
							(int) (699 * scale), paintGray);
				} else {
					canvas.drawText(text, (int) (1041 * scale),
							(int) (705 * scale), paintDark);
					canvas.drawText(text, (int) (1035 * scale),
							(int) (699 * scale), paintGray);
				}
			}
		}

		// draw flipped cards
		count = game.flippedCards.size();
		// Only the last card in the flipped list is shown, 273 base units right of the deck image.
		if (count > 0) {
			int id = game.flippedCards.get(count - 1);
			canvas.drawBitmap(cardBitmaps[id],
					game.deck.width + (int) (273 * scale),
					game.deck.height, null);
		}

		// draw stacks
		for (int j = 0; j < GameConfig.playerCount; j++) {
			// Seat 1 is a vertical column on the left and seat 2 a horizontal row along the top.
			// The other seats (0 and 3) are handled in the final branch. Each seat shows at most
			// its first 8 cards.
			if (j == 1) {
				// draw with x3 scale, top to bottom
				if (game.hands[j].cards.size() >= 1) {
					for (int c = 0; c < game.hands[j].cards.size(); c++) {
						if (c > 7) {
							break;
						}
						int id = game.hands[j].cards.get(c);
						Bitmap bitmap = null;
						// A seat-1 card shows its face only once that hand is evaluated; before
						// that it shows the card back.
						if (game.revealAll) {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
						} else {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
						}
						// The y position is ((24 * c) + 67) * 3 * scale. At scale 2.0, card 0 sits
						// at 402 and card 1 at 546, a 144-pixel step.
						canvas.drawBitmap(bitmap, (int) (6 * scale),
								(int) (((24 * c) + 65 + 2) * 3 * scale), null);
					}
				}
			} else if (j == 2) {
				// draw with x3 scale, starting from the last card; nothing is drawn once there are more than 8
				if (game.hands[j].cards.size() >= 1) {
					// Walking from the last card means lower indexes are drawn later and overlap
					// higher ones. The x position is ((24 * c) + 280) * 3 * scale, and the
					// negative y pushes the row partly above the view's top edge.
					for (int c = game.hands[j].cards.size() - 1; c >= 0; c--) {
						if (c > 7) {
							break;
						}
						int id = game.hands[j].cards.get(c);
						Bitmap bitmap = null;
						if (game.revealAll) {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
						} else {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
						}
						canvas.drawBitmap(bitmap, (int) (((24 * c) + 278 + 2) * 3 * scale),
								-(int) (144 * scale), null);
					}
				}

			} else {
				// Seats 0 and 3 share this loop, which also stops after index 7.
				for (int c = 0; c < game.hands[j].cards.size(); c++) {
					if (c > 7) {
						break;
					}
					int id = game.hands[j].cards.get(c);
					Bitmap bitmap;
					if (game.revealAll) {
						// Seat 0's faces are always shown. A card that is neither selected nor in
						// an evaluated hand is drawn at its cardRects slot; otherwise it uses its
						// selectedRects slot. selected, cardRects and selectedRects therefore need
						// an entry for each drawn index.
						if (j == 0) {
							if (!game.selected[c]
									&& !game.hands[j].evaluated) {
								canvas.drawBitmap(cardBitmaps[id],
										game.cardRects[c].left,
										game.cardRects[c].top, null);
							} else {
								canvas.drawBitmap(cardBitmaps[id],
										game.selectedRects[c].left,
										game.selectedRects[c].top, null);
							}
						}

						// Seat 3 is a column at x 2181 base, using the same vertical spacing as
						// seat 1. Faces are shown only after evaluation.
						if (j == 3) {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
							canvas.drawBitmap(bitmap, (int) (2181 * scale),
									(int) (((24 * c) + 65 + 2) * 3 * scale), null);
						}
					} else {
						if (j == 0) {
							if (!game.selected[c]
									&& !game.hands[j].evaluated) {
								canvas.drawBitmap(cardBitmaps[id],
										game.cardRects[c].left,
										game.cardRects[c].top, null);
							} else {
								canvas.drawBitmap(cardBitmaps[id],
										game.selectedRects[c].left,
										game.selectedRects[c].top, null);
							}
						}
						if (j == 3) {
							if (game.hands[j].evaluated) {
								bitmap = cardBitmaps[id];
							} else {
								bitmap = cardBackBitmap;
							}
							canvas.drawBitmap(bitmap, (int) (2181 * scale),
									(int) (((24 * c) + 65 + 2) * 3 * scale), null);
						}
					}
				}
			}
		}
			// Layout rows are hidden once the round is over. A negative entry is an empty place
			// and is skipped, but it still advances the x position, since x is position.x plus
			// spacing times the index.
			if (!game.roundOver) {
				for (int j = 0; j < GameConfig.SLOT_COUNT; j++) {
					for (int c = 0; c < game.layouts[j].cards.size(); c++) {
						if (game.layouts[j].cards.get(c) > -1) {
							int id = game.layouts[j].cards.get(c);
							Bitmap bitmap = cardBitmaps[id];
							canvas.drawBitmap(
									bitmap,
									game.layouts[j].position.x + (game.layouts[j].spacing * c),
									game.layouts[j].position.y, null);
						}
					}
				}
			}


	}

	/**
	 * Nothing is drawn unless main.emoticonOn is set. Each seat's icon is picked by its hand's
	 * number.
	 */
	public void drawHud(Canvas canvas) {

		if (!main.emoticonOn) {
			return;
		}

		canvas.drawBitmap(iconBitmaps[game.hands[1].number], (int) (27 * scale),
				(int) (741 * scale), null);
		canvas.drawBitmap(iconBitmaps[game.hands[2].number], (int) (1380 * scale),
				(int) (-30 * scale), null);
		// While main's popup is showing, the icons for seats 0 and 3 move to other spots. For
		// example, seat 3's icon moves from base y 741 up to 555.
		if (main.popupWindow.isShowing()) {
			canvas.drawBitmap(iconBitmaps[game.hands[0].number],
					(int) (1566 * scale), (int) (1251 * scale), null);
			canvas.drawBitmap(iconBitmaps[game.hands[3].number],
					(int) (2199 * scale), (int) (555 * scale), null);
		} else {
			canvas.drawBitmap(iconBitmaps[game.hands[0].number],
					(int) (1770 * scale), (int) (1215 * scale), null);
			canvas.drawBitmap(iconBitmaps[game.hands[3].number],
					(int) (2199 * scale), (int) (741 * scale), null);
		}
	}


	/**
	 * A sprite shows the card back unless looping is set, in which case it shows the face for its
	 * id. Its float coordinates are cut to int pixels without scaling.
	 */
	public void drawFloating(Canvas canvas) {
		for (int j = 0; j < game.sprites.size(); j++) {
			MovingSprite sprite = game.sprites.get(j);
			Bitmap bitmap = cardBackBitmap;
			if (sprite.looping) {
				bitmap = cardBitmaps[sprite.id];
			}
			canvas.drawBitmap(bitmap, (int) sprite.x, (int) sprite.y, null);
		}
	}

	public void drawCounters(Canvas canvas) {
		// A seat with one win gets the small marker, and a seat with two or more gets the large
		// one. Seats with no wins get no marker.
		if (game.hands[0].winCount > 0) {
			Bitmap bitmap = markerSmallBitmap;
			if (game.hands[0].winCount > 1) {
				bitmap = markerLargeBitmap;
			}
			canvas.drawBitmap(bitmap, (int) (291 * scale),
					(int) (1176 * scale), null);
		}
		if (game.hands[2].winCount > 0) {
			Bitmap bitmap = markerSmallBitmap;
			if (game.hands[2].winCount > 1) {
				bitmap = markerLargeBitmap;
			}
			canvas.drawBitmap(bitmap, (int) (852 * scale), (int) (15 * scale),
					null);
		}
		if (game.hands[1].winCount > 0) {
			Bitmap bitmap = markerSmallBitmap;
			if (game.hands[1].winCount > 1) {
				bitmap = markerLargeBitmap;
			}
			canvas.drawBitmap(bitmap, (int) (21 * scale), (int) (210 * scale),
					null);
		}
		if (game.hands[3].winCount > 0) {
			Bitmap bitmap = markerSmallBitmap;
			if (game.hands[3].winCount > 1) {
				bitmap = markerLargeBitmap;
			}
			canvas.drawBitmap(bitmap, (int) (2196 * scale),
					(int) (210 * scale), null);
		}

		// Each seat's strength is printed as plain text at a fixed spot near that seat.
		canvas.drawText("" + game.hands[0].strength, (int) (18 * scale),
				(int) (1350 * scale), paintScore);
		canvas.drawText("" + game.hands[1].strength, (int) (18 * scale),
				(int) (150 * scale), paintScore);
		canvas.drawText("" + game.hands[2].strength, (int) (1608 * scale),
				(int) (150 * scale), paintScore);
		canvas.drawText("" + game.hands[3].strength, (int) (2181 * scale),
				(int) (1089 * scale), paintScore);

		Bitmap bitmap = toggleOffBitmap;
		// The toggle image shows its on state only when main.activityIndex is exactly 1.
		if (main.activityIndex == 1) {
			bitmap = toggleOnBitmap;
		}
		canvas.drawBitmap(bitmap, (int) (264 * scale), (int) (3 * scale), null);

		// The message area uses the same two-layer shadow as the deck count. The engine's message
		// gets a white top layer, while brandText keeps the gray one.
		if (game.roundOver || game.message.isEmpty()) {
			canvas.drawText(brandText, (int) (285 * scale),
					(int) (1140 * scale), paintDark);
			canvas.drawText(brandText, (int) (282 * scale),
					(int) (1137 * scale), paintGray);
		} else {
			canvas.drawText(game.message, (int) (285 * scale),
					(int) (1140 * scale), paintDark);
			canvas.drawText(game.message, (int) (282 * scale),
					(int) (1137 * scale), paintWhite);
		}
	}

	/**
	 * The view is sized to the board's base size times scale and pinned at (0, 0) in main's
	 * AbsoluteLayout. main must therefore be set before this call.
	 */
	public void attachToLayout() {
		main.boardLayout.addView(this, new AbsoluteLayout.LayoutParams(
				(int) (GameConfig.BOARD_WIDTH * scale),
				(int) (GameConfig.BOARD_HEIGHT * scale), 0, 0));
		// Loading happens here, after the view is attached. Until it runs, drawBoard bails out on
		// the null background.
		initPaintsAndBitmaps();
	}

	/**
	 * Fills the card back, all 19 icon slots and all 52 card slots. Each bitmap is loaded through
	 * BitmapLoader with the current scale.
	 */
	public void loadCardBitmaps() {
		cardBackBitmap = BitmapLoader.loadScaled(resources,
				DrawableRes.cardBack, scale);

		iconBitmaps[0] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon0, scale);
		iconBitmaps[1] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon1, scale);
		iconBitmaps[2] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon2, scale);
		iconBitmaps[3] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon3, scale);
		iconBitmaps[4] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon4, scale);
		iconBitmaps[5] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon5, scale);
		iconBitmaps[6] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon6, scale);
		iconBitmaps[7] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon7, scale);
		iconBitmaps[8] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon8, scale);
		iconBitmaps[9] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon9, scale);
		iconBitmaps[10] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon10, scale);
		iconBitmaps[11] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon11, scale);
		iconBitmaps[12] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon12, scale);
		iconBitmaps[13] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon13, scale);
		iconBitmaps[14] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon14, scale);
		iconBitmaps[15] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon15, scale);
		iconBitmaps[16] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon16, scale);
		iconBitmaps[17] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon17, scale);
		iconBitmaps[18] = BitmapLoader.loadResized(resources,
				DrawableRes.emoticon18, scale);

		cardBitmaps[0] = BitmapLoader.loadScaled(resources,
				DrawableRes.card0, scale);
		cardBitmaps[1] = BitmapLoader.loadScaled(resources,
				DrawableRes.card1, scale);
		cardBitmaps[2] = BitmapLoader.loadScaled(resources,
				DrawableRes.card2, scale);
		cardBitmaps[3] = BitmapLoader.loadScaled(resources,
				DrawableRes.card3, scale);
		cardBitmaps[4] = BitmapLoader.loadScaled(resources,
				DrawableRes.card4, scale);
		cardBitmaps[5] = BitmapLoader.loadScaled(resources,
				DrawableRes.card5, scale);
		cardBitmaps[6] = BitmapLoader.loadScaled(resources,
				DrawableRes.card6, scale);
		cardBitmaps[7] = BitmapLoader.loadScaled(resources,
				DrawableRes.card7, scale);
		cardBitmaps[8] = BitmapLoader.loadScaled(resources,
				DrawableRes.card8, scale);
		cardBitmaps[9] = BitmapLoader.loadScaled(resources,
				DrawableRes.card9, scale);
		cardBitmaps[10] = BitmapLoader.loadScaled(resources,
				DrawableRes.card10, scale);
		cardBitmaps[11] = BitmapLoader.loadScaled(resources,
				DrawableRes.card11, scale);
		cardBitmaps[12] = BitmapLoader.loadScaled(resources,
				DrawableRes.card12, scale);
		cardBitmaps[13] = BitmapLoader.loadScaled(resources,
				DrawableRes.card13, scale);
		cardBitmaps[14] = BitmapLoader.loadScaled(resources,
				DrawableRes.card14, scale);
		cardBitmaps[15] = BitmapLoader.loadScaled(resources,
				DrawableRes.card15, scale);
		cardBitmaps[16] = BitmapLoader.loadScaled(resources,
				DrawableRes.card16, scale);
		cardBitmaps[17] = BitmapLoader.loadScaled(resources,
				DrawableRes.card17, scale);
		cardBitmaps[18] = BitmapLoader.loadScaled(resources,
				DrawableRes.card18, scale);
		cardBitmaps[19] = BitmapLoader.loadScaled(resources,
				DrawableRes.card19, scale);
		cardBitmaps[20] = BitmapLoader.loadScaled(resources,
				DrawableRes.card20, scale);
		cardBitmaps[21] = BitmapLoader.loadScaled(resources,
				DrawableRes.card21, scale);
		cardBitmaps[22] = BitmapLoader.loadScaled(resources,
				DrawableRes.card22, scale);
		cardBitmaps[23] = BitmapLoader.loadScaled(resources,
				DrawableRes.card23, scale);
		cardBitmaps[24] = BitmapLoader.loadScaled(resources,
				DrawableRes.card24, scale);
		cardBitmaps[25] = BitmapLoader.loadScaled(resources,
				DrawableRes.card25, scale);
		cardBitmaps[26] = BitmapLoader.loadScaled(resources,
				DrawableRes.card26, scale);
		cardBitmaps[27] = BitmapLoader.loadScaled(resources,
				DrawableRes.card27, scale);
		cardBitmaps[28] = BitmapLoader.loadScaled(resources,
				DrawableRes.card28, scale);
		cardBitmaps[29] = BitmapLoader.loadScaled(resources,
				DrawableRes.card29, scale);
		cardBitmaps[30] = BitmapLoader.loadScaled(resources,
				DrawableRes.card30, scale);
		cardBitmaps[31] = BitmapLoader.loadScaled(resources,
				DrawableRes.card31, scale);
		cardBitmaps[32] = BitmapLoader.loadScaled(resources,
				DrawableRes.card32, scale);
		cardBitmaps[33] = BitmapLoader.loadScaled(resources,
				DrawableRes.card33, scale);
		cardBitmaps[34] = BitmapLoader.loadScaled(resources,
				DrawableRes.card34, scale);
		cardBitmaps[35] = BitmapLoader.loadScaled(resources,
				DrawableRes.card35, scale);
		cardBitmaps[36] = BitmapLoader.loadScaled(resources,
				DrawableRes.card36, scale);
		cardBitmaps[37] = BitmapLoader.loadScaled(resources,
				DrawableRes.card37, scale);
		cardBitmaps[38] = BitmapLoader.loadScaled(resources,
				DrawableRes.card38, scale);
		cardBitmaps[39] = BitmapLoader.loadScaled(resources,
				DrawableRes.card39, scale);
		cardBitmaps[40] = BitmapLoader.loadScaled(resources,
				DrawableRes.card40, scale);
		cardBitmaps[41] = BitmapLoader.loadScaled(resources,
				DrawableRes.card41, scale);
		cardBitmaps[42] = BitmapLoader.loadScaled(resources,
				DrawableRes.card42, scale);
		cardBitmaps[43] = BitmapLoader.loadScaled(resources,
				DrawableRes.card43, scale);
		cardBitmaps[44] = BitmapLoader.loadScaled(resources,
				DrawableRes.card44, scale);
		cardBitmaps[45] = BitmapLoader.loadScaled(resources,
				DrawableRes.card45, scale);
		cardBitmaps[46] = BitmapLoader.loadScaled(resources,
				DrawableRes.card46, scale);
		cardBitmaps[47] = BitmapLoader.loadScaled(resources,
				DrawableRes.card47, scale);
		cardBitmaps[48] = BitmapLoader.loadScaled(resources,
				DrawableRes.card48, scale);
		cardBitmaps[49] = BitmapLoader.loadScaled(resources,
				DrawableRes.card49, scale);
		cardBitmaps[50] = BitmapLoader.loadScaled(resources,
				DrawableRes.card50, scale);
		cardBitmaps[51] = BitmapLoader.loadScaled(resources,
				DrawableRes.card51, scale);
	}

	/**
	 * The text paints take their sizes from the values the constructor derived from scale, so
	 * scale must be set before this runs.
	 */
	public void initPaintsAndBitmaps() {
		Resources res = getResources();

		paintBitmap.setAntiAlias(true);
		paintBitmap.setDither(true);
		paintBitmap.setFilterBitmap(true);

		paintWhite.setTextSize(textSizeLarge);
		paintWhite.setColor(Color.WHITE);
		paintWhite.setAntiAlias(true);

		paintGray.setTextSize(textSizeLarge);
		paintGray.setColor(Color.LTGRAY);
		paintGray.setAntiAlias(true);

		paintDark.setTextSize(textSizeLarge);
		paintDark.setColor(Color.DKGRAY);
		paintDark.setAntiAlias(true);

		paintScore.setTextSize(textSizeSmall);
		paintScore.setColor(Color.LTGRAY);
		paintScore.setAntiAlias(true);

		// The background must be loaded first, because drawBoard treats a null background as
		// "nothing loaded yet".
		backgroundBitmap = BitmapLoader.loadResized(res,
				DrawableRes.background, scale);
		markerSmallBitmap = BitmapLoader.loadScaled(res,
				DrawableRes.markerSmall, scale);
		markerLargeBitmap = BitmapLoader.load(res,
				DrawableRes.markerLarge);
		toggleOffBitmap = BitmapLoader.loadScaled(res,
				DrawableRes.toggleOff, scale);
		toggleOnBitmap = BitmapLoader.loadScaled(res,
				DrawableRes.toggleOn, scale);
		slotBitmapC = BitmapLoader.loadScaled(res,
				DrawableRes.slotC, scale);
		slotBitmapA = BitmapLoader.loadScaled(res,
				DrawableRes.slotA, scale);
		slotBitmapB = BitmapLoader.loadScaled(res,
				DrawableRes.slotB, scale);
		slotBitmapD = BitmapLoader.loadScaled(res,
				DrawableRes.slotD, scale);
		corner0Bitmap = BitmapLoader.loadResized(res,
				DrawableRes.corner0, scale);
		corner1Bitmap = BitmapLoader.loadResized(res,
				DrawableRes.corner1, scale);
		corner2Bitmap = BitmapLoader.loadResized(res,
				DrawableRes.corner2, scale);
		corner3Bitmap = BitmapLoader.loadResized(res,
				DrawableRes.corner3, scale);
		boardFrameBitmap = BitmapLoader.loadScaled(res,
				DrawableRes.boardFrame, scale);
		markerBitmapB = BitmapLoader.loadScaled(res,
				DrawableRes.markerB, scale);
		markerBitmapA = BitmapLoader.loadScaled(res,
				DrawableRes.markerA, scale);
		// Card and icon bitmaps are loaded last, after the table graphics.
		loadCardBitmaps();
	}

	/**
	 * scale is stored first because every point and text size below is derived from it. For
	 * example, at scale 2.0 the large text size is 108 pixels.
	 */
	public GameView(Context context, double scale) {
		super(context);
		this.scale = scale;
		labelPoint = new Point((int) (600 * this.scale),
				(int) (90 * this.scale));
		boardPoint = new Point((int) (600 * this.scale), (int) (2010 * this.scale));
		sidePoint = new Point((int) (300 * this.scale), (int) (1200 * this.scale));
		textSizeLarge = (int) (54 * this.scale);
		textSizeSmall = (int) (60 * this.scale);
		holder = getHolder();
		// Registering as the holder's callback is what lets surfaceCreated and surfaceDestroyed
		// switch state. Without it, redraw would never draw.
		holder.addCallback(this);
		resources = context.getResources();
	}

	public GameBoardView getMain() {
		return main;
	}

	public void setMain(GameBoardView main) {
		this.main = main;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Synchronized on the view, so concurrent calls advance the engine one at a time.
	 */
	public synchronized void advanceGame() {
		game.update();
	}

	/**
	 * Nothing is drawn unless the surface has been created and not yet destroyed.
	 */
	public void redraw() {
		if (state != STATE_RUNNING) {
			return;
		}

		Canvas canvas = null;
		try {
			// Exceptions from locking or drawing are caught and dropped, so a failed frame is
			// simply skipped.
			canvas = holder.lockCanvas();
			synchronized (holder) {

				drawBoard(canvas);
			}
			
		} catch (Exception e) {

		} finally {
			// The canvas is posted only if it was actually obtained; posting a null canvas is
			// never attempted.
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
		
	}

	/**
	 * This only marks a redraw as pending; painting happens only through redraw.
	 */
	public void requestRedraw() {
		redrawPending = 1;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Called by the holder once the surface exists; from then on redraw may lock and draw.
		state = STATE_RUNNING;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// After this, redraw returns at once, so nothing tries to draw on a destroyed surface.
		state = STATE_STOPPED;
	}
}
