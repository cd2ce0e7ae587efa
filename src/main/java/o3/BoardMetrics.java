package o3;

import app.ui2.GameConfig;

/** The reel board's design width: the full portrait width. */
public abstract class BoardMetrics
{
	/**
	 * Set once when the class loads; a later change to GameConfig.baseWidth does not reach it.
	 */
	public static int width = GameConfig.baseWidth;
}
