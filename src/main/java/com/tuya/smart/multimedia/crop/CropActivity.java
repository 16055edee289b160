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
 * Crops a picture to a square of outputX by outputY pixels (its middle): the picture of the
 * intent's data, else one picked from the gallery. With return-data the result's extra "data"
 * holds the bitmap.
 */
public class CropActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getData() != null) {
            crop(getIntent().getData());
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
            // an unreadable picture gives no result
        }
        if (source == null) {
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, getIntent().getIntExtra("outputX", side), getIntent().getIntExtra("outputY", side), true);
        Intent result = new Intent();
        if (getIntent().getBooleanExtra("return-data", false)) {
            result.putExtra("data", out);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
