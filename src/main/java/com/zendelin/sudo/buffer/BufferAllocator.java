/*
 * Creates direct byte buffers of a size in bytes, in native byte order, which float and short
 * views made from them inherit.
 */
package com.zendelin.sudo.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Allocates direct buffers in native byte order.
 */
public final class BufferAllocator {

    public static ByteBuffer allocate(int size) {

        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        buffer.order(ByteOrder.nativeOrder());
        buffer.position(0);
        return buffer;
    }
}
