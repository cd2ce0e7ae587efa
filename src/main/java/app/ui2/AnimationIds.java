package app.ui2;

import com.weltedor.pockethoolaxd.R;

/**
 * Animation resource ids, set once in the static block below from the built resources.
 */
public abstract class AnimationIds
{
	/** The activity transition pair used whenever one screen opens another. */
	public static int enter;
	/**
	 * The exit half of the enter and exit pair.
	 */
	public static int exit;
	public static int help_in;
	public static int level_in;
	public static int menu_out;
	public static int FADE_IN;
	public static int FADE_OUT;
	public static int SHOW_PANEL;
	public static int HIDE_PANEL;
	public static int SHOW_MENU;
	public static int HIDE_MENU;
	public static int spinPanelIn;
	public static int spinPanelOut;
	/** Runs once on the splash; the menu opens when it ends. */
	public static int splash_intro;

    /**
     * Runs once, on the first use of the class; the fields are plain ints, so readers get the
     * resource ids at run time.
     */
    static
    {
        enter = R.anim.enter;
        exit = R.anim.exit;
        help_in = R.anim.help_in;
        level_in = R.anim.level_in;
        menu_out = R.anim.menu_out;
        FADE_IN = R.anim.fade_in;
        FADE_OUT = R.anim.fade_out;
        SHOW_PANEL = R.anim.show_panel;
        HIDE_PANEL = R.anim.hide_panel;
        SHOW_MENU = R.anim.show_menu;
        HIDE_MENU = R.anim.hide_menu;
        spinPanelIn = R.anim.spin_panel_in;
        spinPanelOut = R.anim.spin_panel_out;
        splash_intro = R.anim.splash_intro;
    }
}
