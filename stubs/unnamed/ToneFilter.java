/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

/**
 * Kind 1 is white balance (temperature); kind 0 is highlights and shadows.
 */
public class ToneFilter extends BaseFilter {
    public int kind;
    public float temperature;
    public float highlights;
    public float shadows;

    public ToneFilter(int kind) {
        this.kind = kind;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }
}
