/*
 * Pages through a list of image paths, one ImageView per page, inflated from pager_item and filled
 * by Glide. The view itself serves as the page's key object. That is why isViewFromObject compares
 * by identity and destroyItem casts the object back to a View to remove it.
 */
package man.hairstyle.photo.editor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import man.hairstyle.photo.editor.R;

public class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    ArrayList<String> imagePaths;

    public CustomPagerAdapter(Context context, ArrayList<String> paths) {
        mContext = context;
        imagePaths = paths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.pager_item, container, false);
        Glide.with(mContext).load(imagePaths.get(position)).into(imageView);
        // The adapter has to add the page to the container itself before returning it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
