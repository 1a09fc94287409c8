package com.oblara.engine.state;

/**
 * The render pipeline's share of the managed state; like every ResourceState it follows the
 * current GL context.
 */
public final class PipelineState extends ResourceState {
}
