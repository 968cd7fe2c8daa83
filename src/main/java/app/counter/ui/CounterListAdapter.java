package app.counter.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.stats.CounterStatsPagerAdapter;
import app.viewmodel.StatisticsViewModel;

import ca.j_2;

import com.google.android.material.tabs.TabLayout;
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
public final class CounterListAdapter extends RecyclerView.g_2 {
    private final ListModel list;
    private final AppPreferences sharedPrefs;
    private final ListPreferences listPrefs;
    private final StatisticsViewModel statisticsViewModel;
    private final androidx.fragment.app.n_2 supportFragmentManager;
    private final int tabMode;

    public CounterListAdapter(ListModel listModel, AppPreferences appPreferences, ListPreferences listPreferences, StatisticsViewModel statisticsViewModel, androidx.fragment.app.n_2 supportFragmentManager, int i) {
        j_2.f(listModel, "list");
        j_2.f(appPreferences, "sharedPrefs");
        j_2.f(listPreferences, "listPrefs");
        j_2.f(statisticsViewModel, "statisticsViewModel");
        j_2.f(supportFragmentManager, "supportFragmentManager");
        this.list = listModel;
        this.sharedPrefs = appPreferences;
        this.listPrefs = listPreferences;
        this.statisticsViewModel = statisticsViewModel;
        this.supportFragmentManager = supportFragmentManager;
        this.tabMode = i;
    }

    /**
     * One more than the number of counters, for the header, so an empty list still shows the
     * header.
     */
    @Override
    public int f() {
        return this.list.getCounters().size() + 1;
    }

    /**
     * View type 0 only for position 0 and 1 for every counter row; x relies on the same two values
     * when inflating.
     */
    @Override
    public int h(int i) {
        return i == 0 ? 0 : 1;
    }

    /**
     * Binds by view type. Tabs are added only while the tab layout is empty, so a recycled holder
     * keeps the tabs from its first bind. The pager adapter is rebuilt on every bind from the
     * current tab count.
     */
    @Override
    public void v(RecyclerView.d0_2 viewHolder, int index) {
        j_2.f(viewHolder, "holder");
        int viewType = viewHolder.l();
        if (viewType == 0) {
            HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) viewHolder;
            headerViewHolder2.getTitleView().setText(this.list.getName());
            Iterable<Counter> counters = this.list.getCounters();
            ArrayList arrayList = new ArrayList(q9.p_2.s(counters, 10));
            for (Counter counter : counters) {
                arrayList.add(counter.getValue());
            }
            // true as soon as any counter value is below zero
            boolean hasNegativeValue = false;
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
            if (headerViewHolder2.getTabLayout().getTabCount() == 0) {
                if (!hasNegativeValue) {
                    headerViewHolder2.getTabLayout().e(headerViewHolder2.getTabLayout().z().m(headerViewHolder2.getContext().getString(R.string.histograms)).p(R.drawable.histogram));
                }
                headerViewHolder2.getTabLayout().e(headerViewHolder2.getTabLayout().z().m(headerViewHolder2.getContext().getString(R.string.list_rankings)).p(R.drawable.ranking));
                headerViewHolder2.getTabLayout().e(headerViewHolder2.getTabLayout().z().m(headerViewHolder2.getContext().getString(R.string.statistics)).p(R.drawable.ic_stat_name));
            }
            // 0 is TabLayout.GRAVITY_FILL.
            headerViewHolder2.getTabLayout().setTabGravity(0);
            headerViewHolder2.getViewPager().setAdapter(new StatisticsPagerAdapter(headerViewHolder2.getTabLayout().getTabCount(), hasNegativeValue, this.statisticsViewModel, this.listPrefs, this.sharedPrefs, headerViewHolder2.getContext()));
            // Swiping the pager moves the tab selection, and the tab listener moves the pager, so
            // both stay on the same index.
            headerViewHolder2.getViewPager().c(new TabLayout.h_2(headerViewHolder2.getTabLayout()));
            headerViewHolder2.getTabLayout().d(new CounterListAdapter$onBindViewHolder$1(headerViewHolder2));

        } else if (viewType == 1) {
            CounterTabViewHolder counterTabViewHolder = (CounterTabViewHolder) viewHolder;
            // index - 1 skips the header, so position 3 shows counter 2.
            Counter counter = (Counter) this.list.getCounters().get(index - 1);
            counterTabViewHolder.getTitleView().setText(counter.getTitle());
            IconicsImageView iconView = counterTabViewHolder.getIconView();
            z7.g_2 drawable = new z7.g_2(counterTabViewHolder.getContext(), counter.getIcon());
            // The icon is tinted with the counter's colour, or the default from the preferences.
            int colorOrDefault = CounterKt.getColorOrDefault(counter, this.sharedPrefs);
            iconView.setIcon(drawable.g(z7.c_2.a.a(colorOrDefault)));
            if (counterTabViewHolder.getTabLayout().getTabCount() == 0) {
                // The edit tab is added only for lists with no shared list id, so shared lists get
                // one tab fewer.
                if (TextUtils.isEmpty(this.list.getSharedListId())) {
                    counterTabViewHolder.getTabLayout().e(counterTabViewHolder.getTabLayout().z().m(counterTabViewHolder.getContext().getString(R.string.action_edit)).p(R.drawable.ic_edit_24dp));
                }
                counterTabViewHolder.getTabLayout().e(counterTabViewHolder.getTabLayout().z().m(counterTabViewHolder.getContext().getString(2131886158)).p(R.drawable.ic_stat_name));
            }
            counterTabViewHolder.getTabLayout().setTabGravity(0);
            // The last argument is true exactly when the list has a shared list id, matching the
            // missing edit tab.
            counterTabViewHolder.getViewPager().setAdapter(new CounterStatsPagerAdapter(this.statisticsViewModel, counter, counterTabViewHolder.getTabLayout().getTabCount(), counterTabViewHolder.getContext(), this.tabMode, this.sharedPrefs, !TextUtils.isEmpty(this.list.getSharedListId())));
            counterTabViewHolder.getViewPager().c(new TabLayout.h_2(counterTabViewHolder.getTabLayout()));
            counterTabViewHolder.getTabLayout().d(new CounterListAdapter$onBindViewHolder$2(counterTabViewHolder));

        }
    }

    /**
     * Any view type other than 0 gets a counter row holder. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.d0_2 x(ViewGroup viewGroup, int i) {
        j_2.f(viewGroup, "parent");
        RecyclerView.d0_2 viewHolder;
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_stats_list, viewGroup, false);
            j_2.e(inflate, "view");
            viewHolder = new HeaderViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_stats, viewGroup, false);
            j_2.e(inflate2, "view");
            viewHolder = new CounterTabViewHolder(inflate2);
        }
        return viewHolder;
    }
}
