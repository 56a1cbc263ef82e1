/*
 * Launches the app from its launcher intent and expects the login screen first, with its version
 * label and the login button's Korean text.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The app launched as Android launches it. */
public class AppLaunchTest extends AppTestBase {
    @Test
    public void launchShowsTheLoginScreenInKorean() {
        launch();
        assertTrue(app.getCurrentFragment() instanceof FragmentLogin);
        assertEquals("ver 1.0", text(R.id.verTxt));
        assertEquals("로그인", text(R.id.btLogin));
    }
}
