/*
 * Gives an Attachable a settable Host reference, which is null until setHost is called; both
 * accessors are final.
 */
package app.identifier;

import app.items.Attachable;
import app.items.Host;

public abstract class HostAwareAttachable implements Attachable {
    private Host host;
    public final Host getHost() {
        return host;
    }

    public final void setHost(Host host) {
        this.host = host;
    }
}
