/*
 * Gives a ViewPager one centre-cropped ImageView per ad and loads each image from its URL through
 * HttpRequestUtil. Views are made fresh in instantiateItem and removed in destroyItem, and each
 * view serves as its own page key.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.prisavan.bean.ADMData;
import com.prisavan.utils.HttpRequestUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播的页面：每页一张广告图片
 */
public class RootAdsPagerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount returns 0 until setData runs; the list passed to setData is kept
     * as is, not copied.
     */
    private List<ADMData.ListBean> data = new ArrayList<>();

    public void setData(List<ADMData.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * More than one ad loops without end; page N shows ad N % size.
     */
    @Override
    public int getCount() {
        return data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 ads, page 7 shows ad 7 % 3 = 1, so every page index maps back into the list.
        HttpRequestUtil.loadImage(imageView, data.get(position % data.size()).getImage());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
