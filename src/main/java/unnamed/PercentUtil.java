/*
 * Converts a value within min..max into a rounded percentage, either 0..100 or 1..100.
 */
package unnamed;

public class PercentUtil {

	/**
	 * 转换百分比，注意应该从1开始
	 */
	public static int toPercentOneBased(int value, int min, int max) {
		// Example: min 0, max 50 and value 25 give 49.5 + 1 = 50.5, which rounds to 51; min maps
		// to 1 and max maps to 100.
		return Math.round((value - min) * 99.0F / (float) (max - min) + 1.0F);
	}

	public static int toPercent(int value, int min, int max) {
		return Math.round((value - min) * 100.0F / (float) (max - min));
	}
}
