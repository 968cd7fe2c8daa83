/*
 * Hands out -3, -4, -5 and onward from an AtomicLong, so ids stay below the -1 unset marker and
 * differ across threads.
 */
package app.identifier;

import ca.j_2;

import app.items.Identifiable;

import java.util.concurrent.atomic.AtomicLong;

public final class NegativeIdGenerator extends AbstractIdentifierProcessor {
    private final AtomicLong counter = new AtomicLong(-2L);

    @Override
    public long generateId(Identifiable identifiable) {
        j_2.g(identifiable, "identifiable");
        return counter.decrementAndGet();
    }
}
