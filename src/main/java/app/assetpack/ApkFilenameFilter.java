/*
 * Accepts file names that start with the prefix plus a hyphen and end in ".apk": "base-de.apk"
 * passes, "base.apk" fails.
 */
package app.assetpack;

import java.io.File;
import java.io.FilenameFilter;

public final class ApkFilenameFilter implements FilenameFilter {
    public final String prefix;

    public ApkFilenameFilter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        return name.startsWith(prefix + "-") && name.endsWith(".apk");
    }
}
