// Stand-in for FFmpegKit's completion callback (not served by any registry).
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
