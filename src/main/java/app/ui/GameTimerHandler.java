/*
 * Posts one delayed message that calls onTimer on the held view's game with the stored number. Two
 * launchTimer calls before it fires give a single callback carrying the later number.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.weltedor.pocketbundlexd.GameView;

public class GameTimerHandler extends Handler {
	public GameView game = null;
	public int number;
	public GameTimerHandler(GameView context){
		game = context;
	}
	
	public void launchTimer(int arg, long delay){
		this.number = arg;
		Message msg = this.obtainMessage(0);
		this.sendMessageDelayed(msg, delay);
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.removeMessages(0);		
		
		game.game.onTimer(this.number);
	}
}
