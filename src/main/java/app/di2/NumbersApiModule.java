package app.di2;

import app.list.NumbersApi;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class NumbersApiModule {

    public NumbersApi provideNumbersApi() {
        // The scalars converter maps plain-text bodies to String and primitives; a new Retrofit is
        // built per call.
        return new Retrofit.Builder()
                .baseUrl("http://numbersapi.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(NumbersApi.class);
    }
}
