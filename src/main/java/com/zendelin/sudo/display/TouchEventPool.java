package com.zendelin.sudo.display;

import com.oblara.engine.core.util.Pool;

/**
 * A pool for recycling TouchEvent objects.
 */
final class TouchEventPool extends Pool
{
	TouchEventPool()
	{
		super(5);
	}

	@Override
	protected final Object newInstance()
	{
		// Called by Pool to create events. This works because the TouchEvent constructor is
		// package-private.
		return new TouchEvent();
	}
}
