/*
 * Builds command strings for user checks, audio and live streams, pictures and remote video, plus
 * their close commands.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

public interface IP2PCmd {


    String getCheckUser(Object... mess);

    String getAudioStream(Object... mess);

    String closeAudio();

    String getPicture(String url);

    String getLiveStream(Object... mess);

    String closeLiveStream();

    String getRemoteVideo(String mess);

    String closeRemoteVideo();

}
