package com.gardenix.common.gifview;

public class GifDecoder {
}
