/*
 * Returns a picture cropped to its centered square and scaled to outputX by outputY in the result
 * extra "data". onCreate crops the intent's picture at once or, without one, asks for a picture
 * with ACTION_PICK and crops it in onActivityResult. A cancelled pick or an unreadable picture
 * finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops a picture to a square of outputX x outputY pixels and returns it as the extra "data" (a Bitmap).
 * The picture is the intent's data; without one the user picks it from the phone's pictures first.
 */
public class CropActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri picture = getIntent().getData();
        if (picture == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        } else {
            crop(picture);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or a result without a picture URI, ends the activity.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            finish();
        }
    }

    private void crop(Uri picture) {
        Bitmap source = null;
        try (InputStream in = getContentResolver().openInputStream(picture)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            source = null;
        }
        if (source == null) {
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        // The square is centered: a 4000x3000 picture gives side 3000, x offset 500 and y offset
        // 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Without outputX or outputY the side length is used, so the square keeps its size;
        // unequal values stretch it.
        int width = getIntent().getIntExtra("outputX", side);
        int height = getIntent().getIntExtra("outputY", side);
        Intent result = new Intent();
        result.putExtra("data", Bitmap.createScaledBitmap(square, width, height, true));
        setResult(RESULT_OK, result);
        finish();
    }
}
