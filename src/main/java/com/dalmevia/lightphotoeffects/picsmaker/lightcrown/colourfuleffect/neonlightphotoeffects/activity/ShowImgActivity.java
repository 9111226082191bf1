/*
 * Displays a saved image whose path arrives in the "img" extra, with a general share button, three
 * share buttons bound to fixed app packages, a home button and a banner ad. Every share handler
 * wraps the same path in a FileProvider content URI with a read grant. The handlers differ only in
 * whether a package is set and in how a missing target app is handled.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import unnamed.ShowImgAdListener;

public class ShowImgActivity extends AppCompatActivity {
    public LinearLayout shareButton;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public LinearLayout instagramButton;
    public ImageView imageView;
    public ImageView homeButton;
    public AdView adView;

    /**
     * Closes the screen, as the home button does.
     */
    public void imgBack(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        getSupportActionBar().hide();

        shareButton = (LinearLayout) findViewById(R.id.bShare);
        whatsappButton = (LinearLayout) findViewById(R.id.bShareWp);
        facebookButton = (LinearLayout) findViewById(R.id.facebook);
        instagramButton = (LinearLayout) findViewById(R.id.instagram);
        imageView = (ImageView) findViewById(R.id.img_);
        homeButton = (ImageView) findViewById(R.id.imgHome);

        // Final so the click handlers below can capture it; every share reads this one path.
        final String imagePath = getIntent().getStringExtra("img");
        imageView.setImageURI(Uri.parse(imagePath));

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImgActivity.this.finish();
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus ".provider" and has to match the app's
                // declared FileProvider. getUriForFile throws IllegalArgumentException for a file
                // outside its configured paths.
                Uri imageUri = FileProvider.getUriForFile(
                        ShowImgActivity.this,
                        ShowImgActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(imagePath));
                Intent i = new Intent(Intent.ACTION_SEND);
                // setFlags overwrites all flags, so the read grant is added after it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/*");
                startActivity(Intent.createChooser(i, "Share"));

            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri imageUri = FileProvider.getUriForFile(
                        ShowImgActivity.this,
                        ShowImgActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(imagePath));
                Intent i = new Intent(Intent.ACTION_SEND);
                // Setting the package limits delivery to that one app. If no activity there
                // accepts the send, startActivity throws ActivityNotFoundException, and a toast is
                // shown instead.
                i.setPackage("com.whatsapp");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/*");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(ShowImgActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri imageUri = FileProvider.getUriForFile(
                        ShowImgActivity.this,
                        ShowImgActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(imagePath));
                Intent i = new Intent(Intent.ACTION_SEND);
                // Same package-bound send as above, with a different target package and toast
                // text.
                i.setPackage("com.instagram.android");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/*");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(ShowImgActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Uri imageUri = FileProvider.getUriForFile(
                        ShowImgActivity.this,
                        ShowImgActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(imagePath));
                Intent i = new Intent(Intent.ACTION_SEND);
                // Same pattern again; only the package and the toast text change.
                i.setPackage("com.facebook.katana");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/*");
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(ShowImgActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                }
            }


        });


        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.banner_container);

        // A 90-high banner; MyCreationActivity uses the 50-high size with the same placement
        // string.
        adView = new AdView(this, this.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_90);
        ShowImgAdListener adListener = new ShowImgAdListener(ShowImgActivity.this);

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        bannerContainer.addView(adView);

    }

    @Override
    public void onDestroy() {
        // Releases the banner that onCreate created and loaded.
        adView.destroy();
        super.onDestroy();
    }
}
