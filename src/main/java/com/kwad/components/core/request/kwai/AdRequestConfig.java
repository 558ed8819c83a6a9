package com.kwad.components.core.request.kwai;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.components.ad.debug.DebugConfig;
import com.kwad.components.core.request.AdResultCallback;
import com.kwad.components.core.response.model.AdResultData;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.List;

public final class AdRequestConfig {

	@NonNull
	public final AdScene scene;
	@Nullable
	public final List<String> extraKeys;
	public boolean realTime;
	/**
	 * 时机记录
	 */
	@Nullable
	public TimingInfo timing;
	@NonNull
	public final AdResultCallback callback;

	public boolean forceRefresh;

	public AdRequestConfig(Builder builder) {
		this.scene = builder.scene;
		this.callback = builder.callback;
		this.extraKeys = builder.extraKeys;
		this.realTime = builder.realTime;
		this.forceRefresh = builder.forceRefresh;
	}

	public final long getPosId() {
		final SceneImpl sceneImpl = scene.sceneImpl;
		return sceneImpl != null ? sceneImpl.getPosId() : -1L;
	}

	public final int getAdNum() {
		final SceneImpl sceneImpl = scene.sceneImpl;
		return sceneImpl != null ? sceneImpl.getAdNum() : 1;
	}

	public static void notifyError(@NonNull AdRequestConfig requestConfig, int errorCode, String errorMsg,
									boolean requestCache) {
		requestConfig.callback.onError(errorCode, errorMsg, requestCache);
	}

	public static void notifyResult(@NonNull AdRequestConfig requestConfig, AdResultData result, boolean requestCache) {
		if (result.isAdResultDataEmpty()) {
			requestConfig.callback.onError(NetworkError.RESULT_DATA_EMPTY.errorCode,
				NetworkError.RESULT_DATA_EMPTY.errorMsg, requestCache);
		} else {
			requestConfig.callback.onResult(result, requestCache);
		}
	}

	/**
	 * 广告请求参数builder
	 */
	public static final class Builder {

		public AdScene scene;
		public AdResultCallback callback;
		public List<String> extraKeys;
		public boolean realTime;

		public boolean forceRefresh;

		/**
		 * 设置回调
		 */
		public final Builder setCallback(@NonNull AdResultCallback callback) {
			this.callback = callback;
			return this;
		}

		/**
		 * 设置场景
		 */
		public final Builder setScene(AdScene scene) {
			this.scene = scene;
			return this;
		}

		/**
		 * 额外的键
		 */
		public final Builder setExtraKeys(@Nullable List<String> extraKeys) {
			this.extraKeys = extraKeys;
			return this;
		}

		public final Builder setRealTime(boolean value) {
			this.realTime = value;
			return this;
		}

		/**
		 * 构建
		 */
		public final AdRequestConfig build() {
			if (DebugConfig.enabled) {
				if (scene == null || callback == null) {
					throw new IllegalStateException(StringDecoder.decode(""));
				}
			}
			return new AdRequestConfig(this);
		}

		public final Builder setForceRefresh(boolean forceRefresh) {
			this.forceRefresh = forceRefresh;
			return this;
		}
	}

}
