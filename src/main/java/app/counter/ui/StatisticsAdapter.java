/*
 * Feeds a RecyclerView that shows statistics for one list. Both row kinds carry a TabLayout paired
 * with a ViewPager. Each bind picks the tabs, installs a new pager adapter sized by the tab count,
 * and links tabs and pager through a listener pair. The header's tab set depends on whether any
 * counter value is negative, and a counter row's on whether the list has a shared list id. The
 * list model, preferences and view model are supplied at construction and never replaced.
 */
package app.counter.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.stats.CounterStatsPagerAdapter;
import app.viewmodel.StatisticsViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.tabs.TabLayout;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import de.oblazo.strichliste.R;
import de.oblazo.strichliste.models.Counter;
import de.oblazo.strichliste.models.CounterKt;
import de.oblazo.strichliste.models.ListModel;

import statistics.pager.StatisticsPagerAdapter;

import preferences.AppPreferences;
import preferences.ListPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Shows a header row for the whole list, followed by one row per counter. Position 0 is always the
 * header, so counter i sits at position i + 1.
 */
public final class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ListModel list;
    private final AppPreferences sharedPrefs;
    private final ListPreferences listPrefs;
    private final StatisticsViewModel statisticsViewModel;
    private final androidx.fragment.app.FragmentManager supportFragmentManager;
    /**
     * Passed unchanged to every counter row's CounterStatsPagerAdapter; the header's pager adapter
     * does not receive it.
     */
    private final int lineColor;

    public StatisticsAdapter(ListModel listModel, AppPreferences appPreferences, ListPreferences listPreferences, StatisticsViewModel statisticsViewModel, androidx.fragment.app.FragmentManager supportFragmentManager, int lineColor) {
        // lineColor is a primitive and needs no check. The other arguments fail here under their
        // field names when null.
        Intrinsics.checkNotNullParameter(listModel, "list");
        Intrinsics.checkNotNullParameter(appPreferences, "sharedPrefs");
        Intrinsics.checkNotNullParameter(listPreferences, "listPrefs");
        Intrinsics.checkNotNullParameter(statisticsViewModel, "statisticsViewModel");
        Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
        this.list = listModel;
        this.sharedPrefs = appPreferences;
        this.listPrefs = listPreferences;
        this.statisticsViewModel = statisticsViewModel;
        this.supportFragmentManager = supportFragmentManager;
        this.lineColor = lineColor;
    }

    /**
     * One more than the number of counters, for the header, so an empty list still shows the
     * header.
     */
    @Override
    public int getItemCount() {
        // Reads the live counter list on every call, so a change to the model shows once
        // RecyclerView has been notified of it.
        return this.list.getCounters().size() + 1;
    }

    /**
     * View type 0 only for position 0 and 1 for every counter row; onCreateViewHolder relies on the
     * same two values when inflating.
     */
    @Override
    public int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    /**
     * Binds by view type. A counter row's tabs are added only while its tab layout is empty, so a
     * recycled holder keeps the tabs from its first bind; the header's tabs are built again when
     * their count no longer fits the current values. The pager adapter is rebuilt on every bind
     * from the current tab count, and the listeners of the previous bind are replaced.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Branches on the holder's own view type, not on the position, so the cast below always
        // matches what onCreateViewHolder built for that type.
        int viewType = viewHolder.getItemViewType();
        if (viewType == 0) {
            HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) viewHolder;
            headerViewHolder2.getTitleView().setText(this.list.getName());
            Iterable<Counter> counters = this.list.getCounters();
            // Gathers every counter value first. collectionSizeOrDefault uses the collection's
            // size as the initial capacity, or 10 if the iterable is not a collection.
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(counters, 10));
            for (Counter counter : counters) {
                arrayList.add(counter.getValue());
            }
            // true as soon as any counter value is below zero
            boolean hasNegativeValue = false;
            // Stops at the first value below zero; zero itself does not count. Example: values 4,
            // 0, -1 set the flag at -1, while values 0, 2 leave it false.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (((BigDecimal) it.next()).compareTo(BigDecimal.ZERO) < 0) {
                    hasNegativeValue = true;
                    break;
                }
            }
            // With any negative counter value the histogram tab is left out, giving two tabs
            // instead of three. StatisticsPagerAdapter receives both the tab count and the same
            // flag.
            if (headerViewHolder2.getTabLayout().getTabCount() != (hasNegativeValue ? 2 : 3)) {
                // Example: a header first bound with only non-negative values has three tabs. Once
                // a counter turns negative, 3 no longer equals 2, so all tabs are removed and only
                // rankings and statistics are added back.
                headerViewHolder2.getTabLayout().removeAllTabs();
                if (!hasNegativeValue) {
                    headerViewHolder2.getTabLayout().addTab(headerViewHolder2.getTabLayout().newTab().setText(headerViewHolder2.getContext().getString(R.string.histograms)).setIcon(R.drawable.histogram));
                }
                // The tab order is histogram (when present), rankings, statistics. Tab index and
                // page index move together, so the pager adapter's pages must follow this order
                // for the same flag.
                headerViewHolder2.getTabLayout().addTab(headerViewHolder2.getTabLayout().newTab().setText(headerViewHolder2.getContext().getString(R.string.list_rankings)).setIcon(R.drawable.ranking));
                headerViewHolder2.getTabLayout().addTab(headerViewHolder2.getTabLayout().newTab().setText(headerViewHolder2.getContext().getString(R.string.statistics)).setIcon(R.drawable.ic_stat_name));
            }
            // 0 is TabLayout.GRAVITY_FILL.
            headerViewHolder2.getTabLayout().setTabGravity(0);
            // The page count is read back from the TabLayout after any rebuild, so the pager
            // always gets as many pages as there are tabs.
            headerViewHolder2.getViewPager().setAdapter(new StatisticsPagerAdapter(headerViewHolder2.getTabLayout().getTabCount(), hasNegativeValue, this.statisticsViewModel, this.listPrefs, this.sharedPrefs, headerViewHolder2.getContext()));
            // Swiping the pager moves the tab selection, and the tab listener moves the pager, so
            // both stay on the same index.
            headerViewHolder2.getViewPager().clearOnPageChangeListeners();
            headerViewHolder2.getTabLayout().clearOnTabSelectedListeners();
            headerViewHolder2.getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(headerViewHolder2.getTabLayout()));
            headerViewHolder2.getTabLayout().addOnTabSelectedListener(new HeaderTabSelectedListener(headerViewHolder2));

        } else if (viewType == 1) {
            CounterTabViewHolder counterTabViewHolder = (CounterTabViewHolder) viewHolder;
            // index - 1 skips the header, so position 3 shows counter 2.
            Counter counter = (Counter) this.list.getCounters().get(index - 1);
            counterTabViewHolder.getTitleView().setText(counter.getTitle());
            IconicsImageView iconView = counterTabViewHolder.getIconView();
            IconicsDrawable drawable = new IconicsDrawable(counterTabViewHolder.getContext(), counter.getIcon());
            // The icon is tinted with the counter's colour, or the default from the preferences.
            int colorOrDefault = CounterKt.getColorOrDefault(counter, this.sharedPrefs);
            iconView.setIcon(drawable.color(IconicsColor.colorInt(colorOrDefault)));
            // Example: a list with no shared list id gets two tabs here, edit first; a list with a
            // shared id gets only the second one. Once the count is above zero this block is
            // skipped entirely.
            if (counterTabViewHolder.getTabLayout().getTabCount() == 0) {
                // The edit tab is added only for lists with no shared list id, so shared lists get
                // one tab fewer.
                if (TextUtils.isEmpty(this.list.getSharedListId())) {
                    counterTabViewHolder.getTabLayout().addTab(counterTabViewHolder.getTabLayout().newTab().setText(counterTabViewHolder.getContext().getString(R.string.action_edit)).setIcon(R.drawable.ic_edit_24dp));
                }
                counterTabViewHolder.getTabLayout().addTab(counterTabViewHolder.getTabLayout().newTab().setText(counterTabViewHolder.getContext().getString(2131886158)).setIcon(R.drawable.ic_stat_name));
            }
            counterTabViewHolder.getTabLayout().setTabGravity(0);
            // The last argument is true exactly when the list has a shared list id, matching the
            // missing edit tab.
            counterTabViewHolder.getViewPager().setAdapter(new CounterStatsPagerAdapter(this.statisticsViewModel, counter, counterTabViewHolder.getTabLayout().getTabCount(), counterTabViewHolder.getContext(), this.lineColor, this.sharedPrefs, !TextUtils.isEmpty(this.list.getSharedListId())));
            counterTabViewHolder.getViewPager().clearOnPageChangeListeners();
            counterTabViewHolder.getTabLayout().clearOnTabSelectedListeners();
            counterTabViewHolder.getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(counterTabViewHolder.getTabLayout()));
            counterTabViewHolder.getTabLayout().addOnTabSelectedListener(new CounterTabSelectedListener(counterTabViewHolder));

        }
    }

    /**
     * Any view type other than 0 gets a counter row holder. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        RecyclerView.ViewHolder viewHolder;
        // Type 0 gets activity_stats_list in a HeaderViewHolder. Any other type gets
        // activity_stats in a CounterTabViewHolder, matching the casts in onBindViewHolder.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_stats_list, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            viewHolder = new HeaderViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_stats, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "view");
            viewHolder = new CounterTabViewHolder(inflate2);
        }
        return viewHolder;
    }
}
