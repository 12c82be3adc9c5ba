package com.garrotor.advert.adattribution;

import android.os.Binder;

/**
 * Binder exposing the app state methods of VerveSupportService.
 */
public class AppStateBinder extends Binder {
	
	/**
	 * Binder for in-process clients; calls run directly on the service object.
	 */
	protected final VerveSupportService service;
	
	/**
	 * @param service
	 */
	public AppStateBinder(final VerveSupportService service) {
		
		this.service = service;
	}
	
	/**
	 * Informs service whether application is running in the background.
	 * @param inBackground
	 */
	public void setAppInBackground(boolean inBackground) {
		
		service.setAppInBackground(inBackground);
	}
	
	/**
	 * Returns current session ID
	 * @return String
	 */
	public String getSessionId () {
		
		return service.getSessionId();
	}

	/**
	 * Not called anywhere in this class.
	 */
	private void setPartnerKeywordInternal(String partnerKeyword, String keywordValue, boolean devInvocation) {

		service.overridePartnerKeyword(partnerKeyword, keywordValue, devInvocation);
	}
}
