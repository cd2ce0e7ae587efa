/*
 * Pins down that SignInOptions equality ignores its constructor arguments: an instance built from
 * other values must equal DEFAULT and share its hash code, while a plain string stays unequal.
 */
package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SignInOptionsTest {

    @Test
    public void optionsAreEqualAndHashAlikeWhateverTheirArguments() {
        SignInOptions other = new SignInOptions(true, true, "example.org", true, "account",
                "client", true, 1L, 2L, null);
        assertEquals(SignInOptions.DEFAULT, other);
        assertEquals(SignInOptions.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(SignInOptions.DEFAULT, "options");
    }
}
