package com.kwad.components.core.request.kwai;

import androidx.annotation.Nullable;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.sdk.core.JsonSerializable;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

public final class TimingInfo implements JsonSerializable {

	public long startTime;

	public long endTime;

	@Override
	public final void parseJson(@Nullable JSONObject jsonObject) {

	}

	@Override
	public final JSONObject toJson() {
		JSONObject result = new JSONObject();
		JsonHelper.putValue(result, StringDecoder.decode(""), this.startTime);
		JsonHelper.putValue(result, StringDecoder.decode(""), this.endTime);
		return result;
	}
}
