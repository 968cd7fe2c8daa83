/*
 * Checks that a TLS peer's host name matches the subject alternative names of the first
 * certificate of the session. IP literals are compared case-insensitively against iPAddress
 * entries. Any other name is lowercased and matched against dNSName entries, where a single
 * leading wildcard may cover exactly one label. The subject common name is never consulted. One
 * shared INSTANCE is used because the class holds no state.
 */
package tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import util.IpAddressChecker;

public final class CertHostnameVerifier
        implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    private CertHostnameVerifier() {}

    // 7 = iPAddress entries, 2 = dNSName entries
    public static List getSubjectAltNames(X509Certificate x509certificate) {
        List list = getSubjectAltNamesOfType(x509certificate, 7);
        List list1 = getSubjectAltNamesOfType(x509certificate, 2);
        ArrayList<String> arraylist = new ArrayList<>(list.size() + list1.size());
        arraylist.addAll(list);
        arraylist.addAll(list1);
        return arraylist;
    }

    /**
     * Collects the string values of all entries whose type tag equals i. A null collection or a
     * parse failure yields an empty list, and entries that are shorter than two items or have a
     * null tag or value are skipped.
     */
    private static List getSubjectAltNamesOfType(X509Certificate x509certificate, int i) {
        ArrayList<String> arraylist;
        arraylist = new ArrayList<>();
        try {
            Collection collection = x509certificate.getSubjectAlternativeNames();
            if (collection == null)
                return Collections.emptyList();
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                List list = (List) iterator.next();
                if (list != null && list.size() >= 2) {
                    Integer integer = (Integer) list.get(0);
                    if (integer != null && integer.intValue() == i) {
                        String s = (String) list.get(1);
                        if (s != null)
                            arraylist.add(s);
                    }
                }
            }
        } catch (CertificateParsingException _ex) {
            return Collections.emptyList();
        }
        return arraylist;
    }

    private boolean matchDnsNames(String hostname, X509Certificate cert) {
        // Locale.US keeps the lowercasing independent of the device locale. matchHostPattern
        // lowercases only the pattern, so callers must pass an already lowercased hostname.
        hostname = hostname.toLowerCase(Locale.US);
        for (String s1 : (List<String>) getSubjectAltNamesOfType(cert, 2))
            if (matchHostPattern(hostname, s1))
                return true;

        return false;
    }

    private boolean matchIpAddresses(String hostname, X509Certificate cert) {
        List<String> list = getSubjectAltNamesOfType(cert, 7);
        int j = list.size();
        for (int i = 0; i < j; i++)
            if (hostname.equalsIgnoreCase(list.get(i)))
                return true;

        return false;
    }

    public boolean verifyHost(String hostname, X509Certificate cert) {
        return IpAddressChecker.isIpAddress(hostname) ? matchIpAddresses(hostname, cert) : matchDnsNames(hostname, cert);
    }

    public boolean matchHostPattern(String hostname, String pattern) {
        String sp;
        // Empty names, a leading dot or a trailing double dot are rejected before any matching is
        // done.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))
            return false;
        // Appending a trailing dot makes "example.com" and "example.com." compare as equal.
        if (!hostname.endsWith("."))
            hostname += ".";
        if (!pattern.endsWith("."))
            pattern += ".";
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*"))
            return hostname.equals(pattern);
        // Only one wildcard is accepted, and it must be the whole leftmost label. Patterns such as
        // "a*.com" or "*.*.com" are rejected.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1)
            return false;
        if (hostname.length() < pattern.length())
            return false;
        if ("*.".equals(pattern))
            return false;
        sp = pattern.substring(1);
        if (!hostname.endsWith(sp))
            return false;
        // i is the length of the part the wildcard covers. For "api.example.com." against
        // "*.example.com.", i = 16 - 13 = 3, "api" has no dot, and the name matches. For
        // "a.b.example.com.", the part "a.b" contains a dot, so the name is rejected.
        int i = hostname.length() - sp.length();
        if (i > 0 && hostname.lastIndexOf('.', i - 1) != -1)
            return false;
        return true;
    }

    @Override
    public boolean verify(String hostname, SSLSession sslsession) {
        try {
            // Only the leaf certificate is checked. An unverified peer raises an SSLException,
            // which is treated as a failed match.
            return verifyHost(hostname, (X509Certificate) sslsession.getPeerCertificates()[0]);
        } catch (SSLException _ex) {
            return false;
        }
    }

}
