/*
 * Tests for the four period sales screens: by day, by weekday, by month and by hour. Each test
 * logs in and opens a screen with open(), which waits in waitLoaded() before anything is read. It
 * then checks the list rows, the footer totals, the summary above the list and the chart bars
 * against each other. Only today's figures from the seed are fixed numbers; the other totals are
 * summed from the rows. The chart must be opened with chart() before label() reads its x-axis,
 * since label() only queries the chart view.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;


import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Sales by day, weekday, month and hour, their charts and the sale detail, against the API stand-in's seed. */
public class SalesByPeriodTest extends AppTestBase {
    /**
     * Every screen here shows its rows in the same RecyclerView id, so one constant serves all
     * tests.
     */
    private static final int LIST = R.id.recyclerView;
    /**
     * Read once, in the default time zone, when the class loads; every expected date and label is
     * derived from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void byDayShowsTheLastEightDaysTheirTotalsAndOneBarADay() {
        logIn(ONE_STORE);
        open(R.id.btSaleDay);
        // The default range is eight days inclusive (seven days back through today), which the
        // eight rows and eight bars below match.
        assertEquals(day(TODAY.minusDays(7)), text(R.id.txtStart));
        assertEquals(day(TODAY), text(R.id.txtFinish));
        assertEquals("강남점", text(R.id.txtStoreName));
        // Today in the seed: four sales (two more were refunded).
        assertEquals("70,500", text(R.id.txtSaleDayAmount));
        assertEquals("4건", text(R.id.txtSaleDayCount));

        assertEquals(8, rows(LIST));  // the seed sells every day
        // Counts, persons and amounts are summed from the rows so the footer is checked against
        // the list, not against fixed numbers.
        int count = 0, persons = 0;
        double amount = 0;
        for (int i = 0; i < 8; i++) {
            assertEquals(day(TODAY.minusDays(7 - i)), rowText(LIST, i, R.id.txtDate));
            count += Integer.parseInt(rowText(LIST, i, R.id.txtReceiptCount));
            persons += Integer.parseInt(rowText(LIST, i, R.id.txtPersonCount));
            amount += amount(rowText(LIST, i, R.id.txtAmount));
        }
        assertEquals("70,500", rowText(LIST, 7, R.id.txtAmount));
        assertEquals(String.valueOf(count), text(R.id.txtTotalCount));
        assertEquals(String.valueOf(persons), text(R.id.txtTotalPersonCount));
        assertEquals(money(amount, 0), text(R.id.txtTotalAmount));
        // The per-person figure is the summed amount over the summed persons, rounded to whole
        // units; 100,000 over 30 persons would read "3,333".
        assertEquals(money(amount / persons, 0), text(R.id.txtTotalAmountPerson));

        float[] bars = chart();
        assertEquals(8, bars.length);  // today's bar included
        // Bar i matches row i, oldest day first; the 0.001 tolerance absorbs the float conversion
        // of the amount.
        for (int i = 0; i < 8; i++) assertEquals(amount(rowText(LIST, i, R.id.txtAmount)), bars[i], 0.001);
        // x = 7 is the last bar, today, and its label uses the MM/dd pattern.
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("MM/dd")), label(7));
    }

    @Test
    public void byWeekdayShowsThisWeekSundayFirstWithTotalsAveragesAndSevenBars() {
        logIn(MULTI_STORE);
        open(R.id.btSaleDayOfWeek);
        // getValue() runs from 1 for Monday to 7 for Sunday, so % 7 is the number of days since
        // Sunday. On a Wednesday (3) the start is three days back; on a Sunday (7 % 7 = 0) it is
        // today.
        LocalDate sunday = TODAY.minusDays(TODAY.getDayOfWeek().getValue() % 7);
        assertEquals(day(sunday), text(R.id.txtStart));
        assertEquals(day(TODAY), text(R.id.txtFinish));
        assertEquals("전체", text(R.id.txtStoreName));

        // The same remainder plus one counts Sunday through today: 1 on a Sunday, 4 on a
        // Wednesday, 7 on a Saturday.
        int days = TODAY.getDayOfWeek().getValue() % 7 + 1;  // Sunday .. today, each with sales in the seed
        assertEquals(days, rows(LIST));
        String[] weekdays = {"일", "월", "화", "수", "목", "금", "토"};
        int saleDays = 0, count = 0;
        double amount = 0;
        for (int i = 0; i < days; i++) {
            assertEquals(weekdays[i], rowText(LIST, i, R.id.txtDayOfWeek));
            saleDays += Integer.parseInt(rowText(LIST, i, R.id.txtSaleDays));
            count += Integer.parseInt(rowText(LIST, i, R.id.txtSaleCount));
            amount += amount(rowText(LIST, i, R.id.txtAmount));
        }
        // Each weekday row so far holds one sale day, so the sale days add up to the row count.
        assertEquals(days, saleDays);
        assertEquals(String.valueOf(saleDays), text(R.id.txtTotalSaleDays));
        assertEquals(String.valueOf(count), text(R.id.txtTotalCount));
        // This screen shows amounts with two decimals, unlike the day screen.
        assertEquals(money(amount, 2), text(R.id.txtTotalAmount));
        // The ratio may read 99% or 100%, so either is accepted; the failure message is the text
        // shown.
        assertTrue(text(R.id.txtTotalAmountRatio), List.of("99%", "100%").contains(text(R.id.txtTotalAmountRatio)));
        // Averages always divide by seven, however many days have passed, and counts use integer
        // division: 4 sale days / 7 gives "0".
        assertEquals(String.valueOf(saleDays / 7), text(R.id.txtAverageSaleDays));
        assertEquals(String.valueOf(count / 7), text(R.id.txtAverageCount));
        assertEquals(money(amount / 7, 2), text(R.id.txtAverageAmount));
        // This week so far, as the summary above the list says.
        assertEquals(text(R.id.txtTotalAmount), text(R.id.txtSaleWeekAmount));
        assertEquals(count + "건", text(R.id.txtSaleWeekCount));

        float[] bars = chart();
        assertEquals(7, bars.length);
        for (int i = 0; i < 7; i++) {
            // There are always seven bars, Sunday to Saturday; days still ahead in the week must
            // read zero.
            assertEquals(i < days ? amount(rowText(LIST, i, R.id.txtAmount)) : 0, bars[i], 0.001);
            // The label for bar i is read at x = i + 1, so Sunday's label sits at x = 1.
            assertEquals(weekdays[i], label(i + 1));
        }
    }

    @Test
    public void byMonthShowsTheLastThreeMonthsWithTotalsAndOneBarAMonth() {
        logIn(ONE_STORE);
        open(R.id.btSaleMonth);
        // The default range is three months inclusive: two months back through the current month.
        assertEquals(month(TODAY.minusMonths(2)), text(R.id.txtStart));
        assertEquals(month(TODAY), text(R.id.txtFinish));

        // The first load asks for months (yyyyMM), as search does: the stand-in refuses days.
        assertEquals(3, rows(LIST));
        int count = 0;
        double amount = 0, discount = 0;
        for (int i = 0; i < 3; i++) {
            assertEquals(month(TODAY.minusMonths(2 - i)), rowText(LIST, i, R.id.txtMonth));
            count += Integer.parseInt(rowText(LIST, i, R.id.txtReceipt));
            amount += amount(rowText(LIST, i, R.id.txtAmount));
            discount += amount(rowText(LIST, i, R.id.txtDiscount));
        }
        assertEquals(String.valueOf(count), text(R.id.txtTotalCount));
        assertEquals(money(amount, 0), text(R.id.txtTotalAmount));
        assertEquals(money(discount, 0), text(R.id.txtTotalDiscount));
        // The seed holds discounts in this range, so a zero sum would mean the column is not being
        // filled.
        assertTrue(discount > 0);
        // The month summary above the list equals the last row, the current month.
        assertEquals(rowText(LIST, 2, R.id.txtAmount), text(R.id.txtSaleMonthAmount));
        assertEquals(rowText(LIST, 2, R.id.txtReceipt) + "건", text(R.id.txtSaleMonthCount));

        float[] bars = chart();
        assertEquals(3, bars.length);
        for (int i = 0; i < 3; i++) assertEquals(amount(rowText(LIST, i, R.id.txtAmount)), bars[i], 0.001);
        // x = 2 is the third bar, the current month, labelled with its two-digit month.
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("MM")), label(2));
    }

    @Test
    public void byHourShowsTodayWithTotalsAndTwentyFourBars() {
        logIn(ONE_STORE);
        open(R.id.btSaleTime);
        assertEquals(day(TODAY), text(R.id.txtStart));
        assertEquals(day(TODAY), text(R.id.txtFinish));
        assertEquals("70,500", text(R.id.txtSaleDayAmount));
        assertEquals("4건", text(R.id.txtSaleDayCount));

        // Today's sales in the seed: 16:09 15,500 and 16:35 19,500; 17:23 13,500 and 17:39 22,000.
        assertEquals(2, rows(LIST));
        assertEquals("16", rowText(LIST, 0, R.id.txtTime));
        // 15,500 + 19,500 = 35,000 for the 16 o'clock row.
        assertEquals("35,000", rowText(LIST, 0, R.id.txtAmount));
        assertEquals("17", rowText(LIST, 1, R.id.txtTime));
        // 13,500 + 22,000 = 35,500 over two receipts gives a unit price of 17,750.
        assertEquals("17,750", rowText(LIST, 1, R.id.txtUnitPrice));
        assertEquals("4", text(R.id.txtTotalCount));
        assertEquals("70,500", text(R.id.txtTotalAmount));
        // 70,500 / 4 = 17,625.
        assertEquals("17,625", text(R.id.txtTotalUnitPrice));  // the total amount over the total count

        float[] bars = chart();
        assertEquals(24, bars.length);
        // One bar per hour, indexed by the hour itself; only 16 and 17 have sales.
        for (int h = 0; h < 24; h++) assertEquals(h == 16 ? 35000 : h == 17 ? 35500 : 0, bars[h], 0.001);
        // Hour labels are zero-padded to two digits.
        assertEquals("09", label(9));
    }

    @Test
    public void saleDetailShowsThePaymentSplitOfItsRowAndReturnsWhereItCameFrom() {
        logIn(ONE_STORE);
        open(R.id.btSaleDay);
        // Row 7 is the last of the eight, today.
        tapRow(LIST, 7);  // today
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleDetail);
        assertEquals("일별 매출 상세", text(R.id.txtTitle1));
        assertEquals(day(TODAY), text(R.id.txtDate));
        assertEquals("강남점", text(R.id.txtStoreName));
        // The receipt count is 4, while the payment total below is 5, because one receipt is paid
        // two ways: 2 cash + 2 card + 1 gift card = 5, and 28,000 + 41,500 + 1,000 = 70,500.
        assertEquals("4", text(R.id.txtReceipCount));
        assertEquals("70,500", text(R.id.txtSaleDayTotalAmount));
        assertEquals("2", text(R.id.txtCashCount));
        assertEquals("28,000", text(R.id.txtCashAmount));
        assertEquals("2", text(R.id.txtCreditCardCount));
        assertEquals("41,500", text(R.id.txtCreditCardAmount));
        assertEquals("1", text(R.id.txtGiftCardCount));
        assertEquals("1,000", text(R.id.txtGiftCardAmount));
        assertEquals("0", text(R.id.txtCashReceiptCount));
        assertEquals("5", text(R.id.txtTotalCount));
        assertEquals("70,500", text(R.id.txtTotalAmount));
        app.getCurrentFragment().getView().performClick();  // a tap on the screen off the close button
        idle();
        // The screen stays on the detail after a tap outside the close button.
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleDetail);
        click(R.id.btClose);
        // Closing the detail returns to the day screen with its eight rows still in place.
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleDay);
        assertEquals(8, rows(LIST));

        // Back leaves the day screen, so the month entry is clicked directly and then waited for.
        back();
        click(R.id.btSaleMonth);
        waitLoaded();
        // Row 1's amount and receipt count are captured before the tap, so the detail can be
        // compared with the row it came from.
        String amount = rowText(LIST, 1, R.id.txtAmount), count = rowText(LIST, 1, R.id.txtReceipt);
        tapRow(LIST, 1);
        assertEquals("월별 매출 상세", text(R.id.txtTitle1));
        assertEquals(month(TODAY.minusMonths(1)), text(R.id.txtDate));
        assertEquals(amount, text(R.id.txtSaleDayTotalAmount));
        assertEquals(count, text(R.id.txtReceipCount));
        // Last month always holds a sale paid partly as "other" (23 or 47 days ago): the totals count it.
        assertTrue(amount(text(R.id.txtOtherAmount)) > 0);
        assertEquals(amount, text(R.id.txtTotalAmount));
        // The total count must equal the sum of all eight payment-type counts, including the
        // "other" one.
        assertEquals(String.valueOf(Stream.of(R.id.txtCashCount, R.id.txtCashReceiptCount, R.id.txtCreditCardCount, R.id.txtGiftCardCount,
                R.id.txtCheckMoneyCount, R.id.txtPointCount, R.id.txtTabCount, R.id.txtOtherCount)
                .mapToInt(id -> Integer.parseInt(text(id))).sum()), text(R.id.txtTotalCount));
        // Back from the detail returns to the month screen it was opened from.
        back();
        assertTrue(app.getCurrentFragment() instanceof FragmentSaleMonth);
    }

    @Test
    public void closeBackAndARightwardSwipeGoBackToTheMenu() {
        logIn(MULTI_STORE);
        click(R.id.btMenu);
        // The same check runs for each of the four screens, starting from the menu opened above.
        for (int entry : new int[] {R.id.btSaleDay, R.id.btSaleDayOfWeek, R.id.btSaleMonth, R.id.btSaleTime}) assertLeavesForTheMenu(entry);
    }

    @Test
    public void dayPickersKeepStartBeforeFinishAndRefreshAndSearchReload() {
        logIn(ONE_STORE);
        open(R.id.btSaleDay);
        // The latest dialog is remembered so the next step can show that tapping the store field
        // opened nothing new.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.storeLayout);
        assertSame("one store: nothing to pick", before, ShadowDialog.getLatestDialog());

        // A finish before the start pulls the start back to it; refresh reloads that range.
        LocalDate tenDaysAgo = TODAY.minusDays(10);
        // Moving the finish ten days back, before the default start, pulls the start back to the
        // same day.
        pickDay(R.id.txtFinish, tenDaysAgo);
        assertEquals(day(tenDaysAgo), text(R.id.txtStart));
        // Picking a date alone does not reload: the eight default rows are still shown.
        assertEquals(8, rows(LIST));
        click(R.id.btRefresh);
        waitLoaded();
        // A one-day range gives one row and one bar.
        assertEquals(1, rows(LIST));
        assertEquals(day(tenDaysAgo), rowText(LIST, 0, R.id.txtDate));
        assertEquals(1, chart().length);

        // A start after the finish pushes the finish up to it; search reloads.
        LocalDate threeDaysAgo = TODAY.minusDays(3);
        // The icon next to each date field opens the same picker as the field.
        pickDay(R.id.txtStartIcon, threeDaysAgo);
        assertEquals(day(threeDaysAgo), text(R.id.txtFinish));
        pickDay(R.id.txtFinishIcon, TODAY);
        click(R.id.btSearch);
        waitLoaded();
        // Three days ago through today is four days inclusive, hence four rows and four bars.
        assertEquals(4, rows(LIST));
        assertEquals(4, chart().length);
    }

    @Test
    public void aPickedStoreIsSearchedOnlyWhenSearchIsPressed() {
        logIn(MULTI_STORE);
        open(R.id.btSaleDay);
        assertEquals("전체", text(R.id.txtStoreName));
        String all = text(R.id.txtTotalAmount);
        click(R.id.storeLayout);
        // The store dialog lists the all-stores entry first, then each store, so index 2 is the
        // second store.
        assertEquals(List.of("전체", "Downtown", "Harbor", "Airport"), dialog().getItems().stream().map(String::valueOf).collect(Collectors.toList()));
        chooseItem(2);
        assertEquals("Harbor", text(R.id.txtStoreName));
        // Choosing a store does not reload; the all-stores total stays until search is pressed.
        assertEquals(all, text(R.id.txtTotalAmount));
        click(R.id.btSearch);
        waitLoaded();
        // One store's total lies strictly between zero and the all-stores total.
        assertTrue(amount(text(R.id.txtTotalAmount)) < amount(all));
        assertTrue(amount(text(R.id.txtTotalAmount)) > 0);
    }

    @Test
    public void monthPickersKeepStartBeforeFinish() {
        logIn(ONE_STORE);
        open(R.id.btSaleMonth);
        LocalDate start = TODAY.minusMonths(2);
        // A finish three months back lies before the default start, two months back, so the start
        // is pulled to it.
        pickMonth(R.id.txtFinishIcon, TODAY.minusMonths(3));
        assertEquals(month(TODAY.minusMonths(3)), text(R.id.txtStart));
        // Setting the start back to two months ago pushes the finish up to the same month, leaving
        // a one-month range.
        pickMonth(R.id.txtStart, start);
        assertEquals(month(start), text(R.id.txtFinish));
        click(R.id.btSearch);
        waitLoaded();
        assertEquals(1, rows(LIST));
        assertEquals(month(start), rowText(LIST, 0, R.id.txtMonth));
        assertEquals(1, chart().length);
    }

    @Test
    public void aDayChartKeepsItsLastDayOverASummerTimeChange() {
        // The default zone is saved and restored in finally so later tests run in their own zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            logIn(ONE_STORE);
            open(R.id.btSaleDay);
            // Summer time began there on 2025-03-30, so this week has a day of 23 hours.
            pickDay(R.id.txtStart, LocalDate.of(2025, 3, 27));
            pickDay(R.id.txtFinish, LocalDate.of(2025, 4, 2));
            click(R.id.btSearch);
            waitLoaded();
            // Seven days inclusive give seven bars, and the bar at x = 6 carries the finish day's
            // label.
            assertEquals(7, chart().length);
            assertEquals("04/02", label(6));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void chartLabelsStayWithTheirBarsWhenAnotherStartIsPicked() {
        logIn(ONE_STORE);
        open(R.id.btSaleMonth);
        // The chart is opened first so it holds the bars of the loaded range.
        chart();
        pickMonth(R.id.txtStart, TODAY.minusMonths(5));
        // A new start picked without searching must not relabel the loaded bars: x = 0 is still
        // the first month of the range.
        assertEquals(TODAY.minusMonths(2).format(DateTimeFormatter.ofPattern("MM")), label(0));

        back();
        open(R.id.btSaleDay);
        chart();
        pickDay(R.id.txtStart, TODAY.minusDays(20));
        // In the same way, the first day bar keeps the default start, seven days back.
        assertEquals(TODAY.minusDays(7).format(DateTimeFormatter.ofPattern("MM/dd")), label(0));
    }

    @Test
    public void aDayWithoutSalesShowsNoRowsZeroTotalsAndFlatBars() {
        logIn(ONE_STORE);
        open(R.id.btSaleTime);
        pickDay(R.id.txtFinish, TODAY.minusDays(120));  // before the seed's first sale; the start follows
        click(R.id.btSearch);
        waitLoaded();
        assertEquals(0, rows(LIST));
        assertEquals("0", text(R.id.txtTotalCount));
        assertEquals("0", text(R.id.txtTotalAmount));
        assertEquals("0", text(R.id.txtTotalUnitPrice));
        // Every one of the hour bars is exactly zero.
        for (float bar : chart()) assertEquals(0, bar, 0);
    }

    @Test
    public void aFailedRequestKeepsTheRowsAndSaysWhy() {
        logIn(ONE_STORE);
        open(R.id.btSaleDayOfWeek);
        int shown = rows(LIST);
        String total = text(R.id.txtTotalAmount);
        // With the server stopped, the refresh request fails.
        server.stop();
        click(R.id.btRefresh);
        waitLoaded();
        assertNotNull(lastToast());
        // After the failure, the rows and total from the last good load are still on the screen.
        assertEquals(shown, rows(LIST));
        assertEquals(total, text(R.id.txtTotalAmount));
    }

    /** Opens a screen from the menu (or from home through it) and waits for its first load. */
    private void open(int entryId) {
        // From the menu (a FragmentSlide) the entry is clicked directly; from anywhere else the
        // menu is opened first.
        if (app.getCurrentFragment() instanceof FragmentSlide) click(entryId);
        else openFromMenu(entryId);
        waitLoaded();
    }

    /** Waits for the list and for the summary above it (today's, this week's or this month's sales). */
    private void waitLoaded() {
        // The load is done once the loading view is hidden and every summary field present on the
        // current screen has text; fields the screen does not have come back null and are ignored.
        waitUntil("the list and its summary", () -> activity.findViewById(R.id.fLoadingView).getVisibility() != View.VISIBLE
                && Stream.of(R.id.txtSaleDayCount, R.id.txtSaleWeekCount, R.id.txtSaleMonthCount)
                .map(id -> (TextView) app.getCurrentFragment().getView().findViewById(id)).allMatch(v -> v == null || v.length() > 0));
    }

    /** Opens the chart and gives its bars' values. */
    private float[] chart() {
        click(R.id.btChart);
        // The chart layout must be visible once the chart button is tapped.
        assertEquals(View.VISIBLE, view(R.id.chartLayout).getVisibility());
        BarData data = ((BarChart) view(R.id.chart)).getData();
        // Only the first data set is read; the array length is its entry count, so a missing bar
        // shows as a shorter array.
        float[] bars = new float[data.getDataSetByIndex(0).getEntryCount()];
        for (int i = 0; i < bars.length; i++) bars[i] = data.getDataSetByIndex(0).getEntryForIndex(i).getY();
        return bars;
    }

    private String label(int x) {
        // Returns the text the chart's x-axis formatter gives for position x, whether or not a bar
        // sits there.
        return ((BarChart) view(R.id.chart)).getXAxis().getFormattedLabel(x);
    }

    /** Taps a month field, sets the month in the date picker and presses OK. */
    private void pickMonth(int fieldId, LocalDate date) {
        click(fieldId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence the minus one; the day is fixed at 1 since
        // only the month matters.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, 1);
        // Pressing the positive button confirms the pick, and idle() lets the screen's date
        // callbacks run before the caller reads the fields.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String day(LocalDate d) {
        // The same "yyyy. MM. dd" form the date fields display.
        return d.format(DateTimeFormatter.ofPattern("yyyy. MM. dd"));
    }

    private static String month(LocalDate d) {
        return d.format(DateTimeFormatter.ofPattern("yyyy. MM"));
    }

    private static String money(double amount, int digits) {
        // Locale.US gives comma grouping and a point for decimals, and Formatter rounds half up:
        // money(1234.5, 0) is "1,235" and money(1234.5, 2) is "1,234.50".
        return String.format(Locale.US, "%,." + digits + "f", amount);
    }
}
