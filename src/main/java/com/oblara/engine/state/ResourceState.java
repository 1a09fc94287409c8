package com.oblara.engine.state;

import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.buffer.ResourceHandle;

/**
 * A managed resource that is set up again on each new GL context and reports through getContextId()
 * the context it belongs to, or -1 before its first set-up.
 */
public class ResourceState implements ResourceHandle {

	private int contextId = -1;

	@Override
	public final int getContextId() {
		return contextId;
	}

	@Override
	public final void load() {
		contextId = Sudo.getContextId();
	}
}
