/*
 * Keeps the header's ViewPager in step with its TabLayout: selecting a tab shows the page at the
 * same index. Reselecting or unselecting a tab changes nothing.
 */
package app.counter.ui;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the header's pager to the tab that got selected.
 */
public final class HeaderTabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * The header whose pager gets moved; it is set once at construction.
     */
    final HeaderViewHolder holder;

    /**
     * The constructor is package-private, so only code in app.counter.ui can create this listener.
     */
    HeaderTabSelectedListener(HeaderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {}

    /**
     * Uses the selected tab's getPosition() value as the page index, so tab order and page order must match.
     * A null tab leaves a null position, and that cannot be unboxed for setCurrentItem.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager pager = holder.getViewPager();
        Integer position;
        if (tab != null) {
            position = tab.getPosition();
        } else {
            position = null;
        }
        Intrinsics.checkNotNull(position);
        // For example, selecting the first tab, position 0, shows page 0.
        pager.setCurrentItem(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {}
}
