package GALRALOR;

import android.os.BatteryManager;

/**
 * The battery as the platform's ACTION_BATTERY_CHANGED broadcast last described it. The
 * temperature is in tenths of a degree Celsius, the voltage in mV.
 */
public class BatteryInfo {
	public int m_iHealth = BatteryManager.BATTERY_HEALTH_UNKNOWN;
	public int m_iLevel = 0;
	public int m_iScale = 100;
	public int m_iPlugged = 0;
	public int m_iStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
	public String m_szTechnology = "";
	public int m_iTemperature = 0;
	public int m_iVoltage = 0;

	/**
	 * The level as a percentage of the scale, so level 45 of scale 50 gives 90.
	 */
	public int iGetLevel() {
		return (m_iScale > 0) ? m_iLevel * 100 / m_iScale : 0;
	}

	public String szGetHealthStatus() {
		switch (m_iHealth) {
		case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
		case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Overheat";
		case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over Voltage";
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
		case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
		default: return "Unknown";
		}
	}

	/**
	 * "Battery" when nothing is plugged in.
	 */
	public String szGetPowerSource() {
		switch (m_iPlugged) {
		case BatteryManager.BATTERY_PLUGGED_AC: return "AC";
		case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
		case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Wireless";
		case BatteryManager.BATTERY_PLUGGED_DOCK: return "Dock";
		default: return "Battery";
		}
	}

	public String szGetChargeStatus() {
		switch (m_iStatus) {
		case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
		case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not charging";
		case BatteryManager.BATTERY_STATUS_FULL: return "Full";
		default: return "Unknown";
		}
	}
}
