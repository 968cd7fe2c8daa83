/*
 * Filters each edit so that the code keeps to upper-case letters and digits and never grows past
 * six characters.
 */
package ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps a shared-list code to its form: letters and digits only, upper case, at most 6 characters.
 */
class CodeInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end).toString()
        // Counts the characters still free once the replaced span is gone: with 4 in the field and
        // 2 of them selected, room is 6 − (4 − 2) = 4.
        val room = 6 - (dest.length - (dend - dstart))
        val kept = typed.filter { it.isLetterOrDigit() }.uppercase().take(maxOf(room, 0))
        // Returning null accepts the typed text as it is; otherwise the filtered text replaces it,
        // so typing "ab-1" inserts "AB1".
        return if (kept == typed) null else kept
    }
}
