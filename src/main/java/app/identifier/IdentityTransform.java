/*
 * Provides one shared instance whose j method casts its argument to Item and returns it unchanged;
 * an argument of another type makes the cast throw ClassCastException.
 */
package app.identifier;

import ba.l_2;

import ca.j_2;
import ca.k_2;

import app.items.Item;

final class IdentityTransform extends k_2 implements l_2 {
    public static final IdentityTransform INSTANCE;

    public final Item identity(Item it) {
        j_2.g(it, "it");
        return it;
    }

    @Override
    public Object j(Object obj) {
        return this.identity((Item) obj);
    }

    IdentityTransform() {
        super(1);
    }

    static {
        IdentityTransform instance = new IdentityTransform();
        INSTANCE = instance;
    }
}
