/*
 * Stand-in for the device's native CPUID instruction (a phone reaches it through JNI code that
 * this project does not have). Every leaf reads as zero: the x86 reader then sees no leaves
 * beyond 0 and no caches.
 */
package GALRALOR;

import java.util.Arrays;

class NativeCpuid {
	static void cpuid(int leaf, int subleaf, int[] regs) {
		Arrays.fill(regs, 0);
	}
}
