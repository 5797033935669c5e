// Stand-in for the WeChat SDK (not served by any registry). WeChat is not on this machine: the
// handle keeps each request it is given (lastRequest) and answers false to every sendReq, so that
// sign-in, share and pay go no further and a payment stays unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
	/** The last request any handle was given. */
	public static BaseReq lastRequest;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastRequest = req;
				return false;
			}
		};
	}
}
