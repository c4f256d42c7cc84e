/*
 * Keeps the app's settings in one private SharedPreferences file named after the package, reached
 * through a single shared instance. init must run before any getter or setter, because every
 * accessor goes through pref and would throw a NullPointerException while it is null. The bound
 * device is saved as three string keys and is rebuilt only when its identifier and channel are
 * non-empty. The server address, port and TPDU values fall back to fixed defaults until they are
 * set.
 */
package com.landicorp.android.transapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

public final class AppPara {
	/**
	 * Created eagerly when the class loads, so every caller shares the same pref.
	 */
	private static AppPara instance = new AppPara();

	public static AppPara getInstance() {
		return instance;
	}

	private SharedPreferences pref;

	public void init(Context context) {
		pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void saveM35DeviceInfo(DeviceInfo device) {
		// If getDevChannel() returns null, name and identifier are already written when the
		// exception is caught, so a partial record remains; it still reads back as null because
		// channel was left unset.
		try {
			setStringValue("M35device.name", device.getName());
			setStringValue("M35device.identifier", device.getIdentifier());
			setStringValue("M35device.channel", device.getDevChannel().name());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeM35DeviceInfo() {
		removeStringValue("M35device.name");
		removeStringValue("M35device.identifier");
		removeStringValue("M35device.channel");
	}

	public DeviceInfo getM35DeviceInfo() {

		DeviceInfo devieInfo = null;
		String name = getStringValue("M35device.name");
		String identifier = getStringValue("M35device.identifier");
		String channel = getStringValue("M35device.channel");
		if (identifier != null && identifier.length() > 0 && channel != null && channel.length() > 0) {
			devieInfo = new DeviceInfo();
			devieInfo.setName(name);
			devieInfo.setIdentifier(identifier);

			// valueOf throws IllegalArgumentException if the stored text no longer matches the
			// name of an enum constant.
			devieInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.valueOf(channel));
		}
		return devieInfo;
	}

	// 6000 1700 00
	public String getMkeyTPDU() {
		return getStringValue("MkeyTPDU", "6000170000");
	}

	public void setMkeyTPDU(String MkeyTPDU) {
		setStringValue("MkeyTPDU", MkeyTPDU);
	}

	// 6000 3700 00
	public String getTPDU() {
		return getStringValue("TPDU", "6000370000");
	}

	public void setTPDU(String TPDU) {
		setStringValue("TPDU", TPDU);
	}

	 public String getHead1() {
	 return "DD3100311004";
	 }

	 public String getHead2() {
	 return "603100311004";
	 }

	public void setHead(String serviceip) {
		setStringValue("Head", serviceip);
	}
	
	
	 public String getServiceIp() {
	 return getStringValue("ServiceIp", "203.0.113.10");
	 }
	
	 public void setServiceIp(String ServiceIp) {
	 setStringValue("ServiceIp", ServiceIp);
	 }
	
	public String getServicePort() {
		return getStringValue("ServicePort", "7005");
	}

	public void setServicePort(String ServicePort) {
		setStringValue("ServicePort", ServicePort);
	}

	public void setBooleanValue(String key, boolean value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return pref.getBoolean(key, defValue);
	}

	public void setStringValue(String key, String value) {
		SharedPreferences.Editor editor = pref.edit();
		// A null value is stored as an empty string, so this method never clears a key.
		editor.putString(key, value == null ? "" : value.toString());
		editor.commit();
	}

	public String getStringValue(String key, String defValue) {
		return pref.getString(key, defValue);
	}

	public String getStringValue(String key) {
		return pref.getString(key, null);
	}

	/**
	 * Writes an empty string instead of deleting the key. getM35DeviceInfo treats an empty
	 * identifier or channel as no device, and getStringValue with a default then returns "" rather
	 * than that default.
	 */
	public void removeStringValue(String key) {
		setStringValue(key, "");

	}

}
