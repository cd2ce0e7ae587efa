package tile;

/** Which of the eight paylines (three rows, three columns, two diagonals) are lit on the board. */
public class TileDisplay
{
	/**
	 * Indices 0..7, one per payline; clear sets them all back to false.
	 */
	public boolean[] lit = new boolean[8];

	public void clear()
	{
		for (int i = 0; i < lit.length; i++)
			lit[i] = false;
	}
}
