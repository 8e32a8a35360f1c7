package app.scroll;

import android.content.res.AssetManager;

/**
 * Plain holder with no validation. Unset fields stay null, or 0 for the timeout.
 */
public class AssetConfig {
	private String title;
	private AssetManager assets;
	private int timeout;
	
	public String getTitle() {
		return title;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	public void setAssets(AssetManager assets) {
		this.assets = assets;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public AssetManager getAssets() {
		return assets;
	}
	public int getTimeout() {
		return timeout;
	}
}
