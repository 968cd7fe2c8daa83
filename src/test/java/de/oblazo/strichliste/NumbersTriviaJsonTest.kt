/*
 * Parses a numbers-trivia answer with the app's own Moshi setup, and expects the same adapter to
 * reject an answer that lacks found.
 */
package de.oblazo.strichliste

import app.di2.MoshiModule
import com.squareup.moshi.JsonDataException
import de.oblazo.strichliste.repository.NumbersTrivia
import org.junit.Assert.assertEquals
import org.junit.Test

class NumbersTriviaJsonTest {
    private val adapter = MoshiModule().provideMoshi().adapter(NumbersTrivia::class.java)

    @Test
    fun readsTheServiceAnswerAndRefusesAMissingField() {
        val trivia = adapter.fromJson("""{"text":"7 is odd","number":7,"found":true,"type":"trivia"}""")
        assertEquals(NumbersTrivia("7 is odd", 7, true, "trivia"), trivia)
        // fromJson must throw JsonDataException. If it returns normally, the AssertionError is
        // thrown, and the catch does not take it.
        try {
            adapter.fromJson("""{"text":"7 is odd","number":7,"type":"trivia"}""")
            throw AssertionError("a missing field was accepted")
        } catch (expected: JsonDataException) {
        }
    }
}
