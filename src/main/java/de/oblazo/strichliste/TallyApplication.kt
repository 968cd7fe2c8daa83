package de.oblazo.strichliste

import application.BaseApplication
import com.jakewharton.threetenabp.AndroidThreeTen
import app.di.DaggerAppComponent
import dagger.android.DispatchingAndroidInjector
import database.Database
import database.DatabaseConfiguration
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.typeface.GenericFont
import dagger.android.HasAndroidInjector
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

    override fun androidInjector() = androidInjector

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
        AndroidThreeTen.init(this)
        Database.configure(DatabaseConfiguration.Builder().build())
        Database.init(applicationContext)
        DaggerAppComponent.builder()
                .appModule(ApplicationModule(this))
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
        val fontIcons = GenericFont("gmf", "fonts/tally.ttf")

        // The char must equal the glyph's code point in tally.ttf. Every icon needs its own
        // registerIcon call before the font is registered.
        fontIcons.registerIcon("tally", 0xe900.toChar()) // add all icons in the font here

        // register iconfont
        Iconics.registerFont(fontIcons)
    }


}
