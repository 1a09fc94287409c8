package com.zendelin.sudo.display;

/**
 * Marker held by the root group.
 */
final class RootListener implements Marker
{
	/**
	 * Back-reference to the owning root. The class adds nothing else.
	 */
	final RootGroup root;
	
    RootListener(RootGroup rootGroup) {
		this.root = rootGroup;
	}
}
