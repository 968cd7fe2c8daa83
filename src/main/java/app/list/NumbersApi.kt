/*
 * Declares a Retrofit GET endpoint that takes a number as its path segment and returns trivia
 * parsed from JSON.
 */
package app.list

import de.oblazo.strichliste.repository.NumbersTrivia
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path

interface NumbersApi {

    @Headers(
        "Content-Type: application/json"
    )
    @GET("/{number}")
    suspend fun fetchTrivia(
        @Path("number") number: Int,
    ): NumbersTrivia
}
