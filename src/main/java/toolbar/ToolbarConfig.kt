/*
 * Holds the status bar look options; one style exists.
 */
package toolbar

/**
 * The looks of the status bar that the status bar dialog offers.
 */
object ToolbarConfig {
    enum class ToolbarStyle { LIGHT_DARK_TOOLBAR }
}
