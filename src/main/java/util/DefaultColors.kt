package util

import de.oblazo.strichliste.models.Counter

/** The background a counter without its own colour gets in the light or dark theme. */
fun getDefaultBackgroundColor(darkTheme: Boolean) =
    if (darkTheme) Counter.defaultBackgroundColorDark else Counter.defaultBackgroundColorLight

/** The text colour a counter without its own colour gets in the light or dark theme. */
fun getDefaultCounterColor(darkTheme: Boolean) =
    if (darkTheme) Counter.defaultCounterColorDark else Counter.defaultCounterColorLight
