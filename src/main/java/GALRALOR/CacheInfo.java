package GALRALOR;

/**
 * One cache level: type 1 is data, 2 instruction, 3 unified; size is in KB, count is the number
 * of such caches.
 */
public class CacheInfo {
	public int type;
	public int level;
	public int count;
	public int size;

	public CacheInfo(int type, int level, int count, int size) {
		this.type = type;
		this.level = level;
		this.count = count;
		this.size = size;
	}
}
