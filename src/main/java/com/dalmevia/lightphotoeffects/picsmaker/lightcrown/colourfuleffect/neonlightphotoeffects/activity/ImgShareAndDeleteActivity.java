/*
 * Shows one saved image whose file path arrives in the "key" extra, and offers to share it or to
 * delete it after a confirmation dialog. Both actions use the same imagePath, which is wrapped in
 * a File, so the extra must be a plain file path.
 */
package com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

import java.io.File;

public class ImgShareAndDeleteActivity extends AppCompatActivity {

    public ImageView shareButton, deleteButton;
    public ImageView imageView;
    public String imagePath;

    public void onBack(View view) {
        onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_share_and_delete);
        getSupportActionBar().hide();

        shareButton = (ImageView) findViewById(R.id.bShare1);
        deleteButton = (ImageView) findViewById(R.id.bDelete);

        imageView = (ImageView) findViewById(R.id.img);


        // Set once here; the share and delete handlers read it later.
        imagePath = getIntent().getStringExtra("key");
        imageView.setImageURI(Uri.parse(imagePath));


        shareButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {

                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared for the app. getUriForFile throws IllegalArgumentException for a file
                // outside that provider's configured paths.
                Uri imageUri = FileProvider.getUriForFile(
                        ImgShareAndDeleteActivity.this,
                        ImgShareAndDeleteActivity.this.getApplicationContext().getPackageName() + ".provider",
                        new File(imagePath));

                Intent i = new Intent(Intent.ACTION_SEND);
                // setFlags replaces any flags already set, so the read grant has to be added after
                // it, as on the next line.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Lets the receiving app read the content URI without holding a storage permission
                // of its own.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setType("image/*");
                startActivity(Intent.createChooser(i, "Share"));
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ImgShareAndDeleteActivity.this);
                builder.setMessage("Are you sure you want to delete this Image ?");
                builder.setTitle("Delete");
                // Not cancelable, so neither back nor a tap outside dismisses it; only yes or No
                // closes it.
                builder.setCancelable(false);
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only a delete that worked is told as done and closes the screen.
                        if (!new File(ImgShareAndDeleteActivity.this.imagePath).delete()) {
                            Toast.makeText(ImgShareAndDeleteActivity.this, "Image not deleted", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(ImgShareAndDeleteActivity.this, "Image this delete", Toast.LENGTH_SHORT).show();
                        ImgShareAndDeleteActivity.this.finish();
                    }
                };
                builder.setPositiveButton("yes", yesListener);


                DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only closes the dialog; the file and the screen stay as they were.
                        dialogInterface.cancel();
                    }
                };
                builder.setNegativeButton("No", noListener);
                builder.create().show();
            }
        });

    }
}
