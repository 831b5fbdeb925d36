/*
 * Callback that is handed a decoded DecoderResult to draw onto a texture view.
 */
package com.mivenix.smarthome.security.p2pconnect.interf;

import com.syrevio.draw.DecoderResult;

public interface IDeviceVideoListener {

    void drawTextureView(DecoderResult mDecoderResult);
}
