/*
 * Holds the views of one counter row that shows statistics tabs. The constructor looks up the
 * icon, title, tab layout and view pager in the item view once, and the getters hand them to
 * whatever binds the row. Each lookup is checked with Intrinsics, so a layout lacking one of these
 * IDs fails when the holder is built, with a message naming the missing view, rather than later
 * during binding.
 */
package app.counter.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;

/**
 * Viewholder of the counter statistics and options tab in the counter list.
 */
public final class CounterTabViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view, so it is the context the row was inflated in.
     */
    private final Context context;
    private final IconicsImageView iconView;
    private final TextView titleView;
    /**
     * Starts with no tabs. StatisticsAdapter fills it on the first bind only, and the tabs then
     * stay through later rebinds.
     */
    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    public CounterTabViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;

        // findViewById searches only this row's view, so each ID must exist in the layout inflated
        // for this holder; a view of another type at that ID throws ClassCastException.
        IconicsImageView iconicsImageView = (IconicsImageView) view.findViewById(R.id.counter_icon);
        Intrinsics.checkNotNullExpressionValue(iconicsImageView, "itemView.counter_icon");
        this.iconView = iconicsImageView;

        TextView textView = (TextView) view.findViewById(R.id.counter_title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.counter_title");
        this.titleView = textView;

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.counter_tab_layout);
        Intrinsics.checkNotNullExpressionValue(tabLayout, "itemView.counter_tab_layout");
        this.tabLayout = tabLayout;

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.counter_view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "itemView.counter_view_pager");
        this.viewPager = viewPager;
    }

    public final Context getContext() {
        return this.context;
    }

    public final IconicsImageView getIconView() {
        return this.iconView;
    }

    public final TabLayout getTabLayout() {
        return this.tabLayout;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }
}
