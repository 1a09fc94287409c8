package com.oblara.engine.core.display.render;

import com.oblara.engine.state.ResourceState;

/**
 * The managed resource through which a QuadBatch follows the current GL context.
 */
final class QuadBatchResource extends ResourceState {
}
