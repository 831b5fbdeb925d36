/*
 * Holds a context and the private "profile" preferences file, the same file SettingsStore opens; a
 * null context leaves both fields null.
 */
package cn.sylato.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ProfilePrefs {
    private Context context;
    private SharedPreferences preferences;
    public ProfilePrefs(Context context){
        if ( context == null ) {
            return;
        }
        this.context = context;
        preferences = context.getSharedPreferences("profile", Activity.MODE_PRIVATE);
    }
}
