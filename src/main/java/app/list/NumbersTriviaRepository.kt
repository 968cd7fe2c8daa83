package app.list

import de.oblazo.strichliste.repository.NumbersTrivia

/**
 * Data source responsible for fetching Numbers trivia data from the Numbers API using the NumbersApi interface
 */
class NumbersTriviaRepository(
    private val numbersApi: NumbersApi,
) {

    /**
     * Fetch a trivia for a [number]
     */
    suspend fun fetchTrivia(number: Int): String {
        // The response is converted with mapToUiModel, and only that string is returned.
        return numbersApi.fetchTrivia(number)
            .mapToUiModel()
    }
}

/**
 * The text shown for a trivia response
 */
fun NumbersTrivia.mapToUiModel(): String = text
