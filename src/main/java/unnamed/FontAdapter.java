/*
 * Builds each cell in code as a padded TextView. On bind it writes the font's file name and loads
 * that font from assets, so the sample is drawn in its own font. The tapped position goes to
 * FontSelectListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One sample per font file under the "font" assets folder, written in that font. A tap calls
 * onSelect with the position.
 */
public class FontAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public Context context;
    public String[] fontNames;
    public FontSelectListener listener;

    public FontAdapter(Context context, String[] fontNames, FontSelectListener listener) {
        this.context = context;
        this.fontNames = fontNames;
        this.listener = listener;
    }

    public StickerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(context);
        // Size 20 is in sp, the unit TextView.setTextSize uses by default; the padding is 16 raw
        // pixels on each side.
        sample.setTextSize(20);
        sample.setPadding(16, 16, 16, 16);
        return new StickerAdapter.Holder(sample);
    }

    public void onBindViewHolder(final StickerAdapter.Holder holder, int position) {
        TextView sample = (TextView) holder.itemView;
        // The name is shown with .ttf removed, so a file named Lobster.ttf shows as Lobster; other
        // endings stay as they are.
        sample.setText(fontNames[position].replace(".ttf", ""));
        // Runs on every bind, creating the typeface again for each cell shown; the file must exist
        // under font/ in assets.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), "font/" + fontNames[position]));
        sample.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    public int getItemCount() {
        return fontNames.length;
    }
}
