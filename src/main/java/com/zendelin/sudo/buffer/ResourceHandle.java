package com.zendelin.sudo.buffer;

/**
 * A managed resource.
 */
public interface ResourceHandle {

    /**
     * Size of the held resource.
     */
    public int size();

    public void release();

}
