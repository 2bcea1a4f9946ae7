/*
 * Names the two ways a prop's effect file is played.
 */
package com.poly.live.module.chat.helper;

/**
 * How a prop's effect file is played: SVGA through the SVGA player, IMAGE (animated WebP, GIF or a
 * still picture) through Fresco.
 */
public enum SourceType {
    SVGA,
    IMAGE
}
