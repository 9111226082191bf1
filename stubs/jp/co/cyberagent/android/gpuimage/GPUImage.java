/*
 * Stand-in for GPUImage's renderer object (see GPUImageView: the real one needs OpenGL ES, which
 * does not run under Robolectric). It only holds the image the view shows.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    public Bitmap image;

    /**
     * The shown image (the real renderer returns it with the filter drawn in).
     */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
