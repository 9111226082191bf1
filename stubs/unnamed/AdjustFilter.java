/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

/**
 * Kind 0 is contrast, kind 1 brightness; value is the amount.
 */
public class AdjustFilter extends BaseFilter {
    public int kind;
    public float value;
    public int valueLocation;

    public AdjustFilter(int kind) {
        this.kind = kind;
    }

    /**
     * Hands a value to the shader at the given location; there is no shader here.
     */
    public void setFloat(int location, float value) {
    }
}
