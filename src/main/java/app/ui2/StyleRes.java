/*
 * Holds one style resource id, assigned its literal value when the class loads.
 */
package app.ui2;

public abstract class StyleRes
{
	public static int style_7f10001c;
	
    static
    {
        style_7f10001c = 2131755036;
    }
}
