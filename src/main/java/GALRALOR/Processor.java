package GALRALOR;

import java.util.ArrayList;

/**
 * One detected processor (SoC or x86 package). manufacturer is the logo index of the pages'
 * adapter; clocks are in kHz, GPU clocks in Hz; -1 marks a value that could not be read.
 */
public class Processor {
	public String name = "";
	public String modelName = "";
	public String partNumber = "";
	public String architecture = "";
	public String codeName = "";
	public int manufacturer = 0;
	public int process = 0;
	public int packageId = 0;

	public int coreCount = 0;
	public int[] coreFrequencies = new int[0];
	public int clusterCount = 0;
	public int clusterMode = 0;
	public Cluster mainCluster = null;
	public Cluster secondCluster = null;
	public Cluster thirdCluster = null;
	public Cluster[] clusters = new Cluster[3];
	public ArrayList<CacheInfo> caches = new ArrayList<CacheInfo>();

	public String glVendor = "";
	public String glRenderer = "";
	public int maxGpuClock = -1;
	public int gpuClock = -1;
	public int gpuLoad = -1;

	/**
	 * The cores of all clusters, so 4 + 4 gives 8.
	 */
	public int getCoreCount() {
		int count = 0;
		for (Cluster cluster : clusters) {
			if (cluster != null)
				count += cluster.coreCount;
		}
		return count;
	}
}
