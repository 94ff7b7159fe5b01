package GALRALOR;

/**
 * What a device database knows of the device; source 100 marks a matched record. Sizes are in
 * inches and mm, the weight in g.
 */
public class DeviceInfo {
	public int source = 0;
	public String brand = "";
	public String model = "";
	public String distributor = "";
	public float screenSize = 0;
	public String dimensions = "";
	public float width = 0;
	public float height = 0;
	public float depth = 0;
	public int weight = 0;
	public String releaseDate = "";
}
