/*
 * Delivers an int to the GameView's game after a delay; each scheduleCall overwrites the single
 * stored value, so the first message to fire sends the latest value and removes the rest.
 */
package app.ui2;

import android.os.Handler;
import android.os.Message;

import com.weltedor.pockethoolaxd.GameView;

public class DelayedCallHandler extends Handler 
{
	public int pendingValue;
	public GameView callback;
	
	public DelayedCallHandler(GameView theCallback){
		super();
		callback = theCallback;
	}
	
	public void scheduleCall(int value, long delay){
		pendingValue = value;
		sendMessageDelayed(obtainMessage(0), delay);
	}

	@Override
	public void handleMessage(Message message){
		removeMessages(0);
		callback.game.onDelayedCall(pendingValue);
	}
}
