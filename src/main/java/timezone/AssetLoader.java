/*
 * Loads time zone rules from a bundled asset file and registers them with ThreeTen's
 * ZoneRulesProvider when the initializer runs. The stream is opened, parsed into a
 * TzdbZoneRulesProvider and closed before that provider is registered.
 */
package timezone;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetLoader extends ZoneRulesInitializer {
  private final Context context;
  private final String assetName;

  AssetLoader(Context context, String assetName) {
    this.context = context;
    this.assetName = assetName;
  }

  @Override protected void initializeProviders() {
    InputStream stream = null;
    TzdbZoneRulesProvider reader = null;
    try {
      stream = context.getAssets().open(assetName);
      reader = new TzdbZoneRulesProvider(stream);
    } catch (IOException e) {
      // A missing or unreadable asset aborts initialization with the asset name in the message,
      // and the registration below is then skipped.
      throw new IllegalStateException(assetName + " missing from assets", e);
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException ignored) {
        }
      }
    }
    ZoneRulesProvider.registerProvider(reader);
  }
}
