/*
 * Names the two directions a counter step goes, up or down.
 */
package actions

/** What a tap did to a counter: add or subtract its step. */
enum class CounterAction {
    ADD,
    SUB
}
