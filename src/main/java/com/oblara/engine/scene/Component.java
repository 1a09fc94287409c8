package com.oblara.engine.scene;

import com.zendelin.sudo.Sudo;
import com.zendelin.sudo.display.DisplayGroup;

public abstract class Component {
	
	private DisplayGroup root;
	
	private DisplayGroup view;
	
	private DisplayGroup logic;
	
	/**
	 * view and logic both sit under root, so onShow and onHide add or remove them together.
	 */
	public Component() {
	    root = new DisplayGroup();
		view = new DisplayGroup();
		logic = new DisplayGroup();
		
		root.addChild(view);
		root.addChild(logic);
	}
	
	protected abstract void onUpdate();
	
	protected void onRender() {
		
	}
	
	public final DisplayGroup getView() {
		return view;
	}
	
	public final void onShow() {
		Sudo.getScene().addActor(root);
	}
	
	public final void onHide() {
		Sudo.getScene().removeActor(root);
	}
	
	public final void update() {
		onUpdate();
	}
	
	public final void render() {
		onRender();
	}
	
	/**
	 * The scene's root goes under logic, not view; the scene keeps its own parent, so it can be
	 * shown again after hide.
	 */
	final void attach(Scene scene) {
		logic.addChild(scene.getRoot());
		scene.updateBounds(view);
	}
	
	final void detach(Scene scene) {
		logic.removeChild(scene.getRoot());
	}

}
