/*
 * Stand-in for FishBun's GlideAdapter: the image loader handed to FishBun.setImageAdapter. The
 * stand-in picks pictures with the device's own picker, which shows its own thumbnails, so this
 * adapter loads nothing.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
