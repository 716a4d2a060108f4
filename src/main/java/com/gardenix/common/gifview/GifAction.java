package com.gardenix.common.gifview;

public class GifAction {
}
