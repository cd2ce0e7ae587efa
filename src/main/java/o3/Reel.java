package o3;

import com.weltedor.pocketsmxd.SlotBoardView;

import g3.DrawCanvas;

/**
 * One cell of the slot board. A roll shows random symbols for the frames it is given, then stops
 * on a symbol 1..10 and reports to the board. A held cell is not rolled and keeps its symbol.
 */
public class Reel
{
	double scale;
	SlotBoardView board;
	int index;
	int x, y;
	int innerX, innerY;
	/**
	 * Symbols run 1..10, and draw reads symbolImages[symbol - 1], so a 0 would index out of range.
	 */
	int symbol = 1;
	int framesLeft;
	boolean rolling;
	public boolean highlighted;

	public Reel(double scale)
	{
		this.scale = scale;
	}

	public void setBoard(SlotBoardView board)
	{
		this.board = board;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void setInnerPosition(int x, int y)
	{
		innerX = x;
		innerY = y;
	}

	/** Shows a first symbol before any spin. */
	public void prepare()
	{
		symbol = randomSymbol();
		highlighted = false;
		rolling = false;
	}

	/** A new spin clears the highlight; the symbol stays until the cell is rolled. */
	public void spin()
	{
		highlighted = false;
	}

	public void roll(int frames)
	{
		framesLeft = frames;
		rolling = true;
		// The countdown runs in draw, so without this render the roll would never advance.
		board.requestRender();
	}

	int randomSymbol()
	{
		// nextInt(10) gives 0..9, so the result is 1..10.
		return board.random.nextInt(10) + 1;
	}

	public int getSymbol()
	{
		return symbol;
	}

	/** Draws the cell; while rolling, each drawn frame counts down, and the last one stops it. */
	public void draw(DrawCanvas canvas)
	{
		if (rolling) {
			symbol = randomSymbol();
			// roll(1) stops on the first drawn frame; a count of 0 or less also stops after one
			// frame, because the test is <= 0.
			framesLeft--;
			if (framesLeft <= 0) {
				rolling = false;
				// rolling is cleared before the board is told, so the board sees a stopped cell.
				board.onCellDone(this);
			} else {
				// Only a cell that is still rolling asks for the next frame; the last frame asks
				// for none.
				board.requestRender();
			}
		}
		canvas.drawBitmap(board.frameIcon, x, y);
		canvas.drawBitmap(board.symbolImages[symbol - 1], innerX, innerY);
		if (highlighted)
			canvas.drawBitmap(board.lampIcon, x, y);
	}
}
