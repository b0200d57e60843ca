/*
 * Acts as a one-shot observer. On its first event it posts DelayedTask(1) to the main looper with
 * a 500 ms delay, then unregisters itself from the callback.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;

public final class EmojiInitTask implements Initializable {
   public final RequestCallback2 callback;

   public EmojiInitTask(EmojiCompatInitializer initializer, RequestCallback2 callback) {
      this.callback = callback;
   }

   @Override
   public final void onInitialize(Event event) {
      Handler handler;
      if (Build.VERSION.SDK_INT >= 28) {
         handler = HandlerFactory.createAsync(Looper.getMainLooper());
      } else {
         handler = new Handler(Looper.getMainLooper());
      }

      handler.postDelayed(new DelayedTask((byte)1), 500L);
      // Because it unregisters after the first event, later events don't post another task.
      this.callback.removeObserver(this);
   }
}
