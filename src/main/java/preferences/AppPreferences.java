/*
 * Reads and writes the app's settings in one private preferences file. Each getter reads its key
 * with a fixed default, so an unset or removed key gives that default. Setters use apply, which
 * updates the in-memory values at once and writes the file in the background. The raw file is
 * exposed for data stored beside the settings, such as widget entries and the reset in
 * MainActivity.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import util.DefaultColorsKt;

/**
 * The app's settings, kept in the preferences file "Tally_Saved_Data_v2" that the settings screen
 * writes and MyBackupAgent backs up. A setting on the settings screen is read under the
 * android:key of its entry there, with the same default.
 */
public final class AppPreferences {
    /**
     * Other code opens the same file by this name, such as the status bar look.
     */
    public static final String FILE_NAME = "Tally_Saved_Data_v2";
    public static final String KEY_DARK_THEME = "dark_theme_adjustments";
    public static final String KEY_THEME_COLOR = "settings_theme_color";
    public static final String KEY_THEME_NAME = "settings_theme_name";
    public static final String KEY_MINUS_HIDDEN = "hide_minus";
    public static final String KEY_HAPTIC_FEEDBACK = "haptic_feedback";
    public static final String KEY_QUICK_ADD = "settings_quick_add";
    public static final String KEY_SUM_SHOWN = "show_sum";
    public static final String KEY_ALTERNATIVE_ICONS = "settings_alternative_icons";
    public static final String KEY_TALLY_STYLE = "tally_style";
    public static final String KEY_COLOR_SCHEME = "settings_color_scheme";
    public static final String DEFAULT_THEME_NAME = "classic";
    public static final int DEFAULT_THEME_COLOR = 0xFF3F51B5;

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app's own process user.
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The file itself, for data kept beside the settings (the widgets' configuration). */
    public SharedPreferences getSharedPreferences() {
        // Keys written here are removed by the settings reset unless they start with "widget_" or
        // are "purchased_sku".
        return preferences;
    }

    public boolean isDarkTheme() {
        return preferences.getBoolean(KEY_DARK_THEME, false);
    }

    public void setDarkTheme(boolean darkTheme) {
        // The new value is readable at once; the disk write happens later.
        preferences.edit().putBoolean(KEY_DARK_THEME, darkTheme).apply();
    }

    public int getThemeColor() {
        return preferences.getInt(KEY_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    public void setThemeColor(int color) {
        preferences.edit().putInt(KEY_THEME_COLOR, color).apply();
    }

    public String getThemeName() {
        return preferences.getString(KEY_THEME_NAME, DEFAULT_THEME_NAME);
    }

    /** The background of dialogs in the current theme. */
    public int backgroundColor() {
        // Follows the dark flag, so it changes as soon as setDarkTheme is applied.
        return DefaultColorsKt.getDefaultBackgroundColor(isDarkTheme());
    }

    public boolean isMinusButtonHidden() {
        return preferences.getBoolean(KEY_MINUS_HIDDEN, false);
    }

    public boolean isHapticFeedbackEnabled() {
        // Defaults to true, unlike the other flags here.
        return preferences.getBoolean(KEY_HAPTIC_FEEDBACK, true);
    }

    public boolean isQuickAddEnabled() {
        return preferences.getBoolean(KEY_QUICK_ADD, false);
    }

    public boolean isSumHidden() {
        // Inverted: the stored key says shown, default true, so nothing stored gives false, and
        // show_sum false gives true.
        return !preferences.getBoolean(KEY_SUM_SHOWN, true);
    }

    public boolean useAlternativeIcons() {
        return preferences.getBoolean(KEY_ALTERNATIVE_ICONS, false);
    }

    /** The value of a list preference, so a number in a string. */
    public String tallyStyle() {
        // Default "1" when the style was never set.
        return preferences.getString(KEY_TALLY_STYLE, "1");
    }

    public String getColorScheme() {
        // Default "0" when no scheme was chosen.
        return preferences.getString(KEY_COLOR_SCHEME, "0");
    }

    public boolean isPremium() {
        return preferences.getBoolean("premium", false);
    }

    public int getPremiumTier() {
        return preferences.getInt("premium_tier", 0);
    }

    public String getPurchasedSku() {
        // Null until a purchase is recorded; the settings reset keeps this key.
        return preferences.getString("purchased_sku", null);
    }

    public String getOwnedSkus() {
        // Empty string, not null, when nothing is stored.
        return preferences.getString("owned_skus", "");
    }

    /** The same as the purchased product: the share gate reads it under this name. */
    public String getUnlockKey() {
        // Returns exactly what getPurchasedSku returns, so it is null when nothing is recorded.
        return getPurchasedSku();
    }

    /** Records the product of an acknowledged purchase (the premium dialog calls it). */
    public void setPurchasedSku(String sku) {
        // The key written here is the one MainActivity's reset keeps.
        preferences.edit().putString("purchased_sku", sku).apply();
    }

    public String getPremiumPrice() {
        // Empty string when no price was stored; the two getters below behave the same.
        return preferences.getString("premium_price", "");
    }

    public String getPremiumPlusPrice() {
        return preferences.getString("premium_plus_price", "");
    }

    public String getPremiumUltraPrice() {
        return preferences.getString("premium_ultra_price", "");
    }
}
