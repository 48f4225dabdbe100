/*
 * Shows one sample per typeface in the given list, each drawn in its own font. A tap changes the
 * shared TextEditingActivity.tvSample and records the choice in MyConstant.EDITED_TEXT_FONTFAMILY.
 * NewEditingActivityfinal later copies that same preview's paint when it draws text stickers.
 */
package man.hairstyle.photo.editor.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.activities.TextEditingActivity;
import man.hairstyle.photo.editor.utils.MyConstant;

/**
 * Row of font samples. A tap sets the preview's font in the style already chosen and stores its
 * file number (index 0 is 1.ttf).
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.MyViewHolder> {

    TextEditingActivity activity;
    ArrayList<Typeface> fonts;

    public TextStyleAdapter(TextEditingActivity activity, ArrayList<Typeface> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView fontSample;

        public MyViewHolder(View view) {
            super(view);
            fontSample = view.findViewById(R.id.fontSample);
            fontSample.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The current EDITED_TEXT_TYPEFACE style is reapplied with the new font, so picking a
            // font keeps a bold or italic style chosen earlier.
            TextEditingActivity.tvSample.setTypeface(fonts.get(getAdapterPosition()), MyConstant.EDITED_TEXT_TYPEFACE);
            // Stored one-based: the holder at position 2 stores 3.
            MyConstant.EDITED_TEXT_FONTFAMILY = getAdapterPosition() + 1;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_cell, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the typeface is set here; the text itself is left as inflated.
        holder.fontSample.setTypeface(fonts.get(position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
