package com.kwad.components.core.request.kwai;

import androidx.annotation.Nullable;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.JsonSerializable;
import com.kwad.sdk.internal.api.AdLabel;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.DebugSettings;
import com.kwad.sdk.utils.JsonHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * 广告请求场景，包含一个 SDK 内部场景模型。
 */
public final class AdScene implements JsonSerializable {

	public long startTime;

	public long endTime;

	public String sceneName;

	public SceneImpl sceneImpl;

	public AdScene(KsScene scene) {
		sceneImpl = (SceneImpl) scene;
		startTime = 0;
		endTime = 0;
		if (DebugSettings.getForcedPosId() != 0) {
			sceneImpl.setPosId(DebugSettings.getForcedPosId());
		}
	}

	@Override
	public final void parseJson(@Nullable JSONObject jsonObject) {

	}

	@Override
	public final JSONObject toJson() {
		JSONObject result = sceneImpl.toJson();
		JsonHelper.putValue(result, StringDecoder.decode(""), startTime);
		JsonHelper.putValue(result, StringDecoder.decode(""), endTime);
		JsonHelper.putValue(result, StringDecoder.decode(""), sceneName);
		final String value = getRewardExtra(StringDecoder.decode(""));
		if (value != null) {
			JsonHelper.putValue(result, StringDecoder.decode(""), value);
		}
		return result;
	}

	@Nullable
	public final String getRewardExtra(String key) {
		if (sceneImpl == null) {
			return null;
		}
		Map<String, String> rewardMap = sceneImpl.getRewardCallbackExtraData();
		if (rewardMap != null && rewardMap.containsKey(key)) {
			return rewardMap.get(key);
		}
		return null;
	}

	@Nullable
	public final AdLabel getLabel() {
		if (sceneImpl == null) {
			return null;
		}
		return sceneImpl.mKsAdLabel;
	}
}
