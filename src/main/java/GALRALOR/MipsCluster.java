package GALRALOR;

/**
 * The cores of a MIPS processor, named from /proc/cpuinfo by the reader.
 */
public class MipsCluster extends Cluster {
}
