/*
 * Tests the store tools reached from the slide menu, each starting from a login as the one-store
 * or the multi-store account and opening a screen with openFromMenu. Loads are asynchronous, so
 * each check of a list or label comes after waitUntil has seen the expected state. Most checks
 * compare what the screen shows with fixed data from the local test server. Three helpers read
 * what plain text checks cannot: barcode decodes the shown bitmap with ZXing, notifications posts
 * straight to the server's HTTP endpoint, and listShown tests the latest dialog. input fills the
 * MaterialDialog input dialogs behind the filter rows.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** Open tables, stock, refund barcode, kiosk passwords, notifications and the service centre, from the slide menu. */
public class StoreToolsTest extends AppTestBase {

    @Test
    public void openTablesShowTheirCountTotalAndOneRowEach() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btTableState);
        waitUntil("the tables", () -> rows(R.id.recyclerView) == 3);
        assertEquals("3", text(R.id.txtOrderTableCount));
        // This store's total is grouped with a comma and has no decimals, while the multi-store
        // account shows two decimals, as in 17.85.
        assertEquals("42,000", text(R.id.txtOrderTableAmount));
        // The row amounts must add up to the header total, so a dropped or doubled row fails here
        // even when the count is right.
        assertEquals(42000, columnSum(R.id.recyclerView, R.id.txtAmount), 0);
        // 테이블 1: 바닐라라떼 5,500 + 치즈케이크 6,500, first ordered 86 and last 80 minutes ago
        assertEquals("테이블 1", rowText(R.id.recyclerView, 0, R.id.txtTableName));
        // The two items add up: 5,500 + 6,500 = 12,000.
        assertEquals("12,000", rowText(R.id.recyclerView, 0, R.id.txtAmount));
        LocalTime first = LocalTime.parse(rowText(R.id.recyclerView, 0, R.id.txtStartTime));
        // First order 86 and last order 80 minutes ago leave 6 minutes between them, so the finish
        // time must be the start time plus 6.
        assertEquals(first.plusMinutes(6), LocalTime.parse(rowText(R.id.recyclerView, 0, R.id.txtFinishTime)));
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void tablesOfAnotherStoreOrOfAllStoresShowOnRefresh() {
        logIn(MULTI_STORE);
        openFromMenu(R.id.btTableState);
        waitUntil("Downtown's tables", () -> rows(R.id.recyclerView) == 2);
        assertEquals("17.85", text(R.id.txtOrderTableAmount));
        click(R.id.storeLayout);
        chooseItem(0);
        assertEquals("전체", text(R.id.txtStoreName));
        // Picking a store only changes the label; the rows change only after btRefresh.
        assertEquals("picking alone reloads nothing", 2, rows(R.id.recyclerView));
        click(R.id.btRefresh);
        // All stores together give 6 tables, 73.10 in total.
        waitUntil("every store's tables", () -> rows(R.id.recyclerView) == 6);
        assertEquals("6", text(R.id.txtOrderTableCount));
        assertEquals("73.10", text(R.id.txtOrderTableAmount));
        // The amounts have decimals, so the sum is compared with a small tolerance.
        assertEquals(73.10, columnSum(R.id.recyclerView, R.id.txtAmount), 0.001);
        click(R.id.storeLayout);
        // Harbor is item 2 on this screen, after 전체 at 0, but item 1 on the stock screen's picker.
        chooseItem(2);
        click(R.id.btRefresh);
        // Downtown also has 2 tables, so the amount is checked too; the row count alone would
        // already hold before the reload.
        waitUntil("Harbor's tables", () -> rows(R.id.recyclerView) == 2 && text(R.id.txtOrderTableAmount).equals("22.75"));
        assertEquals("Harbor", text(R.id.txtStoreName));
    }

    @Test
    public void stockListsTheStoresItemsAndFindsThemByName() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btIv);
        waitUntil("the stock", () -> rows(R.id.recyclerView) == 6);
        assertEquals("아메리카노", rowText(R.id.recyclerView, 0, R.id.txtItemName));
        assertEquals("8801000000011", rowText(R.id.recyclerView, 0, R.id.txtBarcode));
        assertEquals("40", rowText(R.id.recyclerView, 0, R.id.txtQty));
        // 라떼 matches two of the six items by name.
        input(R.id.itemLayout, "라떼");
        click(R.id.btSearch);
        waitUntil("the lattes", () -> rows(R.id.recyclerView) == 2);
        assertEquals("바닐라라떼", rowText(R.id.recyclerView, 1, R.id.txtItemName));
        assertEquals("12", rowText(R.id.recyclerView, 1, R.id.txtQty));
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void stockOpensFirstAfterLoggingOutAndInAgain() {
        logIn(ONE_STORE);
        click(R.id.btMenu);
        waitUntil("the menu", () -> app.getCurrentFragment() instanceof FragmentSlide);
        click(R.id.btLogOut);
        waitUntil("the login screen", () -> app.getCurrentFragment() instanceof FragmentLogin);
        // Stock must still load its 6 rows after a logout and a second login in the same app
        // session.
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
        openFromMenu(R.id.btIv);
        waitUntil("the stock", () -> rows(R.id.recyclerView) == 6);
    }

    @Test
    public void stockNarrowsByCategoryBarcodeAndItemsWithNone() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btIv);
        waitUntil("the stock", () -> rows(R.id.recyclerView) == 6);
        click(R.id.categoryLayout);
        // Four entries: 전체 first, then three categories, of which item 2 is 베이커리.
        waitUntil("the categories", () -> listShown() && dialog().getItems().size() == 4);
        assertEquals("전체", dialog().getItems().get(0).toString());
        chooseItem(2);
        assertEquals("베이커리", text(R.id.txtCategory1));
        // Ticking checkInclude lets items with a quantity of 0 into the search, which is how the
        // croissant at 0 appears in the bakery list.
        view(R.id.checkInclude).performClick();
        click(R.id.btSearch);
        waitUntil("the bakery with none", () -> rows(R.id.recyclerView) == 2);
        assertEquals("크루아상", rowText(R.id.recyclerView, 1, R.id.txtItemName));
        assertEquals("0", rowText(R.id.recyclerView, 1, R.id.txtQty));
        // a barcode clears the item name, and the reverse; the small x clears each
        input(R.id.itemLayout, "케이크");
        // Filling the barcode empties the item name and hides its small x.
        input(R.id.barcodeLayout, "8801000000080");
        assertEquals("", text(R.id.txtItem));
        assertEquals(View.INVISIBLE, view(R.id.txtItemAll).getVisibility());
        click(R.id.btSearch);
        waitUntil("the croissant", () -> rows(R.id.recyclerView) == 1);
        // The reverse: filling the item name empties the barcode.
        input(R.id.itemLayout, "케이크");
        assertEquals("", text(R.id.txtBarcode));
        click(R.id.txtItemAll);
        assertEquals("", text(R.id.txtItem));
        assertEquals(View.INVISIBLE, view(R.id.txtItemAll).getVisibility());
        input(R.id.itemLayout, "없는 상품");
        click(R.id.btSearch);
        // The empty result is awaited through the no-data line, because a row count of 0 could
        // hold before the search returns.
        waitUntil("the no-data line", () -> view(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(R.id.recyclerView));
        assertEquals("재고 내역이 없습니다.", text(R.id.txtNoData));
    }

    @Test
    public void categoriesAreAskedOfTheStorePicked() {
        logIn(MULTI_STORE);
        openFromMenu(R.id.btIv);
        click(R.id.storeLayout);
        chooseItem(1);
        assertEquals("Harbor", text(R.id.txtStoreName));
        click(R.id.categoryLayout);
        waitUntil("the categories", this::listShown);
        // reduce keeps the last SelectCategory request, so earlier requests for the account's
        // first store don't count; get fails the test if none was sent.
        assertEquals("SelectCategory {STORE_CODE=B02}", server.requests().stream().filter(r -> r.startsWith("SelectCategory")).reduce((a, b) -> b).get());
    }

    @Test
    public void refundBarcodeCarriesTheRefundSerialAndToday() throws Exception {
        logIn(ONE_STORE);
        openFromMenu(R.id.btBarcode);
        // The six digits follow the refund password: 5678 gives 005678 here, and 42 gives 000042
        // in the next test.
        assertEquals(refundCode("005678"), barcode());
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void refundPasswordChangesOnTheServerAndInTheBarcode() throws Exception {
        logIn(ONE_STORE);
        openFromMenu(R.id.btRefundPassword);
        assertEquals("환불 비밀번호 변경", text(R.id.txtTitle));
        type(R.id.etCurrentPassword, "5678");
        type(R.id.etNewPassword, "42");
        type(R.id.etNewPasswordCheck, "42");
        click(R.id.btOk);
        waitUntil("the menu", () -> app.getCurrentFragment() instanceof FragmentSlide);
        assertEquals("비밀번호가 변경되었습니다.", lastToast());
        // The server pushes a notice to section 101 after the change; it may come after the toast,
        // hence the wait.
        waitUntil("the pushed notification", () -> notifications("101").contains("강남점 매장의 환불 비밀번호가 변경되었습니다."));
        click(R.id.btBarcode);
        // The new password 42 shows up in the barcode padded to six digits.
        assertEquals(refundCode("000042"), barcode());
    }

    @Test
    public void adminPasswordChecksEachFieldThenTheCurrentPassword() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btAdminPassword);
        assertEquals("관리자 비밀번호 변경", text(R.id.txtTitle));
        // The fields are checked in order, one toast per tap: current, new, repeat, then whether
        // the two new ones match.
        click(R.id.btOk);
        assertEquals("현재 비밀번호를 입력하세요.", lastToast());
        type(R.id.etCurrentPassword, "9999");
        click(R.id.btOk);
        assertEquals("새 비밀번호를 입력하세요.", lastToast());
        type(R.id.etNewPassword, "1111");
        click(R.id.btOk);
        assertEquals("새 비밀번호를 한 번 더 입력하세요.", lastToast());
        type(R.id.etNewPasswordCheck, "2222");
        click(R.id.btOk);
        assertEquals("새 비밀번호가 서로 다릅니다.", lastToast());
        type(R.id.etNewPasswordCheck, "1111");
        click(R.id.btOk);
        // Only once every field is filled and matching is the current password sent; the server's
        // refusal is shown as a toast and the screen stays open.
        waitUntil("the server's refusal", () -> "The current password is wrong".equals(lastToast()));
        assertTrue(app.getCurrentFragment() instanceof FragmentChangePassword);
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void notificationsListTheStoresAndCountTheLastDay() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btPrinter);
        waitUntil("the notifications", () -> rows(R.id.recyclerView) == 5);
        // 1 and 5 hours ago count; 30, 75 and 240 hours ago don't
        assertEquals("2", text(R.id.txtNotificationCount));
        assertEquals("재고 알림", rowText(R.id.recyclerView, 0, R.id.txtTitle));
        assertEquals("치즈케이크 재고가 6개 남았습니다.", rowText(R.id.recyclerView, 0, R.id.txtMessage));
        assertEquals(View.GONE, view(R.id.txtNoData).getVisibility());
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void noNotificationsShowTheNoDataLine() {
        logIn(MULTI_STORE, 2);
        openFromMenu(R.id.btPrinter);
        // This login's store has no notices, so the wait is on the no-data line and not on a row
        // count.
        waitUntil("the no-data line", () -> view(R.id.txtNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(R.id.recyclerView));
        assertEquals("0", text(R.id.txtNotificationCount));
    }

    @Test
    public void serviceCentreDialsEachNumberAndOpensEachManual() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btServiceCenter);
        int[] phones = {R.id.asPhone, R.id.phone1, R.id.phone2, R.id.phone3, R.id.phone4, R.id.phone5, R.id.phone6,
                R.id.phone7, R.id.phone8, R.id.phone9, R.id.phone10, R.id.phone11, R.id.phone12};
        for (int i = 0; i < phones.length; i++) {
            click(phones[i]);
            // getNextStartedActivity takes each intent off the queue, so every click is checked
            // against its own intent.
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The i-th number ends in 01 and i in two digits: asPhone dials 02-0000-0100 and
            // phone12 dials 02-0000-0112.
            assertEquals("tel:02-0000-01" + String.format("%02d", i), dial.getDataString());
        }
        int[] manuals = {R.id.manual1, R.id.manual2, R.id.manual3, R.id.manual4, R.id.manual5, R.id.manual6};
        // The boards don't follow the order of the manuals: manual1 opens board 4 and manual4
        // board 3.
        int[] boards = {4, 5, 6, 3, 2, 7};
        for (int i = 0; i < manuals.length; i++) {
            click(manuals[i]);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("http://vendor-docs.example/ko/common/BoardView?BOARD_IDX=" + boards[i] + "&BOARD_TYPE=01", page.getDataString());
        }
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    private boolean listShown() {
        // The instanceof check comes first, so no dialog or another dialog type gives false before
        // dialog() is used.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && dialog().isShowing() && dialog().getItems() != null;
    }

    /** Taps a filter row, types into its input dialog and confirms. */
    private void input(int rowId, String text) {
        click(rowId);
        // The text goes straight into the dialog's input field, and the positive button then
        // applies it to the row.
        dialog().getInputEditText().setText(text);
        clickPositive();
    }

    private static String refundCode(String serial) {
        // "CA", the six-digit serial and today's month and day in two digits each, 12 characters
        // in all.
        return "CA" + serial + LocalDate.now().format(DateTimeFormatter.ofPattern("MMdd"));
    }

    /** The text of the barcode the screen shows, read back from its picture. */
    private String barcode() throws Exception {
        ImageView image = view(R.id.imgBarcode);
        // The barcode picture is set after the screen opens, so its bitmap is awaited first.
        waitUntil("the barcode", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels copies the ARGB pixels row by row with a stride of w, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The luminance is binarized and decoded as CODE_128 only; decode throws when it finds no
        // barcode, which fails the test.
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.CODE_128)));
        assertEquals(BarcodeFormat.CODE_128, result.getBarcodeFormat());
        return result.getText();
    }

    /** The reply of the API stand-in's notification list of a section for the one-store account. */
    private String notifications(String section) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/Mobile/NotificationList")
                    .openConnection(Proxy.NO_PROXY);
            http.setDoOutput(true);
            // The one-store account's first field goes in the CompanyID header, and its store code
            // S001 in the form body.
            http.setRequestProperty("CompanyID", ONE_STORE[0]);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("section=" + section + "&storeCode=S001").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // IOException becomes an AssertionError, so callers such as the waitUntil condition of
            // the refund password test need not handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
