// Stand-in for the Qiniu upload SDK (cloud storage that cannot be reached from here): upload settings.
package com.qiniu.android.storage;

import com.qiniu.android.common.Zone;

public final class Configuration {
    public final boolean useHttps;
    public final Zone zone;

    private Configuration(Builder builder) {
        useHttps = builder.useHttps;
        zone = builder.zone;
    }

    public static final class Builder {
        private boolean useHttps = true;
        private Zone zone;

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
