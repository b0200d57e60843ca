package unnamed;

/**
 * The setting that points every server address at another host, such as a stand-in server on this
 * machine: the system property "speedcam.server" (for example "https://127.0.0.1:8443"). When set,
 * an address keeps its path and query and takes that scheme, host and port; unset, addresses stay as
 * the code gives them.
 */
public final class HostSetting {
    public static final String PROPERTY = "speedcam.server";

    private HostSetting() {
    }

    public static String resolve(String url) {
        String base = System.getProperty(PROPERTY);
        int authority = url.indexOf("://");
        if (base == null || base.isEmpty() || authority < 0) {
            return url;
        }
        int end = authority + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return base + url.substring(end);
    }
}
