package man.hairstyle.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import man.hairstyle.photo.editor.model.More_app_list;

// SKELETON: to be completed (issue 5).
public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AppsAdapter(ArrayList<More_app_list> data, Context context) {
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
