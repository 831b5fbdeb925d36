// Stand-in for the "voiceRecog" sound-wave pairing library (not served): strings become their UTF-8 bytes.
package voice;

import java.io.UnsupportedEncodingException;

public class DefaultStringBytesConverter implements StringBytesConverter {
    @Override
    public byte[] getBytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
