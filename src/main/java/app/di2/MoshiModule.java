/*
 * Builds a new Moshi on each call, with BigDecimalAdapter.INSTANCE added ahead of Moshi's built-in
 * adapters.
 */
package app.di2;

import com.squareup.moshi.Moshi;

import de.oblazo.strichliste.data.BigDecimalAdapter;

public final class MoshiModule {
    public Moshi provideMoshi() {
        return new Moshi
                .Builder()
                .add(BigDecimalAdapter.INSTANCE)
                .build();
    }
}
