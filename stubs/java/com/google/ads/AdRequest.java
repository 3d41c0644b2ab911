// Stand-in for the ad service's com.google.ads.AdRequest, which no registry serves: a request that asks for nothing.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
