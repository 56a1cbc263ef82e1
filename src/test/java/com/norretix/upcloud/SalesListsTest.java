/*
 * Tests for the item, item ranking, cancelled order, cash, card and refund screens, each opened
 * from the slide menu. Each test waits with loaded() until the list's adapter is set, then reads
 * rows and totals. Store, POS and type dialogs are answered by index through chooseItem. Dates are
 * picked with pickDay, and search or refresh reloads the list. Footer totals are compared with
 * column sums in assertTotal. Expected dates come from java.util.Calendar in the default time
 * zone.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import apiserver.ApiServer;

/**
 * Sales by item, item ranking, cancelled orders, cash, card and refund lists, opened from the slide menu
 * and checked against the API stand-in's seed (one-store account: today's sales are 4 receipts, 70,500).
 */
public class SalesListsTest extends AppTestBase {

    @Test
    public void salesByItemListsTodaysItemsWithTheirTotals() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSaleItems);
        // Rows can only be read once the reply has set the adapter, so every open, search and
        // refresh is followed by loaded().
        loaded();
        assertEquals(date(0), text(R.id.txtStart));
        assertEquals(date(0), text(R.id.txtFinish));
        // Five rows for today's items; the column totals below are checked against them too.
        assertEquals(5, rows(R.id.recyclerView));
        assertEquals("아메리카노", rowText(R.id.recyclerView, 0, R.id.txtItemName));
        assertEquals("3", rowText(R.id.recyclerView, 0, R.id.txtQty));
        assertEquals("13,500", rowText(R.id.recyclerView, 0, R.id.txtAmount));
        assertEquals("13", text(R.id.txtTotalCount));
        assertEquals("70,500", text(R.id.txtTotalAmount));
        // The footer totals must equal the column sums: 13 items and 70,500.
        assertTotal(R.id.txtQty, R.id.txtTotalCount);
        assertTotal(R.id.txtAmount, R.id.txtTotalAmount);
    }

    @Test
    public void salesByItemKeepsThePickedStoreAndDatesOnSearchAndRefresh() {
        logIn(MULTI_STORE);
        openFromMenu(R.id.btSaleItems);
        loaded();
        assertEquals("전체", text(R.id.txtStoreName));
        click(R.id.storeLayout);
        // getItems() is compared as a list, all-stores entry first, then each store.
        assertEquals(Arrays.asList("전체", "Downtown", "Harbor", "Airport"), dialog().getItems());
        chooseItem(2);
        // The start moves two days back while the finish stays today, so three days of the chosen
        // store are searched.
        pickDay(R.id.txtStart, LocalDate.now().minusDays(2));
        click(R.id.btSearch);
        loaded();
        assertEquals("Harbor", text(R.id.txtStoreName));
        assertEquals(4, rows(R.id.recyclerView));
        assertEquals("17", text(R.id.txtTotalCount));
        // This store's amounts are shown with two decimals.
        assertEquals("53.00", text(R.id.txtTotalAmount));
        assertTotal(R.id.txtAmount, R.id.txtTotalAmount);

        // Refresh reloads with the picked store and start date, giving the same total as the
        // search.
        click(R.id.btRefresh);
        loaded();
        assertEquals("Harbor", text(R.id.txtStoreName));
        assertEquals(date(2), text(R.id.txtStart));
        assertEquals("53.00", text(R.id.txtTotalAmount));
    }

    @Test
    public void aPickedDatePullsTheOtherEndAlongAndAnEmptyRangeShowsTheNoDataLine() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSaleItems);
        loaded();
        // A finish 100 days back pulls the start to it; a start 99 days back then pushes the
        // finish up, leaving a single day with no sales.
        pickDay(R.id.txtFinish, LocalDate.now().minusDays(100));
        assertEquals(date(100), text(R.id.txtStart));
        pickDay(R.id.txtStart, LocalDate.now().minusDays(99));
        assertEquals(date(99), text(R.id.txtFinish));

        click(R.id.btSearch);
        loaded();
        assertEquals(0, rows(R.id.recyclerView));
        assertEquals(View.VISIBLE, view(R.id.txtNoData).getVisibility());
        assertEquals("매출 내역이 없습니다.", text(R.id.txtNoData));
        // With no rows, the total layout is hidden and only the no-data line is shown.
        assertEquals(View.GONE, view(R.id.totalLayout).getVisibility());
    }

    @Test
    public void aFailedRequestToastsTheErrorAndLeavesTheListEmpty() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSaleItems);
        loaded();
        server.stop();
        click(R.id.btRefresh);
        // Waits until the last toast begins with the network error prefix.
        waitUntil("the error", () -> lastToast() != null && lastToast().startsWith("네트워크 오류("));
        // The explicit type witness lets the generic view helper return a RecyclerView; after the
        // failure no adapter is set.
        assertNull(this.<RecyclerView>view(R.id.recyclerView).getAdapter());
    }

    @Test
    public void itemRankingSortsByQuantityOrShareAndChartsTheShownOrder() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSaleItemRank);
        loaded();
        // The default order puts the top seller first: 5 of the 13 items, and 5 / 13 = 38.46%,
        // shown as "38.5%".
        assertEquals(Arrays.asList("치즈케이크", "아메리카노", "바닐라라떼", "얼그레이", "카페라떼"), column(R.id.txtItemName));
        assertEquals("1", rowText(R.id.recyclerView, 0, R.id.txtRank));
        assertEquals("38.5%", rowText(R.id.recyclerView, 0, R.id.txtShare));
        assertEquals("13", text(R.id.txtTotalCount));
        assertEquals("100.0%", text(R.id.txtTotalPer));
        assertTotal(R.id.txtQty, R.id.txtTotalCount);

        // The first tap sorts quantities ascending and shows the up caret; the second tap sorts
        // them descending.
        click(R.id.countLayout);
        assertEquals(Arrays.asList("1", "2", "2", "3", "5"), column(R.id.txtQty));
        assertEquals(activity.getString(R.string.fa_caret_up), text(R.id.txtCountIcon));
        click(R.id.countLayout);
        assertEquals(Arrays.asList("5", "3", "2", "2", "1"), column(R.id.txtQty));
        click(R.id.shareLayout);
        // The share column sorts ascending: 1/13 = 7.7%, 2/13 = 15.4%, 3/13 = 23.1% and 5/13 =
        // 38.5%.
        assertEquals(Arrays.asList("7.7%", "15.4%", "15.4%", "23.1%", "38.5%"), column(R.id.txtShare));
        // The rank follows the row position, so the top row reads 1 whatever the sort.
        assertEquals("1", rowText(R.id.recyclerView, 0, R.id.txtRank));

        click(R.id.btChart);
        BarChart chart = view(R.id.chart);
        BarData bars = chart.getData();
        assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
        assertEquals(5, bars.getDataSetByIndex(0).getEntryCount());
        // The chart follows the order shown: bar i holds row i's quantity, and its label is row
        // i's item name.
        for (int i = 0; i < 5; i++) {
            assertEquals(Float.parseFloat(rowText(R.id.recyclerView, i, R.id.txtQty)), bars.getDataSetByIndex(0).getEntryForIndex(i).getY(), 0f);
            assertEquals(rowText(R.id.recyclerView, i, R.id.txtItemName), chart.getXAxis().getFormattedLabel(i));
        }
        // The second chart button closes the chart again.
        click(R.id.btChart2);
        assertEquals(View.GONE, view(R.id.chartLayout).getVisibility());
    }

    @Test
    public void theRankingChartWaitsForAListAfterLoggingOutAndInAgain() throws Exception {
        logIn(ONE_STORE);
        // Logging out and in again leaves the app with no stored ranking for this session.
        openFromMenu(R.id.btLogOut);
        waitUntil("the login screen", () -> app.getCurrentFragment() instanceof FragmentLogin);
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);
        server.stop();
        openFromMenu(R.id.btSaleItemRank);
        waitUntil("the error", () -> lastToast() != null && lastToast().startsWith("네트워크 오류("));
        click(R.id.btChart);  // no ranking stored since logging in again
        assertEquals(View.GONE, view(R.id.chartLayout).getVisibility());

        // The new server's port is set as the HTTP proxy port so the app's requests reach it.
        server = ApiServer.start(0);  // the server is back
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        click(R.id.btSearch);
        loaded();
        // Once a search has loaded a list, the chart button opens the chart.
        click(R.id.btChart);
        assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
    }

    @Test
    public void cancelledOrdersOpenFirstAfterLoggingOutAndInAgainAndFilterByPos() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btLogOut);
        waitUntil("the login screen", () -> app.getCurrentFragment() instanceof FragmentLogin);
        typeLogin(ONE_STORE);
        waitUntil("the home screen", () -> app.getCurrentFragment() instanceof FragmentHome);

        openFromMenu(R.id.btOrderCancelList);
        loaded();
        assertEquals(2, rows(R.id.recyclerView));
        assertEquals("POS 1", rowText(R.id.recyclerView, 0, R.id.txtPosName));
        // The first row was cancelled today at 15:40:00, shown in yyyy-MM-dd form.
        assertEquals(DateFormatUtils.format(day(0), "yyyy-MM-dd") + " 15:40:00", rowText(R.id.recyclerView, 0, R.id.txtCancelDate));
        assertEquals("카페라떼", rowText(R.id.recyclerView, 0, R.id.txtItemName));
        // Three items are cancelled across the two rows.
        assertEquals("3", text(R.id.txtTotalCount));
        assertTotal(R.id.txtQty, R.id.txtTotalCount);

        click(R.id.posLayout);
        // The POS list arrives after the dialog opens, so the test waits for the items before
        // reading them.
        waitUntil("the POS list", () -> dialog() != null && dialog().isShowing() && dialog().getItems() != null);
        assertEquals(Arrays.asList("전체", "POS 1", "POS 2", "키오스크"), dialog().getItems());
        // Index 3 is the fourth entry, the last POS listed.
        chooseItem(3);
        click(R.id.btSearch);
        loaded();
        assertEquals("키오스크", text(R.id.txtPos));
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals("1", text(R.id.txtTotalCount));
    }

    @Test
    public void cashShowsTodayAndThePaymentsOfTheRangeByPosAndType() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSalesPayCash);
        loaded();
        // Today's summary loads separately from the list, so the test waits for it as well.
        waitUntil("today's sales", () -> !text(R.id.txtSaleDayAmount).isEmpty());
        assertEquals("70,500", text(R.id.txtSaleDayAmount));
        assertEquals("4건", text(R.id.txtSaleDayCount));

        // Six days back through today; the six rows sum to 55,000.
        pickDay(R.id.txtStart, LocalDate.now().minusDays(6));
        click(R.id.btSearch);
        loaded();
        assertEquals(6, rows(R.id.recyclerView));
        assertEquals("55,000", text(R.id.txtTotalAmount));
        assertTotal(R.id.txtAmount, R.id.txtTotalAmount);

        click(R.id.typeLayout);
        // Type index 2 leaves one cancelled approval, so the total is negative.
        chooseItem(2);
        click(R.id.btSearch);
        loaded();
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals("승인 취소", rowText(R.id.recyclerView, 0, R.id.txtType));
        assertEquals("-25,500", text(R.id.txtTotalAmount));

        click(R.id.posLayout);
        waitUntil("the POS list", () -> dialog().isShowing() && dialog().getItems() != null && dialog().getItems().size() == 4);
        // The first POS has no payment of that type in the range, so the no-data line shows.
        chooseItem(1);
        click(R.id.btSearch);
        loaded();
        assertEquals(0, rows(R.id.recyclerView));
        assertEquals(View.VISIBLE, view(R.id.txtNoData).getVisibility());
    }

    @Test
    public void cardShowsTodayAndThePaymentsOfTheChosenType() {
        logIn(ONE_STORE);
        openFromMenu(R.id.btSalesPayCard);
        loaded();
        waitUntil("today's sales", () -> !text(R.id.txtSaleDayAmount).isEmpty());
        assertEquals("70,500", text(R.id.txtSaleDayAmount));
        assertEquals("4건", text(R.id.txtSaleDayCount));
        // Today's two card payments total 41,500.
        assertEquals(2, rows(R.id.recyclerView));
        assertEquals("41,500", text(R.id.txtTotalAmount));
        assertTotal(R.id.txtAmount, R.id.txtTotalAmount);

        click(R.id.typeLayout);
        // Type index 1 keeps one signed approval, the 19,500 payment.
        chooseItem(1);
        click(R.id.btSearch);
        loaded();
        assertEquals("서명 승인", text(R.id.txtType));
        assertEquals(1, rows(R.id.recyclerView));
        assertEquals("신한카드", rowText(R.id.recyclerView, 0, R.id.txtCardName));
        assertEquals("서명 승인", rowText(R.id.recyclerView, 0, R.id.txtType));
        assertEquals("19,500", text(R.id.txtTotalAmount));
    }

    @Test
    public void thePosListIsThatOfTheStorePickedOnTheScreen() {
        logIn(MULTI_STORE);
        click(R.id.btMenu);
        // Each screen is opened from the menu, switched to the third store, and its POS list must
        // then be that store's. Close returns to the menu for the next entry.
        for (int entry : new int[] {R.id.btOrderCancelList, R.id.btSalesPayCash, R.id.btSalesPayCard}) {
            click(entry);
            loaded();
            click(R.id.storeLayout);
            chooseItem(3);
            assertEquals("Airport", text(R.id.txtStoreName));
            click(R.id.posLayout);
            waitUntil("the POS list", () -> dialog().isShowing() && dialog().getItems() != null);
            assertEquals(Arrays.asList("전체", "Counter 1", "Counter 2", "Kiosk"), dialog().getItems());
            chooseItem(3);
            click(R.id.btClose);
        }
    }

    @Test
    public void refundsListTheRefundedLinesOfTheChosenStore() {
        logIn(MULTI_STORE);
        openFromMenu(R.id.btSalesRefund);
        loaded();
        // All stores together have five refunded lines; the second store has two.
        assertEquals(5, rows(R.id.recyclerView));
        click(R.id.storeLayout);
        chooseItem(2);
        click(R.id.btSearch);
        loaded();
        assertEquals(2, rows(R.id.recyclerView));
        // The first line was refunded today at 13:34:00.
        assertEquals(DateFormatUtils.format(day(0), "yyyy-MM-dd") + " 13:34:00", rowText(R.id.recyclerView, 0, R.id.txtDate));
        assertEquals("Rye loaf", rowText(R.id.recyclerView, 0, R.id.txtItemName));
        assertEquals("2", rowText(R.id.recyclerView, 0, R.id.txtQty));
    }

    @Test
    public void closeBackAndARightwardSwipeGoBackToTheMenu() {
        logIn(ONE_STORE);
        click(R.id.btMenu);
        // All six list screens are checked in turn from the menu opened above.
        for (int entry : new int[] {R.id.btSaleItems, R.id.btSaleItemRank, R.id.btOrderCancelList,
                R.id.btSalesPayCash, R.id.btSalesPayCard, R.id.btSalesRefund}) assertLeavesForTheMenu(entry);
    }

    /** Waits until the screen's list has its reply (the adapter is set again). */
    private void loaded() {
        // The adapter is null while the reply is pending, so a non-null adapter marks the load as
        // done.
        waitUntil("the list", () -> this.<RecyclerView>view(R.id.recyclerView).getAdapter() != null);
    }

    private static Calendar day(int daysAgo) {
        // Current date and time in the default zone, moved back by daysAgo calendar days.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return c;
    }

    private static String date(int daysAgo) {
        // The same "yyyy. MM. dd" form the date fields display.
        return DateFormatUtils.format(day(daysAgo), "yyyy. MM. dd");
    }

    /** One column of the list, top to bottom. */
    private List<String> column(int viewId) {
        List<String> texts = new ArrayList<>();
        // rows() is read again on each pass, so the column follows whatever the list currently
        // holds.
        for (int i = 0; i < rows(R.id.recyclerView); i++) texts.add(rowText(R.id.recyclerView, i, viewId));
        return texts;
    }

    /** The total shown equals the sum of the column's figures. */
    private void assertTotal(int columnId, int totalId) {
        // amount() parses the displayed total, and the 0.001 tolerance absorbs double rounding.
        assertEquals(columnSum(R.id.recyclerView, columnId), amount(text(totalId)), 0.001);
    }
}
