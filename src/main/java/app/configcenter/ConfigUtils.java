package app.configcenter;

/**
 * 工具
 */
public final class ConfigUtils {

    private ConfigUtils() {
        // no instance
    }
}
