package com.gardenix.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardenix.TestApp;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Voice playback as ChatPage uses it (SoundLoadTask reads the length, a tap plays):
 * a clip written by the recorder's encoder has its length, plays as Speex to its end and reports
 * that once.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlaybackTest {

	/** A recorded voice clip: ms milliseconds of a 440 Hz tone, as AudioRecordHandler writes it. */
	static String clip(String name, int ms) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		SpeexEncoder encoder = new SpeexEncoder(new SpeexWriter(file.getPath(), Speex.SAMPLE_RATE, Speex.FRAME_SIZE, null));
		short[] pcm = new short[Speex.SAMPLE_RATE * ms / 1000];
		for (int i = 0; i < pcm.length; i++) {
			pcm[i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / Speex.SAMPLE_RATE));
		}
		encoder.putData(pcm, pcm.length);
		encoder.close();
		return file.getPath();
	}

	@Test
	public void recordedClipHasItsLengthAndPlaysToItsEnd() throws Exception {
		SpeexPlayer player = new SpeexPlayer();
		player.setSpxFile(clip("voice.spx", 1500));
		assertTrue("the length shown on the message", Math.abs(player.getDuration() - 1500) <= 40);

		AtomicInteger done = new AtomicInteger();
		player.setPlayCompleteCallback(done::incrementAndGet);
		player.play();
		assertTrue("it plays to its end", TestApp.waitFor(() -> done.get() > 0, 10000));
		TestApp.idle(200);
		assertEquals("and says so once", 1, done.get());
		assertFalse(player.isPlaying());
	}
}
