package com.kwad.components.core.request.kwai;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fas.eeb.mm.StringDecoder;
import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.collector.kwai.CellInfo;
import com.kwad.sdk.collector.kwai.CpuInfo;
import com.kwad.sdk.collector.kwai.NetworkInfo;
import com.kwad.sdk.collector.kwai.StorageInfo;
import com.kwad.sdk.core.JsonSerializable;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.response.kwai.BaseJsonModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.kwai.ContextService;
import com.kwad.sdk.utils.AbiUtil;
import com.kwad.sdk.utils.AppListUtils;
import com.kwad.sdk.utils.DeviceUtils;
import com.kwad.sdk.utils.JsonHelper;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.SystemInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfo implements JsonSerializable {

	public int screenWidth;

	public List<AppListUtils.AppEntry> appList = new ArrayList<>();

	public String abi;

	public int ramSize;

	/**
	 * 启动时间
	 */
	public long bootTime;

	/**
	 * 磁盘大小
	 */
	public long diskSize;

	/**
	 * 机型
	 */
	public String model;

	/**
	 * 品牌
	 */
	public String brand;

	public Long totalStorage;

	public Long freeStorage;

	public Long totalMemory;

	public Long freeMemory;

	public String wifiSsid;

	public String macAddress;

	public String osVersion;

	public String romVersion;

	public int batteryLevel = -1;

	public float brightness = -1;

	/**
	 * 1 USB充电，2 交流电充电，3 无线充电，0 未充电
	 */
	public int chargeType = -1;

	public boolean charging;

	public List<AudioVolumeInfo> volumeList;

	public CpuInfo cpuInfo;

	public StorageInfo storageInfo;

	public NetworkInfo networkInfo;

	public List<CellInfo> cellInfoList;

	@Override
	public final void parseJson(@Nullable JSONObject jsonObject) {

	}

	@WorkerThread
	public static DeviceInfo create() {
		DeviceInfo deviceInfo = new DeviceInfo();

		deviceInfo.screenWidth = DeviceUtils.getScreenWidth();

		deviceInfo.abi = AbiUtil.getAbi(getContext());
		deviceInfo.ramSize = DeviceUtils.getRamSize(getContext());
		deviceInfo.totalStorage = DeviceUtils.getTotalStorage(getContext());
		deviceInfo.freeStorage = DeviceUtils.getFreeStorage(getContext());
		deviceInfo.totalMemory = DeviceUtils.getTotalMemory();
		deviceInfo.freeMemory = DeviceUtils.getFreeMemory();
		deviceInfo.wifiSsid = SystemInfoUtils.getWifiSsid(getContext());
		deviceInfo.macAddress = SystemInfoUtils.getMacAddress(getContext());

		deviceInfo.appList = SystemInfoUtils.getInstalledApps(getContext(), 15);

		deviceInfo.bootTime = DeviceUtils.getBootTime();

		deviceInfo.diskSize = DeviceUtils.getDiskSize();
		deviceInfo.model = DeviceUtils.getModel();
		deviceInfo.brand = DeviceUtils.getBrand();
		deviceInfo.osVersion = DeviceUtils.getOsVersion();
		deviceInfo.romVersion = DeviceUtils.getRomVersion();
		Context context = getContext();
		if (context != null) {
			deviceInfo.batteryLevel = DeviceUtils.getBatteryLevel(context);
			deviceInfo.volumeList = AudioVolumeInfo.getVolumeInfos(context);
			deviceInfo.fillBatteryInfo(context);
		}

		deviceInfo.storageInfo = StorageUtils.getStorageInfo();

		deviceInfo.networkInfo = SystemInfoUtils.getNetworkInfo();
		deviceInfo.cellInfoList = SystemInfoUtils.getCellInfoList();
		deviceInfo.cpuInfo = SystemInfoUtils.getCpuInfo();
		return deviceInfo;
	}

	private void fillBatteryInfo(@NonNull Context context) {
		if (ConfigManager.isCollectDisabled(512L)) {
			return;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(StringDecoder.decode(""));
		intentFilter.addAction(StringDecoder.decode(""));
		intentFilter.addAction(StringDecoder.decode(""));
		Intent batteryIntent = context.registerReceiver(null, intentFilter);
		if (batteryIntent != null) {
			int status = batteryIntent.getIntExtra(StringDecoder.decode(""), -1);
			charging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| (status == BatteryManager.BATTERY_STATUS_FULL);

			// 充电方式映射：USB 为 1，交流电为 2，无线为 3，未充电为 0
			final int plugType = batteryIntent.getIntExtra(StringDecoder.decode(""), -1);
			if (plugType == BatteryManager.BATTERY_PLUGGED_USB) {
				chargeType = 1;
			} else if (plugType == BatteryManager.BATTERY_PLUGGED_AC) {
				chargeType = 2;
			} else if (plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
				chargeType = 3;
			} else if (plugType == 0) {
				chargeType = 0;
			}
		}
	}

	public static Context getContext() {
		return ServiceProvider.get(ContextService.class).getContext();
	}

	@Override
	public final JSONObject toJson() {
		JSONObject deviceInfoJson = new JSONObject();
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.screenWidth);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.abi);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.ramSize);

		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.totalStorage.longValue());
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.freeStorage.longValue());

		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.totalMemory.longValue());
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.freeMemory.longValue());
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.wifiSsid);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.macAddress);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.appList);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.bootTime);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.osVersion);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.romVersion);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.diskSize);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.batteryLevel);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.volumeList);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.brand);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.model);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.brightness);

		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.charging);
		JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), this.chargeType);
		if (cpuInfo != null) {
			JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), cpuInfo);
		}
		if (storageInfo != null) {
			JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), storageInfo);
		}
		if (networkInfo != null) {
			JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), networkInfo);
		}
		if (cellInfoList != null) {
			JsonHelper.putValue(deviceInfoJson, StringDecoder.decode(""), cellInfoList);
		}
		return deviceInfoJson;
	}

	/**
	 * 音量信息
	 */
	@KsJson
	public static class AudioVolumeInfo extends BaseJsonModel implements JsonSerializable {
		/**
		 * 流类型序号，取值 0-5
		 */
		public int streamType;

		public int maxVolume = -1;

		public int minVolume = -1;

		public int currentVolume = -1;

		public AudioVolumeInfo(int streamType) {
			this.streamType = streamType;
		}

		public static int mapStreamType(int streamType) {
			int audioStreamType = AudioManager.STREAM_VOICE_CALL;
			switch (streamType) {
				case 1:
					audioStreamType = AudioManager.STREAM_SYSTEM;
					break;
				case 2:
					audioStreamType = AudioManager.STREAM_RING;
					break;
				case 3:
					audioStreamType = AudioManager.STREAM_MUSIC;
					break;
				case 4:
					audioStreamType = AudioManager.STREAM_ALARM;
					break;
				case 5:
					audioStreamType = AudioManager.STREAM_NOTIFICATION;
					break;
				default:
					break;
			}
			return audioStreamType;
		}

		public static List<AudioVolumeInfo> getVolumeInfos(Context context) {
			List<AudioVolumeInfo> volumeInfos = new ArrayList<>();
			if (context == null) {
				return volumeInfos;
			}
			if (ConfigManager.isCollectDisabled(256L)) {
				return volumeInfos;
			}
			try {
				AudioManager audioManager = (AudioManager) context.
					getSystemService(StringDecoder.decode(""));
				if (audioManager == null) {
					return volumeInfos;
				}
				for (int streamType = 0; streamType <= 5; streamType++) {
					AudioVolumeInfo audioVolumeInfo = new AudioVolumeInfo(streamType);
					int infoStreamType = AudioVolumeInfo.mapStreamType(streamType);
					audioVolumeInfo.currentVolume = audioManager.getStreamVolume(infoStreamType);
					audioVolumeInfo.maxVolume = audioManager.getStreamMaxVolume(infoStreamType);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						audioVolumeInfo.minVolume = audioManager.getStreamMinVolume(infoStreamType);
					}
					volumeInfos.add(audioVolumeInfo);
				}
			} catch (Exception e) {
				// ignore
			}
			return volumeInfos;
		}
	}

}
