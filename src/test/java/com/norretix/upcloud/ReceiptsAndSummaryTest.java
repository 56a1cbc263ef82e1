/*
 * Drives the receipts list, receipt detail and sales summary screens opened from the slide menu,
 * against the server that the app calls. After each query, the helpers wait until the activity's
 * loading overlay hides, then read the list through rows, rowText and columnSum. Totals are
 * checked against the sums of the list columns, and paging against row counts after scrolling. The
 * tests also cover how date picks out of order are put back in order, and what happens when the
 * server cannot be reached.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

/** Receipts, receipt detail and the sales summary per store, driven from the slide menu. */
public class ReceiptsAndSummaryTest extends AppTestBase {

    @Test
    public void receiptsOpenOnTodayAndLoadTenMoreAsTheListReachesItsEnd() {
        logIn(ONE_STORE);
        openReceipts();
        // Both dates default to today, in the "yyyy. MM. dd" form that day() builds.
        assertEquals(day(0), text(R.id.txtStart));
        assertEquals(day(0), text(R.id.txtFinish));
        assertEquals("강남점", text(R.id.txtStoreName));
        assertEquals("전체", text(R.id.txtReceiptNo));
        // The four receipts of today sum to the shown total, and the day amount equals that total.
        assertEquals(4, rows(R.id.recyclerView));
        assertEquals("4건", text(R.id.txtSaleDayCount));
        assertEquals(text(R.id.txtTotalAmount), text(R.id.txtSaleDayAmount));
        assertEquals(amount(text(R.id.txtTotalAmount)), columnSum(R.id.recyclerView, R.id.txtAmount), 0.001);

        // A week's range holds more than one page: the first load shows 10 rows, and a refresh
        // reloads from the first page, so it stays at 10 instead of 20.
        pickDay(R.id.txtStart, LocalDate.now().minusDays(7));
        search();
        assertEquals(10, rows(R.id.recyclerView));
        click(R.id.btRefresh);
        waitForLoading();
        assertEquals(10, rows(R.id.recyclerView));
        // Each scroll to the end loads the next page: 10 becomes 20, then 22, and a third scroll
        // stays at 22 since no rows are left.
        for (int expected : new int[]{20, 22, 22}) {
            scrollToEnd();
            assertEquals(expected, rows(R.id.recyclerView));
        }
        // The total covers all 22 rows, while the day count stays at today's 4 whatever the range.
        assertEquals(amount(text(R.id.txtTotalAmount)), columnSum(R.id.recyclerView, R.id.txtAmount), 0.001);
        assertEquals("4건", text(R.id.txtSaleDayCount));
    }

    @Test
    public void aReceiptNumberShowsOnlyThatReceiptAndTheClearIconPutsAllBack() {
        logIn(ONE_STORE);
        openReceipts();
        // The second row's receipt number and amount are captured before filtering, to compare
        // against the single result.
        String second = rowText(R.id.recyclerView, 1, R.id.txtReceipt), amount = rowText(R.id.recyclerView, 1, R.id.txtAmount);

        enterReceiptNo(second);
        // Setting a receipt number shows the clear icon.
        assertEquals(View.VISIBLE, view(R.id.txtReceiptAll).getVisibility());
        search();
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals(second, rowText(R.id.recyclerView, 0, R.id.txtReceipt));
        assertEquals(amount, text(R.id.txtTotalAmount));


        // The clear icon resets the label and hides itself, but the list returns to 4 rows only
        // after another search.
        click(R.id.txtReceiptAll);
        assertEquals("전체", text(R.id.txtReceiptNo));
        assertEquals(View.INVISIBLE, view(R.id.txtReceiptAll).getVisibility());
        search();
        assertEquals(4, rows(R.id.recyclerView));
    }

    @Test
    public void aStoreAndDatesPickedOutOfOrderNarrowTheReceipts() {
        logIn(MULTI_STORE);
        openReceipts();
        // This store list has one more leading entry than the login store list, so item 3 here is
        // Airport, the store at index 2 there.
        click(R.id.storeLayout);
        chooseItem(3);
        assertEquals("Airport", text(R.id.txtStoreName));
        // A start date three days after the finish moves the finish to the same day, keeping the
        // range ordered.
        pickDay(R.id.txtStartIcon, LocalDate.now().plusDays(3));
        assertEquals(day(3), text(R.id.txtFinish));
        search();
        assertEquals(0, rows(R.id.recyclerView));
        assertEquals("0.00", text(R.id.txtTotalAmount));
        // The day count shows 3 although the searched range has no rows, so it does not follow the
        // search range.
        assertEquals("3건", text(R.id.txtSaleDayCount));

        // A finish date five days before the start moves the start back to that day.
        pickDay(R.id.txtFinishIcon, LocalDate.now().minusDays(5));
        assertEquals(day(-5), text(R.id.txtStart));
        search();
        assertEquals(2, rows(R.id.recyclerView));
        // Payment times use dashes, so ". " is replaced with "-" to match day(-5) as a prefix.
        for (int i = 0; i < 2; i++) assertTrue(rowText(R.id.recyclerView, i, R.id.txtPaymentDate).startsWith(day(-5).replace(". ", "-")));
    }

    @Test
    public void receiptDetailShowsItsLinesAndPaymentsAndReturnsToTheListAsItWas() {
        logIn(MULTI_STORE);
        openReceipts();
        // With every store selected by default, the three-store account lists 7 receipts for
        // today.
        assertEquals("전체", text(R.id.txtStoreName));
        assertEquals(7, rows(R.id.recyclerView));
        String number = rowText(R.id.recyclerView, 0, R.id.txtReceipt), time = rowText(R.id.recyclerView, 0, R.id.txtPaymentDate);
        assertEquals("12.00", rowText(R.id.recyclerView, 0, R.id.txtAmount));

        openReceiptRow(0);
        assertEquals(number, text(R.id.txtReceiptNo));
        assertEquals(time, text(R.id.txtDate));
        assertEquals("Harbor", text(R.id.txtStoreName));
        assertEquals(2, rows(R.id.recyclerViewItem));
        assertEquals("Danish", rowText(R.id.recyclerViewItem, 1, R.id.txtItemName));
        assertEquals("3", rowText(R.id.recyclerViewItem, 1, R.id.txtQty));
        assertEquals("9.25", rowText(R.id.recyclerViewItem, 1, R.id.txtAmount));
        assertEquals("4", text(R.id.txtTotalCount));
        assertEquals("12.00", text(R.id.txtTotalAmount));
        assertEquals(12.00, columnSum(R.id.recyclerViewItem, R.id.txtAmount), 0.001);
        assertEquals("신용카드", rowText(R.id.recyclerViewPay, 0, R.id.txtPayType));
        assertEquals("12.00", text(R.id.txtTotalAmount2));

        // A refresh installs a new adapter, so a different adapter instance marks the reload as
        // finished.
        RecyclerView.Adapter<?> lines = ((RecyclerView) view(R.id.recyclerViewItem)).getAdapter();
        click(R.id.btRefresh);
        waitUntil("the reloaded receipt", () -> ((RecyclerView) view(R.id.recyclerViewItem)).getAdapter() != lines);
        assertEquals("12.00", text(R.id.txtTotalAmount2));

        // Both close and back return to the list with its 7 rows and the same first row, so the
        // list is not reset.
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleReceipt);
        assertEquals(7, rows(R.id.recyclerView));
        openReceiptRow(6);
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleReceipt);
        assertEquals(7, rows(R.id.recyclerView));
        assertEquals(number, rowText(R.id.recyclerView, 0, R.id.txtReceipt));
    }

    @Test
    public void salesSummaryShowsEachStoreWithTotalsAndABarChart() {
        logIn(MULTI_STORE);
        openSummary();
        assertEquals("전체", text(R.id.storeSearchTxt));
        assertEquals(day(0), text(R.id.daySearchTxt));
        assertEquals(3, rows(R.id.recyclerView));
        assertEquals("Downtown", rowText(R.id.recyclerView, 0, R.id.storeNameTxt));
        assertEquals("Airport", rowText(R.id.recyclerView, 2, R.id.storeNameTxt));
        // Sums the payment and order columns; the grand total must equal both together.
        double sales = columnSum(R.id.recyclerView, R.id.paymentTxt), orders = columnSum(R.id.recyclerView, R.id.tableTxt);
        assertEquals(sales, amount(text(R.id.totalPayAmountTxt)), 0.001);
        assertEquals(orders, amount(text(R.id.totalOrderAmountTxt)), 0.001);
        assertEquals(sales + orders, amount(text(R.id.totalSalesAmountTxt)), 0.001);

        // Clicking closeChartLayout shows the chart and openChartLayout hides it: the sequence
        // shows, hides (GONE), then shows again.
        click(R.id.closeChartLayout);
        click(R.id.openChartLayout);
        assertEquals(View.GONE, view(R.id.chartLayout).getVisibility());
        click(R.id.closeChartLayout);
        BarChart chart = view(R.id.chart);
        assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
        // One bar per store, in row order: its height is the row's payment, and its x label is the
        // store name.
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(3, bars.getEntryCount());
        for (int i = 0; i < 3; i++) {
            assertEquals((float) amount(rowText(R.id.recyclerView, i, R.id.paymentTxt)), bars.getEntryForIndex(i).getY(), 0.001);
            assertEquals(rowText(R.id.recyclerView, i, R.id.storeNameTxt), chart.getXAxis().getFormattedLabel(i));
        }
        // The first back only hides the chart; the second leaves the summary for the menu.
        back();
        assertEquals(View.GONE, view(R.id.chartLayout).getVisibility());
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleSummary);
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void summaryOfOneStoreAndADayWithoutSales() {
        logIn(MULTI_STORE);
        openSummary();
        click(R.id.storeSearchLayout);
        chooseItem(2);
        assertEquals("Harbor", text(R.id.storeSearchTxt));
        click(R.id.searchLayout);
        waitForLoading();
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals("Harbor", rowText(R.id.recyclerView, 0, R.id.storeNameTxt));

        // A day 200 days back has no sales: the no-data text shows, while the list and the totals
        // are hidden.
        pickDay(R.id.daySearchLayout, LocalDate.now().minusDays(200));
        assertEquals(day(-200), text(R.id.daySearchTxt));
        click(R.id.searchLayout);
        waitForLoading();
        assertEquals(View.VISIBLE, view(R.id.txtNoData).getVisibility());
        assertEquals("매출 내역이 없습니다.", text(R.id.txtNoData));
        assertEquals(View.GONE, view(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, view(R.id.totalLayout).getVisibility());
    }

    @Test
    public void closeBackAndARightwardSwipeLeaveReceiptsAndSummaryForTheMenu() {
        logIn(ONE_STORE);
        openReceipts();
        // Neither a leftward swipe of 600 nor a rightward swipe of 200 leaves the screen; a
        // rightward swipe of 600 does.
        swipe(-600);
        swipe(200);
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleReceipt);
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(R.id.btSaleReceipt);
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(R.id.btSaleReceipt);
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);

        click(R.id.btSaleSummary);
        swipe(600);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(R.id.btSaleSummary);
        click(R.id.closeTxt);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
    }

    @Test
    public void anUnreachableServerIsToldAndStopsTheLoading() {
        logIn(ONE_STORE);
        openReceipts();
        // With the server stopped, the overlay must still hide and a toast must appear.
        // ShadowToast.reset clears that toast, so the later check sees a new toast from the
        // summary screen.
        server.stop();
        click(R.id.btSearch);
        waitForLoading();
        assertNotNull(lastToast());
        ShadowToast.reset();
        back();
        click(R.id.btSaleSummary);
        waitForLoading();
        assertNotNull(lastToast());
    }

    private void openReceipts() {
        openFromMenu(R.id.btSaleReceipt);
        waitForLoading();
        // The day-count label fills after the overlay hides, so the helper also waits for it to
        // end with the count unit.
        waitUntil("today's count", () -> text(R.id.txtSaleDayCount).endsWith("건"));
    }

    private void openSummary() {
        openFromMenu(R.id.btSaleSummary);
        waitForLoading();
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleSummary);
    }

    private void search() {
        click(R.id.btSearch);
        waitForLoading();
    }

    private void waitForLoading() {
        // The loading overlay on the activity is the only signal used here that a reply has been
        // handled.
        waitUntil("the reply", () -> activity.fLoadingView.getVisibility() != View.VISIBLE);
    }

    private void scrollToEnd() {
        ((RecyclerView) view(R.id.recyclerView)).scrollBy(0, 100000);
        idle();
        waitForLoading();
    }

    private void enterReceiptNo(String number) {
        click(R.id.receiptLayout);
        // Types the number into the dialog's input field and confirms it.
        dialog().getInputEditText().setText(number);
        clickPositive();
    }

    private void openReceiptRow(int position) {
        tapRow(R.id.recyclerView, position);
        // The payment rows are checked last because the screen switches before its lists are
        // filled.
        waitUntil("the receipt", () -> app.getCurrentFragment() instanceof FragmentSaleReceiptDetail && rows(R.id.recyclerViewPay) > 0);
    }

    /**
     * day(-5) is the date five days ago, in the same format as the date labels.
     */
    private static String day(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return DateFormatUtils.format(day, "yyyy. MM. dd");
    }

}
