/*
 * Renders a three-seat game table onto a SurfaceView from the state held in a GameBoard. Call
 * setMain first, because initGame and attachToLayout both read the GameView2 main screen. initGame
 * builds the board and copies each seat's money and caretPos from that screen. attachToLayout adds
 * the view to the screen's layout and loads every paint and bitmap. renderFrame then locks the
 * surface and draws through drawFrame, but only while the SurfaceHolder callbacks have set state
 * to STATE_READY and the background bitmap is loaded. Every position is a design coordinate
 * multiplied by scale.
 */
package com.weltedor.pocketbundlexd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AbsoluteLayout;

import app.game.AppConfig;
import app.game.GameBoard;
import app.game.Mover;
import widget.BitmapLoader;
import app.ui.MenuTimerHandler;
import app.ui2.DrawableRes;

import java.util.Random;

/**
 * The view registers itself as its own SurfaceHolder.Callback in the constructor, so surface
 * creation and destruction drive the state field that renderFrame checks.
 */
public class GameView3
        extends SurfaceView
        implements SurfaceHolder.Callback {

    // Constants
    static int STATE_NONE = 0;
    /**
     * renderFrame draws only while state equals this value. surfaceCreated sets it and
     * surfaceDestroyed resets it to STATE_NONE. Both constants are non-final statics, so assigning
     * to them would move that gate.
     */
    static int STATE_READY = 1;

    // Misc
    double scale = 2.0;
    /**
     * Set in the constructor from design coordinates times scale; at scale 2.0 this point is
     * (1200, 180).
     */
    public Point titlePoint;
    public Point footerPoint;
    public Point centerPoint;
    /**
     * Computed in the constructor as 54 * scale, which is 108 at scale 2.0. loadResources copies
     * it into the four text paints, so it must be set before loadResources runs.
     */
    public int textSize;
    public boolean started = false;
    public int state = STATE_NONE;
    /**
     * Obtained from getHolder in the constructor. renderFrame locks and posts canvases through it
     * and also synchronizes on it while drawing.
     */
    public SurfaceHolder holder;
    public Resources resources;
    /**
     * Must be set through setMain before initGame or attachToLayout, since both dereference it
     * without a null check.
     */
    public GameView2 mainScreen = null;
    /**
     * Stays null until initGame runs. drawFrame, its helpers and advanceLogic all dereference it,
     * so initGame has to come before the first frame or queue step.
     */
    public GameBoard logic = null;
    /**
     * Created in initGame with this view passed in.
     */
    public MenuTimerHandler ticker = null;
    /**
     * Seeded with the construction time. initGame uses it only when no seat has a positive
     * caretPos, to pick the starting seat.
     */
    public Random random = new Random(System.currentTimeMillis());

    // Main variables
    public boolean busy = false;
    public boolean finished = false;
    public int retryCount = 0;
    public int errorCount = 0;
    public int phase = 0;
    public int lives = 4;
    public int level = 0;
    public int stage = 0;
    public int bestScore = 0;
    /**
     * Also acts as the readiness flag for drawing: drawFrame returns at once while this is null,
     * which is the case until loadResources has run.
     */
    public Bitmap backgroundBitmap;
    public Bitmap panelBitmap;
    /**
     * Drawn over a seat-0 slot only when that slot is occupied and its usedFlags entry is set.
     */
    public Bitmap highlightBitmap;
    /**
     * drawFrame picks between this and largeIconBitmap per seat by caretPos: 1 shows the small
     * icon, 2 or more shows the large one, and 0 shows none.
     */
    public Bitmap smallIconBitmap;
    /**
     * Loaded with BitmapLoader.load rather than loadScaled, unlike its small counterpart.
     */
    public Bitmap largeIconBitmap;
    /**
     * Exactly one of the three side markers is drawn, at the corner of the seat whose index equals
     * logic.activeSlot, and none once logic.finished2 is set.
     */
    public Bitmap sideMarkerBottom;
    public Bitmap sideMarkerRight;
    public Bitmap sideMarkerLeft;
    public Bitmap overlayBitmap;
    public Bitmap shadowBitmap;
    /**
     * Every sprite index taken from logic (slot items, seat slots, card rows, movers, bonus tiles,
     * actionType) indexes this array. Such an index must be in bounds and already loaded.
     * loadSprites writes indexes 0 to 50, so HALF_DECK_SIZE below 51 makes it throw.
     */
    public Bitmap[] spriteBitmaps = new Bitmap[AppConfig.HALF_DECK_SIZE];
    public boolean fastMode = false;
    public boolean effects = false;
    public boolean dirtyJ = false;

    // Paints
    Paint basePaint = new Paint();
    /**
     * drawScores writes a seat's figures in this paint when that seat is not the active one. The
     * footer message also uses it.
     */
    Paint whitePaint = new Paint();
    /**
     * Marks the figures of the seat whose index equals logic.activeSlot.
     */
    Paint yellowPaint = new Paint();
    /**
     * Colours the brand text in the footer when no message is shown.
     */
    Paint grayPaint = new Paint();
    /**
     * Draws a shadow copy of the footer text 1 * scale to the right and 3 * scale lower than the
     * main copy. At scale 2.0 that is 2 px right and 6 px down.
     */
    Paint darkPaint = new Paint();
    Paint accentPaint = new Paint();
    Paint extraPaint = new Paint();

    long startTime = System.currentTimeMillis();
    long lastTime = System.currentTimeMillis();
    public int delayMs = 100;
    /**
     * Shown in the footer whenever logic.message is empty or the game has reached finished2.
     */
    String brandText = "  SAMPLESOFT";

    /**
     * Handles delivered messages only by clearing the queued ones; see FrameHandler.
     */
    public FrameHandler frameHandler = new FrameHandler();
    public boolean stopped = false;
    /**
     * Relays each message it handles to onTick.
     */
    private TickHandler tickHandler = new TickHandler();

    /**
     * Builds a fresh board at the current scale, then copies money and caretPos per seat from the
     * main screen. The copies come after reset(), so whatever reset() sets those fields to is
     * replaced by the carried-over values.
     */
    public void initGame() {
        ticker = new MenuTimerHandler(this);
        logic = new GameBoard(this, scale);
        logic.reset();
        logic.players[0].money = mainScreen.user0Money;
        logic.players[1].money = mainScreen.goUser1Money;
        logic.players[2].money = mainScreen.goUser2Money;
        logic.players[0].caretPos = mainScreen.go3User0Wins;
        logic.players[1].caretPos = mainScreen.go3User1Wins;
        logic.players[2].caretPos = mainScreen.go3User2Wins;

        // The first seat in the order 0, 1, 2 with a positive caretPos starts, and both activeSlot
        // and lastPlayer are set to it. For example, caretPos {0, 2, 1} picks seat 1. If no seat
        // has one, nextInt(3) picks 0, 1 or 2.
        if (logic.players[0].caretPos > 0) {
            logic.activeSlot = 0;
            logic.lastPlayer = 0;
        } else if (logic.players[1].caretPos > 0) {
            logic.activeSlot = 1;
            logic.lastPlayer = 1;
        } else if (logic.players[2].caretPos > 0) {
            logic.activeSlot = 2;
            logic.lastPlayer = 2;
        } else {
            logic.lastPlayer = random.nextInt(3);
            logic.activeSlot = logic.lastPlayer;
        }

        // This only sets phase. The state field that gates rendering is changed only by the
        // surface callbacks.
        setStateRunning();
    }

    /**
     * TickHandler calls this with its value; the empty body means tick messages change nothing in
     * this view.
     */
    public void onTick(int value) {

    }

    /**
     * Draws in layers, each covering the ones before it: background, markers, seat sprites, lane
     * items, score text, seat icons, then movers and the bonus panel on top.
     */
    public void drawFrame(Canvas target) {
        if (backgroundBitmap == null) {
            return;
        }

        target.drawBitmap(backgroundBitmap, 0, 0, basePaint);
        drawPlayerMarkers(target);
        drawSprites(target);

        // Lane items disappear once the board reports finished2, while the rest of the table is
        // still drawn.
        if (!logic.finished2) {
            drawLaneItems(target);
        }

        drawScores(target);

        // Seat icons sit at fixed design points: seat 0 at (690, 1035), seat 1 at (1770, 30) and
        // seat 2 at (15, 30). At scale 2.0, seat 0's icon lands at (1380, 2070).
        if (logic.players[0].caretPos > 0) {
            Bitmap iconBitmap = logic.players[0].caretPos > 1 ? largeIconBitmap : smallIconBitmap;
            target.drawBitmap(iconBitmap, (int) (690 * scale), (int) (1035 * scale), null);
        }
        if (logic.players[1].caretPos > 0) {
            Bitmap iconBitmap = logic.players[1].caretPos > 1 ? largeIconBitmap : smallIconBitmap;
            target.drawBitmap(iconBitmap, (int) (1770 * scale), (int) (30 * scale), null);
        }
        if (logic.players[2].caretPos > 0) {
            Bitmap iconBitmap = logic.players[2].caretPos > 1 ? largeIconBitmap : smallIconBitmap;
            target.drawBitmap(iconBitmap, (int) (15 * scale), (int) (30 * scale), null);
        }

        // Drawn last so that moving pieces and the bonus panel appear over everything else.
        drawOverlays(target);
    }

    /**
     * Walks the first HAND_SIZE slots, so logic.slots must hold at least that many. Each slot's
     * row starts at slot.size, used as an (x, y) origin, and steps right by spacing per index.
     * Negative entries are skipped but still keep their gap: with size.x 100 and spacing 40, the
     * item at index 2 is drawn at x 180.
     */
    public void drawLaneItems(Canvas canvas) {
        for (int k = 0; k < AppConfig.HAND_SIZE; k++) {
            for (int i = 0; i < logic.slots[k].items.size(); i++) {
                if (logic.slots[k].items.get(i) >= 0) {
                    canvas.drawBitmap(spriteBitmaps[logic.slots[k].items.get(i)],
                            logic.slots[k].size.x + (logic.slots[k].spacing * i),
                            logic.slots[k].size.y, null);
                }
            }
        }
    }

    /**
     * Both sprites use the analyzer's panelWidth and panelHeight as the draw position. The
     * JOKER_ID sprite shows while remainingCount is positive and the game is not finished2. An
     * actionType of 0 or more is then drawn over it at the same spot, and that check does not
     * depend on finished2.
     */
    public void drawPlayerMarkers(Canvas canvas) {
        if (!logic.finished2) {
            if (logic.analyzer.remainingCount() > 0) {
                canvas.drawBitmap(spriteBitmaps[AppConfig.JOKER_ID], logic.analyzer.panelWidth, logic.analyzer.panelHeight, null);
            }
        }
        if (logic.actionType > -1) {
            canvas.drawBitmap(spriteBitmaps[logic.actionType], logic.analyzer.panelWidth, logic.analyzer.panelHeight, null);
        }
    }

    /**
     * Draws the active-seat marker, then, for each of the first MIN_PLAYERS seats, its hand slots
     * followed by four card rows. Every row entry is a sprite index.
     */
    public void drawSprites(Canvas canvas) {
        int k;
        int i;
        int suitTop;

        if (!logic.finished2) {
            // Marker positions in design units: seat 0 at (1740, 933), seat 1 at (1740, 0), seat 2
            // at (0, 0).
            if (logic.activeSlot == 0) canvas.drawBitmap(sideMarkerBottom, (int) (1740 * scale), (int) (933 * scale), null);
            if (logic.activeSlot == 1) canvas.drawBitmap(sideMarkerRight, (int) (1740 * scale), 0, null);
            if (logic.activeSlot == 2) canvas.drawBitmap(sideMarkerLeft, 0, 0, null);
        }

        // logic.players must hold at least MIN_PLAYERS entries, because each one is indexed here.
        for (k = 0; k < AppConfig.MIN_PLAYERS; k++) {
            if (k == 0) {
                // Seat 0 draws slots 0 to 2 upward, then slots 6 down to 3. Later draws cover
                // earlier ones, so where button rects overlap, slot 3 ends up on top of slots 4 to
                // 6. Each highlight goes on right after its slot, offset by (75, -21) design units
                // from the slot's rect corner.
                for (i = 0; i < 3; i++) {
                    int card = logic.players[0].slotIndex[i];

                    if (card >= 0)
                        canvas.drawBitmap(spriteBitmaps[card], logic.buttonRects[i].left, logic.buttonRects[i].top, null);

                    if (logic.players[0].slotIndex[i] >= 0 && logic.players[0].usedFlags[i])
                        canvas.drawBitmap(highlightBitmap, logic.buttonRects[i].left + (int) (75 * scale), logic.buttonRects[i].top - (int) (21 * scale), null);
                }
                for (i = 6; i > 2; i--) {
                    int card = logic.players[0].slotIndex[i];


                    if (card >= 0)
                        canvas.drawBitmap(spriteBitmaps[card], logic.buttonRects[i].left, logic.buttonRects[i].top, null);

                    if (logic.players[0].slotIndex[i] >= 0 && logic.players[0].usedFlags[i])
                        canvas.drawBitmap(highlightBitmap, logic.buttonRects[i].left + (int) (75 * scale), logic.buttonRects[i].top - (int) (21 * scale), null);
                }
            } else {
                // The other seats' rows are drawn at y = -suitTop, so they start above the top
                // edge. At scale 2.0 that is y -192, which leaves only the lower part of each
                // sprite on screen.
                suitTop = (int) (96 * scale);

                // Seats 1 and 2 show each slot's real sprite only when faceUp is set. Otherwise a
                // WILD_ID slot still shows the WILD_ID sprite and any other card shows the
                // JOKER_ID sprite. x is (base + i * 20) * 3 * scale: for seat 1 slot 2 at scale
                // 2.0 that is (584 + 40) * 6 = 3744, and for seat 2 slot 0 it is 6.
                for (i = 0; i < AppConfig.MAX_LEVEL; i++) {
                    int card = logic.players[k].slotIndex[i];
                    if (card >= 0) {
                        if (k == 1) {
                            canvas.drawBitmap((logic.players[k].faceUp) ? spriteBitmaps[card] : (card == AppConfig.WILD_ID) ? spriteBitmaps[AppConfig.WILD_ID] : spriteBitmaps[AppConfig.JOKER_ID], (int) ((584 + (i * 20)) * 3 * scale), -suitTop, null);
                        }

                        if (k == 2) {
                            canvas.drawBitmap((logic.players[k].faceUp) ? spriteBitmaps[card] : (card == AppConfig.WILD_ID) ? spriteBitmaps[AppConfig.WILD_ID] : spriteBitmaps[AppConfig.JOKER_ID], (int) ((1 + (i * 20)) * 3 * scale), -suitTop, null);
                        }
                    }

                }
            }

            // Each of the four rows is drawn from index 0 up to the first negative entry and stops
            // there. Entries after a negative one are never drawn, even if set. This row's x is
            // (base + i * 24) * 3 * scale: seat 0 entry 1 at scale 2.0 is (224 + 24) * 6 = 1488.
            for (i = 0; i < AppConfig.START_LEVEL; i++) {
                int symbol = logic.players[k].brightCards[i];
                if (symbol < 0)
                    break;

                if (k == 0) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) ((224 + (i * 24)) * 3 * scale), (int) (1032 * scale), null);
                }

                if (k == 1) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) ((584 + (i * 24)) * 3 * scale), (int) (195 * scale), null);
                }


                if (k == 2) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) ((2 + (i * 24)) * 3 * scale), (int) (195 * scale), null);
                }
            }

            // Here the step per entry is the seat's spacingY, added without multiplying by scale.
            // Seat 0 entry i at scale 2.0 is drawn at x = 1344 + i * spacingY, y = 2370.
            for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
                int symbol = logic.players[k].animalCards[i];
                if (symbol < 0)
                    break;

                if (k == 0) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (672 * scale) + (i * logic.players[k].spacingY), (int) (1185 * scale), null);
                }


                if (k == 1) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (1752 * scale) + (i * logic.players[k].spacingY), (int) (348 * scale), null);
                }

                if (k == 2) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (6 * scale) + (i * logic.players[k].spacingY), (int) (348 * scale), null);
                }
            }

            // Steps by the seat's spacingX, again unscaled. Seat 0 shares the y of its bright row
            // (1032) but starts further right at x 1155.
            for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
                int symbol = logic.players[k].ribbonCards[i];
                if (symbol < 0)
                    break;

                if (k == 0) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (1155 * scale) + (i * logic.players[k].spacingX), (int) (1032 * scale), null);
                }

                if (k == 1) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (1752 * scale) + (i * logic.players[k].spacingX), (int) (501 * scale), null);
                }


                if (k == 2) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (6 * scale) + (i * logic.players[k].spacingX), (int) (501 * scale), null);
                }
            }

            // Steps by the seat's lineHeight, unscaled. Seat 0 shares its animal row's y (1185),
            // and seats 1 and 2 sit one more row down at y 654.
            for (i = 0; i < AppConfig.GRID_SIZE; i++) {
                int symbol = logic.players[k].junkCards[i];
                if (symbol < 0)
                    break;

                if (k == 0) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (1155 * scale) + (i * logic.players[k].lineHeight), (int) (1185 * scale), null);
                }

                if (k == 1) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (1752 * scale) + (i * logic.players[k].lineHeight), (int) (654 * scale), null);
                }


                if (k == 2) {
                    canvas.drawBitmap(spriteBitmaps[symbol], (int) (6 * scale) + (i * logic.players[k].lineHeight), (int) (654 * scale), null);
                }
            }
        }

    }

    /**
     * Draws every entry in logic.animationList at its current position, truncated to int. When
     * repeat is set, the entry's own index selects the sprite; otherwise it shows the JOKER_ID
     * sprite.
     */
    public void drawOverlays(Canvas canvas) {
        int k;
        int i;
        int y;

        for (i = 0; i < logic.animationList.size(); i++) {
            Mover card = logic.animationList.get(i);
            Bitmap bitmap = card.repeat ? spriteBitmaps[card.index] : spriteBitmaps[AppConfig.JOKER_ID];
            canvas.drawBitmap(bitmap, (int) card.currentX, (int) card.currentY, null);
        }

        // While logic.active is set, a panel and three tiles are drawn at the seat given by
        // bonusLane. Panel origins are lane 0 at (1080, 1029), lane 1 at (1743, 192) and lane 2 at
        // (0, 192), with tiles offset by x 30, 243 or 456 and y 129. Lane 0, tile 1 at scale 2.0
        // lands at (2160 + 486, 2058 + 258) = (2646, 2316). Any other bonusLane value draws
        // nothing.
        if (logic.active) {
            if (logic.bonusLane == 0) {
                y = (int) (1029 * scale);
                k = (int) (1080 * scale);
                canvas.drawBitmap(panelBitmap, k, y, null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile0], k + (int) (30 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile1], k + (int) (243 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile2], k + (int) (456 * scale), y + (int) (129 * scale), null);
            }

            if (logic.bonusLane == 1) {
                y = (int) (192 * scale);
                k = (int) (1743 * scale);
                canvas.drawBitmap(panelBitmap, k, y, null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile0], k + (int) (30 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile1], k + (int) (243 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile2], k + (int) (456 * scale), y + (int) (129 * scale), null);
            }

            if (logic.bonusLane == 2) {
                y = (int) (192 * scale);
                k = 0;
                canvas.drawBitmap(panelBitmap, k, y, null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile0], k + (int) (30 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile1], k + (int) (243 * scale), y + (int) (129 * scale), null);
                canvas.drawBitmap(spriteBitmaps[logic.bonusTile2], k + (int) (456 * scale), y + (int) (129 * scale), null);
            }
        }

    }

    /**
     * The three blocks below differ only in which seat's figures use yellowPaint: the seat equal
     * to logic.activeSlot. Every seat has its own column: money at y 1182, then "x" plus
     * scoreMultiplier and goCount at y 1266, score at 1344 and wrapMode at 1422. If activeSlot is
     * outside 0 to 2, only the footer line is drawn.
     */
    public void drawScores(Canvas canvas) {
        int offset = (int) (15 * scale);

        if (logic.activeSlot == 2) {
            String moneyA = logic.players[0].money + "";
            canvas.drawText(moneyA, (int) (453 * scale), (int) (1182 * scale), whitePaint);
            String multA = "x" + logic.players[0].scoreMultiplier;
            canvas.drawText(multA, (int) (468 * scale), (int) (1266 * scale), whitePaint);
            String tokenA = logic.players[0].goCount + "";
            canvas.drawText(tokenA, (int) (594 * scale), (int) (1266 * scale), whitePaint);
            String scoreA = logic.players[0].score < 10 ? logic.players[0].score + "" : logic.players[0].score + "";
            // Values of 10 or more are shifted left by offset (15 * scale) so a second digit grows
            // to the left. At scale 2.0, a seat-0 score of 12 starts at 1074 - 30 = 1044 instead
            // of 1074.
            int scoreOffsetA = logic.players[0].score < 10 ? 0 : offset;
            String bonusA = logic.players[0].wrapMode < 10 ? logic.players[0].wrapMode + "" : logic.players[0].wrapMode + "";
            int bonusOffsetA = logic.players[0].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreA, (int) (537 * scale) - scoreOffsetA, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusA, (int) (537 * scale) - bonusOffsetA, (int) (1422 * scale), whitePaint);
            String moneyB = logic.players[1].money + "";
            canvas.drawText(moneyB, (int) (234 * scale), (int) (1182 * scale), whitePaint);
            String multB = "x" + logic.players[1].scoreMultiplier;
            canvas.drawText(multB, (int) (249 * scale), (int) (1266 * scale), whitePaint);
            String tokenB = logic.players[1].goCount + "";
            canvas.drawText(tokenB, (int) (372 * scale), (int) (1266 * scale), whitePaint);
            String scoreB = logic.players[1].score < 10 ? logic.players[1].score + "" : logic.players[1].score + "";
            int scoreOffsetB = logic.players[1].score < 10 ? 0 : offset;
            String bonusB = logic.players[1].wrapMode < 10 ? logic.players[1].wrapMode + "" : logic.players[1].wrapMode + "";
            int bonusOffsetB = logic.players[1].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreB, (int) (318 * scale) - scoreOffsetB, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusB, (int) (318 * scale) - bonusOffsetB, (int) (1422 * scale), whitePaint);
            String moneyC = logic.players[2].money + "";
            canvas.drawText(moneyC, (int) (12 * scale), (int) (1182 * scale), yellowPaint);
            String multC = "x" + logic.players[2].scoreMultiplier;
            canvas.drawText(multC, (int) (27 * scale), (int) (1266 * scale), yellowPaint);
            String tokenC = logic.players[2].goCount + "";
            canvas.drawText(tokenC, (int) (153 * scale), (int) (1266 * scale), yellowPaint);
            String scoreC = logic.players[2].score < 10 ? logic.players[2].score + "" : logic.players[2].score + "";
            int scoreOffsetC = logic.players[2].score < 10 ? 0 : offset;
            String bonusC = logic.players[2].wrapMode < 10 ? logic.players[2].wrapMode + "" : logic.players[2].wrapMode + "";
            int bonusOffsetC = logic.players[2].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreC, (int) (96 * scale) - scoreOffsetC, (int) (1344 * scale), yellowPaint);
            canvas.drawText(bonusC, (int) (96 * scale) - bonusOffsetC, (int) (1422 * scale), yellowPaint);
        }

        if (logic.activeSlot == 1) {
            String moneyA = logic.players[0].money + "";
            canvas.drawText(moneyA, (int) (453 * scale), (int) (1182 * scale), whitePaint);
            String multA = "x" + logic.players[0].scoreMultiplier;
            canvas.drawText(multA, (int) (468 * scale), (int) (1266 * scale), whitePaint);
            String tokenA = logic.players[0].goCount + "";
            canvas.drawText(tokenA, (int) (594 * scale), (int) (1266 * scale), whitePaint);
            String scoreA = logic.players[0].score < 10 ? logic.players[0].score + "" : logic.players[0].score + "";
            int scoreOffsetA = logic.players[0].score < 10 ? 0 : offset;
            String bonusA = logic.players[0].wrapMode < 10 ? logic.players[0].wrapMode + "" : logic.players[0].wrapMode + "";
            int bonusOffsetA = logic.players[0].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreA, (int) (537 * scale) - scoreOffsetA, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusA, (int) (537 * scale) - bonusOffsetA, (int) (1422 * scale), whitePaint);
            String moneyB = logic.players[1].money + "";
            canvas.drawText(moneyB, (int) (234 * scale), (int) (1182 * scale), yellowPaint);
            String multB = "x" + logic.players[1].scoreMultiplier;
            canvas.drawText(multB, (int) (249 * scale), (int) (1266 * scale), yellowPaint);
            String tokenB = logic.players[1].goCount + "";
            canvas.drawText(tokenB, (int) (372 * scale), (int) (1266 * scale), yellowPaint);
            String scoreB = logic.players[1].score < 10 ? logic.players[1].score + "" : logic.players[1].score + "";
            int scoreOffsetB = logic.players[1].score < 10 ? 0 : offset;
            String bonusB = logic.players[1].wrapMode < 10 ? logic.players[1].wrapMode + "" : logic.players[1].wrapMode + "";
            int bonusOffsetB = logic.players[1].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreB, (int) (318 * scale) - scoreOffsetB, (int) (1344 * scale), yellowPaint);
            canvas.drawText(bonusB, (int) (318 * scale) - bonusOffsetB, (int) (1422 * scale), yellowPaint);
            String moneyC = logic.players[2].money + "";
            canvas.drawText(moneyC, (int) (12 * scale), (int) (1182 * scale), whitePaint);
            String multC = "x" + logic.players[2].scoreMultiplier;
            canvas.drawText(multC, (int) (27 * scale), (int) (1266 * scale), whitePaint);
            String tokenC = logic.players[2].goCount + "";
            canvas.drawText(tokenC, (int) (153 * scale), (int) (1266 * scale), whitePaint);
            String scoreC = logic.players[2].score < 10 ? logic.players[2].score + "" : logic.players[2].score + "";
            int scoreOffsetC = logic.players[2].score < 10 ? 0 : offset;
            String bonusC = logic.players[2].wrapMode < 10 ? logic.players[2].wrapMode + "" : logic.players[2].wrapMode + "";
            int bonusOffsetC = logic.players[2].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreC, (int) (96 * scale) - scoreOffsetC, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusC, (int) (96 * scale) - bonusOffsetC, (int) (1422 * scale), whitePaint);
        }

        if (logic.activeSlot == 0) {
            String moneyA = logic.players[0].money + "";
            canvas.drawText(moneyA, (int) (453 * scale), (int) (1182 * scale), yellowPaint);
            String multA = "x" + logic.players[0].scoreMultiplier;
            canvas.drawText(multA, (int) (468 * scale), (int) (1266 * scale), yellowPaint);
            String tokenA = logic.players[0].goCount + "";
            canvas.drawText(tokenA, (int) (594 * scale), (int) (1266 * scale), yellowPaint);
            String scoreA = logic.players[0].score < 10 ? logic.players[0].score + "" : logic.players[0].score + "";
            int scoreOffsetA = logic.players[0].score < 10 ? 0 : offset;
            String bonusA = logic.players[0].wrapMode < 10 ? logic.players[0].wrapMode + "" : logic.players[0].wrapMode + "";
            int bonusOffsetA = logic.players[0].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreA, (int) (537 * scale) - scoreOffsetA, (int) (1344 * scale), yellowPaint);
            canvas.drawText(bonusA, (int) (537 * scale) - bonusOffsetA, (int) (1422 * scale), yellowPaint);
            String moneyB = logic.players[1].money + "";
            canvas.drawText(moneyB, (int) (234 * scale), (int) (1182 * scale), whitePaint);
            String multB = "x" + logic.players[1].scoreMultiplier;
            canvas.drawText(multB, (int) (249 * scale), (int) (1266 * scale), whitePaint);
            String tokenB = logic.players[1].goCount + "";
            canvas.drawText(tokenB, (int) (372 * scale), (int) (1266 * scale), whitePaint);
            String scoreB = logic.players[1].score < 10 ? logic.players[1].score + "" : logic.players[1].score + "";
            int scoreOffsetB = logic.players[1].score < 10 ? 0 : offset;
            String bonusB = logic.players[1].wrapMode < 10 ? logic.players[1].wrapMode + "" : logic.players[1].wrapMode + "";
            int bonusOffsetB = logic.players[1].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreB, (int) (318 * scale) - scoreOffsetB, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusB, (int) (318 * scale) - bonusOffsetB, (int) (1422 * scale), whitePaint);
            String moneyC = logic.players[2].money + "";
            canvas.drawText(moneyC, (int) (12 * scale), (int) (1182 * scale), whitePaint);
            String multC = "x" + logic.players[2].scoreMultiplier;
            canvas.drawText(multC, (int) (27 * scale), (int) (1266 * scale), whitePaint);
            String tokenC = logic.players[2].goCount + "";
            canvas.drawText(tokenC, (int) (153 * scale), (int) (1266 * scale), whitePaint);
            String scoreC = logic.players[2].score < 10 ? logic.players[2].score + "" : logic.players[2].score + "";
            int scoreOffsetC = logic.players[2].score < 10 ? 0 : offset;
            String bonusC = logic.players[2].wrapMode < 10 ? logic.players[2].wrapMode + "" : logic.players[2].wrapMode + "";
            int bonusOffsetC = logic.players[2].wrapMode < 10 ? 0 : offset;
            canvas.drawText(scoreC, (int) (96 * scale) - scoreOffsetC, (int) (1344 * scale), whitePaint);
            canvas.drawText(bonusC, (int) (96 * scale) - bonusOffsetC, (int) (1422 * scale), whitePaint);
        }

        // logic.message must not be null, since isEmpty is called on it. The footer shows the
        // message in white while it is non-empty and the game is not finished2; otherwise it shows
        // brandText in gray. Either way the dark copy is drawn first, so it sits underneath as a
        // shadow.
        if (logic.message.isEmpty() == false && logic.finished2 == false) {
            canvas.drawText(logic.message, (int) (1 * scale), (int) (1002 * scale), darkPaint);
            canvas.drawText(logic.message, 0, (int) (999 * scale), whitePaint);
        } else {
            canvas.drawText(brandText, (int) (1 * scale), (int) (1002 * scale), darkPaint);
            canvas.drawText(brandText, 0, (int) (999 * scale), grayPaint);
        }

    }

    /**
     * Adds the view to the main screen's absolute layout at (0, 0), sized SESSION_TIME * scale by
     * DAY_MINUTES * scale, and then loads every asset. Until this runs, drawFrame draws nothing
     * because the background is still null.
     */
    public void attachToLayout() {

        // mainScreen and its mainLayout must already exist, so setMain has to precede this call.
        mainScreen.mainLayout.addView
                (this,
                        new AbsoluteLayout.LayoutParams
                                ((int) (AppConfig.SESSION_TIME * scale),
                                        (int) (AppConfig.DAY_MINUTES * scale), 0, 0));


        loadResources();

    }

    /**
     * Fills sprite slots 0 to 50 one by one, each scaled by the current scale. Indexes that logic
     * hands to the draw methods must fall in this loaded range.
     */
    public void loadSprites() {
        Resources resources = getResources();
        spriteBitmaps[0] = BitmapLoader.loadScaled(resources, DrawableRes.sprite0, scale);
        spriteBitmaps[1] = BitmapLoader.loadScaled(resources, DrawableRes.sprite1, scale);
        spriteBitmaps[2] = BitmapLoader.loadScaled(resources, DrawableRes.sprite2, scale);
        spriteBitmaps[3] = BitmapLoader.loadScaled(resources, DrawableRes.sprite3, scale);
        spriteBitmaps[4] = BitmapLoader.loadScaled(resources, DrawableRes.sprite4, scale);
        spriteBitmaps[5] = BitmapLoader.loadScaled(resources, DrawableRes.sprite5, scale);
        spriteBitmaps[6] = BitmapLoader.loadScaled(resources, DrawableRes.sprite6, scale);
        spriteBitmaps[7] = BitmapLoader.loadScaled(resources, DrawableRes.sprite7, scale);
        spriteBitmaps[8] = BitmapLoader.loadScaled(resources, DrawableRes.sprite8, scale);
        spriteBitmaps[9] = BitmapLoader.loadScaled(resources, DrawableRes.sprite9, scale);
        spriteBitmaps[10] = BitmapLoader.loadScaled(resources, DrawableRes.sprite10, scale);
        spriteBitmaps[11] = BitmapLoader.loadScaled(resources, DrawableRes.sprite11, scale);
        spriteBitmaps[12] = BitmapLoader.loadScaled(resources, DrawableRes.sprite12, scale);
        spriteBitmaps[13] = BitmapLoader.loadScaled(resources, DrawableRes.sprite13, scale);
        spriteBitmaps[14] = BitmapLoader.loadScaled(resources, DrawableRes.sprite14, scale);
        spriteBitmaps[15] = BitmapLoader.loadScaled(resources, DrawableRes.sprite15, scale);
        spriteBitmaps[16] = BitmapLoader.loadScaled(resources, DrawableRes.sprite16, scale);
        spriteBitmaps[17] = BitmapLoader.loadScaled(resources, DrawableRes.sprite17, scale);
        spriteBitmaps[18] = BitmapLoader.loadScaled(resources, DrawableRes.sprite18, scale);
        spriteBitmaps[19] = BitmapLoader.loadScaled(resources, DrawableRes.sprite19, scale);
        spriteBitmaps[20] = BitmapLoader.loadScaled(resources, DrawableRes.sprite20, scale);
        spriteBitmaps[21] = BitmapLoader.loadScaled(resources, DrawableRes.sprite21, scale);
        spriteBitmaps[22] = BitmapLoader.loadScaled(resources, DrawableRes.sprite22, scale);
        spriteBitmaps[23] = BitmapLoader.loadScaled(resources, DrawableRes.sprite23, scale);
        spriteBitmaps[24] = BitmapLoader.loadScaled(resources, DrawableRes.sprite24, scale);
        spriteBitmaps[25] = BitmapLoader.loadScaled(resources, DrawableRes.sprite25, scale);
        spriteBitmaps[26] = BitmapLoader.loadScaled(resources, DrawableRes.sprite26, scale);
        spriteBitmaps[27] = BitmapLoader.loadScaled(resources, DrawableRes.sprite27, scale);
        spriteBitmaps[28] = BitmapLoader.loadScaled(resources, DrawableRes.sprite28, scale);
        spriteBitmaps[29] = BitmapLoader.loadScaled(resources, DrawableRes.sprite29, scale);
        spriteBitmaps[30] = BitmapLoader.loadScaled(resources, DrawableRes.sprite30, scale);
        spriteBitmaps[31] = BitmapLoader.loadScaled(resources, DrawableRes.sprite31, scale);
        spriteBitmaps[32] = BitmapLoader.loadScaled(resources, DrawableRes.sprite32, scale);
        spriteBitmaps[33] = BitmapLoader.loadScaled(resources, DrawableRes.sprite33, scale);
        spriteBitmaps[34] = BitmapLoader.loadScaled(resources, DrawableRes.sprite34, scale);
        spriteBitmaps[35] = BitmapLoader.loadScaled(resources, DrawableRes.sprite35, scale);
        spriteBitmaps[36] = BitmapLoader.loadScaled(resources, DrawableRes.sprite36, scale);
        spriteBitmaps[37] = BitmapLoader.loadScaled(resources, DrawableRes.sprite37, scale);
        spriteBitmaps[38] = BitmapLoader.loadScaled(resources, DrawableRes.sprite38, scale);
        spriteBitmaps[39] = BitmapLoader.loadScaled(resources, DrawableRes.sprite39, scale);
        spriteBitmaps[40] = BitmapLoader.loadScaled(resources, DrawableRes.sprite40, scale);
        spriteBitmaps[41] = BitmapLoader.loadScaled(resources, DrawableRes.sprite41, scale);
        spriteBitmaps[42] = BitmapLoader.loadScaled(resources, DrawableRes.sprite42, scale);
        spriteBitmaps[43] = BitmapLoader.loadScaled(resources, DrawableRes.sprite43, scale);
        spriteBitmaps[44] = BitmapLoader.loadScaled(resources, DrawableRes.sprite44, scale);
        spriteBitmaps[45] = BitmapLoader.loadScaled(resources, DrawableRes.sprite45, scale);
        spriteBitmaps[46] = BitmapLoader.loadScaled(resources, DrawableRes.sprite46, scale);
        spriteBitmaps[47] = BitmapLoader.loadScaled(resources, DrawableRes.sprite47, scale);
        spriteBitmaps[48] = BitmapLoader.loadScaled(resources, DrawableRes.sprite48, scale);
        spriteBitmaps[49] = BitmapLoader.loadScaled(resources, DrawableRes.sprite49, scale);
        spriteBitmaps[50] = BitmapLoader.loadScaled(resources, DrawableRes.sprite50, scale);
    }

    /**
     * Sets up the four text paints with textSize and the background paint, then loads the fixed
     * bitmaps and finally the sprite table. The background uses loadResized, while the large icon
     * is loaded without scaling. Calling this again replaces every bitmap reference.
     */
    public void loadResources() {


        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);

        whitePaint.setTextSize(textSize);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);

        yellowPaint.setTextSize(textSize);
        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setAntiAlias(true);

        grayPaint.setTextSize(textSize);
        grayPaint.setColor(Color.LTGRAY);
        grayPaint.setAntiAlias(true);

        darkPaint.setTextSize(textSize);
        darkPaint.setColor(Color.DKGRAY);
        darkPaint.setAntiAlias(true);

        Resources resources = getResources();

        backgroundBitmap = BitmapLoader.loadResized(resources, DrawableRes.background, scale);
        panelBitmap = BitmapLoader.loadScaled(resources, DrawableRes.panel, scale);
        highlightBitmap = BitmapLoader.loadScaled(resources, DrawableRes.highlight, scale);
        smallIconBitmap = BitmapLoader.loadScaled(resources, DrawableRes.smallIcon, scale);
        largeIconBitmap = BitmapLoader.load(resources, DrawableRes.largeIcon);
        sideMarkerBottom = BitmapLoader.loadScaled(resources, DrawableRes.sideMarkerBottom, scale);
        sideMarkerRight = BitmapLoader.loadScaled(resources, DrawableRes.sideMarkerRight, scale);
        sideMarkerLeft = BitmapLoader.loadScaled(resources, DrawableRes.sideMarkerLeft, scale);
        overlayBitmap = BitmapLoader.loadScaled(resources, DrawableRes.overlay, scale);
        shadowBitmap = BitmapLoader.loadScaled(resources, DrawableRes.shadow, scale);

        loadSprites();
    }

    /**
     * Runs one step of the board's queue. It is synchronized on this view, while renderFrame draws
     * under the holder's lock, so the two do not block each other.
     */
    public synchronized void advanceLogic() {
        logic.processQueue();
    }

    /**
     * Returns without drawing unless a surface has been created and is still valid. lockCanvas may
     * give null, and any exception thrown while drawing is caught and dropped. The finally block
     * posts the canvas only when one was obtained, so a locked canvas is always released.
     */
    public void renderFrame() {
        if (state != STATE_READY)
            return;

        if (!holder.getSurface().isValid())
            return;

        Canvas canvas = null;

        try {
            canvas = holder.lockCanvas();
            synchronized (holder) {
                drawFrame(canvas);
            }
        } catch (Exception e) {

        } finally {
            if (canvas != null) holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * The pending flag is neither read nor written inside this class.
     */
    public class FrameHandler extends Handler {
        public boolean pending = false;

        @Override
        public void handleMessage(Message msg) {
            // Each delivered message clears any still-queued messages whose what is 0 and does
            // nothing else.
            removeMessages(0);
        }
    }

    /**
     * value starts at 0 and nothing in this view changes it, so onTick receives 0.
     */
    private class TickHandler extends Handler {
        private int value = 0;

        @Override
        public void handleMessage(Message msg) {
            onTick(value);
        }
    }

    /**
     * Called at the end of initGame; it sets only phase.
     */
    public void setStateRunning() {
        phase = 1;
    }

    /**
     * Stores scale before anything derived from it is computed, because the points and textSize
     * below depend on it. At scale 2.0, footerPoint is (1200, 4020), centerPoint is (600, 2400)
     * and textSize is 108.
     */
    public GameView3(Context context, double scale) {
        super(context);
        this.scale = scale;
        titlePoint = new Point((int) (600 * scale), (int) (90 * scale));
        footerPoint = new Point((int) (600 * scale), (int) (2010 * scale));
        centerPoint = new Point((int) (300 * scale), (int) (1200 * scale));
        textSize = (int) (54 * scale);
        holder = getHolder();
        holder.addCallback(this);
        resources = context.getResources();
    }

    public GameView2 getMain() {
        return mainScreen;
    }

    /**
     * Must run before initGame and attachToLayout, which both read the main screen.
     */
    public void setMain(GameView2 main) {
        mainScreen = main;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder2, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        state = STATE_READY;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        state = STATE_NONE;
    }
}
