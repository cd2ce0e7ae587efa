/*
 * Tracks a row of integer item ids together with a pixel size and an item spacing, all multiplied
 * by the scale given at construction. setLayoutMode stores a mode and recalculates size from a
 * fixed table. reset clears the items and restores the default spacing, and shrinkSpacing then
 * narrows the spacing to suit the current item count. Fields are public, so writing layoutMode
 * directly leaves size stale until updateSize runs.
 */
package app.game;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class CardLayout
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

    /**
     * The scale multiplies every size and spacing below; the field's initial 2 is always replaced
     * here.
     */
    public CardLayout(double scale)
    {
        this.scale = scale;
    }

    public int getItemCount() { return items.size(); }
    public boolean isEmpty() { return items.size() <= 0; }

    /**
     * Spacing returns to 72 * scale, for example 144 at scale 2, and selectedIndex becomes -1.
     */
    public void reset()
    {
        spacing = (int)(72 * scale);
        flipped = false;
        locked = false;
        selectedIndex = -1;
        items.clear();
    }


    /**
     * Sets size in place from the current layoutMode. Each value from 0 to 14 has its own pair,
     * and any other value, negative ones included, takes the 1020 x 1320 default. The int cast
     * truncates, so at scale 1.5 mode 0 gives 396 x 1597.
     */
    public void updateSize()
    {
        switch(layoutMode)
        {
            case 0:
            {
                size.x = (int)(264 * scale);
                size.y = (int)(1065 * scale);
                break;
            }

            case 1:
            {
                size.x = (int)(444 * scale);
                size.y = (int)(723 * scale);
                break;
            }

            case 2:
            {
                size.x = (int)(816 * scale);
                size.y = (int)(723 * scale);
                break;
            }

            case 3:
            {
                size.x = (int)(972 * scale);
                size.y = (int)(1065 * scale);
                break;
            }

            case 4:
            {
                size.x = (int)(816 * scale);
                size.y = (int)(1410 * scale);
                break;
            }

            case 5:
            {
                size.x = (int)(444 * scale);
                size.y = (int)(1410 * scale);
                break;
            }

            case 6:
            {
                size.x = (int)(1134 * scale);
                size.y = (int)(723 * scale);
                break;
            }

            case 7:
            {
                size.x = (int)(66 * scale);
                size.y = (int)(1410 * scale);
                break;
            }

            case 8:
            {
                size.x = (int)(66 * scale);
                size.y = (int)(723 * scale);
                break;
            }

            case 9:
            {
                size.x = (int)(1134 * scale);
                size.y = (int)(1410 * scale);
                break;
            }

            case 10:
            {
                size.x = (int)(12 * scale);
                size.y = (int)(1065 * scale);
                break;
            }

            case 11:
            {
                size.x = (int)(1188 * scale);
                size.y = (int)(1065 * scale);
                break;
            }

            case 12:
            {
                size.x = (int)(390 * scale);
                size.y = (int)(930 * scale);
                break;
            }

            case 13:
            {
                size.x = (int)(1020 * scale);
                size.y = (int)(930 * scale);
                break;
            }

            case 14:
            {
                size.x = (int)(390 * scale);
                size.y = (int)(1320 * scale);
                break;
            }

            default:
            {
                size.x = (int)(1020 * scale);
                size.y = (int)(1320 * scale);
                break;
            }
        }
    }

    /**
     * Fewer than two items leave spacing untouched. Otherwise spacing restarts at 72 * scale and
     * drops by one until spacing * count is below 120 * scale. At scale 2 with three items it
     * falls from 144 to 79, because 79 * 3 = 237 < 240 while 80 * 3 = 240. With at least as many
     * items as that limit, it ends at 0.
     */
    public void shrinkSpacing()
    {
        int count = items.size();
        if (count < 2) {
            return;
        }

        spacing = (int)(72 * scale);
        int offset = (int)(60 * 2 * scale);

        while(spacing * count >= offset) {
            spacing--;
        }
    }

    public void setLayoutMode(int value)
    {
        this.layoutMode = value;
        updateSize();
    }
}
