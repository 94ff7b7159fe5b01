package GALRALOR;

import java.util.ArrayList;

/**
 * The logical CPUs of one x86 package, with the processor signature from CPUID leaf 1.
 */
public class X86Cluster extends Cluster {
	public int threadCount = 0;
	public ArrayList<LogicalCpu> logicalCpus = new ArrayList<LogicalCpu>();
	public int signature = 0;
	public int family = 0;
	public int model = 0;
	public int stepping = 0;

	/**
	 * Describes one cache of CPUID leaf 4. A cache shared by threadsPerCache threads exists
	 * threadCount / threadsPerCache times in the package, at least once. Returns null for a type
	 * that is not data, instruction or unified, or an empty size.
	 */
	public CacheInfo createCache(int type, int level, int threadsPerCache, int sizeKB) {
		if (type < 1 || type > 3 || sizeKB <= 0)
			return null;
		int count = Math.max(1, threadCount / Math.max(1, threadsPerCache));
		return new CacheInfo(type, level, count, sizeKB);
	}

	/**
	 * Family, model and stepping in hex, such as "6.4C.3".
	 */
	@Override
	public String getCpuidString() {
		if (signature == 0)
			return "";
		return String.format("%X.%X.%X", family, model, stepping);
	}
}
