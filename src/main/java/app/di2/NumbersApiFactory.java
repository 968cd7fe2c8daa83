/*
 * Supplies a NumbersApi by fetching a Moshi from the injected provider and passing it to
 * NumbersApiModule.provideNumbersApi. Each get() asks the provider again, and the module builds a
 * new Retrofit each time, so returned APIs are not shared. A null result throws via
 * checkNotNullFromProvides.
 */
package app.di2;

import app.list.NumbersApi;
import com.squareup.moshi.Moshi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NumbersApiFactory implements Provider<NumbersApi> {
  private final NumbersApiModule module;

  private final Provider<Moshi> moshiProvider;

  public NumbersApiFactory(NumbersApiModule module, Provider<Moshi> moshiProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public NumbersApi get() {
    return proxyProvideNumbersApi(module, moshiProvider.get());
  }

  public static NumbersApiFactory create(NumbersApiModule module, Provider<Moshi> moshiProvider) {
    return new NumbersApiFactory(module, moshiProvider);
  }

  public static NumbersApi proxyProvideNumbersApi(NumbersApiModule instance, Moshi moshi) {
    return Preconditions.checkNotNullFromProvides(instance.provideNumbersApi(moshi));
  }
}
