/*
 * Shows a strip of RoundImageView items inflated from vertical_menu, each loading Data2.imageId
 * through Glide with a loading placeholder and the launcher icon on error. Taps are not handled
 * here: each holder forwards the tapped view and its layout position to the OnItemSelectListener
 * given to the constructor.
 */
package man.hairstyle.photo.editor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.List;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.custom.RoundImageView;
import man.hairstyle.photo.editor.interfaces.OnItemSelectListener;
import man.hairstyle.photo.editor.model.Data2;

public class HorizontalAdapter extends
        RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

    /**
     * Empty until the constructor replaces it with the caller's list, which is then read by
     * position.
     */
    List<Data2> horizontalList = Collections.emptyList();
    Activity activity;
    OnItemSelectListener onItemSelectListener;

    public HorizontalAdapter(List<Data2> horizontalList, Activity activity, OnItemSelectListener onItemSelectListener) {
        this.horizontalList = horizontalList;
        this.activity = activity;
        this.onItemSelectListener = onItemSelectListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView im2;
        RoundImageView imageView;
        LinearLayout borderRelLayout;
        LinearLayout lastborderRelLayout;


        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.imageview);
            borderRelLayout = view.findViewById(R.id.borderRelLayout);
            lastborderRelLayout = new LinearLayout(activity);

            imageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position as currently laid out, which can differ from
            // the adapter position while an update is pending.
            onItemSelectListener.onClick(view, getLayoutPosition());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vertical_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.loading);
        requestOptions.error(R.mipmap.ic_launcher);

        // A new RequestOptions is built on each bind. The placeholder covers the image until the
        // load completes.
        Glide.with(activity).load(horizontalList.get(position).imageId).apply(requestOptions).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

}
