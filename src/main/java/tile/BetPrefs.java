package tile;

import app.ui2.GameConfig;

/** The slot machine's own file (the bet level) and the size of its panels and popups. */
public abstract class BetPrefs
{
	/**
	 * The bet level is saved under this name, so renaming it loses the saved level.
	 */
	public static String prefsName = "SLOT_BET";
	public static int panelWidth = GameConfig.baseWidth;
	public static int panelHeight = GameConfig.baseHeight;
}
