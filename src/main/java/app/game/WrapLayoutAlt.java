/*
 * Holds layout state for one seat: arrays of integer codes for the bright, animal, ribbon and junk
 * groups, plus slotIndex and usedFlags, sized from AppConfig and padded with -1, along with
 * counters, score fields, round flags and pixel metrics scaled by scale. reset returns all of this
 * to its starting state and runs once from the constructor. Each fit method compacts one array to
 * its front, updates the matching count, and lowers one metric until that many items plus the
 * scaled ROUND_TIME fit within 570 * scale. scratch and sorted are work buffers shared by all
 * compactions.
 */
package app.game;

import java.util.Random;

public class WrapLayoutAlt {

    /**
     * Scales every pixel constant; the constructor replaces this 2.0 default before reset reads
     * it.
     */
    double scale = 2.0;

    public boolean junkPenalty,animalPenalty,brightPenalty,lineBreakD,hyphenated,justified;

    public int money;

    public int startIndex,endIndex,nextIndex;
    /**
     * Each count is the number of valid entries at the front of its array, set by reorderChars,
     * compactLineStarts, fitSpacingY or fitSpacingX respectively.
     */
    public int brightCount,animalCount,ribbonCount,junkCount;

    Random random = new Random(System.currentTimeMillis());
    /**
     * junkValue is rebuilt by fitLineHeight; in this class the other fields here are only zeroed
     * by reset.
     */
    public int junkValue,score,brightScore,animalScore,ribbonScore,junkScore,goCount;


    public boolean dirty,measured;
    public String name = "";
    public int caretPos = 0;
    public boolean wrapped = false;
    public boolean[] usedFlags;
    /**
     * -1 marks an empty entry in each group array and in slotIndex. scratch and sorted hold
     * GRID_SIZE entries for every compaction, so no group array may be longer than GRID_SIZE.
     */
    public int[] slotIndex,brightCards,animalCards,ribbonCards,junkCards,scratch,sorted;
    /**
     * reset starts spacingY, spacingX and lineHeight at 75 * scale and rowHeight at 54 * scale;
     * the fit methods restart from 72 or 108 times scale.
     */
    public int spacingY,spacingX,lineHeight,rowHeight,scoreMultiplier,wrapMode,lastIndex;
    public int cursorX,cursorY;
    /** 뻑 count of the round and its first two, whether the hand is shown, and a seat that went broke. */
    public int ppukCount;
    public boolean firstPpuk, secondPpuk, faceUp, bankrupt;

    /**
     * Allocates every array and stores scale before calling reset, because reset fills the arrays
     * and derives the metrics from scale.
     */
    public WrapLayoutAlt(double scale) {
        usedFlags = new boolean[AppConfig.MAX_LEVEL];
        slotIndex = new int[AppConfig.MAX_LEVEL];
        brightCards = new int[AppConfig.START_LEVEL];
        animalCards=new int[AppConfig.LEVEL_STEP];
        ribbonCards=new int[AppConfig.LEVEL_COUNT];
        junkCards = new int[AppConfig.GRID_SIZE];
        scratch = new int[AppConfig.GRID_SIZE];
        sorted = new int[AppConfig.GRID_SIZE];
        this.scale = scale;
        reset();
    }



    // Compacts junkCards: code 32 first, then 41 and codes from 47 up, then all other valid codes.
    public void reorderChars() {
        int i, count;
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            scratch[i] = junkCards[i];
        }
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            junkCards[i] = -1;
        }
        // Three passes pick codes by priority, clearing each taken code in scratch so it is taken
        // once. For example, 48, 32, 5, 41 becomes 32, 48, 41, 5 with junkCount 4.
        count = 0;
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            if(hard == 32){sorted[count]=hard;scratch[i] = -1;count++;}
        }
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            if(hard == 41 || hard >= 47) {sorted[count]=hard;scratch[i] = -1; count++;}
        }
        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
            int hard = scratch[i];
            // Entries below -1 match no pass, so they are dropped and not counted.
            if(hard > -1){sorted[count]=hard;scratch[i] = -1; count++;}
        }
        junkCount=count;
        // Only the first junkCount slots are refilled; the rest keep the -1 from the clearing
        // pass.
        for (i = 0; i < junkCount; i++) {
            junkCards[i] = sorted[i];
        }
    }


    /**
     * Clears all arrays, counts, scores and the round flags, including ppukCount, and sets
     * scoreMultiplier to 1. money, name, caretPos and wrapped keep their values.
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
        // At scale 2.0 this gives rowHeight 108 and 150 for the other three metrics.
        rowHeight = (int) (54 * scale);
        spacingY = (int) (75 * scale);
        spacingX = (int) (75 * scale);
        lineHeight = (int) (75 * scale);

        int i;
        for (i = 0; i < AppConfig.MAX_LEVEL; i++) {
            slotIndex[i] = -1;
            usedFlags[i] = false;
        }

        for (i = 0; i < AppConfig.START_LEVEL; i++) {
            brightCards[i] = -1;
        }

        for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
            animalCards[i] = -1;
        }

        for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
            ribbonCards[i] = -1;
        }

        for (i = 0; i < AppConfig.GRID_SIZE; i++) {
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
        ppukCount = 0;
        firstPpuk = false;
        secondPpuk = false;
        faceUp = false;
        bankrupt = false;
    }

    /**
     * Same fitting as WrapLayout but against 570 * scale and ROUND_TIME; with junkCount 0 or 1 and
     * the fixed term above the target, the loop does not end.
     */
    public void fitLineHeight(int group) {
        reorderChars();
        // 570 * scale is 1140 at scale 2.0.
        int targetHeight = (int) (570 * scale);
        if (group == 0) {
            targetHeight = (int) (570 * scale);
        }
        lineHeight = (int) (72 * scale);
        junkValue = 0;
        int j;
        for (j = 0; j < junkCount; j++) {
            int value = junkCards[j];
            if (value > -1) {
                junkValue ++;
                // Codes 32, 41 and 47 and up count twice toward junkValue, matching the first
                // two priority groups of reorderChars.
                if (value == 32) junkValue++;
                else if (value == 41) junkValue++;
                else if (value >= 47) junkValue++;
            }
        }
        // shrink the line height until all lines fit into the target height
        while ((junkCount - 1) * lineHeight + (int) (AppConfig.ROUND_TIME * scale) > targetHeight) {
            // At scale 2.0, with junkCount 10 and a fixed term of 100, 9 * h + 100 <= 1140 first
            // holds at h = 115, so lineHeight falls from 144 to 115.
            lineHeight--;
        }
    }

    /**
     * Moves every animalCards entry above -1 to the front in order and sets animalCount. It then
     * lowers spacingY from 72 * scale until (animalCount - 1) * spacingY plus the scaled
     * ROUND_TIME is no more than 570 * scale. The buffers are indexed up to LEVEL_STEP.
     */
    public void fitSpacingY(int group) {
        int i;
        for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
            scratch[i] = animalCards[i];
        }
        for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
            animalCards[i] = -1;
        }
        int midpoint = 0;
        // For example, -1, 9, 4 becomes 9, 4, -1 with animalCount 2.
        for (i = 0; i < AppConfig.LEVEL_STEP; i++) {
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
        int targetHeight = (int) (570 * scale);
        if (group == 0) {
            targetHeight = (int) (570 * scale);
        }
        spacingY = (int) (72 * scale);
        while ((animalCount - 1) * spacingY + (int) (AppConfig.ROUND_TIME * scale) > targetHeight) {
            spacingY--;
        }
    }

    /**
     * Keeps non-negative brightCards in order at the front, -1 after them, and records the count in
     * brightCount.
     */
    public void compactLineStarts() {
        int i;
        for (i = 0; i < AppConfig.START_LEVEL; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < AppConfig.START_LEVEL; i++) {
            scratch[i] = brightCards[i];
        }
        for (i = 0; i < AppConfig.START_LEVEL; i++) {
            brightCards[i] = -1;
        }
        int midpoint = 0;
        for (i = 0; i < AppConfig.START_LEVEL; i++) {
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
     * Compacts ribbonCards in the same way, sets ribbonCount, then fits spacingX by the same
     * shrink rule.
     */
    public void fitSpacingX(int group) {
        int i;
        for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
            scratch[i] = -1;
        }
        for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
            scratch[i] = ribbonCards[i];
        }
        for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
            ribbonCards[i] = -1;
        }
        int midpoint = 0;
        for (i = 0; i < AppConfig.LEVEL_COUNT; i++) {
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
        int targetHeight = (int) (570 * scale);
        if (group == 0) {
            targetHeight = (int) (570 * scale);
        }
        spacingX = (int) (72 * scale);
        // With ribbonCount 2 at scale 2.0 and a fixed term of 100, 144 + 100 = 244 already fits,
        // so spacingX stays 144.
        while ((ribbonCount - 1) * spacingX + (int) (AppConfig.ROUND_TIME * scale) > targetHeight) {
            spacingX--;
        }
    }

    /**
     * Counts slotIndex entries above -1 without moving them, then lowers rowHeight from 108 *
     * scale until that many rows fit within 570 * scale.
     */
    public void fitRowHeight() {
        int i;
        int slots = 0;
        for (i = 0; i < AppConfig.MAX_LEVEL; i++) {
            if (slotIndex[i] > -1) {
                slots++;
            }
        }
        int targetHeight = (int) (570 * scale);
        rowHeight = (int) (108 * scale);
        while ((slots - 1) * rowHeight + (int) (AppConfig.ROUND_TIME * scale) > targetHeight) {
            rowHeight--;
        }
    }

}
