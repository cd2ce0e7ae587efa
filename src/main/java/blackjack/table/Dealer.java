package blackjack.table;

import android.os.Handler;
import android.os.Message;

import com.weltedor.pocketblackjackxd.BlackjackView;

/**
 * The step timer of the table: it runs the table's next step after a delay. Only the last
 * scheduled step runs, like app.ui.GameTimerHandler.
 */
public class Dealer extends Handler
{
	BlackjackView view;

	public Dealer(BlackjackView view)
	{
		this.view = view;
	}

	public void schedule(int action, long delayMillis)
	{
		// Only one step waits at a time: a new schedule replaces the old one.
		removeMessages(0);
		sendMessageDelayed(obtainMessage(0, action, 0), delayMillis);
	}

	@Override
	public void handleMessage(Message msg)
	{
		// A step dispatched here may schedule the next one, and that one stays.
		removeMessages(0);
		view.game.dispatchAction(msg.arg1);
	}
}
