/*
 * Hashes a client timestamp floored to a multiple of 1800, together with the version and operator
 * id, so the result stays the same within each interval.
 */
package via.driver.security;

import java.math.BigDecimal;

class RoundedTimeHasher {
    static String buildHash(BigDecimal clientTimeStamp, String majorVersion, String operatorId) {
        long rawTimestamp = clientTimeStamp.longValue();
        // Any fraction is dropped first; for example, 1000000 minus 1000000 % 1800 (which is 1000)
        // gives 999000.
        long roundedTimeStamp = rawTimestamp - (rawTimestamp % 1800);
        String midHashPart = BigDecimal.valueOf(roundedTimeStamp).toPlainString() + majorVersion + operatorId;
        return Md5Util.toHex(Md5Util.md5(midHashPart));
    }
}
