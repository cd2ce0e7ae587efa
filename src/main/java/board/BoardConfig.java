package board;

import app.ui2.GameConfig;

/** The slot machine's design size: the portrait design of the app. */
public abstract class BoardConfig
{
	/**
	 * Copied once when the class loads; a later change to GameConfig's sizes is not seen here.
	 */
	public static int width = GameConfig.baseWidth;
	public static int height = GameConfig.baseHeight;
}
