package com.dallevel.config;

/**
 * Where the app's social server lives and which app id it knows this app by.
 */
public class ServerConfig {
	private final String appId;
	/**
	 * NetClient appends the action name straight after this, so the URL must keep its trailing
	 * "/".
	 */
	private final String url;

	public ServerConfig(String appId, String url) {
		this.appId = appId;
		this.url = url;
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Base URL of the target line, ending with "/".
	 */
	public String getUrl() {
		return url;
	}
}
