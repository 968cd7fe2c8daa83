/*
 * Wires the app's object graph. A Builder collects the module objects, and AppComponentImpl turns
 * them into providers, most wrapped in DoubleCheck so that each object is created on first use and
 * then reused for the life of the component. Activities, fragments, dialogs, services and the
 * widget provider are reached through a class-keyed map of subcomponent builders, which a
 * DispatchingAndroidInjector consults. Each subcomponent then copies values from the parent's
 * providers into its target's fields. All providers are assigned once, in a fixed order inside
 * initialize, and later calls only read them.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.oblazo.strichliste.CounterWidgetProvider;
import de.oblazo.strichliste.MainActivity;
import de.oblazo.strichliste.PreferencesActivity;
import de.oblazo.strichliste.TallyApplication;
import de.oblazo.strichliste.WidgetConfigurationActivity;
import de.oblazo.strichliste.notification.MessagingService;
import de.oblazo.strichliste.notification.NotificationService;
import de.oblazo.strichliste.ui.statistics.StatisticsActivity;

import app.analytics.AnalyticsRepositoryFactory;

import app.counter.ClickerFragment;
import app.counter.CounterTutorialFragment;
import app.counter.RoundCounterFragment;
import app.counter.TallyFragment;

import app.di2.AnalyticsFactory;
import app.di2.AnalyticsModule;
import app.di2.CounterDaoFactory;
import app.di2.ApplicationFactory;
import app.di2.ApplicationModule;
import app.di2.ContextFactory;
import app.di2.CounterWidgetProviderSubcomponent;
import app.di2.TimestampDaoFactory;
import app.di2.DatabaseFactory;
import app.di2.DatabaseModule;
import app.di2.CounterTutorialFragmentSubcomponent;
import app.di2.CreateListDialogFragmentSubcomponent;
import app.di2.ClickerFragmentSubcomponent;
import app.di2.PurchaseSupportDialogSubcomponent;
import app.di2.MainActivitySubcomponent;
import app.di2.MessagingServiceSubcomponent;
import app.di2.MoshiFactory;
import app.di2.NotificationServiceSubcomponent;
import app.di2.MoshiModule;
import app.di2.NumbersApiFactory;
import app.di2.NumbersApiModule;
import app.di2.PreferencesActivitySubcomponent;
import app.di2.JoinListDialogSubcomponent;
import app.di2.RoundCounterFragmentSubcomponent;
import app.di2.TallyFragmentSubcomponent;
import app.di2.StatisticsActivitySubcomponent;
import app.di2.StorageFactory;
import app.di2.StorageModule;
import app.di2.SettingsFragmentSubcomponent;
import app.di2.ListModelDaoFactory;
import app.di2.WidgetConfigurationActivitySubcomponent;
import app.di2.EditCounterDialogSubcomponent;

import app.list.TimestampRepositoryFactory;
import app.list.FirestoreListSync;
import app.list.FirestoreListSyncFactory;
import app.list.ListRepository;
import app.list.ListRepositoryFactory;
import app.list.NumbersApi;
import app.list.NumbersTriviaRepository;

import app.lists.dialog.CreateListDialogFragment;
import app.lists.dialog.CounterWidgetProviderMembersInjector;
import app.lists.dialog.CreateListDialogFragmentMembersInjector;
import app.lists.dialog.MainActivityMembersInjector;
import app.lists.dialog.PreferencesActivityMembersInjector;
import app.lists.dialog.SettingsFragment;
import app.lists.dialog.SettingsFragmentMembersInjector;
import app.lists.dialog.TallyApplicationMembersInjector;
import app.lists.dialog.WidgetConfigurationActivityMembersInjector;

import app.notification.MessagingServiceMembersInjector;

import preferences.AppPreferences;
import preferences.ListPreferences;
import preferences.ListPreferencesFactory;

import app.statistics.StatisticsActivityMembersInjector;

import app.viewmodel.CounterViewModel;
import app.viewmodel.CounterViewModelFactory;
import app.viewmodel.CounterWidgetViewModel;
import app.viewmodel.CounterWidgetViewModelFactory;
import app.viewmodel.CountersViewModel;
import app.viewmodel.ListSelectionViewModel;
import app.viewmodel.ListSelectionViewModelFactory;
import app.viewmodel.ListViewModel;
import app.viewmodel.ListViewModelFactory;
import app.viewmodel.ListsViewModel;
import app.viewmodel.ListsViewModelFactory;
import app.viewmodel.NumbersTriviaViewModel;
import app.viewmodel.SharedListViewModel;
import app.viewmodel.StatisticsViewModel;
import app.viewmodel.StatisticsViewModelFactory;

import ui.BaseDialogMembersInjector;
import ui.CounterFragmentMembersInjector;
import ui.EditCounterDialog;
import ui.EditCounterDialogMembersInjector;
import ui.JoinListDialog;
import ui.JoinListDialogMembersInjector;
import ui.PurchaseSupportDialog;
import ui.PurchaseSupportDialogMembersInjector;

import javax.inject.Provider;

import java.util.Map;

/**
 * Holds no state. builder() is the only entry point, and every component instance comes from
 * Builder.build.
 */
public abstract class DaggerAppComponent {
  /**
   * Returns a fresh Builder on each call, so modules set on one builder are never seen by another.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances for a single component. Only three modules can be supplied from
   * outside, and build insists on all three.
   */
  public static final class Builder {
    /**
     * Supplies both the Context and the Application, through ContextFactory and ApplicationFactory
     * respectively.
     */
    private ApplicationModule appModule;

    /**
     * Source of the database provider and, through it, of every DAO provider.
     */
    private DatabaseModule databaseModule;

    /**
     * Feeds AnalyticsFactory, which also takes the application provider to produce
     * FirebaseAnalytics.
     */
    private AnalyticsModule analyticsModule;

    /**
     * Feeds NumbersApiFactory together with the Moshi provider.
     */
    private NumbersApiModule numbersApiModule;

    /**
     * Supplies AppPreferences through StorageFactory. That single preferences object is then
     * handed to almost every injected target.
     */
    private StorageModule storageModule;

    /**
     * Feeds MoshiFactory. The resulting Moshi is shared by MainActivity, MessagingService, the
     * widget provider, its configuration activity and the numbers API.
     */
    private MoshiModule moshiModule;

    /**
     * Private, so instances come only from DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Stores the module and returns this for chaining. A null argument throws NullPointerException
     * right here, not later in build. Calling it again replaces the earlier module.
     */
    public Builder appModule(ApplicationModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Returns a new component on every call. Building twice from one builder gives two components
     * with separate cached objects that were created from the same module instances.
     */
    public AppComponent build() {
      // appModule, databaseModule and storageModule have no default, so build throws
      // IllegalStateException if any of them was never set. The other three modules have no setter
      // on this Builder and are always default-constructed below.
      Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);
      Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
      // The default is written into the builder's own field, so a second build from this builder
      // reuses the same AnalyticsModule rather than making another.
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (numbersApiModule == null) {
        this.numbersApiModule = new NumbersApiModule();
      }
      Preconditions.checkBuilderRequirement(storageModule, StorageModule.class);
      if (moshiModule == null) {
        this.moshiModule = new MoshiModule();
      }
      // Argument order must match the AppComponentImpl constructor parameters. At this point all
      // six modules are non-null.
      return new AppComponentImpl(appModule, databaseModule, analyticsModule, numbersApiModule, storageModule, moshiModule);
    }

    /**
     * Same contract as appModule: null is rejected at once, and a repeat call overwrites the
     * earlier value.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /**
     * Same contract as the other setters. Without this call, build refuses to produce a component.
     */
    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }
  }

  /**
   * Owns every provider of the graph. Scoped providers cache their single instance inside this
   * object, so two separate components never share a cached instance.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Handed to each subcomponent builder from the anonymous providers in initialize. Every
     * subcomponent therefore reads from the same parent's providers.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * One provider per injectable class. Each get() creates a new subcomponent builder, and these
     * sixteen fields become the values of the dispatching map.
     */
    private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

    private Provider<StatisticsActivitySubcomponent.Builder> statisticsActivitySubcomponentBuilderProvider;

    private Provider<PreferencesActivitySubcomponent.Builder> preferencesActivitySubcomponentBuilderProvider;

    private Provider<SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<CounterTutorialFragmentSubcomponent.Builder> counterTutorialFragmentSubcomponentBuilderProvider;

    private Provider<TallyFragmentSubcomponent.Builder> tallyFragmentSubcomponentBuilderProvider;

    private Provider<ClickerFragmentSubcomponent.Builder> clickerFragmentSubcomponentBuilderProvider;

    private Provider<RoundCounterFragmentSubcomponent.Builder> roundCounterFragmentSubcomponentBuilderProvider;

    private Provider<CreateListDialogFragmentSubcomponent.Builder> createListDialogFragmentSubcomponentBuilderProvider;

    private Provider<JoinListDialogSubcomponent.Builder> joinListDialogSubcomponentBuilderProvider;

    private Provider<EditCounterDialogSubcomponent.Builder> editCounterDialogSubcomponentBuilderProvider;

    private Provider<PurchaseSupportDialogSubcomponent.Builder> purchaseSupportDialogSubcomponentBuilderProvider;

    private Provider<MessagingServiceSubcomponent.Builder> messagingServiceSubcomponentBuilderProvider;

    private Provider<CounterWidgetProviderSubcomponent.Builder> counterWidgetProviderSubcomponentBuilderProvider;

    private Provider<WidgetConfigurationActivitySubcomponent.Builder> widgetConfigurationActivitySubcomponentBuilderProvider;

    private Provider<NotificationServiceSubcomponent.Builder> notificationServiceSubcomponentBuilderProvider;

    /**
     * Scoped AppPreferences. The one instance goes to every target that asks for prefs,
     * preferences or sharedPrefs.
     */
    private Provider<AppPreferences> providePreferencesProvider;

    /**
     * Scoped Context from the application module. Within this component it is read only to build
     * ListPreferences.
     */
    private Provider<Context> contextProvider;

    /**
     * Scoped ListPreferences, shared by the list repository, several view models, MainActivity,
     * the statistics screen, the counter fragments and the edit dialog.
     */
    private Provider<ListPreferences> listPreferencesProvider;

    /**
     * Scoped Application. It is passed to every view model built here and to the FirebaseAnalytics
     * factory.
     */
    private Provider<Application> applicationProvider;

    /**
     * Declared without a type argument. Its values reach only the DAO factories and the list
     * repository factory, never a member injector directly.
     */
    private Provider tallyDatabaseProvider;

    private Provider listModelDaoProvider;

    private Provider counterDaoProvider;

    /**
     * Scoped FirestoreListSync, shared by the list repository and every SharedListViewModel
     * created for the join dialog.
     */
    private Provider<FirestoreListSync> firestoreListSyncProvider;

    /**
     * Typed as ListRepository. Most view models depend on it, and the join dialog, messaging
     * service, notification service and widget configuration activity also read it.
     */
    private Provider<ListRepository> roomListRepositoryProvider;

    private Provider timestampDaoProvider;

    /**
     * Passed as a provider rather than a value to four view model factories: list, statistics,
     * counter and widget.
     */
    private Provider timestampRepositoryProvider;

    /**
     * Scoped FirebaseAnalytics. MainActivity receives it directly, and the analytics repository
     * wraps it.
     */
    private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    /**
     * Declared without a type argument. Within this component it feeds only the ListViewModel
     * factory.
     */
    private Provider analyticsRepositoryProvider;

    private Provider<ListViewModel> listViewModelProvider;

    private Provider<Moshi> moshiProvider;

    /**
     * Scoped. StatisticsActivity is its only reader.
     */
    private Provider<StatisticsViewModel> statisticsViewModelProvider;

    /**
     * Scoped, so every NumbersTriviaRepository built for the counter fragments wraps this one API
     * object.
     */
    private Provider<NumbersApi> numbersApiProvider;

    private Provider<ListsViewModel> listsViewModelProvider;

    /**
     * Scoped. EditCounterDialog is its only reader, so every edit dialog shares one
     * CounterViewModel.
     */
    private Provider<CounterViewModel> counterViewModelProvider;

    /**
     * Scoped. It is read only by CounterWidgetProvider and NotificationService.
     */
    private Provider<CounterWidgetViewModel> counterWidgetViewModelProvider;

    /**
     * Scoped. WidgetConfigurationActivity is its only reader.
     */
    private Provider<ListSelectionViewModel> listSelectionViewModelProvider;

    /**
     * The constructor only runs initialize. Objects behind the DoubleCheck providers are not
     * created until their first get(), so building the component does not by itself open the
     * database or create the API clients.
     */
    private AppComponentImpl(ApplicationModule appModuleParam,
        DatabaseModule databaseModuleParam, AnalyticsModule analyticsModuleParam,
        NumbersApiModule numbersApiModuleParam, StorageModule storageModuleParam,
        MoshiModule moshiModuleParam) {

      initialize(appModuleParam, databaseModuleParam, analyticsModuleParam, numbersApiModuleParam, storageModuleParam, moshiModuleParam);

    }

    /**
     * Order matters here. Each factory's create receives the provider fields as they are at that
     * moment. If a line is moved above the assignment of a provider it depends on, that factory is
     * handed null. The anonymous builder providers avoid this problem because they reach the
     * parent through appComponentImpl.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule appModuleParam,
        final DatabaseModule databaseModuleParam, final AnalyticsModule analyticsModuleParam,
        final NumbersApiModule numbersApiModuleParam, final StorageModule storageModuleParam,
        final MoshiModule moshiModuleParam) {

      // The builder providers are plain anonymous classes, not DoubleCheck wrappers. As a result,
      // every lookup through the dispatching map yields a fresh builder and then a fresh
      // subcomponent.
      this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivitySubcomponent.Builder>() {
        @Override
        public MainActivitySubcomponent.Builder get() {
          return new MainActivitySubcomponentBuilder(appComponentImpl);
        }
      };

      this.statisticsActivitySubcomponentBuilderProvider = new Provider<StatisticsActivitySubcomponent.Builder>() {
        @Override
        public StatisticsActivitySubcomponent.Builder get() {
          return new StatisticsActivitySubcomponentBuilder(appComponentImpl);
        }
      };

      this.preferencesActivitySubcomponentBuilderProvider = new Provider<PreferencesActivitySubcomponent.Builder>() {
        @Override
        public PreferencesActivitySubcomponent.Builder get() {
          return new PreferencesActivitySubcomponentBuilder(appComponentImpl);
        }
      };

      this.settingsFragmentSubcomponentBuilderProvider = new Provider<SettingsFragmentSubcomponent.Builder>() {
        @Override
        public SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.counterTutorialFragmentSubcomponentBuilderProvider = new Provider<CounterTutorialFragmentSubcomponent.Builder>() {
        @Override
        public CounterTutorialFragmentSubcomponent.Builder get() {
          return new CounterTutorialFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.tallyFragmentSubcomponentBuilderProvider = new Provider<TallyFragmentSubcomponent.Builder>() {
        @Override
        public TallyFragmentSubcomponent.Builder get() {
          return new TallyFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.clickerFragmentSubcomponentBuilderProvider = new Provider<ClickerFragmentSubcomponent.Builder>() {
        @Override
        public ClickerFragmentSubcomponent.Builder get() {
          return new ClickerFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.roundCounterFragmentSubcomponentBuilderProvider = new Provider<RoundCounterFragmentSubcomponent.Builder>() {
        @Override
        public RoundCounterFragmentSubcomponent.Builder get() {
          return new RoundCounterFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.createListDialogFragmentSubcomponentBuilderProvider = new Provider<CreateListDialogFragmentSubcomponent.Builder>() {
        @Override
        public CreateListDialogFragmentSubcomponent.Builder get() {
          return new CreateListDialogFragmentSubcomponentBuilder(appComponentImpl);
        }
      };

      this.joinListDialogSubcomponentBuilderProvider = new Provider<JoinListDialogSubcomponent.Builder>() {
        @Override
        public JoinListDialogSubcomponent.Builder get() {
          return new JoinListDialogSubcomponentBuilder(appComponentImpl);
        }
      };

      this.editCounterDialogSubcomponentBuilderProvider = new Provider<EditCounterDialogSubcomponent.Builder>() {
        @Override
        public EditCounterDialogSubcomponent.Builder get() {
          return new EditCounterDialogSubcomponentBuilder(appComponentImpl);
        }
      };

      this.purchaseSupportDialogSubcomponentBuilderProvider = new Provider<PurchaseSupportDialogSubcomponent.Builder>() {
        @Override
        public PurchaseSupportDialogSubcomponent.Builder get() {
          return new PurchaseSupportDialogSubcomponentBuilder(appComponentImpl);
        }
      };

      this.messagingServiceSubcomponentBuilderProvider = new Provider<MessagingServiceSubcomponent.Builder>() {
        @Override
        public MessagingServiceSubcomponent.Builder get() {
          return new MessagingServiceSubcomponentBuilder(appComponentImpl);
        }
      };

      this.counterWidgetProviderSubcomponentBuilderProvider = new Provider<CounterWidgetProviderSubcomponent.Builder>() {
        @Override
        public CounterWidgetProviderSubcomponent.Builder get() {
          return new CounterWidgetProviderSubcomponentBuilder(appComponentImpl);
        }
      };

      this.widgetConfigurationActivitySubcomponentBuilderProvider = new Provider<WidgetConfigurationActivitySubcomponent.Builder>() {
        @Override
        public WidgetConfigurationActivitySubcomponent.Builder get() {
          return new WidgetConfigurationActivitySubcomponentBuilder(appComponentImpl);
        }
      };

      // This builder is handled like the other fifteen. The difference lies only in how its create
      // and its subcomponent treat the service instance.
      this.notificationServiceSubcomponentBuilderProvider = new Provider<NotificationServiceSubcomponent.Builder>() {
        @Override
        public NotificationServiceSubcomponent.Builder get() {
          return new NotificationServiceSubcomponentBuilder(appComponentImpl);
        }
      };

      // DoubleCheck memoizes the result. The first get() runs StorageFactory, and every later
      // get() returns that same AppPreferences, even across threads.
      this.providePreferencesProvider = DoubleCheck.provider(StorageFactory.create(storageModuleParam));

      // Comes from the application module. It must be assigned before ListPreferences is built
      // from it.
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));

      // Depends on contextProvider, so this line has to stay below the context provider's
      // assignment.
      this.listPreferencesProvider = DoubleCheck.provider(ListPreferencesFactory.create(contextProvider));

      // Comes from the same application module as the Context, but through a separate factory and
      // its own cache. The two providers therefore memoize independently.
      this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));

      // The providers on the next lines, the timestamp DAO and the list repository are all built
      // from this one provider, so they share a single database instance.
      this.tallyDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(databaseModuleParam));

      // The DAO is created from the scoped database provider, so it is created once per component.
      this.listModelDaoProvider = DoubleCheck.provider(ListModelDaoFactory.create(databaseModuleParam, tallyDatabaseProvider));

      // Built the same way as the list model DAO, from the same database provider.
      this.counterDaoProvider = DoubleCheck.provider(CounterDaoFactory.create(databaseModuleParam, tallyDatabaseProvider));

      // Takes nothing from the builder's modules. Its create has no arguments.
      this.firestoreListSyncProvider = DoubleCheck.provider(FirestoreListSyncFactory.create());

      // Takes five providers, all assigned above. Swapping this line above any of them would pass
      // a null provider into the repository factory.
      this.roomListRepositoryProvider = DoubleCheck.provider(ListRepositoryFactory.create(listPreferencesProvider, tallyDatabaseProvider, listModelDaoProvider, counterDaoProvider, firestoreListSyncProvider));

      // This DAO is scoped, but timestampRepositoryProvider below is not. Each instance
      // timestampRepositoryProvider creates comes from this same scoped provider.
      this.timestampDaoProvider = DoubleCheck.provider(TimestampDaoFactory.create(databaseModuleParam, tallyDatabaseProvider));

      // not scoped: every request creates a new instance
      this.timestampRepositoryProvider = TimestampRepositoryFactory.create(timestampDaoProvider);

      // Needs the application provider as well as the analytics module, so it follows the
      // application provider's assignment.
      this.firebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(analyticsModuleParam, applicationProvider));

      // Wraps the FirebaseAnalytics provider. The only consumer is the ListViewModel factory on
      // the lines below.
      this.analyticsRepositoryProvider = DoubleCheck.provider(AnalyticsRepositoryFactory.create(firebaseAnalyticsProvider));

      // listViewModelProvider holds a ListViewModel. Because it is scoped, MainActivity and all
      // four counter fragments receive the same instance rather than one per screen.
      this.listViewModelProvider = DoubleCheck.provider(ListViewModelFactory.create(applicationProvider, roomListRepositoryProvider, timestampRepositoryProvider, analyticsRepositoryProvider, listPreferencesProvider, providePreferencesProvider));

      // Must be assigned before the numbers API provider, which captures it.
      this.moshiProvider = DoubleCheck.provider(MoshiFactory.create(moshiModuleParam));

      // Gets the same repository, ListPreferences and AppPreferences providers as ListViewModel,
      // together with the unscoped timestamp repository provider.
      this.statisticsViewModelProvider = DoubleCheck.provider(StatisticsViewModelFactory.create(applicationProvider, roomListRepositoryProvider, timestampRepositoryProvider, listPreferencesProvider, providePreferencesProvider));

      // Combines the numbers API module with the shared Moshi provider, so the API and the other
      // Moshi consumers use one Moshi.
      this.numbersApiProvider = DoubleCheck.provider(NumbersApiFactory.create(numbersApiModuleParam, moshiProvider));

      // listsViewModelProvider holds a ListsViewModel, used by CreateListDialogFragment. The
      // CountersViewModel given to MessagingService is built separately on each injection.
      this.listsViewModelProvider = DoubleCheck.provider(ListsViewModelFactory.create(applicationProvider, roomListRepositoryProvider, listPreferencesProvider));

      // Built from the shared application, list repository and timestamp repository providers. It
      // stays alive for the life of the component.
      this.counterViewModelProvider = DoubleCheck.provider(CounterViewModelFactory.create(applicationProvider, roomListRepositoryProvider, timestampRepositoryProvider));

      // Also receives ListPreferences, which the plain counter view model does not.
      this.counterWidgetViewModelProvider = DoubleCheck.provider(CounterWidgetViewModelFactory.create(applicationProvider, roomListRepositoryProvider, timestampRepositoryProvider, listPreferencesProvider));

      // Takes only the application and the list repository.
      this.listSelectionViewModelProvider = DoubleCheck.provider(ListSelectionViewModelFactory.create(applicationProvider, roomListRepositoryProvider));
    }

    /**
     * Entry point for the application object itself. It sets only the Android injector.
     */
    @Override
    public void inject(TallyApplication tallyApplication) {
      injectTallyApplication(tallyApplication);
    }

    /**
     * Returns the instance only for chaining. inject ignores the return value.
     */
    private TallyApplication injectTallyApplication(TallyApplication instance) {
      // Each call builds a fresh dispatching injector over the same long-lived builder providers.
      TallyApplicationMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }

    /**
     * Creates a new DispatchingAndroidInjector and a new map on every call. The map's values are
     * still the component's fixed builder providers. The empty second map means lookups use class
     * keys only. A class absent from the class map cannot be injected through this injector.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      // The map is rebuilt per call. Adding an entry costs one more put and nothing else at
      // startup.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
    }

    // Each injectable class mapped to the provider of its injector factory
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // Each key must be the exact class that its builder's create method accepts. The raw casts
      // let any pairing compile, so a mismatch only shows up when that class is injected. Guava's
      // build rejects a repeated key. The expected size of 16 is only a sizing hint, so keep it equal to
      // the entry count when entries change.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(16).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(StatisticsActivity.class, (Provider) statisticsActivitySubcomponentBuilderProvider).put(PreferencesActivity.class, (Provider) preferencesActivitySubcomponentBuilderProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider).put(CounterTutorialFragment.class, (Provider) counterTutorialFragmentSubcomponentBuilderProvider).put(TallyFragment.class, (Provider) tallyFragmentSubcomponentBuilderProvider).put(ClickerFragment.class, (Provider) clickerFragmentSubcomponentBuilderProvider).put(RoundCounterFragment.class, (Provider) roundCounterFragmentSubcomponentBuilderProvider).put(CreateListDialogFragment.class, (Provider) createListDialogFragmentSubcomponentBuilderProvider).put(JoinListDialog.class, (Provider) joinListDialogSubcomponentBuilderProvider).put(EditCounterDialog.class, (Provider) editCounterDialogSubcomponentBuilderProvider).put(PurchaseSupportDialog.class, (Provider) purchaseSupportDialogSubcomponentBuilderProvider).put(MessagingService.class, (Provider) messagingServiceSubcomponentBuilderProvider).put(CounterWidgetProvider.class, (Provider) counterWidgetProviderSubcomponentBuilderProvider).put(WidgetConfigurationActivity.class, (Provider) widgetConfigurationActivitySubcomponentBuilderProvider).put(NotificationService.class, (Provider) notificationServiceSubcomponentBuilderProvider).build();
    }

    /**
     * Reached through the dispatching map when a MainActivity is injected. create rejects a null
     * activity with NullPointerException, then binds a new subcomponent to the shared parent.
     */
    private static final class MainActivitySubcomponentBuilder implements MainActivitySubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private MainActivitySubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public MainActivitySubcomponent create(MainActivity instance) {
        Preconditions.checkNotNull(instance);
        return new MainActivitySubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Keeps nothing besides the parent reference. Every value it injects comes from the parent's
     * providers.
     */
    private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
      private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private MainActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
          MainActivity instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(MainActivity MainActivity) {
        injectMainActivity(MainActivity);
      }

      /**
       * Sets the Android injector first, then five fields. All five providers are scoped. A
       * MainActivity recreated after rotation therefore gets the same AppPreferences,
       * ListPreferences, ListViewModel, Moshi and FirebaseAnalytics as before, for as long as this
       * component lives.
       */
      private MainActivity injectMainActivity(MainActivity instance) {
        // The activity gets its own injector instance, but that injector resolves to the same
        // subcomponent builder providers as every other target's.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPrefs(instance);
        injectListPrefs(instance);
        injectListViewModel(instance);
        injectMoshi(instance);
        injectAnalytics(instance);
        return instance;
      }

      /**
       * Each helper below writes exactly one field through MainActivityMembersInjector and returns
       * the instance unchanged.
       */
      private MainActivity injectPrefs(MainActivity instance) {
        MainActivityMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      private MainActivity injectListPrefs(MainActivity instance) {
        MainActivityMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      private MainActivity injectListViewModel(MainActivity instance) {
        MainActivityMembersInjector.injectListViewModel(instance, appComponentImpl.listViewModelProvider.get());
        return instance;
      }

      private MainActivity injectMoshi(MainActivity instance) {
        MainActivityMembersInjector.injectMoshi(instance, appComponentImpl.moshiProvider.get());
        return instance;
      }

      /**
       * Passes FirebaseAnalytics itself, not the analytics repository that ListViewModel receives.
       */
      private MainActivity injectAnalytics(MainActivity instance) {
        MainActivityMembersInjector.injectAnalytics(instance, appComponentImpl.firebaseAnalyticsProvider.get());
        return instance;
      }
    }

    /**
     * Same pattern as the main activity's builder: a null check, then a new subcomponent over the
     * shared parent.
     */
    private static final class StatisticsActivitySubcomponentBuilder implements StatisticsActivitySubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private StatisticsActivitySubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public StatisticsActivitySubcomponent create(StatisticsActivity instance) {
        Preconditions.checkNotNull(instance);
        return new StatisticsActivitySubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Stateless apart from the parent. It injects four members and the Android injector into
     * StatisticsActivity.
     */
    private static final class StatisticsActivitySubcomponentImpl implements StatisticsActivitySubcomponent {
      private final StatisticsActivitySubcomponentImpl statisticsActivitySubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private StatisticsActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
          StatisticsActivity instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(StatisticsActivity StatisticsActivity) {
        injectStatisticsActivity(StatisticsActivity);
      }

      /**
       * The view model is injected before the preference fields. Each step only writes a field, so
       * none of them depends on another.
       */
      private StatisticsActivity injectStatisticsActivity(StatisticsActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectStatisticsViewModel(instance);
        injectPrefs(instance);
        injectListPrefs(instance);
        injectSharedPrefs(instance);
        return instance;
      }

      /**
       * The statistics view model is scoped, so reopening the screen shows the same view model
       * object.
       */
      private StatisticsActivity injectStatisticsViewModel(StatisticsActivity instance) {
        StatisticsActivityMembersInjector.injectStatisticsViewModel(instance, appComponentImpl.statisticsViewModelProvider.get());
        return instance;
      }

      private StatisticsActivity injectPrefs(StatisticsActivity instance) {
        StatisticsActivityMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      /**
       * ListPreferences is the same instance the list repository and ListViewModel were built
       * with.
       */
      private StatisticsActivity injectListPrefs(StatisticsActivity instance) {
        StatisticsActivityMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      /**
       * Delivers the same AppPreferences object that injectPrefs already set, into a second field.
       */
      private StatisticsActivity injectSharedPrefs(StatisticsActivity instance) {
        StatisticsActivityMembersInjector.injectSharedPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the preferences screen. Its create follows the same null-check-then-construct
     * pattern.
     */
    private static final class PreferencesActivitySubcomponentBuilder implements PreferencesActivitySubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private PreferencesActivitySubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public PreferencesActivitySubcomponent create(PreferencesActivity instance) {
        Preconditions.checkNotNull(instance);
        return new PreferencesActivitySubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * The smallest activity subcomponent: the Android injector plus one preferences field.
     */
    private static final class PreferencesActivitySubcomponentImpl implements PreferencesActivitySubcomponent {
      private final PreferencesActivitySubcomponentImpl preferencesActivitySubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private PreferencesActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
          PreferencesActivity instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(PreferencesActivity PreferencesActivity) {
        injectPreferencesActivity(PreferencesActivity);
      }

      /**
       * Sets the injector first, then AppPreferences.
       */
      private PreferencesActivity injectPreferencesActivity(PreferencesActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPrefs(instance);
        return instance;
      }

      private PreferencesActivity injectPrefs(PreferencesActivity instance) {
        PreferencesActivityMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builds SettingsFragment subcomponents on demand. Each lookup gets a new builder.
     */
    private static final class SettingsFragmentSubcomponentBuilder implements SettingsFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private SettingsFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public SettingsFragmentSubcomponent create(SettingsFragment instance) {
        Preconditions.checkNotNull(instance);
        return new SettingsFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Holds only the parent. Its fields come from the shared preferences provider.
     */
    private static final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
      private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private SettingsFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          SettingsFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(SettingsFragment SettingsFragment) {
        injectSettingsFragment(SettingsFragment);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        // This fragment gets the dispatching injector through SettingsFragmentMembersInjector, not
        // through DaggerFragment_MembersInjector as the counter fragments do.
        SettingsFragmentMembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPreferences(instance);
        return instance;
      }

      /**
       * The same AppPreferences that the preferences screen hosting this fragment receives.
       */
      private SettingsFragment injectPreferences(SettingsFragment instance) {
        SettingsFragmentMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the tutorial counter fragment. A null fragment fails in create before any
     * subcomponent exists.
     */
    private static final class CounterTutorialFragmentSubcomponentBuilder implements CounterTutorialFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private CounterTutorialFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public CounterTutorialFragmentSubcomponent create(CounterTutorialFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CounterTutorialFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Same member set as the other three counter fragments, injected through
     * CounterFragmentMembersInjector.
     */
    private static final class CounterTutorialFragmentSubcomponentImpl implements CounterTutorialFragmentSubcomponent {
      private final CounterTutorialFragmentSubcomponentImpl counterTutorialFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private CounterTutorialFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          CounterTutorialFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(CounterTutorialFragment CounterTutorialFragment) {
        injectCounterTutorialFragment(CounterTutorialFragment);
      }

      private CounterTutorialFragment injectCounterTutorialFragment(CounterTutorialFragment instance) {
        // The same steps run, in the same order, for TallyFragment, ClickerFragment and
        // RoundCounterFragment. Keep the four in step when members change.
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectListPrefs(instance);
        injectPrefs(instance);
        injectListViewModel(instance);
        injectNumbersTriviaViewModel(instance);
        return instance;
      }

      /**
       * ListPreferences is shared with the list repository and view models.
       */
      private CounterTutorialFragment injectListPrefs(CounterTutorialFragment instance) {
        CounterFragmentMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      private CounterTutorialFragment injectPrefs(CounterTutorialFragment instance) {
        CounterFragmentMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      /**
       * The shared ListViewModel, so the tutorial sees the same list state as MainActivity.
       */
      private CounterTutorialFragment injectListViewModel(CounterTutorialFragment instance) {
        CounterFragmentMembersInjector.injectListViewModel(instance, appComponentImpl.listViewModelProvider.get());
        return instance;
      }

      /**
       * Creates a new NumbersTriviaViewModel and NumbersTriviaRepository on every injection. Only
       * the NumbersApi beneath them is shared. Two fragments each end up with their own trivia
       * view model but use one API client.
       */
      private CounterTutorialFragment injectNumbersTriviaViewModel(
          CounterTutorialFragment instance) {
        CounterFragmentMembersInjector.injectNumbersTriviaViewModel(instance, new NumbersTriviaViewModel(appComponentImpl.applicationProvider.get(), new NumbersTriviaRepository(appComponentImpl.numbersApiProvider.get())));
        return instance;
      }
    }

    /**
     * Builder for TallyFragment, following the same create contract as the other fragment
     * builders.
     */
    private static final class TallyFragmentSubcomponentBuilder implements TallyFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private TallyFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public TallyFragmentSubcomponent create(TallyFragment instance) {
        Preconditions.checkNotNull(instance);
        return new TallyFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects the four counter-fragment members.
     */
    private static final class TallyFragmentSubcomponentImpl implements TallyFragmentSubcomponent {
      private final TallyFragmentSubcomponentImpl tallyFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private TallyFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          TallyFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(TallyFragment TallyFragment) {
        injectTallyFragment(TallyFragment);
      }

      /**
       * Same step order as the tutorial fragment. CounterFragmentMembersInjector writes all four
       * fields.
       */
      private TallyFragment injectTallyFragment(TallyFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectListPrefs(instance);
        injectPrefs(instance);
        injectListViewModel(instance);
        injectNumbersTriviaViewModel(instance);
        return instance;
      }

      private TallyFragment injectListPrefs(TallyFragment instance) {
        CounterFragmentMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      private TallyFragment injectPrefs(TallyFragment instance) {
        CounterFragmentMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      /**
       * Scoped view model, the same instance that MainActivity holds.
       */
      private TallyFragment injectListViewModel(TallyFragment instance) {
        CounterFragmentMembersInjector.injectListViewModel(instance, appComponentImpl.listViewModelProvider.get());
        return instance;
      }

      /**
       * Each TallyFragment instance gets its own trivia view model and repository.
       */
      private TallyFragment injectNumbersTriviaViewModel(TallyFragment instance) {
        CounterFragmentMembersInjector.injectNumbersTriviaViewModel(instance, new NumbersTriviaViewModel(appComponentImpl.applicationProvider.get(), new NumbersTriviaRepository(appComponentImpl.numbersApiProvider.get())));
        return instance;
      }
    }

    /**
     * Builder for ClickerFragment, following the same create contract.
     */
    private static final class ClickerFragmentSubcomponentBuilder implements ClickerFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private ClickerFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public ClickerFragmentSubcomponent create(ClickerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new ClickerFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Mirrors the tally fragment's subcomponent field for field.
     */
    private static final class ClickerFragmentSubcomponentImpl implements ClickerFragmentSubcomponent {
      private final ClickerFragmentSubcomponentImpl clickerFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private ClickerFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          ClickerFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(ClickerFragment ClickerFragment) {
        injectClickerFragment(ClickerFragment);
      }

      /**
       * Injector first, then ListPreferences, AppPreferences, the shared list view model and a
       * fresh trivia view model.
       */
      private ClickerFragment injectClickerFragment(ClickerFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectListPrefs(instance);
        injectPrefs(instance);
        injectListViewModel(instance);
        injectNumbersTriviaViewModel(instance);
        return instance;
      }

      private ClickerFragment injectListPrefs(ClickerFragment instance) {
        CounterFragmentMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      private ClickerFragment injectPrefs(ClickerFragment instance) {
        CounterFragmentMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      private ClickerFragment injectListViewModel(ClickerFragment instance) {
        CounterFragmentMembersInjector.injectListViewModel(instance, appComponentImpl.listViewModelProvider.get());
        return instance;
      }

      /**
       * A new trivia pair is built per injection, as in the other counter fragments.
       */
      private ClickerFragment injectNumbersTriviaViewModel(ClickerFragment instance) {
        CounterFragmentMembersInjector.injectNumbersTriviaViewModel(instance, new NumbersTriviaViewModel(appComponentImpl.applicationProvider.get(), new NumbersTriviaRepository(appComponentImpl.numbersApiProvider.get())));
        return instance;
      }
    }

    /**
     * Builder for RoundCounterFragment, following the same create contract.
     */
    private static final class RoundCounterFragmentSubcomponentBuilder implements RoundCounterFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private RoundCounterFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public RoundCounterFragmentSubcomponent create(RoundCounterFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RoundCounterFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Last of the four counter-fragment subcomponents. Its members match the other three.
     */
    private static final class RoundCounterFragmentSubcomponentImpl implements RoundCounterFragmentSubcomponent {
      private final RoundCounterFragmentSubcomponentImpl roundCounterFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private RoundCounterFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          RoundCounterFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(RoundCounterFragment RoundCounterFragment) {
        injectRoundCounterFragment(RoundCounterFragment);
      }

      /**
       * Same sequence as the tally and clicker fragments.
       */
      private RoundCounterFragment injectRoundCounterFragment(
          RoundCounterFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectListPrefs(instance);
        injectPrefs(instance);
        injectListViewModel(instance);
        injectNumbersTriviaViewModel(instance);
        return instance;
      }

      private RoundCounterFragment injectListPrefs(RoundCounterFragment instance) {
        CounterFragmentMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      private RoundCounterFragment injectPrefs(RoundCounterFragment instance) {
        CounterFragmentMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      private RoundCounterFragment injectListViewModel(
          RoundCounterFragment instance) {
        CounterFragmentMembersInjector.injectListViewModel(instance, appComponentImpl.listViewModelProvider.get());
        return instance;
      }

      /**
       * Fresh trivia view model per injection, wrapping a new repository over the shared API.
       */
      private RoundCounterFragment injectNumbersTriviaViewModel(
          RoundCounterFragment instance) {
        CounterFragmentMembersInjector.injectNumbersTriviaViewModel(instance, new NumbersTriviaViewModel(appComponentImpl.applicationProvider.get(), new NumbersTriviaRepository(appComponentImpl.numbersApiProvider.get())));
        return instance;
      }
    }

    /**
     * Builder for the create-list dialog. It rejects null before constructing the subcomponent.
     */
    private static final class CreateListDialogFragmentSubcomponentBuilder implements CreateListDialogFragmentSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private CreateListDialogFragmentSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public CreateListDialogFragmentSubcomponent create(CreateListDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new CreateListDialogFragmentSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Uses the dialog-fragment injector plus two member injectors: the base dialog's and the
     * dialog's own.
     */
    private static final class CreateListDialogFragmentSubcomponentImpl implements CreateListDialogFragmentSubcomponent {
      private final CreateListDialogFragmentSubcomponentImpl createListDialogFragmentSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private CreateListDialogFragmentSubcomponentImpl(AppComponentImpl appComponentImplParam,
          CreateListDialogFragment instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(CreateListDialogFragment CreateListDialogFragment) {
        injectCreateListDialogFragment(CreateListDialogFragment);
      }

      /**
       * Preferences are written twice: first through BaseDialogMembersInjector, then through this
       * dialog's own injector. Both receive the one scoped AppPreferences.
       */
      private CreateListDialogFragment injectCreateListDialogFragment(
          CreateListDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        BaseDialogMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        injectListsViewModel(instance);
        injectPreferences(instance);
        return instance;
      }

      /**
       * The scoped ListsViewModel, so each create-list dialog shares one view model.
       */
      private CreateListDialogFragment injectListsViewModel(CreateListDialogFragment instance) {
        CreateListDialogFragmentMembersInjector.injectListsViewModel(instance, appComponentImpl.listsViewModelProvider.get());
        return instance;
      }

      private CreateListDialogFragment injectPreferences(CreateListDialogFragment instance) {
        CreateListDialogFragmentMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builder for JoinListDialog, with the usual null check in create.
     */
    private static final class JoinListDialogSubcomponentBuilder implements JoinListDialogSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private JoinListDialogSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public JoinListDialogSubcomponent create(JoinListDialog instance) {
        Preconditions.checkNotNull(instance);
        return new JoinListDialogSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects the base dialog preferences, the dialog's own preferences and a per-injection
     * SharedListViewModel.
     */
    private static final class JoinListDialogSubcomponentImpl implements JoinListDialogSubcomponent {
      private final JoinListDialogSubcomponentImpl joinListDialogSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private JoinListDialogSubcomponentImpl(AppComponentImpl appComponentImplParam,
          JoinListDialog instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(JoinListDialog JoinListDialog) {
        injectJoinListDialog(JoinListDialog);
      }

      /**
       * Both preference helpers run before the view model. Each writes a different field with the
       * same object.
       */
      private JoinListDialog injectJoinListDialog(JoinListDialog instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPreferences(instance);
        injectPreferences2(instance);
        injectSharedListViewModel(instance);
        return instance;
      }

      /**
       * Fills the base dialog's preferences field.
       */
      private JoinListDialog injectPreferences(JoinListDialog instance) {
        BaseDialogMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      /**
       * Fills JoinListDialog's own preferences field with the same instance that was just given to
       * the base dialog field.
       */
      private JoinListDialog injectPreferences2(JoinListDialog instance) {
        JoinListDialogMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      /**
       * A new SharedListViewModel on each injection, built from the shared application, list
       * repository and FirestoreListSync.
       */
      private JoinListDialog injectSharedListViewModel(JoinListDialog instance) {
        JoinListDialogMembersInjector.injectSharedListViewModel(instance, new SharedListViewModel(appComponentImpl.applicationProvider.get(), appComponentImpl.roomListRepositoryProvider.get(), appComponentImpl.firestoreListSyncProvider.get()));
        return instance;
      }
    }

    /**
     * Builder for EditCounterDialog.
     */
    private static final class EditCounterDialogSubcomponentBuilder implements EditCounterDialogSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private EditCounterDialogSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public EditCounterDialogSubcomponent create(EditCounterDialog instance) {
        Preconditions.checkNotNull(instance);
        return new EditCounterDialogSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects the base dialog preferences, ListPreferences and the scoped counter view model.
     */
    private static final class EditCounterDialogSubcomponentImpl implements EditCounterDialogSubcomponent {
      private final EditCounterDialogSubcomponentImpl editCounterDialogSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private EditCounterDialogSubcomponentImpl(AppComponentImpl appComponentImplParam,
          EditCounterDialog instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(EditCounterDialog EditCounterDialog) {
        injectEditCounterDialog(EditCounterDialog);
      }

      /**
       * The base dialog field is filled first, then the two dialog-specific fields.
       */
      private EditCounterDialog injectEditCounterDialog(EditCounterDialog instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPreferences(instance);
        injectListPrefs(instance);
        injectCounterViewModel(instance);
        return instance;
      }

      private EditCounterDialog injectPreferences(EditCounterDialog instance) {
        BaseDialogMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }

      private EditCounterDialog injectListPrefs(EditCounterDialog instance) {
        EditCounterDialogMembersInjector.injectListPrefs(instance, appComponentImpl.listPreferencesProvider.get());
        return instance;
      }

      /**
       * Every edit dialog receives the one scoped CounterViewModel.
       */
      private EditCounterDialog injectCounterViewModel(EditCounterDialog instance) {
        EditCounterDialogMembersInjector.injectCounterViewModel(instance, appComponentImpl.counterViewModelProvider.get());
        return instance;
      }
    }

    /**
     * Builder for PurchaseSupportDialog, following the same create contract.
     */
    private static final class PurchaseSupportDialogSubcomponentBuilder implements PurchaseSupportDialogSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private PurchaseSupportDialogSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public PurchaseSupportDialogSubcomponent create(PurchaseSupportDialog instance) {
        Preconditions.checkNotNull(instance);
        return new PurchaseSupportDialogSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects only the Android injector and preferences.
     */
    private static final class PurchaseSupportDialogSubcomponentImpl implements PurchaseSupportDialogSubcomponent {
      private final PurchaseSupportDialogSubcomponentImpl purchaseSupportDialogSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private PurchaseSupportDialogSubcomponentImpl(AppComponentImpl appComponentImplParam,
          PurchaseSupportDialog instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(PurchaseSupportDialog PurchaseSupportDialog) {
        injectPurchaseSupportDialog(PurchaseSupportDialog);
      }

      /**
       * Unlike the other three dialogs, preferences here go only through
       * PurchaseSupportDialogMembersInjector. BaseDialogMembersInjector is not called.
       */
      private PurchaseSupportDialog injectPurchaseSupportDialog(PurchaseSupportDialog instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPreferences(instance);
        return instance;
      }

      private PurchaseSupportDialog injectPreferences(PurchaseSupportDialog instance) {
        PurchaseSupportDialogMembersInjector.injectPreferences(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builder for MessagingService. It is reached only if that service is injected through the
     * dispatching injector.
     */
    private static final class MessagingServiceSubcomponentBuilder implements MessagingServiceSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private MessagingServiceSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public MessagingServiceSubcomponent create(MessagingService instance) {
        Preconditions.checkNotNull(instance);
        return new MessagingServiceSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Sets two fields on the messaging service. No Android injector is set here.
     */
    private static final class MessagingServiceSubcomponentImpl implements MessagingServiceSubcomponent {
      private final MessagingServiceSubcomponentImpl messagingServiceSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private MessagingServiceSubcomponentImpl(AppComponentImpl appComponentImplParam,
          MessagingService instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(MessagingService MessagingService) {
        injectMessagingService(MessagingService);
      }

      /**
       * The CountersViewModel is built from the application and the shared list repository. Moshi
       * is the scoped instance that the widget classes also use.
       */
      private MessagingService injectMessagingService(MessagingService instance) {
        MessagingServiceMembersInjector.injectViewModel(instance, new CountersViewModel(appComponentImpl.applicationProvider.get(), appComponentImpl.roomListRepositoryProvider.get()));
        MessagingServiceMembersInjector.injectMoshi(instance, appComponentImpl.moshiProvider.get());
        return instance;
      }
    }

    /**
     * Builder for CounterWidgetProvider, with the usual null check.
     */
    private static final class CounterWidgetProviderSubcomponentBuilder implements CounterWidgetProviderSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private CounterWidgetProviderSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public CounterWidgetProviderSubcomponent create(CounterWidgetProvider instance) {
        Preconditions.checkNotNull(instance);
        return new CounterWidgetProviderSubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects three fields into the widget provider and no Android injector.
     */
    private static final class CounterWidgetProviderSubcomponentImpl implements CounterWidgetProviderSubcomponent {
      private final CounterWidgetProviderSubcomponentImpl counterWidgetProviderSubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private CounterWidgetProviderSubcomponentImpl(AppComponentImpl appComponentImplParam,
          CounterWidgetProvider instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(CounterWidgetProvider CounterWidgetProvider) {
        injectCounterWidgetProvider(CounterWidgetProvider);
      }

      /**
       * All three values come from scoped providers. Every update of the widget provider sees the
       * same preferences, Moshi and widget view model.
       */
      private CounterWidgetProvider injectCounterWidgetProvider(CounterWidgetProvider instance) {
        CounterWidgetProviderMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        CounterWidgetProviderMembersInjector.injectMoshi(instance, appComponentImpl.moshiProvider.get());
        CounterWidgetProviderMembersInjector.injectViewModel(instance, appComponentImpl.counterWidgetViewModelProvider.get());
        return instance;
      }
    }

    /**
     * Builder for the widget configuration activity.
     */
    private static final class WidgetConfigurationActivitySubcomponentBuilder implements WidgetConfigurationActivitySubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private WidgetConfigurationActivitySubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public WidgetConfigurationActivitySubcomponent create(WidgetConfigurationActivity instance) {
        Preconditions.checkNotNull(instance);
        return new WidgetConfigurationActivitySubcomponentImpl(appComponentImpl, instance);
      }
    }

    /**
     * Injects the Android injector and four fields into WidgetConfigurationActivity.
     */
    private static final class WidgetConfigurationActivitySubcomponentImpl implements WidgetConfigurationActivitySubcomponent {
      private final WidgetConfigurationActivitySubcomponentImpl widgetConfigurationActivitySubcomponentImpl = this;

      private final AppComponentImpl appComponentImpl;

      private WidgetConfigurationActivitySubcomponentImpl(AppComponentImpl appComponentImplParam,
          WidgetConfigurationActivity instanceParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public void inject(WidgetConfigurationActivity WidgetConfigurationActivity) {
        injectWidgetConfigurationActivity(WidgetConfigurationActivity);
      }

      private WidgetConfigurationActivity injectWidgetConfigurationActivity(
          WidgetConfigurationActivity instance) {
        // Activities receive the dispatching injector through DaggerAppCompatActivity_MembersInjector, while the counter fragments
        // use DaggerFragment_MembersInjector and the dialogs DaggerAppCompatDialogFragment_MembersInjector.
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, appComponentImpl.dispatchingAndroidInjectorOfObject());
        injectPrefs(instance);
        // The activity receives the list repository directly, and also ListSelectionViewModel,
        // which was built over that same repository.
        WidgetConfigurationActivityMembersInjector.injectRepository(instance, appComponentImpl.roomListRepositoryProvider.get());
        WidgetConfigurationActivityMembersInjector.injectViewModel(instance, appComponentImpl.listSelectionViewModelProvider.get());
        // The same Moshi that CounterWidgetProvider receives, so both read and write with one
        // configured instance.
        WidgetConfigurationActivityMembersInjector.injectMoshi(instance, appComponentImpl.moshiProvider.get());
        return instance;
      }

      /**
       * The same AppPreferences that the widget provider gets.
       */
      private WidgetConfigurationActivity injectPrefs(WidgetConfigurationActivity instance) {
        WidgetConfigurationActivityMembersInjector.injectPrefs(instance, appComponentImpl.providePreferencesProvider.get());
        return instance;
      }
    }

    /**
     * Builder for NotificationService.
     */
    private static final class NotificationServiceSubcomponentBuilder implements NotificationServiceSubcomponent.Builder {
      private final AppComponentImpl appComponentImpl;

      private NotificationServiceSubcomponentBuilder(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      @Override
      public NotificationServiceSubcomponent create(NotificationService instance) {
        Preconditions.checkNotNull(instance);
        // The instance is checked for null but is not passed on. The service is supplied again as
        // the argument to inject.
        return new NotificationServiceSubcomponentImpl(appComponentImpl);
      }
    }

    /**
     * The only subcomponent without a self-reference field and without a members injector class.
     */
    private static final class NotificationServiceSubcomponentImpl implements NotificationServiceSubcomponent {
      private final AppComponentImpl appComponentImpl;

      private NotificationServiceSubcomponentImpl(AppComponentImpl appComponentImplParam) {
        this.appComponentImpl = appComponentImplParam;
      }

      /**
       * Writes the service's fields directly, so those three fields must stay accessible from this
       * class's package.
       */
      @Override
      public void inject(NotificationService instance) {
        // The same scoped view model as the widget provider's.
        instance.notificationViewModel = appComponentImpl.counterWidgetViewModelProvider.get();
        // The same scoped AppPreferences that every other target receives.
        instance.preferences = appComponentImpl.providePreferencesProvider.get();
        // The shared list repository, the same object the widget view model was built with.
        instance.listRepository = appComponentImpl.roomListRepositoryProvider.get();
      }
    }
  }
}
