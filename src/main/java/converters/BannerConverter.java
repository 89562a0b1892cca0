/*
 * Copies an ad's page id and link into a ViewPagerBanner, the form that AdDialog builds its
 * JumpParam from.
 */
package converters;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.ViewPagerBanner;

/**
 * 广告转为轮播图
 */
public class BannerConverter {
    public static ViewPagerBanner toViewPagerBanner(ADMData.ListBean bean) {
        return new ViewPagerBanner(bean.getPageId(), bean.getLink());
    }
}
