/*
 * Lists image assets as item_thumb thumbnails, decoding each asset with LutLoader as its cell
 * binds. The constructor taking an ItemListener builds a default tap handler that decodes the full
 * asset and passes it to EditImgActivity.addStickerFromBitmap. The other constructor takes any
 * FontSelectListener, as LayoutListener does for the effects.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;
import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.activity.EditImgActivity;

/**
 * One thumbnail per image asset. The sticker list adds the tapped image to EditImgActivity as a
 * sticker; the effects list gives its own tap listener instead.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public Context context;
    public String[] assetPaths;
    public FontSelectListener listener;

    public StickerAdapter(final Context context, final String[] assetPaths, ItemListener itemListener) {
        // The default handler casts context to EditImgActivity, so this form needs that activity
        // as its context; a tap decodes the asset at its own size.
        this(context, assetPaths, new FontSelectListener() {
            public void onSelect(int pos) {
                ((EditImgActivity) context).addStickerFromBitmap(LutLoader.decodeAsset(context, assetPaths[pos]));
            }
        });
    }

    public StickerAdapter(Context context, String[] assetPaths, FontSelectListener listener) {
        this.context = context;
        this.assetPaths = assetPaths;
        this.listener = listener;
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(LutLoader.decodeAsset(context, assetPaths[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read from the holder when tapped, so a recycled cell reports the
                // item it shows now.
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return assetPaths.length;
    }

    /**
     * The holder of every list item here; the other adapters use it too.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
