// Stand-in for the Tencent navigation SDK (NavX, not served): init settings, kept as given.
package com.tencent.navix.api;

public final class NavigatorConfig {
    private final boolean userAgreedPrivacy;
    private final String deviceId;
    private final String deviceModel;
    private final String developerKey;

    private NavigatorConfig(Builder b) {
        this.userAgreedPrivacy = b.userAgreedPrivacy;
        this.deviceId = b.deviceId;
        this.deviceModel = b.deviceModel;
        this.developerKey = b.developerKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean userAgreedPrivacy;
        private String deviceId;
        private String deviceModel;
        private String developerKey;

        public Builder setUserAgreedPrivacy(boolean agreed) {
            this.userAgreedPrivacy = agreed;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setDeveloperKey(String developerKey) {
            this.developerKey = developerKey;
            return this;
        }

        public NavigatorConfig build() {
            return new NavigatorConfig(this);
        }
    }
}
