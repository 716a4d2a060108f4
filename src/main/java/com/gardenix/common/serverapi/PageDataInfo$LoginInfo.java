package com.gardenix.common.serverapi;

/**
 * Login result; token expiry is kept as a string and is not parsed here.
 */
public class PageDataInfo$LoginInfo extends PageDataInfo$ResultMessage {
	public String icon;
	public String nickname;
	public String token;
	public String tokenExp;
	public String userId;
	/**
	 * Stored next to token so the session can be renewed later.
	 */
	public String refreshToken;
	public String role;
	public String locationId;
}
