/*
 * Pool subclass whose newInstance supplies new TouchEvent objects for obtain.
 */
package com.oblara.engine.input;

import com.oblara.engine.core.util.Pool;

final class TouchEventPool extends Pool {
	
	TouchEventPool() {
		super(3);
	}

	@Override
	protected final Object newInstance() {
		return new TouchEvent();
	}

}
