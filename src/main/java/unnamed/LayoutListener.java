/*
 * Waits for the first layout pass of EditImgActivity's filterRecycler, then unhooks itself and
 * gives the list a StickerAdapter over effectAssetPaths. Its tap handler builds the chosen filter,
 * stores it in the activity's effectFilter, pendingFilterName and filterApplied fields, and calls
 * applyAdjustments to redraw with it.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.EditImgActivity;

/**
 * Fills the effects list once it has been laid out: one thumbnail per effectAssetPaths entry.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public EditImgActivity activity;

    public LayoutListener(EditImgActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Removed first, so the adapter is set only once; a global layout listener otherwise fires
        // after every layout.
        activity.filterRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.filterRecycler.setAdapter(new StickerAdapter(activity, activity.effectAssetPaths, new FontSelectListener() {
            public void onSelect(int pos) {
                // A tap puts the effect at the head of the view's chain, before the adjustments:
                // the neutral 00001 is no filter, any other is its lookup image (the thumbnail
                // path without "thumb_") at 512 x 512. The path waits in pendingFilterName for
                // the Done button to save it.
                String path = activity.effectAssetPaths[pos];
                BaseFilter filter = new NoFilter();
                if (!path.contains("thumb_effect_00001")) {
                    filter = new LookupFilter();
                    filter.setBitmap(LutLoader.loadAssetBitmap(activity, new int[]{512, 512}, path.replace("thumb_", "")));
                }
                activity.pendingFilterName = path;
                // Set for the neutral effect as well, so choosing no filter still counts as a
                // choice.
                activity.filterApplied = true;
                activity.effectFilter = filter;
                EditImgActivity.applyAdjustments(activity);
            }
        }));
    }
}
