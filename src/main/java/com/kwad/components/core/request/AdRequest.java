package com.kwad.components.core.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.components.core.request.kwai.AdRequestConfig;
import com.kwad.components.core.request.kwai.AdScene;
import com.kwad.components.core.request.kwai.TimingInfo;
import com.kwad.sdk.ServerUrls;
import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.DevelopMangerComponents;
import com.kwad.sdk.core.network.BaseRequest;
import com.kwad.sdk.core.request.model.AppInfo;
import com.kwad.sdk.core.request.model.TaskInfo;
import com.kwad.sdk.internal.api.AdLabel;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonHelper;
import com.kwad.sdk.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求
 */
public class AdRequest extends BaseRequest {

	/**
	 * 广告请求场景
	 */
	public AdScene scene;

	public int adNum;

	public AdRequest(AdRequestConfig requestConfig) {
		this(requestConfig.scene, requestConfig.extraKeys, requestConfig.realTime, requestConfig.timing);
		adNum = requestConfig.forceRefresh ? 1 : 0;
		if (adNum > 0)
			putBody(StringDecoder.decode(""), adNum);
	}

	public AdRequest(AdScene scene) {
		this(scene, null);
	}

	public AdRequest(AdScene scene, TimingInfo timing) {
		this(scene, null, false, timing);
	}

	public AdRequest(AdScene scene, @Nullable List<String> extraList, boolean localCache, TimingInfo timing) {
		super(getPosId(scene), getScreenOrientation(scene), scene == null ? null : scene.sceneImpl);

		putBody(StringDecoder.decode(""), System.currentTimeMillis());
		this.scene = scene;
		AdLabel adLabel = scene.getLabel();
		if (adLabel != null && !adLabel.isAppFieldsEmpty()) {
			putAdLabel(AppInfo.create(), adLabel);
		}

		JSONArray scenesJsonArray = new JSONArray();
		JsonHelper.appendValue(scenesJsonArray, scene.toJson());
		putBody(StringDecoder.decode(""), scenesJsonArray);
		putBody(StringDecoder.decode(""), timing);
		if (adNum > 0)
			putBody(StringDecoder.decode(""), adNum);

		ComponentsManager.get(DevelopMangerComponents.class);
		if (!TextUtils.isEmpty("")) {
			putBody(StringDecoder.decode(""), "");
		}

		ComponentsManager.get(DevelopMangerComponents.class);
		if (extraList != null) {
			JSONArray extraArray = new JSONArray(extraList);
			putBody(StringDecoder.decode(""), extraArray);
			putBody(StringDecoder.decode(""), localCache);
		}

		putBody(StringDecoder.decode(""), PreferenceUtils.getRequestTag());

		ComponentsManager.get(DevelopMangerComponents.class);
		// 激励回调扩展参数
		String userId = scene.getRewardExtra(StringDecoder.decode(""));

		TaskInfo taskInfo = TaskInfo.create();
		if (userId != null)
			taskInfo.setUserId(userId);

		if (adLabel != null && !adLabel.isTaskFieldsEmpty()) {
			applyLabelInfo(taskInfo, adLabel);
		}
		putBody(StringDecoder.decode(""), taskInfo);
	}

	public static long getPosId(AdScene scene) {
		return scene.sceneImpl.getPosId();
	}
	public static int getScreenOrientation(AdScene scene) {
		int result = 0;
		try {
			result = scene.sceneImpl.getScreenOrientation();
		} catch (Throwable tr) {
			// ignore
		}
		return result;
	}

	public static void applyLabelInfo(TaskInfo taskInfo, AdLabel adLabel) {
		final int type = adLabel.type;
		if (type != 0) {
			taskInfo.type = type;
		}
		final int subType = adLabel.subType;
		if (subType != 0) {
			taskInfo.subType = subType;
		}
		if (!TextUtils.isEmpty(adLabel.magicTag)) {
			taskInfo.magicTag = adLabel.magicTag;
		}
	}

	private void putAdLabel(JSONObject jsonObject, AdLabel adLabel) {
		JSONObject labelInfo = new JSONObject();
		if (!TextUtils.isEmpty(adLabel.appPackageName)) {
			JsonHelper.putValue(labelInfo, StringDecoder.decode(""), adLabel.appPackageName);
		}
		if (!TextUtils.isEmpty(adLabel.appVersion)) {
			JsonHelper.putValue(labelInfo, StringDecoder.decode(""), adLabel.appVersion);
		}
		if (!TextUtils.isEmpty(adLabel.unionId)) {
			JsonHelper.putValue(labelInfo, StringDecoder.decode(""), adLabel.unionId);
		}
		if (!TextUtils.isEmpty(adLabel.logId)) {
			JsonHelper.putValue(labelInfo, StringDecoder.decode(""), adLabel.logId);
		}
		JsonHelper.putValue(jsonObject, StringDecoder.decode(""), labelInfo);
		putBody(StringDecoder.decode(""), jsonObject);
	}

	public final int getAdNum() {
		return scene.sceneImpl.getAdNum();
	}

	public final void setAdNum(int adNum) {
		this.adNum = adNum;
	}

	@Override
	public SceneImpl getScene() {
		return scene != null ? scene.sceneImpl : null;
	}

	@Override
	public String getUrl() {
		return ServerUrls.getAdRequestUrl();
	}
}
