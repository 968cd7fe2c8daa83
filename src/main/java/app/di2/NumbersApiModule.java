package app.di2;

import app.list.NumbersApi;
import com.squareup.moshi.Moshi;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NumbersApiModule {

    /** The system property that points the API at another server, e.g. http://127.0.0.1:8080 */
    public static final String BASE_URL_PROPERTY = "numbers.api.url";

    public NumbersApi provideNumbersApi(Moshi moshi) {
        // The scalars converter maps plain-text bodies to String and primitives, and Moshi maps
        // the JSON NumbersTrivia; a new Retrofit is built per call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, "http://numbersapi.com"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(NumbersApi.class);
    }
}
