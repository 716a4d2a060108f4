package com.gardenix.common.gifview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * GIF play: GifDecoder, as the image viewer drives it, decodes a real two-frame GIF made here
 * with the JDK's GIF writer, reports each frame and the end, and next() loops over the frames.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifDecoderTest {

	/** An animated GIF (the JDK writes it interlaced), 6x4: a red frame shown 0.1 s, then a frame blue on the left and green on the right shown 0.25 s. */
	static byte[] twoFrameGif() throws Exception {
		BufferedImage red = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
		BufferedImage split = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 4; y++) {
				red.setRGB(x, y, 0xff0000);
				split.setRGB(x, y, x < 3 ? 0x0000ff : 0x00ff00);
			}
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(bytes)) {
			writer.setOutput(out);
			writer.prepareWriteSequence(null);
			int[] delays = { 10, 25 };
			BufferedImage[] frames = { red, split };
			for (int i = 0; i < frames.length; i++) {
				IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frames[i]), null);
				String format = meta.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
				IIOMetadataNode gce = new IIOMetadataNode("GraphicControlExtension");
				gce.setAttribute("disposalMethod", "none");
				gce.setAttribute("userInputFlag", "FALSE");
				gce.setAttribute("transparentColorFlag", "FALSE");
				gce.setAttribute("delayTime", String.valueOf(delays[i]));
				gce.setAttribute("transparentColorIndex", "0");
				root.appendChild(gce);
				meta.setFromTree(format, root);
				writer.writeToSequence(new IIOImage(frames[i], null, meta), null);
			}
			writer.endWriteSequence();
		}
		return bytes.toByteArray();
	}

	@Test
	public void decodesEveryFrameAndLoops() throws Exception {
		List<Integer> heard = new ArrayList<Integer>();
		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(twoFrameGif()), (ok, index) -> heard.add(ok ? index : -100));
		decoder.start();
		decoder.join(5000);
		assertEquals("each frame, then the end", Arrays.asList(1, 2, -1), heard);
		assertEquals(6, decoder.width);
		assertEquals(4, decoder.height);

		GifDecoderFrame first = decoder.next();
		GifDecoderFrame second = decoder.next();
		assertEquals(100, first.delay);
		assertEquals(250, second.delay);
		Bitmap a = first.getImage();
		Bitmap b = second.getImage();
		assertEquals(6, a.getWidth());
		assertEquals(0xffff0000, a.getPixel(2, 2));
		assertEquals(0xff0000ff, b.getPixel(1, 1));
		assertEquals(0xff00ff00, b.getPixel(4, 3));
		assertTrue("loops back to the first", decoder.next() == first);
	}

	@Test
	public void notAGifReportsFailure() throws Exception {
		List<Boolean> heard = new ArrayList<Boolean>();
		byte[] cut = Arrays.copyOf(twoFrameGif(), 12);
		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(cut), (ok, index) -> heard.add(ok));
		decoder.run();
		GifDecoder png = new GifDecoder(new ByteArrayInputStream("\u0089PNG\r\n".getBytes("ISO-8859-1")), (ok, index) -> heard.add(ok));
		png.run();
		assertEquals(Arrays.asList(false, false), heard);
		assertNull(decoder.next());
	}
}
