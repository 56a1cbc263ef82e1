package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norretix.upcloud.utils.TextFormatter;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Log in, the home dashboard, the slide menu, store switch, language, log out and exit. */
public class LoginHomeMenuTest extends AppTestBase {

    @Test
    public void oneStoreAccountLandsOnHomeAndSavesItsToken() {
        // With a single-store account, login goes straight to home with no store list, and the
        // store name comes from that one store.
        logIn(ONE_STORE);
        assertEquals("강남점", text(R.id.txtStoreName));
        // The token is saved by a separate asynchronous call, so the test polls for it instead of
        // checking right after login.
        waitUntil("the token", () -> server.requests().contains("SaveToken {id=kim}"));
    }

    @Test
    public void multiStoreAccountPicksAStore() {
        // The second argument is the index chosen in the store list: index 1 gives "Harbor", whose
        // store code becomes B02.
        logIn(MULTI_STORE, 1);
        assertEquals("Harbor", text(R.id.txtStoreName));
        assertEquals("B02", app.getStoreCode());
    }

    @Test
    public void loginIsRefusedWithAMessage() {
        launch();
        // Each row blanks one of company, user and password in turn, and messages[i] is the toast
        // expected for row i.
        String[][] empty = {{"", "kim", "1234"}, {"1001", "", "1234"}, {"1001", "kim", ""}};
        int[] messages = {R.string.loginInfo1, R.string.loginInfo2, R.string.loginInfo3};
        for (int i = 0; i < empty.length; i++) {
            typeLogin(empty[i]);
            assertEquals(activity.getString(messages[i]), lastToast());
        }
        // None of the three blank attempts reached the server, so these checks run before any
        // request is sent.
        assertTrue(server.requests().isEmpty());

        // A wrong password is refused by the server; the app shows loginInfo4 and empties the
        // password field.
        typeLogin(new String[] {"1001", "kim", "0000"});
        waitUntil("the refusal", () -> activity.getString(R.string.loginInfo4).equals(lastToast()));
        assertEquals("", text(R.id.etUserPassword));

        // For an unknown company the server's own text appears as the toast, and the screen stays
        // on login.
        typeLogin(new String[] {"9999", "kim", "1234"});
        waitUntil("the server's message", () -> "Unknown company: 9999".equals(lastToast()));
        assertTrue(app.getCurrentFragment() instanceof FragmentLogin);
    }

    @Test
    public void autoLoginLogsInOnTheNextStart() throws Exception {
        launch();
        ((CheckBox) view(R.id.checkAutoLogin)).setChecked(true);
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);

        // A second launch re-creates the activity; with the saved auto-login flag it logs in again
        // without typing.
        launch();
        waitUntil("the automatic login", () -> app.getCurrentFragment() instanceof FragmentHome);
        assertEquals("강남점", text(R.id.txtStoreName));
    }

    @Test
    public void autoLoginTurnedOffIsKept() {
        // Leaves auto-login on and the login screen showing; unticking the box before the next
        // login must be stored and must override the earlier setting.
        backOutOfTheAutoLogin();
        ((CheckBox) view(R.id.checkAutoLogin)).setChecked(false);
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);

        launch();
        // After the relaunch nothing is filled in and no automatic login happens.
        assertEquals("", text(R.id.etStoreId));
        assertTrue(app.getCurrentFragment() instanceof FragmentLogin);
    }

    @Test
    public void anotherAccountAfterAnAutoLoginIsTheSessionsAndTheSavedOne() {
        // The session's account is now the one-store account, and the relaunch shows it is also
        // the one saved for auto-login, replacing the three-store account.
        backOutOfTheAutoLogin();
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
        assertEquals("1001", app.getCompanyId());
        waitUntil("kim's token", () -> server.requests().contains("SaveToken {id=kim}"));

        launch();
        waitUntil("the automatic login", () -> app.getCurrentFragment() instanceof FragmentHome);
        assertEquals("강남점", text(R.id.txtStoreName));
    }

    /** Auto-login is on for a three-store account; at the next start the user backs out of its store list. */
    private void backOutOfTheAutoLogin() {
        // The first launch ticks auto-login and logs in through store 0; the second launch starts
        // the automatic login, which stops at the store list.
        launch();
        ((CheckBox) view(R.id.checkAutoLogin)).setChecked(true);
        typeLogin(MULTI_STORE);
        // The list is filled only after the server replies, so the wait also needs the dialog to
        // be showing with its items loaded.
        waitUntil("the store list", () -> dialog() != null && dialog().isShowing() && dialog().getItems() != null);
        chooseItem(0);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);

        launch();
        waitUntil("the store list", () -> dialog() != null && dialog().isShowing() && dialog().getItems() != null);
        // Backing out of the store dialog abandons the automatic login and returns to the login
        // screen.
        dialog().onBackPressed();
        idle();
        assertTrue(app.getCurrentFragment() instanceof FragmentLogin);
    }

    @Test
    public void recreatedWindowHoldsEachScreenOnce() {
        logIn(ONE_STORE);
        // recreate() destroys and rebuilds the activity, so the field must be re-read from the
        // controller; otherwise later helpers would act on the destroyed window.
        controller.recreate();
        activity = controller.get();
        idle();
        List<Fragment> screens = activity.getSupportFragmentManager().getFragments();
        // The number of distinct classes equals the number of fragments only if no screen class
        // was added twice during the restore.
        assertEquals(screens.size(), screens.stream().map(Object::getClass).distinct().count());
        assertEquals(1, screens.stream().filter(Fragment::isVisible).count());

        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
        // screens holds the fragments that exist right after the recreation. The only visible one
        // after logging in must be the instance FragmentHome.getInstance() returns, so home reuses
        // that instance instead of adding another.
        assertEquals(Arrays.asList(FragmentHome.getInstance()), screens.stream().filter(Fragment::isVisible).collect(Collectors.toList()));
    }

    @Test
    public void homeShowsTheStoresFiguresAndOpensTheMenu() throws Exception {
        logIn(ONE_STORE);
        // Expected figures for company 1001, store S001, read directly from the server.
        Map<String, Object> data = mainSummary("1001", "S001");
        waitUntil("the figures", () -> money(data, "PAY").equals(text(R.id.txtTotalAmount)));
        assertEquals(money(data, "MAMT"), text(R.id.txtTotalSaleMonth));
        assertEquals(money(data, "DAMT"), text(R.id.txtTotalSaleDay));
        // The day count is shown as the raw number followed by the countUnit string.
        assertEquals(data.get("DCNT") + activity.getString(R.string.countUnit), text(R.id.txtTotalCountDay));
        assertEquals(money(data, "PAY_CASH1"), text(R.id.txtCashAmount));
        assertEquals(money(data, "PAY_CASH2"), text(R.id.txtCash2Amount));
        assertEquals(money(data, "PAY_CARD"), text(R.id.txtCardAmount));
        assertEquals(money(data, "PAY_ETC"), text(R.id.txtEtcAmount));
        assertEquals(String.valueOf(data.get("PCNT")), text(R.id.txtTotalCount));
        // Adds the four payment kinds: they must sum to PAY within 0.001. DAMT must also be above
        // zero, so a field left at zero cannot match by chance.
        double split = 0;
        for (String key : new String[] {"PAY_CASH1", "PAY_CASH2", "PAY_CARD", "PAY_ETC"}) split += ((Number) data.get(key)).doubleValue();
        assertEquals(((Number) data.get("PAY")).doubleValue(), split, 0.001);
        assertTrue(((Number) data.get("DAMT")).doubleValue() > 0);

        // Counts MainSummary calls before the refresh; the reload is confirmed once that count
        // grows.
        long before = server.requests().stream().filter(r -> r.startsWith("MainSummary")).count();
        click(R.id.btRefresh);
        waitUntil("the reload", () -> server.requests().stream().filter(r -> r.startsWith("MainSummary")).count() > before);

        // The menu button and a rightward swipe of 600 both open the slide menu, and back closes
        // it again.
        click(R.id.btMenu);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        back();
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void menuSwitchesTheStoreOpensEachScreenAndGoesHome() throws Exception {
        // Store 0 of the three-store account is "Downtown"; in the menu's store list, item 2
        // switches to "Airport".
        logIn(MULTI_STORE, 0);
        click(R.id.btMenu);
        assertEquals("Downtown", text(R.id.txtStoreName));
        click(R.id.txtStoreName);
        chooseItem(2);
        assertEquals("Airport", text(R.id.txtStoreName));

        // entries[i] opens screens[i]; both password buttons lead to FragmentChangePassword, so
        // the class alone cannot tell them apart.
        int[] entries = {R.id.btTableState, R.id.btSaleDay, R.id.btSaleMonth, R.id.btSaleDayOfWeek, R.id.btSaleTime,
                R.id.btSaleReceipt, R.id.btSaleItems, R.id.btSaleItemRank, R.id.btOrderCancelList, R.id.btSalesPayCash,
                R.id.btSalesPayCard, R.id.btSalesRefund, R.id.btIv, R.id.btSaleSummary, R.id.btAddItem, R.id.btPrinter,
                R.id.btAdminPassword, R.id.btRefundPassword, R.id.btBarcode, R.id.btServiceCenter};
        Class<?>[] screens = {FragmentTableState.class, FragmentSaleDay.class, FragmentSaleMonth.class, FragmentSaleWeek.class,
                FragmentSaleTime.class, FragmentSaleReceipt.class, FragmentSaleItem.class, FragmentSaleItemRank.class,
                FragmentOrderCancel.class, FragmentSalesPayCash.class, FragmentSalesPayCard.class, FragmentSalesRefund.class,
                FragmentIv.class, FragmentSaleSummary.class, FragmentItemList.class, FragmentPrinter.class,
                FragmentChangePassword.class, FragmentChangePassword.class, FragmentBarcode.class, FragmentServiceCenter.class};
        for (int i = 0; i < entries.length; i++) {
            click(entries[i]);
            assertEquals(screens[i], app.getCurrentFragment().getClass());
            // Back from every screen returns to the menu, not to home.
            back();
            assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        }

        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentHome);
        // After the switch, home must show Airport's figures (company 2002, store B03), not
        // Downtown's.
        Map<String, Object> airport = mainSummary("2002", "B03");
        waitUntil("Airport's figures", () -> money(airport, "MAMT").equals(text(R.id.txtTotalSaleMonth)));
        assertEquals("Airport", text(R.id.txtStoreName));

        // From the menu, both back and a leftward swipe of 600 return to home.
        click(R.id.btMenu);
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentHome);
        click(R.id.btMenu);
        swipe(-600);
        assertTrue(app.getCurrentFragment() instanceof FragmentHome);
    }

    @Test
    public void languageRelabelsTheOpenScreensAndIsKept() throws Exception {
        logIn(ONE_STORE);
        click(R.id.btMenu);
        // labels[n] holds the expected texts after choosing item n in the language list. The order
        // 1, 2, 0 makes every pick change the language and ends on item 0.
        String[][] labels = {{"테이블 현황", "이번 달 매출"}, {"Table status", "This month's sales"}, {"テーブル状況", "今月の売上"}};
        for (int language : new int[] {1, 2, 0}) {
            click(R.id.btLanguage);
            chooseItem(language);
            clickPositive();
            // The menu entry's caption is the second child of the btTableState group; the home
            // screen's label is checked too, although home is not the current screen.
            assertEquals(labels[language][0], ((TextView) ((ViewGroup) view(R.id.btTableState)).getChildAt(1)).getText().toString());
            assertEquals(labels[language][1], ((TextView) FragmentHome.getInstance().getView().findViewById(R.id.txtMonthSale)).getText().toString());
        }

        click(R.id.btLanguage);
        chooseItem(1);
        clickPositive();
        // After choosing item 1 and relaunching, the login button is still in English, so the
        // choice was stored.
        launch();
        assertEquals("Log in", text(R.id.btLogin));
    }

    @Test
    public void logOutClearsTheSessionAndTheToken() {
        // Auto-login is switched on first, so the test can show that log out turns it off again.
        launch();
        ((CheckBox) view(R.id.checkAutoLogin)).setChecked(true);
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
        click(R.id.btMenu);
        click(R.id.btLogOut);
        waitUntil("the login screen", () -> app.getCurrentFragment() instanceof FragmentLogin);
        // The concatenation is empty only if all three login fields are empty.
        assertEquals("", text(R.id.etStoreId) + text(R.id.etUserId) + text(R.id.etUserPassword));
        // The default passed is true, so this passes only if false was explicitly stored.
        assertFalse(app.prefs.getBoolean("autoLogin", true));
        // Log out sends SaveToken with an empty token for the user.
        assertTrue(server.requests().contains("SaveToken {id=kim, token=}"));
        assertEquals(null, app.getCompanyId());
    }

    @Test
    public void backTwiceExitsFromLoginAndHome() {
        // The first back only shows exitInfo and keeps the activity; a second back finishes it.
        launch();
        back();
        assertEquals(activity.getString(R.string.exitInfo), lastToast());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());

        logIn(ONE_STORE);
        // Resets the stored time of the last back press; without this, the press made on the login
        // screen could count as the first press here and close the app at once.
        app.backPressedAt = 0;
        back();
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    /**
     * Formats a server value the same way the screen does, with the app's currency digits, so
     * comparisons can be exact string matches.
     */
    private String money(Map<String, Object> data, String key) {
        return TextFormatter.getCurrencyText(((Number) data.get(key)).doubleValue(), app.getCurrencyDigits());
    }

    /** The stand-in's MainSummary for a store, asked directly. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> mainSummary(String company, String store) throws Exception {
        // Posts storeCode as a form body with a CompanyID header; Jackson parses the JSON reply
        // into a Map, and the figures under "Data" come back as Number subclasses, hence the casts
        // to Number in callers.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/Mobile/MainSummary").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("CompanyID", company);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // try-with-resources closes the request body before getInputStream reads the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(("storeCode=" + store).getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> reply = new ObjectMapper().readValue(c.getInputStream(), Map.class);
        return (Map<String, Object>) reply.get("Data");
    }
}
