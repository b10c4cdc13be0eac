/*
 * Groups three integer error codes: a network policy code, an online error code and an offline
 * error code. All three default to 0, and the class offers value equality and a readable string.
 */
package com.tencent.pangu.mapbase.common;

public class ErrorInfo {
    public int networkPolicyCode = 0;
    public int onlineErrorCode = 0;
    public int offlineErrorCode = 0;

    public ErrorInfo() {}

    /**
     * Arguments are taken in field order: policy code, then online code, then offline code.
     */
    public ErrorInfo(int netPolicyCode, int onlineCode, int offlineCode) {
        networkPolicyCode = netPolicyCode;
        onlineErrorCode = onlineCode;
        offlineErrorCode = offlineCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        ErrorInfo errorInfo = (ErrorInfo) o;

        if (this.networkPolicyCode != errorInfo.networkPolicyCode) { return false; }
        if (this.onlineErrorCode != errorInfo.onlineErrorCode) { return false; }
        return this.offlineErrorCode == errorInfo.offlineErrorCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{"
                + "networkPolicyCode=" + networkPolicyCode
                + ", onlineErrorCode=" + onlineErrorCode
                + ", offlineErrorCode=" + offlineErrorCode
                + '}';
    }

    @Override
    public int hashCode() {
        // Combines the three codes with multiplier 31. For example, codes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int hash = networkPolicyCode;
        hash = hash * 31 + onlineErrorCode;
        hash = hash * 31 + offlineErrorCode;
        return hash;
    }
}
