/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk), which no registry serves: only the members
 * the app calls. It never reaches WeChat; a pay request always comes back unpaid (cancelled), a
 * share request is only kept (WXAPIFactory.getSentRequests()).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}
}
