/*
 * Stand-in for GPUImage's GPUImageView: the library renders through OpenGL ES, and the served
 * 2.1.0 throws "OpenGL ES 2.0 is not supported" when the view is made under Robolectric. This one
 * is a plain ImageView: it shows the image it is given and keeps the filter it is set; the shader
 * work the filter stands for is left out.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.BaseFilter;

public class GPUImageView extends ImageView {
    public GPUImage gpuImage = new GPUImage();
    public BaseFilter filter;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the image and keeps it as the one the renderer holds.
     */
    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(BaseFilter filter) {
        this.filter = filter;
    }

    /**
     * Renders again: here, a redraw.
     */
    public void requestRender() {
        invalidate();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
