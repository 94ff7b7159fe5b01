/*
 * Detects the device's processors, clusters, caches and GPU state on Android from /proc/cpuinfo,
 * sysfs files and Build properties. detect() drives the work in three steps: it counts cores from
 * /sys/devices/system/cpu, lets readCpuInfo choose the x86, MIPS or ARM reader by the primary ABI,
 * and then refreshes live clocks. Each reader fills cpuList with Processor objects and sets their
 * clusters, names and frequency limits. The ARM reader groups cpuinfo fields into up to three
 * ArmCluster objects, then overrides names and cluster layouts from tables keyed on hardware,
 * board, model and GL strings. The vendor and renderer fields are copied into every Processor a
 * reader creates, so they must be set before detect() runs.
 */
package GALRALOR;

import android.annotation.SuppressLint;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Scanner;

/**
 * One instance per detection run. The constructor leaves it empty, and only detect() fills
 * cpuList, coreCount and monitor.
 */
public class CpuInfo {
	/**
	 * One Processor per detected package. The ARM and MIPS readers add exactly one, and the x86
	 * reader adds one per distinct package id. readCpuInfo clears the list before each read.
	 */
	public ArrayList<Processor> cpuList;
	/**
	 * GL vendor string. Readers copy it into each Processor's glVendor when they create it, and
	 * the ARM reader's vendor chain matches substrings of it.
	 */
	public String vendor;
	/**
	 * GL renderer string, copied into each Processor's glRenderer. Many chip rows in the ARM
	 * reader choose a name by testing substrings of it.
	 */
	public String renderer;
	/**
	 * Count from countCpus. It sizes the per-core arrays and bounds every loop that reads per-core
	 * sysfs files.
	 */
	public int coreCount;
	/**
	 * Created by detect only when CPUID.monitorEnabled is set and the SDK level is below 26.
	 * Otherwise it stays null and updateFrequencies skips it.
	 */
	public LoadMonitor monitor;

	private final boolean ready;

	/**
	 * Package-private. The GL strings start empty rather than null, so the contains() checks on
	 * them return false instead of throwing when nothing is supplied.
	 */
	CpuInfo() {
		ready = false;
		this.monitor = null;
		this.cpuList = new ArrayList<Processor>();
		this.vendor = "";
		this.renderer = "";
	}

	/**
	 * Maps a lowercase hardware string to a chip name, process value and manufacturer code on cpu;
	 * when no key matches, cpu is left untouched. Keys are substring tests tried top to bottom, so
	 * a longer key must come before any key it contains: "mt6771v/ct" precedes "mt6771v/c", which
	 * precedes "mt6771", and "mt6797d" precedes "mt6797". An IOException from the dev_info read
	 * propagates unless it is a missing file.
	 */
	private void applyMediaTekInfo(String model, Processor cpu) throws IOException {
		if (model.contains("mt6517")) {
			cpu.name = "MediaTek MT6517";
			cpu.process = 40;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6572")) {
			cpu.name = "MediaTek MT6572";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6575")) {
			cpu.name = "MediaTek MT6575";
			cpu.process = 40;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6577")) {
			cpu.name = "MediaTek MT6577";
			cpu.process = 40;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6580")) {
			cpu.name = "MediaTek MT6580";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6582")) {
			cpu.name = "MediaTek MT6582";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6588")) {
			cpu.name = "MediaTek MT6588";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6589")) {
			cpu.name = "MediaTek MT6589";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6591")) {
			cpu.name = "MediaTek MT6591";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6592")) {
			cpu.name = "MediaTek MT6592";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6595")) {
			cpu.name = "MediaTek MT6595";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6732")) {
			cpu.name = "MediaTek MT6732";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6735")) {
			cpu.name = "MediaTek MT6735";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6750")) {
			cpu.name = "MediaTek MT6750";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6752")) {
			cpu.name = "MediaTek MT6752";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6753")) {
			cpu.name = "MediaTek MT6753";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6755")) {
			cpu.name = "MediaTek MT6755";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6757")) {
			cpu.name = "MediaTek MT6757";
			cpu.process = 16;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6771v/ct")) {
			cpu.name = "MediaTek MT6771V/CT";
			cpu.process = 12;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6771v/c")) {
			cpu.name = "MediaTek MT6771V/C";
			cpu.process = 12;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6771v/wt")) {
			cpu.name = "MediaTek MT6771V/WT";
			cpu.process = 12;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6771v/w")) {
			cpu.name = "MediaTek MT6771V/W";
			cpu.process = 12;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6771")) {
			cpu.name = "MediaTek MT6771";
			cpu.process = 12;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6795")) {
			cpu.name = "MediaTek MT6795";
			cpu.process = 28;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6797d")) {
			cpu.name = "MediaTek MT6797D";
			cpu.process = 20;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6797t")) {
			cpu.name = "MediaTek MT6797T";
			cpu.process = 20;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6797x")) {
			cpu.name = "MediaTek MT6797X";
			cpu.process = 20;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6797")) {
			cpu.name = "MediaTek MT6797";
			cpu.process = 20;
			cpu.manufacturer = 11;
		} else if (model.contains("mt6799")) {
			cpu.name = "MediaTek MT6799";
			cpu.process = 10;
			cpu.manufacturer = 11;
		} else if (model.contains("mt8377")) {
			cpu.name = "MediaTek MT8377";
			cpu.process = 40;
			cpu.manufacturer = 11;
		} else if (model.contains("mt8382")) {
			cpu.name = "MediaTek MT8382";
			cpu.manufacturer = 11;
		} else if (model.contains("mt8127")) {
			cpu.name = "MediaTek MT8127";
			cpu.manufacturer = 11;
		} else if (model.contains("mt8167")) {
			cpu.name = "MediaTek MT8167";
			cpu.manufacturer = 11;
		}

		// Runs for every mt6797 form, so the dev_info record can override the name picked from the
		// string. If the file is missing or the read comes up short, the string-based choice
		// stands.
		if (model.contains("mt6797")) {
			// Distinguish the MT6797 revisions by the dev_info record
			FileInputStream fs;
			try {
				fs = new FileInputStream("/sys/bus/platform/drivers/dev_info/dev_info");
				BufferedInputStream bis = new BufferedInputStream(fs);
				byte[] buff = new byte[512];

				// A single read must return at least 404 bytes; a shorter read skips the
				// refinement entirely. The 512-byte buffer keeps both offsets read below inside
				// the array.
				if (bis.read(buff, 0, 404) >= 404) {
					// Integer read at byte offset 0x14 by CPUID.sysfs.getInt. Only its bit 0 is
					// used, to split switch values 0 and 3 between two names.
					int variantFlags = CPUID.sysfs.getInt(buff, 0x14);

					// The integer at offset 0x5c selects the variant. Values 0 and 3 defer to the
					// flag bit, 1 and 6 share one name, and 4 has its own name. Any other value
					// leaves the name chosen from the string.
					switch (CPUID.sysfs.getInt(buff, 0x5c)) {
					case 0:
					case 3:
						if ((variantFlags & 1) == 1) {
							cpu.name = "MediaTek MT6797D";
							cpu.process = 20;
							cpu.manufacturer = 11;
						} else {
							cpu.name = "MediaTek MT6797";
							cpu.process = 20;
							cpu.manufacturer = 11;
						}
						break;

					case 1:
					case 6:
						cpu.name = "MediaTek MT6797T";
						cpu.process = 20;
						cpu.manufacturer = 11;
						break;

					case 4:
						cpu.name = "MediaTek MT6797X";
						cpu.process = 20;
						cpu.manufacturer = 11;
						break;

					default:
						break;
					}
				}

				// A FileNotFoundException can only come from the FileInputStream constructor,
				// before any stream exists, so nothing is open on that path.
				bis.close();
				fs.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts the number of CPU cores.
	 * @return number of cores, 1 if they cannot be counted
	 */
	private int countCpus() {
		int cores = 1;

		// File.listFiles returns null when the directory cannot be listed. Taking .length then
		// throws NullPointerException, which the catch turns into the default of 1. CpuDirFilter
		// decides which entries count.
		try {
			// get the number of cores from the CPU
			// files in /sys/devices/system/cpu:
			// cpu0, cpu1, cpu2, ... cpuN
			// so we try to count them (get the list,
			// whose length is the number of cores)
			cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this)).length;
		} catch (Exception ex) {
			// just report no exception and return 1
		}

		return cores;
	}

	/**
	 * Builds one Processor for the whole device and fills up to three ArmCluster objects from
	 * /proc/cpuinfo. It then applies chip tables and finally assigns per-cluster clock limits. The
	 * Processor is added to cpuList before parsing, and every later change goes through that same
	 * reference. For each field, a value equal to the one already stored is skipped. A different
	 * value moves to the next cluster whose field is still -1, and a value that finds no free slot
	 * is dropped. Returns true when it completes.
	 */
	private boolean readArmCpuInfo() throws IOException {
		FileInputStream fs = new FileInputStream("/proc/cpuinfo");
		// findInLine searches only the current line and leaves the position unchanged when it
		// misses. That is why each else-if below can test the same line against the next label.
		final Scanner Scan = new Scanner(fs);

		// cpu always receives the first value seen for each field. The other two clusters are
		// created lazily when a differing value appears, so null afterwards means only one kind of
		// core was seen.
		ArmCluster cpu = new ArmCluster();
		ArmCluster cpuNextArray = null;
		ArmCluster cpuNextArray2 = null;

		String pStr = "";

		String CPUHardware = "";

		// Lowercased with Locale.ENGLISH so the substring tests against the lowercase keys below
		// do not depend on the device locale.
		String HW = Build.HARDWARE.toLowerCase(Locale.ENGLISH);

		String MOD = Build.MODEL.toLowerCase(Locale.ENGLISH);

		String BRD = Build.BOARD.toLowerCase(Locale.ENGLISH);

		String BRN = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);

		// The single Processor for ARM devices. Its per-core frequency array is sized by
		// coreCount, which updateFrequencies relies on, and its GPU limit comes from
		// readMaxGpuClock.
		Processor core = new Processor();
		core.coreCount = this.coreCount;
		core.glVendor = this.vendor;
		core.glRenderer = this.renderer;
		core.maxGpuClock = this.readMaxGpuClock();
		core.coreFrequencies = new int[this.coreCount];
		// Default manufacturer code. Any chip row below that matches replaces it.
		core.manufacturer = 1;
		this.cpuList.add(core);

		cpu.coreCount = 0;
		// Initial limits taken from cpu0. They are reset to -1 and recomputed from all cores at
		// the end of the method.
		cpu.minFrequency = this.readMinCpuFreq(0);
		cpu.maxFrequency = this.readMaxCpuFreq(0);

		// The outer loop ends through the catch. Once the inner loop finishes, finally closes the
		// scanner, and on the next pass hasNextLine throws IllegalStateException on the closed
		// Scanner, which breaks out. Any other exception escaping the inner loop also stops
		// reading and keeps what was parsed so far.
		do {
			try {
				while (Scan.hasNextLine()) {
					// findInLine is a case-sensitive regex search, so this capitalised label and
					// the lowercase one below are separate cases. Both this line and a "model
					// name" line store the rest of the line as modelName, and the later one read
					// wins.
					if (Scan.findInLine("Processor\t:") != null) {
						pStr = Scan.nextLine();
						core.modelName = pStr;
					} else if (Scan.findInLine("processor\t:") != null) {
						// The per-core index is decoded but not stored; this branch only consumes
						// the line.
						pStr = Scan.next();
						try {
							Integer.decode(pStr);
						} catch (Exception err) {
						}

						Scan.nextLine();
					} else if (Scan.findInLine("model name\t:") != null) {
						pStr = Scan.nextLine();
						core.modelName = pStr;
					} else if (Scan.findInLine("CPU implementer\t:") != null) {
						// Integer.decode accepts hex, so "0x41" gives 65. A new value goes to the
						// first of cpu, cpuNextArray and cpuNextArray2 whose implementer is still
						// -1.
						pStr = Scan.next();
						try {
							int implID = Integer.decode(pStr);

							if (cpu.implementer == -1) {
								cpu.implementer = implID;
							} else if (cpu.implementer != implID) {
								if (cpuNextArray == null) {
									cpuNextArray = new ArmCluster();
								}

								if (cpuNextArray.implementer == -1) {
									cpuNextArray.implementer = implID;
								} else if (cpuNextArray.implementer != implID) {
									if (cpuNextArray2 == null) {
										cpuNextArray2 = new ArmCluster();
									}

									if (cpuNextArray2.implementer == -1) {
										cpuNextArray2.implementer = implID;
									}
								}
							}
						} catch (Exception err) {
						}

						Scan.nextLine();
					} else if (Scan.findInLine("CPU variant\t:") != null) {
						// Reads the whole rest of the line because a value may be written as "a &
						// b". That form assigns a to cpu and b to cpuNextArray directly, bypassing
						// the compare-and-spill rule. Spaces are stripped before Integer.decode,
						// so " 0x0" decodes to 0.
						pStr = Scan.nextLine();
						try {
							if (pStr.contains("&")) {
								String[] varVector = pStr.split("&");
								int CPUVarID = Integer.decode(varVector[0].replaceAll(" ", ""));
								cpu.variant = CPUVarID;

								if (cpuNextArray == null) {
									cpuNextArray = new ArmCluster();
								}

								CPUVarID = Integer.decode(varVector[1].replaceAll(" ", ""));
								cpuNextArray.variant = CPUVarID;
							} else {
								int CPUVarID = Integer.decode(pStr.replaceAll(" ", ""));

								if (cpu.variant == -1) {
									cpu.variant = CPUVarID;
								} else if (cpu.variant != CPUVarID) {
									if (cpuNextArray == null) {
										cpuNextArray = new ArmCluster();
										// A cluster created because of a differing variant copies
										// cpu's implementer, so that field is not left at -1.
										cpuNextArray.implementer = cpu.implementer;
									}

									if (cpuNextArray.variant == -1) {
										cpuNextArray.variant = CPUVarID;
									} else if (cpuNextArray.variant != CPUVarID) {
										if (cpuNextArray2 == null)
											cpuNextArray2 = new ArmCluster();

										if (cpuNextArray2.variant == -1) {
											cpuNextArray2.variant = CPUVarID;
										}
									}
								}
							}
						} catch (Exception v) {
						}
					} else if (Scan.findInLine("CPU architecture:") != null) {
						pStr = Scan.next();
						try {
							cpu.architecture = Integer.decode(pStr);
						} catch (Exception errArch) {
						}

						Scan.nextLine();
					} else if (Scan.findInLine("CPU architecture\t:") != null) {
						pStr = Scan.next();
						try {
							cpu.architecture = Integer.decode(pStr);
						} catch (Exception err_Arch) {
						}

						Scan.nextLine();
					} else if (Scan.findInLine("CPU part\t:") != null) {
						// Each CPU part line counts as one core of the cluster holding that part.
						// Example: four lines of 0xd03 followed by four of 0xd09 leave cpu with
						// part 3331 and coreCount 4, and cpuNextArray with part 3337 and coreCount
						// 4.
						pStr = Scan.nextLine();
						try {
							// In the "a & b" form neither cluster's coreCount is incremented; the
							// two parts are only recorded.
							if (pStr.contains("&")) {
								String[] s = pStr.split("&");
								int CPUPartID = Integer.decode(s[0].replaceAll(" ", ""));
								cpu.part = CPUPartID;

								if (cpuNextArray == null) {
									cpuNextArray = new ArmCluster();
								}

								CPUPartID = Integer.decode(s[1].replaceAll(" ", ""));
								cpuNextArray.part = CPUPartID;
							} else {
								final int CPUpartID = Integer.decode(pStr.replaceAll(" ", ""));

								if (cpu.part == -1) {
									cpu.part = CPUpartID;
									cpu.coreCount++;
								} else if (cpu.part == CPUpartID) {
									cpu.coreCount++;
								} else {
									// Check cpuNextArray

									if (cpuNextArray == null) {
										cpuNextArray = new ArmCluster();
										cpuNextArray.implementer = cpu.implementer;
									}

									if (cpuNextArray.part == -1) {
										cpuNextArray.part = CPUpartID;
										cpuNextArray.coreCount++;
									} else if (cpuNextArray.part == CPUpartID) {
										cpuNextArray.coreCount++;
									} else {
										// Check cpuNextArray2

										if (cpuNextArray2 == null) {
											cpuNextArray2 = new ArmCluster();
										}

										if (cpuNextArray2.part == -1) {
											cpuNextArray2.part = CPUpartID;
											cpuNextArray2.coreCount++;
										} else if (cpuNextArray2.part == CPUpartID) {
											cpuNextArray2.coreCount++;
										}
									}
								}
							}
						} catch (Exception err_part) {
						}
					} else if (Scan.findInLine("CPU revision\t:") != null) {
						// Same spill rule as the variant, without any core counting.
						pStr = Scan.nextLine();
						try {
							if (pStr.contains("&")) {
								final String[] s = pStr.split("&");
								int CPURevision = Integer.decode(s[0].replaceAll(" ", ""));
								cpu.revision = CPURevision;

								if (cpuNextArray == null) {
									cpuNextArray = new ArmCluster();
								}

								CPURevision = Integer.decode(s[1].replaceAll(" ", ""));
								cpuNextArray.revision = CPURevision;
							} else {
								final int RevisionID = Integer.decode(pStr.replaceAll(" ", ""));

								if (cpu.revision == -1) {
									cpu.revision = RevisionID;
								} else if (cpu.revision != RevisionID) {
									// Check cpuNextArray
									if (cpuNextArray == null) {
										cpuNextArray = new ArmCluster();
									}

									if (cpuNextArray.revision == -1) {
										cpuNextArray.revision = RevisionID;
									} else if (cpuNextArray.revision != RevisionID) {
										// Check cpuNextArray2

										if (cpuNextArray2 == null) {
											cpuNextArray2 = new ArmCluster();
										}

										if (cpuNextArray2.revision == -1) {
											cpuNextArray2.revision = RevisionID;
										}
									}
								}
							}
						} catch (Exception err_part) {
						}
					} else if (Scan.findInLine("Hardware\t:") != null) {
						// Kept in its original case here. The implementer-65 branch lowercases it
						// before its table lookups, while the implementer-81 branch lowercases
						// copies only where needed.
						CPUHardware = Scan.nextLine();
					} else {
						// Lines with no known label are consumed whole.
						Scan.nextLine();
					}
				}
			} catch (Exception err) {
				break;
			} finally {
				Scan.close();
			}
		} while (true);

		// A single counted core is widened to the system core count. For example, one CPU part
		// line with countCpus giving 8 yields cpu.coreCount 8.
		if (cpu.coreCount == 1)
			cpu.coreCount = core.coreCount;

		// Applies only when no second cluster exists. For example, two counted part lines out of
		// eight system cores become 8, while a split between two clusters is left as parsed.
		if (cpu.coreCount < core.coreCount && cpuNextArray == null) // Correct to real core
																	// count
			cpu.coreCount = core.coreCount;

		// Two parsed clusters set the initial cluster mode, which the chip tables may replace. The
		// second cluster inherits implementer and architecture when cpuinfo gave them only once;
		// this happens before its names are resolved.
		if (cpuNextArray != null) {
			core.clusterMode = 7;

			if (cpuNextArray.implementer == -1)
				cpuNextArray.implementer = cpu.implementer;

			if (cpuNextArray.architecture == -1)
				cpuNextArray.architecture = cpu.architecture;

			cpuNextArray.resolveNames();
		}

		if (cpuNextArray2 != null) {
			cpuNextArray2.resolveNames();
		}

		// Names are resolved from the parsed ids at this point. The chip tables below may later
		// overwrite cluster names and parts without resolving again.
		cpu.resolveNames();

		// Special data
		switch (cpu.implementer) {
		case 65: // Arm
			// Every listed part id sets the same manufacturer code; other parts keep the default
			// of 1.
			switch (cpu.part) {
			case 3077:
			case 3079: // A7
			case 3080:
			case 3081: // A9
			case 3084:
			case 3085:
			case 3086: // A17
			case 3087: // A15
			case 3092:
			case 3093:
			case 3104:
			case 3105:
			case 3107:
			case 3108:
			case 3329:
			case 3331: // A53
			case 3332:
			case 3333:
			case 3335: // A57
			case 3336: // A72
			case 3337:
			case 3338:
			case 3339:
				core.manufacturer = 4; // ARM
				break;

			default:
				break;
			}

			// A second cluster from implementer 83 with part 1 or 2 identifies the chip. That
			// cluster goes into clusters[0] ahead of cpu and clusterCount is fixed at 2, so the
			// ordering step later leaves them alone.
			switch (cpu.part) {
			case 3331: // A53
				if (cpuNextArray != null) {
					switch (cpuNextArray.implementer) {
					case 83: // Samsung
						switch (cpuNextArray.part) {
						case 1:
							// The renderer substring chooses between two chip names and process
							// values. Only the first choice also renames the second cluster.
							if (core.glRenderer.contains("G71")) {
								core.name = "Samsung Exynos Octa 8895";
								core.process = 10;
								cpuNextArray.name = "Samsung Exynos M2";
							} else {
								core.name = "Samsung Exynos Octa 8890";
								core.process = 14;
							}

							core.clusterMode = 2;
							core.manufacturer = 6; // Samsung
							core.clusters[0] = cpuNextArray;
							core.clusters[1] = cpu;
							core.clusterCount = 2;
							break;

						default:
							break;
						}
						break;

					default:
						break;
					}
				}

				break;

			case 3333:
				if (cpuNextArray != null) {
					switch (cpuNextArray.implementer) {
					case 83: // Samsung
						switch (cpuNextArray.part) {
						case 2:
							core.name = "Samsung Exynos Octa 9810";
							core.clusterMode = 2;
							core.process = 10;
							core.manufacturer = 6; // Samsung
							core.clusters[0] = cpuNextArray;
							core.clusters[1] = cpu;
							core.clusterCount = 2;
							break;

						default:
							break;
						}
						break;

					default:
						break;
					}
				}
				break;

			default:
				break;
			}

			// Lowercased once here so every CPUHardware test in this branch can use lowercase
			// keys.
			CPUHardware = CPUHardware.toLowerCase(Locale.ENGLISH);

			// =================
			// Samsung
			if (HW.contains("smdkc210") || HW.contains("smdk4210")) {
				core.name = "Samsung Exynos 4210";
				core.process = 45;
				core.manufacturer = 6; // Samsung
			} else if (HW.contains("smdk4x12")) {
				// One hardware key covers two chips told apart by total core count. Any other
				// count keeps the previous name but still sets manufacturer and process.
				if (core.coreCount == 4) {
					core.name = "Samsung Exynos 4412";
				} else if (core.coreCount == 2) {
					core.name = "Samsung Exynos 4212";
				}

				core.manufacturer = 6; // Samsung
				core.process = 32;
			}

			if (HW.contains("universal3475") || CPUHardware.contains("universal3475")) {
				core.name = "Samsung Exynos 3475";
				core.process = 28;
				core.manufacturer = 6; // Samsung
			}

			// For these chips the second cluster is rebuilt rather than parsed: it takes whichever
			// of parts 3087 and 3079 cpu is not, with four cores. Example: cpu.part 3087 gives a
			// 3079 cluster, and anything else gives a 3087 cluster. Any cpuNextArray parsed
			// earlier is discarded.
			if (HW.contains("universal5410") || CPUHardware.contains("universal5410")) {
				core.name = "Samsung Exynos Octa 5410";
				core.clusterMode = 1;
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3087) /* ARM Cortex A15 */
				{
					cpuNextArray.part = 3079;
					cpuNextArray.name = "ARM Cortex-A7";
					cpuNextArray.coreCount = 4;
				} else {
					cpuNextArray.part = 3087;
					cpuNextArray.name = "ARM Cortex-A15";
					cpuNextArray.coreCount = 4;
				}

				core.manufacturer = 6; // Samsung
				core.process = 28;
			}

			if (HW.contains("universal5420") || CPUHardware.contains("universal5420")) {
				core.name = "Samsung Exynos Octa 5420";
				core.clusterMode = 1;
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3087) /* ARM Cortex A15 */
				{
					cpuNextArray.part = 3079;
					cpuNextArray.name = "ARM Cortex-A7";
					cpuNextArray.coreCount = 4;
				} else {
					cpuNextArray.part = 3087;
					cpuNextArray.name = "ARM Cortex-A15";
					cpuNextArray.coreCount = 4;
				}

				core.manufacturer = 6; // Samsung
				core.process = 28;
			}

			if (HW.contains("universal5430") || CPUHardware.contains("universal5430")) {
				core.name = "Samsung Exynos Octa 5430";
				core.clusterMode = 1;
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3087) /* ARM Cortex A15 */
				{
					cpuNextArray.part = 3079;
					cpuNextArray.name = "ARM Cortex-A7";
					cpuNextArray.coreCount = 4;
				} else {
					cpuNextArray.part = 3087;
					cpuNextArray.name = "ARM Cortex-A15";
					cpuNextArray.coreCount = 4;
				}

				core.manufacturer = 6; // Samsung
				core.process = 20;
			}

			// Asymmetric split. With cpu as part 3087, the parsed cluster gets 2 cores and the new
			// one 4; otherwise the reverse. Either way the total is 6 cores.
			if (HW.contains("universal5260")) {
				core.name = "Samsung Exynos Hexa 5260";
				core.clusterMode = 2;
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3087) /* ARM Cortex A15 */
				{
					cpuNextArray.part = 3079;
					cpuNextArray.name = "ARM Cortex-A7";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 2;
				} else {
					cpuNextArray.part = 3087;
					cpuNextArray.name = "ARM Cortex-A15";
					cpuNextArray.coreCount = 2;
					cpu.coreCount = 4;
				}

				core.manufacturer = 6; // Samsung
				core.process = 28;
			} else if (HW.contains("universal5422")) {
				core.name = "Samsung Exynos Octa 5422";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 28;
			} else if (HW.contains("universal5433")) {
				core.name = "Samsung Exynos Octa 5433";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 20;
			} else if (HW.contains("samsungexynos7420")) {
				core.name = "Samsung Exynos Octa 7420";
				core.clusterMode = 2;
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3335) // ARM Cortex-A57
				{
					cpuNextArray.part = 3331;
					cpuNextArray.name = "ARM Cortex-A53";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 4;
				} else {
					cpuNextArray.part = 3335;
					cpuNextArray.name = "ARM Cortex-A57";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 4;
				}
				core.manufacturer = 6; // Samsung
				core.process = 14;
			} else if (HW.contains("samsungexynos7580")) {
				core.name = "Samsung Exynos Octa 7580";
				core.manufacturer = 6; // Samsung
				core.process = 28;
			} else if (HW.contains("samsungexynos7870")) {
				core.name = "Samsung Exynos Octa 7870";
				core.manufacturer = 6; // Samsung
				core.process = 14;
			} else if (HW.contains("samsungexynos7885")) {
				core.name = "Samsung Exynos Octa 7885";
				core.manufacturer = 6; // Samsung
				core.process = 14;
			} else if (HW.contains("samsungexynos7880")) {
				core.name = "Samsung Exynos Octa 7880";
				core.manufacturer = 6; // Samsung
				core.process = 14;
			} else if (HW.contains("samsungexynos8890")) {
				core.name = "Samsung Exynos Octa 8890";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 14;
			} else if (HW.contains("samsungexynos8895")) {
				core.name = "Samsung Exynos Octa 8895";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 10;
			} else if (HW.contains("samsungexynos9810")) {
				core.name = "Samsung Exynos 9810";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 10;
			} else if (HW.contains("exynos9820")) {
				core.name = "Samsung Exynos 9820";
				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				core.process = 8;
			}

			// Board names are checked after the hardware rows, so a match here replaces their name
			// and process.
			if (BRD.contains("herring") || BRD.contains("aries")) {
				core.name = "Samsung Exynos 3110";
				core.manufacturer = 6; // Samsung
				core.process = 45;
			} else if (BRD.contains("manta")) {
				core.name = "Samsung Exynos 5250";
				core.manufacturer = 6; // Samsung
				core.process = 32;
			} else if (BRD.contains("smdk4x12")) {
				if (core.coreCount == 4) {
					core.name = "Samsung Exynos 4412";
				} else if (core.coreCount == 2) {
					core.name = "Samsung Exynos 4212";
				}

				core.manufacturer = 6; // Samsung
				core.process = 32;
			}

			// =================
			// Allwinner
			if (HW.contains("sun4i")) {
				core.name = "Allwinner A10";
				core.process = 55;
			} else if (HW.contains("sun5i")) {
				core.name = "Allwinner A13";
				core.process = 45;
			} else if (HW.contains("sun7i")) {
				core.name = "Allwinner A20";
			} else if (HW.contains("sun8iw7p1")) {
				core.name = "Allwinner H3";
				core.process = 40;
			} else if (HW.contains("sun8i")) {
				core.name = "Allwinner A23";
				core.process = 40;
			} else if (HW.contains("sun6i")) {
				core.name = "Allwinner A31";
				core.process = 40;
			} else if (HW.contains("sun9i")) {
				core.name = "Allwinner A80";
				core.process = 28;
			} else if (HW.contains("sun50iw2p1")) {
				core.name = "Allwinner H5";
			} else if (HW.contains("sun50iw6p1")) {
				core.name = "Allwinner H6";
			}

			// =================
			// MediaTek
			// Called on Build.HARDWARE and then on the Hardware line; when both match, the second
			// result stands. Both strings are lowercase, as the keys in applyMediaTekInfo require.
			applyMediaTekInfo(HW, core);
			applyMediaTekInfo(CPUHardware, core);

			// Tests the name produced by the tables, so a name set by any earlier row counts. The
			// MT6771 forms are matched longest first, because "MT6771V/C" is also a substring of
			// "MT6771V/CT". partNumber then keeps the shared chip id while name takes the listed
			// name.
			if (core.name.contains("MT6595")) {
				cpu.coreCount = 4;
				core.clusterMode = 2;

				cpuNextArray = new ArmCluster();

				if (cpu.part == 3086) {
					cpuNextArray.part = 3079;
					cpuNextArray.name = "ARM Cortex-A7";
					cpuNextArray.coreCount = 4;
				} else {
					cpuNextArray.part = 3086;
					cpuNextArray.name = "ARM Cortex-A17";
					cpuNextArray.coreCount = 4;
				}
			} else if (core.name.contains("MT6771V/CT") || core.name.contains("MT6771V/WT")) {
				core.partNumber = "MediaTek MT6771";
				core.name = "MediaTek Helio P70";
			} else if (core.name.contains("MT6771V/CL") || core.name.contains("MT6771V/WL")) {
				core.partNumber = "MediaTek MT6771";
				core.name = "MediaTek Helio P70M";
			} else if (core.name.contains("MT6771V/C") || core.name.contains("MT6771V/W")
					|| core.name.contains("MT6771V/WM") || core.name.contains("MT6771V/CM")) {
				core.partNumber = "MediaTek MT6771";
				core.name = "MediaTek Helio P60";
			} else if (core.name.contains("MT6797")) {
				// partNumber keeps the chip id set by applyMediaTekInfo, including its suffix
				// letter, before name is replaced. The suffix letter then selects the new name,
				// and no suffix falls to the last one.
				core.partNumber = core.name;

				if (core.name.contains("MT6797X")) {
					core.name = "MediaTek Helio X27";
				} else if (core.name.contains("MT6797T")) {
					core.name = "MediaTek Helio X25";
				} else if (core.name.contains("MT6797D")) {
					core.name = "MediaTek Helio X23";
				} else {
					core.name = "MediaTek Helio X20";
				}

				core.process = 20;
				core.clusterMode = 2;
				core.manufacturer = 17;

				// Builds a fixed three-cluster layout: 2 cores of part 3336 plus two 4-core
				// clusters of part 3331. Example: cpu.part 3331 makes cpu the 4-core clusters[1]
				// and the new 3336 cluster clusters[0]. Any other part makes cpu the 2-core
				// clusters[0].
				cpuNextArray = new ArmCluster();

				if (cpu.part == 3331) // A53
				{
					cpuNextArray.part = 3336;
					cpuNextArray.name = "ARM Cortex-A72";
					cpuNextArray.coreCount = 2;
					cpu.coreCount = 4;

					core.clusters[0] = cpuNextArray;
					core.clusters[1] = cpu;
				} else {
					cpuNextArray.part = 3331;
					cpuNextArray.name = "ARM Cortex-A53";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 2;

					core.clusters[0] = cpu;
					core.clusters[1] = cpuNextArray;
				}

				cpuNextArray2 = new ArmCluster();

				cpuNextArray2.part = 3331;
				cpuNextArray2.name = "ARM Cortex-A53";
				cpuNextArray2.coreCount = 4;

				core.clusters[2] = cpuNextArray2;
				core.clusterCount = 3;
			}

			// =================
			// Broadcom
			if (HW.contains("bcm21553")) {
				core.name = "Broadcom BCM21553";
				core.process = 65;
			}

			if (BRD.contains("capri")) {
				core.name = "Broadcom BCM28155";
				core.process = 40;
			} else if (BRD.contains("rhea") && !BRD.contains("hammerhead")) {
				core.name = "Broadcom BCM21654/G";
				core.process = 40;
			} else if (BRD.contains("hawaii")) {
				core.name = "Broadcom BCM21664";
				core.process = 40;
			}

			// =================
			// Omap
			if (BRD.contains("tuna")) {
				core.name = "TI OMAP 4460";
				core.manufacturer = 7; // TI OMAP
				core.process = 45;
			} else if (BRD.contains("piranha") || MOD.contains("gt-i9100g") || MOD.contains("xt910")) {
				core.name = "TI OMAP 4430";
				core.manufacturer = 7; // TI OMAP
				core.process = 45;
			}

			if (MOD.contains("gt-i9100g") || MOD.contains("xt910")) {
				core.name = "TI OMAP 4430";
				core.manufacturer = 7; // TI OMAP
				core.process = 45;
			}

			// =================
			// STE/ST-Ericsson System-on-Chip
			if (BRD.contains("montblanc")) {
				core.name = "STE NovaThor U8500";
				core.manufacturer = 8; // STE
				core.process = 45;
			}

			// The longer model key "gt-i8190l" is tested before "gt-i8190", which it contains.
			if (MOD.contains("gt-i8190l")) {
				core.name = "STE NovaThor U8420";
				core.manufacturer = 8; // STE
				core.process = 45;
			} else if (MOD.contains("gt-i8190") || MOD.contains("gt-i9070p") || MOD.contains("st25i")) {
				core.name = "STE NovaThor U8500";
				core.manufacturer = 8; // STE
				core.process = 45;
			}

			// =================
			// Rockchip
			if (CPUHardware.contains("rk3368")) {
				core.name = "Rockchip RK3368";
				core.manufacturer = 12;
				core.process = 28;
			} else if (BRD.contains("rk32sdk") || CPUHardware.contains("rk3288")) {
				core.name = "Rockchip RK3288";
				core.manufacturer = 12;
				core.process = 28;
			} else if (BRD.contains("rk31sdk")) {
				core.name = "Rockchip RK31";
				core.manufacturer = 12;
				core.process = 28;

				if (core.coreCount == 4) {
					core.name = "Rockchip RK3188";
				}

				if (core.coreCount == 2) {
					core.name = "Rockchip RK3168";
				}
			} else if (BRD.contains("rk30sdk")) {
				core.name = "Rockchip RK3066";
				core.manufacturer = 12;
				core.process = 40;

				if (MOD.contains("m9pro")) {
					core.name = "Rockchip RK3188";
					core.process = 28;
				}
			} else if (BRD.contains("rk29sdk")) {
				core.name = "Rockchip RK29";
				core.manufacturer = 12;

				// Parts 3081 and 3080 each give a specific name and process. Other parts keep the
				// generic name and set no process.
				if (cpu.part == 3081) {
					core.name = "Rockchip RK2928";
					core.process = 40;
				} else if (cpu.part == 3080) {
					core.name = "Rockchip RK2918";
					core.process = 55;
				}
			} else if (BRD.contains("rk2928sdk")) {
				core.name = "Rockchip RK2928";
				core.manufacturer = 12;
				core.process = 40;
			} else if (BRD.contains("rk28sdk")) {
				core.name = "Rockchip RK28";
				core.manufacturer = 12;
			}

			// =================
			// HiSilicon Kirin
			if (CPUHardware.contains("kirin 970") || CPUHardware.contains("kirin970")) {
				core.name = "HiSilicon Kirin 970";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 10;
			} else if (CPUHardware.contains("kirin 955")) {
				core.name = "HiSilicon Kirin 955";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 16;
			} else if (CPUHardware.contains("kirin 950")) {
				core.name = "HiSilicon Kirin 950";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 16;
			} else if (CPUHardware.contains("kirin 940")) {
				core.name = "HiSilicon Kirin 940";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 16;
			}

			if (HW.contains("hi3670")) {
				core.name = "HiSilicon Kirin 970";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 10;
			}

			if (HW.contains("hi3660")) {
				core.name = "HiSilicon Kirin 960";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 16;
			}

			if (HW.contains("hi3650")) {
				core.name = "HiSilicon Kirin 950";
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 16;

				// A maximum clock above 2.4 GHz means the 955
				int coreMaxFreq1 = this.readMaxCpuFreq(0);
				// Reads the limits of cpu0 and of the last core, and either one can trigger the
				// switch. Example: 2304000 and 2516000 select the second name.
				int coreMaxFreq2 = this.readMaxCpuFreq(this.coreCount - 1);

				if (coreMaxFreq1 > 2400000 || coreMaxFreq2 > 2400000) {
					core.name = "HiSilicon Kirin 955";
				}

				// Reuses a parsed second cluster if present, but overwrites its part and name and
				// fixes both clusters at 4 cores.
				if (cpuNextArray == null)
					cpuNextArray = new ArmCluster();

				if (cpu.part == 3331) {
					cpuNextArray.part = 3336;
					cpuNextArray.name = "ARM Cortex-A72";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 4;
				} else {
					cpuNextArray.part = 3331;
					cpuNextArray.name = "ARM Cortex-A53";
					cpuNextArray.coreCount = 4;
					cpu.coreCount = 4;
				}
			}

			// Either key enters this row. The name is the 930 variant only when the Hardware line
			// says so; otherwise it is 935.
			if (HW.contains("hi3635") || CPUHardware.contains("kirin 935")) {
				if (CPUHardware.contains("kirin 930")) {
					core.name = "HiSilicon Kirin 930";
				} else {
					core.name = "HiSilicon Kirin 935";
				}

				core.manufacturer = 15;
				core.process = 28;

				if (cpuNextArray == null) {
					cpuNextArray = new ArmCluster();
				}

				cpuNextArray.part = 3331;
				cpuNextArray.name = "ARM Cortex-A53";
				cpuNextArray.coreCount = 4;
				cpu.coreCount = 4;
			}

			if (BRD.contains("hi3630") || HW.contains("hi3630") || CPUHardware.contains("kirin92")) {
				if (CPUHardware.contains("kirin920") || CPUHardware.contains("kirin 920"))
					core.name = "HiSilicon Kirin 920";
				else if (CPUHardware.contains("kirin925") || CPUHardware.contains("kirin 925"))
					core.name = "HiSilicon Kirin 925";

				// Unlike the rows above, an existing parsed second cluster keeps its part and name
				// here; only its core count is forced to 4.
				if (cpuNextArray == null) {
					cpuNextArray = new ArmCluster();

					if (cpu.part == 3087) { // 4A15
						cpuNextArray.part = 3079; // 4A7
						cpuNextArray.name = "ARM Cortex-A7";
					} else {
						cpuNextArray.part = 3087;
						cpuNextArray.name = "ARM Cortex-A15";
					}
				}

				cpu.coreCount = 4;
				cpuNextArray.coreCount = 4;
				core.clusterMode = 2;
				core.manufacturer = 15;
				core.process = 28;
			}

			// These keys are tested against board, hardware and the Hardware line alike. As
			// separate ifs, a later match overrides an earlier one.
			if (BRD.contains("hi6620") || HW.contains("hi6620") || CPUHardware.contains("hi6620")) {
				core.name = "HiSilicon Kirin 910";
				core.manufacturer = 15;
				core.process = 28;
			}

			if (BRD.contains("hi6250") || HW.contains("hi6250") || CPUHardware.contains("hi6250")) {
				core.name = "HiSilicon Kirin 650";
				core.manufacturer = 15;
				core.process = 16;
			}

			if (BRD.contains("hi6210") || HW.contains("hi6210") || CPUHardware.contains("hi6210")) {
				core.name = "HiSilicon Kirin 620";
				core.manufacturer = 15;
				core.process = 28;
			}

			// Build.MODEL is used in its original case because the prefixes are uppercase and
			// startsWith is case-sensitive. This block runs after the other rows of this branch,
			// so a matching prefix overrides any hardware or board match above.
			final String buildModel = Build.MODEL;
			if (BRN.contains("huawei")) {
				if (buildModel.startsWith("NEM-") || buildModel.startsWith("NMO-") || buildModel.startsWith("VNS-")) {
					core.name = "HiSilicon Kirin 650";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("BLL-") || buildModel.startsWith("BLN-")
						|| buildModel.startsWith("PRA-")) {
					core.name = "HiSilicon Kirin 655";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("WAS-")) {
					core.name = "HiSilicon Kirin 658";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("BAC-") || buildModel.startsWith("FIG-")
						|| buildModel.startsWith("LLD-") || buildModel.startsWith("PIC-")
						|| buildModel.startsWith("RNE-")) {
					core.name = "HiSilicon Kirin 659";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.equals("GEM-701L") || buildModel.equals("GEM-702L")
						|| buildModel.equals("GEM-703L")) {
					core.name = "HiSilicon Kirin 935";
					core.manufacturer = 15;
					core.process = 28;
				} else if (buildModel.startsWith("BTV-") || buildModel.startsWith("FRD-")
						|| buildModel.equals("KNT-AL10") || buildModel.startsWith("NXT-")) {
					core.name = "HiSilicon Kirin 950";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("EDI-") || buildModel.startsWith("EVA-")
						|| buildModel.startsWith("VIE-") || buildModel.equals("KNT-AL20")) {
					core.name = "HiSilicon Kirin 955";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("DUK-") || buildModel.startsWith("LON-")
						|| buildModel.startsWith("MHA-") || buildModel.startsWith("STF-")
						|| buildModel.startsWith("VKY-") || buildModel.startsWith("VTR-")) {
					core.name = "HiSilicon Kirin 960";
					core.manufacturer = 15;
					core.process = 16;
				} else if (buildModel.startsWith("ALP-") || buildModel.startsWith("BKL-")
						|| buildModel.startsWith("BLA-")) {
					core.name = "HiSilicon Kirin 970";
					core.manufacturer = 15;
					core.process = 10;
				}
			}

			// =================
			// Marvell
			if (HW.contains("pxa1088")) {
				core.name = "Marvell PXA1088";
				core.manufacturer = 16;
				core.process = 40;
			}

			// =================
			// NVidia
			// Vendor said that on vendor section
			if (core.glVendor.contains("NVIDIA Corporation")) {
				core.name = core.glRenderer;
				core.manufacturer = 9; // NVidia Tegra

				switch (cpu.part) {
				case 3081: // 4A9 SMP

					if (core.coreCount == 4) {
						// Variant 4 selects one name. Any other variant with 4 cores takes the
						// 4-plus-1 layout: a separate one-core cluster of the same part, and a
						// manufacturer code that replaces the 9 set above.
						if (cpu.variant == 4) {
							core.name = "NVIDIA Tegra 4i";
							core.codeName = "Grey";
							core.process = 28;
						} else {
							core.name = "NVIDIA Tegra 3";
							core.codeName = "Kal-El";
							core.process = 40;
							// 4-PLUS-1 core
							core.clusterMode = 3;

							// Create next array
							cpuNextArray = new ArmCluster();
							cpuNextArray.part = 3081;
							cpuNextArray.name = "ARM Cortex-A9";
							// 1CORE
							cpuNextArray.coreCount = 1;

							core.manufacturer = 10;

							// The suffix follows the cluster max clock: up to 1300000, up to
							// 1500000 and up to 1700000 each append a different suffix. For
							// example, 1400000 appends the middle one, and anything above 1700000
							// appends none.
							if (cpu.maxFrequency <= 1300000) {
								core.name += " T30L";
							} else if (cpu.maxFrequency <= 1500000) {
								core.name += " T30";
							} else if (cpu.maxFrequency <= 1700000) {
								core.name += " T33";
							}
						}
					} else {
						core.name = "NVIDIA Tegra 2";
						core.process = 40;
					}

					break;

				case 3087: // 4A15 SMP

					// Variant 3 picks one chip. Other variants take the 4-plus-1 layout with a
					// one-core cluster of part 3087.
					if (cpu.variant == 3) {
						core.name = "NVIDIA Tegra K1";
						core.codeName = "Logan";
						core.process = 28;
					} else {
						core.name = "NVIDIA Tegra 4";
						core.codeName = "Wayne";
						core.process = 28;
						core.clusterMode = 3; // 4-Plus-1

						// Create next array
						cpuNextArray = new ArmCluster();
						cpuNextArray.part = 3087;
						cpuNextArray.name = "ARM Cortex-A15";
						// 1CORE
						cpuNextArray.coreCount = 1;
					}

					break;
				}
			}
			// =================
			// Hisilicon
			// Vendor tag
			else if (core.glVendor.contains("Hisilicon")) {
				// Parts 3081 and 3087 each pick a name. Other parts keep the earlier name but
				// still get the manufacturer code and process below.
				if (cpu.part == 3081) // Cortex A9
				{
					core.name = "HiSilicon K3V2";
				} else if (cpu.part == 3087) // Cortex A15
				{
					core.name = "HiSilicon K3V3";
				}

				core.manufacturer = 15; // Hisilicon
				core.process = 40;
			} else if (core.glVendor.contains("Qualcomm")) // Qualcomm
			{
				// Renderer substrings are tried in order and the first match wins. Each branch
				// sets name, process and manufacturer, and some also set architecture, partNumber
				// or a second cluster.
				if (core.glRenderer.contains("540")) {
					core.name = "Qualcomm Snapdragon 835";
					core.architecture = "Kryo 280";
					core.process = 10;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("530")) {
					core.name = "Qualcomm Snapdragon 820";
					core.architecture = "Kryo";
					core.process = 14;
					core.manufacturer = 5;
				} else if (core.glRenderer.contains("510")) {
					// Same renderer, told apart by total core count: 6 cores split 4+2 and 8 cores
					// split 4+4. Other counts keep the earlier name but still get process and
					// manufacturer.
					if (core.coreCount == 6) {
						core.name = "Qualcomm Snapdragon 650";
						core.partNumber = "MSM8956";
						core.clusterMode = 2;

						cpuNextArray = new ArmCluster();

						if (cpu.part == 3331) // ARM Cortex-A53
						{
							cpuNextArray.part = 3336;
							cpuNextArray.name = "ARM Cortex-A72";
							cpuNextArray.coreCount = 2;
							cpu.coreCount = 4;
						} else {
							cpuNextArray.part = 3331;
							cpuNextArray.name = "ARM Cortex-A53";
							cpuNextArray.coreCount = 4;
							cpu.coreCount = 2;
						}
					} else if (core.coreCount == 8) {
						core.name = "Qualcomm Snapdragon 652";
						core.clusterMode = 2;

						cpuNextArray = new ArmCluster();

						if (cpu.part == 3331) // ARM Cortex-A53
						{
							cpuNextArray.part = 3336;
							cpuNextArray.name = "ARM Cortex-A72";
							cpuNextArray.coreCount = 4;
							cpu.coreCount = 4;
						} else {
							cpuNextArray.part = 3331;
							cpuNextArray.name = "ARM Cortex-A53";
							cpuNextArray.coreCount = 4;
							cpu.coreCount = 4;
						}
					}

					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("506")) {
					if (CPUHardware.contains("sdm450")) {
						core.name = "Qualcomm Snapdragon 450";
					} else {
						core.name = "Qualcomm Snapdragon 625";

						// A board name containing "626", or a max clock of at least 2150000,
						// upgrades the name. For example, 2016000 without the board key keeps the
						// previous name.
						if (BRD.contains("626") || cpu.maxFrequency >= 2150000) {
							core.name = "Qualcomm Snapdragon 626";
						}
					}

					core.process = 14;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("505")) {
					if (BRD.contains("msm8937")) {
						core.name = "Qualcomm Snapdragon 430";
					} else {
						core.name = "Qualcomm Snapdragon 435";
					}

					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("450")) {
					core.name = "Qualcomm Snapdragon 815";
					core.process = 20;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("430")) {
					core.name = "Qualcomm Snapdragon 810";
					core.clusterMode = 2;

					cpuNextArray = new ArmCluster();

					if (cpu.part == 3331) // ARM Cortex-A53
					{
						cpuNextArray.part = 3335;
						cpuNextArray.name = "ARM Cortex-A57";
						cpuNextArray.coreCount = 4;
						cpu.coreCount = 4;
					} else {
						cpuNextArray.part = 3331;
						cpuNextArray.name = "ARM Cortex-A53";
						cpuNextArray.coreCount = 4;
						cpu.coreCount = 4;
					}

					core.process = 20;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("420")) {
					core.name = "Qualcomm Snapdragon 805";
					core.architecture = "Krait 450";
					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("418")) {
					core.name = "Qualcomm Snapdragon 808";
					core.clusterMode = 2;

					cpuNextArray = new ArmCluster();

					if (cpu.part == 3331) // ARM Cortex-A53
					{
						cpuNextArray.part = 3335;
						cpuNextArray.name = "ARM Cortex-A57";
						cpuNextArray.coreCount = 2;
						cpu.coreCount = 4;
					} else {
						cpuNextArray.part = 3331;
						cpuNextArray.name = "ARM Cortex-A53";
						cpuNextArray.coreCount = 4;
						cpu.coreCount = 2;
					}

					core.process = 20;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("405")) {
					// With 8 cores, a second 4-core cluster of part 3331 is added and cpu is set
					// to 4 cores; the board key only chooses between two names.
					if (core.coreCount == 8) {
						if (BRD.contains("msm8952")) {
							core.name = "Qualcomm Snapdragon 617";
						} else {
							core.name = "Qualcomm Snapdragon 615";
						}

						core.clusterMode = 2;

						cpuNextArray = new ArmCluster();
						cpuNextArray.part = 3331;
						cpuNextArray.name = "ARM Cortex-A53";
						cpuNextArray.coreCount = 4;
						cpu.coreCount = 4;
					} else {
						core.name = "Qualcomm Snapdragon 610";
					}

					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("330")) {
					// Variant 2 together with revision 1 picks the later name; any other pair
					// keeps the earlier one.
					if (cpu.variant == 2 && cpu.revision == 1) {
						core.name = "Qualcomm Snapdragon 801";
					} else {
						core.name = "Qualcomm Snapdragon 800";
					}

					core.architecture = "Krait 400";
					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("306")) {
					core.name = "Qualcomm Snapdragon 400/410";
					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("305")) {
					core.name = "Qualcomm Snapdragon 400";
					core.partNumber = "MSM8926";
					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("304")) {
					if (BRD.contains("msm8909")) {
						core.name = "Qualcomm Snapdragon 210/212";
					} else {
						core.name = "Qualcomm Snapdragon 205/208";
					}

					core.process = 28;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("203")) {
					core.name = "Qualcomm Snapdragon 200";
					core.process = 45;
					core.manufacturer = 5; // Qualcomm
				} else if (core.glRenderer.contains("200")) {
					core.name = "Qualcomm MSM7x27";
				}
			}
			break;

		// Implementer 81 is keyed on the cpu part. CPUHardware is still in its original case in
		// this branch.
		case 81: // Qualcomm
			switch (cpu.part) {
			case 15:
				core.architecture = "Scorpion";
				core.manufacturer = 5; // Qualcomm

				if (core.glRenderer.contains("205")) {
					core.name = "Qualcomm Snapdragon S2";
					core.process = 45;
				} else if (core.glRenderer.contains("225")) {
					core.architecture = "Krait";
					core.name = "Qualcomm Snapdragon S4";
					core.manufacturer = 5; // Qualcomm
					core.process = 28;
				} else {
					core.name = "Qualcomm Snapdragon S1";
				}
				break;

			case 45:
				core.architecture = "Scorpion";
				core.manufacturer = 5; // Qualcomm

				if (core.glRenderer.contains("205")) {
					core.name = "Qualcomm Snapdragon S2";
					core.process = 45;
				} else if (core.glRenderer.contains("220")) {
					core.name = "Qualcomm Snapdragon S3";
					core.process = 45;
				}
				break;

			case 77:
				core.architecture = "Krait";
				core.name = "Qualcomm Snapdragon S4";
				core.manufacturer = 5; // Qualcomm

				if (core.glRenderer.contains("203")) {
					core.process = 45;
				} else if (core.glRenderer.contains("225") || core.glRenderer.contains("305")
						|| core.glRenderer.contains("320")) {
					core.process = 28;
				}
				break;

			// Starts from a generic name and architecture, then narrows by renderer substring. If
			// nothing matches, the generic name stays with process 28.
			case 111:
				core.name = "Qualcomm Snapdragon";
				core.architecture = "Krait";
				core.process = 28;
				core.manufacturer = 5; // Qualcomm

				if (core.glRenderer.contains("430")) {
					core.name = "Qualcomm Snapdragon 810";
					core.architecture = "Krait 450";
				} else if (core.glRenderer.contains("420")) {
					core.name = "Qualcomm Snapdragon 805";
					core.architecture = "Krait 450";
				} else if (core.glRenderer.contains("418")) {
					core.name = "Qualcomm Snapdragon 808";
					core.architecture = "Krait 450";
				} else if (core.glRenderer.contains("330")) {
					if (cpu.variant == 2 && cpu.revision == 1) {
						core.name = "Qualcomm Snapdragon 801";
					} else {
						core.name = "Qualcomm Snapdragon 800";
					}
					core.architecture = "Krait 400";
				} else if (core.glRenderer.contains("405")) {
					if (core.coreCount == 8) {
						core.name = "Qualcomm Snapdragon 615";
					} else {
						core.name = "Qualcomm Snapdragon 610";
					}
				} else if (core.glRenderer.contains("320")) {
					// Variants 0 and 1 each give a name and partNumber; other variants keep the
					// generic name.
					if (cpu.variant == 0) {
						core.name = "Qualcomm Snapdragon S4 Pro";
						core.partNumber = "APQ8064";
					} else if (cpu.variant == 1) {
						core.name = "Qualcomm Snapdragon 600";
						core.architecture = "Krait 300";
						core.partNumber = "APQ8064T";
					}
				} else if (core.glRenderer.contains("305")) {
					core.name = "Qualcomm Snapdragon 400";

					// Cores up to 1.65 GHz are the Krait 200
					if (cpu.maxFrequency <= 1650000) {
						core.architecture = "Krait 200";
					} else {
						core.architecture = "Krait 300";
					}
				} else if (core.glRenderer.contains("203")) {
					core.name = "Qualcomm Snapdragon 200";
					core.process = 45;
				}
				break;

			case 513:
			case 517:
			case 529:

				core.name = "Qualcomm Snapdragon";
				core.architecture = "Kryo";
				core.process = 14;
				core.manufacturer = 5; // Qualcomm
				core.clusterMode = 2; // Big.Little

				// Pairs the two cluster parts in either order and requires exactly two cores in
				// each; otherwise the generic name set above stays.
				if ((cpu.part == 529 && cpuNextArray.part == 517) || (cpuNextArray.part == 529 && cpu.part == 517)) {
					if (cpu.coreCount == 2 && cpuNextArray.coreCount == 2) {
						core.name = "Qualcomm Snapdragon 820";
					}
				} else if ((cpu.part == 513 && cpuNextArray.part == 517 || cpuNextArray.part == 513 && cpu.part == 517)
						&& cpu.coreCount == 2 && cpuNextArray.coreCount == 2) {
					core.name = "Qualcomm Snapdragon 821";
				}
				break;

			case 0x800:
				core.name = "Qualcomm Snapdragon 835";
				core.architecture = "Kryo 280";
				core.process = 10;
				core.manufacturer = 5; // Qualcomm
				core.clusterMode = 2;
				break;
			case 0x801:
				// Whether a second cluster was parsed decides the outcome. Without one the last
				// name is used; with one, the renderer and the lowercased Hardware line choose
				// among three names.
				if (cpuNextArray != null) {
					if (core.glRenderer.contains("540")) {
						core.name = "Qualcomm Snapdragon 835";
						core.architecture = "Kryo 280";
						core.process = 10;
					} else if (CPUHardware.toLowerCase(Locale.ENGLISH).contains("sdm660")) {
						core.name = "Qualcomm Snapdragon 660";
						core.architecture = "Kryo 260";
						core.process = 14;
					} else {
						core.name = "Qualcomm Snapdragon 636";
						core.architecture = "Kryo 260";
						core.process = 14;
					}
				} else {
					core.name = "Qualcomm Snapdragon 630";
					core.architecture = "Kryo 280";
					core.process = 14;
				}
				core.manufacturer = 5; // Qualcomm
				core.clusterMode = 2; // Big Little
				break;

			case 0x802:
			case 0x803:
				// Renderers "620" and "610" each pick a name, and anything else defaults to the
				// third.
				if (core.glRenderer.contains("620")) {
					core.name = "Qualcomm Snapdragon 670";
				} else if (core.glRenderer.contains("610")) {
					core.name = "Qualcomm Snapdragon 640";
				} else {
					core.name = "Qualcomm Snapdragon 845";
				}
				core.architecture = "Kryo 385";
				core.process = 10; // 10nm
				core.manufacturer = 5; // Qualcomm
				core.clusterMode = 2;
				break;

			case 0x804:
			case 0x805:
				if (core.glRenderer.contains("640")) {
					// A max clock of at least 2900000 adds the plus variant; for example, 2841600
					// keeps the plain name. A renderer matching neither key leaves the name
					// untouched but still sets manufacturer and cluster mode.
					if (cpu.maxFrequency >= 2900000) {
						core.name = "Qualcomm Snapdragon 855+";
					} else {
						core.name = "Qualcomm Snapdragon 855";
					}
					core.architecture = "Kryo 485";
					core.process = 7; // 7nm
				} else if (core.glRenderer.contains("612")) {
					core.name = "Qualcomm Snapdragon 675";
					core.architecture = "Kryo 460";
					core.process = 11; // 11nm
				}
				core.manufacturer = 5; // Qualcomm
				core.clusterMode = 2;
				break;
			}

			// Runs for every part in this branch, after the part switch.
			if (BRD.contains("mahimahi"))
				core.partNumber = "QSD 8250";

			// Fills partNumber only when no row set it. A Hardware line naming the SoC is stored
			// with the listed literal fragments removed. Example: "abc msm1234 SURF" becomes "abc
			// msm1234 ", keeping the trailing space.
			if ("".equals(core.partNumber)) {
				// Check if current hardware is SoC
				String lowerHardware = CPUHardware.toLowerCase(Locale.ENGLISH);

				if (lowerHardware.contains("qualcomm") || lowerHardware.contains("qct") || lowerHardware.contains("msm")) {
					core.partNumber = CPUHardware.replace("(Flattened Device Tree)", "").replace("SURF", "")
							.replace("FUSION FFA", "").replace("HAMMERHEAD", "");
				}
			}
			break;

		// Implementer 83 as the main cluster. Part 1 uses the renderer split seen above, and parts
		// 2 and 3 each map to one name. Clusters are not placed here; the ordering step below does
		// that.
		case 83: // Samsung
			switch (cpu.part) {
			case 1:
				if (core.glRenderer.contains("G71")) {
					core.name = "Samsung Exynos Octa 8895";
					core.process = 10;
					cpu.name = "Samsung Exynos M2";
				} else {
					core.name = "Samsung Exynos Octa 8890";
					core.process = 14;
				}

				core.clusterMode = 2;
				core.manufacturer = 6; // Samsung
				break;
			case 2:
			{
				core.name = "Samsung Exynos Octa 9810";
				core.clusterMode = 2;
				core.process = 10;
				core.manufacturer = 6; // Samsung
				break;
			}
			case 3:
			{
				core.name = "Samsung Exynos Octa 9820";
				core.clusterMode = 2;
				core.process = 8;
				core.manufacturer = 6; // Samsung
				break;
			}
			}
			break;
		}

		// Revision
		if (cpu.variant != -1 && cpu.revision != -1)
			cpu.revisionName = "r" + cpu.variant + "p" + cpu.revision;

		// mainCluster always refers to the first parsed cluster, even when a chip row put another
		// cluster in clusters[0]. The revisionName just above is built only when both fields were
		// parsed; for example, variant 0 and revision 4 give "r0p4".
		core.mainCluster = cpu;

		// Empty only when no row placed clusters; cpu then becomes the single cluster.
		if (core.clusters[0] == null) {
			// Patch for first detected CPU
			core.clusters[0] = cpu;
			core.clusterCount = 1;
		}

		// secondCluster is set whenever a second cluster exists, whether parsed or built by a chip
		// row.
		if (cpuNextArray != null) {
			core.secondCluster = cpuNextArray;

			if (cpuNextArray.variant != -1 && cpuNextArray.revision != -1)
				cpuNextArray.revisionName = "r" + cpuNextArray.variant + "p" + cpuNextArray.revision;

			// Used when no row fixed the order. With one implementer, the higher part id goes
			// first: 3336 against 3331 puts the 3336 cluster in clusters[0], and equal parts keep
			// cpu first. With different implementers, cpu keeps clusters[0].
			if (core.clusters[1] == null) {
				if (cpu.implementer == cpuNextArray.implementer) {
					if (cpu.part >= cpuNextArray.part) {
						core.clusters[0] = cpu;
						core.clusters[1] = cpuNextArray;
					} else {
						core.clusters[0] = cpuNextArray;
						core.clusters[1] = cpu;
					}
				} else {
					core.clusters[1] = cpuNextArray;
				}

				core.clusterCount = 2;
			}
		}

		if (cpuNextArray2 != null) {
			core.thirdCluster = cpuNextArray2;

			if (cpuNextArray2.variant != -1 && cpuNextArray2.revision != -1)
				cpuNextArray2.revisionName = "r" + cpuNextArray2.variant + "p" + cpuNextArray2.revision;

			// A third cluster placed by a chip row is kept. Otherwise cpuNextArray2 takes slot 2
			// and clusterCount becomes 3.
			if (core.clusters[2] == null) {
				core.clusters[2] = cpuNextArray2;
				core.clusterCount = 3;
			}
		}

		// Reset the cluster clocks
		if (core.clusters[0] != null) {
			// Every cluster present starts at -1, and the assignment below fills each slot from
			// the per-core maxima.
			core.clusters[0].minFrequency = -1;
			core.clusters[0].maxFrequency = -1;
		}

		if (core.clusters[1] != null) {
			core.clusters[1].minFrequency = -1;
			core.clusters[1].maxFrequency = -1;
		}

		if (core.clusters[2] != null) {
			core.clusters[2].minFrequency = -1;
			core.clusters[2].maxFrequency = -1;
		}

		// Assign cluster clocks from the per-core limits

		int min = 999999999;
		// min starts at 999999999 so any positive reading lowers it, and max starts at -1. Cores
		// whose file cannot be read return -1 and are skipped by the CPUfreq > 0 test.
		int max = -1;

		int offsetmax = 0;
		int offsetmin = 0;

		int mid = 0;
		int offsetmid = 0;
		// Records the highest and lowest per-core max clock and the first core index for each,
		// since only strictly greater or smaller values replace them.
		for (int offset = 0; offset < coreCount; offset++) {
			int CPUfreq = this.readMaxCpuFreq(offset);
			if (CPUfreq > 0) {
				if (CPUfreq > max) {
					max = CPUfreq;
					offsetmax = offset;
				}

				if (CPUfreq < min) {
					min = CPUfreq;
					offsetmin = offset;
				}
			}
		}

		// A core counts as the middle value if its clock lies strictly between the highest and
		// the lowest of all cores.
		for (int offset = 0; offset < coreCount; offset++) {
			// Keeps the last core, by index, whose value lies strictly between min and max; an
			// unreadable core (-1) never qualifies once min is positive. Example: four cores at
			// 1400000, four at 1850000 and two at 2300000 give mid 1850000.
			int CPUfreq = this.readMaxCpuFreq(offset);
			if (CPUfreq < max && CPUfreq > min) {
				mid = CPUfreq;
				offsetmid = offset;
			}
		}

		// clusters[0] always gets the top clock. With three clusters, slot 1 takes mid and slot 2
		// takes min, which is 2300000, 1850000 and 1400000 in the example above. With two
		// clusters, slot 1 takes min. Each min limit is read from the core where that max value
		// was found.
		if (core.clusters[0] != null && max > 0) {
			core.clusters[0].maxFrequency = max;
			core.clusters[0].minFrequency = this.readMinCpuFreq(offsetmax);
		}

		if (core.clusters[2] != null) {
			if (mid > 0) {
				core.clusters[1].maxFrequency = mid;
				core.clusters[1].minFrequency = this.readMinCpuFreq(offsetmid);

				core.clusters[2].maxFrequency = min;
				core.clusters[2].minFrequency = this.readMinCpuFreq(offsetmin);
			} else {
				// No middle frequency found, the 2nd cluster gets the lowest one
				core.clusters[1].maxFrequency = min;
				core.clusters[1].minFrequency = this.readMinCpuFreq(offsetmin);

				core.clusters[2].maxFrequency = min;
				core.clusters[2].minFrequency = this.readMinCpuFreq(offsetmin);
			}
		} else if (core.clusters[1] != null) {
			core.clusters[1].maxFrequency = min;
			core.clusters[1].minFrequency = this.readMinCpuFreq(offsetmin);
		}
		return true;
	}

	/**
	 * Creates one LogicalCpu per counted core and reads apicid and model name from /proc/cpuinfo.
	 * It then splits each APIC ID into package, core and thread parts using counts from CPUID
	 * leaves 1 and 4. Logical CPUs are grouped into one Processor per distinct package id, each
	 * holding an X86Cluster whose signature fields and cache list come from leaves 1 and 4.
	 * Returns true when it completes.
	 */
	private boolean readX86CpuInfo() throws FileNotFoundException {
		FileInputStream fs;
		// read file /proc/cpuinfo
		fs = new FileInputStream("/proc/cpuinfo");
		final Scanner Scan = new Scanner(fs);
		String pStr = "";

		// preallocate result (# of cores)
		LogicalCpu[] cpu = new LogicalCpu[this.coreCount];

		// initiate cpu[]
		for (int i = 0; i < this.coreCount; i++) {
			// apicId defaults to the core index, so a core with no apicid line keeps an id equal
			// to its position.
			cpu[i] = new LogicalCpu();
			cpu[i].apicId = i;
		}

		int[] regs = new int[4];
		int offset = 0;

		String modelName = "";

		// read file using "Scanner"
		try {
			// search for line with
			// "processor :"
			while (Scan.hasNextLine()) {
				// A processor line sets which slot later apicid lines fill. If the value fails to
				// decode, the previous index stays.
				if (Scan.findInLine("processor\t:") != null) {
					pStr = Scan.next();
					try {
						offset = Integer.decode(pStr);
					} catch (Exception err) {
					}
				} else if (Scan.findInLine("apicid\t:") != null) {
					pStr = Scan.next();
					try {
						final int apicid = Integer.decode(pStr);

						// Indexes beyond the counted cores are ignored rather than written.
						if (offset < this.coreCount)
							cpu[offset].apicId = apicid;
					} catch (Exception err) {
					}

				} else if (Scan.findInLine("model name\t:") != null) {
					pStr = Scan.nextLine();
					modelName = pStr;
				}

				// Every pass ends by consuming a line. The processor and apicid branches read one
				// token first, so this drops the rest of that line.
				Scan.nextLine();
			}

		} finally // close handle in any case
		{
			Scan.close(); // close handle
		}

		// get the max CPUID function
		// available to the processor
		CPUID.iCPUID(0, 0, regs);
		// Highest supported leaf; it is tested below before leaf 4 is used.
		final int MaxCPUFN = regs[0];

		// if available, use Leaf 1 on CPUID
		// to obtain maximum and initial APIC ID
		// per package. Function 4 of CPUID
		// can be used to obtain limits of APIC
		// ID described above later...
		CPUID.iCPUID(1, 0, regs);
		// check if there is the HWT function
		if (((regs[3] >> 28) & 1) == 1) {
			// If there is this function then get
			// the byte at bit 16 of EBX.

			cpu[0].logicalPerPackage = (regs[1] >> 16) & 0xFF;
			// Both counts start from the same 8-bit field, bits 16-23 of EBX; for example, regs[1]
			// = 0x00080000 gives 8. Leaf 4 below may replace the core count. Only cpu[0] stores
			// these values, and every core's decoding reads them from cpu[0].
			cpu[0].coresPerPackage = (regs[1] >> 16) & 0xFF;
		}

		// if available, use Leaf 4 on CPUID
		// to obtain # of core per available
		// package
		if (MaxCPUFN >= 4) {
			CPUID.iCPUID(4, 0, regs);
			// Bits 26-31 of EAX plus one; a field value of 3 gives 4 cores per package.
			cpu[0].coresPerPackage = ((regs[0] >> 26) & 63) + 1;
		}

		// Determine Hierarchy Information
		// for all available processors
		for (int cpuNo = 0; cpuNo < this.coreCount; cpuNo++) {
			// get OS APIC ID for current processor
			final int apicID = cpu[cpuNo].apicId;

			// check for incorrectly reported
			// APIC ID Info
			if (apicID != -1) {
				// Core/SMT Mask
				char PackageMaskWidth = 0x00FF;
				// Each doubling of the block size shifts the mask by one bit and adds one to the
				// width, so the width ends as the number of bits needed for logicalPerPackage.
				// Example: 8 logical CPUs per package runs the loop for 1, 2 and 4, giving width 3
				// and mask 0xFF<<3 = 0x7F8.
				char CorePackageMaskWidth = 0;

				for (int pkgBlockOffset = 1; pkgBlockOffset < cpu[0].logicalPerPackage; pkgBlockOffset *= 2) {
					PackageMaskWidth = (char) (PackageMaskWidth << 1);
					CorePackageMaskWidth++;
				}

				// With width 3, APIC ID 5 gives packageID 0 and cpuMask 5, because ~0x7F8 keeps
				// bits 0-2 along with bits above 10.
				final int packageID = apicID >> CorePackageMaskWidth;
				int cpuMask = apicID & (~PackageMaskWidth);

				char CoreMaskWidth = 0x00FF;
				char SMTCoreMaskWidth = 0;

				// logical processors per core
				int cpuBlockOffset = cpu[0].logicalPerPackage / cpu[0].coresPerPackage;

				// Mask based on number of partition
				for (int i = 1; i < cpuBlockOffset; i = i * 2) {
					CoreMaskWidth = (char) (CoreMaskWidth << 1);
					SMTCoreMaskWidth++;
				}

				// With 8 logical CPUs and 4 cores per package, cpuBlockOffset is 2. The loop then
				// runs once and the SMT width is 1, so cpuMask 5 splits into coreID 2 and smtId 1.
				final int coreID = cpuMask >> SMTCoreMaskWidth;

				final int SMTMask = cpuMask & (~CoreMaskWidth);
				cpu[cpuNo].packageId = packageID;
				cpu[cpuNo].coreId = coreID;
				cpu[cpuNo].smtId = SMTMask;
			}
		}

		// Creates one Processor per package id, in order of first appearance, and index 0 always
		// creates the first. Example: package ids 0,0,1,1 give two Processors.
		for (int offset2 = 0; offset2 < this.coreCount; offset2++) {
			if (offset2 != 0) {
				boolean found = false;

				for (final Processor c : this.cpuList) {
					if (c.packageId == cpu[offset2].packageId) {
						found = true;
					}
				}

				if (!found) {
					Processor core = new Processor();
					core.glVendor = this.vendor;
					core.glRenderer = this.renderer;

					core.packageId = cpu[offset2].packageId;

					this.cpuList.add(core);
				}
			} else {
				Processor core = new Processor();

				core.glVendor = this.vendor;
				core.glRenderer = this.renderer;

				core.packageId = cpu[offset2].packageId;

				this.cpuList.add(core);
			}
		}

		// Final
		for (final Processor c : this.cpuList) {
			// Collects every logical CPU with this Processor's package id. threadCount counts them
			// and becomes the Processor's coreCount, which sizes coreFrequencies for
			// updateFrequencies. Every package takes its limits from cpu0.
			X86Cluster cpuArrayFinal = new X86Cluster();
			cpuArrayFinal.threadCount = 0;
			cpuArrayFinal.logicalCpus.clear();

			for (int i = 0; i < this.coreCount; i++) {
				// Do check next CPU in same package id
				if (cpu[i].packageId == c.packageId) {
					cpuArrayFinal.logicalCpus.add(cpu[i]);
					cpuArrayFinal.threadCount++;
				}
			}

			cpuArrayFinal.minFrequency = this.readMinCpuFreq(0);
			cpuArrayFinal.maxFrequency = this.readMaxCpuFreq(0);

			c.mainCluster = cpuArrayFinal;
			c.clusters[0] = cpuArrayFinal;

			c.coreCount = cpuArrayFinal.threadCount;
			c.coreFrequencies = new int[c.coreCount];
		}

		for (final Processor c : this.cpuList) {
			X86Cluster cpuArrayFinal = (X86Cluster) c.mainCluster;
			// core count
			cpuArrayFinal.coreCount = 0;

			// Physical cores are counted as the logical CPUs with smtId 0; ids 0,1,0,1 give 2
			// cores in a package of 4 threads.
			for (final LogicalCpu core : cpuArrayFinal.logicalCpus) {
				// search for SMT thread 0
				if (core.smtId == 0) {
					cpuArrayFinal.coreCount++;
				}
			}

			c.name = modelName;
			// Everything from the first " @ " onward is dropped, and a name without it stays
			// whole. The name comes from the last "model name" line read and is shared by all
			// packages.
			c.name = c.name.split(" @ ")[0];
			c.architecture = "x86";

			// SignatureByte
			CPUID.iCPUID(1, 0, regs);
			cpuArrayFinal.signature = regs[0];
			// family is the extended family (bits 20-27) times 16 plus the base family (bits
			// 8-11). model is the extended model (bits 16-19) times 16 plus the base model (bits
			// 4-7), and stepping is bits 0-3. Example: EAX 0x000306A9 gives family 6, model 0x3A
			// and stepping 9.
			cpuArrayFinal.family = (regs[0] >> 20) & 0xFF;
			cpuArrayFinal.family = cpuArrayFinal.family << 4;
			cpuArrayFinal.family = cpuArrayFinal.family + ((regs[0] >> 8) & 0xF);
			cpuArrayFinal.model = (regs[0] >> 16) & 0xF;
			cpuArrayFinal.model = (cpuArrayFinal.model << 4);
			cpuArrayFinal.model = cpuArrayFinal.model + ((regs[0] >> 4) & 0xF);
			cpuArrayFinal.stepping = regs[0] & 0xF;

			// Only family 6 has a table. Listed models set codeName and process, most also set a
			// manufacturer code, and other models keep the Processor defaults.
			switch (cpuArrayFinal.family) {
			case 6: // INTEL
				switch (cpuArrayFinal.model) {
				case 0x25:
					c.codeName = "Arrandale";
					c.process = 32;
					break;

				case 0x27:
				case 0x35:
					c.codeName = "Saltwell"; // Atom
					c.process = 32;
					c.manufacturer = 13;
					break;

				case 0x36: // Atom
					c.codeName = "Cedarview";
					c.process = 32;
					c.manufacturer = 13;
					break;

				case 0x37:
				case 0x4A:
				case 0x4D:
					c.codeName = "Bay Trail"; // Bay Trail Atom
					c.process = 22;
					c.manufacturer = 14;
					break;

				case 0x4C:
					c.codeName = "Cherry Trail"; // Intel Cherry Trail
					c.process = 14;
					c.manufacturer = 14;
					break;

				case 0x4E:
					c.codeName = "Skylake U/Y";
					c.process = 14;
					c.manufacturer = 14;
					break;

				case 0x5A:
					c.codeName = "Moorefield";
					c.process = 22;
					c.manufacturer = 14;
					break;

				case 0x5D: // Intel SoFIA 3GR
					c.codeName = "SoFIA 3GR";
					c.process = 28;
					c.manufacturer = 14;
					break;

				case 0x8E:
					c.codeName = "Kaby Lake U/Y";
					c.process = 14;
					c.manufacturer = 14;
					break;
				}
				break;
			}

			c.caches.clear();
			int subleaf = 0;
			// Walks leaf 4 subleaves from 0 until one reports cache type 0. c.caches is cleared
			// first, so repeated reads do not accumulate entries.
			while (true) {
				// get Deterministic Cache Parameters
				CPUID.iCPUID(4, subleaf, regs);
				// no more caches, finished
				if ((regs[0] & 0x1F) == 0) {
					break;
				} else {
					final int cacheType = (regs[0]) & 0x1F;
					final int cacheLevel = (regs[0] >> 5) & 7;

					final int threadsPerCache = ((regs[0] >> 14) & 0xFFF) + 1;
					final int physLineParts = ((regs[1] >> 12) & 0x3FF) + 1;

					final int Partitions = ((regs[1] >> 22) & 0x3FF) + 1;
					final int lineSize = ((regs[1]) & 0xFFF) + 1;

					final int sets = (regs[2] + 1);
					// Each field is stored minus one, and the byte product is divided by 1024.
					// Example: lineSize 64, Partitions 8, physLineParts 1 and 64 sets give 32768
					// bytes, stored as 32.
					final int totalSize = (lineSize * Partitions * physLineParts * sets) / 1024;

					final CacheInfo cacheObj = cpuArrayFinal.createCache(cacheType, cacheLevel, threadsPerCache, totalSize);

					// createCache may return null, and such results are not added.
					if (cacheObj != null)
						// save cache object
						c.caches.add(cacheObj);
				}

				subleaf++;
			}
		}

		return true;
	}

	/**
	 * Builds a single Processor with one MipsCluster covering all counted cores and reads its name
	 * and model text from /proc/cpuinfo. Only cpu0's max clock is stored on the cluster. Returns
	 * true when it completes.
	 */
	private boolean readMipsCpuInfo() throws FileNotFoundException {
		FileInputStream fs;
		// read file /proc/cpuinfo
		fs = new FileInputStream("/proc/cpuinfo");
		final Scanner Scan = new Scanner(fs);


		String CPUModel = "";

		Processor core = new Processor();

		core.glVendor = this.vendor;
		core.glRenderer = this.renderer;

		MipsCluster mips = new MipsCluster();
		core.mainCluster = mips;
		core.clusters[0] = mips;
		mips.coreCount = this.coreCount;

		core.coreCount = this.coreCount;
		core.coreFrequencies = new int[this.coreCount];

		this.cpuList.add(core);

		core.manufacturer = 2;

		mips.maxFrequency = this.readMaxCpuFreq(0);

		// read file using "Scanner"
		try {
			while (Scan.hasNextLine()) {
				// Each pass tests the line read on the previous pass, starting with the empty
				// string, and then reads the next line. The "cpu model" test comes first, so a
				// line containing both keys sets only name.
				if (CPUModel.contains("cpu model")) {
					// get all text after ": "
					try {
						core.name = CPUModel;
						// name takes the whole line first. If no ": " is present, the split's [1]
						// throws and the caught exception leaves the full line in place. Example:
						// "cpu model\t\t: X" gives "X".
						core.name = core.name.split(": ")[1];
					} catch (Exception err) {
					}
				} else if (CPUModel.contains("processor")) {
					try {
						core.modelName = CPUModel;
						core.modelName = core.modelName.split(": ")[1];
					} catch (Exception err) {
					}
				}

				CPUModel = Scan.nextLine();
			}

		} finally // close handle in any case
		{
			Scan.close(); // close handle
		}

		core.architecture = "MIPS";

		// modelName is copied to partNumber only when it is not exactly "0".
		if (!"0".equals(core.modelName))
			core.partNumber = core.modelName;

		return true;
	}

	/**
	 * Chooses a reader from the primary ABI: Build.CPU_ABI below API 21, otherwise the first entry
	 * of Build.SUPPORTED_ABIS, which the NewApi suppression covers. Any ABI containing "x86" goes
	 * to the x86 reader, "mips" to the MIPS reader, and everything else to the ARM reader. cpuList
	 * is cleared first so a repeated detect() replaces entries rather than appending.
	 */
	@SuppressLint("NewApi")
	private boolean readCpuInfo() throws IOException {
		final String abi = (android.os.Build.VERSION.SDK_INT < 21) ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
		final boolean useX86Adapter = abi.contains("x86") || abi.contains("x86_64");
		final boolean useMipsAdapter = abi.contains("mips");

		cpuList.clear(); // remove all entries before populating

		if (useX86Adapter)
			return readX86CpuInfo();
		else if (useMipsAdapter)
			return readMipsCpuInfo();
		else
			return readArmCpuInfo();
	}

	/**
	 * Each GPU reader below returns one sysfs integer, or -1 with a printed stack trace when the
	 * read fails. This one returns the value unscaled.
	 */
	private int readKgslGpuClock() {
		int clk = -1;
		try {
			clk = CPUID.sysfs.readInt("/sys/class/kgsl/kgsl-3d0/gpuclk");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readTegraGpuClock() {
		int clk = -1;
		try {
			clk = CPUID.sysfs.readInt("/sys/kernel/tegra_gpu/gpu_rate");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readGr3dGpuClock() {
		int clk = -1;

		try {
			clk = CPUID.sysfs.readInt("/sys/class/devfreq/gr3d/cur_freq");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readMaliGpuClock() {
		int clk = -1;

		try {
			// This source is multiplied by 1000000; for example, 450 becomes 450000000.
			clk = CPUID.sysfs.readInt("/sys/class/misc/mali0/device/clock") * 1000000;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readDfrgxGpuClock() {
		int clk = -1;

		try {
			// Multiplied by 1000; for example, 400000 becomes 400000000.
			clk = (CPUID.sysfs.readInt("/sys/class/devfreq/dfrgx/cur_freq")) * 1000;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readVpuClock() {
		int clk = -1;

		try {
			clk = (CPUID.sysfs.readInt("/sys/class/devfreq/devfreq-vpu.0/cur_freq")) * 1000;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	private int readMaliUtilization() {
		int util = -1;

		try {
			util = CPUID.sysfs.readInt("/sys/class/misc/mali0/device/utilization");
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return util;
	}

	/**
	 * Reads only the kgsl max_gpuclk file, so devices without it yield -1.
	 */
	public int readMaxGpuClock() {
		int clk = -1;

		try {
			clk = CPUID.sysfs.readInt("/sys/class/kgsl/kgsl-3d0/max_gpuclk");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return clk;
	}

	/**
	 * Returns null when nothing has been detected yet. With a non-empty list, an index outside it
	 * makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	public Processor getCpu(int core) {
		Processor c;

		if (this.cpuList.size() > 0) {
			c = this.cpuList.get(core);
		} else {
			c = null;
		}

		return c;
	}

	/**
	 * Tries the sources in a fixed order and keeps the first non-negative value, so a device
	 * exposing several files reports the earliest one. Scaling differs by source: kgsl, tegra and
	 * gr3d values are returned as read, mali0 is multiplied by 1000000, and dfrgx and vpu by 1000.
	 * Returns -1 when none can be read.
	 */
	public int readGpuClock() {
		int g = this.readKgslGpuClock();
		if (g < 0) {
			g = this.readTegraGpuClock();
		}

		if (g < 0) {
			g = this.readGr3dGpuClock();
		}

		if (g < 0) {
			g = this.readMaliGpuClock();
		}

		if (g < 0) {
			g = this.readDfrgxGpuClock();
		}

		if (g < 0) {
			g = this.readVpuClock();
		}

		return g;
	}

	/**
	 * Current clock of core offset, in the file's units. Returns -1 when that core's cpufreq file
	 * is missing or unreadable.
	 */
	public int readCurrentCpuFreq(int offset) {
		int res = -1; // default

		try {
			final String rs = "/sys/devices/system/cpu/cpu" + offset + "/cpufreq/scaling_cur_freq";
			res = CPUID.sysfs.readInt(rs);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The raw load is divided by 10 with integer division, so 873 gives 87. Returns -1 on failure.
	 */
	public int readGpuLoad() {
		int util = -1;

		try {
			util = CPUID.sysfs.readInt("/sys/devices/platform/host1x/gk20a.0/load");
			util /= 10;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return util;
	}

	/**
	 * Hardware max clock of one core, or -1 on failure. The ARM reader treats any non-positive
	 * value as unreadable.
	 */
	public int readMaxCpuFreq(int offset) {
		// read from FS
		int res = -1; // default

		try {
			final String rs = "/sys/devices/system/cpu/cpu" + offset + "/cpufreq/cpuinfo_max_freq";
			res = CPUID.sysfs.readInt(rs);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Parses two numbers, busy and total, by collecting digit runs separated by spaces; the final
	 * character also ends a run. Example: "1234 5678" gives 1234 × 100 / 5678 = 21. A zero or
	 * missing total gives 0, and empty text leaves -1. A third number runs past the two-slot
	 * array, and the caught exception returns -1.
	 */
	public int readGpuBusy() {
		int busy = -1;

		try {
			String text = CPUID.sysfs.readString("/sys/class/kgsl/kgsl-3d0/gpubusy");
			int length = text.length();

			if (length != 0) {
				// busy and total ticks
				int tick[] = {

						-1, -1 };

				String ret = "";
				int num = 0;

				for (int i = 0; i < length; i++) {
					Character ch = text.charAt(i);

					// Non-digit characters are skipped rather than ending a run, so "12x3" counts
					// as 123.
					if (Character.isDigit(ch))
						ret += ch;

					if (ch == ' ' || i == length - 1) {
						if (ret.length() > 0) {
							tick[num++] = Integer.parseInt(ret);
						}

						ret = "";
					}
				}

				// Only operate with 2 pairs
				busy = (int) (tick[0] != -1 && tick[1] > 0 ? ((tick[0] * 100f) / tick[1]) : 0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}

		return busy;
	}

	/**
	 * Reads one core's time_in_state table. Returns -1 when the file cannot be opened or no row
	 * has nonzero time.
	 */
	public int readMaxFreqFromTimeInState(int core) {
		int maxFreq = -1;
		int maxOffset = -1;
		String path = "";
		try {
			path = "/sys/devices/system/cpu/cpu" + core + "/cpufreq/stats/time_in_state";

			RandomAccessFile reader = new RandomAccessFile(path, "r");

			try {
				String line;
				// Only frequencies with nonzero time count. The largest is divided by 1000 and the
				// result multiplied by 1000, so "1800000 523" gives 1800000. A line that is not two
				// numbers throws an unchecked exception that the IOException catch does not handle.
				while ((line = reader.readLine()) != null) {
					final String[] pair = line.split("\\s+");
					assert (pair.length == 2);
					if (Integer.parseInt(pair[1]) > 0) {
						int kHz = Integer.parseInt(pair[0]) / 1000;
						if (kHz > maxFreq) {
							maxFreq = kHz;
							maxOffset = 0;
						}
					}
				}
			} finally // close handle in any case
			{
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// maxOffset only flags that some row qualified; maxFreq, rescaled, is the actual result.
		return maxOffset == -1 ? -1 : (1000 * maxFreq);
	}

	/**
	 * Falls back from the mali0 utilization file to the host1x load and then to kgsl gpubusy,
	 * returning the first result other than -1. readGpuBusy returns 0, not -1, when it finds no
	 * usable total.
	 */
	public int readGpuUtilization() {
		int ret = this.readMaliUtilization();
		if (ret == -1)
			ret = this.readGpuLoad();
		if (ret == -1)
			ret = this.readGpuBusy();

		return ret;
	}

	/**
	 * Hardware min clock of one core, or -1 on failure. The readers pair it with the max read from
	 * the same core.
	 */
	public int readMinCpuFreq(int offset) {
		// read from FS
		int res = -1; // default

		try {
			final String rs = "/sys/devices/system/cpu/cpu" + offset + "/cpufreq/cpuinfo_min_freq";
			res = CPUID.sysfs.readInt(rs);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Reads only cpu0's governor and returns "unknown" when the file cannot be opened.
	 * RandomAccessFile.readLine returns null for an empty file.
	 */
	public String readGovernor() {
		String governor = "unknown";

		try {
			RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor", "r");
			try {
				governor = reader.readLine();
			} finally // close handle in any case
			{
				reader.close();
			}
		} catch (final IOException ex) {
			ex.printStackTrace();
		}

		return governor;
	}

	/**
	 * Runs detection in the order it needs. The core count comes first because the readers size
	 * arrays and loops by it, then the reader chosen by ABI, then a first frequency refresh over
	 * the filled cpuList. An IOException from a reader is printed; cpuList keeps what was added so
	 * far and the refresh is skipped.
	 */
	public void detect() {
		this.coreCount = countCpus();
		if (CPUID.monitorEnabled && Build.VERSION.SDK_INT < 26)
			this.monitor = new LoadMonitor();
		try {
			readCpuInfo();
			updateFrequencies();
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Walks all Processors with one running core offset, so each Processor's cores continue where
	 * the previous one's ended. For example, with two packages of 4, the first reads cpu0-3 and
	 * the second cpu4-7. Offsets at or beyond coreCount are not read, and those slots keep their
	 * values. Every Processor gets the same GPU clock and utilization, and the monitor, when
	 * present, updates last.
	 */
	public void updateFrequencies() {
		int offset = 0;

		for (final Processor c : this.cpuList) {
			for (int i = 0; i < c.coreCount; i++) {

				if (offset < this.coreCount) {
					c.coreFrequencies[i] = this.readCurrentCpuFreq(offset);
				}
				offset++;
			}

			c.gpuClock = this.readGpuClock();
			c.gpuLoad = this.readGpuUtilization();
		}

		if (this.monitor != null) {
			this.monitor.update();
		}
	}
}
