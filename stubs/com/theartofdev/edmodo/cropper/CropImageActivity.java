// Stand-in for android-image-cropper: picks an image with the system picker and keeps its centre square as a JPEG file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;
    // The library's error result code: the image could not be read or is below the minimum size.
    private static final int RESULT_ERROR = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Only the system picker is offered; the library's chooser also lists camera apps.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, crop(data.getData())));
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_ERROR);
            }
        }
        finish();
    }

    private Uri crop(Uri picked) throws IOException {
        Bitmap image;
        try (InputStream in = getContentResolver().openInputStream(picked)) {
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) throw new IOException("not an image: " + picked);
        int side = Math.min(image.getWidth(), image.getHeight());
        int min = Math.max(getIntent().getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0), getIntent().getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0));
        if (side < min) throw new IOException("image " + image.getWidth() + "x" + image.getHeight() + " is below the minimum crop of " + min);
        // Crops the largest centred square with no crop screen; the library instead lets the user
        // move and resize the crop window.
        Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
