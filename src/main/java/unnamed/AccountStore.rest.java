/*
 * One class whose instances play unrelated roles: each constructor stores a role code in type and
 * fills the four shared fields payload, keyOrFlags, extra and count with whatever that role needs.
 * The static methods keep the signed-in account in the default preferences and cache it in
 * account, and getInstance hands out one shared IPC client. The instance methods each belong to
 * one role: a byte cursor over ByteData, a request queue, a reference-counted looper thread, a
 * Paint wrapper, an HMAC tag maker and a load-retry event. A method must only be called on an
 * instance built by the constructor of its role, because it casts the shared fields to that role's
 * types.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AtomicFile;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.zzawp;
import com.google.android.gms.internal.ads.zzawq;
import com.google.android.gms.internal.ads.zzawr;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AccountStore implements MacFunction, ListenerCall, LooperSource {
   /**
    * The role code, fixed at construction: 0 IPC client, 1 Paint, 2 navigation entry state, 3, 4,
    * 8 byte cursor, 10, 12 detached view, 15, or the byte passed to the byte and HMAC
    * constructors.
    */
   public final byte type;
   public Object payload;
   public Object keyOrFlags;
   public Object extra;
   /**
    * The role's number: read position for the byte cursor, number of looper users, cached blend
    * mode for the Paint, largest tag size for HMAC, points for a saved account.
    */
   public int count;

   /**
    * The cached account. saveAccount sets it only after its preference commit succeeds, and
    * clearAccount sets it to null before it removes the stored keys.
    */
   public static AccountStore account;
   public static AccountStore instance;

   /**
    * IPC client role: extra holds the connection that enqueue tries first, keyOrFlags the
    * executor, payload the application context.
    */
   public AccountStore(Context context, ScheduledExecutorService executor) {
      this.type = 0;
      this.extra = new IpcConnection(this);
      this.count = 1;
      this.keyOrFlags = executor;
      this.payload = context.getApplicationContext();
   }

   public AccountStore(RequestTransport transport, ErrorCallback onErrorListener) {
      this.type = 15;
      CallbackSerializer serializer = new CallbackSerializer(onErrorListener, (byte) 25);
      ResponseParser parser = new ResponseParser((byte) 6);
      this.payload = transport;
      this.keyOrFlags = serializer;
      this.extra = parser;
      this.count = 1048576;
   }

   public AccountStore(String keyAgreement, PackFactory packFactory) {
      this.type = 3;
      PackBuilder builder = new PackBuilder((byte) 1);
      this.extra = new PackWrapper(builder);
      this.payload = keyAgreement;
      this.keyOrFlags = packFactory;
   }

   /**
    * The empty bundle is stored in extra before performSave runs, so the state the entry saves
    * lands in the bundle this object keeps.
    */
   public AccountStore(NavEntry navController, int behaviour) {
      this.type = 2;
      this.payload = navController.id;
      this.count = behaviour;
      this.keyOrFlags = navController.getArguments();
      Bundle savedState = QueueHelper.bundleOf(Arrays.copyOf(new StoredPair[0], 0));
      this.extra = savedState;
      navController.savedStateController.performSave(savedState);
   }

   /**
    * Restores a navigation entry from a bundle. Each required key that is absent is reported to
    * BundleKeys.missing, and then throw null ends construction with a NullPointerException.
    */
   public AccountStore(Bundle savedState) {
      this.type = 2;
      String id = savedState.getString("nav-entry-state:id");
      if (id == null) {
         BundleKeys.missing("nav-entry-state:id");
         throw null;
      } else {
         this.payload = id;
         int destId = savedState.getInt("nav-entry-state:destination-id", Integer.MIN_VALUE);
         // The int is read twice with opposite defaults, so that a stored Integer.MIN_VALUE is not
         // taken for a missing key. A stored MIN_VALUE returns MIN_VALUE both times and passes. An
         // absent key returns MIN_VALUE first and MAX_VALUE second, and fails.
         if (destId == Integer.MIN_VALUE && savedState.getInt("nav-entry-state:destination-id", Integer.MAX_VALUE) == Integer.MAX_VALUE) {
            BundleKeys.missing("nav-entry-state:destination-id");
            throw null;
         } else {
            this.count = destId;
            Bundle args = savedState.getBundle("nav-entry-state:args");
            if (args == null) {
               BundleKeys.missing("nav-entry-state:args");
               throw null;
            } else {
               this.keyOrFlags = args;
               Bundle res = savedState.getBundle("nav-entry-state:saved-state");
               if (res == null) {
                  BundleKeys.missing("nav-entry-state:saved-state");
                  throw null;
               } else {
                  this.extra = res;
               }
            }
         }
      }
   }
   
   /**
    * Paint role. count starts at 3 as the cached blend mode, so a first setBlendMode(3) leaves the
    * Paint as it is.
    */
   public AccountStore(Paint outPaint) {
      this.type = 1;
      this.payload = outPaint;
      this.count = 3;
   }

   /**
    * Byte cursor role: count is the position the next read starts from, and each read moves it
    * forward.
    */
   public AccountStore(ByteData input, int limit, ByteReader adapter) {
      this.type = 8;
      this.payload = input;
      this.count = limit;
      this.keyOrFlags = adapter;
   }

   public AccountStore(int maxSize, l50 overflow, tp0 context, fp1 buffer) {
      this.type = 4;
      this.payload = buffer;
      this.count = maxSize;
      this.keyOrFlags = overflow;
      this.extra = context;
   }

   /**
    * Takes a view out of its parent and keeps its layout params, parent and index. If the parent
    * is not a ViewGroup, the exception is thrown before anything has been removed.
    */
   public AccountStore(TypeConfig wv) throws OverlayException {
      this.type = 12;
      this.keyOrFlags = wv.getLayoutParams();
      ViewParent parent = wv.getParent();
      this.payload = wv.getWrapped();
      ViewGroup group;
      if (parent instanceof ViewGroup) {
         group = (ViewGroup) parent;
      } else {
         throw new OverlayException("Could not get the parent of the WebView for an overlay.");
      }

      this.extra = group;
      // The index must be read before removeView, because after removal indexOfChild no longer
      // finds the view.
      this.count = group.indexOfChild(wv.getView());
      group.removeView(wv.getView());
      wv.setDetached(true);
   }

   /**
    * For 9, extra becomes the lock that getLooper2 and release synchronize on, and count, the user
    * count, starts at 0. Codes other than 9 and 13 leave every shared field at its default.
    */
   public AccountStore(byte type) {
      this.type = type;
      switch (type) {
         case 9:
            this.payload = null;
            this.keyOrFlags = null;
            this.count = 0;
            this.extra = new Object();
            break;
         case 13:
            this.payload = new Object();
            this.keyOrFlags = null;
            this.extra = null;
            this.count = 0;
            break;
         default:
      }
   }

   public AccountStore(int version, String app, ArrayList funcDescriptions, ArrayList types) {
      this.type = 10;
      this.count = version;
      this.extra = app;
      this.payload = funcDescriptions;
      this.keyOrFlags = types;
   }

   /**
    * Sets up an HMAC maker. In order, it checks the feature gate, then a key of at least 16 bytes,
    * then maps the algorithm to its full tag length in bytes. Code 11 uses one MacThreadLocal
    * variant and FeatureGate; any other code uses the other variant and FipsSupport.
    */
   public AccountStore(String algorithm, SecretKeySpec key, byte type) {
      try {
         this.type = type;
         ThreadLocal macLocal;
         String message;
         switch (type) {
            case 11:
               macLocal = new MacThreadLocal(this, (byte) 1);
               this.payload = macLocal;
               if (!FeatureGate.isFeatureAllowed(2)) {
                  message = "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.";
                  Log2.fail(message);
                  throw null;
               }

               this.keyOrFlags = algorithm;
               this.extra = key;
               if (key.getEncoded().length < 16) {
                  message = "key size too small, need at least 16 bytes";
                  throw new InvalidAlgorithmParameterException(message);
               }

               int tagSize;
               // Names must match exactly, in upper case. "HMACSHA256" gives 32, while
               // "HmacSHA256" falls to the default and throws NoSuchAlgorithmException.
               switch (algorithm) {
                  case "HMACSHA1":
                     tagSize = 20;
                     break;
                  case "HMACSHA224":
                     tagSize = 28;
                     break;
                  case "HMACSHA256":
                     tagSize = 32;
                     break;
                  case "HMACSHA384":
                     tagSize = 48;
                     break;
                  case "HMACSHA512":
                     tagSize = 64;
                     break;
                  default:
                     message = "unknown Hmac algorithm: ".concat(algorithm);
                     throw new NoSuchAlgorithmException(message);
               }

               this.count = tagSize;
               // ThreadLocal.get builds the current thread's instance now, not at the first
               // computeMac.
               macLocal.get();
               return;
            default:
               macLocal = new MacThreadLocal(this, (byte) 0);
               this.payload = macLocal;
               if (!FipsSupport.isSupported(2)) {
                  message = "Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.";
                  Log2.fail(message);
                  throw null;
               }

               this.keyOrFlags = algorithm;
               this.extra = key;
               if (key.getEncoded().length < 16) {
                  message = "key size too small, need at least 16 bytes";
                  throw new InvalidAlgorithmParameterException(message);
               }

               switch (algorithm) {
                  case "HMACSHA1":
                     tagSize = 20;
                     break;
                  case "HMACSHA224":
                     tagSize = 28;
                     break;
                  case "HMACSHA256":
                     tagSize = 32;
                     break;
                  case "HMACSHA384":
                     tagSize = 48;
                     break;
                  case "HMACSHA512":
                     tagSize = 64;
                     break;
                  default:
                     message = "unknown Hmac algorithm: ".concat(algorithm);
                     throw new NoSuchAlgorithmException(message);
               }

               this.count = tagSize;
               macLocal.get();
         }
      } catch (Throwable thrown) {
         // rethrow passes on any failure unchanged, so checked exceptions such as
         // NoSuchAlgorithmException leave the constructor even though it does not declare them.
         throw rethrow(thrown);
      }
   }

   // Rejects values that are not a multiple of the derived divisor.
   public static final void validateLong(long value) throws zzawq {
      long[] values = new long[]{};
      long first = values[0];
      if (value % ((~first & values[1] | values[2]) + (first & values[3] | values[4]) - values[5] + values[6] ^ values[7] % 477127367L) != 0L) {
         throw new zzawq();
      }
   }

   /**
    * Signs the user out locally. It deletes the credential file in the no-backup directory and
    * starts a SessionClearTask that carries a new request counter value. It then removes the four
    * account keys, using commit so they are written before the method goes on.
    */
   public static void clearAccount(Context context) {
      AccountApi api = AccountApi.INSTANCE;
      new AtomicFile(new File(context.getNoBackupFilesDir(), "mobile-account-credential")).delete();
      long id = SessionAuth.requestCounter.incrementAndGet();
      Context applicationContext = context.getApplicationContext();
      CoroutineBuilders.launch(SessionAuth.scope, null, null, new SessionClearTask(id, applicationContext, null), 3);
      SharedPreferences.Editor editor = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0).edit();
      account = null;
      editor.remove("usnn").remove("usemail").remove("userid").remove("userpoints");
      editor.commit();
      go0 scope = AndroidAutoSessions.scope;
      if (!DriveSessionRecorder.initialized.get()) {
         DriveSessionRecorder.init(context);
      }

      // After the stored account changes, a session event is posted, with DriveSessionRecorder set
      // up first if it has not been yet. saveAccount does the same.
      DriveSessionRecorder.postEvent(new SessionEvent(1, null, (byte) 1));
      AndroidAutoSessions.getInstance(context);
   }

   /**
    * Stores the account's name, e-mail and id, and returns the new cached account.
    */
   public static AccountStore saveAccount(Context context, String username, String email, String userId) {
      SharedPreferences prefs = context.getSharedPreferences(PrefsNames.getDefaultPreferencesName(context), 0);
      AccountStore current = getAccount(context);
      AccountApi api = AccountApi.INSTANCE;
      // Points are only kept when the same e-mail address signs in again.
      int points = ((String) current.keyOrFlags).equalsIgnoreCase(email) ? current.count : 0;
      AccountStore updated = new AccountStore((byte) 6, points, username, email, userId);
      SharedPreferences.Editor editor = prefs.edit().putString("usnn", username).putString("usemail", email)
            .putString("userid", userId);
      editor.putInt("userpoints", points);
      // The cache is replaced only when commit reports success. If it fails, throwIllegalState is
      // called and account keeps its old value.
      if (editor.commit()) {
         account = updated;
         go0 scope = AndroidAutoSessions.scope;
         if (!DriveSessionRecorder.initialized.get()) {
            DriveSessionRecorder.init(context);
         }

         DriveSessionRecorder.postEvent(new SessionEvent(1, null, (byte) 1));
         AndroidAutoSessions.getInstance(context);
         return account;
      }
      TypeSwitchAdapter.throwIllegalState("Account persistence unavailable");
      return null;
   }

   /**
    * Synchronized, so concurrent first calls create only one client. It is backed by a one-thread
    * scheduled executor that cannot be reconfigured.
    */
   public static synchronized AccountStore getInstance(Context context) {
      AccountStore current = instance;
      if (current == null) {
         current = new AccountStore(context,
               Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,
               new NamedThreadFactory("MessengerIpcClient", (byte) 2))));
         instance = current;
      }

      return current;
   }

   /**
    * count++ is evaluated before byteAt runs, so the cursor has already moved even when the read
    * fails. The byte is sign-extended: 0xFF returns -1.
    */
   public final long readByte() throws zzawr {
      byte value;
      try {
         value = ((ByteReader) this.keyOrFlags).byteAt((ByteData) this.payload, this.count++);
      } catch (IndexOutOfBoundsException e) {
         throw new zzawr(e);
      }
      return value;
   }

   // Reads a little-endian 32-bit integer.
   public final int readInt() throws zzawr {
      int low;
      byte high;
      try {
         ByteReader reader = (ByteReader) this.keyOrFlags;
         ByteData data = (ByteData) this.payload;
         // The low three bytes are masked with 255 so that their sign bits cannot spill into
         // higher bits. The fourth byte is left signed, and shifting it by 24 drops its extension.
         // Bytes 01 02 03 04 give 0x04030201, and FF FF FF FF give -1.
         low = reader.byteAt(data, this.count++) & 255 | (reader.byteAt(data, this.count++) & 255) << 8
               | (reader.byteAt(data, this.count++) & 255) << 16;
         high = reader.byteAt(data, this.count++);
      } catch (IndexOutOfBoundsException e) {
         throw new zzawr(e);
      }
      return high << 24 | low;
   }

   // Reads a zigzag-encoded varint.
   public final long readVarint() {
      try {
         try {
            long result = 0L;
            for (int shift = 0; shift < 64; shift += 7) {
               byte value = ((ByteReader) this.keyOrFlags).byteAt((ByteData) this.payload, this.count++);
               result |= (long) (value & 127) << shift;
               // The tenth byte, at shift 63, has room for one bit only, so any value above 1
               // there is rejected.
               if (shift == 63 && value > 1) {
                  throw new zzawp();
               }

               if ((value & 128) == 0) {
                  // Zigzag decoding: a raw 0 gives 0, 1 gives -1, 2 gives 1 and 3 gives -2.
                  return -(result & 1L) ^ result >>> 1;
               }
            }

            throw new zzawp();
         } catch (IndexOutOfBoundsException e) {
            throw new zzawr(e);
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Synchronized, so messages go to connections in call order. The Task that is returned
    * completes through the message's own completion, whichever connection carries it.
    */
   public final synchronized Task enqueue(IpcRequest message) {
      if (Log.isLoggable("MessengerIpcClient", 3)) {
         String text = "Queueing ".concat(message.toString());
         Log.d("MessengerIpcClient", text);
      }

      // A connection that refuses the message is replaced with a new one, which becomes extra for
      // later messages. What the new connection's trySend returns is not checked.
      if (!((IpcConnection) this.extra).trySend(message)) {
         IpcConnection connection = new IpcConnection(this);
         this.extra = connection;
         connection.trySend(message);
      }

      return message.completion.getTask();
   }


   public final long getSizeValue() {
      long[] values = new long[]{};
      long first = values[0];
      long second = values[1];
      long third = values[2];
      long fourth = values[3];
      long fifth = values[4];
      long sixth = values[5];
      long seventh = values[6];
      long eighth = values[7] % 1780695788L;
      return this.count * ((~first & second | third) + (first & fourth | fifth) - sixth + seventh ^ eighth);
   }

   public final void setPosition(long position) {
      try {
         long[] values = new long[]{};
         long first = values[0];
         long second = values[1];
         long third = values[2];
         long fourth = values[3];
         long fifth = values[4];
         long sixth = values[5];
         long seventh = values[6];
         long eighth = values[7] % 899334107L;
         validateLong(position);
         long index = position / ((~first & second | third) + (first & fourth | fifth) - sixth + seventh ^ eighth);
         if (index >= 0L && index <= (long) ((ByteData) this.payload).bytes.length) {
            this.count = (int) index;
         } else {
            throw new zzawr();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Undoes one getLooper2 call; calling it more times than getLooper2 fails checkState. When the
    * last user releases, the thread is quit and the thread and its handler are dropped. Two
    * getLooper2 calls followed by one release leave the thread running.
    */
   public final void release() {
      synchronized (this.extra) {
         Checks.checkState(this.count > 0);
         if (--this.count == 0) {
            HandlerThread thread = (HandlerThread) this.payload;
            if (thread != null) {
               thread.quit();
               this.payload = null;
               this.keyOrFlags = null;
            }
         }
      }
   }

   /**
    * On API 29 and above the color comes back as a long straight from the Paint; before that, the
    * int ARGB color is converted with colorFromArgb.
    */
   public final long getColor() {
      Paint paint = (Paint) this.payload;
      if (Build.VERSION.SDK_INT >= 29) {
         return PaintApi29.INSTANCE.getColor(paint);
      } else {
         int color = paint.getColor();
         return CoroutineBuilders.colorFromArgb(color);
      }
   }

   /**
    * Cap codes: BUTT 0, ROUND 1, SQUARE 2. setStrokeCap2 maps them back, and any unknown code
    * there becomes BUTT.
    */
   public final int getStrokeCapValue() {
      Paint.Cap cap = ((Paint) this.payload).getStrokeCap();
      if (cap == null) {
         return 0;
      }
      switch (cap) {
         case ROUND:
            return 1;
         case SQUARE:
            return 2;
         default:
            return 0;
      }
   }

   /**
    * Join codes: MITER 0, ROUND 1, BEVEL 2, the inverse of setStrokeJoin2, which turns unknown
    * codes into MITER.
    */
   public final int getStrokeJoinValue() {
      Paint.Join join = ((Paint) this.payload).getStrokeJoin();
      if (join == null) {
         return 0;
      }
      switch (join) {
         case BEVEL:
            return 2;
         case ROUND:
            return 1;
         default:
            return 0;
      }
   }

   public final void setAlpha2(float alpha) {
      // Scales alpha from 0..1 to 0..255. rint rounds halves to even, so 0.5 gives 127.5 and then
      // 128.
      int value = (int)(Math.rint(alpha * 255.0F));
      ((Paint)this.payload).setAlpha(value);
   }

   public final void setBlendMode(int blendMode) {
      // The last mode set is cached in count, so setting the same mode again does no Paint work.
      if (this.count == blendMode) {
         return;
      } else {
         this.count = blendMode;
         Paint paint = (Paint)this.payload;
         if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.INSTANCE.setBlendMode(paint, blendMode);
         } else {
            // Before API 29 the mode goes through a PorterDuff mode and a new xfermode on every
            // change.
            PorterDuff.Mode mode = BillingBase.toPorterDuffMode(blendMode);
            PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
            paint.setXfermode(xfermode);
         }
      }
   }

   public final void setColor(long color) {
      Paint paint = (Paint)this.payload;
      if (Build.VERSION.SDK_INT >= 29) {
         PaintApi29.INSTANCE.setColor(paint, color);
      } else {
         int argb = CoroutineBuilders.toArgb(color);
         paint.setColor(argb);
      }
   }

   public final void setColorFilter2(ColorFilterHolder value) {
      // The holder is kept in extra, and null clears the Paint's filter.
      this.extra = value;
      Paint paint = (Paint)this.payload;
      paint.setColorFilter(value != null ? value.filter : null);
   }

   public final void setFilterBitmap2(int value) {
      Paint paint = (Paint)this.payload;
      // Any nonzero value turns bitmap filtering on.
      boolean filter = value != 0;
      paint.setFilterBitmap(filter);
   }

   public final void setShader2(Shader value) {
      // The shader is kept in keyOrFlags as well as set on the Paint.
      this.keyOrFlags = value;
      ((Paint)this.payload).setShader(value);
   }

   public final void setStrokeCap2(int value) {
      Paint paint = (Paint)this.payload;
      Paint.Cap cap;
      if (value == 2) {
         cap = Paint.Cap.SQUARE;
      } else if (value == 1) {
         cap = Paint.Cap.ROUND;
      } else if (value == 0) {
         cap = Paint.Cap.BUTT;
      } else {
         cap = Paint.Cap.BUTT;
      }

      paint.setStrokeCap(cap);
   }

   public final void setStrokeJoin2(int value) {
      Paint paint = (Paint)this.payload;
      Paint.Join join;
      if (value == 0) {
         join = Paint.Join.MITER;
      } else if (value == 2) {
         join = Paint.Join.BEVEL;
      } else if (value == 1) {
         join = Paint.Join.ROUND;
      } else {
         join = Paint.Join.MITER;
      }

      paint.setStrokeJoin(join);
   }

   public final void setStrokeWidth2(float width) {
      ((Paint)this.payload).setStrokeWidth(width);
   }

   public final void setStyle2(int value) {
      Paint paint = (Paint)this.payload;
      Paint.Style style;
      // Only 1 selects STROKE; every other value, 0 included, gives FILL.
      if (value == 1) {
         style = Paint.Style.STROKE;
      } else {
         style = Paint.Style.FILL;
      }

      paint.setStyle(style);
   }

   /**
    * Starts the LooperProvider thread for its first user and counts one more user on every call;
    * each call must be matched by one release.
    */
   public final Looper getLooper2() {
      Object lock = this.extra;
      Looper looper;
      synchronized (lock) {
         int users = this.count;
         HandlerThread thread = (HandlerThread) this.payload;
         if (users == 0) {
            if (thread == null) {
               Logger2.debug("Starting the looper thread.");
               HandlerThread started = new HandlerThread("LooperProvider");
               this.payload = started;
               started.start();
               // The handler is created on the new thread's looper once start has returned, and is
               // kept in keyOrFlags until release drops it.
               this.keyOrFlags = new LooperHandler(((HandlerThread) this.payload).getLooper(), (byte) 4);
               Logger2.debug("Looper thread started.");
            } else {
               Logger2.debug("Resuming the looper thread");
               // With a thread present and no users, it wakes any threads waiting on the lock and
               // reuses that thread.
               lock.notifyAll();
            }
         } else {
            RadarUtils2.checkNotNullWithMessage(thread, "Invalid state: handlerThread should already been initialized.");
         }

         this.count++;
         looper = ((HandlerThread) this.payload).getLooper();
      }
      return looper;
   }

   /**
    * Both branches do the same work: the data goes into this thread's Mac, doFinal completes the
    * tag and readies the Mac for the next call, and the tag is cut to tagSize bytes. With
    * HMACSHA256, count is 32: a tagSize of 16 returns the first 16 bytes, and 33 throws.
    */
   @Override
   public final byte[] computeMac(int tagSize, byte[] data) {
      try {
         ThreadLocal macLocal;
         switch (this.type) {
         case 7:
            if (tagSize <= this.count) {
               macLocal = (MacThreadLocal)this.payload;
               ((Mac)macLocal.get()).update(data);
               byte[] full = ((Mac)macLocal.get()).doFinal();
               return Arrays.copyOf(full, tagSize);
            } else {
               throw new InvalidAlgorithmParameterException("tag size too big");
            }
         default:
            if (tagSize <= this.count) {
               macLocal = (MacThreadLocal)this.payload;
               ((Mac)macLocal.get()).update(data);
               byte[] full = ((Mac)macLocal.get()).doFinal();
               return Arrays.copyOf(full, tagSize);
            } else {
               throw new InvalidAlgorithmParameterException("tag size too big");
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final ByteData readBytes(long byteLength) throws zzawq, zzawr {
      int[] values = new int[]{};
      int first = values[0];
      int second = values[1];
      int third = values[2];
      int fourth = values[3];
      int fifth = values[4];
      int sixth = values[5];
      int seventh = values[6];
      int eighth = values[7];
      int mixed = IntOps.combine(second & ~first | third, first & fourth | fifth, sixth, seventh);
      int shiftBase = eighth % 774318984;
      validateLong(getSizeValue() + byteLength);
      int start = this.count;
      long startLong = start;
      ByteData data = (ByteData) this.payload;
      int length = data.bytes.length;
      long end = (byteLength >> (shiftBase ^ mixed)) + startLong;
      if (end > length || end < startLong) {
         throw new zzawr();
      }

      int endIndex;
      ByteData slice;
      try {
         ByteReader reader = (ByteReader) this.keyOrFlags;
         endIndex = (int) end;
         slice = reader.slice(data, start, endIndex);
      } catch (IndexOutOfBoundsException e) {
         throw new AssertionError(ErrorText.format(""), e);
      }

      this.count = endIndex;
      return slice;
   }

   @Override
   public final void dispatch(Object listener) {
      // The retry event is sent with a first argument of 0, the period id from the holder, the
      // load info and data, and count as the retry count.
      PeriodHolder holder = (PeriodHolder)this.payload;
      PeriodId periodId = (PeriodId)holder.periodId;
      LoadInfo loadInfo = (LoadInfo)this.keyOrFlags;
      LoadData loadData = (LoadData)this.extra;
      int retryCount = this.count;
      ((MediaEventListener)listener).onLoadRetried(0, periodId, loadInfo, loadData, retryCount);
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original throwable is thrown as it is, whatever its
      // type. At call sites T is inferred as RuntimeException, which lets callers write "throw
      // rethrow(x)" and compile, and the method never returns.
      throw (T) thrown;
   }
}
