/*
 * Builds a private DisplayGroup, transform, holding a listening canvas and an optional content
 * actor, and hangs it under a Component's logic group. show builds that tree on first use and then
 * attaches, and attach calls updateBounds; hide only detaches, so the tree stays ready for the
 * next show. While a component is set, show returns without doing anything.
 */
package com.oblara.engine.scene;

import com.badlogic.gdx.math.Vector2;
import com.oblara.engine.input.TouchEvent;
import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.Actor;
import com.zendelin.sudo.display.DisplayGroup;
import com.zendelin.sudo.display.DisplayRenderer;
import com.zendelin.sudo.display.InputListener;

public class Scene {
	
	private Actor content;
	
	private SceneTransform transform = new SceneTransform();
	
	private SceneCanvas canvas = new SceneCanvas();
	
	private Component component;
	
	private boolean active = true;
	
	private SceneTarget target;
	
	/**
	 * Returns transform, which Component.attach and detach add to and remove from logic.
	 */
	final Actor getRoot() {
		return transform;
	}
	
	public final void setContent(Actor content) {
		this.content = content;
	}
	
	public final void show(Component component) {
		if (this.component != null) {
			return;
		}
		
		// On a second show the canvas is already under transform: re-adding it would lift it above
		// content and take content's touches.
		if (canvas.getParent() != transform) {
			transform.addChild(canvas);
			
			canvas.addListener(new SceneListener());
		}
		
		// Skips the add when content is already under transform, as on a second show.
		if (content != null && content.getParent() != transform) {
			transform.addChild(content);
		}
		
		this.component = component;
		component.attach(this);
	}
	
	public final void hide() {
		if (component == null) {
			return;
		}
		
		component.detach(this);
		component = null;
	}
	
	/**
	 * Maps the stage corners (0,0) and (stage width, stage height) into view's local space and
	 * sets the canvas bounds to the box between them. For example, left mapped to (-100,-50) and
	 * right to (700,430) give bounds (-100,-50,800,480).
	 */
	final void updateBounds(DisplayGroup view) {
		Vector2 left = new Vector2(0, 0);
		view.stageToLocalCoordinates(left);
		
		Vector2 right = new Vector2(Sudo.getScene().getStageWidth(), Sudo.getScene().getStageHeight());
		view.stageToLocalCoordinates(right);
		
		canvas.applyBounds(left.x, left.y, right.x - left.x, right.y - left.y);
	}
	
	private final class SceneTransform extends DisplayGroup {
		
	}
	
	private final class SceneCanvas extends Actor {
		
		public SceneCanvas() {
			skipDraw = false;
		}
		
		protected final void applyBounds(float x, float y, float width, float height) {
			setBounds(x, y, width, height);
		}
		
		@Override
		protected final void draw(DisplayRenderer renderer) {
			
		}
		
	}
	
	final class SceneListener implements InputListener {

		@Override
		public final void onInput(TouchEvent e) {
		}
		
	}
	
}
