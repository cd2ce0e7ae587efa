package game;

/**
 * Moves a point in a straight line at constant speed toward a target, one step per call.
 */
public class MovingSprite
{
	public int targetX;
	public int targetY;
	public boolean ready;
	public int id;
	public double x;
	public double y;
	public double dx;
	public double dy;
	public int startFrame;
	public int endFrame;
	public int startY;
	public int duration;
	public double speed;
	public int startX;
	public boolean active;
	public boolean looping;

	public MovingSprite()
	{
		active = false;
		ready = true;
		id = -1;
		startX = 0;
		startY = 0;
		targetX = 0;
		targetY = 0;
		speed = 0.0;
		x = 0.0;
		y = 0.0;
		dx = 0.0;
		dy = 0.0;		
	}
	
	public boolean isIdle()
	{
		return !active;
	}

	public void step()
	{
		if(!active)
			return;

		boolean xDone = false;
		boolean yDone = false;

		x += dx;
		y += dy;

		// The test follows the sign of the step, so overshooting snaps to the target. An axis with
		// no motion counts as done on the first step.
		if(dx >= 0.0)
		{
			if(x >= targetX)
			{
				x = targetX;
				xDone = true;
			}
		}
		else
		{
			if(x <= targetX)
			{
				x = targetX;
				xDone = true;
			}
		}

		if(dy >= 0.0)
		{
			if(y >= targetY)
			{
				y = targetY;
				yDone = true;
			}
		}
		else
		{
			if(y <= targetY)
			{
				y = targetY;
				yDone = true;
			}
		}

		// If we've reached our destination we need to change this 
		// sprite to idle.	
		if(xDone && yDone)
		{
			// Stopping needs both axes done; a finished axis stays clamped while the other moves.
			active = false;
		}
	}
	
	public void reset()
	{
		active = false;
		ready = true;
		id = -1;
		startX = 0;
		startY = 0;
		targetX = 0;
		targetY = 0;
		speed = 0.0;
		x = 0.0;
		y = 0.0;
		dx = 0.0;
		dy = 0.0;
	}
	
	public void setId(int tableId)
	{
		id = tableId;
	}
	
	public void start(int velocity, int xSource, int ySource, int destX, int destY, int time, int beginFrame, int finalFrame, boolean repeat)
	{
		duration = time;
		startFrame = beginFrame;
		endFrame = finalFrame;
		looping = repeat;

		speed = (double)velocity;

		startX = xSource;
		startY = ySource;
		x = (double)xSource;
		y = (double)ySource;
		targetX = destX;
		targetY = destY;

		// The step per frame is a unit vector times speed. For (0,0) to (30,40) at speed 5:
		// distance 50, dx 3, dy 4.
		int xd = destX - xSource;
		int yd = destY - ySource;
		// We need to compute dx, dy based on the distance and the speed... A sprite started on its
		// target gets no step and stops on its first move.
		double distToTravel = Math.max(1.0, Math.sqrt((double)(xd*xd + yd*yd)));
		dx = speed * (double)xd / distToTravel;
		dy = speed * (double)yd / distToTravel;
		// Mark the thing active
		active = true;
	}
}
