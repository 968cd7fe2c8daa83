/*
 * Fetches a trivia text for a number through the repository and hands it back unchanged.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.list.NumbersTriviaRepository
import java.math.BigDecimal

class NumbersTriviaViewModel(
    app: Application,
    private val numbersTriviaRepository: NumbersTriviaRepository,
) : AndroidViewModel(app) {

    /**
     * Fetch a trivia for the whole part of [number]; a failed fetch throws.
     */
    suspend fun loadTrivia(number: BigDecimal): String {
        // toInt() drops the fraction, so 3.9 asks for 3 and -2.5 for -2.
        return numbersTriviaRepository.fetchTrivia(number.toInt())
    }
}
