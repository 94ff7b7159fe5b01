/*
 * Holds the identification fields of ARM cores and turns them into a display name and a dotted hex
 * CPUID string. A reader sets the fields, which start at -1. resolveNames then picks a vendor
 * prefix by implementer and a core name by part. getCpuidString formats the same fields, so both
 * views stay consistent as long as they are set before either is called.
 */
package GALRALOR;

/**
 * ARM cores as /proc/cpuinfo describes them; every field is -1 until read.
 */
public class ArmCluster extends Cluster {
	public int implementer = -1;
	public int variant = -1;
	public int part = -1;
	public int revision = -1;
	public int architecture = -1;

	/**
	 * Names the cluster from implementer and part, such as "ARM Cortex-A53". An unknown pair
	 * leaves the name as it is.
	 */
	public void resolveNames() {
		String core = null;

		// The outer switch picks the vendor. An implementer not listed, including -1, leaves core
		// null, so the name is not touched.
		switch (implementer) {
		case 65: // ARM
			// Part numbers are written both in decimal and in hex, and both compare against the
			// same int: 3331 is 0xD03.
			switch (part) {
			case 3077: core = "Cortex-A5"; break;
			case 3079: core = "Cortex-A7"; break;
			case 3080: core = "Cortex-A8"; break;
			case 3081: core = "Cortex-A9"; break;
			case 3084: core = "Cortex-A12"; break;
			case 3085: core = "Cortex-A12"; break;
			case 3086: core = "Cortex-A17"; break;
			case 3087: core = "Cortex-A15"; break;
			case 3092: core = "Cortex-R4"; break;
			case 3093: core = "Cortex-R5"; break;
			case 3104: core = "Cortex-M0"; break;
			case 3105: core = "Cortex-M1"; break;
			case 3107: core = "Cortex-M3"; break;
			case 3108: core = "Cortex-M4"; break;
			case 3329: core = "Cortex-A32"; break;
			case 3331: core = "Cortex-A53"; break;
			case 3332: core = "Cortex-A35"; break;
			case 3333: core = "Cortex-A55"; break;
			case 3335: core = "Cortex-A57"; break;
			case 3336: core = "Cortex-A72"; break;
			case 3337: core = "Cortex-A73"; break;
			case 3338: core = "Cortex-A75"; break;
			case 3339: core = "Cortex-A76"; break;
			case 0xD0C: core = "Neoverse-N1"; break;
			case 0xD0D: core = "Cortex-A77"; break;
			case 0xD40: core = "Neoverse-V1"; break;
			case 0xD41: core = "Cortex-A78"; break;
			case 0xD44: core = "Cortex-X1"; break;
			case 0xD49: core = "Neoverse-N2"; break;
			case 0xD4F: core = "Neoverse-V2"; break;
			}
			// The prefix is added only when the part matched, so an unknown part under a known
			// implementer leaves name as it was.
			if (core != null)
				name = "ARM " + core;
			break;

		case 81: // Qualcomm
			switch (part) {
			case 15:
			case 45: core = "Scorpion"; break;
			case 77:
			case 111: core = "Krait"; break;
			case 513:
			case 517:
			case 529: core = "Kryo"; break;
			case 0x800: core = "Kryo 2xx Gold"; break;
			case 0x801: core = "Kryo 2xx Silver"; break;
			case 0x802: core = "Kryo 3xx Gold"; break;
			case 0x803: core = "Kryo 3xx Silver"; break;
			case 0x804: core = "Kryo 4xx Gold"; break;
			case 0x805: core = "Kryo 4xx Silver"; break;
			}
			if (core != null)
				name = "Qualcomm " + core;
			break;

		case 83: // Samsung
			switch (part) {
			case 1: core = "Exynos M1"; break;
			case 2: core = "Exynos M3"; break;
			case 3: core = "Exynos M4"; break;
			}
			if (core != null)
				name = "Samsung " + core;
			break;
		}
	}

	/**
	 * Implementer, variant, part and revision in hex, such as "41.0.D03.4"; "" while the
	 * implementer or part is unknown.
	 */
	@Override
	public String getCpuidString() {
		if (implementer == -1 || part == -1)
			return "";
		// Unknown variant and revision print as 0 rather than FFFFFFFF. Implementer 65, variant 0,
		// part 3331 and revision 4 give 41.0.D03.4.
		return String.format("%X.%X.%X.%X", implementer, Math.max(variant, 0), part, Math.max(revision, 0));
	}
}
