/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): its settings, read from
 * stubs/standin.properties. The app's native stand-in reads the same file for the base URL and the header.
 */
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class StandInSettings {

    private final File file;
    private final Properties props = new Properties();

    private StandInSettings(File file) throws IOException {
        this.file = file;
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        }
    }

    /** Reads the file named by the system property standin.settings, else stubs/standin.properties under the working directory. */
    public static StandInSettings load() {
        File f = new File(System.getProperty("standin.settings", "stubs/standin.properties"));
        try {
            return new StandInSettings(f.getAbsoluteFile());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in settings not readable: " + f.getAbsolutePath(), e);
        }
    }

    private String get(String key) {
        String v = props.getProperty(key);
        if (v == null) throw new IllegalStateException("missing key " + key + " in " + file);
        return v.trim();
    }

    public String host() { return get("host"); }

    /** The port: the system property standin.port when set, else the file's. */
    public int port() { return Integer.parseInt(System.getProperty("standin.port", get("port")).trim()); }

    public String headerName() { return get("header.name"); }

    public String headerValue() { return get("header.value"); }

    /** http://host:port/ with {@link #port()}: the base of the REST calls and of the socket. */
    public String baseUrl() { return baseUrl(port()); }

    public String baseUrl(int port) { return "http://" + host() + ":" + port + "/"; }

    public File seedFile() { return new File(file.getParentFile(), get("seed")); }
}
