/*
 * Drives the menu-item screens end to end against the local API server, covering the list, the
 * detail, and the camera, album, crop, delete and upload flows. Each test logs in and opens the
 * item list from the slide menu through openList before doing anything else. openItem then selects
 * a tab and taps a row. pickFromAlbum plays the album picker's part, and stopOnceAnswered cuts the
 * server off between its reply and the app's reading of it. Pager pages are found by their
 * fragment tag, and their rows are laid out by hand before they are read.
 */
package com.norretix.upcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sangcomz.fishbun.FishBunActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

/** Menu items and their pictures: the list, the detail, camera, album, delete, crop and upload. */
public class ItemPicturesTest extends AppTestBase {

    /**
     * Checks the first group's tabs and rows, then turns on grid mode and expects four columns on
     * all three pages; tapping the button again restores a linear list.
     */
    @Test
    public void listShowsEachGroupsItemsAsListOrGrid() {
        openList(ONE_STORE);
        TabLayout tabs = view(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("커피", tabs.getTabAt(0).getText());
        assertEquals(4, page(0).getAdapter().getItemCount());
        assertEquals("아메리카노", rowText(page(0), 0, R.id.txtItemName));
        assertEquals("4,500", rowText(page(0), 0, R.id.txtPrice));
        // Row pictures load asynchronously, so the test waits for the first row's drawable before
        // asserting that row 2 has none.
        waitUntil("the row pictures", () -> picture(page(0), 0) != null);
        assertNull("에스프레소 has no picture", picture(page(0), 2));

        click(R.id.btListType);
        // In grid mode the button's label becomes the list-icon string, offering the way back.
        assertEquals(activity.getString(R.string.fa_th_list), text(R.id.btListType));
        tabs.getTabAt(2).select();
        idle();
        for (int i = 0; i < 3; i++) {
            assertEquals(4, ((GridLayoutManager) page(i).getLayoutManager()).getSpanCount());
        }
        assertEquals("치즈케이크", rowText(page(2), 0, R.id.txtItemName));
        click(R.id.btListType);
        assertFalse(page(2).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void detailShowsTheItemAndCloseReturnsToTheList() {
        // Opens the first item of the first group, which has a picture, so the picture is shown
        // and the no-picture layout is hidden.
        openList(ONE_STORE);
        openItem(0, 0);
        assertEquals("커피", text(R.id.txtMenuGroup));
        assertEquals("아메리카노", text(R.id.txtItemName));
        assertEquals("4,500", text(R.id.txtItemPrice));
        waitUntil("the picture", () -> ((ImageView) view(R.id.imageView)).getDrawable() != null);
        assertEquals(View.GONE, view(R.id.noImageLayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btAddItem).getVisibility());

        click(R.id.btAddItem);
        assertEquals(View.VISIBLE, view(R.id.addImageLayout).getVisibility());
        // While the picture menu is open, back only closes the menu and the detail stays on
        // screen.
        back();
        assertTrue("back first closes the picture menu", app.getCurrentFragment() instanceof FragmentItemDetail);
        assertEquals(View.GONE, view(R.id.addImageLayout).getVisibility());
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentItemList);

        // The third coffee item has no picture, so the detail shows the no-picture layout in place
        // of the image.
        openItem(0, 2);
        assertEquals("에스프레소", text(R.id.txtItemName));
        assertEquals(View.VISIBLE, view(R.id.noImageLayout).getVisibility());
        assertEquals(View.GONE, view(R.id.imageView).getVisibility());
    }

    /**
     * Native graphics mode is needed so that bitmaps are decoded, rotated and encoded with real
     * pixels that the assertions below can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPictureIsRotatedCroppedAndUploaded() throws Exception {
        // One storage root as on a device (Robolectric gives the public folders another), and the
        // provider forgets the root of an earlier test's device.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        openList(ONE_STORE);
        openItem(0, 2);
        click(R.id.btAddItem);
        click(R.id.btCamera);
        // The app asks for a camera result; the test writes the photo into the EXTRA_OUTPUT uri
        // itself and then reports RESULT_OK, as a camera app would.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            // A 300 x 500 portrait picture whose top half is red, so the rotation can be seen in
            // the uploaded pixels.
            ImageIO.write(twoColours(300, 500), "jpg", out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil("the crop screen", () -> app.getCurrentFragment() instanceof FragmentItemImageCrop
                && ((ImageView) view(R.id.cropImageView)).getDrawable() != null);

        click(R.id.btCamera);  // rotate
        click(R.id.btCheck);   // upload
        waitUntil("the detail with the new picture", () -> app.getCurrentFragment() instanceof FragmentItemDetail
                && ((ImageView) view(R.id.imageView)).getDrawable() != null);
        // Fetches the file the server now lists as FULL_PICTURE, so the checks are on what was
        // actually uploaded.
        byte[] jpeg = new URL(item().get("FULL_PICTURE")).openStream().readAllBytes();
        // Every JPEG stream starts with the bytes FF D8.
        assertEquals("a JPEG", "FFD8", String.format("%02X%02X", jpeg[0], jpeg[1]));
        BufferedImage sent = ImageIO.read(new ByteArrayInputStream(jpeg));
        // 600 x 360 is the rotated 500 x 300 shape scaled by 1.2, so the picture was turned a
        // quarter turn before it was sent.
        assertEquals(600, sent.getWidth());
        assertEquals(360, sent.getHeight());
        // turned clockwise: the red top of the portrait picture is now on the right
        assertTrue(new Color(sent.getRGB(550, 180)).getRed() > 200);
        // The former blue bottom half is now on the left.
        assertTrue(new Color(sent.getRGB(50, 180)).getBlue() > 200);

        back();
        // After back, the list reloads and item 2 of the first group now has a row picture.
        waitUntil("the list with the new picture", () -> app.getCurrentFragment() instanceof FragmentItemList
                && page(0) != null && page(0).getAdapter().getItemCount() == 4 && picture(page(0), 2) != null);
    }

    /**
     * A 500 x 300 album picture reaches the crop screen at its full width; closing the crop screen
     * returns to the detail without uploading.
     */
    @Test
    public void albumPictureOpensTheCropScreenAndCloseGoesBack() throws Exception {
        openList(ONE_STORE);
        openItem(1, 1);
        assertEquals("얼그레이", text(R.id.txtItemName));
        pickFromAlbum();
        assertEquals(500, ((ImageView) view(R.id.cropImageView)).getDrawable().getIntrinsicWidth());

        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentItemDetail);
        assertEquals("얼그레이", text(R.id.txtItemName));
        // Nothing was uploaded, so the tea item still shows the no-picture layout.
        assertEquals(View.VISIBLE, view(R.id.noImageLayout).getVisibility());
    }

    /**
     * The picture menu's base-image button removes the item's picture; the detail's item map then
     * holds the text "null" for PICTURE.
     */
    @Test
    public void deleteRemovesThePictureOnTheServer() {
        openList(ONE_STORE);
        openItem(0, 0);
        click(R.id.btAddItem);
        click(R.id.btBaseImage);
        waitUntil("no picture", () -> view(R.id.noImageLayout).getVisibility() == View.VISIBLE);
        assertEquals("null", item().get("PICTURE"));
        assertEquals(View.GONE, view(R.id.imageView).getVisibility());
        back();
        // The reloaded list must still have four rows, and row 0 must now have no picture.
        waitUntil("the reloaded list without the picture", () -> page(0) != null
                && page(0).getAdapter().getItemCount() == 4 && picture(page(0), 0) == null);
    }

    /**
     * The multi-store account, with its first store chosen at login, shows prices with two
     * decimals; its fourth group is empty, so that page hides its list and shows the no-data line.
     */
    @Test
    public void anEmptyGroupShowsTheNoDataLineAndPricesKeepTheStoresDigits() {
        openList(MULTI_STORE);
        assertEquals("Baguette", rowText(page(0), 0, R.id.txtItemName));
        assertEquals("3.50", rowText(page(0), 0, R.id.txtPrice));
        TabLayout tabs = view(R.id.tabLayout);
        assertEquals("Seasonal", tabs.getTabAt(3).getText());
        tabs.getTabAt(3).select();
        // Waits until the fourth page has a view before its list is read.
        waitUntil("the last page", () -> page(3) != null);
        assertEquals(View.VISIBLE, ((View) page(3).getParent()).findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, page(3).getVisibility());
    }

    /**
     * The server is stopped once the detail is loaded, so only the requests that follow fail.
     */
    @Test
    public void withTheServerUnreachableThePictureStaysAndTheListShowsNoData() {
        openList(ONE_STORE);
        openItem(0, 0);
        server.stop();
        click(R.id.btAddItem);
        click(R.id.btBaseImage);
        // The failed delete leaves the item map's picture name and the shown image unchanged.
        waitUntil("the upload error", () -> lastToast() != null && lastToast().startsWith(activity.getString(R.string.imageUploadError)));
        assertEquals("A01.png", item().get("PICTURE"));
        assertEquals(View.VISIBLE, view(R.id.imageView).getVisibility());

        // Going back out to the menu and opening the list again makes it load with no server: the
        // no-data line shows and the pager is hidden.
        back();
        click(R.id.btClose);
        assertTrue(app.getCurrentFragment() instanceof FragmentSlide);
        click(R.id.btAddItem);
        waitUntil("the no-data line", () -> app.getCurrentFragment() instanceof FragmentItemList
                && FragmentItemList.getInstance().txtNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.viewPager).getVisibility());
    }

    @Test
    public void aConnectionLostBetweenTheUploadAndTheReloadIsNoCrash() throws Exception {
        // Collects any exception thrown on this thread instead of letting it end the test, so the
        // test can assert afterwards that none occurred.
        Throwable[] crash = {null};
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            openList(ONE_STORE);
            openItem(1, 1);
            pickFromAlbum();
            // performClick without idle keeps the upload's follow-up tasks queued, so
            // stopOnceAnswered can step through them one at a time.
            view(R.id.btCheck).performClick();
            stopOnceAnswered("ItemImageUpload");
            waitUntil("the failed reload", () -> crash[0] != null || ShadowLog.getLogsForTag("UPCloud").stream()
                    .anyMatch(log -> log.throwable instanceof ConnectException));
            // The app must log a ConnectException under its tag for the failed reload and stay on
            // the crop screen, without an exception reaching the thread.
            assertNull(crash[0]);
            assertTrue(app.getCurrentFragment() instanceof FragmentItemImageCrop);
        } finally {
            // Restores the default handler so later tests on this thread are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }

    @Test
    public void aConnectionLostBetweenTheGroupsAndTheirItemsShowsTheMessage() throws Exception {
        openList(ONE_STORE);
        openItem(0, 0);
        click(R.id.btAddItem);
        click(R.id.btBaseImage);
        waitUntil("no picture", () -> view(R.id.noImageLayout).getVisibility() == View.VISIBLE);
        // onBackPressed is called directly because back() would idle the looper and let the group
        // request complete before the server is stopped.
        activity.onBackPressed();  // the list reloads its groups, then each group's items
        stopOnceAnswered("MenuGroup");
        // The toast carries the connection error's message, and the pager stays visible with its
        // earlier pages.
        waitUntil("the message", () -> lastToast() != null && lastToast().startsWith("Failed to connect"));
        assertEquals(View.VISIBLE, view(R.id.viewPager).getVisibility());
    }

    /**
     * Every test here starts this way; it waits until the first page has rows, so tab and row
     * indexes are valid afterwards.
     */
    private void openList(String[] account) {
        logIn(account);
        openFromMenu(R.id.btAddItem);
        waitUntil("the item list", () -> app.getCurrentFragment() instanceof FragmentItemList
                && page(0) != null && page(0).getAdapter().getItemCount() > 0);
    }

    /** Selects the group's tab and taps the item's row. */
    private void openItem(int tab, int row) {
        ((TabLayout) view(R.id.tabLayout)).getTabAt(tab).select();
        // Waits until the page exists and has more rows than the requested index.
        waitUntil("the group's items", () -> page(tab) != null && page(tab).getAdapter().getItemCount() > row);
        // row() lays out the list first, so a holder exists for the position being tapped.
        row(page(tab), row).itemView.performClick();
        idle();
        assertTrue(app.getCurrentFragment() instanceof FragmentItemDetail);
    }

    /** Picks a picture in the album, from the detail shown, and waits for the crop screen. */
    private void pickFromAlbum() throws Exception {
        click(R.id.btAddItem);
        click(R.id.btAlbum);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // FishBunActivity is built from the app's intent, and its gallery request is answered with
        // a file uri. The picker must then finish, and its result is passed back to the app's
        // activity as the user's choice.
        Activity picker = Robolectric.buildActivity(FishBunActivity.class, album).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = new File(activity.getCacheDir(), "album.png");
        // A 500 x 300 landscape PNG in the app's cache directory, read back through a file uri.
        ImageIO.write(twoColours(500, 300), "png", picture);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(album, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitUntil("the crop screen", () -> app.getCurrentFragment() instanceof FragmentItemImageCrop
                && ((ImageView) view(R.id.cropImageView)).getDrawable() != null);
    }

    /**
     * Runs the main thread task by task until the stand-in gets a request for that path, then stops the
     * stand-in once it has answered it (it answers one request at a time), before the app reads the answer.
     */
    private void stopOnceAnswered(String path) throws Exception {
        // Requests already logged are skipped, so only a new request for the path counts; log
        // entries begin with the path and a space.
        int before = server.requests().size();
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (server.requests().stream().skip(before).noneMatch(r -> r.startsWith(path + " "))) {
            if (System.currentTimeMillis() > end) fail("no request " + path);
            // Running one main-thread task at a time keeps the app from reading the reply before
            // the stop; sleeping while idle lets the network threads send.
            if (main.isIdle()) Thread.sleep(10);
            else main.runOneTask();
        }
        ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/").openConnection(Proxy.NO_PROXY)).getResponseCode();
        server.stop();
    }

    private Map<String, String> item() {
        // The item map of the detail screen's singleton, read directly to check what the app now
        // holds for the item.
        return FragmentItemDetail.getInstance().itemMap;
    }

    /** The list of the pager's page at that position (the page fragments live on the activity's manager). */
    private RecyclerView page(int i) {
        // The page fragment is looked up under its "android:switcher:<pager id>:<position>" tag;
        // the result is null when the fragment or its view does not exist.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.menuListRecycler);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measures the list 1080 px wide and at most 20000 px tall, then lays it out, so that row
        // holders exist without a real layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).itemView.findViewById(viewId)).getText().toString();
    }

    private static Object picture(RecyclerView list, int position) {
        // Null when the row shows no picture.
        return ((ImageView) row(list, position).itemView.findViewById(R.id.imgItem)).getDrawable();
    }

    /** A picture whose top half is red and bottom half blue. */
    private static BufferedImage twoColours(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            // Rows above height / 2 are red: for a height of 500, rows 0 to 249 are red and rows
            // 250 to 499 are blue.
            for (int x = 0; x < width; x++) img.setRGB(x, y, y < height / 2 ? 0xff0000 : 0x0000ff);
        }
        return img;
    }
}
