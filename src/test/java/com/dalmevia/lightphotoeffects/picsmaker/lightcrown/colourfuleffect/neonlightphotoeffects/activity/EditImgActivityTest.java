/*
 * Drives EditImgActivity's panels (effects, adjustments, stickers, text, colour and image
 * backgrounds, and save) and also TextStickerActivity. open puts a red 200 x 150 bitmap in the
 * static EditActivity.exportBitmap, which the finisher takes as its picture, then builds the
 * activity. click and tap idle the main looper briefly after acting, so posted work has run. The
 * tests then inspect the GPU view's filter chain, the sticker container, and the prefs that the
 * panels write on Done and read back on Cancel.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdjustFilter;
import unnamed.BaseFilter;
import unnamed.ClarityFilter;
import unnamed.FilterGroup;
import unnamed.FontAdapter;
import unnamed.LookupFilter;
import unnamed.NoFilter;
import unnamed.ToneFilter;
import unnamed.VignetteFilter;

/** The photo finisher and the text screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImgActivityTest {
    /**
     * Tests find this effect's list position with indexOf on effectAssetPaths rather than by a
     * fixed index.
     */
    static final String EFFECT2 = "effects/thumb_effect_00002.png";

    /** Opens the finisher as the light editor's Done does, on a red 200 x 150 photo. */
    private EditImgActivity open() {
        // Must be assigned before build, so the activity sees the red picture while it is being
        // set up.
        EditActivity.exportBitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        EditActivity.exportBitmap.eraseColor(Color.RED);
        return Robolectric.buildActivity(EditImgActivity.class, new Intent()).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the action posted, up to 100 ms ahead.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static void tap(Activity a, int listId, int pos) {
        RecyclerView list = a.findViewById(listId);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int count(Activity a, int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The effect at the head of the view's chain. */
    private static BaseFilter effect(EditImgActivity a) {
        return ((FilterGroup) a.gpuImageView.filter).filters.get(0);
    }

    private static int marginOf(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin;
    }

    @Test
    public void effects() {
        EditImgActivity a = open();
        click(a, R.id.bFilter);
        assertTrue(shown(a, R.id.rFilter) && shown(a, R.id.ll2));
        // The effect list holds four entries.
        assertEquals(4, count(a, R.id.recyclerFilter));
        List<String> paths = Arrays.asList(a.effectAssetPaths);
        tap(a, R.id.recyclerFilter, paths.indexOf(EFFECT2));
        assertTrue(effect(a) instanceof LookupFilter);
        assertEquals(512, effect(a).bitmap.getWidth());
        // The pick is held as pending; only Done stores it.
        assertEquals(EFFECT2, a.pendingFilterName);
        tap(a, R.id.recyclerFilter, paths.indexOf("effects/thumb_effect_00001.png"));
        // thumb_effect_00001 is the no-effect entry: picking it puts NoFilter at the head of the
        // chain.
        assertTrue(effect(a) instanceof NoFilter);
        tap(a, R.id.recyclerFilter, paths.indexOf(EFFECT2));
        click(a, R.id.iDFilter);
        // Done writes the pending path to prefs under "ff_", which Cancel later reads back.
        assertEquals(EFFECT2, a.prefs.getString("ff_", null));
        assertTrue(shown(a, R.id.rMain) && shown(a, R.id.ll1));
    }

    @Test
    public void cancelRestoresTheSavedEffect() {
        EditImgActivity a = open();
        click(a, R.id.bFilter);
        tap(a, R.id.recyclerFilter, Arrays.asList(a.effectAssetPaths).indexOf(EFFECT2));
        click(a, R.id.iCFilter);
        // Cancel with nothing saved under "ff_" falls back to NoFilter.
        assertTrue("none saved: back to no effect", effect(a) instanceof NoFilter);
        a.prefsEditor.putString("ff_", "effects/thumb_effect_00003.png").commit();
        click(a, R.id.iCFilter);
        // With thumb_effect_00003 saved, Cancel rebuilds that effect; its head is itself a
        // FilterGroup holding one filter with a 512-high bitmap.
        List<BaseFilter> group = ((FilterGroup) effect(a)).filters;
        assertEquals(1, group.size());
        assertEquals(512, group.get(0).bitmap.getHeight());
        a.prefsEditor.putString("ff_", "effects/thumb_effect_00001.png").commit();
        click(a, R.id.iCFilter);
        // A saved no-effect path restores NoFilter, the same as nothing saved.
        assertTrue(effect(a) instanceof NoFilter);
    }

    @Test
    public void effectAndAdjustmentsCombine() {
        EditImgActivity a = open();
        click(a, R.id.bFilter);
        tap(a, R.id.recyclerFilter, Arrays.asList(a.effectAssetPaths).indexOf(EFFECT2));
        BaseFilter chosen = effect(a);
        click(a, R.id.iDFilter);
        a.contrastSeek.setProgress(5);
        List<BaseFilter> f = ((FilterGroup) a.gpuImageView.filter).filters;
        // With an effect chosen, the effect stays at index 0 and the adjustments follow it, so
        // contrast sits at index 2 rather than 1.
        assertSame(chosen, f.get(0));
        assertEquals(1.5f, ((AdjustFilter) f.get(2)).value, 1e-4);
        click(a, R.id.bFilter);
        tap(a, R.id.recyclerFilter, Arrays.asList(a.effectAssetPaths).indexOf("effects/thumb_effect_00003.png"));
        // Picking another effect keeps the contrast value already set.
        assertEquals(1.5f, ((AdjustFilter) ((FilterGroup) a.gpuImageView.filter).filters.get(2)).value, 1e-4);
    }

    @Test
    public void adjust() {
        EditImgActivity a = open();
        click(a, R.id.bAdjust);
        assertTrue(shown(a, R.id.rAdjust) && shown(a, R.id.ll3));
        click(a, R.id.bContrast);
        // Only one slider row is visible at a time.
        assertTrue(shown(a, R.id.rContrast) && !shown(a, R.id.rBrightness));
        a.contrastSeek.setProgress(5);
        // With no effect at the head, contrast is at index 1; progress 5 gives 1.5, one plus
        // progress over ten.
        assertEquals(1.5f, ((AdjustFilter) ((FilterGroup) a.gpuImageView.filter).filters.get(1)).value, 1e-4);
        click(a, R.id.iCAdjust);
        assertEquals(0, a.contrastSeek.getProgress());
        // Cancel resets the slider to 0 and contrast back to 1.0.
        assertEquals(1.0f, ((AdjustFilter) ((FilterGroup) a.gpuImageView.filter).filters.get(1)).value, 1e-4);
        click(a, R.id.bAdjust);
        a.claritySeek.setProgress(3);
        click(a, R.id.iDAdjust);
        // Done keeps the slider where the user left it.
        assertEquals(3, a.claritySeek.getProgress());
        assertTrue(shown(a, R.id.rMain));
    }

    @Test
    public void chainFromSliderPositions() {
        EditImgActivity a = open();
        a.brightnessSeek.setProgress(0);
        a.contrastSeek.setProgress(5);
        a.claritySeek.setProgress(4);
        a.temperatureSeek.setProgress(3);
        a.highlightSeek.setProgress(1);
        a.shadowsSeek.setProgress(5);
        a.vignetteSeek.setProgress(10);
        // applyAdjustments is static and takes the activity. It rebuilds the whole chain from the
        // seven sliders, one filter each, with no effect at the head.
        EditImgActivity.applyAdjustments(a);
        List<BaseFilter> f = ((FilterGroup) a.gpuImageView.filter).filters;
        assertEquals(7, f.size());
        assertEquals(1.6f, ((AdjustFilter) f.get(0)).value, 1e-4);
        assertEquals(1.5f, ((AdjustFilter) f.get(1)).value, 1e-4);
        // Clarity is progress over ten: 4 gives 0.4.
        assertEquals(0.4f, ((ClarityFilter) f.get(2)).value, 1e-4);
        // Temperature is linear in progress: 3 gives 4400 and 9 gives 6200, 300 per step.
        assertEquals(4400f, ((ToneFilter) f.get(3)).temperature, 1e-3);
        ToneFilter highlights = (ToneFilter) f.get(4);
        ToneFilter shadows = (ToneFilter) f.get(5);
        // Highlights and shadows are two separate ToneFilter objects, each carrying both a
        // highlights value and a shadows value.
        assertNotSame(highlights, shadows);
        assertEquals(0.2f, highlights.highlights, 1e-4);
        assertEquals(0.08f, highlights.shadows, 1e-4);
        assertEquals(0.92f, shadows.highlights, 1e-4);
        assertEquals(0.4f, shadows.shadows, 1e-4);
        assertEquals(0.7f, ((VignetteFilter) f.get(6)).end, 1e-4);
        a.temperatureSeek.setProgress(9);
        // Moving a slider alone rebuilds the chain, with no explicit applyAdjustments call.
        assertEquals(6200f, ((ToneFilter) ((FilterGroup) a.gpuImageView.filter).filters.get(3)).temperature, 1e-3);
    }

    @Test
    public void stickers() {
        EditImgActivity a = open();
        click(a, R.id.bSticker);
        assertTrue(shown(a, R.id.rSticker) && shown(a, R.id.ll4));
        assertEquals(4, count(a, R.id.recyclerSticker));
        tap(a, R.id.recyclerSticker, 0);
        tap(a, R.id.recyclerSticker, 1);
        assertEquals(2, a.stickerContainer.getChildCount());
        assertFalse(((StickerView) a.stickerContainer.getChildAt(0)).inEdit);
        // Each tap adds a StickerView, and only the newest is in edit mode.
        assertTrue(((StickerView) a.stickerContainer.getChildAt(1)).inEdit);
        click(a, R.id.iDSticker);
        assertEquals(2, a.stickerContainer.getChildCount());
        click(a, R.id.bSticker);
        click(a, R.id.iCSticker);
        // Done keeps both stickers; Cancel after reopening the panel removes all of them.
        assertEquals(0, a.stickerContainer.getChildCount());
    }

    @Test
    public void text() {
        EditImgActivity a = open();
        click(a, R.id.bText);
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // The text screen is opened for a result with request code 10.
        assertEquals(10, sent.requestCode);
        // Built from the very intent the finisher sent.
        TextStickerActivity t = Robolectric.buildActivity(TextStickerActivity.class, sent.intent).setup().get();
        t.inputText.setText("Hi");
        // The preview text follows the input as it is typed.
        assertEquals("Hi", t.stickerText.getText().toString());
        click(t, R.id.bStyle);
        assertTrue(shown(t, R.id.lStyle));
        Typeface before = t.stickerText.getTypeface();
        tap(t, R.id.recyclerStyle, 1);
        assertNotEquals(before, t.stickerText.getTypeface());
        click(t, R.id.bSize);
        t.textSizeBar.setProgress(40);
        // Size progress is used as the text size directly, so 40 gives 40, within half a pixel.
        assertEquals(40f, t.stickerText.getTextSize(), 0.5);
        click(t, R.id.bColor);
        int left = touchColourBar(t, 0.2f);
        // Touches at 20% and 70% across the colour bar give different text colours.
        assertNotEquals(left, touchColourBar(t, 0.7f));
        click(t, R.id.doneData);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        // On the result, the finisher adds a sticker whose bitmap is the same object as the static
        // TextStickerActivity.resultBitmap.
        assertSame(TextStickerActivity.resultBitmap, ((StickerView) a.stickerContainer.getChildAt(0)).bitmap);
    }

    @Test
    public void emptyTextIsRefused() {
        EditImgActivity a = open();
        click(a, R.id.bText);
        TextStickerActivity t = Robolectric.buildActivity(TextStickerActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // With no text, each of these four buttons shows a toast instead of acting.
        for (int id : new int[]{R.id.bStyle, R.id.bSize, R.id.bColor, R.id.doneData}) {
            click(t, id);
        }
        Typeface before = t.stickerText.getTypeface();
        ((FontAdapter) t.styleList.getAdapter()).listener.onSelect(0);
        // The font pick, sent straight to the adapter's listener without the list, is refused as
        // well, which makes five toasts in all.
        assertSame(before, t.stickerText.getTypeface());
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("Please Add Text First", ShadowToast.getTextOfLatestToast());
        // The text page stays shown and the screen does not finish.
        assertTrue(shown(t, R.id.lText) && !shown(t, R.id.lStyle));
        assertFalse(t.isFinishing());
    }

    /** Touches the colour bar at a fraction of its width; gives the text colour then. */
    private static int touchColourBar(TextStickerActivity t, float at) {
        View bar = t.findViewById(R.id.seekcolor);
        long now = SystemClock.uptimeMillis();
        // y 5 puts the touch inside the bar's height; the down event alone sets the colour.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * at, 5, 0));
        return t.stickerText.getCurrentTextColor();
    }

    @Test
    public void colourBackground() {
        EditImgActivity a = open();
        click(a, R.id.bColor);
        assertTrue(shown(a, R.id.rColor) && shown(a, R.id.ll5));
        // Fifteen colours are listed.
        assertEquals(15, count(a, R.id.recyclerColor));
        tap(a, R.id.recyclerColor, 2);
        // Choosing a background gives the photo view a left margin of 50.
        assertEquals(50, marginOf(a.gpuImageView));
        assertEquals(a.getResources().getColor(R.color.c3), ((ColorDrawable) a.backgroundLayout.getBackground()).getColor());
        click(a, R.id.iDColor);
        assertEquals(1, a.prefs.getInt("bg", 0));
        // Done stores mode 1 (colour) under "bg" and the picked position under "key_".
        assertEquals(2, a.prefs.getInt("key_", -1));
    }

    @Test
    public void imageBackground() {
        EditImgActivity a = open();
        click(a, R.id.bImage);
        assertTrue(shown(a, R.id.rImg) && shown(a, R.id.ll6));
        // Nineteen images are listed, four more than the colours.
        assertEquals(19, count(a, R.id.recyclerImages));
        tap(a, R.id.recyclerImages, 3);
        assertEquals(50, marginOf(a.gpuImageView));
        // The chosen image is drawn into backgroundLayout, and its centre pixel is checked.
        assertEquals(Color.parseColor("#9575CD"), centre(a.backgroundLayout));
        click(a, R.id.iDImg);
        assertEquals(2, a.prefs.getInt("bg", 0));
        // Mode 2 marks an image background, stored with its position.
        assertEquals(3, a.prefs.getInt("key_", -1));
        // An image past the colours' end, then Done on the colour panel with no colour picked.
        ((RecyclerView) a.findViewById(R.id.recyclerImages)).scrollToPosition(17);
        click(a, R.id.bImage);
        tap(a, R.id.recyclerImages, 17);
        click(a, R.id.bColor);
        click(a, R.id.iDColor);
        click(a, R.id.bColor);
        click(a, R.id.iCColor);
        assertTrue(a.backgroundLayout.getBackground() instanceof ColorDrawable);
    }

    private static int centre(View v) {
        // Draws the view into a bitmap of its own size; the view must be laid out with a nonzero
        // size.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void cancelRestoresTheSavedBackground() {
        EditImgActivity a = open();
        click(a, R.id.bColor);
        tap(a, R.id.recyclerColor, 2);
        click(a, R.id.iCColor);
        assertEquals("mode 0", 0, marginOf(a.gpuImageView));
        // With nothing saved, Cancel restores mode 0: no margin and a background of colour 0.
        assertEquals(0, ((ColorDrawable) a.backgroundLayout.getBackground()).getColor());
        a.prefsEditor.putInt("bg", 1).putInt("key_", 4).commit();
        click(a, R.id.iCColor);
        // Saved position 4 restores c5, just as position 2 gave c3 earlier: position p maps to
        // colour c(p+1).
        assertEquals(a.getResources().getColor(R.color.c5), ((ColorDrawable) a.backgroundLayout.getBackground()).getColor());
        a.prefsEditor.putInt("bg", 2).putInt("key_", 0).commit();
        click(a, R.id.iCImg);
        // Saved mode 2 at position 0 redraws the first image.
        assertEquals(Color.parseColor("#E57373"), centre(a.backgroundLayout));
    }

    @Test
    public void save() throws Exception {
        // A transparent 40 x 40 photo opens a real EditActivity, so the test can check that saving
        // also finishes the editor.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity editor = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("key", Uri.fromFile(photo).toString())).setup().get();
        // open replaces exportBitmap after the editor has been built, so the finisher works on the
        // red 200 x 150 picture.
        EditImgActivity a = open();
        click(a, R.id.bSticker);
        tap(a, R.id.recyclerSticker, Arrays.asList(a.stickerAssetPaths).indexOf("s_data/star.png"));
        click(a, R.id.iDSticker);
        click(a, R.id.bColor);
        tap(a, R.id.recyclerColor, 1);
        click(a, R.id.iDColor);
        click(a, R.id.bSave);
        // Saving runs through the looper; five seconds lets it write the file and start
        // ShowImgActivity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(a.isFinishing() && editor.isFinishing());
        String path = shown.getStringExtra("img");
        // The file name is IMG_ followed by 14 digits and .png.
        assertTrue(new File(path).getName().matches("IMG_\\d{14}\\.png"));
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(path);
        int w = saved.getWidth();
        int h = saved.getHeight();
        // The saved picture has all three layers: black at (10,10), red partway in at (60, h/2),
        // and the sticker's own (48,48) pixel at the centre.
        assertEquals(Color.BLACK, saved.getPixel(10, 10));
        assertEquals(Color.RED, saved.getPixel(60, h / 2));
        assertEquals(a.currentSticker.bitmap.getPixel(48, 48), saved.getPixel(w / 2, h / 2));
    }
}
