/*
 * Holds the paths, identifiers and handle given to the engine at initialisation: offline, online
 * and nerd data paths, model and config paths, client version, device identifiers, a channel, a
 * server URL and a numeric npdHandler. It is filled by one of two constructors or by setters and
 * read through getters. Every String field starts as "" except npdServerUrl, which starts as null,
 * so code reading that field must allow for null.
 */
package com.tencent.map.geolocation.routematch.bean.init;

public class ResourceConfig {
    private String offlineDataPath = "";
    private String onlineDataPath = "";
    private String nerdDataPath = "";
    /**
     * A long field filled from an int constructor argument. The value widens to long unchanged,
     * and a negative int stays negative.
     */
    private long npdHandler;
    private String hmmModelPath = "";
    private String locConfigPath = "";

    private String clientVersion = "";
    private String imei = "";
    /**
     * The only String field that defaults to null. getNpdServerUrl returns null until
     * setNpdServerUrl is called, because no constructor assigns it.
     */
    private String npdServerUrl = null;
    private String vpsConfigPath = "";

    private String qimei = "";
    private String yunxiDbPath = "";

    private String deviceModels = "";

    private String channel = "";


    /**
     * Leaves every field at its declared default: "" strings, a null npdServerUrl and an
     * npdHandler of 0.
     */
    public ResourceConfig() {
    }

    /**
     * Assigns nine fields. qimei, yunxiDbPath, deviceModels, channel and npdServerUrl keep their
     * defaults and can be set afterwards with their setters.
     */
    public ResourceConfig(String offlineDataPath, String onlineDataPath, String nerdDataPath, int npdServerPort, int npdHandler, String hmmModelPath, String npdServerHost, String locConfigPath, String clientVersion, String imei, String vpsConfigPath) {
        this.offlineDataPath = offlineDataPath;
        this.onlineDataPath = onlineDataPath;
        this.nerdDataPath = nerdDataPath;
        this.npdHandler = npdHandler;
        this.hmmModelPath = hmmModelPath;
        this.locConfigPath = locConfigPath;
        this.clientVersion = clientVersion;
        this.imei = imei;
        this.vpsConfigPath = vpsConfigPath;
    }

    /**
     * Makes the same assignments as the eleven-argument constructor plus channel. Passing null for
     * any String argument stores null in place of the "" default.
     */
    public ResourceConfig(String offlineDataPath, String onlineDataPath, String nerdDataPath, int npdServerPort, int npdHandler, String hmmModelPath, String npdServerHost, String locConfigPath, String clientVersion, String imei, String vpsConfigPath, String channel) {
        this.offlineDataPath = offlineDataPath;
        this.onlineDataPath = onlineDataPath;
        this.nerdDataPath = nerdDataPath;
        this.npdHandler = npdHandler;
        this.hmmModelPath = hmmModelPath;
        this.locConfigPath = locConfigPath;
        this.clientVersion = clientVersion;
        this.imei = imei;
        this.vpsConfigPath = vpsConfigPath;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getDeviceModels() {
        return deviceModels;
    }

    public String getHmmModelPath() {
        return hmmModelPath;
    }

    public String getImei() {
        return imei;
    }

    public String getLocConfigPath() {
        return locConfigPath;
    }

    public String getNerdDataPath() {
        return nerdDataPath;
    }

    public String getNpdServerUrl() {
        return npdServerUrl;
    }

    public String getOfflineDataPath() {
        return offlineDataPath;
    }

    public String getOnlineDataPath() {
        return onlineDataPath;
    }

    public String getQimei() {
        return qimei;
    }

    public String getYunxiDbPath() {
        return yunxiDbPath;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceModels(String deviceModels) {
        this.deviceModels = deviceModels;
    }

    public void setHmmModelPath(String hmmModelPath) {
        this.hmmModelPath = hmmModelPath;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLocConfigPath(String locConfigPath) {
        this.locConfigPath = locConfigPath;
    }

    public void setNerdDataPath(String nerdDataPath) {
        this.nerdDataPath = nerdDataPath;
    }

    public void setNpdServerUrl(String npdServerUrl) {
        this.npdServerUrl = npdServerUrl;
    }

    public void setOfflineDataPath(String offlineDataPath) {
        this.offlineDataPath = offlineDataPath;
    }

    public void setOnlineDataPath(String onlineDataPath) {
        this.onlineDataPath = onlineDataPath;
    }

    public void setQimei(String qimei) {
        this.qimei = qimei;
    }

    public void setVpsConfigPath(String vpsConfigPath) {
        this.vpsConfigPath = vpsConfigPath;
    }

    public void setYunxiDbPath(String yunxiDbPath) {
        this.yunxiDbPath = yunxiDbPath;
    }
}
