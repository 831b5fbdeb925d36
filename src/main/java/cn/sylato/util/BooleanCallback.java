package cn.sylato.util;

/**
 * Boolean Call back
 */
public interface BooleanCallback {
    /**
     * Receives a single yes/no result whose meaning is set by the caller.
     */
    public void callback(boolean flag);
}
