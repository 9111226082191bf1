/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * The filter type the view and FilterGroup take.
 */
public class BaseFilter {
    public Bitmap bitmap;

    /**
     * The second input image (a lookup table for LookupFilter).
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
