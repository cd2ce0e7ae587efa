/*
 * Holds resource ids as public, non-final static ints: string ids written as fixed literal
 * numbers, and raw sound ids read from the app's generated R class. Because none of the fields are
 * final, any code can reassign them at run time.
 */
package app.ui2;

public abstract class StringRes
{
	/**
	 * Unlike the R.raw references below, these literals are not regenerated by the build, so each
	 * must equal the id the built resource table assigns to that string or lookups will return a
	 * different resource.
	 */
	public static int app_name = 2131689473;
	public static int action_settings = 2131689474;
	public static int app_version = 2131689475;
	public static int sound = 2131689476;
	public static int flush = 2131689477;
	public static int backup = 2131689479;
	public static int load = 2131689480;
	public static int forget = 2131689481;
	public static int help = 2131689482;
	public static int help_text = 2131689483;
	public static int next_level_item = 2131689484;
	public static int warning_next = 2131689485;
	public static int restart = 2131689486;
	public static int warning = 2131689487;
	public static int warning2 = 2131689488;
	public static int warning3 = 2131689489;
	public static int warning4 = 2131689490;
	public static int warning_restart = 2131689491;
	public static int pause = 2131689492;
	public static int backup_dialog_title = 2131689493;
	public static int backup_dialog_text = 2131689494;
	public static int load_dialog_title = 2131689495;
	public static int button_within_check = 2131689496;
	public static int button_stock = 2131689497;
	public static int button_yes = 2131689498;
	public static int button_no = 2131689499;
	public static int button_cancel_restart = 2131689500;
	public static int pause_on = 2131689502;
	public static int help1 = 2131689503;
	public static int help_back = 2131689505;
	public static int button_bonus_get = 2131689506;
	public static int total_bonus = 2131689507;
	public static int level_refresh = 2131689508;
	public static int bonus_num = 2131689509;
	public static int congratulation = 2131689510;

	/** Raw sound ids of app.ui.SoundManager's bank, loaded in this order; slot1Sound is the click. */
	public static int slot0Sound = com.weltedor.pockethoolaxd.R.raw.sound0;
	public static int slot1Sound = com.weltedor.pockethoolaxd.R.raw.sound1;
	public static int slot2Sound = com.weltedor.pockethoolaxd.R.raw.sound2;
	public static int slot3Sound = com.weltedor.pockethoolaxd.R.raw.sound3;
	public static int slot4Sound = com.weltedor.pockethoolaxd.R.raw.sound4;
	public static int slot5Sound = com.weltedor.pockethoolaxd.R.raw.sound5;
	public static int slot6Sound = com.weltedor.pockethoolaxd.R.raw.sound6;
	public static int slot7Sound = com.weltedor.pockethoolaxd.R.raw.sound7;
	public static int slot8Sound = com.weltedor.pockethoolaxd.R.raw.sound8;
	public static int slot9Sound = com.weltedor.pockethoolaxd.R.raw.sound9;
	public static int slot10Sound = com.weltedor.pockethoolaxd.R.raw.sound10;
}
