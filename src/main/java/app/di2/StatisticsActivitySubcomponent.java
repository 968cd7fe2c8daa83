/*
 * Dagger Android subcomponent for StatisticsActivity. The Builder factory creates one injector
 * that fills the statistics activity's injected fields.
 */
package app.di2;

import dagger.android.AndroidInjector;
import de.oblazo.strichliste.ui.statistics.StatisticsActivity;

/**
 * Declares no members; Builder adds nothing beyond AndroidInjector.Factory's inherited method.
 */
public interface StatisticsActivitySubcomponent extends AndroidInjector<StatisticsActivity> {
  interface Builder extends AndroidInjector.Factory<StatisticsActivity> { }
}
