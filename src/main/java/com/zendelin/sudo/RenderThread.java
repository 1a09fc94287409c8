/*
 * Paces non-continuous rendering: each loop asks the owner for one frame, then sleeps out whatever
 * remains of frameDelay. requestStop clears the volatile flag, and the loop exits after its
 * current pass.
 */
package com.zendelin.sudo;

final class RenderThread extends Thread {
	
	final Sudo owner;
	
	protected volatile boolean running = true;
	
	private long lastTime = 0;
	
	RenderThread(Sudo game){
		owner = game;
	}
	
	@Override
	public final synchronized void start(){
		running = true;
		super.start();
	}
	
	@Override
	public final void run() {
		long now, diff;
		while(running){
			owner.requestRender();
			now = System.currentTimeMillis();
			diff = (now - lastTime) - owner.frameDelay;
			if(diff < 0){
				try {
					Thread.sleep(-diff);
				} catch (Exception e){}
			}
			lastTime = System.currentTimeMillis();
		}
	}

	public final void requestStop() {
		running = false;
	}

}
