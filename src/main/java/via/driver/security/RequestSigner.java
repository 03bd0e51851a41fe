/*
 * Builds a request signature from the client timestamp, operator id and major version in two MD5
 * steps: first a hash over the rounded time, then a hash of that plus the operator id and the
 * exact timestamp.
 */
package via.driver.security;

import java.math.BigDecimal;

import via.driver.location.ClientUtil;

class RequestSigner {

    static String buildSignature() {
        BigDecimal timeStamp = ClientUtil.getClientDetails().getClientState().getClientTimeStamp();
        String operatorId = ClientUtil.getOperatorId();
        String majorVersion = ClientUtil.getClientDetails().getClientSpec().getClientVersion().getMajorVersion();

        String timeHash = RoundedTimeHasher.buildHash(timeStamp, majorVersion, operatorId);

        return sign(timeHash, operatorId, timeStamp);
    }

    private static String sign(String timeHash, String operatorId, BigDecimal timestamp) {
        // The timestamp is appended with BigDecimal.toString, unlike the toPlainString used for
        // the rounded value, so its exact text, including any fraction, goes into the digest.
        return Md5Util.toHex(Md5Util.md5(timeHash + operatorId + timestamp));
    }
}
