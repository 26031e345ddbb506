/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the picker is the system's,
 * which draws its own thumbnails, so this engine has nothing to load.
 */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
