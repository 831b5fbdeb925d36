// Stand-in for the "voiceRecog" sound-wave pairing library (not served): the byte classes TextEncoder
// chooses its compact modes by -- lowercase base32 ('a' + 0..31, used for a-z), uppercase base32
// ('A' + 0..31, used for A-Z), base64 (A-Z a-z 0-9 + /) and plain (the digits, sent as raw bytes).
package voice;

public class ByteClassifier {
    public static boolean isPlain(byte b) {
        return b >= '0' && b <= '9';
    }

    public static boolean isLowerBase32(byte b) {
        return b >= 'a' && b <= 'z';
    }

    public static boolean isUpperBase32(byte b) {
        return b >= 'A' && b <= 'Z';
    }

    public static boolean isBase64(byte b) {
        return base64Value(b) >= 0;
    }

    /** The 6-bit value of a base64 character, or -1. */
    public static int base64Value(byte b) {
        if (b >= 'A' && b <= 'Z') return b - 'A';
        if (b >= 'a' && b <= 'z') return b - 'a' + 26;
        if (b >= '0' && b <= '9') return b - '0' + 52;
        if (b == '+') return 62;
        if (b == '/') return 63;
        return -1;
    }
}
