// Stand-in for the WeChat SDK (not served by any registry): the base of the requests the app builds.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;
}
