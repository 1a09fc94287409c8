package com.zendelin.sudo.display;

import com.oblara.engine.core.util.Signal;

/**
 * The stage's signal; notifying a single receiver does nothing.
 */
final class StageCallback extends Signal
{
	final Stage stage;
	
    StageCallback(Stage stage) {
		this.stage = stage;
	}

	/**
	 * Left empty, so each per-receiver notification does nothing.
	 */
	@Override
	protected final void notifyEach(Object de, Object event)
	{
	}
}
