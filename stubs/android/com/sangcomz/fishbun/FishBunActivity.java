/*
 * Stand-in for FishBun's album screen: a screen-less activity that asks the device's picker for
 * pictures (ACTION_GET_CONTENT, "image/*", several when the max count is above 1) and hands back
 * the picked Uris as an ArrayList<Uri> under FishBun.INTENT_PATH, at most the max count, with
 * RESULT_OK; RESULT_CANCELED when the user cancels, picks fewer than the min count, or the device
 * has no picker.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class FishBunActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the picker is already open and its result still comes here.
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getIntExtra(FishBun.EXTRA_MAX_COUNT, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        int max = getIntent().getIntExtra(FishBun.EXTRA_MAX_COUNT, 1);
        int min = getIntent().getIntExtra(FishBun.EXTRA_MIN_COUNT, 1);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && picked.size() < max; i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) picked.add(uri);
                }
            }
            if (picked.isEmpty() && data.getData() != null && max > 0) picked.add(data.getData());
        }
        if (picked.isEmpty() || picked.size() < min) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, picked));
        }
        finish();
    }
}
