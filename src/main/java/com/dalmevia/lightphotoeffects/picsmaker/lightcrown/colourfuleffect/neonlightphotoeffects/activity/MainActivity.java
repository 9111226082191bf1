/*
 * Home screen with two buttons. The gallery button starts an image pick, and a successful result
 * forwards the chosen image's Uri, as a string, to EditActivity under extra "key". The pick goes
 * out through startActivityForResult and comes back in onActivityResult, tied together by request
 * code 1. The other button opens MyCreationActivity directly.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

/**
 * The home screen: pick a photo for the light editor, or open the saved photos.
 */
public class MainActivity extends AppCompatActivity {

    public ImageView galleryButton, creationButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // The casts require both ids in activity_main to be ImageViews.
        galleryButton = (ImageView) findViewById(R.id.bGallery);
        creationButton = (ImageView) findViewById(R.id.bCreation);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 must match the check in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                MainActivity.this.startActivityForResult(intent, 1);
            }
        });
        creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the saved photos with no extras and expects no result.
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the screen as it is. EditActivity parses "key" back into a Uri.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, EditActivity.class);
            // Only the address of the picked item travels in the extra, as text; the image itself
            // is not passed.
            intent.putExtra("key", data.getData().toString());
            startActivity(intent);
        }
    }
}
