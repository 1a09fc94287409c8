/*
 * Runs each frame of the Sudo game as its libGDX application listener. On create it marks the
 * context ready, reloads managed resources, logs GL limits and sets fixed blend and cull state. On
 * resize it runs tasks that were queued while no context existed. On render it takes the queued
 * touch events, dispatches and recycles them, renders the screen and ticks the scene. In
 * non-continuous mode a RenderThread requests each frame; create starts it, and pause and resume
 * stop and restart it.
 */
package com.zendelin.sudo;

import android.opengl.GLES20;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.oblara.engine.core.util.MovingAverage;
import com.zendelin.sudo.buffer.BufferAllocator;
import com.zendelin.sudo.display.Stage;
import com.zendelin.sudo.display.TouchEvent;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

final class RenderListener implements ApplicationListener {

	final Sudo owner;
	
	private long lastFrameTime;
	
	private MovingAverage frameTimes;
	
	private int frameIndex;
	
	private boolean contextLost;

	private boolean resumeNeeded;
	
	RenderListener(Sudo game){
		owner = game;
		lastFrameTime = 0;
		frameTimes = new MovingAverage(300);
		frameIndex = 0;
		contextLost= false;
		resumeNeeded=false;
	}
	
	@Override
	public final void resume() {
		// Restarts the render thread only if pause() stopped it.
		if(resumeNeeded){
			resumeNeeded = false;
			owner.startRenderThread();
		}
	}

	@Override
	public final void resize(int width, int height) {
		
		Gdx.gl20.glViewport(0, 0, width, height);
		
		owner.scene.resize(width, height);
		// Queued tasks, such as a ScreenSwitchTask from setScreen, run only here. The list is
		// copied and cleared before any task runs, so tasks queued during the loop wait for the
		// next resize.
		if(!owner.pendingTasks.isEmpty()){
			ArrayList tasks = new ArrayList(owner.pendingTasks);
			owner.pendingTasks.clear();
			for(int i = 0; i < tasks.size(); i++){
				Runnable task = (Runnable) tasks.get(i);
				task.run();
			}
		}
	}

	@Override
	public final void render() {
		
		if(owner.continuous){
			
			Gdx.gl.glClear(16384);
			long now, diff;
			now = System.currentTimeMillis();
			// diff is the elapsed time minus the frame budget. With targetFps 30, frameDelay is
			// 33, so 20 ms elapsed gives diff -13 and a 13 ms sleep.
			diff = (now - lastFrameTime) - owner.frameDelay;
			if(diff < 0){
				try {
					Thread.sleep(-diff);
				} catch (Exception e){
					
				}
			}
			// The timestamp is taken after the sleep, so the next frame is measured from the start
			// of this one.
			lastFrameTime = System.currentTimeMillis();		
			int cnt;
			ArrayList events = null;
			// Lists are swapped under Sudo.lock so dispatch runs without holding it. spareEvents
			// still holds the last batch, so it is cleared first.
			synchronized(Sudo.lock){
				if(!owner.pendingEvents.isEmpty()){
					owner.spareEvents.clear();
					events = owner.pendingEvents;
					owner.pendingEvents = owner.spareEvents;
					owner.spareEvents = events;
				}
			}
			if(events != null){
				cnt = events.size();
				for(int i = 0; i < cnt; i++){
					TouchEvent ev = (TouchEvent) events.get(i);
					owner.scene.dispatchTouch(ev);
					// The event goes back to TouchEvent's pool after dispatch, so handlers should
					// not keep it once dispatchTouch returns.
					TouchEvent.recycle(ev);
				}
			}
			
			// The screen renders before scene.onTick.
			if(owner.screen != null){
				owner.screen.render();
			}
			
			owner.scene.onTick();

			owner.frameCount++;
			
		} else {
			
			// Same steps as the continuous branch but with no sleep, because RenderThread paces
			// these frames.
			Gdx.gl.glClear(16384);
			
			int cnt;
			ArrayList events = null;
			synchronized(Sudo.lock){
				if(!owner.pendingEvents.isEmpty()){
					owner.spareEvents.clear();
					events = owner.pendingEvents;
					owner.pendingEvents = owner.spareEvents;
					owner.spareEvents = events;
				}
			}
			if(events != null){
				cnt = events.size();
				for(int i = 0; i < cnt; i++){
					TouchEvent ev = (TouchEvent)events.get(i);
					owner.scene.dispatchTouch(ev);
					TouchEvent.recycle(ev);
				}
			}
			
			if(owner.screen != null){
				owner.screen.render();
			}
			
			owner.scene.onTick();
			owner.frameCount++;		

		}

	}

	@Override
	public final void pause() {
		// The flag lets resume() restart the thread that is stopped here.
		resumeNeeded = true;
		owner.stopRenderThread();
	}

	@Override
	public final void dispose() {
		
		// Clearing contextReady makes setScreen queue tasks, and stops addResource from loading,
		// until create runs again.
		contextLost = false;
		owner.contextReady = false;
		owner.dispose();
	}

	@Override
	public final void create() {	
		
		owner.contextReady = true;
		// Resources record this id when they load, and addResource compares against it.
		owner.contextId = Sudo.instanceCount;
		SudoLog.log("Context acquired: "+owner.contextId+" "+Sudo.instance.toString()+" static: "+Sudo.lock.toString());
		
		// Managed resources are reloaded before the GL state below is set and before Stage.prepare
		// runs.
		Sudo.instance.reloadResources();
		
		final GL20 gl = Gdx.gl20;
		
		
		// This code fetches the most basic limits for the maximum simultaneous textures
		// This should be run for each GL context
		ByteBuffer buf = BufferAllocator.allocate(64); 
		// One int view is reused for every query; clear() resets its position and limit before the
		// next glGetIntegerv.
		IntBuffer limit = buf.asIntBuffer();
		limit.position(0);
		gl.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, limit);
		SudoLog.log("GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS :" + limit.get(0));
		limit.clear();
		
		gl.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS,limit);
		SudoLog.log("GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS :" + limit.get(0));
		limit.clear();
		
		gl.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS,limit);
		SudoLog.log("GL_MAX_TEXTURE_IMAGE_UNITS :" + limit.get(0));
		limit.clear();
        
		gl.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE ,limit);
		SudoLog.log("GL_MAX_TEXTURE_SIZE :" + limit.get(0));

		gl.glFrontFace(GLES20.GL_CCW);
		gl.glEnable(GLES20.GL_CULL_FACE);
		gl.glCullFace(GLES20.GL_BACK);
		gl.glDisable(GLES20.GL_DEPTH_TEST);
		gl.glDisable(GLES20.GL_STENCIL_TEST);
		
		gl.glEnable(GLES20.GL_BLEND);
		// Blends with premultiplied alpha: source colour added as-is, destination scaled by one
		// minus source alpha.
		gl.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glClearColor(0, 0, 0, 0);
		
		Stage.prepare();
		
		// Without continuous rendering, the render thread's requestRender calls are what produce
		// frames.
		if(!owner.continuous){
			owner.startRenderThread();
		}
	}

}
