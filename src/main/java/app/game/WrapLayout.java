/*
 * Holds layout state for one seat: arrays of integer codes for the bright, animal, ribbon and junk
 * groups, plus slotIndex and usedFlags, all padded with -1, together with counters, score fields
 * and pixel metrics scaled by scale. The constructor sizes the arrays from GameConfig and calls
 * reset, which returns everything to its starting values. Each fit method first compacts one array
 * so its valid entries sit at the front and its count matches. It then lowers one metric one pixel
 * at a time from a scaled start until that many items fit under 630 * scale. scratch and sorted
 * are work buffers shared by every compaction, so no two compactions may run at once.
 */
package app.game;

import java.util.Random;

public class WrapLayout {

    /**
     * Multiplies every pixel constant in reset and the fit methods; the constructor replaces this
     * 2.0 default before reset reads it.
     */
    double scale = 2.0;

    public boolean junkPenalty,animalPenalty,brightPenalty,lineBreakD,hyphenated,justified;

    public int money;

    public int startIndex,endIndex,nextIndex;
    /**
     * Each count is the number of valid entries at the front of its array: reorderChars sets
     * junkCount, compactLineStarts sets brightCount, fitSpacingY sets animalCount and fitSpacingX
     * sets ribbonCount.
     */
    public int brightCount,animalCount,ribbonCount,junkCount;

    Random random = new Random(System.currentTimeMillis());
    /**
     * junkValue is recomputed by fitLineHeight; in this class the score fields and goCount are
     * only zeroed by reset.
     */
    public int junkValue,score,brightScore,animalScore,ribbonScore,junkScore,goCount;


    public boolean dirty,measured;
    public String name = "";
    public int caretPos = 0;
    public boolean wrapped = false;
    /**
     * Both arrays have MAX_LEVEL entries; fitRowHeight counts a slotIndex entry as occupied when
     * it is above -1.
     */
    public boolean[] usedFlags;
    /**
     * Each group array marks an empty entry with -1. scratch and sorted have GRID_SIZE entries and
     * serve every compaction, so no group array may be longer than GRID_SIZE.
     */
    public int[] slotIndex,brightCards,animalCards,ribbonCards,junkCards,scratch,sorted;
    /**
     * reset gives spacingY, spacingX and lineHeight 75 * scale and rowHeight 54 * scale, while the
     * fit methods restart from 72, 72, 72 and 108 times scale before shrinking.
     */
    public int spacingY,spacingX,lineHeight,rowHeight,scoreMultiplier,wrapMode,lastIndex;
    public int cursorX,cursorY;

    /**
     * All arrays must exist before reset runs, because reset writes -1 or false into each of them,
     * and scale must be stored first because reset derives the metrics from it.
     */
    public WrapLayout(double scale) {
        usedFlags = new boolean[GameConfig.MAX_LEVEL];
        slotIndex = new int[GameConfig.MAX_LEVEL];
        brightCards = new int[GameConfig.START_LEVEL];
        animalCards=new int[GameConfig.LEVEL_STEP];
        ribbonCards=new int[GameConfig.LEVEL_COUNT];
        junkCards = new int[GameConfig.GRID_SIZE];
        scratch = new int[GameConfig.GRID_SIZE];
        sorted = new int[GameConfig.GRID_SIZE];
        this.scale = scale;
        reset();
    }



    // Compacts junkCards: code 32 first, then 41 and codes from 47 up, then all other valid codes.
    public void reorderChars() {
        int i, count;
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            scratch[i] = junkCards[i];
        }
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            junkCards[i] = -1;
        }
        count = 0;
        // Three passes over scratch take codes by priority and keep their original order within
        // each pass; each taken code is set to -1 in scratch so a later pass cannot take it again.
        // For example, 10, 50, 32, -1, 41 becomes 32, 50, 41, 10 with junkCount 4.
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            if(hard == 32){sorted[count]=hard;scratch[i] = -1;count++;}
        }
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            if(hard == 41 || hard >= 47) {sorted[count]=hard;scratch[i] = -1; count++;}
        }
        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            // No pass takes an entry below -1, so such entries are dropped and junkCount does not
            // count them.
            if(hard > -1){sorted[count]=hard;scratch[i] = -1; count++;}
        }
        // Only the first junkCount entries are copied back; everything from junkCount up stays -1
        // from the clearing pass above.
        junkCount=count;
        for (i = 0; i < junkCount; i++) {
            junkCards[i] = sorted[i];
        }
    }


    /**
     * Sets every array entry to -1 or false, every count and score to zero and scoreMultiplier to
     * 1. money, name, caretPos and wrapped are left alone, so they keep their values across
     * resets.
     */
    public void reset() {
        startIndex=-1;
        endIndex=-1;
        nextIndex=-1;

        junkPenalty=false;
        animalPenalty=false;
        brightPenalty=false;
        lineBreakD=false;

        dirty = false;
        cursorX = 0;
        hyphenated = false;
        justified = false;
        measured = false;
        // Scaled values are truncated toward zero; at scale 2.0 rowHeight is 108 and the other
        // three are 150.
        rowHeight = (int) (54 * scale);
        spacingY = (int) (75 * scale);
        spacingX = (int) (75 * scale);
        lineHeight = (int) (75 * scale);

        int i;
        for (i = 0; i < GameConfig.MAX_LEVEL; i++) {
            slotIndex[i] = -1;
            usedFlags[i] = false;
        }

        for (i = 0; i < GameConfig.START_LEVEL; i++) {
            brightCards[i] = -1;
        }

        for (i = 0; i < GameConfig.LEVEL_STEP; i++) {
            animalCards[i] = -1;
        }

        for (i = 0; i < GameConfig.LEVEL_COUNT; i++) {
            ribbonCards[i] = -1;
        }

        for (i = 0; i < GameConfig.GRID_SIZE; i++) {
            junkCards[i] = -1;
        }
        brightCount = 0;
        animalCount = 0;
        ribbonCount = 0;
        junkCount = 0;

        junkValue = 0;
        score = 0;
        brightScore = 0;
        animalScore = 0;
        ribbonScore = 0;
        junkScore = 0;
        goCount = 0;
        scoreMultiplier = 1;
        wrapMode = 0;
        lastIndex = 0;
        cursorY=0;
    }

    /**
     * Compacts junkCards first so junkCount counts only valid codes, then shrinks lineHeight one
     * pixel at a time from 72 * scale until junkCount lines fit under the target height.
     */
    public void fitLineHeight(int group) {
        reorderChars();
        // The target is 630 * scale, which is 1260 at scale 2.0.
        int targetHeight = (int) (630 * scale);
        if (group == 0) {
            targetHeight = (int) (630 * scale);
        }
        lineHeight = (int) (72 * scale);
        // junkValue ends as one per valid code plus one more for each code 32, 41 or 47 and up;
        // with scale irrelevant, codes {32, 10} give 3.
        junkValue = 0;
        int j;
        for (j = 0; j < junkCount; j++) {
            int value = junkCards[j];
            if (value > -1) {
                junkValue ++;
                if (value == 32) junkValue++;
                else if (value == 41) junkValue++;
                else if (value >= 47) junkValue++;
            }
        }
        // shrink the line height until all lines fit into the target height
        while ((junkCount - 1) * lineHeight + (int) (GameConfig.TURN_TIME * scale) > targetHeight) {
            // At scale 2.0, with junkCount 12 and a fixed term of 100, 11 * h + 100 <= 1260 first
            // holds at h = 105, so lineHeight falls from 144 to 105.
            lineHeight--;
        }
    }

    /**
     * Same compaction as compactLineStarts, over animalCards, followed by the same shrink-to-fit as
     * fitLineHeight applied to spacingY.
     */
    public void fitSpacingY(int group) {
        int i;
        // scratch and sorted are indexed up to LEVEL_STEP here, which relies on LEVEL_STEP not
        // exceeding GRID_SIZE.
        for (i = 0; i < GameConfig.LEVEL_STEP; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < GameConfig.LEVEL_STEP; i++) {
            scratch[i] = animalCards[i];
        }
        for (i = 0; i < GameConfig.LEVEL_STEP; i++) {
            animalCards[i] = -1;
        }
        int midpoint = 0;
        // Keeps each entry above -1 in its original order; for example, 7, -1, 3 becomes 7, 3, -1
        // with animalCount 2.
        for (i = 0; i < GameConfig.LEVEL_STEP; i++) {
            int seed = scratch[i];
            if (seed > -1) {
                sorted[midpoint] = seed;
                scratch[i] = -1;
                midpoint++;
            }
        }
        animalCount = midpoint;
        for (i = 0; i < animalCount; i++) {
            animalCards[i] = sorted[i];
        }
        int targetHeight = (int) (630 * scale);
        if (group == 0) {
            targetHeight = (int) (630 * scale);
        }
        spacingY = (int) (72 * scale);
        // The fit uses the animalCount just set by the compaction above, so the two steps must
        // stay in this order.
        while ((animalCount - 1) * spacingY + (int) (GameConfig.TURN_TIME * scale) > targetHeight) {
            spacingY--;
        }
    }

    /**
     * Moves every non-negative entry of brightCards to the front in original order, fills the rest
     * with -1 and sets brightCount to the count; scratch and sorted must be at least START_LEVEL
     * long.
     */
    public void compactLineStarts() {
        int i;
        for (i = 0; i < GameConfig.START_LEVEL; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < GameConfig.START_LEVEL; i++) {
            scratch[i] = brightCards[i];
        }
        for (i = 0; i < GameConfig.START_LEVEL; i++) {
            brightCards[i] = -1;
        }
        int midpoint = 0;
        for (i = 0; i < GameConfig.START_LEVEL; i++) {
            int seed = scratch[i];
            if (seed > -1) {
                sorted[midpoint] = seed;
                scratch[i] = -1;
                midpoint++;
            }
        }
        brightCount = midpoint;
        for (i = 0; i < brightCount; i++) {
            brightCards[i] = sorted[i];
        }
    }

    /**
     * Compacts ribbonCards and sets ribbonCount, then fits spacingX to ribbonCount entries the same
     * way spacingY is fitted.
     */
    public void fitSpacingX(int group) {
        int i;
        for (i = 0; i < GameConfig.LEVEL_COUNT; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < GameConfig.LEVEL_COUNT; i++) {
            scratch[i] = ribbonCards[i];
        }
        for (i = 0; i < GameConfig.LEVEL_COUNT; i++) {
            ribbonCards[i] = -1;
        }
        int midpoint = 0;
        for (i = 0; i < GameConfig.LEVEL_COUNT; i++) {
            int seed = scratch[i];
            if (seed > -1) {
                sorted[midpoint] = seed;
                scratch[i] = -1;
                midpoint++;
            }
        }
        ribbonCount = midpoint;
        for (i = 0; i < ribbonCount; i++) {
            ribbonCards[i] = sorted[i];
        }
        int targetHeight = (int) (630 * scale);
        if (group == 0) {
            targetHeight = (int) (630 * scale);
        }
        spacingX = (int) (72 * scale);
        // The loop stops once the total is at or below the target. With 3 entries at scale 2.0 and
        // a fixed term of 100, 2 * 144 + 100 = 388 already fits, so spacingX stays 144.
        while ((ribbonCount - 1) * spacingX + (int) (GameConfig.TURN_TIME * scale) > targetHeight) {
            spacingX--;
        }
    }

    /**
     * Counts occupied slotIndex entries without compacting them, since only their number is used.
     * It then lowers rowHeight from 108 * scale (216 at scale 2.0) by the same rule the other fit
     * methods use.
     */
    public void fitRowHeight() {
        int i;
        int slots = 0;
        for (i = 0; i < GameConfig.MAX_LEVEL; i++) {
            if (slotIndex[i] > -1) {
                slots++;
            }
        }
        int targetHeight = (int) (630 * scale);
        rowHeight = (int) (108 * scale);
        while ((slots - 1) * rowHeight + (int) (GameConfig.TURN_TIME * scale) > targetHeight) {
            rowHeight--;
        }
    }

}
