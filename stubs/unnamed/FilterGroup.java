/*
 * Stand-in for one of GPUImage's filters, under its lost name: the library renders through
 * OpenGL ES, which does not run under Robolectric (see GPUImageView). It keeps what it is given;
 * the shader work is left out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies its filters one after another, in the order they were added.
 */
public class FilterGroup extends BaseFilter {
    public List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        // Keeps null; GPUImage's filter group skips null filters.
        filters.add(filter);
    }
}
