package app.counter.ui;

import androidx.viewpager.widget.ViewPager;

import ca.j_2;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves a counter row's pager to the tab that got selected.
 */
public final class CounterListAdapter$onBindViewHolder$2 implements TabLayout.d_2 {
    final CounterTabViewHolder holder;

    CounterListAdapter$onBindViewHolder$2(CounterTabViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(TabLayout.g_2 tab) {}

    /**
     * Uses the selected tab's g() value as the page index, so tab order and page order must match.
     * A null tab leaves a null position, and that cannot be unboxed for setCurrentItem.
     */
    @Override
    public void b(TabLayout.g_2 tab) {
        ViewPager pager = holder.getViewPager();
        Integer position;
        if (tab != null) {
            position = tab.g();
        } else {
            position = null;
        }
        j_2.c(position);
        pager.setCurrentItem(position);
    }

    @Override
    public void c(TabLayout.g_2 tab) {}
}
