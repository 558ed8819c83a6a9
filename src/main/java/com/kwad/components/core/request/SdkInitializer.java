package com.kwad.components.core.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fas.eeb.mm.StringDecoder;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.config.ConfigStore;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.RequestExecutor;
import com.kwad.sdk.core.network.RequestListener;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.httpdns.kwai.HttpDnsManager;
import com.kwad.sdk.utils.AsyncExecutor;
import com.kwad.sdk.utils.PreferenceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 初始化器
 */
public final class SdkInitializer {

	public static final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
	public static Context appContext;

	/**
	 * 配置就绪标志
	 */
	public static volatile boolean ready = false;

	/**
	 * 配置表是否加载完成
	 */
	public static volatile boolean configLoaded = false;

	/**
	 * 是否已经初始化过
	 */
	public static volatile boolean initialized = false;

	/**
	 * 请求配置表
	 */
	public static void requestConfig() {
		Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
		new RequestExecutor<ConfigRequest, SdkConfigData>() {

			@NonNull
			@Override
			public final ConfigRequest createRequest() {
				return buildRequest();
			}

			@NonNull
			@Override
			public final SdkConfigData parseData(String data) throws JSONException {
				return parseConfig(data);
			}
		}.request(new RequestListener<ConfigRequest, SdkConfigData>() {

			@Override
			public final void onStartRequest(@NonNull ConfigRequest request) {
				logStart(request);
			}

			@Override
			public final void onError(@NonNull ConfigRequest request, int errorCode, String errorMsg) {
				logError(request, errorCode, errorMsg);
			}

			@Override
			public final void onSuccess(@NonNull ConfigRequest request, @NonNull SdkConfigData response) {
				handleConfig(response);
			}

			private void logStart(@NonNull ConfigRequest request) {
				Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + request.getUrl());
				super.onStartRequest(request);
			}

			private void logError(@NonNull ConfigRequest request, int errorCode, String errorMsg) {
				super.onError(request, errorCode, errorMsg);
				Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMsg);
			}
		});
	}

	/**
	 * 初始化并添加监听器
	 *
	 * @param context  上下文对象
	 * @param listener 监听器
	 */
	public static synchronized void init(Context context, ConfigListener listener) {
		if (initialized) {
			Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
			return;
		}
		initialized = true;
		appContext = context;

		final int appStartCount = PreferenceUtils.getInitCount(context);
		PreferenceUtils.setInitCount(context, appStartCount + 1);

		listeners.add(listener);

		AsyncExecutor.execute(new InitTask());
	}

	public static void addListener(ConfigListener listener) {
		listeners.add(listener);

		if (ready) {
			listener.onReady();
		}
		if (configLoaded) {
			listener.onConfigLoaded(ConfigManager.getConfigData());
		}
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static List<ConfigListener> getListeners() {
		return listeners;
	}

	public static boolean setReady(boolean newValue) {
		return ready = true;
	}

	public static boolean setConfigLoaded(boolean newValue) {
		return configLoaded = true;
	}

	/**
	 * SDK 初始化监听器
	 */
	public interface ConfigListener {

		/**
		 * 第一阶段的初始化完成
		 */
		void onReady();

		/**
		 * 配置表加载完成
		 */
		void onConfigLoaded(@NonNull SdkConfigData sdkConfigData);
	}

	public static final class InitTask implements Runnable {
		@Override
		public final void run() {
			try {
				ConfigManager.init(getAppContext());

				setReady(true);

				List<ConfigListener> listenerList = getListeners();
				for (ConfigListener l : listenerList) {
					if (l != null) {
						l.onReady();
					}
				}
				requestConfig();// 请求SDK配置表
			} catch (Throwable tr) {
				Logger.printStackTrace(tr);
			}
		}
	}

	@NonNull
	private static ConfigRequest buildRequest() {
		return new ConfigRequest();
	}

	@NonNull
	private static SdkConfigData parseConfig(String responseData) throws JSONException {
		PreferenceUtils.saveConfigJson(getAppContext(), responseData);
		JSONObject itemJson = new JSONObject(responseData);
		SdkConfigData sdkConfigData = new SdkConfigData();
		sdkConfigData.parseJson(itemJson);
		try {
			ConfigManager.refreshLocalConfig();
			ConfigManager.refreshRuntimeConfig();
		} catch (Throwable e) {
			Logger.printStackTrace(e);
		}
		return sdkConfigData;
	}

	private static void handleConfig(@NonNull SdkConfigData sdkConfigData) {
		ConfigStore.init(getAppContext());
		ConfigManager.updateConfig(sdkConfigData);

		setConfigLoaded(true);

		List<ConfigListener> listenerList = getListeners();
		for (ConfigListener l : listenerList) {
			if (l != null) {
				l.onConfigLoaded(sdkConfigData);
			}
		}

		if (sdkConfigData != null) {
			HttpDnsManager.updateConfig(sdkConfigData.httpDnsInfo);
		}
		PreferenceUtils.setInitCount(getAppContext(), 0);
	}

}
