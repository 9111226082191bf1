/*
 * Runs a photo editor over the image whose URI arrives in the "key" extra. Static show helpers
 * hide every panel and toolbar but one: the main one, two light-overlay panels, a brush panel or a
 * tile panel. Picking from a horizontal list sets an overlay drawable. For the brush, it snapshots
 * canvasLayout into resultImage, rebuilds six static preview bitmaps through drawMatrix and
 * attaches a new MyMainView. onTouch moves, scales and rotates the second overlay with that same
 * drawMatrix. Tile controls edit and refresh the drawable of trianglifyView, and the done image
 * exports mainDataLayout to exportBitmap before opening EditImgActivity.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T.Main.V.MV;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.T.P_sub_data;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.Utils.MyMainView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.manolovn.colorbrewer.ColorBrewer;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ColorBrewerScheme;
import unnamed.ColorScheme;
import unnamed.FilterAdapter;
import unnamed.FontSelectListener;
import unnamed.PointsType;
import unnamed.PointsTypeMap;
import unnamed.VoronoiDrawable;

/**
 * Implements View.OnTouchListener itself so that onTouch can handle gestures on lightImage2, the
 * only view it is registered on in onCreate.
 */
public class EditActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Holds the snapshot of mainDataLayout taken by the done image, assigned just before
     * EditImgActivity is started; being static, it outlives this activity instance.
     */
    public static Bitmap exportBitmap = null;
    /**
     * Set to this in onCreate, so it refers to the most recently created EditActivity.
     */
    public static EditActivity currentInstance;
    /**
     * Six brush preview bitmaps, replaced on every brush selection: the first four are scaled to
     * fixed sizes and all six are rotated through drawMatrix. Being static, they stay reachable
     * through the class after the selection handler returns.
     */
    public static Bitmap previewBitmap1 = null;
    public static Bitmap previewBitmap2 = null;
    public static Bitmap previewBitmap3 = null;
    public static Bitmap previewBitmap4 = null;
    public static Bitmap previewBitmap5 = null;
    public static Bitmap previewBitmap6 = null;
    /**
     * Read both as an index into rotationAngles and, in postRotate(rotationIndex), directly as a
     * number of degrees; it starts at 0, so the first rotation of the first brush selection is by
     * 0 degrees.
     */
    public static int rotationIndex = 0;
    /**
     * Angles in degrees that brush selection adds to drawMatrix before rotating previews two to
     * four; indices are drawn with new Random().nextInt(13), a value from 0 to 12.
     */
    public static Integer[] rotationAngles = {
            0,
            30,
            60,
            90,
            150,
            180,
            210,
            240,
            270,
            300,
            330,
            360,
            150,
            180,
            200
    };
    /**
     * Image URI string read from the intent's "key" extra and shown in backImage.
     */
    public String imagePath;
    
    /**
     * Each panel pairs with the toolbar of the same role; the show helpers change both together,
     * so one panel and its toolbar are visible at a time.
     */
    public RelativeLayout mainPanel, lightPanel, lightPanel2, magicBrushPanel, tilePanel;
    public ImageView closeButton1, doneButton1, closeButton2, doneButton2, magicBrushIcon, magicBrushDoneButton, tileCloseButton, tileDoneButton;
    public LinearLayout mainToolbar, lightToolbar, lightToolbar2, magicBrushToolbar, tileToolbar;
    
    /**
     * Main-toolbar buttons that open the first light panel, the second light panel, the brush
     * panel and the tile panel.
     */
    public LinearLayout lightButton, lightButton2, magicBrushButton, tileButton;

    public RecyclerView lightRecycler, lightRecycler2;
    public ImageView backImage, lightImage, lightImage2;
    public SeekBar lightSeekBar, lightSeekBar2;

    public ImageView removeAllImage;

    /**
     * Tiled pattern layer: the size, discrepancy, colour scheme and points type of its drawable
     * are set by the two seek bars and two spinners below, and its alpha by opacitySeekBar.
     */
    public MV trianglifyView;
    public SeekBar sizeSeekBar, discrepancySeekBar, opacitySeekBar;
    public Spinner colorSpinner, pointsSpinner;
    public InterstitialAd interstitialAd;
    public ImageView doneImage;
    /**
     * Editor on the "Share_" preferences file; onDestroy clears every key in it.
     */
    public SharedPreferences.Editor prefsEditor;
    public RelativeLayout mainDataLayout;
    public FrameLayout canvasLayout;
    public ImageView resultImage;
    public RecyclerView magicBrushRecycler;
    /**
     * Brush drawing view. It is replaced by a new instance on each brush selection, on opening the
     * brush panel and on remove-all, and it is added to canvasLayout only in the brush selection
     * handler.
     */
    public MyMainView drawView;
    /**
     * Six drawable ids of the brush set chosen last; entries 0 to 5 feed previewBitmap1 to
     * previewBitmap6.
     */
    public int[] currentPreviewIds;
    
    
    
    /**
     * Hides the four tool panels and shows mainPanel. Every close and done handler calls it
     * together with showMainToolbar, so panel and toolbar return to the main state at once.
     */
    public static void showMainPanel(EditActivity editActivity) {
        editActivity.lightPanel.setVisibility(View.GONE);
        editActivity.lightPanel2.setVisibility(View.GONE);
        editActivity.magicBrushPanel.setVisibility(View.GONE);
        editActivity.tilePanel.setVisibility(View.GONE);
        editActivity.mainPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Toolbar counterpart of showMainPanel: hides the four tool toolbars and shows mainToolbar.
     */
    public static void showMainToolbar(EditActivity editActivity) {
        editActivity.lightToolbar.setVisibility(View.GONE);
        editActivity.lightToolbar2.setVisibility(View.GONE);
        editActivity.magicBrushToolbar.setVisibility(View.GONE);
        editActivity.tileToolbar.setVisibility(View.GONE);
        editActivity.mainToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ad only when it exists, has loaded and has not been invalidated. If it is missing
     * or still loading, the field is dropped and a fresh load starts, so a tap before loading
     * finishes shows nothing and a later tap may. A loaded but invalidated ad is neither shown nor
     * reloaded here.
     */
    public static void showInterstitialAd(EditActivity editActivity) {
        if (editActivity.interstitialAd == null || !editActivity.interstitialAd.isAdLoaded()) {
            editActivity.interstitialAd = null;
            editActivity.loadInterstitialAd();
        } else if (!editActivity.interstitialAd.isAdInvalidated()) {
            editActivity.interstitialAd.show();
        }
    }

    /**
     * Hides all five panels, mainPanel included, then shows the given view, so passing one of the
     * panels leaves exactly that panel visible.
     */
    public static void showPanel(EditActivity editActivity, View view) {
        editActivity.mainPanel.setVisibility(View.GONE);
        editActivity.lightPanel.setVisibility(View.GONE);
        editActivity.lightPanel2.setVisibility(View.GONE);
        editActivity.magicBrushPanel.setVisibility(View.GONE);
        editActivity.tilePanel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as showPanel, applied to the five toolbars.
     */
    public static void showToolbar(EditActivity editActivity, View view) {
        editActivity.lightToolbar.setVisibility(View.GONE);
        editActivity.mainToolbar.setVisibility(View.GONE);
        editActivity.lightToolbar2.setVisibility(View.GONE);
        editActivity.magicBrushToolbar.setVisibility(View.GONE);
        editActivity.tileToolbar.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Each brush selection appends its non-negative random value here, one entry per selection.
     */
    public ArrayList<Integer> angleHistory = new ArrayList<>();
    /**
     * Closes the editor; it has the public void (View) shape that an android:onClick layout
     * attribute requires.
     */
    public void imgBack(View view) {
        finish();
    }

    /**
     * Finds every view and shows the source image, then attaches the listeners. The three
     * FontSelectListener fields are assigned before the FilterAdapters that take them are
     * constructed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Assumes the theme provides a support action bar, since getSupportActionBar() returns
        // null when there is none.
        getSupportActionBar().hide();
        currentInstance = this;
        prefsEditor = EditActivity.this.getSharedPreferences("Share_", MODE_PRIVATE).edit();
        imagePath = getIntent().getStringExtra("key");

        canvasLayout = (FrameLayout) findViewById(R.id.main_frm2);
        resultImage = (ImageView) findViewById(R.id.magic_img);
        magicBrushRecycler = (RecyclerView) findViewById(R.id.recyclerMB);

        mainDataLayout = (RelativeLayout) findViewById(R.id.rMainData);

        doneImage = (ImageView) findViewById(R.id.imgDone);

        magicBrushButton = (LinearLayout) findViewById(R.id.bMB);
        tileButton = (LinearLayout) findViewById(R.id.bTile);
        mainPanel = (RelativeLayout) findViewById(R.id.rMain);
        lightPanel = (RelativeLayout) findViewById(R.id.r2);
        lightPanel2 = (RelativeLayout) findViewById(R.id.r22);
        magicBrushPanel = (RelativeLayout) findViewById(R.id.r3);
        tilePanel = (RelativeLayout) findViewById(R.id.r4);
        closeButton1 = (ImageView) findViewById(R.id.iClose);
        doneButton1 = (ImageView) findViewById(R.id.iDone);
        closeButton2 = (ImageView) findViewById(R.id.iClose2);
        doneButton2 = (ImageView) findViewById(R.id.iDone2);
        magicBrushIcon = (ImageView) findViewById(R.id.icMB);
        magicBrushDoneButton = (ImageView) findViewById(R.id.idMB);
        tileCloseButton = (ImageView) findViewById(R.id.icTile);
        tileDoneButton = (ImageView) findViewById(R.id.idTile);
        mainToolbar = (LinearLayout) findViewById(R.id.ll1);
        lightToolbar = (LinearLayout) findViewById(R.id.ll2);
        lightToolbar2 = (LinearLayout) findViewById(R.id.ll3);
        magicBrushToolbar = (LinearLayout) findViewById(R.id.ll4);
        tileToolbar = (LinearLayout) findViewById(R.id.ll5);
        lightButton = (LinearLayout) findViewById(R.id.bLight);
        lightButton2 = (LinearLayout) findViewById(R.id.bLight2);

        lightRecycler = (RecyclerView) findViewById(R.id.rLight);
        lightRecycler2 = (RecyclerView) findViewById(R.id.rLight2);

        backImage = (ImageView) findViewById(R.id.imgBack);
        lightImage = (ImageView) findViewById(R.id.imgLight);
        lightImage2 = (ImageView) findViewById(R.id.imgLight2);
        lightSeekBar = (SeekBar) findViewById(R.id.SLightO);
        lightSeekBar2 = (SeekBar) findViewById(R.id.SLightO1);

        removeAllImage = (ImageView) findViewById(R.id.imgRemoveAll);

        trianglifyView = (MV) findViewById(R.id.trianglifyview);
        sizeSeekBar = (SeekBar) findViewById(R.id.SeekSize);
        discrepancySeekBar = (SeekBar) findViewById(R.id.SeekDiscrepancy);
        opacitySeekBar = (SeekBar) findViewById(R.id.SeekOpacity);
        colorSpinner = (Spinner) findViewById(R.id.colorControl);
        pointsSpinner = (Spinner) findViewById(R.id.pointsControl);
        // Created up front so that the brush handlers have a view to detach even before any brush
        // has been chosen.
        drawView = new MyMainView(this);

        backImage.setImageURI(Uri.parse(this.imagePath));
        this.trianglifyView.setDrawingCacheEnabled(true);
        // The starting alpha 0.39215687 equals 100/255, which is progress 100 on the p/255 scale
        // that opacitySeekBar uses.
        this.trianglifyView.setAlpha(0.39215687f);
        // Only lightImage2 gets gesture handling; lightImage has no touch listener and stays where
        // the layout puts it.
        this.lightImage2.setOnTouchListener(this);
        // Ensures a folder named after the app exists at the root of external storage. mkdir
        // creates only the last level, so mkdirs retries with any missing parents when the folder
        // still does not exist.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + getApplicationContext().getString(R.string.app_name));
        file.mkdir();
        if (!file.exists()) {
            file.mkdirs();
        }

        // Closing a light panel clears its overlay and discards the chosen light, while the
        // matching done button keeps it.
        closeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightImage.setImageBitmap(null);
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
            }
        });

        closeButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightImage2.setImageBitmap(null);
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
            }
        });

        // Brush close detaches drawView without a snapshot, so strokes not yet captured in
        // resultImage are dropped; resultImage itself is left as it is.
        magicBrushIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canvasLayout.invalidate();
                canvasLayout.removeView(drawView);
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
                removeAllImage.setVisibility(View.GONE);
            }
        });

        // The snapshot runs 250 ms after the setIs_touch call and is taken before drawView is
        // removed. Removing the view first would leave its strokes out of the bitmap.
        magicBrushDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.setIs_touch("false");
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = EditActivity.this.getViewBitmap(canvasLayout);
                        resultImage.setImageBitmap(bitmap);
                        canvasLayout.invalidate();
                        canvasLayout.removeView(drawView);
                        showMainPanel(EditActivity.this);
                        showMainToolbar(EditActivity.this);
                    }
                }, 250);

                // Runs at once rather than after the delay, so the remove-all button is already
                // hidden when the snapshot is drawn.
                removeAllImage.setVisibility(View.GONE);
            }
        });

        // Tile close hides trianglifyView. Tile done leaves it visible, so the pattern stays in
        // the picture, and it tries to show an ad.
        tileCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.setVisibility(View.GONE);
            }
        });

        tileDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
                trianglifyView.setDrawingCacheEnabled(false);
                showInterstitialAd(EditActivity.this);
            }
        });

        // Done on the first light panel keeps its overlay and tries to show an ad; done on the
        // second panel keeps its overlay without an ad.
        doneButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
                EditActivity.showInterstitialAd(EditActivity.this);
            }
        });

        doneButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMainPanel(EditActivity.this);
                showMainToolbar(EditActivity.this);
            }
        });

        // The light buttons only swap panel and toolbar; the overlay keeps whatever image was last
        // chosen or cleared.
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(EditActivity.this, lightPanel);
                showToolbar(EditActivity.this, lightToolbar);
            }
        });

        lightButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(EditActivity.this, lightPanel2);
                showToolbar(EditActivity.this, lightToolbar2);
            }
        });

        // pos indexes filterIds1, the same array handed to the first light adapter, so each
        // position matches its place in the list.
        onFilterSelected1 = new FontSelectListener() {
            @Override
            public void onSelect(int pos) {
                lightImage.setImageDrawable(getResources().getDrawable((filterIds1[pos])));
            }
        };

        // Same rule as above, with filterIds2 and the second overlay.
        onFilterSelected2 = new FontSelectListener() {
            @Override
            public void onSelect(int pos) {
                lightImage2.setImageDrawable(getResources().getDrawable((filterIds2[pos])));
            }
        };

        // Brush choice picks the six drawables of set pos+1, keeps the drawing so far as a bitmap
        // in resultImage and replaces drawView. It then builds the six previews and attaches the
        // new view. Positions 0 to 17 match the 18 entries of magicBrushIds.
        onMagicBrushSelected = new FontSelectListener() {
            @Override
            public void onSelect(int pos) {

                if (pos == 0) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_1_1,
                            R.drawable.m_1_2,
                            R.drawable.m_1_3,
                            R.drawable.m_1_4,
                            R.drawable.m_1_5,
                            R.drawable.m_1_6
                    };
                } else if (pos == 1) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_2_1,
                            R.drawable.m_2_2,
                            R.drawable.m_2_3,
                            R.drawable.m_2_4,
                            R.drawable.m_2_5,
                            R.drawable.m_2_6
                    };
                } else if (pos == 2) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_3_1,
                            R.drawable.m_3_2,
                            R.drawable.m_3_3,
                            R.drawable.m_3_4,
                            R.drawable.m_3_5,
                            R.drawable.m_3_6
                    };
                } else if (pos == 3) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_4_1,
                            R.drawable.m_4_2,
                            R.drawable.m_4_3,
                            R.drawable.m_4_4,
                            R.drawable.m_4_5,
                            R.drawable.m_4_6
                    };
                } else if (pos == 4) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_5_1,
                            R.drawable.m_5_2,
                            R.drawable.m_5_3,
                            R.drawable.m_5_4,
                            R.drawable.m_5_5,
                            R.drawable.m_5_6
                    };
                } else if (pos == 5) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_6_1,
                            R.drawable.m_6_2,
                            R.drawable.m_6_3,
                            R.drawable.m_6_4,
                            R.drawable.m_6_5,
                            R.drawable.m_6_6
                    };
                } else if (pos == 6) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_7_1,
                            R.drawable.m_7_2,
                            R.drawable.m_7_3,
                            R.drawable.m_7_4,
                            R.drawable.m_7_5,
                            R.drawable.m_7_6
                    };
                } else if (pos == 7) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_8_1,
                            R.drawable.m_8_2,
                            R.drawable.m_8_3,
                            R.drawable.m_8_4,
                            R.drawable.m_8_5,
                            R.drawable.m_8_6
                    };
                } else if (pos == 8) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_9_1,
                            R.drawable.m_9_2,
                            R.drawable.m_9_3,
                            R.drawable.m_9_4,
                            R.drawable.m_9_5,
                            R.drawable.m_9_6
                    };
                } else if (pos == 9) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_10_1,
                            R.drawable.m_10_2,
                            R.drawable.m_10_3,
                            R.drawable.m_10_4,
                            R.drawable.m_10_5,
                            R.drawable.m_10_6
                    };
                } else if (pos == 10) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_11_1,
                            R.drawable.m_11_2,
                            R.drawable.m_11_3,
                            R.drawable.m_11_4,
                            R.drawable.m_11_5,
                            R.drawable.m_11_6
                    };
                } else if (pos == 11) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_12_1,
                            R.drawable.m_12_2,
                            R.drawable.m_12_3,
                            R.drawable.m_12_4,
                            R.drawable.m_12_5,
                            R.drawable.m_12_6
                    };
                } else if (pos == 12) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_13_1,
                            R.drawable.m_13_2,
                            R.drawable.m_13_3,
                            R.drawable.m_13_4,
                            R.drawable.m_13_5,
                            R.drawable.m_13_6
                    };
                } else if (pos == 13) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_14_1,
                            R.drawable.m_14_2,
                            R.drawable.m_14_3,
                            R.drawable.m_14_4,
                            R.drawable.m_14_5,
                            R.drawable.m_14_6
                    };
                } else if (pos == 14) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_15_1,
                            R.drawable.m_15_2,
                            R.drawable.m_15_3,
                            R.drawable.m_15_4,
                            R.drawable.m_15_5,
                            R.drawable.m_15_6
                    };
                } else if (pos == 15) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_16_1,
                            R.drawable.m_16_2,
                            R.drawable.m_16_3,
                            R.drawable.m_16_4,
                            R.drawable.m_16_5,
                            R.drawable.m_16_6
                    };
                } else if (pos == 16) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_17_1,
                            R.drawable.m_17_2,
                            R.drawable.m_17_3,
                            R.drawable.m_17_4,
                            R.drawable.m_17_5,
                            R.drawable.m_17_6
                    };
                } else if (pos == 17) {
                    currentPreviewIds = new int[]{
                            R.drawable.m_18_1,
                            R.drawable.m_18_2,
                            R.drawable.m_18_3,
                            R.drawable.m_18_4,
                            R.drawable.m_18_5,
                            R.drawable.m_18_6
                    };
                } else {
                    // Any position outside 0 to 17 falls back to set 1.
                    currentPreviewIds = new int[]{
                            R.drawable.m_1_1,
                            R.drawable.m_1_2,
                            R.drawable.m_1_3,
                            R.drawable.m_1_4,
                            R.drawable.m_1_5,
                            R.drawable.m_1_6
                    };
                }

                MyMainView.phase = 0;

                lastRandom = (new Random()).nextInt();
                // keep the random value non-negative
                if (lastRandom < 0) {
                    // Negates the value; for example, -7 - (-7 * 2) = -7 + 14 = 7.
                    lastRandom = lastRandom - (lastRandom * 2);
                }
                MyMainView.phase = 0;
                // Appends the value, so angleHistory grows by one entry per brush selection.
                angleHistory.add(lastRandom);


                // Captures the strokes so far into resultImage before drawView is detached and
                // replaced, so switching brushes keeps the earlier drawing as a bitmap.
                Bitmap bitmap = getViewBitmap(canvasLayout);
                resultImage.setImageBitmap(bitmap);
                canvasLayout.invalidate();
                canvasLayout.removeView(drawView);

                // drawMatrix is the same matrix that onTouch applies to lightImage2, so these
                // rotations also carry into the next gesture on that overlay. This first step
                // turns it by rotationIndex degrees, the index left from the previous selection.
                drawMatrix.postRotate(rotationIndex);
                drawView = new MyMainView(EditActivity.this);
                canvasLayout.removeView(drawView);


                // Decodes all six drawables of the chosen set at their resource size.
                previewBitmap1 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[0]);
                previewBitmap2 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[1]);
                previewBitmap3 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[2]);
                previewBitmap4 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[3]);
                previewBitmap5 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[4]);
                previewBitmap6 = BitmapFactory.decodeResource(getResources(), currentPreviewIds[5]);

                // Fixed target sizes in pixels for previews 1 to 4, without keeping aspect ratio;
                // previews 5 and 6 keep their decoded size.
                previewBitmap1 = Bitmap.createScaledBitmap(previewBitmap1, 110, 100, true);
                previewBitmap2 = Bitmap.createScaledBitmap(previewBitmap2, 80, 70, true);
                previewBitmap3 = Bitmap.createScaledBitmap(previewBitmap3, 85, 75, true);
                previewBitmap4 = Bitmap.createScaledBitmap(previewBitmap4, 80, 70, true);

                // Previews 1, 5 and 6 use drawMatrix as it stands after the first rotation.
                // createBitmap with a rotating matrix returns a bitmap sized to the rotated
                // bounds, so a 110 by 100 preview turned 90 degrees becomes 100 by 110.
                previewBitmap1 = Bitmap.createBitmap(previewBitmap1, 0, 0, previewBitmap1.getWidth(), previewBitmap1.getHeight(), drawMatrix, true);

                previewBitmap5 = Bitmap.createBitmap(previewBitmap5, 0, 0, previewBitmap5.getWidth(), previewBitmap5.getHeight(), drawMatrix, true);
                previewBitmap6 = Bitmap.createBitmap(previewBitmap6, 0, 0, previewBitmap6.getWidth(), previewBitmap6.getHeight(), drawMatrix, true);

                // Draws a new index from 0 to 12; its table angle and a fixed 180 degrees are
                // added to drawMatrix for previews 2 and 3. For example, index 3 gives 90, so
                // those previews turn 180 + 90 = 270 degrees beyond previews 1, 5 and 6.
                rotationIndex = new Random().nextInt(13);
                int r = rotationAngles[rotationIndex];

                drawMatrix.postRotate(180);
                drawMatrix.postRotate(r);

                previewBitmap2 = Bitmap.createBitmap(previewBitmap2, 0, 0, previewBitmap2.getWidth(), previewBitmap2.getHeight(), drawMatrix, true);
                previewBitmap3 = Bitmap.createBitmap(previewBitmap3, 0, 0, previewBitmap3.getWidth(), previewBitmap3.getHeight(), drawMatrix, true);

                // Another independent index adds one more table angle, which only preview 4
                // receives.
                drawMatrix.postRotate(rotationAngles[new Random().nextInt(13)]);

                previewBitmap4 = Bitmap.createBitmap(previewBitmap4, 0, 0, previewBitmap4.getWidth(), previewBitmap4.getHeight(), drawMatrix, true);


                // Ends with a turn by the new rotationIndex used as degrees, leaving drawMatrix
                // rotated for the next selection and for lightImage2. drawView is then added to
                // canvasLayout, the only place it is added.
                drawMatrix.postRotate(rotationIndex);
                canvasLayout.addView(drawView);

            }
        };

        // Progress becomes alpha at 1/100 per step, so 50 gives 0.5 and 100 gives full opacity.
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightImage != null)
                    lightImage.setAlpha(((float) progress) * 0.01f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same progress-to-alpha rule for the second overlay.
        lightSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightImage2 != null)
                    lightImage2.setAlpha(((float) progress) * 0.01f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Each list gets the ids array and listener of its role, and a tap reports its position
        // back through that listener.
        FilterAdapter lightAdapter = new FilterAdapter(this, filterIds1, onFilterSelected1);
        lightRecycler.setHasFixedSize(true);
        lightRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        lightRecycler.setAdapter(lightAdapter);

        FilterAdapter lightAdapter2 = new FilterAdapter(this, filterIds2, onFilterSelected2);
        lightRecycler2.setHasFixedSize(true);
        lightRecycler2.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        lightRecycler2.setAdapter(lightAdapter2);

        FilterAdapter magicBrushAdapter = new FilterAdapter(this, magicBrushIds, onMagicBrushSelected);
        magicBrushRecycler.setHasFixedSize(true);
        magicBrushRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        magicBrushRecycler.setAdapter(magicBrushAdapter);

        // Exports what mainDataLayout currently draws. getViewBitmap throws for a zero width or
        // height, and the catch turns that, or any other failure here, into a toast instead of a
        // crash.
        doneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mainDataLayout.setDrawingCacheEnabled(true);
                    mainDataLayout.buildDrawingCache();
                    exportBitmap = getViewBitmap(mainDataLayout);
                    Intent intent = new Intent(EditActivity.this, EditImgActivity.class);
                    startActivity(intent);
                    showInterstitialAd(EditActivity.this);
                } catch (Exception e) {
                    Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opening the brush panel shows remove-all and starts a fresh drawView, which is not
        // attached until a brush is chosen; it then tries to show an ad.
        magicBrushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllImage.setVisibility(View.VISIBLE);
                showPanel(EditActivity.this, magicBrushPanel);
                showToolbar(EditActivity.this, magicBrushToolbar);
                drawView = new MyMainView(EditActivity.this);
                showInterstitialAd(EditActivity.this);
            }
        });

        // Shows trianglifyView again, since tile close hides it.
        tileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trianglifyView.setVisibility(View.VISIBLE);
                showPanel(EditActivity.this, tilePanel);
                showToolbar(EditActivity.this, tileToolbar);
            }
        });

        // Remove-all resets phase, clears the saved strokes in resultImage and detaches drawView.
        // The replacement view is not attached until the next brush choice.
        removeAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawView.phase = 0;
                resultImage.setImageBitmap(null);
                canvasLayout.invalidate();
                canvasLayout.removeView(drawView);

                drawView = new MyMainView(EditActivity.this);
                canvasLayout.removeView(drawView);
            }
        });

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applied on release only. Progress 0 is skipped, and any other value is multiplied by
            // 10, so 5 gives a size of 50. The drawing cache is off while the drawable refreshes
            // and is turned back on after.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != 0) {
                    EditActivity.this.trianglifyView.setDrawingCacheEnabled(false);
                    VoronoiDrawable drawable = EditActivity.this.trianglifyView.getDrawable();
                    drawable.size = seekBar.getProgress() * 10;
                    drawable.refresh();
                    EditActivity.this.trianglifyView.setDrawingCacheEnabled(true);
                }
            }
        });

        discrepancySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Discrepancy is progress plus 2, so 3 gives 5; progress 0 leaves the drawable
            // unchanged. The check reads discrepancySeekBar, which is the same bar passed in.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (discrepancySeekBar.getProgress() != 0) {
                    EditActivity.this.trianglifyView.setDrawingCacheEnabled(false);
                    VoronoiDrawable drawable = EditActivity.this.trianglifyView.getDrawable();
                    drawable.discrepancy = seekBar.getProgress() + 2;
                    drawable.refresh();
                    EditActivity.this.trianglifyView.setDrawingCacheEnabled(true);
                }
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Alpha is progress/255, but only for progress below 175, so it never exceeds 174/255,
            // about 0.68; moving the bar higher keeps the last value set below 175.
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                if (progress < 175) {
                    EditActivity.this.trianglifyView.setAlpha((float) progress / 255.0f);
                }
            }

            public void onStartTrackingTouch(SeekBar seekbar) {
            }

            public void onStopTrackingTouch(SeekBar seekbar) {
            }
        });

        // Names are listed in ColorBrewer enum order, so spinner position i maps back to
        // brewers[i] in the listener.
        final ColorBrewer[] brewers = ColorBrewer.values();
        ArrayList colorNames = new ArrayList(brewers.length);
        for (ColorBrewer colorBrewer : brewers) {
            colorNames.add(colorBrewer.name());
        }

        ArrayAdapter colorAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, colorNames);
        colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorSpinner.setAdapter(colorAdapter);
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Builds a ColorScheme from the chosen palette and refreshes the drawable, with the
            // drawing cache off while it changes.
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                EditActivity.this.trianglifyView.setDrawingCacheEnabled(false);
                VoronoiDrawable drawable = EditActivity.this.trianglifyView.getDrawable();
                ColorBrewerScheme scheme = new ColorBrewerScheme(brewers[i]);
                drawable.colorScheme = new ColorScheme(scheme);
                drawable.refresh();
                EditActivity.this.trianglifyView.setDrawingCacheEnabled(true);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
        // Spinner items are the toString values of the Type constants, in declaration order.
        ArrayList<String> pointsTypeNames = new ArrayList<>(P_sub_data.Type.values().length);
        P_sub_data.Type[] types = P_sub_data.Type.values();
        int n = types.length;
        for (int i = 0; i < n; ++i) {
            pointsTypeNames.add(types[i].toString());
        }
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, pointsTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pointsSpinner.setAdapter(adapter);
        pointsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The chosen name is turned back into its Type with valueOf, which needs toString to
            // return the constant name, and is mapped through PointsTypeMap.caseIndex by ordinal.
            // A mapped value of 1 selects PointsType(0); every other value selects PointsType(1).
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                PointsType pointsType;
                EditActivity.this.trianglifyView.setDrawingCacheEnabled(false);
                VoronoiDrawable drawable = EditActivity.this.trianglifyView.getDrawable();
                String typeName = pointsTypeNames.get(i);
                int n = PointsTypeMap.caseIndex[P_sub_data.Type.valueOf(typeName).ordinal()];
                if (n != 1) {
                    pointsType = new PointsType(1);
                } else {
                    pointsType = new PointsType(0);
                }
                drawable.pointsType = pointsType;
                drawable.refresh();
                EditActivity.this.trianglifyView.setDrawingCacheEnabled(true);
            }

            public void onNothingSelected(AdapterView adapterView) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInterstitialAd();
    }

    /**
     * Returning true claims the gesture, so later move and up events of the same gesture keep
     * coming to lightImage2. drawMatrix is applied to the view after every event, whatever its
     * type.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // ACTION_MASK strips the pointer index bits, so a second finger going down reports
        // ACTION_POINTER_DOWN whatever its index.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Saving the matrix lets each later move rebuild from this state.
                savedMatrix.set(drawMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                pointerCoords = null;
                break;
            // A second finger touching: its spacing, midpoint and angle become the baseline that
            // later moves are measured against, and the matrix is saved so each move starts again
            // from this state instead of adding to the last move.
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = getSpacing(event);
                savedMatrix.set(drawMatrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2;
                // A non-null array marks that a two-finger baseline exists; ACTION_MOVE checks for
                // it before rotating.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getY(0);
                pointerCoords[1] = event.getY(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = getRotationAngle(event);
                break;
            // Mode 1 pans: the saved matrix is restored and the full offset from the first touch is
            // applied, so moving 40 px right in total gives one 40 px translation, not a sum of
            // small steps.
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    drawMatrix.set(savedMatrix);
                    drawMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    break;
                }
                // Scale and rotation both start again from savedMatrix. With a start spacing of
                // 200 px and a current spacing of 300 px, the scale is 1.5 about the midpoint
                // saved at the second touch.
                if (touchMode == 2 && event.getPointerCount() == 2) {
                    float newDist1 = getSpacing(event);
                    drawMatrix.set(savedMatrix);
                    // A spacing of 10 px or less is ignored, so fingers nearly together do not
                    // shrink the overlay toward nothing; the rotation still applies.
                    if (newDist1 > 10) {
                        float scale1 = newDist1 / startSpacing;
                        drawMatrix.postScale(scale1, scale1, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null) {
                        float rotationInDegrees = getRotationAngle(event);
                        // Turns by the change in finger angle since the second touch, about the
                        // centre of lightImage2's measured size rather than the finger midpoint. A
                        // baseline of 30 degrees and a current angle of 75 turns it 45 degrees.
                        drawMatrix.postRotate(rotationInDegrees - startAngle, lightImage2.getMeasuredWidth() / 2, lightImage2.getMeasuredHeight() / 2);
                    }
                }
                break;
            // Lifting any finger ends the gesture. A finger left on the screen does not pan until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                pointerCoords = null;
                break;
        }
        view.setImageMatrix(drawMatrix);
        return true;
    }

    public void loadInterstitialAd() {
        // Creates a new ad object for the placement id in the fb_interstitial string and starts
        // loading it. The listener ignores every callback, so readiness is only checked by
        // showInterstitialAd through isAdLoaded.
        this.interstitialAd = new InterstitialAd(this, this.getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        this.interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Transform applied to lightImage2 in onTouch and also rotated by each brush selection for its
     * previews, so both paths change this one matrix.
     */
    public Matrix drawMatrix = new Matrix();

    // to save matrix state,which we had set at various events
    public Matrix savedMatrix = new Matrix();

    /**
     * Where the single finger went down; pan offsets are measured from this point.
     */
    public PointF startPoint = new PointF();
    /**
     * Midpoint between the two fingers at the second touch, used as the centre of scaling.
     */
    public PointF midPoint = new PointF();

    /**
     * Set to 1 on the first finger and 2 on the second, and back to 0 when any finger lifts;
     * ACTION_MOVE acts only in modes 1 and 2.
     */
    public int touchMode = 0;  // for no touch,touch and zoom mode resp.

    // used to set distance b/w fingers on double touch
    public float startSpacing = 1f;

    /**
     * Last non-negative random value drawn on brush selection, also appended to angleHistory.
     */
    public int lastRandom;

    /**
     * Angle of the line between the fingers, in degrees, at the second touch; rotation is measured
     * from it.
     */
    public float startAngle = 0f;
    public float[] pointerCoords = null;
    /**
     * Forty overlay ids for the first light list, in display order; the position from the list
     * indexes this array directly.
     */
    public int[] filterIds1 = new int[]{
            R.drawable.m_l_2,
            R.drawable.m_l_3,
            R.drawable.m_l_5,
            R.drawable.m_l_1,
            R.drawable.m_l_15,
            R.drawable.m_l_16,
            R.drawable.m_l_37,
            R.drawable.m_l_40,
            R.drawable.m_l_33,
            R.drawable.m_l_34,
            R.drawable.m_l_23,
            R.drawable.m_l_24,
            R.drawable.m_l_13,
            R.drawable.m_l_14,
            R.drawable.m_l_9,
            R.drawable.m_l_10,
            R.drawable.m_l_21,
            R.drawable.m_l_22,
            R.drawable.m_l_11,
            R.drawable.m_l_12,
            R.drawable.m_l_30,
            R.drawable.m_l_29,
            R.drawable.m_l_25,
            R.drawable.m_l_26,
            R.drawable.m_l_31,
            R.drawable.m_l_32,
            R.drawable.m_l_17,
            R.drawable.m_l_18,
            R.drawable.m_l_6,
            R.drawable.m_l_7,
            R.drawable.m_l_35,
            R.drawable.m_l_36,
            R.drawable.m_l_27,
            R.drawable.m_l_28,
            R.drawable.m_l_19,
            R.drawable.m_l_20,
            R.drawable.m_l_4,
            R.drawable.m_l_8,
            R.drawable.m_l_39,
            R.drawable.m_l_38,
    };
    /**
     * Twenty overlay ids for the second light list, in display order.
     */
    public int[] filterIds2 = new int[]{
            R.drawable.l_1,
            R.drawable.l_2,
            R.drawable.l_17,
            R.drawable.l_18,
            R.drawable.l_3,
            R.drawable.l_4,
            R.drawable.l_13,
            R.drawable.l_14,
            R.drawable.l_7,
            R.drawable.l_8,
            R.drawable.l_15,
            R.drawable.l_16,
            R.drawable.l_11,
            R.drawable.l_12,
            R.drawable.l_5,
            R.drawable.l_6,
            R.drawable.l_19,
            R.drawable.l_20,
            R.drawable.l_9,
            R.drawable.l_10,
    };
    /**
     * Eighteen brush thumbnails; position p selects the preview set m_(p+1)_1 to m_(p+1)_6 in
     * onMagicBrushSelected.
     */
    public int[] magicBrushIds = new int[]{
            R.drawable.m_1,
            R.drawable.m_2,
            R.drawable.m_3,
            R.drawable.m_4,
            R.drawable.m_5,
            R.drawable.m_6,
            R.drawable.m_7,
            R.drawable.m_8,
            R.drawable.m_9,
            R.drawable.m_10,
            R.drawable.m_11,
            R.drawable.m_12,
            R.drawable.m_13,
            R.drawable.m_14,
            R.drawable.m_15,
            R.drawable.m_16,
            R.drawable.m_17,
            R.drawable.m_18
    };

    /**
     * Assigned in onCreate before the FilterAdapters are built, since each adapter takes its
     * listener at construction.
     */
    public FontSelectListener onFilterSelected1;
    public FontSelectListener onFilterSelected2;
    public FontSelectListener onMagicBrushSelected;


    /**
     * Angle of the line from the second finger to the first, in degrees from -180 to 180 via
     * atan2. A first finger at (100, 100) and a second at (0, 0) give atan2(100, 100) = 45. The
     * event must hold at least two pointers.
     */
    public final float getRotationAngle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, at 4 bytes per pixel. A view
     * not yet laid out has size 0, and createBitmap then throws IllegalArgumentException.
     */
    public Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Straight-line distance between the first two pointers; a 30 px horizontal and 40 px vertical
     * gap gives 50.
     */
    public final float getSpacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

}
