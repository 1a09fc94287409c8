package com.zendelin.sudo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.oblara.engine.scene.Component;
import com.zendelin.sudo.buffer.ResourceHandle;
import com.zendelin.sudo.display.Stage;
import com.zendelin.sudo.display.TouchEvent;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Engine singleton holding context state, managed resources, pending events and queued tasks.
 * initialize replaces any previous instance after disposing it.
 */
public final class Sudo {

	static final Object lock = new Object();
	
	//Singleton
	static Sudo instance = null;
	
	static int instanceCount = 0;
	/**
	 * Copied from instanceCount on construction and again when the render listener gets a context.
	 * Resources compare their getContextId() with it to tell if they belong to the current context.
	 */
	int contextId = instanceCount;
	boolean contextReady = false;
	
	private Graphics graphics;
	private RenderThread renderThread;
	boolean continuous;
	
	//Input processing, pending events
	private InputProcessor inputProcessor;
	ArrayList pendingEvents;
	ArrayList spareEvents;
	
	//Resources that are loaded again whenever a new GL context is created
	private ArrayList managedResources;
	
	//Tasks waiting for GL context to recreate
	ArrayList pendingTasks;
	
	//Stage, Scene, Screen
	Component screen;
	Stage scene;
	
	private SudoConfig config;
	
	int frameCount;
	long frameDelay;
	private ApplicationListener listener;
	
	private static BackendType backendType;
	
	public enum BackendType {
		
		DESKTOP_LWJGL,
		ANDROID;
		
	}
	
	/**
	 * Requires initialize to have run. If a context is live and the resource's getContextId() differs
	 * from the current id, load() runs at once. The resource is kept either way, so reloadResources
	 * calls it on every new context.
	 */
	public static void addResource(ResourceHandle resource) {
		Sudo g = Sudo.instance;
		if(g.contextReady){
			if(resource.getContextId() != g.contextId){
				resource.load();
			}
		}
		g.managedResources.add(resource);
	}
	
	public static int getContextId(){
		return Sudo.instance.contextId;
	}
	
	public final void dispose(){
		
		SudoLog.log("dispose called!!");
		
		//Resources are only dropped from tracking, not released
		managedResources.clear();
		
		stopRenderThread();
	
	}
	
	
	public static Stage getScene(){
		return Sudo.instance.scene;
	}
	
	/**
	 * Before a context is ready, the switch is queued and runs after the render listener's next
	 * resize.
	 */
	public static void setScreen(Component nextScreen){
		Sudo g = Sudo.instance;
		if(g.contextReady) {
			g.applyScreen(nextScreen);
		} else {
			ScreenSwitchTask task = new ScreenSwitchTask(nextScreen);
			g.pendingTasks.add(task);
		}
	}
	
	/**
	 * Throws on null. The field is updated before onHide, so the old screen is no longer current
	 * when it is hidden.
	 */
	final void applyScreen(Component nextScreen){
		if(nextScreen == null){
			throw new IllegalArgumentException();
		}
		Component oldScreen = screen;
		screen = nextScreen;
		
		if (oldScreen != null) {
			oldScreen.onHide();
		}
		screen.onShow();
		screen.update();
	}
	
	/**
	 * Dropped silently when no instance exists. Input callbacks add under Sudo.lock while the
	 * render listener swaps lists under it.
	 */
	public static final void postEvent(TouchEvent event){
		if(Sudo.instance != null){
			synchronized(Sudo.lock){
				Sudo.instance.pendingEvents.add(event);
			}
		}
	}
	
	public static SudoConfig getConfig(){
		return Sudo.instance.config;
	}
	
	public static InputStream openAsset(String path){
		return Gdx.app.getFiles().internal(path).read();		
	}
	
	private Sudo(SudoConfig cfg){
		
		frameCount = 0;
		
		//Set up frame params
		config = cfg;
		// 1000 / 30 = 33.3, truncated to 33 ms. A targetFps of 0 gives infinity, which the cast
		// turns into Long.MAX_VALUE.
		frameDelay = (long) (1000.0f / cfg.targetFps);
		
		//Prepare resource storage
		
		managedResources = new ArrayList();
		pendingEvents = new ArrayList(3);
		spareEvents = new ArrayList(3);
		pendingTasks = new ArrayList();

		//Internalize some handlers
		listener = new RenderListener(this);
		
		inputProcessor = new InputHandler(this);
	}
	
	protected final void reloadResources(){
		int size = managedResources.size();
		for(int i = 0; i < size; i++){
			ResourceHandle resource = (ResourceHandle) managedResources.get(i);
			SudoLog.log("Loading managed resource: " + resource);
			resource.load();
		}
	}
	
	public static void initialize(SudoConfig config, AndroidApplication gameContext){
		
		backendType = BackendType.ANDROID;
		
		if(Sudo.instance != null){
			Sudo.instance.dispose();
		}
		
		// The render listener reads scene on resize and on every frame, so it is created right
		// after the instance.
		Sudo.instance = new Sudo(config);
		
		//Set up main scene
		Sudo.instance.scene = new Stage();
		
		//Set up window
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.stencil = 4;
		cfg.depth = 0;

		//Initialize GL context
		gameContext.initialize(Sudo.instance.listener, cfg);
		Sudo.instance.graphics = gameContext.getGraphics();

		Sudo.instance.graphics.setContinuousRendering(false);
		// With continuous false, the render thread requests frames and the listener does not
		// throttle.
		Sudo.instance.continuous = false;
		
		//Set input processor
		if(backendType == BackendType.ANDROID) {
			Gdx.input.setInputProcessor(Sudo.instance.inputProcessor);
		}
	}
	
	public final void requestRender() {
		graphics.requestRendering();
	}
	
	public final void stopRenderThread() {
		if(renderThread!=null){
			renderThread.requestStop();
		}
		renderThread = null;
	}

	/**
	 * The old thread is only asked to stop, not joined, so it may finish one more loop.
	 */
	public final void startRenderThread(){
		if(renderThread!=null){
			renderThread.requestStop();
		}
		renderThread = new RenderThread(this);
		renderThread.start();
	}

}
