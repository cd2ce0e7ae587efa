/*
 * Posts one delayed message that calls logic.handleAction on the held GameView3 with the stored
 * number. When several calls are queued, the first to come due runs with the latest number and
 * drops the rest.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.weltedor.pocketbundlexd.GameView3;

public class MenuTimerHandler extends Handler {
	public GameView3 menu = null;
	public int number;
	public MenuTimerHandler(GameView3 context){
		menu = context;
	}
	
	public void launchTimer(int arg, long delay){
		this.number = arg;
		Message msg = this.obtainMessage(0);
		this.sendMessageDelayed(msg, delay);
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.removeMessages(0);		
		
		menu.logic.handleAction(this.number);
	}
}
