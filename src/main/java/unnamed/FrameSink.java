package unnamed;

import java.nio.ByteBuffer;

public interface FrameSink {
   void writeFrame(h50 target, ByteBuffer buffer, long timestamp, jz6 info);
}
