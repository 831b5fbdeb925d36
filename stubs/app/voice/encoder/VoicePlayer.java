// Stand-in for the "voiceRecog" sound-wave pairing library's player (voice.encoder.VoicePlayer over
// libvoiceRecog.so; not served). The app only creates one (VoicePlayerHolder, itself unused); nothing is
// played here.
package voice.encoder;

public class VoicePlayer {
    public VoicePlayer() {
    }
}
