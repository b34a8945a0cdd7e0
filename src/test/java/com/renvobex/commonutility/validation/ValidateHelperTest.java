/*
 * Plain JUnit tests of ValidateHelper's text checks: IPv4 addresses, integer patterns with and
 * without zero, and inclusive ranges for int, float, long and byte bounds. For the null, empty and
 * malformed inputs tried, each check is expected to return false rather than throw.
 */
package com.renvobex.commonutility.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidateHelperTest {

    @Test
    public void ipAddressNeedsFourOctetsUpTo255() {
        assertTrue(ValidateHelper.isIPAddress("192.168.1.10"));
        assertTrue(ValidateHelper.isIPAddress("0.0.0.0"));
        assertTrue(ValidateHelper.isIPAddress("255.255.255.255"));
        // Each octet is capped at 255, and exactly four octets of digits must be present.
        assertFalse(ValidateHelper.isIPAddress("256.1.1.1"));
        assertFalse(ValidateHelper.isIPAddress("1.2.3"));
        assertFalse(ValidateHelper.isIPAddress("1.2.3.4.5"));
        assertFalse(ValidateHelper.isIPAddress("a.b.c.d"));
        assertFalse(ValidateHelper.isIPAddress(""));
        assertFalse(ValidateHelper.isIPAddress(null));
    }

    @Test
    public void integerPatternsTellZeroAndSign() {
        assertTrue(ValidateHelper.IsIntNumberNoZero("+7"));
        // A leading plus is accepted, but zero, a leading zero and a minus sign are refused.
        assertFalse(ValidateHelper.IsIntNumberNoZero("0"));
        assertFalse(ValidateHelper.IsIntNumberNoZero("07"));
        assertFalse(ValidateHelper.IsIntNumberNoZero("-1"));
        assertTrue(ValidateHelper.IsIntNumberCanZero("0"));
        // Zero alone is accepted, but a repeated zero is not.
        assertFalse(ValidateHelper.IsIntNumberCanZero("00"));
        assertFalse(ValidateHelper.IsIntNumberCanZero(null));
    }

    @Test
    public void rangesAreInclusiveAndRefuseBadText() {
        assertTrue(ValidateHelper.IsIntInRange("1", 1, 65535));
        assertTrue(ValidateHelper.IsIntInRange("65535", 1, 65535));
        // Both bounds are inclusive: 1 and 65535 pass, while one past either end fails.
        assertFalse(ValidateHelper.IsIntInRange("65536", 1, 65535));
        assertFalse(ValidateHelper.IsIntInRange("0", 1, 65535));
        // Decimal text is not an integer, so 1.5 fails even though it lies between 0 and 9.
        assertFalse(ValidateHelper.IsIntInRange("1.5", 0, 9));
        assertFalse(ValidateHelper.IsIntInRange(null, 0, 9));
        assertTrue(ValidateHelper.IsFloatInRange("0.5", 0.5f, 10f));
        assertFalse(ValidateHelper.IsFloatInRange("0.49", 0.5f, 10f));
        // 4294967295 is past the int maximum, so this check must parse the text as a long.
        assertTrue(ValidateHelper.IsLongInRange("4294967295", 0L, 4294967295L));
        assertFalse(ValidateHelper.IsLongInRange("4294967296", 0L, 4294967295L));
        // The bounds are bytes, and 127 is the largest positive byte; 128, just above the upper
        // bound, fails.
        assertTrue(ValidateHelper.IsUCharInRange("127", (byte) 0, (byte) 127));
        assertFalse(ValidateHelper.IsUCharInRange("128", (byte) 0, (byte) 127));
    }
}
