package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Drives the real app as a user would: starts the API stand-in on a free loopback port, points the
 * JVM's HTTP proxy at it, launches MainActivity from the launcher intent with its permissions granted,
 * then types, taps and waits for the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seed accounts of the API stand-in: company id, user id, password. */
    static final String[] ONE_STORE = {"1001", "kim", "1234"};
    /**
     * logIn(account) compares by identity, so only this very array gets the store pick. An equal
     * copy is treated as a one-store account.
     */
    static final String[] MULTI_STORE = {"2002", "lee", "5678"};

    protected ApiServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected App app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over one.
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Drops screens left over from the previous test before anything launches.
        resetScreens();
    }

    /** The screens are singletons: each start of the activity gets new ones. */
    protected void resetScreens() {
        try {
            // Every MainActivity field of a BaseFragment type is assumed to have a static field
            // named "instance". If one lacks it, the NoSuchFieldException fails the test as an
            // AssertionError.
            for (Field f : MainActivity.class.getDeclaredFields()) {
                if (BaseFragment.class.isAssignableFrom(f.getType())) {
                    Field instance = f.getType().getDeclaredField("instance");
                    instance.setAccessible(true);
                    // The field is static, hence the null target.
                    instance.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopServer() {
        if (controller != null) controller.pause().stop().destroy();
        // Glide keeps one instance for the process, and tearing it down keeps it from carrying
        // into the next test.
        Glide.tearDown();
        server.stop();
    }

    /** Launches the app as the launcher does, with the permissions a user grants. */
    protected void launch() {
        if (controller != null) {
            // A new start of the app: the old activity ends and its screens go with it.
            controller.pause().stop().destroy();
            resetScreens();
            // The application object outlives the activity, so it must not keep pointing at a
            // screen of the destroyed one.
            app.setCurrentFragment(null);
        }
        Application application = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so no permission request is shown.
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The launcher's intent, so the activity gets the same action and category as when started
        // from the home screen.
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        app = activity.getApp();
        // Lets the first screen's queued main-thread work run before the test looks at it.
        idle();
    }

    /** Launches the app and logs in through the login screen; a multi-store user picks a store. */
    protected void logIn(String[] account, int storeIndex) {
        launch();
        typeLogin(account);
        if (storeIndex >= 0) {
            // Requiring items tells the store list apart from other MaterialDialogs that may be
            // showing.
            waitUntil("the store list", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                    && ShadowDialog.getLatestDialog().isShowing() && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null);
            chooseItem(storeIndex);
        }
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
    }

    protected void logIn(String[] account) {
        // -1 means no store to pick.
        logIn(account, account == MULTI_STORE ? 0 : -1);
    }

    /** Types an account into the login screen and taps log in. */
    protected void typeLogin(String[] account) {
        // setText puts the text in directly, without key events. Text watchers still fire.
        type(R.id.etStoreId, account[0]);
        type(R.id.etUserId, account[1]);
        type(R.id.etUserPassword, account[2]);
        click(R.id.btLogin);
    }

    /** Opens the slide menu from home and taps one of its entries. */
    protected void openFromMenu(int entryId) {
        click(R.id.btMenu);
        waitUntil("the menu", () -> app.getCurrentFragment() instanceof FragmentSlide);
        click(entryId);
    }

    /** Opens a screen from the menu shown; close, back and a rightward swipe each lead back, a leftward swipe stays. */
    protected void assertLeavesForTheMenu(int entryId) {
        // The first tap opens the screen from the menu. Each later tap reopens it after the
        // previous way back.
        click(entryId);
        BaseFragment screen = app.getCurrentFragment();
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(entryId);
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(entryId);
        swipe(-600);
        // The same instance is expected, so a leftward swipe must not replace the screen.
        assertEquals(screen, app.getCurrentFragment());
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    /** Runs the main thread's queue and lets a little (fake) time pass for animations. */
    protected void idle() {
        // Main-thread time is fake under Robolectric: 400 ms of it passes at once, and every task
        // due within it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Lets the main thread and the app's network threads run until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // Real time, 20 s, because the network threads run for real. Each pass gives the main
        // thread fake time and then sleeps 20 ms of real time so a reply can arrive.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            // Checked after idle so the work a reply posted has already run.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A view of the screen now shown. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        View v = app.getCurrentFragment().getView().findViewById(id);
        // Failing here names the missing id rather than leaving a NullPointerException for later.
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id) + " on " + app.getCurrentFragment());
        return (T) v;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        // idle afterwards so the work the click posted has run before the next step.
        view(id).performClick();
        idle();
    }

    protected void back() {
        // The activity's own back handling, as for the back key.
        activity.onBackPressed();
        idle();
    }

    /** A fling across a plain label of the screen now shown (no control or list under it): rightward when dx > 0. */
    protected void swipe(float dx) {
        View root = app.getCurrentFragment().getView();
        View label = plainLabel(root, root);
        if (label == null) fail("nothing to swipe on");
        android.graphics.Rect r = new android.graphics.Rect();
        label.getDrawingRect(r);
        ((android.view.ViewGroup) root).offsetDescendantRectToMyCoords(label, r);
        float x = r.centerX(), y = r.centerY();
        // Down, a half-way move and up, 10 ms apart: a 600 px swipe over 20 ms.
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /**
     * Depth first, returns the first visible TextView that has a size. Clickable views, scroll
     * views and lists, and everything below them, are skipped because they would take the touch
     * themselves. The root is exempt from the clickable test.
     */
    private static View plainLabel(View v, View root) {
        if (v.getVisibility() != View.VISIBLE || (v != root && (v.isClickable() || v.isLongClickable()))
                || v instanceof android.widget.ScrollView || v instanceof RecyclerView) return null;
        // A view with no size has not been laid out and could not be hit.
        if (v instanceof TextView && v.getWidth() > 0 && v.getHeight() > 0) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = plainLabel(((android.view.ViewGroup) v).getChildAt(i), root);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the entry at that position of the list dialog now shown. */
    protected void chooseItem(int index) {
        RecyclerView list = dialog().getRecyclerView();
        // Lets the dialog's list lay out its rows before one is looked up.
        idle();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
    }

    protected void clickPositive() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** The rows a list shows now. */
    protected int rows(int recyclerId) {
        RecyclerView list = view(recyclerId);
        // A list that has no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The sum of the figures a column of a list shows. */
    protected double columnSum(int recyclerId, int viewId) {
        double sum = 0;
        // Each row is bound fresh through rowText, so rows off screen count too.
        for (int i = 0; i < rows(recyclerId); i++) sum += amount(rowText(recyclerId, i, viewId));
        return sum;
    }

    /** A figure as the screens show it, as a number: "1,234.50" is 1234.5. */
    protected static double amount(String text) {
        // Only commas are stripped. A currency sign or a percent sign would throw
        // NumberFormatException.
        return Double.parseDouble(text.replace(",", ""));
    }

    /** Opens a date field's calendar, picks the day and presses done, as a user would. */
    protected void pickDay(int fieldId, LocalDate date) {
        click(fieldId);
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CalendarDatePickerDialogFragment).reduce((a, b) -> b).get();
        // The picker's months are zero-based: March is passed as 2.
        picker.onDayOfMonthSelected(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getView().findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    /** Taps a row of a list, scrolled into view first. */
    protected void tapRow(int recyclerId, int position) {
        RecyclerView list = view(recyclerId);
        // A row off screen has no holder until it is scrolled in.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) fail("row " + position + " is not shown");
        holder.itemView.performClick();
        idle();
    }

    /** The text of a view in a row of a list, as the list's adapter shows that row. */
    @SuppressWarnings("unchecked")
    protected String rowText(int recyclerId, int position, int viewId) {
        RecyclerView list = view(recyclerId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // A holder made and bound outside the list, so any position can be read without scrolling
        // and without touching the list's own holders.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(viewId)).getText().toString();
    }
}
