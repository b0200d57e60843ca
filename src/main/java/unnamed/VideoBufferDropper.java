/*
 * Skips one decoded video output buffer at a fixed index inside a dropVideoBuffer trace section,
 * then records one dropped buffer on the renderer. The timeUs argument is not stored.
 */
package unnamed;

import android.os.Trace;

public final class VideoBufferDropper {
   public final CodecAdapter codec;
   public final int index;
   public final VideoRenderer player;

   public VideoBufferDropper(VideoRenderer player, CodecAdapter codec, int index, long timeUs) {
      this.codec = codec;
      this.index = index;
      this.player = player;
   }

   public final void dropBuffer() {
      Trace.beginSection("dropVideoBuffer");
      this.codec.skipOutputBuffer(this.index);
      Trace.endSection();
      this.player.updateDroppedBufferCounters(0, 1);
   }
}
