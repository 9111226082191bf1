/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

/**
 * Maps each colour through the 512 x 512 lookup image given by setBitmap.
 */
public class LookupFilter extends BaseFilter {
}
