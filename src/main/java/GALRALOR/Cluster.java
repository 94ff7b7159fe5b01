package GALRALOR;

/**
 * A group of identical cores. Clocks are in kHz, -1 when unknown.
 */
public class Cluster {
	public String name = "";
	public int coreCount = 0;
	public int minFrequency = -1;
	public int maxFrequency = -1;
	public String revisionName = "";

	/**
	 * "" when the cluster has no identification to show.
	 */
	public String getCpuidString() {
		return "";
	}
}
