package app.util;

import app.config.AppBuildConfig;

/**
 * The build's settings that AppConfigurator.init reads: channel, campaign and debug flag from
 * AppBuildConfig; the domain of the app's own server (host[:port], no scheme) from the system
 * property "app.domain", by default this machine.
 */
public class ConfigSource {
    public static final String DOMAIN_PROPERTY = "app.domain";
    public static final String DEFAULT_DOMAIN = "localhost";

    public boolean isDebugMode() {
        return AppBuildConfig.DEBUG;
    }

    public String getDomain() {
        return System.getProperty(DOMAIN_PROPERTY, DEFAULT_DOMAIN);
    }

    public String getChannel() {
        return AppBuildConfig.CHANNEL;
    }

    public String getAppChannel() {
        return AppBuildConfig.FLAVOR_CAMPAIGN;
    }

    public String getAppName() {
        return AppBuildConfig.FLAVOR_PREFIX;
    }

    public boolean isOptOut() {
        return false;
    }

    public String getUtmSource() {
        return AppBuildConfig.CHANNEL;
    }

    public String getUtmMedium() {
        return AppBuildConfig.CAMPAIGN;
    }
}
