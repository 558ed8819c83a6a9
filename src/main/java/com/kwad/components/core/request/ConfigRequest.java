package com.kwad.components.core.request;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.sdk.ServerUrls;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.utils.JsonHelper;
import com.kwad.sdk.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 配置拉取请求
 */
public final class ConfigRequest extends BaseRequest {

	public ConfigRequest() {
		final JSONArray scenesJsonArray = new JSONArray();
		JsonHelper.appendValue(scenesJsonArray, new JSONObject());
		putBody(StringDecoder.decode(""), scenesJsonArray);
		putBody(StringDecoder.decode(""), PreferenceUtils.getRequestTag());
	}

	@Override
	public final boolean isAddAppPackageNameParam() {
		return true;
	}

	@Override
	public final String getUrl() {
		return ServerUrls.getConfigUrl();
	}
}
