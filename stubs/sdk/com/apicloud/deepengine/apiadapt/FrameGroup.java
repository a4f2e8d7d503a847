/*
 * Stand-in for the hybrid engine (not rebuilt here): only what the engine glue in com.uzmap.pkg.frame
 * calls or overrides.
 */
package com.apicloud.deepengine.apiadapt;

/** A pager of frames that a page embeds. */
public interface FrameGroup {
}
