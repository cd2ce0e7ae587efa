package app.style;

import com.weltedor.pockethoolaxd.R;

/**
 * Style resource ids for window animations, set once in the static block below.
 */
public abstract class AnimationStyles
{
	/** The popup windows' show and hide animation. */
	public static int POPUP_ANIM;

    /**
     * Runs once, on the first use of the class.
     */
    static
    {
        POPUP_ANIM = R.style.PopupAnimation;
    }
}
