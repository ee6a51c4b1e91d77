/*
 * Exercises the audio conversion through a helper that starts a CreateAudioManager and blocks
 * until its single callback fires. Each test writes its input files into the app's files dir,
 * converts a list of AudioSelect clips, and checks the returned m4a files in the cache dir's Audio
 * folder. Durations are measured with the system ffprobe.
 */
package com.js.mojoanimate.encodevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.js.mojoanimate.model.AudioSelect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The export's audio step: each clip is cut to its start and length, looped if it is shorter, and
 * converted to AAC in an m4a through FFmpeg (here the system's ffmpeg program).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateAudioManagerTest {

    @Test
    public void clipIsCutLoopedAndConvertedToM4a() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File wav = new File(context.getFilesDir(), "tone.wav");
        // At 8000 Hz for one second this writes 8000 samples, so the file is 16044 bytes.
        writeTone(wav, 8000, 1);
        List<AudioSelect> result = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        // A one-second tone, taken from 0.5 s for 2.5 s: the input loops to fill the length.
        List<AudioSelect> clips = new ArrayList<>();
        clips.add(new AudioSelect(wav.getAbsolutePath(), 500, 2500));
        convert(context, clips, result, failed);

        // Comparing against an empty list makes a failure message show the path that failed.
        assertEquals(List.of(), failed);
        assertEquals(1, result.size());
        File m4a = new File(result.get(0).getPath());
        assertEquals("1.m4a", m4a.getName());
        assertTrue(m4a.length() > 0);
        double seconds = probeDuration(m4a);
        // The 0.2 s margin leaves room for the encoder's padding at the start and end of the AAC
        // stream.
        assertTrue("about 2.5 s of audio: " + seconds, Math.abs(seconds - 2.5) < 0.2);
    }

    @Test
    public void missingClipIsSkippedAndUnreadableClipFails() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File wav = new File(context.getFilesDir(), "tone.wav");
        writeTone(wav, 8000, 1);
        File broken = new File(context.getFilesDir(), "broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // The name ends in .mp3, but the bytes hold no audio stream, so ffmpeg has nothing to
            // decode.
            out.write("not audio".getBytes());
        }
        List<AudioSelect> result = new ArrayList<>();
        List<String> failed = new ArrayList<>();

        // A clip whose file is gone is left out, and the output keeps the clip's place: 2.m4a.
        List<AudioSelect> clips = new ArrayList<>();
        clips.add(new AudioSelect(new File(context.getFilesDir(), "gone.mp3").getAbsolutePath(), 0, 1000));
        clips.add(new AudioSelect(wav.getAbsolutePath(), 0, 1000));
        convert(context, clips, result, failed);
        assertEquals(List.of(), failed);
        assertEquals(1, result.size());
        assertEquals("2.m4a", new File(result.get(0).getPath()).getName());

        // A file ffmpeg cannot read ends the batch with a failure naming that clip's output.
        List<String> failedPaths = new ArrayList<>();
        // Fresh lists keep the earlier batch's result out of this one. The expected path ends in
        // 1.m4a because this clip is the first in its own batch.
        convert(context, new ArrayList<>(List.of(new AudioSelect(broken.getAbsolutePath(), 0, 1000))),
                new ArrayList<>(), failedPaths);
        assertEquals(List.of(new File(context.getCacheDir(), "Audio/1.m4a").getAbsolutePath()), failedPaths);
    }

    @Test
    public void clipWithAnApostropheInItsNameIsConverted() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The space and the single quotes in the file name check that the path reaches ffmpeg as
        // one intact argument.
        File wav = new File(context.getFilesDir(), "rock 'n' roll.wav");
        writeTone(wav, 8000, 1);
        List<AudioSelect> result = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        convert(context, new ArrayList<>(List.of(new AudioSelect(wav.getAbsolutePath(), 0, 1000))), result, failed);

        assertEquals(List.of(), failed);
        assertEquals(1, result.size());
        assertTrue(new File(result.get(0).getPath()).length() > 0);
    }

    /**
     * Converts the clips and waits for the batch's one callback: the converted clips go to result,
     * a failed output's path to failed.
     */
    private static void convert(Application context, List<AudioSelect> clips, List<AudioSelect> result,
                                List<String> failed) throws InterruptedException {
        // Both callbacks count down the same latch, so the wait ends on whichever callback arrives
        // first.
        CountDownLatch done = new CountDownLatch(1);
        new CreateAudioManager(new CreateAudioManager.OnConvertAudioListener() {
            @Override
            public void onConvertFailed(String filepath) {
                failed.add(filepath);
                done.countDown();
            }

            @Override
            public void onConvertSuccess(List<AudioSelect> converted) {
                result.addAll(converted);
                done.countDown();
            }
        }).convertListAudio(context, clips);
        // The 60-second bound turns a stuck conversion into a failed test. Awaiting the latch also
        // makes the callback's list writes visible to this thread.
        assertTrue("ffmpeg finished", done.await(60, TimeUnit.SECONDS));
    }

    private static double probeDuration(File file) throws IOException, InterruptedException {
        // With this output format ffprobe prints only the number, such as 2.500000, which
        // parseDouble reads. Because stderr is merged into the output, any error text makes the
        // parse throw.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        // The output is read to its end before waiting, so a full pipe can't stall the process.
        process.waitFor();
        return Double.parseDouble(out);
    }

    /** A 16-bit mono PCM WAV of a 440 Hz tone. */
    private static void writeTone(File file, int sampleRate, int seconds) throws IOException {
        int samples = sampleRate * seconds;
        // The buffer is a 44-byte header plus 2 bytes per sample. Little-endian order matches the
        // WAV format.
        ByteBuffer data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its first 8 bytes: 36 + 16000 = 16036 for the
        // one-second tone.
        data.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, the sample rate, a byte rate of
        // rate × 2, a block align of 2 and 16 bits per sample.
        data.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        data.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 is about a quarter of the 16-bit peak. At 8000 Hz, each 440 Hz
            // cycle spans about 18.2 samples.
            data.putShort((short) (Math.sin(2 * Math.PI * 440 * i / sampleRate) * 8000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
    }
}
