/*
 * Base for audio stages that keep the current input and output formats, a reusable direct output
 * buffer and an end-of-stream flag. Subclasses decide the output format in onConfigure, fill
 * buffers from replaceOutputBuffer, and react through the onFlush, onQueueEndOfStream and onReset
 * hooks. A stage is active only while configure has produced a real output format. Callers take
 * output with getOutput, and isEnded becomes true once end of stream is queued and the last output
 * is taken.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzco;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioBufferStage {
    public ByteBuffer buffer;
    public ByteBuffer outputBuffer;
    public boolean inputEnded;
    public AudioFormatSpec inputFormat;
    public AudioFormatSpec outputFormat;
    public AudioFormatSpec pendingInputFormat;
    public AudioFormatSpec pendingOutputFormat;

    public BaseAudioProcessor() {
        // Both buffer references start as the shared empty buffer, which isEnded and getOutput
        // compare by identity.
        this.outputBuffer = buffer = AudioBufferStage.EMPTY_BUFFER;

        AudioFormatSpec notSet = AudioFormatSpec.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
    }

    @Override
    public final AudioFormatSpec configure(AudioFormatSpec format) throws zzco {
        this.inputFormat = format;
        // The hook's result decides activity: when it returns NOT_SET, configure also returns
        // NOT_SET.
        this.outputFormat = onConfigure(format);
        return isActive() ? this.outputFormat : AudioFormatSpec.NOT_SET;
    }

    public AudioFormatSpec onConfigure(AudioFormatSpec format) throws zzco {
        // Only encoding 2 is accepted; any other encoding throws zzco. A sample rate of -1 yields
        // NOT_SET, which leaves the stage inactive.
        if (format.encoding != 2)
            throw new zzco("Unhandled input format:", format);
        int i = format.sampleRate;
        return i == -1 ? AudioFormatSpec.NOT_SET : format;
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != AudioFormatSpec.NOT_SET;
    }

    @Override
    public final void flush(FlushContext flushContext) {
        this.outputBuffer = AudioBufferStage.EMPTY_BUFFER;
        this.inputEnded = false;
        // Flush keeps the configured formats but copies them into the pending fields, and drops
        // any output not yet taken.
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    public void onFlush() {}

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onQueueEndOfStream();
    }

    public void onQueueEndOfStream() {}

    @Override
    public ByteBuffer getOutput() {
        // Output is handed over once; a second call returns the empty buffer until
        // replaceOutputBuffer fills it again.
        ByteBuffer replaceOutputBuffer = this.outputBuffer;
        this.outputBuffer = AudioBufferStage.EMPTY_BUFFER;
        return replaceOutputBuffer;
    }

    @Override
    public boolean isEnded() {
        // Both conditions are needed: end of stream queued, and the pending output buffer already
        // collected by getOutput.
        return this.inputEnded && this.outputBuffer == AudioBufferStage.EMPTY_BUFFER;
    }

    public final ByteBuffer replaceOutputBuffer(int i) {
        // The buffer is reused when its capacity is at least i, and only cleared. Otherwise a new
        // direct buffer in native byte order is allocated; for example, capacity 4096 with i =
        // 8192 allocates. The result also becomes the pending output.
        if (this.buffer.capacity() < i)
            this.buffer = ByteBuffer.allocateDirect(i)
                    .order(ByteOrder.nativeOrder());
        else
            this.buffer.clear();
        return this.outputBuffer = this.buffer;
    }

    @Override
    public final void reset() {
        this.outputBuffer = AudioBufferStage.EMPTY_BUFFER;
        this.inputEnded = false;
        // Reset also drops the reusable buffer, so the next replaceOutputBuffer compares against
        // the empty buffer's capacity.
        this.buffer = AudioBufferStage.EMPTY_BUFFER;

        AudioFormatSpec notSet = AudioFormatSpec.NOT_SET;
        this.inputFormat = notSet;
        this.outputFormat = notSet;
        this.pendingInputFormat = notSet;
        this.pendingOutputFormat = notSet;
        onReset();
    }

    public void onReset() {}
}
