/*
 * Lists the app's saved images in a two-column grid under a banner ad. loadImages rescans a folder
 * named after the app at the root of external storage on create and again on every resume. Images
 * added or deleted on other screens therefore show up on return.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.ImageGridAdapter;
import unnamed.MyCreationAdListener;

public class MyCreationActivity extends AppCompatActivity {


    public RecyclerView imageList;
    public TextView emptyText;

    /**
     * Cleared and refilled by each loadImages call.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public AdView adView;

    public void onBack(View view) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getSupportActionBar().hide();

        imageList = (RecyclerView) findViewById(R.id.rimge);
        emptyText = (TextView) findViewById(R.id.textView);

        loadImages();


        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        adView = new AdView(this, this.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(
                new MyCreationAdListener(MyCreationActivity.this)
        ).build());
        bannerContainer.addView(adView);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadImages();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    public final void loadImages() {
        imagePaths.clear();
        // The folder path is the external storage root plus "/" plus the app_name string. mkdir
        // creates the folder when it is absent and changes nothing when it exists.
        final File file = new File(Environment.getExternalStorageDirectory() + "/"
                + this.getApplicationContext().getString(R.string.app_name));
        file.mkdir();
        if (file.isDirectory()) {
            for (int i = 0; i < file.listFiles().length; i++) {
                String path = file.listFiles()[i].getPath();
                // Only files whose full path contains "IMG_" are kept; a file IMG_12.jpg is listed
                // and note.txt is skipped.
                if (path.contains("IMG_")) {
                    imagePaths.add(path);
                }
            }
        }

        // Reverses the order in which listFiles returned the files; no sort by name or date is
        // done.
        Collections.reverse(imagePaths);
        // The empty-state text shows only when no file matched.
        if (imagePaths.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        // Each call sets a new adapter and a new layout manager, replacing the previous ones.
        ImageGridAdapter imageAdapter = new ImageGridAdapter(MyCreationActivity.this, imagePaths);
        imageList.setHasFixedSize(true);
        imageList.setLayoutManager(new GridLayoutManager(this, 2));
        imageList.setAdapter(imageAdapter);
    }

}
