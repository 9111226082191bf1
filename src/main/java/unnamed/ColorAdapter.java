/*
 * Binds an array of resource ids to item_thumb cells held in StickerAdapter.Holder, and kind
 * decides whether each id is read as a colour or as a drawable. Taps go to the FontSelectListener
 * with the holder's current adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevia.lightphotoeffects.picsmaker.lightcrown.colourfuleffect.neonlightphotoeffects.R;

/**
 * One item per resource id: kind 10, colour resources shown as swatches; kind 11, drawables shown
 * as thumbnails. A tap calls onSelect with the position.
 */
public class ColorAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public Context context;
    public int[] ids;
    public FontSelectListener listener;
    /**
     * 10 selects colour ids; any other value, not only 11, is treated as drawables.
     */
    public int kind;

    public ColorAdapter(Context context, int[] ids, FontSelectListener listener, int kind) {
        this.context = context;
        this.ids = ids;
        this.listener = listener;
        this.kind = kind;
    }

    public StickerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    public void onBindViewHolder(final StickerAdapter.Holder holder, int position) {
        ImageView thumb = (ImageView) holder.itemView;
        if (kind == 10) {
            // Clears any drawable left on a recycled cell, so the background colour shows instead
            // of an old thumbnail.
            thumb.setImageDrawable(null);
            thumb.setBackgroundColor(context.getResources().getColor(ids[position]));
        } else {
            thumb.setImageResource(ids[position]);
        }
        thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, so it stays right
                // after items move; it is RecyclerView.NO_POSITION if the item has been removed.
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return ids.length;
    }
}
