package man.hairstyle.photo.editor.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import man.hairstyle.photo.editor.activities.TextEditingActivity;

// SKELETON: to be completed (issue 7).
public class TextStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public TextStyleAdapter(TextEditingActivity activity, ArrayList<Typeface> fonts) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
