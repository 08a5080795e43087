/*
 * Tests the scan screen, the photo chooser and the city selector on Robolectric with real picture
 * decoding. Each scan test writes a QR picture to a temporary PNG and puts its path in the system
 * property keyed by c.FRAME_PROPERTY before it starts ScanActivity; tearDown clears that property.
 * The photo tests install MediaStoreProvider under the authority "media" before each test and
 * write real encoded pictures to external storage, each tinted by its date_added, so a thumbnail
 * can be matched to its file by colour. waitFor advances the looper clock and real time together
 * until a condition holds.
 */
package com.melravex.communal.library;

import static com.melravex.onemile_international.AppTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.adapter.a.c;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melravex.communal.library.date.PreferenceHelper;
import com.melravex.communal.library.date.StorageUtils;
import com.melravex.communal.library.module.CitySelect.BaseCitySelectActivity;
import com.melravex.communal.library.module.CitySelect.CityModel;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.activity.PhotoChooseActivity;
import com.melravex.onemile_international.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The communal modules and the scan screen: QR scan, photo choose, city select. Pictures are decoded for real
 * (NATIVE graphics), as the phone does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModulesTest {

    @After
    public void tearDown() {
        // Cleared after each test so a later test never scans a picture left by an earlier one.
        System.clearProperty(c.FRAME_PROPERTY);
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds or about 10 s pass (background threads run meanwhile). */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each moving the looper clock 100 ms and then sleeping 100 ms of real
        // time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // One more idle after the loop runs whatever the last round posted. The method returns the
        // condition itself, not true, so callers can assert on a timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.getAsBoolean();
    }

    private static File image(BitMatrix matrix) throws Exception {
        // One pixel per matrix module: set modules are black and the rest white. A 240 × 240
        // matrix gives a 240 × 240 picture.
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("frame", ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void scanReturnsTheCodeAsScanStrAndOpensALinkInTheBrowser() throws Exception {
        File qr = image(new QRCodeWriter().encode("BIKE-0042", BarcodeFormat.QR_CODE, 240, 240));
        System.setProperty(c.FRAME_PROPERTY, qr.getPath());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // On a successful decode the scan activity finishes itself, with the text as its result.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The decoded text comes back unchanged under the extra "scanStr".
        assertEquals("BIKE-0042", shadowOf(activity).getResultIntent().getStringExtra("scanStr"));

        String url = "https://www.app-vendor.example/news/1.html";
        System.setProperty(c.FRAME_PROPERTY, image(new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240)).getPath());
        ScanActivity link = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // When the decoded text is a web address, the screen starts an activity instead of only
        // returning a result, so the test waits for that start.
        assertTrue(waitFor(() -> shadowOf(link).peekNextStartedActivity() != null));
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The started intent is ACTION_VIEW with the scanned address as its data.
        assertEquals(url, browser.getDataString());
    }

    @Test
    public void scanOfAnImageWithoutQrGivesNoResultAndBackCloses() throws Exception {
        // A new BitMatrix has no set modules, so the picture is all white and holds no code.
        File blank = image(new BitMatrix(240, 240));
        System.setProperty(c.FRAME_PROPERTY, blank.getPath());
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Three rounds of 300 ms real sleep and 1 s of looper time give the scanner several
        // frames; the screen must still not finish.
        for (int frame = 0; frame < 3; frame++) { // a few frames, a second apart
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(activity.isFinishing());
        // The back control finishes the screen with RESULT_CANCELED, so the caller gets no code.
        activity.findViewById(R.id.scan_capture_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** The phone's MediaStore images: _data, mime_type, date_added; a query filters by mime type, newest first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that photo() and the provider instance Robolectric creates see the same rows;
         * setUpPhone clears them before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "mime_type", "date_added"});
            List<Object[]> found = new ArrayList<>();
            for (Object[] row : rows) {
                // The selection arguments are taken as the list of accepted mime types, and the
                // selection string itself is ignored. A gif is counted only if the query asks for
                // "image/gif".
                if (Arrays.asList(args).contains(row[1])) {
                    found.add(row);
                }
            }
            // Sorted by date_added in descending order. For example, rows added at 3, 2 and 1 come
            // back as a.jpg, b.jpg, c.png.
            found.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
            found.forEach(cursor::addRow);
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a 40 × 40 picture in the given format, pads the file to the requested size, registers
     * the file with the fake MediaStore and returns its path.
     */
    private static String photo(String dir, String name, String mime, long added, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour(added));
            ByteArrayOutputStream encoded = new ByteArrayOutputStream();
            picture.compress(mime.equals("image/jpeg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, encoded);
            out.write(encoded.toByteArray());
            // Math.max keeps a requested size smaller than the encoded picture, such as 10, from
            // giving a negative length; the file then stays at its encoded size.
            out.write(new byte[Math.max(0, bytes - encoded.size())]); // decoders stop at the picture's end
        }
        MediaStoreProvider.rows.add(new Object[]{file.getPath(), mime, added});
        return file.getPath();
    }

    /** The colour of the photo added at that time, each its own. */
    private static int colour(long added) {
        // For example, added 1 gives rgb(90,120,190), 3 gives rgb(190,120,90) and 4 gives
        // rgb(240,120,40). The values 1 to 4 used here give distinct colours.
        return Color.rgb(40 + 50 * (int) added, 120, 240 - 50 * (int) added);
    }

    private static PhotoChooseActivity startPhotoChoose(int surplus) {
        // SURPLUS_COUNT is the number of photos the chooser may still return.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoChooseActivity.class).putExtra("SURPLUS_COUNT", surplus);
        return Robolectric.buildActivity(PhotoChooseActivity.class, intent).setup().get();
    }

    private static void clickItem(GridView grid, int position) {
        // getChildAt takes a child index, not an adapter position, so the first visible position
        // is subtracted.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    @Before
    public void setUpPhone() {
        // Mounted external storage is needed both by photo() and by the chooser's cache copies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreProvider.rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void photoChooseGroupsByFolderPicksUpToTheLimitAndReturnsCacheCopies() throws Exception {
        photo("DCIM/Camera", "a.jpg", "image/jpeg", 3, 10);
        String big = photo("DCIM/Camera", "b.jpg", "image/jpeg", 2, 300 * 1024);
        photo("Pictures/Shots", "c.png", "image/png", 1, 10);
        photo("Pictures/Shots", "d.gif", "image/gif", 4, 10);
        PhotoChooseActivity activity = startPhotoChoose(2);
        GridView groups = activity.findViewById(R.id.lv_photo_groups);
        assertTrue(waitFor(() -> groups.getChildCount() == 4)); // camera, all photos, two folders
        assertTrue(((TextView) groups.getChildAt(1).findViewById(R.id.tv_item_photo_folder_text)).getText().toString()
                .startsWith(activity.getString(R.string.all_photos) + "|3"));
        ImageView cover = groups.getChildAt(1).findViewById(R.id.iv_item_photo_myimage_view);
        // The cover of the all-photos group is the newest of the three counted photos, a.jpg,
        // added at 3.
        assertTrue(waitFor(() -> shows(cover, colour(3)))); // the newest, a.jpg
        clickItem(groups, 1);
        GridView grid = activity.findViewById(R.id.gv_photo_imgs);
        assertTrue(waitFor(() -> grid.getChildCount() == 3));
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.grid_image);
            long added = 3 - i; // newest first
            assertTrue(waitFor(() -> shows(thumbnail, colour(added))));
        }
        clickItem(grid, 1); // b.jpg, big enough to be copied into the cache
        clickItem(grid, 2); // c.png
        // A third pick while two are already chosen opens the limit dialog instead of adding the
        // photo.
        clickItem(grid, 0); // one too many
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        assertEquals("At most 2 photos can be chosen", ((TextView) limit.findViewById(R.id.dialog_content)).getText().toString());
        // The dialog's check button closes it, and the two earlier picks stay chosen.
        limit.findViewById(R.id.dialog_check).performClick();
        assertFalse(limit.isShowing());
        // Tapping the total count commits the choice and finishes the activity.
        activity.findViewById(R.id.tv_photo_total_number).performClick();
        assertTrue(waitFor(activity::isFinishing));
        ArrayList<String> images = shadowOf(activity).getResultIntent().getStringArrayListExtra("images");
        assertEquals(2, images.size());
        // The 300 KB b.jpg comes back as a copy in the image cache with the same length, not as
        // its own path.
        assertTrue(images.get(0).startsWith(StorageUtils.getImageCacheDir()));
        assertEquals(new File(big).length(), new File(images.get(0)).length());
        // c.png, the small one, comes back as its original path, and the result keeps the order of
        // the taps.
        assertTrue(images.get(1).endsWith("Pictures/Shots/c.png"));
    }

    @Test
    public void photoChooseOfOneCommitsTheFirstTapAndCancelCloses() throws Exception {
        String a = photo("DCIM/Camera", "a.jpg", "image/jpeg", 3, 10);
        PhotoChooseActivity activity = startPhotoChoose(1);
        GridView groups = activity.findViewById(R.id.lv_photo_groups);
        // Three groups: the camera entry, all photos and the only folder, DCIM/Camera.
        assertTrue(waitFor(() -> groups.getChildCount() == 3));
        clickItem(groups, 2); // the folder
        GridView grid = activity.findViewById(R.id.gv_photo_imgs);
        assertTrue(waitFor(() -> grid.getChildCount() == 1));
        // With a limit of one, the first tap commits at once, with no confirm step.
        clickItem(grid, 0);
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(Arrays.asList(a), shadowOf(activity).getResultIntent().getStringArrayListExtra("images"));

        PhotoChooseActivity again = startPhotoChoose(1);
        // The right-hand bar button cancels at once; no MediaStore rows are needed for it.
        again.findViewById(R.id.commen_bar_tv_right).performClick();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    /**
     * Gives Robolectric an activity class of the test's own to build; every behaviour comes from
     * BaseCitySelectActivity.
     */
    public static class CitySelectActivity extends BaseCitySelectActivity {
    }

    private static CitySelectActivity startCitySelect() throws Exception {
        CitySelectActivity activity = Robolectric.buildActivity(CitySelectActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.lv_city);
        // More than 50 entries means the whole city list has loaded, not just the recent and hot
        // rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 50));
        return activity;
    }

    private static String firstCity(View gridRow) {
        // Rows 0 and 1 each hold a grid of cities (recent and hot), and this reads the first city
        // in that grid.
        GridView grid = gridRow.findViewById(R.id.gridview);
        return ((CityModel) grid.getAdapter().getItem(0)).getCity();
    }

    @Test
    public void citySelectJumpsSearchesAndReturnsTheConfirmedCityAsRecent() throws Exception {
        CitySelectActivity activity = startCitySelect();
        ListView list = activity.findViewById(R.id.lv_city);
        assertEquals("深圳", firstCity(list.getChildAt(0))); // recent: the default
        assertEquals("北京", firstCity(list.getChildAt(1))); // hot

        View sideBar = activity.findViewById(R.id.sb_city_letters);
        // The letter bar has 28 equal slots: recent, hot and A to Z. A to R are 18 letters, so S
        // is slot 20, and the extra 0.5 aims at its middle. At a height of 560 this gives 560 ×
        // 20.5 / 28 = 410.
        float letterS = sideBar.getHeight() * (2 + 18 + 0.5f) / 28; // recent, hot, A..R, then S
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, letterS, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int first = list.getFirstVisiblePosition();
        assertEquals("S", ((CityModel) list.getAdapter().getItem(first)).getSortLetters());
        // The entry just before the first S city is a Q city, so there are no R cities and the
        // jump lands exactly on the first S.
        assertEquals("Q", ((CityModel) list.getAdapter().getItem(first - 1)).getSortLetters());

        ((EditText) activity.findViewById(R.id.et_city_search)).setText("hang");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount()); // the two hidden header rows and 杭州
        // Row 2 is the only city row left after the search, 杭州; tapping it only makes it the
        // current city.
        list.getChildAt(2).findViewById(R.id.ll_citys).performClick();
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.tv_city_current)).getText().toString());
        activity.findViewById(R.id.tv_city_confirm).performClick();
        // Confirming returns the chosen city under EXTRA_CITY and finishes the screen.
        assertTrue(activity.isFinishing());
        CityModel city = shadowOf(activity).getResultIntent().getParcelableExtra(BaseCitySelectActivity.EXTRA_CITY);
        assertEquals("hangzhou", city.getCode());

        ListView again = startCitySelect().findViewById(R.id.lv_city);
        // The confirmed city replaces the default 深圳 as the first recent city in a new instance,
        // so the choice is kept beyond the activity.
        assertEquals("杭州", firstCity(again.getChildAt(0)));
    }
}
