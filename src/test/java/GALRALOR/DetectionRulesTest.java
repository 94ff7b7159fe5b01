/*
 * Tests the rules under the detection classes: ARM naming and CPUID strings, x86 cache counts,
 * core totals, battery strings, the SystemHelper readers and the CPU directory filter. Each test
 * builds plain objects directly. Only the file test touches the host file system, through a temp
 * file.
 */
package GALRALOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.BatteryManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The rules under the pages that a page's own test can't reach on this host.
 */
public class DetectionRulesTest {

	/**
	 * Runs resolveNames after setting the four fields, so the tests see the name exactly as a
	 * reader would leave it.
	 */
	static ArmCluster arm(int implementer, int variant, int part, int revision) {
		ArmCluster cluster = new ArmCluster();
		cluster.implementer = implementer;
		cluster.variant = variant;
		cluster.part = part;
		cluster.revision = revision;
		cluster.resolveNames();
		return cluster;
	}

	@Test
	public void armClustersAreNamedFromImplementerAndPart() {
		assertEquals("ARM Cortex-A53", arm(65, 0, 3331, 4).name);
		assertEquals("ARM Cortex-A15", arm(65, 3, 3087, 3).name);
		assertEquals("Qualcomm Krait", arm(81, 2, 111, 1).name);
		assertEquals("Qualcomm Kryo 2xx Silver", arm(81, 10, 0x801, 4).name);
		assertEquals("Samsung Exynos M1", arm(83, 1, 1, 1).name);
		// An unknown part keeps the default empty name, and so does a cluster whose fields are all
		// unknown.
		assertEquals("", arm(65, 0, 0x123, 0).name);
		assertEquals("", arm(-1, -1, -1, -1).name);
	}

	@Test
	public void cpuidStringsShowOnlyKnownIdentifications() {
		// 65 is 0x41 and 3331 is 0xD03, so the fields print as 41.0.D03.4. A missing implementer
		// gives "" even with a known part.
		assertEquals("41.0.D03.4", arm(65, 0, 3331, 4).getCpuidString());
		assertEquals("", arm(-1, 0, 3331, 4).getCpuidString());
		assertEquals("", new MipsCluster().getCpuidString());

		X86Cluster x86 = new X86Cluster();
		// A zero signature means nothing was read, so the string stays empty until the signature
		// is set.
		assertEquals("", x86.getCpuidString());
		x86.signature = 0x000406C3;
		x86.family = 6;
		x86.model = 0x4C;
		x86.stepping = 3;
		assertEquals("6.4C.3", x86.getCpuidString());
	}

	@Test
	public void x86CachesAreCountedPerSharingThreads() {
		X86Cluster x86 = new X86Cluster();
		x86.threadCount = 8;
		CacheInfo l1 = x86.createCache(1, 1, 2, 32);
		assertEquals(1, l1.type);
		assertEquals(1, l1.level);
		// Eight threads with two per cache give four caches. A cache shared by sixteen threads
		// still counts once, because the count is clamped to at least 1.
		assertEquals(4, l1.count);
		assertEquals(32, l1.size);
		assertEquals(1, x86.createCache(3, 3, 16, 8192).count);
		assertNull(x86.createCache(0, 1, 1, 32));
	}

	@Test
	public void coreCountAddsTheClusters() {
		Processor soc = new Processor();
		soc.clusters[0] = arm(65, 0, 3335, 1);
		soc.clusters[0].coreCount = 4;
		// Slot 1 stays null to show that getCoreCount skips gaps, so 4 + 2 gives 6.
		soc.clusters[2] = arm(65, 0, 3331, 4);
		soc.clusters[2].coreCount = 2;
		assertEquals(6, soc.getCoreCount());
	}

	@Test
	public void batteryStringsFollowTheBroadcastCodes() {
		BatteryInfo battery = new BatteryInfo();
		// Before any broadcast, the defaults map to the unknown strings and to battery power.
		assertEquals("Unknown", battery.szGetHealthStatus());
		assertEquals("Battery", battery.szGetPowerSource());
		assertEquals("Unknown", battery.szGetChargeStatus());
		battery.m_iLevel = 45;
		battery.m_iScale = 50;
		battery.m_iHealth = BatteryManager.BATTERY_HEALTH_OVERHEAT;
		battery.m_iPlugged = BatteryManager.BATTERY_PLUGGED_AC;
		battery.m_iStatus = BatteryManager.BATTERY_STATUS_FULL;
		assertEquals(90, battery.iGetLevel());
		assertEquals("Overheat", battery.szGetHealthStatus());
		assertEquals("AC", battery.szGetPowerSource());
		assertEquals("Full", battery.szGetChargeStatus());
		// A zero scale is guarded and gives 0 rather than a division error.
		battery.m_iScale = 0;
		assertEquals(0, battery.iGetLevel());
	}

	@Test
	public void systemFilesAreReadByTheirFirstLineAndAMissingOneThrows() throws Exception {
		File file = File.createTempFile("node", null);
		file.deleteOnExit();
		// The leading space checks that readInt and readFloat trim while readString does not. The
		// second line checks that only the first one is read.
		Files.write(file.toPath(), " 45000\nsecond line\n".getBytes());
		assertEquals(45000, CPUID.sysfs.readInt(file.getPath()));
		assertEquals(45000f, CPUID.sysfs.readFloat(file.getPath()), 0);
		assertEquals(" 45000", CPUID.sysfs.readString(file.getPath()));
		// Offset 1 skips the 9, so bytes 1, 2, 3, 4 assemble as 0x04030201. With 0xFF in the three
		// high bytes over 0xFE, the signed result is -2.
		assertEquals(0x04030201, CPUID.sysfs.getInt(new byte[] { 9, 1, 2, 3, 4 }, 1));
		assertEquals(-2, CPUID.sysfs.getInt(new byte[] { (byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF }, 0));
		try {
			CPUID.sysfs.readInt(file.getPath() + ".missing");
			// Reached only if nothing was thrown; the FileNotFoundException from FileReader is the
			// expected path.
			throw new AssertionError("a missing node must throw");
		} catch (FileNotFoundException expected) {
		}
	}

	@Test
	public void onlyNumberedCpuDirectoriesCount() {
		CpuDirFilter filter = new CpuDirFilter(null);
		assertTrue(filter.accept(new File("cpu0")));
		assertTrue(filter.accept(new File("cpu12")));
		// Names that start with cpu but are not followed only by digits are rejected.
		assertFalse(filter.accept(new File("cpufreq")));
		assertFalse(filter.accept(new File("cpuidle")));
	}
}
