/*
 * Runs one nine-cell slot board. It loads and places the scaled bitmaps and the reels, rolls the
 * reels when a spin starts, scores the stopped grid, and pays winnings into the credit counter.
 * startSpin takes the stake from pending winnings or credits, advances three collection counters
 * and calls dealCells, which rolls every column that is not held. Each reel reports back through
 * onCellDone, and the last one triggers settleRound. settleRound adds whole-grid, line and
 * loose-one prizes, updates the oneSeen, tenSeen and nineSeen collections, and schedules
 * RefreshHandler, which copies that state into the lamps, countdowns, panels and digit displays of
 * the owning SlotMachineView. setMain must run before loadLayout or a spin, because those paths
 * and every handler dereference main.
 */
package com.weltedor.pocketsmxd;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsoluteLayout;

import com.weltedor.opengl.GLView;

import g3.DrawCanvas;

import app.ui2.DrawableRes;
import app.ui2.SoundIds;

import widget.BitmapLoader;

import o3.BoardMetrics;
import o3.Reel;

import java.util.ArrayList;
import java.util.Random;

public class SlotBoardView extends GLView {
    /**
     * Owning view that holds the displays, toggles, lamps and countdown handler. It is assigned
     * only by setMain and is read without a null check throughout.
     */
    public SlotMachineView main;
    /**
     * Marks which grid cells have shown symbol 1 since the last resetOneState. Marks persist
     * across spins, so the set fills over several rounds, and checkOnes pays once all nine are
     * true. The constructor replaces this initial array with a fresh one.
     */
    boolean[] oneSeen = new boolean[9];
    public int betLevel;
    /**
     * Cost of one spin and the base of every prize. This class always sets it as betLevel * 8, so
     * level 3 gives 24.
     */
    public int stake;
    /**
     * False from startSpin until settleRound finishes, true otherwise.
     */
    public boolean awaitingInput;
    Paint paint;
    Rect bounds;
    /**
     * Index i holds the image for symbol i + 1, so the ten entries cover symbols 1 to 10.
     */
    public Bitmap[] symbolImages;
    /**
     * Grid in row-major order: index i is in row i / 3 and column i % 3, as the positions set in
     * loadLayout show. lineScore and dealCells rely on this numbering.
     */
    public Reel[] reels;
    /**
     * Set in settleRound when all nine cells show symbols 5 to 8. Cleared at the start of each
     * spin.
     */
    public boolean fiveLineHit;
    public boolean oneLineHit;
    public boolean tenLineHit;
    public boolean nineLineHit;
    public Bitmap background;
    /**
     * Reels rolled by the current deal that have not yet reported back. onCellDone settles the
     * round when this list becomes empty.
     */
    ArrayList activeReels;
    /**
     * True from the end of dealCells until the last active reel reports back.
     */
    public boolean placingCells;
    /**
     * Winnings not yet moved into credits. startSpin spends these first when charging the stake,
     * and CoinTickHandler drains them into credits.
     */
    public int pendingCoins;
    /**
     * Guard that blocks startSpin and setBetLevel from the start of a spin until settleRound.
     */
    public boolean spinning;
    public int credits;
    public Bitmap rowLine;
    public Bitmap columnLine;
    public Bitmap diagonalLine;
    public Bitmap antiDiagonalLine;
    public Bitmap hintIcon;
    public Bitmap hintIconPressed;
    public Bitmap lampIcon;
    public Bitmap frameIcon;
    public ResetViewsHandler hideHandler;
    public Resources resources;
    public Random random;
    /**
     * Board top in scaled pixels (225 * scale). It is subtracted from design y coordinates so reel
     * positions are local to this view, which setMain places at that same offset.
     */
    int reelYOffset;
    /**
     * Snapshot of each reel's symbol, taken at the start of settleRound.
     */
    int[] symbolCodes;
    /**
     * Counts consecutive settled rounds without a win. It drives quietSpin.
     */
    int idleCount;
    public RefreshHandler refreshHandler;
    public CoinTickHandler coinTickHandler;
    /**
     * Spins allowed for the symbol-1 collection before startSpin clears it. The constructor sets
     * 25; tenLimit and nineLimit are 35 and 40.
     */
    int oneLimit;
    int tenLimit;
    int nineLimit;
    /**
     * Cells that formed a line of three 1s in lineScore. The loose-ones count in settleRound skips
     * these cells so they are not paid twice.
     */
    boolean[] matchedCells;
    /**
     * Set when the symbol-1 collection completes. The next startSpin then clears the collection
     * regardless of the counter.
     */
    boolean oneLineLocked;
    int oneCount;
    /**
     * When true, RefreshHandler shows the three option toggles instead of the three panels.
     */
    public boolean quietSpin;
    boolean tenLineLocked;
    int tenCount;
    boolean nineLineLocked;
    int nineCount;
    /**
     * Set by any 9 or 10 result. While true, startSpin does nothing and CoinTickHandler stops
     * paying out.
     */
    public boolean frozen;
    /**
     * Hold for the left column. dealCells skips a held column and then clears all three holds.
     */
    public boolean leftColumnDone;
    public boolean middleColumnDone;
    public boolean rightColumnDone;
    public int bonusLimit;
    /**
     * Stays false until ResetViewsHandler runs. Until then requestRedraw ignores requests.
     */
    public boolean renderReady;
    boolean[] nineSeen;
    boolean[] tenSeen;
    public TimeoutHandler timeoutHandler;
    /**
     * Factor from design coordinates to screen pixels, applied to every position and bitmap.
     */
    double scale;

    static final int NUM_SYMBOLS = 10;
    static final int NUM_REELS = 9;

    /**
     * Paints the background, then the nine reels, then an overlay for each lit line. The lit
     * indexes follow settleRound: 0 to 2 are rows, 3 to 5 are columns, 6 is the main diagonal and
     * 7 is the anti-diagonal.
     */
    @Override
    protected void drawFrame(DrawCanvas canvas) {
        // Before loadLayout runs there is no background and the reels do not exist yet, so nothing
        // is drawn.
        if (background == null) {
            return;
        }
        // Each layer has its own empty catch, so a failing bitmap skips only that layer and the
        // rest of the frame still draws.
        try {
            canvas.drawBitmap(background, 0, 0);
        } catch (Exception ignored) {
        }
        reels[0].draw(canvas);
        reels[1].draw(canvas);
        reels[2].draw(canvas);
        reels[3].draw(canvas);
        reels[4].draw(canvas);
        reels[5].draw(canvas);
        reels[6].draw(canvas);
        reels[7].draw(canvas);
        reels[8].draw(canvas);
        if (main.tileDisplay.lit[0]) {
            try {
                // Row overlays sit at design y 275, 665 and 1055, each 390 apart. At scale 0.5 the
                // top row line lands at y 137.
                canvas.drawBitmap(rowLine, 0, (int) (scale * 275.0));
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[1]) {
            try {
                canvas.drawBitmap(rowLine, 0, (int) (scale * 665.0));
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[2]) {
            try {
                canvas.drawBitmap(rowLine, 0, (int) (scale * 1055.0));
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[3]) {
            try {
                // Column overlays sit at design x 275, 673 and 1071.
                canvas.drawBitmap(columnLine, (int) (scale * 275.0), 0);
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[4]) {
            try {
                canvas.drawBitmap(columnLine, (int) (scale * 673.0), 0);
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[5]) {
            try {
                canvas.drawBitmap(columnLine, (int) (scale * 1071.0), 0);
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[6]) {
            try {
                // Unlike the row lines, the diagonals are positioned in layout coordinates and
                // then shifted up by the board offset. At scale 0.5 this gives 108 - 112 = -4.
                canvas.drawBitmap(diagonalLine, 0, (int) (scale * 216.0) - reelYOffset);
            } catch (Exception ignored) {
            }
        }
        if (main.tileDisplay.lit[7]) {
            try {
                canvas.drawBitmap(antiDiagonalLine, 0, (int) (scale * 216.0) - reelYOffset);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Marks each cell now showing 9 in nineSeen. It returns true only when all nine cells have
     * been marked at some point since the last reset. On completion it locks the collection so the
     * next startSpin clears it, freezes the board, ends auto-play, and re-arms timeoutHandler for
     * 500 ms after dropping any pending timeout.
     */
    public boolean checkNines() {
        if (reels[0].getSymbol() == 9) {
            nineSeen[0] = true;
        }
        if (reels[1].getSymbol() == 9) {
            nineSeen[1] = true;
        }
        if (reels[2].getSymbol() == 9) {
            nineSeen[2] = true;
        }
        if (reels[3].getSymbol() == 9) {
            nineSeen[3] = true;
        }
        if (reels[4].getSymbol() == 9) {
            nineSeen[4] = true;
        }
        if (reels[5].getSymbol() == 9) {
            nineSeen[5] = true;
        }
        if (reels[6].getSymbol() == 9) {
            nineSeen[6] = true;
        }
        if (reels[7].getSymbol() == 9) {
            nineSeen[7] = true;
        }
        if (reels[8].getSymbol() == 9) {
            nineSeen[8] = true;
        }
        // Any cell not yet marked means the collection is incomplete, and none of the completion
        // side effects happen.
        for (int i = 0; i < 9; i++) {
            if (!nineSeen[i]) {
                return false;
            }
        }
        nineLineHit = true;
        nineLineLocked = true;
        frozen = true;
        main.autoPlaying = false;
        main.countdownHandler.removeMessages(0);
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 500);
        return true;
    }

    /**
     * Scores the stopped grid and adds the result to pendingCoins. The whole-grid checks use
     * disjoint symbol sets (1; 2 to 4; 10; 9; 5 to 8), so at most one of them applies in a round.
     * Line and loose-one prizes count only when none applies, while the three collection checks
     * run every round. The method then re-enables input, refreshes the displays and restarts the
     * main countdown.
     */
    public void settleRound() {
        // The snapshot is taken once, so the whole-grid tests below read a fixed set of values.
        for (int i = 0; i < 9; i++) {
            symbolCodes[i] = reels[i].getSymbol();
        }
        // Must be cleared before lineScore runs, because lineScore marks the cells of any line of
        // three 1s.
        for (int i = 0; i < 9; i++) {
            matchedCells[i] = false;
        }

        // Nine 1s pay stake * 1000, so stake 8 pays 8000. Auto-play stops and the main countdown
        // message is removed.
        boolean allOnes = symbolCodes[0] == 1 && symbolCodes[1] == 1 && symbolCodes[2] == 1
                && symbolCodes[3] == 1 && symbolCodes[4] == 1 && symbolCodes[5] == 1
                && symbolCodes[6] == 1 && symbolCodes[7] == 1 && symbolCodes[8] == 1;

        int total = 0;
        if (allOnes) {
            for (int i = 0; i < 9; i++) {
                reels[i].highlighted = true;
            }
            total = stake * 1000;
            bonusLimit = 0;
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
        }

        // Any mix of symbols 2, 3 and 4 across all nine cells pays 250 times the stake.
        boolean allLows = isLowSymbol(symbolCodes[0]) && isLowSymbol(symbolCodes[1]) && isLowSymbol(symbolCodes[2])
                && isLowSymbol(symbolCodes[3]) && isLowSymbol(symbolCodes[4]) && isLowSymbol(symbolCodes[5])
                && isLowSymbol(symbolCodes[6]) && isLowSymbol(symbolCodes[7]) && isLowSymbol(symbolCodes[8]);
        if (allLows) {
            for (int i = 0; i < 9; i++) {
                reels[i].highlighted = true;
            }
            total += stake * 250;
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
        }

        // Nine 10s pay 500 times the stake, freeze the board and arm timeoutHandler after 500 ms.
        // Nine 9s below do the same with 400 times the stake.
        boolean allTens = isTenSymbol(symbolCodes[0]) && isTenSymbol(symbolCodes[1]) && isTenSymbol(symbolCodes[2])
                && isTenSymbol(symbolCodes[3]) && isTenSymbol(symbolCodes[4]) && isTenSymbol(symbolCodes[5])
                && isTenSymbol(symbolCodes[6]) && isTenSymbol(symbolCodes[7]) && isTenSymbol(symbolCodes[8]);
        if (allTens) {
            for (int i = 0; i < 9; i++) {
                reels[i].highlighted = true;
            }
            total += stake * 500;
            frozen = true;
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessageDelayed(0, 500);
        }

        boolean allNines = isNineSymbol(symbolCodes[0]) && isNineSymbol(symbolCodes[1]) && isNineSymbol(symbolCodes[2])
                && isNineSymbol(symbolCodes[3]) && isNineSymbol(symbolCodes[4]) && isNineSymbol(symbolCodes[5])
                && isNineSymbol(symbolCodes[6]) && isNineSymbol(symbolCodes[7]) && isNineSymbol(symbolCodes[8]);
        if (allNines) {
            for (int i = 0; i < 9; i++) {
                reels[i].highlighted = true;
            }
            total += stake * 400;
            frozen = true;
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
            timeoutHandler.removeMessages(0);
            timeoutHandler.sendEmptyMessageDelayed(0, 500);
        }

        // Any mix of symbols 5 to 8 in all nine cells pays 100 times the stake.
        fiveLineHit = true;
        if (!(isMidSymbol(symbolCodes[0]) && isMidSymbol(symbolCodes[1]) && isMidSymbol(symbolCodes[2])
                && isMidSymbol(symbolCodes[3]) && isMidSymbol(symbolCodes[4]) && isMidSymbol(symbolCodes[5])
                && isMidSymbol(symbolCodes[6]) && isMidSymbol(symbolCodes[7]) && isMidSymbol(symbolCodes[8]))) {
            fiveLineHit = false;
        }
        if (fiveLineHit) {
            for (int i = 0; i < 9; i++) {
                reels[i].highlighted = true;
            }
            total += stake * 100;
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
        }

        if (!allOnes && !allTens && !allNines && !allLows && !fiveLineHit) {
            int score;
            score = lineScore(0, 1, 2);
            if (score > 0) {
                main.tileDisplay.lit[0] = true;
                total += score;
            }
            score = lineScore(3, 4, 5);
            if (score > 0) {
                main.tileDisplay.lit[1] = true;
                total += score;
            }
            score = lineScore(6, 7, 8);
            if (score > 0) {
                main.tileDisplay.lit[2] = true;
                total += score;
            }
            score = lineScore(0, 3, 6);
            if (score > 0) {
                main.tileDisplay.lit[3] = true;
                total += score;
            }
            score = lineScore(1, 4, 7);
            if (score > 0) {
                main.tileDisplay.lit[4] = true;
                total += score;
            }
            score = lineScore(2, 5, 8);
            if (score > 0) {
                main.tileDisplay.lit[5] = true;
                total += score;
            }
            score = lineScore(0, 4, 8);
            if (score > 0) {
                main.tileDisplay.lit[6] = true;
                total += score;
            }
            score = lineScore(2, 4, 6);
            if (score > 0) {
                main.tileDisplay.lit[7] = true;
                total += score;
            }
        }

        // Counts the 1s not already used by a paid line. If there are at least two, the prize is
        // stake doubled once per extra 1, that is stake * 2^(matches - 1). For example, three
        // loose 1s at stake 8 give 8 * 4 = 32.
        if (!allOnes && !allTens && !allNines && !allLows && !fiveLineHit) {
            int matches = 0;
            for (int i = 0; i < 9; i++) {
                if (symbolCodes[i] == 1 && !matchedCells[i]) {
                    matches++;
                }
            }
            if (matches > 1) {
                for (int i = 0; i < 9; i++) {
                    if (symbolCodes[i] == 1 && !matchedCells[i]) {
                        reels[i].highlighted = true;
                    }
                }
                int multiplier = stake;
                for (int k = 1; k < matches; k++) {
                    multiplier *= 2;
                }
                total += multiplier;
            }
        }

        // Cleared before the collection checks, so a bet change is accepted again once this method
        // returns.
        spinning = false;
        // The collection bonuses add 100, 5 and 3 times the stake. Each product is computed as a
        // double and narrowed back to int by the compound assignment.
        if (checkOnes()) {
            total += stake * 100.0;
        }
        if (checkTens()) {
            total += stake * 5.0;
        }
        if (checkNines()) {
            total += stake * 3.0;
        }
        if (total > 0) {
            if (main.soundOn) {
                SlotMachineView.playSlotSound(SoundIds.win);
            }
        }
        // Winnings wait in pendingCoins until startCoinTick moves them into credits.
        pendingCoins += total;
        setButton(true);
        main.openShop();
        requestRedraw();
        awaitingInput = true;
        // With no wins in a row, the first losing round sets quietSpin true. The second pushes
        // idleCount to 2, clears quietSpin and resets the counter, so quiet rounds alternate. Any
        // win clears quietSpin and the counter.
        idleCount++;
        if (idleCount > 1 || total > 0) {
            quietSpin = false;
            idleCount = 0;
        } else {
            quietSpin = true;
        }
        refreshHandler.schedule();
        main.countdownHandler.restartCountdown();
    }

    /**
     * Same as checkNines but for symbol 10 and tenSeen. On completion it also freezes the board
     * and arms timeoutHandler for 500 ms.
     */
    public boolean checkTens() {
        if (reels[0].getSymbol() == 10) {
            tenSeen[0] = true;
        }
        if (reels[1].getSymbol() == 10) {
            tenSeen[1] = true;
        }
        if (reels[2].getSymbol() == 10) {
            tenSeen[2] = true;
        }
        if (reels[3].getSymbol() == 10) {
            tenSeen[3] = true;
        }
        if (reels[4].getSymbol() == 10) {
            tenSeen[4] = true;
        }
        if (reels[5].getSymbol() == 10) {
            tenSeen[5] = true;
        }
        if (reels[6].getSymbol() == 10) {
            tenSeen[6] = true;
        }
        if (reels[7].getSymbol() == 10) {
            tenSeen[7] = true;
        }
        if (reels[8].getSymbol() == 10) {
            tenSeen[8] = true;
        }
        for (int i = 0; i < 9; i++) {
            if (!tenSeen[i]) {
                return false;
            }
        }
        tenLineHit = true;
        tenLineLocked = true;
        frozen = true;
        main.autoPlaying = false;
        main.countdownHandler.removeMessages(0);
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 500);
        return true;
    }

    /**
     * Returns the prize for the three given cells. Three equal symbols pay from the table below.
     * Three mixed symbols from 5 to 8 pay half the stake if any two are equal. Three mixed symbols
     * from 2 to 4 pay 1.5 times the stake. Anything else pays 0. Because this class always sets
     * stake as a multiple of 8, the fractional multipliers give whole numbers; for example, 8 *
     * 2.5 = 20.
     */
    public int lineScore(int left, int middle, int right) {
        int leftSymbol = reels[left].getSymbol();
        int middleSymbol = reels[middle].getSymbol();
        int rightSymbol = reels[right].getSymbol();
        // Equal triples are checked first, so three 4s pay 2.5 times the stake here rather than
        // the 1.5 times that mixed low symbols get.
        if (leftSymbol == middleSymbol && leftSymbol == rightSymbol) {
            switch (leftSymbol) {
                // Only a line of 1s records its cells, so settleRound can leave them out of the
                // loose-ones count.
                case 1:
                    matchedCells[left] = true;
                    matchedCells[middle] = true;
                    matchedCells[right] = true;
                    return stake * 50;
                case 2:
                    return stake * 20;
                case 3:
                    return stake * 10;
                case 4:
                case 5:
                    return (int) (stake * 2.5);
                case 6:
                    return (int) (stake * 3.0);
                case 7:
                    return (int) (stake * 2.0);
                case 8:
                    return (int) (stake * 4.0);
                // Symbols 9 and 10 also freeze the board, end auto-play and re-arm timeoutHandler.
                // This happens whenever such a line is scored, even though the prize is small.
                case 9:
                    frozen = true;
                    main.autoPlaying = false;
                    main.countdownHandler.removeMessages(0);
                    timeoutHandler.removeMessages(0);
                    timeoutHandler.sendEmptyMessageDelayed(0, 500);
                    return (int) (stake * 1.5);
                case 10:
                    frozen = true;
                    main.autoPlaying = false;
                    main.countdownHandler.removeMessages(0);
                    timeoutHandler.removeMessages(0);
                    timeoutHandler.sendEmptyMessageDelayed(0, 500);
                    return (int) (stake * 5.0);
            }
        } else if (isMidSymbol(leftSymbol) && isMidSymbol(middleSymbol) && isMidSymbol(rightSymbol)) {
            if (leftSymbol == middleSymbol) {
                return (int) (stake * 0.5);
            }
            if (leftSymbol == rightSymbol) {
                return (int) (stake * 0.5);
            }
            if (middleSymbol == rightSymbol) {
                return (int) (stake * 0.5);
            }
        } else if (isLowSymbol(leftSymbol) && isLowSymbol(middleSymbol) && isLowSymbol(rightSymbol)) {
            return (int) (stake * 1.5);
        }
        return 0;
    }

    /**
     * Same as checkNines but for symbol 1 and oneSeen. On completion it ends auto-play but neither
     * freezes the board nor arms timeoutHandler.
     */
    public boolean checkOnes() {
        if (reels[0].getSymbol() == 1) {
            oneSeen[0] = true;
        }
        if (reels[1].getSymbol() == 1) {
            oneSeen[1] = true;
        }
        if (reels[2].getSymbol() == 1) {
            oneSeen[2] = true;
        }
        if (reels[3].getSymbol() == 1) {
            oneSeen[3] = true;
        }
        if (reels[4].getSymbol() == 1) {
            oneSeen[4] = true;
        }
        if (reels[5].getSymbol() == 1) {
            oneSeen[5] = true;
        }
        if (reels[6].getSymbol() == 1) {
            oneSeen[6] = true;
        }
        if (reels[7].getSymbol() == 1) {
            oneSeen[7] = true;
        }
        if (reels[8].getSymbol() == 1) {
            oneSeen[8] = true;
        }
        for (int i = 0; i < 9; i++) {
            if (!oneSeen[i]) {
                return false;
            }
        }
        oneLineHit = true;
        oneLineLocked = true;
        main.autoPlaying = false;
        main.countdownHandler.removeMessages(0);
        return true;
    }

    /**
     * Loads every bitmap at the current scale, builds nine new reels and places them in a
     * three-by-three grid. It then schedules a display refresh and, after 1 ms, the view reset
     * that enables rendering. Both handlers read main, so setMain must come first.
     */
    public void loadLayout() {
        background = BitmapLoader.loadScaled(resources, DrawableRes.boardBackground, scale);
        symbolImages[0] = BitmapLoader.loadScaled(resources, DrawableRes.symbol1, scale);
        symbolImages[1] = BitmapLoader.loadScaled(resources, DrawableRes.symbol2, scale);
        symbolImages[2] = BitmapLoader.loadScaled(resources, DrawableRes.symbol3, scale);
        symbolImages[3] = BitmapLoader.loadScaled(resources, DrawableRes.symbol4, scale);
        symbolImages[4] = BitmapLoader.loadScaled(resources, DrawableRes.symbol5, scale);
        symbolImages[5] = BitmapLoader.loadScaled(resources, DrawableRes.symbol6, scale);
        symbolImages[6] = BitmapLoader.loadScaled(resources, DrawableRes.symbol7, scale);
        symbolImages[7] = BitmapLoader.loadScaled(resources, DrawableRes.symbol8, scale);
        symbolImages[8] = BitmapLoader.loadScaled(resources, DrawableRes.symbol9, scale);
        symbolImages[9] = BitmapLoader.loadScaled(resources, DrawableRes.symbol10, scale);
        rowLine = BitmapLoader.loadScaled(resources, DrawableRes.lineRow, scale);
        columnLine = BitmapLoader.loadScaled(resources, DrawableRes.lineColumn, scale);
        diagonalLine = BitmapLoader.loadScaled(resources, DrawableRes.lineDiagonal, scale);
        antiDiagonalLine = BitmapLoader.loadScaled(resources, DrawableRes.lineAntiDiagonal, scale);
        hintIcon = BitmapLoader.loadScaled(resources, DrawableRes.hint, scale);
        hintIconPressed = BitmapLoader.loadScaled(resources, DrawableRes.hintPressed, scale);
        lampIcon = BitmapLoader.loadScaled(resources, DrawableRes.lamp, scale);
        frameIcon = BitmapLoader.loadScaled(resources, DrawableRes.frame, scale);
        // Green anti-aliased stroke, 6 design units wide after scaling.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((int) (6.0 * scale));
        paint.setColor(0xff00ff00);
        // Each reel gets a back-reference to this board and its grid index.
        for (int i = 0; i < 9; i++) {
            reels[i] = new Reel(scale);
            reels[i].setBoard(this);
            reels[i].setIndex(i);
        }
        // Design columns start at x 135, 531 and 927, 396 apart, and rows start at y 357, 747 and
        // 1137, 390 apart. Inner positions add 27 on x and 24 on y. At scale 0.5, reel 0 lands at
        // y 178 - 112 = 66.
        int reelY = (int) (225.0 * scale);
        reelYOffset = reelY;
        reels[0].setPosition((int) (135.0 * scale), ((int) (357.0 * scale)) - reelY);
        reels[0].setInnerPosition((int) (162.0 * scale), ((int) (381.0 * scale)) - reelYOffset);
        reels[1].setPosition((int) (531.0 * scale), ((int) (357.0 * scale)) - reelYOffset);
        reels[1].setInnerPosition((int) (558.0 * scale), ((int) (381.0 * scale)) - reelYOffset);
        reels[2].setPosition((int) (927.0 * scale), ((int) (357.0 * scale)) - reelYOffset);
        reels[2].setInnerPosition((int) (954.0 * scale), ((int) (381.0 * scale)) - reelYOffset);
        reels[3].setPosition((int) (135.0 * scale), ((int) (747.0 * scale)) - reelYOffset);
        reels[3].setInnerPosition((int) (162.0 * scale), ((int) (771.0 * scale)) - reelYOffset);
        reels[4].setPosition((int) (531.0 * scale), ((int) (747.0 * scale)) - reelYOffset);
        reels[4].setInnerPosition((int) (558.0 * scale), ((int) (771.0 * scale)) - reelYOffset);
        reels[5].setPosition((int) (927.0 * scale), ((int) (747.0 * scale)) - reelYOffset);
        reels[5].setInnerPosition((int) (954.0 * scale), ((int) (771.0 * scale)) - reelYOffset);
        reels[6].setPosition((int) (135.0 * scale), ((int) (1137.0 * scale)) - reelYOffset);
        reels[6].setInnerPosition((int) (162.0 * scale), ((int) (1161.0 * scale)) - reelYOffset);
        reels[7].setPosition((int) (531.0 * scale), ((int) (1137.0 * scale)) - reelYOffset);
        reels[7].setInnerPosition((int) (558.0 * scale), ((int) (1161.0 * scale)) - reelYOffset);
        reels[8].setPosition((int) (927.0 * scale), ((int) (1137.0 * scale)) - reelYOffset);
        reels[8].setInnerPosition((int) (954.0 * scale), ((int) (1161.0 * scale)) - reelYOffset);
        // Runs only after every position is set.
        for (int i = 0; i < 9; i++) {
            reels[i].prepare();
        }
        refreshHandler.schedule();
        // ResetViewsHandler hides the toggles and panels and sets renderReady, so redraw requests
        // are ignored until it has run.
        hideHandler.sendEmptyMessageDelayed(0, 1);
    }

    /**
     * Symbols 2 to 4, used by the 250-times whole-grid prize and the mixed three-low line prize.
     */
    public boolean isLowSymbol(int symbol) {
        return symbol == 2 || symbol == 3 || symbol == 4;
    }

    public boolean isNineSymbol(int symbol) {
        return symbol == 9;
    }

    /**
     * Symbols 5 to 8, used by the 100-times whole-grid prize and the pair rule in lineScore.
     */
    public boolean isMidSymbol(int symbol) {
        return symbol == 5 || symbol == 6 || symbol == 7 || symbol == 8;
    }

    public boolean isTenSymbol(int symbol) {
        return symbol == 10;
    }

    /**
     * Rolls one reel with the given start value and tracks it until onCellDone removes it.
     */
    public void addCell(int index, int topY) {
        reels[index].roll(topY);
        activeReels.add(reels[index]);
    }

    public void dealCells() {
        // Columns roll one after another with growing values; held columns are skipped.
        int yTracker = 75;
        activeReels.clear();
        if (!leftColumnDone) {
            addCell(0, yTracker);
            addCell(3, yTracker + 9);
            addCell(6, yTracker + 18);
            yTracker += 27;
        }
        if (!middleColumnDone) {
            addCell(1, yTracker);
            addCell(4, yTracker + 9);
            addCell(7, yTracker + 18);
            yTracker += 27;
        }
        if (!rightColumnDone) {
            addCell(2, yTracker);
            addCell(5, yTracker + 9);
            addCell(8, yTracker + 18);
        }
        // If all three columns were held, nothing was rolled and onCellDone would never settle the
        // round. So the holds are cleared and the method recurses once, this time rolling all nine
        // reels.
        if (leftColumnDone && middleColumnDone && rightColumnDone) {
            leftColumnDone = false;
            middleColumnDone = false;
            rightColumnDone = false;
            dealCells();
        } else {
            // Holds last for one deal only. The toggles are switched off to match.
            leftColumnDone = false;
            middleColumnDone = false;
            rightColumnDone = false;
            main.optionOneToggle.setState(false);
            main.optionTwoToggle.setState(false);
            main.optionThreeToggle.setState(false);
            placingCells = true;
        }
    }

    /**
     * Ignored mid-spin so the stake used for scoring matches the one charged. Level 5 sets the
     * stake to 40.
     */
    public void setBetLevel(int level) {
        if (spinning) {
            return;
        }
        betLevel = level;
        stake = level * 8;
        refreshHandler.schedule();
    }

    /**
     * Starts the payout chain only when there is something to pay. CoinTickHandler then
     * reschedules itself until pendingCoins is empty.
     */
    public void startCoinTick() {
        if (pendingCoins > 0) {
            coinTickHandler.sendEmptyMessageDelayed(0, 1);
        }
    }

    /**
     * Refused while a spin runs or the board is frozen.
     */
    public void startSpin() {
        if (spinning) {
            return;
        }
        if (frozen) {
            return;
        }
        // Clears the per-round hit flags only. The seen arrays keep filling across spins until
        // their own reset.
        quietSpin = false;
        oneLineHit = false;
        tenLineHit = false;
        nineLineHit = false;
        fiveLineHit = false;
        awaitingInput = false;
        if (main.soundOn) {
            SlotMachineView.playSlotSound(SoundIds.spin);
        }
        spinning = true;
        setButton(false);
        // Clears the lit lines left over from the previous round.
        main.tileDisplay.clear();
        for (int i = 0; i < 9; i++) {
            reels[i].spin();
        }
        // The stake is recomputed from betLevel so it matches the current bet.
        stake = betLevel * 8;
        // The stake is taken from unpaid winnings first, then from credits. For example, stake 24
        // with 10 pending leaves pending at 0 and takes 14 from credits.
        if (pendingCoins >= stake) {
            pendingCoins -= stake;
        } else if (pendingCoins > 0) {
            credits -= stake - pendingCoins;
            pendingCoins = 0;
        } else {
            credits -= stake;
        }
        // Credits below 5 are refilled to 100.
        if (credits < 5) {
            credits = 100;
        }
        // Each collection counter counts spins. A collection is cleared when it completed in the
        // last round or when its counter passes its limit: with a limit of 25, the 26th spin
        // clears it and the counter restarts at 0. This keeps the counter between 0 and the limit.
        oneCount++;
        if (oneLineLocked || oneCount > oneLimit) {
            resetOneState();
        }
        tenCount++;
        if (tenLineLocked || tenCount > tenLimit) {
            resetTenState();
        }
        nineCount++;
        if (nineLineLocked || nineCount > nineLimit) {
            resetNineState();
        }
        refreshHandler.schedule();
        // Dealing comes last, after the stake is charged and the displays are refreshed.
        dealCells();
    }

    /**
     * Requests a render only after ResetViewsHandler has enabled rendering.
     */
    public void requestRedraw() {
        if (!renderReady) {
            return;
        }
        requestRender();
    }

    /**
     * Called as each reel finishes. Removal exceptions are swallowed, and the round is settled
     * when the last tracked reel is removed.
     */
    public void onCellDone(Reel reel) {
        try {
            activeReels.remove(reel);
        } catch (Exception ignored) {
        }
        if (activeReels.size() == 0) {
            placingCells = false;
            settleRound();
        }
    }

    /**
     * Clears the symbol-9 collection and its spin counter. startSpin calls this when the
     * collection locked or its limit passed; the other two resets below work the same way.
     */
    public void resetNineState() {
        nineLineHit = false;
        nineLineLocked = false;
        nineCount = 0;
        for (int i = 0; i < 9; i++) {
            nineSeen[i] = false;
        }
    }

    public void resetTenState() {
        tenLineHit = false;
        tenLineLocked = false;
        tenCount = 0;
        for (int i = 0; i < 9; i++) {
            tenSeen[i] = false;
        }
    }

    public void resetOneState() {
        oneLineHit = false;
        oneLineLocked = false;
        oneCount = 0;
        for (int i = 0; i < 9; i++) {
            oneSeen[i] = false;
        }
    }

    /**
     * Sets defaults that setMain later overwrites: bet level 1 and 100000 credits. Collection
     * limits are 25, 35 and 40 spins. The random source is seeded from the current time.
     */
    public SlotBoardView(Context context, double scale) {
        super(context);
        symbolImages = new Bitmap[NUM_SYMBOLS];
        reels = new Reel[NUM_REELS];
        placingCells = false;
        spinning = false;
        betLevel = 1;
        stake = 0;
        pendingCoins = 0;
        credits = 100000;
        random = new Random(System.currentTimeMillis());
        hideHandler = new ResetViewsHandler();
        awaitingInput = true;
        paint = new Paint();
        activeReels = new ArrayList();
        symbolCodes = new int[9];
        idleCount = 0;
        matchedCells = new boolean[9];
        refreshHandler = new RefreshHandler();
        oneLimit = 25;
        tenLimit = 35;
        nineLimit = 40;
        oneLineLocked = false;
        oneCount = 0;
        oneSeen = new boolean[9];
        tenLineLocked = false;
        tenCount = 0;
        tenSeen = new boolean[9];
        nineLineLocked = false;
        nineCount = 0;
        nineSeen = new boolean[9];
        coinTickHandler = new CoinTickHandler();
        quietSpin = false;
        leftColumnDone = false;
        middleColumnDone = false;
        rightColumnDone = false;
        frozen = false;
        bonusLimit = 100000;
        renderReady = false;
        timeoutHandler = new TimeoutHandler();
        resources = context.getResources();
        this.scale = scale;
        // Square of 109 design units, scaled.
        bounds = new Rect(0, 0, (int) (scale * 109.0), (int) (scale * 109.0));
    }

    public SlotMachineView getMain() {
        return main;
    }

    public void setButton(boolean state) {
    }

    /**
     * Adds this view to the main layout at y 225 * scale with height 1296 * scale, the same offset
     * loadLayout subtracts from reel positions. It then copies the bet level and money from main.
     */
    public void setMain(SlotMachineView main) {
        this.main = main;
        main.mainLayout.addView(this,
                new AbsoluteLayout.LayoutParams((int) (BoardMetrics.width * scale), (int) (1296.0 * scale), 0, (int) (scale * 225.0)));
        betLevel = main.betMoney;
        stake = betLevel * 8;
        credits = main.userMoney;
    }

    /**
     * Runs once, 1 ms after loadLayout. It hides the option toggles and panels, then allows
     * rendering.
     */
    public class ResetViewsHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            main.optionOneToggle.setVisibility(GLView.INVISIBLE);
            main.optionTwoToggle.setVisibility(GLView.INVISIBLE);
            main.optionThreeToggle.setVisibility(GLView.INVISIBLE);
            main.panelOne.setVisibility(GLView.INVISIBLE);
            main.panelTwo.setVisibility(GLView.INVISIBLE);
            main.panelThree.setVisibility(GLView.INVISIBLE);
            renderReady = true;
        }
    }

    public class RefreshHandler extends Handler {
        public boolean pending = false;

        /**
         * Posts a refresh 1 ms later. handleMessage removes any other queued refresh, so a burst
         * of schedule calls triggers a single refresh.
         */
        public void schedule() {
            pending = true;
            sendEmptyMessageDelayed(0, 1);
        }

        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            // Each of the nine lamps mirrors one oneSeen cell. A resource id of 0 clears the
            // lamp's background.
            if (oneSeen[0]) {
                main.lampJ.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampJ.setBackgroundResource(0);
            }
            if (oneSeen[1]) {
                main.lampK.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampK.setBackgroundResource(0);
            }
            if (oneSeen[2]) {
                main.lampL.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampL.setBackgroundResource(0);
            }
            if (oneSeen[3]) {
                main.lampM.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampM.setBackgroundResource(0);
            }
            if (oneSeen[4]) {
                main.lampN.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampN.setBackgroundResource(0);
            }
            if (oneSeen[5]) {
                main.lampO.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampO.setBackgroundResource(0);
            }
            if (oneSeen[6]) {
                main.lampP.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampP.setBackgroundResource(0);
            }
            if (oneSeen[7]) {
                main.lampQ.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampQ.setBackgroundResource(0);
            }
            if (oneSeen[8]) {
                main.lampR.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampR.setBackgroundResource(0);
            }
            // Spins left before the symbol-1 collection resets. The digit image is shown only
            // below 10: with oneCount 20 and limit 25 it shows 5, and at 10 or more the lamp is
            // cleared.
            int oneRemaining = oneLimit - oneCount;
            if (oneRemaining < 10) {
                if (oneRemaining == 9) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown9);
                }
                if (oneRemaining == 8) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown8);
                }
                if (oneRemaining == 7) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown7);
                }
                if (oneRemaining == 6) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown6);
                }
                if (oneRemaining == 5) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown5);
                }
                if (oneRemaining == 4) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown4);
                }
                if (oneRemaining == 3) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown3);
                }
                if (oneRemaining == 2) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown2);
                }
                if (oneRemaining == 1) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown1);
                }
                if (oneRemaining == 0) {
                    main.lampI.setBackgroundResource(DrawableRes.countdown0);
                }
            } else {
                main.lampI.setBackgroundResource(0);
            }
            // The next nine lamps mirror tenSeen cell by cell.
            if (tenSeen[0]) {
                main.lampT.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampT.setBackgroundResource(0);
            }
            if (tenSeen[1]) {
                main.lampU.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampU.setBackgroundResource(0);
            }
            if (tenSeen[2]) {
                main.lampV.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampV.setBackgroundResource(0);
            }
            if (tenSeen[3]) {
                main.lampW.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampW.setBackgroundResource(0);
            }
            if (tenSeen[4]) {
                main.lampA0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampA0.setBackgroundResource(0);
            }
            if (tenSeen[5]) {
                main.lampB0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampB0.setBackgroundResource(0);
            }
            if (tenSeen[6]) {
                main.lampC0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampC0.setBackgroundResource(0);
            }
            if (tenSeen[7]) {
                main.lampD0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampD0.setBackgroundResource(0);
            }
            if (tenSeen[8]) {
                main.lampE0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampE0.setBackgroundResource(0);
            }
            // Same countdown for the symbol-10 collection. With a limit of 35, the digits start at
            // count 26.
            int tenRemaining = tenLimit - tenCount;
            if (tenRemaining < 10) {
                if (tenRemaining == 9) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown9);
                }
                if (tenRemaining == 8) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown8);
                }
                if (tenRemaining == 7) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown7);
                }
                if (tenRemaining == 6) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown6);
                }
                if (tenRemaining == 5) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown5);
                }
                if (tenRemaining == 4) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown4);
                }
                if (tenRemaining == 3) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown3);
                }
                if (tenRemaining == 2) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown2);
                }
                if (tenRemaining == 1) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown1);
                }
                if (tenRemaining == 0) {
                    main.lampS.setBackgroundResource(DrawableRes.countdown0);
                }
            } else {
                main.lampS.setBackgroundResource(0);
            }
            // The next nine lamps mirror nineSeen cell by cell.
            if (nineSeen[0]) {
                main.lampG0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampG0.setBackgroundResource(0);
            }
            if (nineSeen[1]) {
                main.lampH0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampH0.setBackgroundResource(0);
            }
            if (nineSeen[2]) {
                main.lampI0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampI0.setBackgroundResource(0);
            }
            if (nineSeen[3]) {
                main.lampJ0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampJ0.setBackgroundResource(0);
            }
            if (nineSeen[4]) {
                main.lampK0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampK0.setBackgroundResource(0);
            }
            if (nineSeen[5]) {
                main.lampL0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampL0.setBackgroundResource(0);
            }
            if (nineSeen[6]) {
                main.lampM0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampM0.setBackgroundResource(0);
            }
            if (nineSeen[7]) {
                main.lampN0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampN0.setBackgroundResource(0);
            }
            if (nineSeen[8]) {
                main.lampO0.setBackgroundResource(DrawableRes.lampLit);
            } else {
                main.lampO0.setBackgroundResource(0);
            }
            // Same countdown for the symbol-9 collection. With a limit of 40, the digits start at
            // count 31.
            int nineRemaining = nineLimit - nineCount;
            if (nineRemaining < 10) {
                if (nineRemaining == 9) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown9);
                }
                if (nineRemaining == 8) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown8);
                }
                if (nineRemaining == 7) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown7);
                }
                if (nineRemaining == 6) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown6);
                }
                if (nineRemaining == 5) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown5);
                }
                if (nineRemaining == 4) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown4);
                }
                if (nineRemaining == 3) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown3);
                }
                if (nineRemaining == 2) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown2);
                }
                if (nineRemaining == 1) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown1);
                }
                if (nineRemaining == 0) {
                    main.lampF0.setBackgroundResource(DrawableRes.countdown0);
                }
            } else {
                main.lampF0.setBackgroundResource(0);
            }
            // The swap between panels and toggles is skipped while main is busy. Otherwise
            // quietSpin decides which group is visible.
            if (!main.busy) {
                if (quietSpin) {
                    main.panelOne.setVisibility(GLView.INVISIBLE);
                    main.panelTwo.setVisibility(GLView.INVISIBLE);
                    main.panelThree.setVisibility(GLView.INVISIBLE);
                    main.optionOneToggle.setVisibility(GLView.VISIBLE);
                    main.optionTwoToggle.setVisibility(GLView.VISIBLE);
                    main.optionThreeToggle.setVisibility(GLView.VISIBLE);
                } else {
                    main.optionOneToggle.setVisibility(GLView.INVISIBLE);
                    main.optionTwoToggle.setVisibility(GLView.INVISIBLE);
                    main.optionThreeToggle.setVisibility(GLView.INVISIBLE);
                    main.panelOne.setVisibility(GLView.VISIBLE);
                    main.panelTwo.setVisibility(GLView.VISIBLE);
                    main.panelThree.setVisibility(GLView.VISIBLE);
                }
            }
            // Copies auto-play state, stake, unpaid winnings and credits into the displays on
            // every refresh.
            main.autoButton.setState(main.autoPlaying);
            main.digitsBet.setValue(stake);
            main.digitsWin.setValue(pendingCoins);
            main.digitsMoney.setValue(credits);
        }
    }

    /**
     * Each tick moves the largest of 100, 10 or 1 that fits from pendingCoins into credits, plays
     * a coin sound, refreshes and reschedules itself 1 ms later. For example, 235 takes two 100
     * steps, three 10 steps and five 1 steps, 10 ticks in all.
     */
    class CoinTickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);
            // A frozen board stops the chain without rescheduling. It restarts only through
            // another startCoinTick.
            if (frozen) {
                return;
            }
            if (pendingCoins > 99) {
                pendingCoins -= 100;
                credits += 100;
                if (main.soundOn) {
                    SlotMachineView.playSlotSound(SoundIds.coin);
                }
            } else if (pendingCoins > 9) {
                pendingCoins -= 10;
                credits += 10;
                if (main.soundOn) {
                    SlotMachineView.playSlotSound(SoundIds.coin);
                }
            } else if (pendingCoins > 0) {
                pendingCoins -= 1;
                credits += 1;
                if (main.soundOn) {
                    SlotMachineView.playSlotSound(SoundIds.coin);
                }
            } else {
                return;
            }
            refreshHandler.schedule();
            coinTickHandler.sendEmptyMessageDelayed(0, 1);
        }
    }

    /**
     * Fires 500 ms after a 9 or 10 win. It ends auto-play before opening the double-up panel (main.showSpinPanel).
     */
    class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // settleRound can arm this timeout from a line, a whole-grid result and a collection.
            // Each arm replaces the pending message, so one panel opening follows.
            removeMessages(0);
            main.autoPlaying = false;
            main.countdownHandler.removeMessages(0);
            main.showSpinPanel();
        }
    }
}
