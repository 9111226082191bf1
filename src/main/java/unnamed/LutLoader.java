/*
 * Reads an image file from the app's assets through AssetManager and decodes it with
 * BitmapFactory. loadAssetBitmap then rescales the decoded image to a fixed size given by the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads image assets: the lookup images of the effects, thumbnails and stickers.
 */
public class LutLoader {

    /**
     * The asset decoded and scaled to size[0] x size[1].
     */
    public static Bitmap loadAssetBitmap(Context context, int[] size, String assetPath) {
        // Scaling uses filtering, the true flag; both entries of size must be above 0.
        return Bitmap.createScaledBitmap(decodeAsset(context, assetPath), size[0], size[1], true);
    }

    /**
     * The asset decoded at its own size; null if it cannot be read.
     */
    public static Bitmap decodeAsset(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            // decodeStream returns null, without an exception, for data it cannot decode, so a
            // null result can come from either failure.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
