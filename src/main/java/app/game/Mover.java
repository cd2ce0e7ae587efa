/*
 * Moves a point along a straight line at a fixed speed, one step per advance call. start records
 * the path plus caller data (sourceId, kind, level, repeat) and turns the speed into per-axis
 * steps. advance then adds the steps and clamps each axis at its end, and moving turns false once
 * both axes arrive. start leaves idle and index alone; only reset sets them.
 */
package app.game;

public class Mover
{
    public boolean moving = false;
    public boolean idle = true;
    public int index = -1;

    public int sourceId;
    public int kind;
    public int level;
    public boolean repeat;
    public double speed;
    public double currentX;
    public double currentY;
    public double stepX;
    public double stepY;
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    public boolean isStopped() { return !moving; }

    public void advance()
    {
        if (!moving) {
            return;
        }

        currentX += stepX;
        currentY += stepY;

        boolean xReached;

        // The last step can overshoot an axis, and it is snapped back to its end. A zero step
        // counts as moving forward and is reached at once, because start and end already match on
        // that axis.
        if (stepX >= 0)
        {
            xReached = (currentX >= endX);
            if (xReached) {
                currentX = endX;
            }
        }
        else
        {
            xReached = (currentX <= endX);
            if (xReached) {
                currentX = endX;
            }
        }

        boolean yReached;

        if (stepY >= 0)
        {
            yReached = (currentY >= endY);
            if (yReached) {
                currentY = endY;
            }
        }
        else
        {
            yReached = (currentY <= endY);
            if (yReached) {
                currentY = endY;
            }
        }

        if (xReached && yReached) {
            moving = false;
        }
    }

    public void reset()
    {
        idle = true;
        moving = false;
        index = -1;
    }

    /**
     * Each step is the direction scaled by speed / distance. From (0, 0) to (30, 40) at speed 10
     * the distance is 50, so each step is (6, 8) and five advance calls reach the end.
     */
    public void start(int speed, int startX, int startY, int endX, int endY, int sourceId, int kind, int level, boolean repeat)
    {
        this.sourceId = sourceId;
        this.kind = kind;
        this.level = level;
        this.repeat = repeat;
        this.speed = speed;
        this.startX = startX;
        this.startY = startY;
        this.currentX = startX;
        this.currentY = startY;
        this.endX = endX;
        this.endY = endY;

        int deltaX = endX - startX;
        int deltaY = endY - startY;
        double distance = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));

        if (distance == 0)
        {
            // Start and end coincide: no step, the next advance() lands on the end
            stepX = 0;
            stepY = 0;
        }
        else
        {
            stepX = this.speed * deltaX / distance;
            stepY = this.speed * deltaY / distance;
        }
        moving = true;
    }
}
