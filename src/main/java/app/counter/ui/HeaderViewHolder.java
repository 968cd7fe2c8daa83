/*
 * Holds the header row's title, tab layout and view pager, looked up once in the constructor from
 * the item view and exposed through getters. Each lookup is checked with Intrinsics, so a header
 * layout lacking one of these IDs fails when the holder is built, with a message naming the view.
 */
package app.counter.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;

import de.oblazo.strichliste.R;

/**
 * Header viewholder of the counter list containing basic information and the overview tabs.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view, so it is the context the header was inflated in.
     */
    private final Context context;
    private final TextView titleView;
    /**
     * Starts with no tabs. StatisticsAdapter fills it on the first bind, and again when a later
     * bind needs another set of tabs.
     */
    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    public HeaderViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");

        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;

        // These IDs differ from the counter row's, so the header must be inflated from its own
        // layout.
        TextView textView = (TextView) view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.title");
        this.titleView = textView;

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        Intrinsics.checkNotNullExpressionValue(tabLayout, "itemView.tab_layout");
        this.tabLayout = tabLayout;

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "itemView.view_pager");
        this.viewPager = viewPager;

    }

    public final Context getContext() {
        return this.context;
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
