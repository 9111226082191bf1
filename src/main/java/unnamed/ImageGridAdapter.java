/*
 * Shows saved images in a grid built from a list of path strings owned by MyCreationActivity. Each
 * cell loads its image by parsing its path as a Uri and, when tapped, starts the share-and-delete
 * screen through that activity. The list is held by reference, so a bind shows whatever the
 * caller's list holds at that moment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.ImgShareAndDeleteActivity;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.MyCreationActivity;

import java.util.ArrayList;

/**
 * One image cell per saved path. A tap opens ImgShareAndDeleteActivity with that path under
 * extra "key".
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {
    public MyCreationActivity activity;
    public ArrayList<String> paths;

    public ImageGridAdapter(MyCreationActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Sets the image on every bind, so a recycled cell never keeps the last picture.
        holder.image.setImageURI(Uri.parse(paths.get(position)));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ImgShareAndDeleteActivity.class);
                // The listener captures the bound position and reads the path from the list only
                // when the cell is tapped.
                intent.putExtra("key", paths.get(position));
                // Started from the activity, so the new screen opens in its task with no extra
                // flags.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;

        public Holder(View view) {
            super(view);
            // Found once per cell; item_grid must contain an ImageView with id gridImage.
            image = (ImageView) view.findViewById(R.id.gridImage);
        }
    }
}
