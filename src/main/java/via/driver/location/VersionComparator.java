/*
 * Compares dotted numeric version strings part by part and returns the sign of the first
 * difference, or 0 if there is none.
 */
package via.driver.location;

public class VersionComparator {
    public static int compareVersions(String version1, String version2) {
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int length = Math.max(v1.length, v2.length);

        for (int i = 0; i < length; i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0". Parts compare as numbers, so
            // "1.10" is greater than "1.9". A part that is not a number throws
            // NumberFormatException.
            int part1 = i < v1.length ? Integer.parseInt(v1[i]) : 0;
            int part2 = i < v2.length ? Integer.parseInt(v2[i]) : 0;

            int comp = Integer.valueOf(part1).compareTo(part2);
            if (comp != 0) {
                return comp;
            }
        }
        return 0;
    }
}
