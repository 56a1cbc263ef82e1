package com.norretix.upcloud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command (see README): the API stand-in and the app under Robolectric, launched as
 * Android launches it, then prints what the screen shows. Not a test: it asserts nothing, and
 * `mvn test` leaves it out (its name matches no test pattern).
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        System.out.println("API stand-in on 127.0.0.1:" + server.port());
        launch();
        System.out.println("Screen: " + app.getCurrentFragment().getClass().getSimpleName());
        print(app.getCurrentFragment().getView(), "  ");
    }

    private void print(View view, String indent) {
        // Returning here skips a hidden view and everything under it, so only what a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Checked before TextView because an EditText is one. It prints the hint and the typed
        // text, even when that text is empty.
        if (view instanceof EditText) {
            System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output is a flat list in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
