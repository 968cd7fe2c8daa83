/*
 * Sends an app-internal broadcast naming a changed counter by its id.
 */
package broadcast

import android.content.Context
import android.content.Intent
import de.oblazo.strichliste.models.Counter

/**
 * Tells the app's own screens that a counter changed outside them.
 */
object CounterBroadcaster {
    const val ACTION_COUNTER_CHANGED = "de.oblazo.strichliste.COUNTER_CHANGED"

    fun send(context: Context, counter: Counter) {
        // setPackage limits delivery to receivers in this app's own package; receivers read the id
        // under "counter_id".
        context.sendBroadcast(
            Intent(ACTION_COUNTER_CHANGED)
                .setPackage(context.packageName)
                .putExtra("counter_id", counter.id)
        )
    }
}
