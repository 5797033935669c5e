// Stand-in for the WeChat SDK (not served by any registry): the sign-in request. Sign-in is not rebuilt.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}
}
