/*
 * Wraps a Handler and recycles PooledMessage holders through one static pool shared by every
 * instance, capped at 50 and guarded by synchronizing on the list. A caller obtains a holder
 * filled with a fresh Message from the handler, and sendAtFrontOfQueue posts it, clears the holder
 * and returns it to the pool. The remaining methods forward straight to the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class HandlerMessagePool
{
    public final Handler handler;
    // Recycled message wrappers, kept up to 50 entries
    public static final ArrayList pool = new ArrayList(50);

    public HandlerMessagePool(final Handler handler)
    {
        this.handler = handler;
    }

    public static void recycle(final PooledMessage message)
    {
        synchronized (pool)
        {
            // When the pool is full, the holder is not kept and is left to garbage collection.
            if (pool.size() < 50)
            {
                pool.add(message);
            }
        }
    }

    public static PooledMessage obtainFromPool()
    {
        final ArrayList pool = HandlerMessagePool.pool;
        synchronized (pool)
        {
            // Takes from the end so the list does not shift; an empty pool allocates a new holder.
            return pool.isEmpty() ? new PooledMessage() : (PooledMessage) pool.remove(pool.size() - 1);
        }
    }

    public final boolean hasPendingMessage()
    {
        return handler.hasMessages(37);
    }

    public final PooledMessage obtainEmptyMessage(int what)
    {
        final PooledMessage obtainFromPool = obtainFromPool();
        obtainFromPool.message = handler.obtainMessage(what);
        return obtainFromPool;
    }

    public final PooledMessage obtainMessage(int what, Object o)
    {
        final PooledMessage obtainFromPool = obtainFromPool();
        obtainFromPool.message = handler.obtainMessage(what, o);
        return obtainFromPool;
    }

    public final void sendAtFrontOfQueue(final PooledMessage pooled)
    {
        final Message message = pooled.message;
        // Throws NullPointerException when the holder has no message, before anything is sent.
        message.getClass();
        handler.sendMessageAtFrontOfQueue(message);
        // Cleared before recycling, so the pool keeps no reference to the sent Message.
        pooled.message = null;
        recycle(pooled);
    }

    public final void sendEmptyMessage(int what)
    {
        handler.sendEmptyMessage(what);
    }

    public final void removeMessages(final int what)
    {
        handler.removeMessages(what);
    }

    public final void post(final Runnable runnable)
    {
        handler.post(runnable);
    }
}
