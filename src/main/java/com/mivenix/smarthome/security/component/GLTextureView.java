/*
 * A GLSurfaceView subclass that offers only the single Context constructor and adds no behaviour.
 */
package com.mivenix.smarthome.security.component;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GLTextureView extends GLSurfaceView{

    public GLTextureView(Context context) {
        super(context);
    }
}
