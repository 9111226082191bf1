/*
 * Lets the user type text, choose a font from the assets "font" folder, and set the text's size
 * and colour, all previewed live on one TextView, then renders that TextView into a bitmap.
 * onCreate connects four tabs to four option panels through showPanel, which hides every panel and
 * then shows the chosen one. The done button puts the rendered image in the static resultBitmap,
 * sets RESULT_OK and finishes, so the caller reads the image from that field rather than from an
 * intent. An interstitial ad is loaded again on each resume, and the done handler shows it if it
 * has loaded.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.IOException;

import unnamed.FontAdapter;
import unnamed.FontSelectListener;

public class TextStickerActivity extends AppCompatActivity {

    /**
     * Font file names listed from the assets "font" directory; the name at a list position is
     * appended to "font/" to load a Typeface, and the field stays null if listing the folder
     * throws IOException.
     */
    public String[] fontNames;
    public LinearLayout textTab;
    public LinearLayout styleTab;
    public LinearLayout sizeTab;
    public LinearLayout colorTab;
    public RelativeLayout textPanel;
    public RelativeLayout stylePanel;
    public RelativeLayout sizePanel;
    public RelativeLayout colorPanel;
    public EditText inputText;
    public TextView stickerText;
    public SeekBar textSizeBar;
    public ColorSeekBar colorBar;
    public ImageView doneButton;
    public RelativeLayout rootLayout;
    public RecyclerView styleList;
    /**
     * Static hand-off of the rendered sticker to whoever started this activity; it is set only by
     * the done handler just before finish() and outlives the activity instance.
     */
    public static Bitmap resultBitmap;
    /**
     * Replaced by each loadInterstitialAd call and destroyed in onDestroy; the done handler reads
     * it to decide whether to show or reload.
     */
    public InterstitialAd interstitialAd;

    /**
     * Delegates to onBackPressed, so it behaves exactly like the system back action and sets no
     * result.
     */
    public void imgBack(View view) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        getSupportActionBar().hide();
        rootLayout = findViewById(R.id.mmR);
        textTab = findViewById(R.id.bText);
        styleTab = findViewById(R.id.bStyle);
        sizeTab = findViewById(R.id.bSize);
        colorTab = findViewById(R.id.bColor);
        doneButton = findViewById(R.id.doneData);
        inputText = findViewById(R.id.editText);
        textPanel = findViewById(R.id.lText);
        stylePanel = findViewById(R.id.lStyle);
        sizePanel = findViewById(R.id.lSize);
        colorPanel = findViewById(R.id.lColor);
        styleList = findViewById(R.id.recyclerStyle);
        stickerText = findViewById(R.id.textSticker);
        textSizeBar = findViewById(R.id.textSize);
        colorBar = findViewById(R.id.seekcolor);
        // A tap on the root layout hides the keyboard; getCurrentFocus returns null when no view
        // has focus, and the NullPointerException from getWindowToken is swallowed by the catch.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ((InputMethodManager) TextStickerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextStickerActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        // On IOException nothing is reported and fontNames stays null when it is passed to
        // FontAdapter below.
        try {
            fontNames = getAssets().list("font");
        } catch (IOException e) {
        }
        // The text panel starts visible because the other tabs and the done button refuse to act
        // until some text has been entered.
        textPanel.setVisibility(View.VISIBLE);
        textTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TextStickerActivity.showPanel(TextStickerActivity.this, textPanel);
            }
        });
        styleTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // matches("") is true only for the empty string, so a lone space " " counts as
                // text and opens the panel.
                if (stickerText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ((InputMethodManager) TextStickerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextStickerActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                TextStickerActivity.showPanel(TextStickerActivity.this, stylePanel);
            }
        });
        sizeTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stickerText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ((InputMethodManager) TextStickerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextStickerActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                TextStickerActivity.showPanel(TextStickerActivity.this, sizePanel);
            }
        });
        colorTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stickerText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    ((InputMethodManager) TextStickerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(TextStickerActivity.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                TextStickerActivity.showPanel(TextStickerActivity.this, colorPanel);
            }
        });
        textPanel.setVisibility(View.VISIBLE);
        inputText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each edit copies the whole EditText content into the preview; stickerText, not
            // inputText, is what gets rendered into the bitmap.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stickerText.setText(s.toString());
            }
        });
        textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar bar) {
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            // Only progress values from 15 to 59 are applied, as sp units; moving the bar to 10 or
            // to 60 leaves the last applied size in place.
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (15 <= progress && progress < 60) {
                    stickerText.setTextSize(progress);
                }
            }
        });
        colorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            // The colour arrives as a packed ARGB int and is applied directly, alpha included.
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                stickerText.setTextColor(color);
            }
        });
        FontAdapter fontAdapter = new FontAdapter(this, fontNames, new FontSelectListener() {
            // position indexes fontNames, so selecting position 2 loads the Typeface from "font/"
            // + fontNames[2]; the empty-text guard applies here as well.
            public void onSelect(int position) {
                if (stickerText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                stickerText.setTypeface(Typeface.createFromAsset(getAssets(), "font/" + fontNames[position]));
            }
        });
        styleList.setHasFixedSize(true);
        // Fonts scroll horizontally; setHasFixedSize tells the RecyclerView that adapter changes
        // do not alter its own size.
        styleList.setLayoutManager(new LinearLayoutManager(TextStickerActivity.this, LinearLayoutManager.HORIZONTAL, false));
        styleList.setAdapter(fontAdapter);
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stickerText.getText().toString().matches("")) {
                    Toast.makeText(TextStickerActivity.this, "Please Add Text First", Toast.LENGTH_SHORT).show();
                    return;
                }
                stickerText.clearComposingText();
                // The size is read from the view as currently laid out; if it has not been laid
                // out, a width or height of 0 makes createBitmap throw IllegalArgumentException.
                int bitmapHeight = stickerText.getHeight();
                int bitmapWidth = stickerText.getWidth();
                // The cast requires stickerText's parent to be a LinearLayout; any other parent
                // type throws ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stickerText.getLayoutParams();
                // The measured size is fixed into the layout params so the view keeps the same
                // dimensions that the bitmap is sized to.
                layoutParams.width = bitmapWidth;
                layoutParams.height = bitmapHeight;
                stickerText.setLayoutParams(layoutParams);
                Bitmap newBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                // Laying the view out at the origin with the bitmap's size makes its bounds match
                // the canvas, so draw paints the whole text into the bitmap.
                stickerText.layout(0, 0, bitmapWidth, bitmapHeight);
                stickerText.draw(canvas);
                if (newBitmap != null) {
                    // The result is stored before finish() so the caller can read it when it
                    // receives RESULT_OK.
                    resultBitmap = newBitmap;
                    setResult(RESULT_OK);
                    finish();
                    // If there is no ad or it has not loaded, the old one is destroyed and a new
                    // load starts, and nothing is shown this time; a loaded ad that is not
                    // invalidated is shown; an invalidated one is left as is.
                    if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                        }
                        interstitialAd = null;
                        loadInterstitialAd();
                        return;
                    } else if (!interstitialAd.isAdInvalidated()) {
                        interstitialAd.show();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        });
    }

    /**
     * Hides all four panels and then shows the given one, so the argument ends up the only visible
     * panel whichever panel was open before.
     */
    public static void showPanel(TextStickerActivity activity, RelativeLayout panel) {
        activity.textPanel.setVisibility(View.GONE);
        activity.stylePanel.setVisibility(View.GONE);
        activity.sizePanel.setVisibility(View.GONE);
        activity.colorPanel.setVisibility(View.GONE);
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume replaces the current interstitial with a new instance, destroying the old
        // one, and starts loading it.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // The ad is released before super.onDestroy so it does not outlive the activity.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Destroys any previous instance first so only one interstitial is held at a time; the
     * placement id comes from the fb_interstitial string resource.
     */
    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // None of the callbacks do anything, so a failed or finished load changes nothing here;
        // readiness is checked later through isAdLoaded and isAdInvalidated.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The load completes asynchronously and reports through the listener above; until then
        // isAdLoaded is false, and the done handler starts a new load instead of showing.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
}
