package GALRALOR;

/**
 * One logical x86 CPU and its place in the package/core/SMT hierarchy.
 */
public class LogicalCpu {
	public int apicId = -1;
	public int packageId = 0;
	public int coreId = 0;
	public int smtId = 0;
	public int logicalPerPackage = 1;
	public int coresPerPackage = 1;
}
