package man.hairstyle.photo.editor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

// SKELETON: to be completed (issue 5).
public class CustomPagerAdapter extends PagerAdapter {
    public CustomPagerAdapter(Context context, ArrayList<String> paths) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
