// Stand-in for the support-chat SDK's host check (not in the tree).
package unnamed;

public class UrlValidator {
    /** A host name or address, with an optional port: "example.org", "10.0.0.2:8080". */
    public static boolean isValidHost(String host) {
        return host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*(:[0-9]{1,5})?");
    }
}
