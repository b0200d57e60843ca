/*
 * Sample stream that reads from primary stream a and attaches, to each eligible sample, the latest
 * secondary-stream sample at or before that sample's time as supplemental data in buffer.f.
 * Secondary samples are drained lazily into the time-keyed cache e, capped at f entries, and each
 * is prefixed with the secondary format's r byte arrays. When secondary times go backwards, i is
 * set and the cache and g are cleared; from then on nothing is attached and zzd no longer reaches
 * stream b. j records that the secondary stream returned a flag-4 buffer.
 */
package unnamed;

import android.util.LongSparseArray;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class swa implements cya {
    public final jxa a;
    public final jxa b;
    public final tf6 c;
    public final c5a d;
    public final LongSparseArray e;
    public final int f;
    public boolean j;
    public long h;
    public boolean i;
    public byte[] g;

    public swa(jxa upstream, jxa secondaryStream, isa format) {
        this.a = upstream;
        this.b = secondaryStream;
        this.c = new tf6((byte) 27, false);
        this.d = new c5a(1);
        this.e = new LongSparseArray();
        int initId = format.q;
        // Cache cap: for example, q = 4 gives 6 entries, and q = -1 gives 18.
        this.f = initId != -1 ? initId + 2 : 18;
        // h starts at this sentinel to mean no secondary sample has been seen yet.
        this.h = -9223372036854775807L;
    }

    @Override
    public final int b(long positionUs) {
        return this.a.b(positionUs);
    }

    // Attaches the latest secondary sample at or before the buffer's time as supplemental data.
    @Override
    public final int c(tf6 formatHolder, c5a buffer, int flags) {
        // Only a -4 result continues. Buffers flagged 4, read flags containing 4 or 1, and a set i
        // all return the primary result unchanged.
        int result = this.a.c(formatHolder, buffer, flags);
        if (result != -4) return result;
        if (buffer.c(4)) return result;
        if ((flags & 4) != 0 || (flags & 1) != 0) return result;
        if (this.i) return result;

        long currentTime = buffer.e;
        LongSparseArray cache = this.e;

        if (!this.j) {
            while (true) {
                c5a decoderBuffer = this.d;
                decoderBuffer.a();
                jxa secondaryStream = this.b;
                tf6 decoderFormatHolder = this.c;
                int readResult = secondaryStream.c(decoderFormatHolder, decoderBuffer, 0);
                // -3 means the secondary stream has nothing now, so draining stops. -5 only
                // refreshes the format holder, so the loop reads again.
                if (readResult == -3) {
                    break;
                }
                if (readResult == -5) {
                    continue;
                }

                if (decoderBuffer.c(4)) {
                    this.j = true;
                    break;
                }

                long timeUs = decoderBuffer.e;
                // A secondary time earlier than the previous one sets i for good, which drops the
                // cache and g and stops all later attaching.
                if (this.h != -9223372036854775807L && timeUs < this.h) {
                    this.i = true;
                    cache.clear();
                    this.g = null;
                }
                this.h = timeUs;

                ByteBuffer data = decoderBuffer.d;
                if (!this.i && data != null) {
                    decoderBuffer.f();
                    isa info = (isa) decoderFormatHolder.c;
                    int initSize = 0;
                    if (info != null) {
                        // The sizes of all r arrays are summed first, so one array can hold them
                        // followed by the sample bytes.
                        for (int i = 0; i < info.r.size(); i++) {
                            initSize += ((byte[]) info.r.get(i)).length;
                        }
                    }

                    byte[] bytes = new byte[data.remaining() + initSize];
                    int offset = 0;
                    if (info != null) {
                        for (int i = 0; i < info.r.size(); i++) {
                            byte[] codecSpecificData = (byte[]) info.r.get(i);
                            int size = codecSpecificData.length;
                            System.arraycopy(codecSpecificData, 0, bytes, offset, size);
                            offset += size;
                        }
                    }

                    data.get(bytes, offset, data.remaining());
                    cache.put(timeUs, bytes);

                    // LongSparseArray keeps its keys sorted, so index 0 is the oldest time and is
                    // evicted first.
                    while (cache.size() > this.f) {
                        cache.removeAt(0);
                    }
                }

                // Draining stops on the first sample beyond the primary time, which stays cached
                // for later primary samples.
                if (timeUs > currentTime) {
                    break;
                }
            }
        }

        long bufferedTimeUs = buffer.e;

        byte[] cachedBytes = null;
        // Scans from the newest key down; for example, keys 0, 100 and 200 with a buffer time of
        // 150 select 100.
        for (int i = cache.size() - 1; i >= 0; --i) {
            if (cache.keyAt(i) <= bufferedTimeUs) {
                cachedBytes = (byte[]) cache.valueAt(i);
                break;
            }
        }

        // With no match, the previous g is reused, so a buffer earlier than every cached key still
        // gets the last attached bytes.
        if (cachedBytes != null) {
            this.g = cachedBytes;
        }

        cachedBytes = this.g;
        if (cachedBytes == null) {
            return -4;
        }

        int size = cachedBytes.length;

        Buffer sampleData = buffer.f;
        // The existing f buffer is reused when its capacity fits; otherwise a buffer of exactly
        // the needed size is allocated.
        if (sampleData == null || sampleData.capacity() < size) {
            buffer.f = ByteBuffer.allocate(size);
        } else {
            ((Buffer) buffer.f).clear();
        }
        buffer.f.put(cachedBytes);
        // Flag bit 0x10000000 is set on the buffer together with the filled f.
        buffer.a |= 0x10000000;

        return -4;
    }

    @Override
    public final boolean zzc() {
        return this.a.zzc();
    }

    @Override
    public final void zzd() {
        this.a.zzd();
        if (!this.i) {
            this.b.zzd();
        }
    }

    @Override
    public final int zzg() {
        return this.a.zzg();
    }
}
