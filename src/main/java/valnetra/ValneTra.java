/*
 * Exposes static methods that each forward to a single Impl chosen once, when the class is
 * initialized. Initialization tries to load a named Impl subclass by reflection and build it with
 * Impl.NO_TAG. If that class is absent or cannot be constructed, a base Impl built with the same
 * tag is used instead, so impl is set whenever the static block completes.
 */
package valnetra;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ValneTra {
    private static Impl impl;

    // Loads the optional implementation by reflection, falling back to the base Impl.
    static {
        Level level = Level.WARNING;
        Throwable failure = null;
        Class<?> implClass = null;
        try {
            implClass = Class.forName("io.valnetra.impl.SecretValneTraImpl$ValneTraImpl");
        } catch (ClassNotFoundException e) {
            // An absent class is the expected case and is logged at FINE. Any other failure keeps
            // WARNING.
            level = Level.FINE;
            failure = e;
        } catch (Throwable t) {
            failure = t;
        }

        Impl impl0 = null;
        if (implClass != null) {
            try {
                Class<? extends Impl> implSubclass = implClass.
                        asSubclass(Impl.class);
                Constructor<? extends Impl> cons = implSubclass.
                        getConstructor(Tag.class);
                // Any failure here, including a class that is not an Impl or lacks a public Tag
                // constructor, falls back to the base Impl and is logged.
                impl0 = cons.newInstance(Impl.NO_TAG);
            } catch (Throwable t) {
                failure = t;
            }
        }

        if (impl0 != null) {
            impl = impl0;
        } else {
            impl = new Impl(Impl.NO_TAG);
        }
        if (failure != null) {
            Logger.getLogger(ValneTra.class.getName()).
                    log(level, "Error during ValneTra.<clinit>", failure);
        }
    }

    /**
     * Creates a tag with the given name, using {@code Long.MIN_VALUE} as its id.
     */
    public static Tag createTag(String tagName) {
        return impl.createTag(tagName, Long.MIN_VALUE);
    }

    /**
     * Creates a tag with the given name and id.
     */
    public static Tag createTag(String tagName, long tagId) {
        return impl.createTag(tagName, tagId);
    }

    public static void startTask(String category, Tag tag) {
        impl.startTask(category, tag);
    }

    public static void registerSink(Sink sink) {
        impl.registerSink(sink);
    }

    public static Sink getSink() {
        return impl.getSink();
    }

    public static void startTimer(String tag) {
        impl.startTimer(tag);
    }

    public static void stopTimer(String tagName, Tag tag) {
        impl.stopTimer(tagName, tag);
    }

    public static void markInstant(String tag) {
        impl.markInstant(tag);
    }

    public static void recordEvent(String tag, Tag tag1) {
        impl.recordEvent(tag, tag1);
    }
}
