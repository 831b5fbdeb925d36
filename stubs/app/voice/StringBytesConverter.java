// Stand-in for the "voiceRecog" sound-wave pairing library (voice.*, Java side of libvoiceRecog.so; not
// served): how TextEncoder turns a string into the bytes it encodes.
package voice;

public interface StringBytesConverter {
    byte[] getBytes(String s);
}
