package widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short messages: a toast, or a dialog with a title that stays until it is closed.
 */
public abstract class ToastUtil
{
	public static void showToast(Context context, String text, int duration)
	{
		// Toast needs a thread with a Looper, normally the UI thread.
		Toast.makeText(context, text, duration).show();
	}

	public static void showAlert(Context context, String title, String message)
	{
		// The OK button has a null listener, so it only closes the dialog.
		new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, null)
			.show();
	}
}
