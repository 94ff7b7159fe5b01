/*
 * Pairs an Android Sensor with an InfoItem; the constructor sets only the sensor and leaves info
 * null.
 */
package com.selvovo.cpu_z;

import android.hardware.Sensor;

/**
 * Class for storing sensors
 */
public class SensorEntry {
	
	public Sensor sensor;
	public InfoItem info;
	
	SensorEntry(Sensor sensor) {
		this.sensor = sensor;
	}

}
