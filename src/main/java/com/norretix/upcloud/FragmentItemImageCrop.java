/*
 * Lets the user crop an item's picture to a fixed 5:3 frame, turn it in 90-degree steps and upload
 * it. fetchData takes the item map and image Uri from the passed data and loads the image, and
 * itemMap then carries the item through every handler. The check button writes the crop as a
 * 600×360 JPEG in the cache directory and posts it as a multipart upload. On success it reloads
 * the item's group, copies the new picture fields into itemMap, hands the list to FragmentItemList
 * and returns to FragmentItemDetail with refresh true. Close and back return to the detail screen
 * with refresh false.
 */
package com.norretix.upcloud;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.norretix.upcloud.utils.Dlog;
import com.isseiaoki.simplecropview.CropImageView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.collections4.MapUtils;

public class FragmentItemImageCrop extends BaseFragment {
    /**
     * Shared instance handed out by getInstance, so every navigation to this screen reuses the
     * same object and its itemMap.
     */
    private static FragmentItemImageCrop instance;
    @BindView(R.id.btClose) TextView btClose;

    @BindView(R.id.btCamera) LinearLayout btCamera;
    @BindView(R.id.txtCameraIcon) TextView txtCameraIcon;
    @BindView(R.id.btCheck) LinearLayout btCheck;
    @BindView(R.id.txtChecked) TextView txtChecked;

    @BindView(R.id.cropImageView) CropImageView cropImageView;
    @BindView(R.id.txtRotate) TextView txtRotate;
    @BindView(R.id.txtCameraOk) TextView txtCameraOk;

    /**
     * Item being edited, set by fetchData from the "item" entry. The upload reads ITEM_CODE and
     * GROUP_CODE from it, a successful upload overwrites its four picture keys, and it is passed
     * back to FragmentItemDetail on every exit.
     */
    Map<String, Object> itemMap;

    /**
     * Creates the instance on the first call only; later calls return the same object.
     */
    public static FragmentItemImageCrop getInstance() {
        if (instance == null) {
            instance = new FragmentItemImageCrop();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_image_crop, container, false);
        // Binding must come before initLayout and setListener, which both use the bound views.
        ButterKnife.bind(this, rootView);

        initLayout();
        setListener();

        return rootView;
    }

    @Override
    public void initLayout() {

        txtCameraIcon.setTypeface(mApp.getAwesomeFont());
        txtChecked.setTypeface(mApp.getAwesomeFont());
        btClose.setTypeface(mApp.getAwesomeFont());

        // 5:3 matches the 600×360 size the crop is scaled to on upload (600/360 = 5/3), so that
        // scaling does not distort the picture.
        cropImageView.setCustomRatio(5, 3);

        // The subscription re-applies the translated labels whenever the language changes.
        // bindToLifecycle ends it with the fragment's lifecycle.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(refSetLang -> {
            txtRotate.setText(getString(R.string.rotate));
            txtCameraOk.setText(getString(R.string.upload));
        });

        // Labels are also set directly, so they are filled even if no language-change event
        // arrives while the screen is shown.
        txtRotate.setText(getString(R.string.rotate));
        txtCameraOk.setText(getString(R.string.upload));
    }

    @Override
    public void fetchData() {
        // The passed data must hold the item map under "item" and an image Uri under "path"; the
        // path is dereferenced directly, so a missing entry throws here.
        Map<String, Object> data = (Map<String, Object>) getData();
        itemMap = (Map<String, Object>) MapUtils.getObject(data, "item");

        Dlog.i("image >>> " + ((Uri) MapUtils.getObject(data, "path")).getPath());
        // Loading is started with no callback, so this method returns without waiting for the
        // image.
        cropImageView.load((Uri) MapUtils.getObject(data, "path")).execute(null);
    }

    @Override
    public void setListener() {
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    // Goes back with the unchanged item and refresh false.
                    Map<String, Object> map = new HashMap<>();
                    map.put("refresh", false);
                    map.put("item", itemMap);
                    replaceFragment(FragmentItemDetail.getInstance(), map, R.anim.enter_from_left, R.anim.exit_to_right);
                });

        RxView.clicks(btCamera)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    // Each click turns the image a further 90 degrees; four clicks bring it back
                    // to the start.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                });

        RxView.clicks(btCheck)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(v -> {
                    try {
                        // One fixed file name is reused, so each upload overwrites the previous
                        // file; createNewFile's result is ignored and the FileOutputStream below
                        // truncates an existing file.
                        File imageFile = new File(mApp.getCacheDir(), "up_upload_bmp" + ".jpg");
                        imageFile.createNewFile();

                        Bitmap bitmap = cropImageView.getCroppedBitmap();
                        // Whatever size the crop has, it is scaled to exactly 600×360; a 1000×600
                        // crop, for example, is reduced by 0.6 on both axes.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 600, 360, true);

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // Compressed at full JPEG quality into memory first, then written to the
                        // cache file in one call.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        byte[] bitmapdata = bos.toByteArray();

                        FileOutputStream fos = new FileOutputStream(imageFile);
                        fos.write(bitmapdata);
                        fos.flush();
                        fos.close();

                        Uri uri = Uri.fromFile(imageFile);

                        Dlog.i(">>>>" + imageFile.length() + "     " + imageFile.getAbsolutePath());
                        Dlog.i(mApp.getContentResolver().getType(uri));

                        ByteArrayOutputStream out = new ByteArrayOutputStream();

                        // Reads the written file back in 1024-byte chunks; a failure here is only
                        // printed and the upload still goes ahead.
                        try {
                            FileInputStream in = new FileInputStream(imageFile);

                            int read;
                            byte[] buff = new byte[1024];

                            while ((read = in.read(buff)) != -1) {
                                out.write(buff, 0, read);
                                System.out.println("read " + read + " bytes,");
                            }
                            in.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        byte[] bytes = out.toByteArray();

                        RequestBody filePart = RequestBody.create(MediaType.parse("image/*"), imageFile);

                        // Form field "fileData" carries the file named after the item code, e.g.
                        // ITEM_CODE "A100" gives "A100.jpg". ITEM_CODE must be present: a null
                        // there makes concat throw a NullPointerException, which the IOException
                        // handler does not catch.
                        MultipartBody.Part file = MultipartBody.Part.createFormData("fileData", MapUtils.getString(itemMap, "ITEM_CODE").concat(".jpg"), filePart);
                        // Store code and item code are sent as plain form-data text parts beside
                        // the file.
                        RequestBody storeCode = RequestBody.create(MultipartBody.FORM, mApp.getStoreCode());
                        RequestBody itemCodeBody = RequestBody.create(MultipartBody.FORM, MapUtils.getString(itemMap, "ITEM_CODE"));

                        Dlog.i(mApp.getCompanyId() + "  " + MapUtils.getString(itemMap, "ITEM_CODE") + "   " + file.body().toString());

                        // Indeterminate progress dialog shown from here until the upload replies
                        // or fails; both handlers dismiss it.
                        MaterialDialog progressBar = new MaterialDialog.Builder(mMainActivity)
                                .title("사진 업로드")
                                .content("잠시만 기다려주세요")
                                .progress(true, 0)
                                .progressIndeterminateStyle(true)
                                .build();

                        progressBar.show();

                        // The request runs on the io scheduler and its result comes back on the
                        // main thread; bindToLifecycle drops it once the fragment's lifecycle has
                        // ended.
                        mApp.getNetworkService().upload(mApp.getCompanyId(), storeCode, itemCodeBody, file)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(res -> {
                                    if (progressBar.isShowing()) {
                                        progressBar.dismiss();
                                    }

                                    Dlog.i(res.toString());

                                    // Code 0 means success. MapUtils.getIntValue gives 0 when the
                                    // key is missing or not numeric, so a reply without Code
                                    // counts as success. Any other value shows the server's
                                    // Message and stops here.
                                    int code = MapUtils.getIntValue(res, "Code");

                                    if (code != 0) {
                                        String msg = MapUtils.getString(res, "Message");
                                        showToast(getString(R.string.imageUploadError) + " : " + msg);
                                        return;
                                    }

                                    Map<String, String> retData = (Map) MapUtils.getObject(res, "Data");

                                    // reload the group's items to pick up the new picture URLs
                                    mApp.getNetworkService().getMenuItem(mApp.getCompanyId(), mApp.getStoreCode(), MapUtils.getString(itemMap, "GROUP_CODE"))
                                            .compose(bindToLifecycle())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .map(r2 -> MapUtils.getObject(r2, "Data"))
                                            .subscribe(r -> {

                                                // r is the reply's Data entry; if it is absent, the
                                                // map step yields null, which RxJava rejects, so
                                                // only the error log below runs.
                                                Dlog.i("detail>>>>>>>" + r.toString());

                                                if (code == 0) {

                                                    // fromIterable with no scheduler emits
                                                    // synchronously, so itemMap is updated before it is
                                                    // logged and handed on below. take(1) uses the first
                                                    // item whose ITEM_CODE matches; with no match,
                                                    // itemMap keeps its old picture values.
                                                    Observable.fromIterable((List<Map<String, String>>)r)
                                                            .filter(f -> MapUtils.getString(f, "ITEM_CODE", "").equals(MapUtils.getString(itemMap, "ITEM_CODE")))
                                                            .take(1)
                                                            .subscribe(re -> {
                                                                itemMap.put("PICTURE", MapUtils.getString(re, "PICTURE"));
                                                                itemMap.put("PICTUREBIG", MapUtils.getString(re, "PICTUREBIG"));
                                                                itemMap.put("FULL_PICTURE", MapUtils.getString(re, "FULL_PICTURE"));
                                                                itemMap.put("FULL_PICTUREBIG", MapUtils.getString(re, "FULL_PICTUREBIG"));
                                                            });

                                                    Dlog.i(itemMap.toString());

                                                    Map<String, Object> retMap = new HashMap<>();
                                                    retMap.put("refresh", true);
                                                    retMap.put("item", itemMap);

                                                    // Stores the reloaded group list in
                                                    // FragmentItemList, which also broadcasts it, before
                                                    // returning to the detail screen with refresh true.
                                                    mMainActivity.fragmentItemList.setMenuList(MapUtils.getString(itemMap, "GROUP_CODE"), (List<Map<String, String>>)r);
                                                    replaceFragment(FragmentItemDetail.getInstance(), retMap);
                                                }
                                            }, e -> {
                                                Dlog.e(e.getMessage(), e);
                                            });
                                }, e -> {
                                    // On failure the dialog is closed and the error is only
                                    // logged; no toast is shown.
                                    if (progressBar.isShowing()) {
                                        progressBar.dismiss();
                                    }

                                    Dlog.e(e.getMessage(), e);
                                });
                    } catch (IOException e) {
                        // The checked IOExceptions here come from creating or writing the cache
                        // file, before the progress dialog is shown, so there is nothing to
                        // dismiss.
                        e.printStackTrace();
                        showToast(getString(R.string.imageUploadError) + " : " + e.getMessage());
                    }
                });
    }

    @Override
    public void onBackPress() {
        // Same return as the close button: unchanged item, refresh false.
        Map<String, Object> map = new HashMap<>();
        map.put("refresh", false);
        map.put("item", itemMap);
        replaceFragment(FragmentItemDetail.getInstance(), map, R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Rotates around the bitmap's centre. When a new bitmap is made, the input is recycled, so
     * callers must use only the returned one. Zero degrees or a null bitmap returns the input
     * untouched, and an OutOfMemoryError leaves the original unrotated.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != converted) {
                    bitmap.recycle();
                    bitmap = converted;
                }
            }
            catch (OutOfMemoryError ex) {
            }
        }
        return bitmap;
    }

    /**
     * Only the three pure-rotation EXIF orientations map to 90, 180 or 270; every other value,
     * including normal and mirrored ones, gives 0.
     */
    public int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) { return 90; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) { return 180; }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) { return 270; }
        return 0;
    }
}
