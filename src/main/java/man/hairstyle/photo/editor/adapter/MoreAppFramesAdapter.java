/*
 * Lists other applications from Application_list items, each row showing an icon loaded by Glide
 * and the application name. Tapping the row body copies the item's app id, package name and name
 * into static fields of NewEditingActivityfinal and finishes the hosting activity, so the choice
 * travels through shared static state rather than an intent result. The share and redirect actions
 * are each wired to both a layout and a button, which do the same thing. Share builds a download
 * message from the name and package name, and redirect opens the store page for the package
 * through MyConstant.
 */
package man.hairstyle.photo.editor.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import man.hairstyle.photo.editor.R;
import man.hairstyle.photo.editor.activities.MoreApplications;
import man.hairstyle.photo.editor.activities.NewEditingActivityfinal;
import man.hairstyle.photo.editor.custom.RoundImageView;
import man.hairstyle.photo.editor.interfaces.OnItemSelectListener;
import man.hairstyle.photo.editor.model.Application_list;
import man.hairstyle.photo.editor.utils.MyConstant;

public class MoreAppFramesAdapter extends RecyclerView.Adapter<MoreAppFramesAdapter.MyViewHolder> {

    /**
     * The caller's list, read by position both in binding and in the click handlers.
     */
    ArrayList<Application_list> moreAppList;
    OnItemSelectListener onItemSelectListener;
    Activity activity;

    /**
     * Takes a MoreApplications instance and keeps it as a plain Activity for Glide, finish and the
     * MyConstant helpers.
     */
    public MoreAppFramesAdapter(MoreApplications activity, ArrayList<Application_list> moreAppList) {
        this.moreAppList = moreAppList;
        this.activity = activity;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView imageView;
        TextView txtview;
        ProgressBar progressImg;

        LinearLayout fieldLinlay, appLinkShare, appRedirect;
        Button appbtnLinkShare, appbtnRedirect;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.appImage);
            progressImg = view.findViewById(R.id.progressImg);
            txtview = view.findViewById(R.id.appName);
            fieldLinlay = view.findViewById(R.id.fieldLinlay);
            appLinkShare = view.findViewById(R.id.appLinkShare);
            appbtnLinkShare = view.findViewById(R.id.appbtnLinkShare);
            appRedirect = view.findViewById(R.id.appRedirect);
            appbtnRedirect = view.findViewById(R.id.appbtnRedirect);

            // All three static fields are set before finish, so code reading api_Key,
            // applicationPackageName and applicationName after this activity closes sees the new
            // values.
            fieldLinlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NewEditingActivityfinal.api_Key = moreAppList.get(getAdapterPosition()).getApp_id();
                    NewEditingActivityfinal.applicationPackageName = moreAppList.get(getAdapterPosition()).getPackage_name();
                    NewEditingActivityfinal.applicationName = moreAppList.get(getAdapterPosition()).getApplication_name();
                    activity.finish();
                }
            });

            // The share message joins the application name with a store link built from the
            // package name. The appbtnLinkShare handler below builds the same text.
            appLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyConstant.shareOtherApplicationtext(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : https://play.google.com/store/apps/details?id=" + moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });

            appbtnLinkShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyConstant.shareOtherApplicationtext(activity, moreAppList.get(getAdapterPosition()).getApplication_name(), "Hey, Download " + moreAppList.get(getAdapterPosition()).getApplication_name() + " from here : https://play.google.com/store/apps/details?id=" + moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });

            // Only the package name is passed, and MyConstant builds the destination from it.
            appRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyConstant.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });

            appbtnRedirect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyConstant.redirectToPlayStore(activity, moreAppList.get(getAdapterPosition()).getPackage_name());
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_list_frames, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // No placeholder or error image is applied. The progress bar shows while the icon loads
        // and is hidden on both success and failure so it never spins indefinitely.
        holder.progressImg.setVisibility(View.VISIBLE);
        // getApplication_icon is the load model. The listener returns false on both paths, so
        // Glide still handles imageView itself after the progress bar is hidden.
        Glide.with(activity).load(moreAppList.get(position).getApplication_icon())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressImg.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressImg.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imageView);

        // The name is set on every bind, since holders here share one view type and are reused
        // across positions.
        holder.txtview.setText(moreAppList.get(position).getApplication_name());

    }

    @Override
    public int getItemCount() {
        return moreAppList.size();
    }


}
