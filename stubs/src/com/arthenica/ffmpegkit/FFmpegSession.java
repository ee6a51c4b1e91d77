// Stand-in for FFmpegKit's session (not served by any registry): one run of the system's ffmpeg.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** One ffmpeg run: its arguments, its output and, once it has ended, its return code. */
public class FFmpegSession {
    private final List<String> arguments;
    private final StringBuilder output = new StringBuilder();
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;

    FFmpegSession(List<String> arguments) {
        this.arguments = arguments;
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add(FFmpegKit.ffmpegPath());
        // Unlike FFmpegKit, which runs ffmpeg inside the app's own process through its native
        // library, this stub starts the system's ffmpeg as a separate program with -y and -nostdin
        // added.
        command.add("-y");
        command.add("-nostdin");
        command.addAll(arguments);
        int code;
        try {
            if (cancelled) {
                throw new InterruptedException();
            }
            process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.PIPE).start();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = process.getInputStream().read(buffer)) > 0) {
                output.append(new String(buffer, 0, read));
            }
            code = process.waitFor();
        } catch (InterruptedException e) {
            code = ReturnCode.CANCEL;
        } catch (Exception e) {
            output.append(e);
            code = 1;
        }
        returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : code);
    }

    void cancel() {
        cancelled = true;
        Process running = process;
        if (running != null) {
            running.destroy();
        }
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output.toString();
    }

    public List<String> getArguments() {
        return arguments;
    }
}
