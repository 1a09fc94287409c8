package com.zendelin.sudo.display;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.oblara.engine.core.util.Dimension;
import com.oblara.engine.core.util.FittedViewport;
import com.oblara.engine.core.util.MovingAverage;
import com.oblara.engine.core.util.ResizePolicy;
import com.oblara.engine.core.util.Signal;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.SudoConfig;
import com.zendelin.sudo.SudoLog;

/**
 * The stage is the top-level container for all actors in the game.
 * It tracks the viewport and content sizes, fits the content on resize
 * and drives the per-frame update and rendering of its actors.
 */
public final class Stage
{
    /**
     * Static scratch shared by every stage. onTick rewrites it each frame and hands it to the
     * renderer and RenderState.
     */
    private static Matrix4 tempTransform = new Matrix4();

	private int viewportWidth;

	private int viewportHeight;

	private int stageWidth;

	private int stageHeight;

	/// Whether the y axis is flipped.
	private boolean flipY = true;

    private int frameCount = 0;

    /// The visible area, from the origin to the viewport size.
    private Rectangle viewport = new Rectangle();
    
    /// The area the content was fitted into.
    private Rectangle bounds = new Rectangle();

    /// Matrix to use for viewing the stage.
    private Matrix4 viewMatrix = new Matrix4();

    /// The projection matrix.
    private Matrix4 projectionMatrix = new Matrix4();

    private Matrix4 transformMatrix = new Matrix4();

	/// A callback for actors on the stage.
	Signal callback = new StageCallback(this);

    /// Time taken by whole frames.
    private MovingAverage frameTimer = new MovingAverage(500);

    /// Time taken by the cleanup step.
    private MovingAverage cleanupTimer = new MovingAverage(500);

    /// Time taken by drawing.
    private MovingAverage drawTimer = new MovingAverage(500);

    /// Time taken by updating the world transforms.
    private MovingAverage actionTimer = new MovingAverage(500);

    private int pendingEvents = 0;

    /** The world transform taken from the combined projection and view. */
    Transform2D worldTransform = new Transform2D();

    /** The renderer used to draw the scene. */
    private DisplayRenderer renderer;

    /** The top level group for all elements on the stage. */
    private final RootGroup root;

    public Stage() {
    	renderer = new DisplayRenderer();
        root = new RootGroup(this);

    }

	public static void prepare()
    {
    }

	/** Adds the given group to the stage. */
	public final void addActor(DisplayGroup group) {
		root.addChild(group);
	}
	
	public final void removeActor(DisplayGroup group) {
		root.removeChild(group);
	}
	
    public final void resize(int width, int height)
    {
    	// Logged on every resize.
    	SudoLog.log("@Stage onResized(): " + width + " " + height);

        // Update the pixel matrices.
    	projectionMatrix.setToOrtho2D(0, 0, width, height);
    	// Negating M11 mirrors the projection's y axis.
    	if (flipY) {
        	projectionMatrix.val[Matrix4.M11] = -projectionMatrix.val[Matrix4.M11];
	        viewMatrix.setToLookAt(new Vector3(0, 0 + height, 0),
	                new Vector3(0, 0 + height, -1), new Vector3(0, 1, 0));
    	}
    	else {
    		viewMatrix.setToLookAt(new Vector3(0, 0 + height, 0),
	            new Vector3(0, 0 + height, -1), new Vector3(0, 1, 0));
    	}

    	Dimension size = new Dimension(width,  height);
    	SudoConfig config = Sudo.getConfig();
		Dimension contentSize = new Dimension(config.width, config.height);
		ResizePolicy resizePolicy = config.resizePolicy;

		// The stage size comes from the config, not from the window. Only the viewport follows
		// width and height.
		stageWidth = contentSize.width;
		stageHeight = contentSize.height;

		viewportWidth = size.width;
		viewportHeight = size.height;

		viewport.set(0, 0, size.width, size.height);
		// The same fitted result places and scales the root group and, when it clips, sets the
		// root's scissor.
		FittedViewport fitted = resizePolicy.fit(size, contentSize);
		bounds.set(fitted.area);
	
		root.applyViewport(fitted);
	}
	
	public final int getStageWidth() {
		return stageWidth;
	}
	
	public final int getStageHeight() {
		return stageHeight;
	} 
	
	public final int getViewportWidth() {
		return viewportWidth;
	}
	
	public final int getViewportHeight() {
		return viewportHeight;
	}
    
    public final void onTick()
    {
        // Timings use System.currentTimeMillis, so each sample is whole milliseconds, and a step
        // shorter than 1 ms is usually recorded as 0.
        long startFrame = System.currentTimeMillis();

        // 1. Update the world transform from the projection and view.
    	Matrix4 transform = tempTransform;
    	transform.set(projectionMatrix);
        transform.mul(viewMatrix);
        
    	Transform2D w = worldTransform;
        float[] m = transform.val;
        // Keeps only the 2D affine part: the upper-left 2x2 block and the x/y translation in M03
        // and M13. Every z and w term is dropped.
        w.scaleX = m[Matrix4.M00];
        w.skewX = m[Matrix4.M01];
        w.skewY = m[Matrix4.M10];
        w.scaleY = m[Matrix4.M11];
        w.translateX = m[Matrix4.M03];
        w.translateY = m[Matrix4.M13];

        // 2. Update the world transforms of all actors.
        root.updateFromRoot();

        long actionTime = System.currentTimeMillis() - startFrame;
        actionTimer.add(actionTime);

        // 3. Render.
        long startDraw = System.currentTimeMillis();
        
        // reset comes before setProjection and drawing. finish is timed as cleanup, so drawTimer
        // excludes it.
        renderer.reset();
        renderer.setProjection(transform);

        root.drawClipped(renderer);
        // Passes the shared tempTransform; the next onTick rewrites that same object in place.
        RenderState.getInstance().setMatrix(transform);
        long drawTime = System.currentTimeMillis() - startDraw;
        drawTimer.add(drawTime);

        // 4. Cleanup.
        long startCleanup = System.currentTimeMillis();
        renderer.finish();
        
        long cleanupTime = System.currentTimeMillis() - startCleanup;
        cleanupTimer.add(cleanupTime);

        // Measured from startFrame, so this covers every step above, including the timer
        // bookkeeping.
        long frameTime = System.currentTimeMillis() - startFrame;
        frameTimer.add(frameTime);
    }

    /**
     * Dispatches a touch event to the actors on the stage.
     * @param event The event source.
     */
    public final void dispatchTouch(TouchEvent event)
    {
        root.handleTouch(event);
    }

	/**
	 * Tests against the rectangle set in resize, which starts at the origin and spans the window
	 * size.
	 */
	public final boolean isInViewport(Rectangle area) {
		return viewport.overlaps(area);
	}

}
