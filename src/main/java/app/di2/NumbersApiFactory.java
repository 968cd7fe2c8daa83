package app.di2;

import app.list.NumbersApi;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NumbersApiFactory implements Provider<NumbersApi> {
  private final NumbersApiModule module;

  public NumbersApiFactory(NumbersApiModule module) {
    this.module = module;
  }

  @Override
  public NumbersApi get() {
    // Every get builds a new Retrofit and API proxy, since the module keeps no instance.
    return proxyProvideNumbersApi(module);
  }

  public static NumbersApiFactory create(NumbersApiModule module) {
    return new NumbersApiFactory(module);
  }

  public static NumbersApi proxyProvideNumbersApi(NumbersApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNumbersApi());
  }
}
