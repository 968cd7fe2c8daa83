package de.oblazo.strichliste

import application.BaseApplication
import bootstrap.AppBootstrap
import app.di.DaggerAppComponent
import dagger.android.DispatchingAndroidInjector
import database.Database
import database.DatabaseConfiguration
import iconfont.IconFont
import icons.IconRegistry
import injection.HasAndroidInjector
import javax.inject.Inject
import app.di2.ApplicationModule
import app.di2.DatabaseModule
import app.di2.StorageModule

/**
 * Application implementation for Tally.
 *
 */
class TallyApplication : BaseApplication(), HasAndroidInjector {
    @Inject
    internal lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun getAndroidInjector() = androidInjector

    /**
     * Evaluated once, on first access. The Espresso class is only on the classpath during
     * instrumented test runs.
     */
    private val testEnvironment: Boolean by lazy {
        // make sure we're in a test environment -- let's check for espresso
        try {
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Test whether application should use test settings
     * @return true if in test environment
     */
    fun isEspressoPresent(): Boolean = testEnvironment

    /**
     * The database is configured before it is initialised. Injected fields stay unset until
     * inject(this) has run.
     */
    override fun onCreate() {
        super.onCreate()
        AppBootstrap.start(this)
        Database.configure(DatabaseConfiguration.Builder().build())
        Database.init(applicationContext)
        DaggerAppComponent.builder()
                .applicationModule(ApplicationModule(this))
                .databaseModule(DatabaseModule(this))
                .storageModule(StorageModule(this))
                .build()
                .inject(this)

        // init iconfont
        initIconFont()
    }

    /**
     * Initialise the iconfont
     */
    private fun initIconFont() {
        val fontIcons = IconFont("gmf", "fonts/tally.ttf")

        // The char must equal the glyph's code point in tally.ttf. Every icon needs its own
        // addIcon call before the font is registered.
        fontIcons.addIcon("tally", 0xe900.toChar()) // add all icons in the font here

        // register iconfont
        IconRegistry.register(fontIcons)
    }


}
