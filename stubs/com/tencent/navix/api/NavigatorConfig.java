// Stand-in for the Tencent navigation SDK (NavX, not served): init settings; the stand-in needs
// none of them, so none is kept.
package com.tencent.navix.api;

public final class NavigatorConfig {
    private NavigatorConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setUserAgreedPrivacy(boolean agreed) {
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            return this;
        }

        public Builder setDeveloperKey(String developerKey) {
            return this;
        }

        public NavigatorConfig build() {
            return new NavigatorConfig();
        }
    }
}
