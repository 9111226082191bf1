/*
 * Fills a RecyclerView with item_thumb cells, each showing one drawable from drawableIds in the
 * thumb ImageView that Holder finds once per cell. The click listener is set again on every bind,
 * so a recycled cell reports its new position to FontSelectListener.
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
 * One thumbnail per drawable id. A tap calls the listener with the tapped position.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

    public Context context;
    public int[] drawableIds;
    public FontSelectListener listener;

    public FilterAdapter(Context context, int[] drawableIds, FontSelectListener listener) {
        this.context = context;
        this.drawableIds = drawableIds;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Replaces the picture on every bind, so a recycled cell never keeps a stale image.
        holder.thumb.setImageResource(drawableIds[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken from the holder at tap time, because the index given to
                // the bind may be out of date after the list changes.
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public Holder(View itemView) {
            super(itemView);
            // Looked up once when the cell is made, so binding never searches the view tree again.
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
        }
    }
}
