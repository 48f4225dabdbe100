/*
 * Binds a list of More_app_list entries to apps_item rows, loading each logo with Glide and
 * showing the app name. A tap on a row passes that entry's package name to
 * MyConstant.redirectToPlayStore. The list is held by reference, so changes to it show once the
 * adapter is notified.
 */
package man.hairstyle.photo.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.model.More_app_list;
import man.hairstyle.photo.editor.utils.MyConstant;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

    ArrayList<More_app_list> data;
    Context context;

    public AppsAdapter(ArrayList<More_app_list> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView appImage;
        TextView appName;

        public MyViewHolder(View view) {
            super(view);
            appImage = view.findViewById(R.id.appImage);
            appName = view.findViewById(R.id.appName);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, not captured when the holder is built,
                    // because one holder is reused for different rows.
                    MyConstant.redirectToPlayStore(context, data.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Loading into a recycled ImageView replaces any Glide request still pending on it, so an
        // old logo cannot land on a rebound row.
        Glide.with(context).load(data.get(position).getLogo()).into(holder.appImage);
        holder.appName.setText(data.get(position).getApp_name());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
