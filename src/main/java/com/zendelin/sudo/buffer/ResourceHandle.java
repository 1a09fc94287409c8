package com.zendelin.sudo.buffer;

/**
 * A managed resource.
 */
public interface ResourceHandle {

    /**
     * The id of the GL context the resource was last loaded in, or -1 before its first load.
     */
    public int getContextId();

    public void load();

}
