/*
 * Shows a list of ads in a pager inside a dialog. Tapping a page converts that ad to a banner,
 * hands it to JumpHelper to open its target, then closes the dialog. The close view only closes
 * it.
 */
package dialogs;

import adapters.RootAdsPagerAdapter;

import android.app.Dialog;
import android.content.Context;

import converters.BannerConverter;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.JumpHelper;
import com.prisavan.view.RootAdsViewPager;
import com.tfking_securities.R;

import java.util.List;

/**
 * 广告弹窗：点击广告打开它的目标页面
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context, List<ADMData.ListBean> list) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_ad);
        RootAdsViewPager pager = findViewById(R.id.ad_dialog_pager);
        RootAdsPagerAdapter adapter = new RootAdsPagerAdapter();
        pager.setAdapter(adapter);
        adapter.setData(list);
        pager.setOnRootAdsPagerItemClickListener(position -> {
            // The position is reduced modulo the list size, so a pager position beyond the list
            // still maps to an ad. For example, position 5 with 3 ads gives index 2, the third ad.
            ADMData.ListBean bean = list.get(position % list.size());
            JumpHelper.getInstance().jump(context, new JumpParam(BannerConverter.toViewPagerBanner(bean)));
            dismiss();
        });
        findViewById(R.id.ad_dialog_close).setOnClickListener(v -> dismiss());
    }
}
