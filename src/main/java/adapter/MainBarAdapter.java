/*
 * Renders the bottom tab bar from a list of MainBarList items, inflating one item_main_bar row per
 * entry, and reports taps through OnItemClickListener. The highlighted tab and the red dot are
 * state shared by all rows. setSelectedType and setRedDot change that state and rebind every row
 * through notifyDataSetChanged. Selection is found by comparing a number, turned into text, with
 * each item's string type.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.App;
import com.prisavan.bean.MainBarList;
import com.tfking_securities.R;

import java.util.List;

/**
 * 主界面底部Bar
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.ViewHolder> {
    private int selectedType; // 选中项的type
    private final Context context;
    private final List<MainBarList> list;
    private boolean redDot = false; // 班级（type 2）的红点
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, so a caller that changes it must call a notify
     * method before the bar shows the change.
     */
    public MainBarAdapter(int selectedType, Context context, List<MainBarList> list, int templateType, boolean showZhDot, boolean showComDot) {
        this.selectedType = selectedType;
        this.context = context;
        this.list = list;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
        notifyDataSetChanged();
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainBarList item = list.get(position);
        // A zero resource id means no local icon, so the image is left alone here and the view is
        // hidden below; a recycled row never shows another tab's icon.
        if (item.getIconRes() != 0) {
            holder.icon.setImageResource(item.getIconRes());
        }
        holder.icon.setVisibility(item.getIconRes() != 0 ? View.VISIBLE : View.GONE);
        holder.title.setText(item.getTitle());
        // Types are strings, so the int is compared as text; for example selectedType 3 selects
        // the item whose type is "3" and no other.
        boolean selected = String.valueOf(selectedType).equals(item.getType());
        holder.itemView.setSelected(selected);
        // The dot shows only on the item of type "2", and only while setRedDot(true) is in effect;
        // every other row hides it on each bind.
        holder.dot.setVisibility(redDot && "2".equals(item.getType()) ? View.VISIBLE : View.GONE);
        // A tap on the tab whose page shows asks that page to scroll to the top
        holder.itemView.setOnClickListener(v -> {
            // Without a listener a tap does nothing.
            if (onItemClickListener == null) {
                return;
            }
            // This check reads the global App.currentTab, not this adapter's selectedType, so its
            // result depends on whatever code keeps that field current.
            if (String.valueOf(App.currentTab).equals(item.getType())) {
                onItemClickListener.onScrollToTop(v);
            } else {
                // The position is read from the holder when the tap happens, so it stays right if
                // rows moved after binding.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the icon, title and dot views, looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final View dot;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.main_bar_iv);
            title = itemView.findViewById(R.id.main_bar_tv);
            dot = itemView.findViewById(R.id.main_bar_dot);
        }
    }

    /**
     * A tap on any other tab calls onItemClick; a tap on the tab already shown calls
     * onScrollToTop.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onScrollToTop(View view);
    }
}
