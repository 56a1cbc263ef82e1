/*
 * Shows one menu item's group, name, price and picture, and lets a user of the item's own store
 * replace or clear that picture. fetchData reads the map handed in through getData and fills the
 * views. The add-image panel then offers three actions: camera, album or deletion. Camera and
 * album results arrive in onActivityResult and go, with the item map, to FragmentItemImageCrop.
 * Deletion uploads an empty file part and redraws the screen from the server's reply. Leaving
 * through the close button or back press returns to FragmentItemList and tells it whether to
 * reload the item's group.
 */
package com.norretix.upcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norretix.upcloud.utils.Dlog;
import com.norretix.upcloud.utils.TextFormatter;
import com.jakewharton.rxbinding2.view.RxView;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.collections4.MapUtils;

public class FragmentItemDetail extends BaseFragment {

    /**
     * One shared instance is returned by getInstance, so the same fragment object and its fields,
     * such as itemMap and needRefresh, are reused on every visit to this screen.
     */
    private static FragmentItemDetail instance = null;
    @BindView(R.id.btClose)
    TextView btClose;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.noImageLayout)
    LinearLayout noImageLayout;
    @BindView(R.id.txtMenuGroup)
    TextView txtMenuGroup;
    @BindView(R.id.txtItemName)
    TextView txtItemName;
    @BindView(R.id.txtItemPrice)
    TextView txtItemPrice;
    @BindView(R.id.btAddItem)
    Button btAddItem;
    @BindView(R.id.txtCameraImage)
    TextView txtCameraImage;
    @BindView(R.id.btCamera)
    LinearLayout btCamera;
    @BindView(R.id.txtCameraIcon)
    TextView txtCameraIcon;
    @BindView(R.id.btAlbum)
    LinearLayout btAlbum;
    @BindView(R.id.txtAlbumIcon)
    TextView txtAlbumIcon;
    @BindView(R.id.btBaseImage)
    LinearLayout btDeleteImage;
    @BindView(R.id.txtLeafIcon)
    TextView txtLeafIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtCategory)
    TextView txtCategory;
    @BindView(R.id.txtItem)
    TextView txtItem;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.txtCameraText)
    TextView txtCameraText;
    @BindView(R.id.txtAlbumText)
    TextView txtAlbumText;
    @BindView(R.id.txtLeafText)
    TextView txtLeafText;
    @BindView(R.id.addImageLayout)
    LinearLayout addImageLayout;
    /**
     * Item row taken from the "item" entry of the incoming data. It is changed in place after a
     * delete, so the same map is both shown here and passed on to later screens.
     */
    Map<String, String> itemMap;
    Context parentContext;
    /**
     * Starts from the incoming "refresh" flag. When true, leaving the screen asks the list to
     * reload the group given by GROUP_CODE.
     */
    boolean needRefresh = false;


    /**
     * Request code for the camera intent. The album picker uses 27, and onActivityResult tells the
     * two apart by these values.
     */
    int REQUEST_IMAGE_CAPTURE = 1000;
    String PROVIDER_AUTHOURITY = "com.norretix.upcloud.provider";
    /**
     * File name of the pending camera photo. It is set just before the camera starts and read
     * again in onActivityResult to rebuild the same content URI.
     */
    String mImageCaptureName;
    File saveFolder; // 저장 폴더
    /**
     * Creates the shared instance on first call. The check is not synchronized, so it relies on
     * being called from one thread.
     */
    public static FragmentItemDetail getInstance() {
        if (instance == null) {
            instance = new FragmentItemDetail();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_detail, container, false);

        ButterKnife.bind(this, view);

        // The application context is kept so FileProvider URIs can still be built later in
        // onActivityResult.
        parentContext = getActivity().getApplicationContext();

        // Photos go to a UPCloud folder under the public Pictures directory. The folder is only
        // created on demand, in the camera handlers.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        saveFolder = new File(path + "/UPCloud");


        initLayout();
        setListener();
        return view;
    }

    @Override
    public void initLayout() {

        btClose.setTypeface(mApp.getAwesomeFont());
        txtCameraImage.setTypeface(mApp.getAwesomeFont());
        txtCameraIcon.setTypeface(mApp.getAwesomeFont());
        txtAlbumIcon.setTypeface(mApp.getAwesomeFont());
        txtLeafIcon.setTypeface(mApp.getAwesomeFont());

        // Re-applies every label text whenever the language change event fires, for as long as
        // this fragment's lifecycle allows. The same texts are also set once below for the first
        // display.
        mMainActivity.gLanguageChangedEvent.compose(bindToLifecycle()).subscribe(v->{
            txtTitle.setText(getString(R.string.addItemTitle));
            txtCategory.setText(getString(R.string.depart));
            txtItem.setText(getString(R.string.itemName));
            txtPrice.setText(getString(R.string.price));
            btAddItem.setText(getString(R.string.uploadImage));
            txtCameraText.setText(getString(R.string.uploadImageCamera));
            txtAlbumText.setText(getString(R.string.uploadImageAlbum));
            txtLeafText.setText(getString(R.string.deleteImage));
        });

        txtTitle.setText(getString(R.string.addItemTitle));
        txtCategory.setText(getString(R.string.depart));
        txtItem.setText(getString(R.string.itemName));
        txtPrice.setText(getString(R.string.price));
        btAddItem.setText(getString(R.string.uploadImage));
        txtCameraText.setText(getString(R.string.uploadImageCamera));
        txtAlbumText.setText(getString(R.string.uploadImageAlbum));
        txtLeafText.setText(getString(R.string.deleteImage));
    }

    @Override
    public void fetchData() {
        // Expects a map with an optional boolean "refresh" and an "item" map; a missing "refresh"
        // counts as false.
        Map map = (Map)getData();
        needRefresh = MapUtils.getBoolean(map, "refresh", false);
        itemMap = (Map<String, String>)MapUtils.getObject(map, "item");

        String groupName = MapUtils.getString(itemMap, "GROUP_NAME");
        String itemName = MapUtils.getString(itemMap, "ITEM_NAME");
        double itemPrice = MapUtils.getDouble(itemMap, "PRICE");

        // The picture is shown only when FULL_PICTURE is non-empty and PICTURE is present and not
        // the literal text "null". A missing PICTURE defaults to "null", so that case also shows
        // the placeholder layout.
        if (MapUtils.getString(itemMap, "FULL_PICTURE") != null
            && MapUtils.getString(itemMap, "FULL_PICTURE").length() > 0
            && !MapUtils.getString(itemMap, "PICTURE", "null").equals("null")) {

            noImageLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // With both the disk and memory caches skipped, every visit fetches the image again,
            // so a picture changed at the same address shows its new content.
            Glide.with(getContext())
                    .load(MapUtils.getString(itemMap, "FULL_PICTURE"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            noImageLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

        // The add-image button appears only when the item's STORE_CODE equals the app's current
        // store code. A missing STORE_CODE becomes "" and hides the button.
        if (MapUtils.getString(itemMap, "STORE_CODE", "").equals(mMainActivity.getApp().getStoreCode())) {
            btAddItem.setVisibility(View.VISIBLE);
        }
        else {
            btAddItem.setVisibility(View.GONE);
        }

        txtMenuGroup.setText(groupName);
        txtItemName.setText(itemName);
        txtItemPrice.setText(TextFormatter.getCurrencyText(itemPrice, mApp.getCurrencyDigits()));

        // The add-image panel always starts hidden; only the add button reveals it.
        addImageLayout.setVisibility(View.GONE);

    }

    @Override
    public void setListener() {
        // throttleFirst with a 1 ms window drops any click that arrives within one millisecond of
        // the last accepted one.
        RxView.clicks(btClose)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {

                    // Builds the same result map as onBackPress. "refresh" is always set, and
                    // "refreshGroup" is added only when a refresh is needed.
                    Map map = new HashMap<>();
                    map.put("refresh", needRefresh);
                    if (needRefresh)
                        map.put("refreshGroup", itemMap.get("GROUP_CODE"));
                    replaceFragment(FragmentItemList.getInstance(), map, R.anim.enter_from_left, R.anim.exit_to_right);
                });

        RxView.clicks(btAddItem)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {
                    // Swaps the add button for the panel. The panel is made visible when the
                    // slide-in starts, so it appears together with the animation.
                    btAddItem.setVisibility(View.GONE);
                    YoYo.with(Techniques.SlideInUp)
                            .duration(300)
                            .onStart(f->{
                                addImageLayout.setVisibility(View.VISIBLE);
                            })
                            .playOn(addImageLayout);

                });

        RxView.clicks(btCamera)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {
                    // The folder must exist before FileProvider can map the output file. If mkdirs
                    // fails, the click handler throws.
                    if (!saveFolder.exists() && !saveFolder.mkdirs()) {
                        throw new RuntimeException("Unable to create save directory, make sure WRITE_EXTERNAL_STORAGE permission is granted.");
                    }

                    // The name is built from a timestamp with second resolution, so two captures
                    // within the same second get the same name.
                    mImageCaptureName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera app gets read access to the content URI and writes the photo to
                    // it through EXTRA_OUTPUT. This is why the result's intent data is not read
                    // for this request.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(parentContext, PROVIDER_AUTHOURITY, new File(saveFolder, mImageCaptureName)));
                    startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
                });

        RxView.clicks(btAlbum)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {
                    startAlbum();
                });

        RxView.clicks(btDeleteImage)
                .throttleFirst(1, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(click -> {

                    // Hides the panel and restores the add button once the slide-out ends. This
                    // animation runs alongside the network request below and does not wait for it.
                    YoYo.with(Techniques.SlideOutDown)
                            .duration(300)
                            .onEnd(f->{
                                addImageLayout.setVisibility(View.GONE);
                                btAddItem.setVisibility(View.VISIBLE);
                            })
                            .playOn(addImageLayout);


                    // An empty image part with the file name "null" is sent in place of a real
                    // file for this item.
                    MultipartBody.Part body =
                            MultipartBody.Part.createFormData("fileData", "null", RequestBody.create(MediaType.parse("image/*"), ""));


                    RequestBody storeCode =
                            RequestBody.create(MultipartBody.FORM, mApp.getStoreCode());
                    RequestBody itemCode =
                            RequestBody.create(MultipartBody.FORM, MapUtils.getString(itemMap, "ITEM_CODE"));



                    Dlog.i(mApp.getCompanyId() + "  " + MapUtils.getString(itemMap, "ITEM_CODE") + "   " + body.body().toString());
                    mApp.getNetworkService()
                            .upload(mApp.getCompanyId(), storeCode, itemCode, body)
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // Any non-zero Code counts as a failure. The server Message is
                                // shown in a toast and the item is left unchanged.
                                if (MapUtils.getIntValue(response, "Code") != 0) {
                                    String message = MapUtils.getString(response, "Message");
                                    this.showToast(getString(R.string.imageUploadError) + " : " + message);
                                    return;
                                }

                                // Copies the four picture fields from the returned Data into
                                // itemMap and keeps every other field.
                                Map newItemMap = (Map) MapUtils.getObject(response, "Data");
                                itemMap.put("PICTURE", MapUtils.getString(newItemMap, "PICTURE"));
                                itemMap.put("PICTUREBIG", MapUtils.getString(newItemMap, "PICTUREBIG"));
                                itemMap.put("FULL_PICTURE", MapUtils.getString(newItemMap, "FULL_PICTURE"));
                                itemMap.put("FULL_PICTUREBIG", MapUtils.getString(newItemMap, "FULL_PICTUREBIG"));

                                // Stores a new data map with refresh set to true. The fetchData
                                // call below then sets needRefresh and redraws from the updated
                                // itemMap.
                                Map map = new HashMap<>();
                                map.put("refresh", true);
                                map.put("item", itemMap);
                                setData(map);

                                // The placeholder is shown first. fetchData then switches to the
                                // image view if the returned FULL_PICTURE and PICTURE pass its
                                // check.
                                noImageLayout.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);

                                Dlog.i(itemMap.toString());
                                this.fetchData();
                            }, error -> {
                                // Network or parsing errors put the error message in a toast and
                                // write it to the log.
                                this.showToast(getString(R.string.imageUploadError) + " : " + error.getMessage());
                                Dlog.e(error.getMessage(), error);
                            });
                });
    }


    private void startAlbum() {
        // Opens a picker that requires exactly one image and closes as soon as it is picked. Its
        // result comes back to onActivityResult with request code 27.
        FishBun.with(this)
                .setImageAdapter(new GlideAdapter())
                .setMinCount(1)
                .setMaxCount(1)
                .setIsUseDetailView(false)// 사진 클릭 시 상세보기 사용 여부
                .setReachLimitAutomaticClose(true)// 최대 선택 개수에 도달하면 자동으로 닫기
                .setActionBarColor(ContextCompat.getColor(mApp, R.color.appColor), ContextCompat.getColor(mApp, R.color.appColor), true)
                .startAlbumWithOnActivityResult(27);


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result: the chosen URIs come back in the "intent_path" extra. Only the first is
        // used, and a missing or empty list does nothing.
        if (Activity.RESULT_OK == resultCode
                && 27 == requestCode) {

            List<Uri> path = data.getParcelableArrayListExtra("intent_path");
            if (path != null && path.size() > 0) {
                Uri uri = path.get(0);

                Dlog.i("path >> " + uri);

                Map<String, Object> map = new HashMap<>();
                map.put("item", itemMap);
                map.put("path", uri);
                // The crop screen receives the item map and the picked image's URI under "path".
                replaceFragment(FragmentItemImageCrop.getInstance(), map, R.anim.enter_scale, R.anim.exit_scale);
            }

        } else if (resultCode == Activity.RESULT_OK &&
                REQUEST_IMAGE_CAPTURE == requestCode) {

            // Camera result: the photo's URI is rebuilt from saveFolder and mImageCaptureName.
            // Both must still hold the values they had when the camera was launched.
            if (!saveFolder.exists() && !saveFolder.mkdirs()) {
                throw new RuntimeException("Unable to create save directory, make sure WRITE_EXTERNAL_STORAGE permission is granted.");
            }

            Map<String, Object> map = new HashMap<>();
            map.put("item", itemMap);
            map.put("path", FileProvider.getUriForFile(parentContext, PROVIDER_AUTHOURITY, new File(saveFolder, mImageCaptureName)));
            replaceFragment(FragmentItemImageCrop.getInstance(), map, R.anim.enter_scale, R.anim.exit_scale);
        }

    }

    @Override
    public void onBackPress() {
        // Back first closes the image panel if it is open; only a second back leaves the screen.
        if (addImageLayout.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(300)
                    .onEnd(f->{
                        addImageLayout.setVisibility(View.GONE);
                        btAddItem.setVisibility(View.VISIBLE);
                    })
                    .playOn(addImageLayout);
        }
        else {
            Map map = new HashMap<>();
            map.put("refresh", needRefresh);
            if (needRefresh)
                map.put("refreshGroup", itemMap.get("GROUP_CODE"));
            replaceFragment(FragmentItemList.getInstance(), map, R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }
}
