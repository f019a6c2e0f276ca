package com.seldetra.qezyplay.mahabodi;

import android.app.Application;

/**
 * Application-wide holder, so the full-screen flag outlives a recreated activity but not the
 * process.
 */
public class DataCenter extends Application{
	
/**
 * Starts false: a fresh process begins in the non-full-screen layout until something sets it.
 */
private boolean isFullScreen=false;
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
	}
	
	/**
	 * Sets whether full screen is enabled
	 * @param isFullScreen
	 */
	public void setFullScreen(boolean isFullScreen) {

		this.isFullScreen = isFullScreen;
	}
	
	/**
	 * checks whether full screen stream is enabled
	 * @return isFullScreen
	 */
	public boolean isFullScreen() {

		return isFullScreen;
	}

}
