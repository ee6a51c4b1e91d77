package com.filter.advanced.glitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLES20;
import android.os.Looper;

import com.filter.base.GPUImageFilter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * A glitch filter's values for a frame, as TemplateView drives it: setFrameInTime while a video
 * is saved, startAnimation/stopAnimation in the preview, stopForSave for a still. GPUImage's draw
 * sends the values to GL, where a shadow records the iTime uniform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GlitchFilterTest.RecordingGles20.class)
public class GlitchFilterTest {

    /** GL as far as these tests look: each uniform's location is its name's hash, its values are kept. */
    @Implements(GLES20.class)
    public static class RecordingGles20 extends ShadowGLES20 {
        static final List<Float> times = new ArrayList<>();

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            return name.hashCode();
        }

        @Implementation
        protected static void glUniform1f(int location, float x) {
            if (location == "iTime".hashCode()) {
                times.add(x);
            }
        }
    }

    private final FloatBuffer cube = buffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    private final FloatBuffer texture = buffer(new float[]{0, 1, 1, 1, 0, 0, 1, 0});
    private GPUImageFilter filter;

    private static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    @Before
    public void setUp() {
        RecordingGles20.times.clear();
        filter = new GlitchImage07();
        filter.setTimeFrame(33);
        filter.ifNeedInit();
    }

    /** Draws a frame and returns the iTime it was drawn with. */
    private float drawFrame() {
        filter.onDraw(1, cube, texture);
        return RecordingGles20.times.get(RecordingGles20.times.size() - 1);
    }

    @Test
    public void aSavedFrameAlwaysGetsTheGlitchOfItsTime() {
        filter.setFrameInTime(1000);
        float first = drawFrame();
        filter.setFrameInTime(1033);
        drawFrame();
        filter.setFrameInTime(1000);

        assertEquals(first, drawFrame(), 0f);
        Set<Float> seen = new HashSet<>();
        for (int time = 0; time < 330; time += 33) {
            filter.setFrameInTime(time);
            float value = drawFrame();
            assertTrue(value >= 0f && value <= 0.9f);
            seen.add(value);
        }
        assertTrue("the glitch changes from frame to frame", seen.size() > 1);
    }

    @Test
    public void thePreviewStepsEveryTimeFrameUntilStoppedAndAStillIsPinned() {
        filter.startAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(330));
        filter.onDraw(1, cube, texture);
        int stepsWhileRunning = RecordingGles20.times.size();
        // The onInitialized value plus one per step of 33 ms (0, 33, ... 330).
        assertTrue(stepsWhileRunning >= 10);

        filter.stopAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(330));
        filter.onDraw(1, cube, texture);
        assertEquals(stepsWhileRunning, RecordingGles20.times.size());

        filter.stopForSave();
        assertEquals(1.0f, drawFrame(), 0f);
    }

    @Test
    public void withoutARandomSourceAStepChangesNothing() {
        drawFrame();
        int sent = RecordingGles20.times.size();
        // Neither started nor given a frame, so there is no random source yet.
        filter.calculate();
        filter.onDraw(1, cube, texture);
        assertEquals(sent, RecordingGles20.times.size());
    }
}
