/*
 * Assigns identifiers to Identifiable items that lack one. processAll passes each list element to
 * processOne, which calls the subclass's generateId only when the identifier is -1. Items change
 * in place and the same list is returned.
 */
package app.identifier;

import ca.j_2;

import app.items.Identifiable;
import app.items.IdentifierProcessor;

import java.util.List;

public abstract class AbstractIdentifierProcessor implements IdentifierProcessor {
    @Override
    public List processAll(List identifiables) {
        j_2.g(identifiables, "identifiables");
        var size = identifiables.size();
        for (var i = 0; i < size; i++) {
            var item = identifiables.get(i);
            processOne((Identifiable) item);
        }
        return identifiables;
    }

    public Identifiable processOne(Identifiable identifiable) {
        j_2.g(identifiable, "identifiable");
        // -1 marks an item that has no identifier yet
        if (identifiable.getIdentifier() == -1L) {
            identifiable.setIdentifier(generateId(identifiable));
        }
        return identifiable;
    }
}
