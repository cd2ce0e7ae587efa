/*
 * Steps a Mover with advance() until its moving flag clears and checks where it ends, then fills a
 * PileLayout and checks the spacing and width it settles on.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutMotionTest {

    @Test
    public void moverReachesItsTargetWithoutOvershoot() {
        Mover mover = new Mover();
        mover.start(10, 0, 0, 30, 40, 0, 0, 0, false);
        int steps = 0;
        // The cap of 100 advances makes a mover that never stops fail the step count instead of
        // hanging the test.
        while (mover.moving && steps < 100) {
            mover.advance();
            steps++;
        }
        assertEquals(5, steps);
        // A delta of 0 demands the exact target, so an overshoot on the last step fails here.
        assertEquals(30, mover.currentX, 0);
        assertEquals(40, mover.currentY, 0);
        assertTrue(mover.isStopped());
    }

    @Test
    public void moverWithNoDistanceStopsOnTheNextStep() {
        Mover mover = new Mover();
        mover.start(10, 7, 7, 7, 7, 0, 0, 0, false);
        // With no distance to cover, a single advance must clear the moving flag.
        mover.advance();
        assertFalse(mover.moving);
    }

    @Test
    public void pileSpacingShrinksUntilItsItemsFit() {
        PileLayout pile = new PileLayout(2);
        pile.reset();
        pile.items.add(1);
        pile.items.add(2);
        pile.items.add(3);
        pile.shrinkSpacing();
        assertEquals(79, pile.spacing);
        pile.setLayoutMode(12);
        assertEquals(3192, pile.size.x);
    }
}
