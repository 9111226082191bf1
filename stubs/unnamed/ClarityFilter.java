/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

/**
 * Sharpens local contrast by value.
 */
public class ClarityFilter extends BaseFilter {
    public float value;
    public int valueLocation;

    /**
     * Hands a value to the shader at the given location; there is no shader here.
     */
    public void setFloat(int location, float value) {
    }
}
