/*
 * Has the same structure as CardLayout but its own size table: a list of item ids, a mode-driven
 * pixel size and a spacing, all multiplied by the construction scale. setLayoutMode stores the
 * mode and recalculates size. reset clears the items and restores spacing to 72 * scale, and
 * shrinkSpacing fits the spacing to the item count.
 */
package app.game;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class PileLayout
{
    double scale = 2;
    public Point size = new Point();
    public Rect bounds = new Rect();
    public ArrayList<Integer> items = new ArrayList<Integer>();
    public int layoutMode;
    public int spacing;
    public boolean flipped;
    public boolean locked;
    public int selectedIndex;

    public PileLayout(double scale)
    {
        this.scale = scale;
    }

    public int getItemCount() { return items.size(); }
    public boolean isEmpty() { return items.size() <= 0; }

    public void reset()
    {
        spacing = (int)(72 * scale);
        flipped = false;
        locked = false;
        selectedIndex = -1;
        items.clear();
    }

    /**
     * Modes 0 to 10 each have their own pair, modes 11 to 14 share 1596 x 384, and any other value
     * takes the 1110 x 810 default. At scale 1.5, mode 1 gives 1440 x 90, and the int cast drops
     * any fraction.
     */
    public void updateSize()
    {
        switch(layoutMode)
        {
            case 0:
            {
                size.x =(int)( 816 * scale);
                size.y = (int)(384 * scale);
                break;
            }

            case 1:
            {
                size.x = (int)(960 * scale);
                size.y = (int)(60 * scale);
                break;
            }

            case 2:
            {
                size.x = (int)(1260 * scale);
                size.y = (int)(60 * scale);
                break;
            }

            case 3:
            {
                size.x = (int)(1404 * scale);
                size.y = (int)(384 * scale);
                break;
            }

            case 4:
            {
                size.x = (int)(1260 * scale);
                size.y = (int)(714 * scale);
                break;
            }

            case 5:
            {
                size.x = (int)(960 * scale);
                size.y = (int)(714 * scale);
                break;
            }

            case 6:
            {
                size.x = (int)(1500 * scale);
                size.y = (int)(714 * scale);
                break;
            }

            case 7:
            {
                size.x = (int)(702 * scale);
                size.y = (int)(714 * scale);
                break;
            }

            case 8:
            {
                size.x = (int)(702 * scale);
                size.y = (int)(60 * scale);
                break;
            }

            case 9:
            {
                size.x = (int)(1500 * scale);
                size.y = (int)(60 * scale);
                break;
            }

            case 10:
            {
                size.x = (int)(618 * scale);
                size.y = (int)(384 * scale);
                break;
            }

            case 11:
            case 12:
            case 13:
            case 14:
            {
                size.x = (int)(1596 * scale);
                size.y = (int)(384 * scale);
                break;
            }

            default:
            {
                size.x = (int)(1110 * scale);
                size.y = (int)(810 * scale);
                break;
            }
        }
    }

    /**
     * With two or more items, spacing restarts at 72 * scale and shrinks by one until spacing *
     * count falls below 120 * scale. At scale 1, two items settle on 59 (118 < 120) and four on 29
     * (116 < 120). Zero or one item leaves spacing as it was.
     */
    public void shrinkSpacing()
    {
        int count = items.size();
        if (count < 2) {
            return;
        }

        spacing = (int)(72 * scale);
        int offset =(int)( 60 * 2 * scale);

        while(spacing * count >= offset) {
            spacing--;
        }
    }

    /**
     * Writing layoutMode directly skips updateSize and leaves size stale; this setter keeps the
     * two in step.
     */
    public void setLayoutMode(int value)
    {
        this.layoutMode = value;
        updateSize();
    }
}
