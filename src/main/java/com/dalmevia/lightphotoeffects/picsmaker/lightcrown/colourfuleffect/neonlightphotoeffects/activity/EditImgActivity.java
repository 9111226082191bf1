/*
 * Runs the photo editing screen. The bitmap in EditActivity.exportBitmap is shown in a GPU view,
 * and bottom panels let the user pick a lookup effect, move seven adjustment bars, add stickers
 * and text stickers, and set a colour or image background. A toolbar button opens each panel
 * through showSubPanel and showSubToolbar, and the panel's two icons close it through
 * showMainPanel and showToolbarMain. Done writes the choice to the "Share_" preferences under
 * "ff_", "bg" and "key_", and cancel reads those keys back to undo a preview. Saving copies the
 * filtered bitmap into an ImageView, draws the whole layout to a PNG, clears the preferences and
 * opens ShowImgActivity.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Sticker.StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.AdjustFilter;
import unnamed.ColorAdapter;
import unnamed.FilterGroup;
import unnamed.FontSelectListener;
import unnamed.ItemListener;
import unnamed.LayoutListener;
import unnamed.LookupFilter;
import unnamed.LutLoader;
import unnamed.NoFilter;
import unnamed.BaseFilter;
import unnamed.StickerAdapter;
import unnamed.ClarityFilter;
import unnamed.ToneFilter;
import unnamed.VignetteFilter;

/**
 * The static helpers take the activity as a parameter and are called from the inner listeners with
 * EditImgActivity.this. All of them change views, so every caller must be on the main thread.
 */
public class EditImgActivity extends Activity {

    /**
     * The last index tapped in the image list; selectedColorIndex is the colour list's, so that
     * each Done saves an index into its own array.
     */
    public int selectedIndex;
    public int selectedColorIndex;
    public String defaultFilterThumb = "thumb_effect_00001";

    /**
     * In the filter toolbar, the "checked" icon cancels through FilterCancelListener and the
     * "done" icon saves through FilterDoneListener. The adjust, sticker, colour and image icon
     * pairs below follow the same pattern.
     */
    public ImageView filterIconChecked;
    public ImageView filterIconDone;



    /**
     * Visible when no tool panel is open. showMainPanel shows it, and showSubPanel hides it to
     * show one of the five tool panels.
     */
    public RelativeLayout mainPanel;

    public RelativeLayout filterPanel;


    /**
     * The view painted by the colour and image lists. The cancel handlers repaint it from the
     * saved "bg" and "key_" values, or make it transparent when "bg" is 0.
     */
    public LinearLayout backgroundLayout;


    public ImageView saveButton;
    
    /**
     * Receives a rendered copy of the filtered photo just before saving. The GPU view is set to
     * GONE before the layout is drawn, so the capture takes the photo from this view.
     */
    public ImageView mainImageView;
    /**
     * Drawn into the saved PNG; its current width and height give the size of the output bitmap.
     */
    public RelativeLayout mainLayout;
    /**
     * Made visible when Save is tapped and hidden again when the delayed save succeeds or fails.
     */
    public LinearLayout progressLayout;



    /**
     * Holds every StickerView added by addStickerFromBitmap. StickerCancelListener empties it, and
     * that includes stickers added during earlier visits to the panel.
     */
    public RelativeLayout stickerContainer;

    /**
     * Replaced with a new list in each onCreate. addStickerFromBitmap appends every sticker it
     * creates.
     */
    public static ArrayList<View> stickerViews;


    /**
     * Set by SaveRunnable to appDir/IMG_<timestamp>.png and passed to ShowImgActivity as the "img"
     * extra.
     */
    public File savedImageFile;
    /**
     * Shows the exported bitmap with the filter group that applyAdjustments last set.
     */
    public GPUImageView gpuImageView;
    /**
     * Uses a horizontal layout manager. A LayoutListener is added to its view tree only when the
     * "effects" asset folder can be listed.
     */
    public RecyclerView filterRecycler;

    /**
     * Set once an effect is put on the view, by a tap in the effects list or by
     * FilterCancelListener after it loads a lookup filter.
     */
    public boolean filterApplied;
    /**
     * The effect thumbnail name that FilterDoneListener stores under "ff_". FilterCancelListener
     * reads only that key, so a tapped effect counts as chosen once Done has stored it.
     */
    public String pendingFilterName;

    /**
     * The effect on the view; applyAdjustments puts it at the head of the chain.
     */
    public BaseFilter effectFilter;

    /**
     * Private "Share_" store holding "ff_" (effect name), "bg" (0 none, 1 colour, 2 image) and
     * "key_" (index into the matching array).
     */
    public SharedPreferences prefs;
    /**
     * A single editor is reused for every write. Each Done handler and the save path call commit,
     * which writes synchronously.
     */
    public SharedPreferences.Editor prefsEditor;

    public LutLoader lutLoader;
    /**
     * Starts as the raw listing of the "effects" assets. onCreate then replaces it with only the
     * names that contain "thumb_", each prefixed with "effects/".
     */
    public String[] effectAssetPaths;

    /**
     * Indexed by the id passed to BackgroundSelectListener, and by "key_" when "bg" is 2. With 19
     * entries, valid indexes run from 0 to 18.
     */
    public int[] backgroundDrawables = new int[]{R.drawable.i_1, R.drawable.i_2,
            R.drawable.i_3, R.drawable.i_4, R.drawable.i_5, R.drawable.i_6, R.drawable.i_7, R.drawable.i_8, R.drawable.i_9, R.drawable.i_10,R.drawable.i_11,R.drawable.i_12,R.drawable.i_13,
            R.drawable.i_14,R.drawable.i_15,R.drawable.i_16,R.drawable.i_17,R.drawable.i_18,R.drawable.i_20};

    /**
     * Holds colour resource ids, not ARGB values; getResources().getColor turns an entry into a
     * colour. With 15 entries, valid indexes run from 0 to 14, read by id in ColorSelectListener
     * and by "key_" when "bg" is 1.
     */
    public int[] colorValues = new int[]{R.color.c1, R.color.c2,
            R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9,
            R.color.c10, R.color.c11,R.color.c12,R.color.c13,R.color.c14,R.color.c15};


    /**
     * The "checked" icon resets every bar through AdjustResetListener; the "done" icon keeps the
     * bars as they are and closes the panel.
     */
    public ImageView adjustIconChecked;
    public ImageView adjustIconDone;

    /**
     * Each button opens only its own bar panel through showAdjustPanel.
     */
    public LinearLayout brightnessButton;
    public LinearLayout contrastButton;
    public LinearLayout clarityButton;
    public LinearLayout temperatureButton;
    public LinearLayout highlightButton;
    public LinearLayout shadowsButton;
    public LinearLayout vignetteButton;

    /**
     * showAdjustPanel keeps exactly one of these seven visible.
     */
    public RelativeLayout brightnessPanel;
    public RelativeLayout contrastPanel;
    public RelativeLayout clarityPanel;
    public RelativeLayout temperaturePanel;
    public RelativeLayout highlightPanel;
    public RelativeLayout shadowsPanel;
    public RelativeLayout vignettePanel;

    /**
     * Only applyAdjustments reads their progress. AdjustResetListener restores brightness and
     * temperature to 6 and the other five bars to 0.
     */
    public SeekBar brightnessSeek;
    public SeekBar contrastSeek;
    public SeekBar claritySeek;
    public SeekBar temperatureSeek;
    public SeekBar highlightSeek;
    public SeekBar shadowsSeek;
    public SeekBar vignetteSeek;

    /**
     * showToolbarMain and showSubToolbar keep either this toolbar or exactly one of the five sub
     * toolbars visible.
     */
    public LinearLayout toolbarMain;
    public LinearLayout filterLayout;
    public LinearLayout adjustLayout;
    public LinearLayout stickerLayout;
    public LinearLayout colorLayout;
    public LinearLayout imageLayout;

    public RelativeLayout adjustPanel;

    /**
     * Each button opens a panel and its matching toolbar together, except textButton, which starts
     * TextStickerActivity.
     */
    public LinearLayout filterButton;
    public LinearLayout adjustButton;
    public LinearLayout stickerButton;
    public LinearLayout textButton;
    public LinearLayout colorButton;
    public LinearLayout imageButton;

    public RelativeLayout stickerPanel;
    public RelativeLayout colorPanel;
    public RelativeLayout imagePanel;

    /**
     * Horizontal lists: stickers from "s_data", the colour list backed by colorValues, and the
     * image list backed by backgroundDrawables.
     */
    public RecyclerView stickerRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView imagesRecycler;

    public ImageView stickerIconChecked;
    public ImageView stickerIconDone;

    public ImageView colorIconChecked;
    public ImageView colorIconDone;

    public ImageView imageIconChecked;
    public ImageView imageIconDone;

    /**
     * After onCreate, holds each file name from the "s_data" assets prefixed with "s_data/", or
     * null if the folder could not be listed.
     */
    public String[] stickerAssetPaths;
    /**
     * The sticker currently in edit mode. addStickerFromBitmap moves edit mode to the newest
     * sticker, and Save clears it before the capture.
     */
    public StickerView currentSticker;
    public FontSelectListener colorListener;

    /**
     * Replaced by loadInterstitialAd on every resume and after a failed show attempt, and
     * destroyed in onDestroy.
     */
    public InterstitialAd interstitialAd;

    /**
     * This and the six listeners below only switch which bar panel is visible. Every bar stays
     * wired to applyAdjustments whether its panel is showing or not.
     */
    class BrightnessClickListener implements View.OnClickListener {
        BrightnessClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, brightnessPanel);
        }
    }

    class ContrastClickListener implements View.OnClickListener {
        ContrastClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, contrastPanel);
        }
    }

    class ClarityClickListener implements View.OnClickListener {
        ClarityClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, clarityPanel);
        }
    }

    class TemperatureClickListener implements View.OnClickListener {
        TemperatureClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, temperaturePanel);
        }
    }

    class HighlightClickListener implements View.OnClickListener {
        HighlightClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, highlightPanel);
        }
    }

    class ShadowsClickListener implements View.OnClickListener {
        ShadowsClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, shadowsPanel);
        }
    }

    class VignetteClickListener implements View.OnClickListener {
        VignetteClickListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showAdjustPanel(EditImgActivity.this, vignettePanel);
        }
    }

    // Restores the last saved filter when the filter panel is cancelled.
    class FilterCancelListener implements View.OnClickListener {
        FilterCancelListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
            // With nothing saved, the default is the plain entry "thumb_effect_00001.png", so the
            // check below skips loading a lookup image.
            String filterName = EditImgActivity.this.prefs.getString("ff_", "thumb_effect_00001.png");
            try {
                FilterGroup effectGroup = new FilterGroup();
                // The literal joins to "thumb_effect_00001", and any name containing it counts as
                // the plain entry.
                if (!filterName.contains("thumb_" + "effect_" + "00001")) {
                    BaseFilter lookupFilter = new LookupFilter();
                    // The lookup image is loaded at 512 by 512 from the name with "thumb_"
                    // removed. For example, "thumb_effect_00002.png" becomes "effect_00002.png".
                    lookupFilter.setBitmap(LutLoader.loadAssetBitmap(EditImgActivity.this, new int[]{512, 512}, filterName.replace("thumb_", "")));
                    effectGroup.addFilter(lookupFilter);
                    filterApplied = true;
                }
                // filterApplied is false only while no effect has been put on the view, and then
                // there is nothing to restore.
                if (filterApplied) {
                    // This check includes ".png", so the plain default selects NoFilter rather
                    // than an empty group. It is reached only if an earlier tap has set
                    // filterApplied.
                    if (filterName.contains("thumb_" + "effect_" + "00001.png")) {
                        effectFilter = new NoFilter();
                        applyAdjustments(EditImgActivity.this);
                        return;
                    }
                    // The restored effect heads the chain that applyAdjustments builds, so the
                    // adjustments stay.
                    effectFilter = effectGroup;
                    applyAdjustments(EditImgActivity.this);
                }
            } catch (Exception e) {
                // When loading fails, effectFilter is left unassigned, so the view keeps whatever
                // filter it was already showing.
                e.printStackTrace();
            }
        }
    }

    class FilterDoneListener implements View.OnClickListener {
        FilterDoneListener() {
        }

        public void onClick(View view) {
            // If pendingFilterName is null, putString with null removes "ff_", and a later cancel
            // falls back to the plain default.
            prefsEditor.putString("ff_", pendingFilterName);
            prefsEditor.commit();
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
            // Done shows an interstitial if one is loaded; otherwise showInterstitialAd starts a
            // new load.
            EditImgActivity.showInterstitialAd(EditImgActivity.this);
        }
    }

    class StickerCancelListener implements View.OnClickListener {
        StickerCancelListener() {
        }

        public void onClick(View view) {
            // Removes the sticker views from the screen but leaves them in the static stickerViews
            // list.
            stickerContainer.removeAllViews();
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class AdjustResetListener implements View.OnClickListener {
        AdjustResetListener() {
        }

        public void onClick(View view) {
            // Each setProgress that changes a value fires that bar's listener, which rebuilds the
            // chain. The explicit call below still renders when no bar actually moved.
            brightnessSeek.setProgress(6);
            contrastSeek.setProgress(0);
            claritySeek.setProgress(0);
            temperatureSeek.setProgress(6);
            highlightSeek.setProgress(0);
            shadowsSeek.setProgress(0);
            vignetteSeek.setProgress(0);
            EditImgActivity.applyAdjustments(EditImgActivity.this);
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class AdjustDoneListener implements View.OnClickListener {
        AdjustDoneListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showMainPanel(EditImgActivity.this);
            // The bars keep their positions because the chain already reflects them; closing only
            // changes which views are visible.
            EditImgActivity.showToolbarMain(EditImgActivity.this);
            EditImgActivity.showInterstitialAd(EditImgActivity.this);
        }
    }

    class StickerDoneListener implements View.OnClickListener {
        StickerDoneListener() {
        }

        public void onClick(View view) {
            // Stickers stay in stickerContainer, and nothing about them is written to the
            // preferences.
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    // Restores the saved background: 0 = none, 1 = colour, otherwise image.
    class ColorCancelListener implements View.OnClickListener {
        ColorCancelListener() {
        }

        public void onClick(View view) {
            // Mode 0 also resets the GPU view's margins, undoing the 50 px inset set when an item
            // was tapped.
            int bgMode = EditImgActivity.this.prefs.getInt("bg", 0);
            int colorIndex;
            // Modes 1 and 2 leave the 50 px inset from the last tap in place, because a saved
            // background is showing.
            if (bgMode == 0) {
                LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                parms.setMargins(0, 0, 0, 0);
                EditImgActivity.this.gpuImageView.setLayoutParams(parms);
                EditImgActivity.this.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgMode == 1) {
                colorIndex = EditImgActivity.this.prefs.getInt("key_", 0);
                // "key_" is shared with image mode, so this index is the value from whichever Done
                // was tapped last.
                EditImgActivity.this.backgroundLayout.setBackgroundColor(EditImgActivity.this.getResources().getColor(EditImgActivity.this.colorValues[colorIndex]));
            } else {
                colorIndex = EditImgActivity.this.prefs.getInt("key_", 0);
                EditImgActivity.this.backgroundLayout.setBackground(EditImgActivity.this.getResources().getDrawable(EditImgActivity.this.backgroundDrawables[colorIndex]));
            }
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class ColorDoneListener implements View.OnClickListener {
        ColorDoneListener() {
        }

        public void onClick(View view) {
            // Mode 1 and the colour index are saved together. "key_" is overwritten, which
            // replaces any saved image index.
            prefsEditor.putInt("bg", 1);
            prefsEditor.putInt("key_", selectedColorIndex);
            prefsEditor.commit();
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class ImageCancelListener implements View.OnClickListener {
        ImageCancelListener() {
        }

        public void onClick(View view) {
            // Follows the same restore steps as ColorCancelListener, so cancelling either panel
            // returns to the last saved background of either kind.
            int bgMode = EditImgActivity.this.prefs.getInt("bg", 0);
            int colorIndex;
            if (bgMode == 0) {
                LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                parms.setMargins(0, 0, 0, 0);
                EditImgActivity.this.gpuImageView.setLayoutParams(parms);
                EditImgActivity.this.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            } else if (bgMode == 1) {
                colorIndex = EditImgActivity.this.prefs.getInt("key_", 0);
                EditImgActivity.this.backgroundLayout.setBackgroundColor(EditImgActivity.this.getResources().getColor(EditImgActivity.this.colorValues[colorIndex]));
            } else {
                colorIndex = EditImgActivity.this.prefs.getInt("key_", 0);
                EditImgActivity.this.backgroundLayout.setBackground(EditImgActivity.this.getResources().getDrawable(EditImgActivity.this.backgroundDrawables[colorIndex]));
            }
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class ImageDoneListener implements View.OnClickListener {
        ImageDoneListener() {
        }

        public void onClick(View view) {
            // Mode 2 with the image index. The next cancel reads this index from
            // backgroundDrawables.
            prefsEditor.putInt("bg", 2);
            prefsEditor.putInt("key_", selectedIndex);
            prefsEditor.commit();
            EditImgActivity.showMainPanel(EditImgActivity.this);
            EditImgActivity.showToolbarMain(EditImgActivity.this);
        }
    }

    class FilterButtonListener implements View.OnClickListener {
        FilterButtonListener() {
        }

        public void onClick(View view) {
            // Switching the panel and its toolbar together keeps the icons in the toolbar matched
            // to the visible panel.
            EditImgActivity.showSubPanel(EditImgActivity.this, EditImgActivity.this.filterPanel);
            EditImgActivity.showSubToolbar(EditImgActivity.this, EditImgActivity.this.filterLayout);
        }
    }

    class AdjustButtonListener implements View.OnClickListener {
        AdjustButtonListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showSubPanel(EditImgActivity.this, EditImgActivity.this.adjustPanel);
            EditImgActivity.showSubToolbar(EditImgActivity.this, EditImgActivity.this.adjustLayout);
        }
    }

    class StickerButtonListener implements View.OnClickListener {
        StickerButtonListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showSubPanel(EditImgActivity.this, EditImgActivity.this.stickerPanel);
            EditImgActivity.showSubToolbar(EditImgActivity.this, EditImgActivity.this.stickerLayout);
        }
    }

    class ColorButtonListener implements View.OnClickListener {
        ColorButtonListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showSubPanel(EditImgActivity.this, EditImgActivity.this.colorPanel);
            EditImgActivity.showSubToolbar(EditImgActivity.this, EditImgActivity.this.colorLayout);
        }
    }

    class ImageButtonListener implements View.OnClickListener {
        ImageButtonListener() {
        }

        public void onClick(View view) {
            EditImgActivity.showSubPanel(EditImgActivity.this, EditImgActivity.this.imagePanel);
            EditImgActivity.showSubToolbar(EditImgActivity.this, EditImgActivity.this.imageLayout);
        }
    }

    class TextButtonListener implements View.OnClickListener {
        TextButtonListener() {
        }

        public void onClick(View view) {
            Intent intent = new Intent(EditImgActivity.this, TextStickerActivity.class);
            // Request code 10 is the only one onActivityResult handles, and it turns the result
            // into a sticker.
            EditImgActivity.this.startActivityForResult(intent, 10);
        }
    }

    class ColorSelectListener implements FontSelectListener {
        ColorSelectListener() {
        }

        public void onSelect(int id) {
            // This is a preview only: it insets the GPU view by 50 px on every side and paints the
            // background. Nothing is saved until ColorDoneListener runs.
            LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            parms.setMargins(50, 50, 50, 50);
            EditImgActivity.this.gpuImageView.setLayoutParams(parms);
            // Kept so that Done can store this index under "key_".
            EditImgActivity.this.selectedColorIndex = id;
            EditImgActivity.this.backgroundLayout.setBackgroundColor(EditImgActivity.this.getResources().getColor(EditImgActivity.this.colorValues[id]));
        }
    }

    class BackgroundSelectListener implements FontSelectListener {
        BackgroundSelectListener() {
        }

        public void onSelect(int id) {
            LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            parms.setMargins(50, 50, 50, 50);
            EditImgActivity.this.gpuImageView.setLayoutParams(parms);
            // Kept separately from selectedColorIndex so that ImageDoneListener stores an index
            // into backgroundDrawables.
            EditImgActivity.this.selectedIndex = id;
            EditImgActivity.this.backgroundLayout.setBackground(EditImgActivity.this.getResources().getDrawable(EditImgActivity.this.backgroundDrawables[id]));
        }
    }

    class SaveClickListener implements View.OnClickListener {
        /**
         * Folder that receives the PNG; onCreate creates it under external storage and passes it
         * in.
         */
        private final File appDir;

        // Captures the composed layout into a file and opens the result screen.
        class SaveRunnable implements Runnable {
            SaveRunnable() {
            }

            public void run() {

                // Hiding the GPU view means the layout draw below takes the photo from
                // mainImageView, which onClick has just filled.
                gpuImageView.setVisibility(View.GONE);

                // The pattern gives 14 digits (day, month, year, hour, minute, second) between
                // "IMG_" and ".png".
                String imageName = "IMG_"
                        + new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()) + ".png";

                savedImageFile = new File(appDir.getPath() + File.separator + imageName);
                try {
                    mainLayout.setDrawingCacheEnabled(true);
                    mainLayout.buildDrawingCache();

                    // The bitmap matches the layout's current size in ARGB_8888, so both the inset
                    // border and the stickers are included.
                    Bitmap bitmap = Bitmap.createBitmap(
                            mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    mainLayout.draw(canvas);


                    // The finally block closes the stream even when compress throws; the exception
                    // then reaches the catch below.
                    FileOutputStream fos = new FileOutputStream(savedImageFile);
                    try {
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    Toast.makeText(EditImgActivity.this, "Image Save", Toast.LENGTH_SHORT).show();
                    // Clearing removes "ff_", "bg" and "key_", so the next editing session starts
                    // with no saved effect or background.
                    prefsEditor.clear();
                    prefsEditor.commit();
                    Intent intent = new Intent(EditImgActivity.this, ShowImgActivity.class);
                    intent.putExtra("img", savedImageFile.toString());
                    startActivity(intent);
                    // Also closes the previous editing screen, leaving ShowImgActivity above
                    // whatever screen came before it.
                    EditActivity.currentInstance.finish();

                    finish();


                    showInterstitialAd(EditImgActivity.this);
                    progressLayout.setVisibility(View.GONE);

                } catch (Exception e) {
                    // Any failure in capture, write or navigation shows a message, hides the
                    // progress view and closes this screen without opening the result.
                    Toast.makeText(EditImgActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                    progressLayout.setVisibility(View.GONE);
                    finish();
                }

            }
        }

        SaveClickListener(File appDir) {
            this.appDir = appDir;
        }

        public void onClick(View view) {
            try {
                // Shown before the 1500 ms wait so that the delay is visible to the user.
                progressLayout.setVisibility(View.VISIBLE);
                if (currentSticker != null) {
                    // Edit mode is turned off before capture so that the saved image shows the
                    // current sticker outside edit mode.
                    currentSticker.setInEdit(false);
                }


                // Mode 0 uses no margin. Any saved background uses the same 50 px inset that the
                // GPU view gets when an item is tapped, so the copy lines up with the preview.
                if (prefs.getInt("bg", 0) == 0) {
                    LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    parms.setMargins(0, 0, 0, 0);
                    mainImageView.setLayoutParams(parms);
                } else {
                    LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    parms.setMargins(50, 50, 50, 50);
                    mainImageView.setLayoutParams(parms);
                }

                // Renders the current filter group onto a bitmap, which is what the hidden GPU
                // view would have shown.
                mainImageView.setImageBitmap(gpuImageView.getGPUImage().getBitmapWithFilterApplied());

                final Handler handler = new Handler();
                // The Handler is created on the main thread during the click, so SaveRunnable runs
                // there after 1500 ms, once mainImageView has had time to lay out with its new
                // bitmap.
                handler.postDelayed(new SaveRunnable(), 1500);
            } catch (Exception e) {
                Toast.makeText(EditImgActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Rebuilds the whole filter chain from the current seek bar positions.
    public static void applyAdjustments(EditImgActivity activity) {
        // A new group is built from the effect and all seven bars on every call, so any single
        // bar's listener applies the state of every bar. The previous filter is replaced, not
        // layered.
        FilterGroup group = new FilterGroup();
        // With no effect chosen yet, the chain holds only the seven adjustment filters.
        if (activity.effectFilter != null) {
            group.addFilter(activity.effectFilter);
        }

        // What mode 1 selects is defined in AdjustFilter; the value passed to it comes from the
        // brightness bar.
        AdjustFilter brightness = new AdjustFilter(1);
        float value = 1.0f + (((float) (activity.brightnessSeek.getProgress() - 6)) * 0.1f);
        // The value is mirrored around 1.0. Progress 6 gives 1.0, progress 0 gives 1.6, and
        // progress 12 gives 0.4.
        brightness.value = 2.0f - value;
        brightness.setFloat(brightness.valueLocation, brightness.value);
        group.addFilter(brightness);

        AdjustFilter contrast = new AdjustFilter(0);
        // Each step adds 0.1: progress 0 gives 1.0 and progress 5 gives 1.5.
        contrast.value = 1.0f + (((float) activity.contrastSeek.getProgress()) * 0.1f);
        contrast.setFloat(contrast.valueLocation, contrast.value);
        group.addFilter(contrast);

        ClarityFilter clarity = new ClarityFilter();
        // Progress 4 gives 0.4, and progress 0 gives 0.
        clarity.value = ((float) activity.claritySeek.getProgress()) * 0.1f;
        clarity.setFloat(clarity.valueLocation, clarity.value);
        group.addFilter(clarity);

        // Steps below the midpoint of 6 are 200 each, and steps at or above it are 400.
        int increment = 200;
        if (activity.temperatureSeek.getProgress() >= 6) {
            increment = 400;
        }
        ToneFilter temperature = new ToneFilter(1);
        // Progress 6 gives 5000. Progress 3 gives 5000 + (-3 × 200) = 4400, and progress 9 gives
        // 5000 + 3 × 400 = 6200.
        temperature.setTemperature(((float) ((activity.temperatureSeek.getProgress() - 6) * increment)) + 5000.0f);
        group.addFilter(temperature);

        int highlightSteps = activity.highlightSeek.getProgress() * 10;
        ToneFilter highlight = new ToneFilter(0);
        // The bar scales by 10 and then by 0.08. Progress 0 gives 1.0, and progress 1 gives 1 - 10
        // × 0.08 = 0.2. Shadows stay fixed at 0.08 in this filter.
        highlight.setHighlights(1.0f - (((float) highlightSteps) * 0.08f));
        highlight.setShadows(0.08f);
        group.addFilter(highlight);

        // A second tone filter, assigned to the same variable, handles the shadows bar. Its
        // highlights are fixed at 0.92, and its shadows are progress × 0.08, so progress 5 gives
        // 0.4.
        highlight = new ToneFilter(0);
        highlight.setHighlights(0.92f);
        highlight.setShadows(((float) activity.shadowsSeek.getProgress()) * 0.08f);
        group.addFilter(highlight);

        int vignetteSteps = activity.vignetteSeek.getProgress() * 3;
        PointF vignetteCenter = new PointF();
        vignetteCenter.x = 0.5f;
        vignetteCenter.y = 0.5f;
        // Black vignette centred at (0.5, 0.5), starting at 0.3. The end point is 1 - progress × 3
        // × 0.01, so progress 0 gives 1.0 and progress 10 gives 0.7.
        group.addFilter(new VignetteFilter(vignetteCenter, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (((float) vignetteSteps) * 0.01f)));

        // The view holds one filter at a time, so the effect from the filter panel rides in this
        // group.
        activity.gpuImageView.setFilter(group);
        activity.gpuImageView.requestRender();
    }

    public void loadInterstitialAd() {
        // Destroying the old ad first frees its resources before the field is replaced.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The placement id comes from the fb_interstitial string resource.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        // Every callback is empty, so load errors and dismissals are ignored; readiness is checked
        // only through isAdLoaded in showInterstitialAd.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Loading runs asynchronously, and the ad can be shown only after a later
        // showInterstitialAd call sees it loaded.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build());
    }

    public static void showInterstitialAd(EditImgActivity activity) {
        // An ad that is loaded but invalidated is neither shown nor reloaded here; the next
        // onResume replaces it.
        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
            if (!activity.interstitialAd.isAdInvalidated()) {
                activity.interstitialAd.show();
            }
        } else {
            // With no ready ad, this call shows nothing and only starts a new load for a later
            // Done or save.
            if (activity.interstitialAd != null) {
                activity.interstitialAd.destroy();
            }
            activity.interstitialAd = null;
            activity.loadInterstitialAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume builds a new ad object; loadInterstitialAd destroys the previous one.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // Releases the ad held when the screen closes, before the framework's own teardown.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Hides all five tool panels and shows the main one.
     */
    public static void showMainPanel(EditImgActivity activity) {
        activity.filterPanel.setVisibility(View.GONE);
        activity.adjustPanel.setVisibility(View.GONE);
        activity.stickerPanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        activity.imagePanel.setVisibility(View.GONE);
        activity.mainPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The caller passes one of the five tool panels, which ends up as the only visible panel.
     */
    public static void showSubPanel(EditImgActivity activity, View view) {
        activity.filterPanel.setVisibility(View.GONE);
        activity.adjustPanel.setVisibility(View.GONE);
        activity.stickerPanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        activity.imagePanel.setVisibility(View.GONE);
        activity.mainPanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The caller passes one of the seven bar panels, which ends up as the only visible one.
     */
    public static void showAdjustPanel(EditImgActivity activity, View view) {
        activity.brightnessPanel.setVisibility(View.GONE);
        activity.contrastPanel.setVisibility(View.GONE);
        activity.clarityPanel.setVisibility(View.GONE);
        activity.temperaturePanel.setVisibility(View.GONE);
        activity.highlightPanel.setVisibility(View.GONE);
        activity.shadowsPanel.setVisibility(View.GONE);
        activity.vignettePanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    public static void showToolbarMain(EditImgActivity activity) {
        activity.filterLayout.setVisibility(View.GONE);
        activity.adjustLayout.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
        activity.colorLayout.setVisibility(View.GONE);
        activity.imageLayout.setVisibility(View.GONE);
        activity.toolbarMain.setVisibility(View.VISIBLE);
    }

    /**
     * The caller passes one of the five sub toolbars, which ends up as the only visible toolbar.
     */
    public static void showSubToolbar(EditImgActivity activity, View subLayout) {
        activity.filterLayout.setVisibility(View.GONE);
        activity.adjustLayout.setVisibility(View.GONE);
        activity.stickerLayout.setVisibility(View.GONE);
        activity.colorLayout.setVisibility(View.GONE);
        activity.imageLayout.setVisibility(View.GONE);
        activity.toolbarMain.setVisibility(View.GONE);
        subLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wraps a bitmap in a new StickerView and adds it to the container. The callback passed to
     * setOperationListener is empty.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        StickerView stickerView = new StickerView(this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
        });
        // The container's own params object is resized to the container's current size and centred
        // (rule 13 is RelativeLayout.CENTER_IN_PARENT). The same object is then used to add the
        // child.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerContainer.getLayoutParams();
        params.width = stickerContainer.getWidth();
        params.height = stickerContainer.getHeight();
        params.addRule(13);
        stickerContainer.setLayoutParams(params);
        stickerContainer.addView(stickerView, params);
        stickerViews.add(stickerView);
        // Only one sticker is in edit mode at a time: the previous one loses it before the new one
        // becomes current.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerView;
        stickerView.setInEdit(true);
    }

    public void imgBack(View view) {
        // Closes the screen without saving and leaves the "Share_" preferences unchanged.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. The bitmap is read from TextStickerActivity.resultBitmap,
        // not from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                addStickerFromBitmap(TextStickerActivity.resultBitmap);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_img);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Filter and background choices persist here between panels.
        this.prefs = getSharedPreferences("Share_", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();

        // A new list each time the screen is created, so stickers from a previous instance are not
        // kept.
        stickerViews = new ArrayList();

        saveButton = (ImageView) findViewById(R.id.bSave);
        this.progressLayout = (LinearLayout) findViewById(R.id.ProgressLayout);
        this.mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        this.backgroundLayout = (LinearLayout) findViewById(R.id.lBg);

        this.gpuImageView = (GPUImageView) findViewById(R.id.gp);
        this.mainImageView = (ImageView) findViewById(R.id.mainImg);
        this.stickerContainer = (RelativeLayout) findViewById(R.id.stickerLayout);



        // The photo comes from a static field of EditActivity, which must already be set when this
        // screen opens.
        this.gpuImageView.setImage(EditActivity.exportBitmap);

        this.mainPanel = (RelativeLayout) findViewById(R.id.rMain);

        this.filterPanel = (RelativeLayout) findViewById(R.id.rFilter);


        this.adjustPanel = (RelativeLayout) findViewById(R.id.rAdjust);
        this.stickerPanel = (RelativeLayout) findViewById(R.id.rSticker);
        this.colorPanel = (RelativeLayout) findViewById(R.id.rColor);
        this.imagePanel = (RelativeLayout) findViewById(R.id.rImg);

        this.filterIconChecked = (ImageView) findViewById(R.id.iCFilter);
        this.filterIconDone = (ImageView) findViewById(R.id.iDFilter);

        this.adjustIconChecked = (ImageView) findViewById(R.id.iCAdjust);
        this.adjustIconDone = (ImageView) findViewById(R.id.iDAdjust);

        this.stickerIconChecked = (ImageView) findViewById(R.id.iCSticker);
        this.stickerIconDone = (ImageView) findViewById(R.id.iDSticker);

        this.colorIconChecked = (ImageView) findViewById(R.id.iCColor);
        this.colorIconDone = (ImageView) findViewById(R.id.iDColor);

        this.imageIconChecked = (ImageView) findViewById(R.id.iCImg);
        this.imageIconDone = (ImageView) findViewById(R.id.iDImg);

        this.toolbarMain = (LinearLayout) findViewById(R.id.ll1);
        this.filterLayout = (LinearLayout) findViewById(R.id.ll2);
        this.adjustLayout = (LinearLayout) findViewById(R.id.ll3);
        this.stickerLayout = (LinearLayout) findViewById(R.id.ll4);
        this.colorLayout = (LinearLayout) findViewById(R.id.ll5);
        this.imageLayout = (LinearLayout) findViewById(R.id.ll6);

        this.filterButton = (LinearLayout) findViewById(R.id.bFilter);
        this.adjustButton = (LinearLayout) findViewById(R.id.bAdjust);
        this.stickerButton = (LinearLayout) findViewById(R.id.bSticker);
        this.textButton = (LinearLayout) findViewById(R.id.bText);
        this.colorButton = (LinearLayout) findViewById(R.id.bColor);
        this.imageButton = (LinearLayout) findViewById(R.id.bImage);

        this.filterRecycler = (RecyclerView) findViewById(R.id.recyclerFilter);


        this.stickerRecycler = (RecyclerView) findViewById(R.id.recyclerSticker);
        this.colorRecycler = (RecyclerView) findViewById(R.id.recyclerColor);
        this.imagesRecycler = (RecyclerView) findViewById(R.id.recyclerImages);

        this.brightnessButton = (LinearLayout) findViewById(R.id.bBrightness);
        this.contrastButton = (LinearLayout) findViewById(R.id.bContrast);
        this.clarityButton = (LinearLayout) findViewById(R.id.bClarity);
        this.temperatureButton = (LinearLayout) findViewById(R.id.bTemperature);
        this.highlightButton = (LinearLayout) findViewById(R.id.bHighlight);
        this.shadowsButton = (LinearLayout) findViewById(R.id.bShadows);
        this.vignetteButton = (LinearLayout) findViewById(R.id.bVignette);


        this.brightnessPanel = (RelativeLayout) findViewById(R.id.rBrightness);
        this.contrastPanel = (RelativeLayout) findViewById(R.id.rContrast);
        this.clarityPanel = (RelativeLayout) findViewById(R.id.rClarity);
        this.temperaturePanel = (RelativeLayout) findViewById(R.id.rTemperature);
        this.highlightPanel = (RelativeLayout) findViewById(R.id.rHighlight);
        this.shadowsPanel = (RelativeLayout) findViewById(R.id.rShadows);
        this.vignettePanel = (RelativeLayout) findViewById(R.id.rVignette);

        this.brightnessSeek = (SeekBar) findViewById(R.id.seekBrightess);
        this.contrastSeek = (SeekBar) findViewById(R.id.seekContrast);
        this.claritySeek = (SeekBar) findViewById(R.id.seekClarity);
        this.temperatureSeek = (SeekBar) findViewById(R.id.seekTemperature);
        this.highlightSeek = (SeekBar) findViewById(R.id.seekHighlight);
        this.shadowsSeek = (SeekBar) findViewById(R.id.seekShadows);
        this.vignetteSeek = (SeekBar) findViewById(R.id.seekVignette);


        File appDir = new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getString(R.string.app_name));
        // mkdir creates only the last folder; mkdirs retries and creates any missing parents if
        // the first call did not produce the folder.
        appDir.mkdir();
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        this.brightnessButton.setOnClickListener(new BrightnessClickListener());
        this.contrastButton.setOnClickListener(new ContrastClickListener());
        this.clarityButton.setOnClickListener(new ClarityClickListener());
        this.temperatureButton.setOnClickListener(new TemperatureClickListener());
        this.highlightButton.setOnClickListener(new HighlightClickListener());
        this.shadowsButton.setOnClickListener(new ShadowsClickListener());
        this.vignetteButton.setOnClickListener(new VignetteClickListener());
        this.filterIconChecked.setOnClickListener(new FilterCancelListener());
        this.filterIconDone.setOnClickListener(new FilterDoneListener());
        this.stickerIconChecked.setOnClickListener(new StickerCancelListener());
        this.adjustIconChecked.setOnClickListener(new AdjustResetListener());
        this.adjustIconDone.setOnClickListener(new AdjustDoneListener());
        this.stickerIconDone.setOnClickListener(new StickerDoneListener());
        this.colorIconChecked.setOnClickListener(new ColorCancelListener());
        this.colorIconDone.setOnClickListener(new ColorDoneListener());
        this.imageIconChecked.setOnClickListener(new ImageCancelListener());
        this.imageIconDone.setOnClickListener(new ImageDoneListener());
        this.filterButton.setOnClickListener(new FilterButtonListener());
        this.adjustButton.setOnClickListener(new AdjustButtonListener());
        this.stickerButton.setOnClickListener(new StickerButtonListener());
        this.colorButton.setOnClickListener(new ColorButtonListener());
        this.imageButton.setOnClickListener(new ImageButtonListener());
        this.textButton.setOnClickListener(new TextButtonListener());
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        try {
            // If listing fails, the field stays null, and both the filtering step and the
            // LayoutListener below are skipped.
            this.effectAssetPaths = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String[] effectPaths = this.effectAssetPaths;
        if (effectPaths != null) {
            ArrayList<String> thumbnailFiles = new ArrayList<>();
            for (String f : effectPaths) {
                // Only names containing "thumb_" are kept. For example, "thumb_effect_00002.png"
                // becomes "effects/thumb_effect_00002.png".
                if (f.contains("thumb_")) {
                    thumbnailFiles.add("effects/" + f);
                }
            }
            this.effectAssetPaths = thumbnailFiles.toArray(new String[0]);
            this.filterRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        }

        // This bar and the six below call applyAdjustments on every change, including changes made
        // by setProgress in AdjustResetListener.
        this.brightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.contrastSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.claritySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.temperatureSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.highlightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.shadowsSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.vignetteSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyAdjustments(EditImgActivity.this);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });



        try {
            // Listing errors are ignored, leaving stickerAssetPaths null; it is passed to the
            // adapter in that state.
            this.stickerAssetPaths = getAssets().list("s_data");
        } catch (Exception e) {
        }
        String[] stickerFiles = this.stickerAssetPaths;
        if (stickerFiles != null) {
            ArrayList<String> stickerPaths = new ArrayList<>();
            for (int i = 0; i < stickerFiles.length; i++) {
                // Each name gets the "s_data/" prefix so it can be opened as an asset path.
                stickerPaths.add("s_data/" + stickerFiles[i]);
            }
            this.stickerAssetPaths = stickerPaths.toArray(new String[0]);
        }


        // The ItemListener passed to the adapter is empty.
        StickerAdapter stickerAdapter = new StickerAdapter(this, this.stickerAssetPaths, new ItemListener() {
        });

        this.stickerRecycler.setHasFixedSize(true);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecycler.setAdapter(stickerAdapter);
        this.colorListener = new ColorSelectListener();
        FontSelectListener backgroundListener = new BackgroundSelectListener();
        // The image list receives backgroundDrawables with the value 11. Taps reach
        // BackgroundSelectListener with an index into that array.
        ColorAdapter backgroundAdapter = new ColorAdapter(this, this.backgroundDrawables, backgroundListener, 11);
        this.imagesRecycler.setHasFixedSize(true);
        this.imagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.imagesRecycler.setAdapter(backgroundAdapter);
        // The colour list receives colorValues with the value 10. Taps reach ColorSelectListener
        // with an index into that array.
        ColorAdapter colorAdapter = new ColorAdapter(this, this.colorValues, this.colorListener, 10);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorRecycler.setAdapter(colorAdapter);

        // The save listener keeps appDir, the folder created above, as the place where PNGs are
        // written.
        saveButton.setOnClickListener(new SaveClickListener(appDir));

    }
}
