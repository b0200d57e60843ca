/*
 * One class behind several key-handling and callback interfaces, whose behavior is chosen by the
 * type byte passed at construction. Most interface methods switch on that byte. createPrimitive
 * builds cipher primitives; serializeKey and serializeParameters produce ECIES and HPKE
 * serializations; onResult reacts to listener and audio-output events. deriveKey ignores the type
 * and turns a keyset into a prefix-keyed primitive. The four static instances fix types 6, 26, 27
 * and 28, and the float and boolean constructors fix types 3 and 0.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.util.Objects;

public final class KeyHandlerDispatcher implements ResultCallback6, RemoteTaskCall, KeysetWrapper, KeySerializer, SettingSupplier, KeyFactory2, PrivateKeySerializer {
   public static final KeyHandlerDispatcher TYPE_PRIMARY = new KeyHandlerDispatcher((byte) 6);
   public static final KeyHandlerDispatcher TYPE_SECONDARY = new KeyHandlerDispatcher((byte) 26);
   public static final KeyHandlerDispatcher TYPE_TERTIARY = new KeyHandlerDispatcher((byte) 27);
   public static final KeyHandlerDispatcher TYPE_QUATERNARY = new KeyHandlerDispatcher((byte) 28);
   /**
    * Selects the branch each switching method takes. A value with no case of its own goes to that
    * method's default or else branch.
    */
   public final byte type;

   public KeyHandlerDispatcher(byte handlerType) {
      this.type = handlerType;
   }

   /**
    * The argument is ignored; this constructor only fixes the type to 3, which onResult maps to
    * onReady.
    */
   public KeyHandlerDispatcher(float ignored) {
      this.type = 3;
   }

   /**
    * Likewise ignores its argument and fixes type 0, which onResult maps to onReset.
    */
   public KeyHandlerDispatcher(boolean ignored) {
      this.type = 0;
   }

   @Override
   public Object deriveKey(KeyInput input, KeyParams params) throws GeneralSecurityException {
      // Without a valid primary, the keyset is rejected by logging an error and returning null
      // instead of throwing.
      if (KeysetChecks.hasValidPrimary(input)) {
         PrefixMapBuilder builder = new PrefixMapBuilder((byte)1);

         for(int i = 0; i < input.entries.size(); ++i) {
            KeysetEntry entry = input.getEntry(i);
            // Entries that are not ENABLED are skipped entirely, so they get neither a prefix nor
            // a primitive.
            if (entry.status == KeyStatus.ENABLED) {
               CipherPrimitive primitive = (CipherPrimitive)params.getPrimitive(entry);
               CryptoKey key = entry.key;
               ByteSequence prefix;
               // The output prefix becomes the map key. A LegacyKey takes it from its public key
               // and a SerializedKey carries its own. Any other key class stops the whole
               // derivation with GeneralSecurityException.
               if (key instanceof LegacyKey) {
                  prefix = ((LegacyKey)key).getPublicKey().getOutputPrefix();
               } else {
                  if (!(key instanceof SerializedKey)) {
                     Class keyClass = key.getClass();
                     throw new GeneralSecurityException(
                        TextJoiner.concat(
                           "Cannot get output prefix for key of class ", keyClass.getName(), " with parameters ", String.valueOf(key.getParameters())
                        )
                     );
                  }

                  prefix = ((SerializedKey)key).getOutputPrefix();
               }

               builder.put(prefix, new StateHolder4(primitive, entry.id));
            }
         }

         // finishReading runs only after every entry is processed, so an exception above leaves it
         // uncalled.
         input.finishReading();
         return new KeysetPrimitive(builder.build());
      } else {
         Log2.error("keyset doesn't contain a valid primary key");
         return null;
      }
   }

   @Override
   public void accept(Object client, Object task) {
      TaskCompletionSource source = (TaskCompletionSource)task;
      ServiceClient serviceClient = (ServiceClient)client;
      int apiLevel = ClientConstants.API_LEVEL;
   }

   @Override
   public Object createPrimitive(CryptoKey key) throws GeneralSecurityException {
      // Each cast assumes the key class that matches the type, and a mismatched key fails with
      // ClassCastException. Type 2 checks the SIV key size before building the cipher from the raw
      // key bytes and output prefix.
      switch (this.type) {
         case 2:
            SivKey sivKey = (SivKey)key;
            AesSivKeyHelper.validateKeySize(sivKey.parameters);
            return new SivCipher(((ByteSequence)sivKey.keyMaterial.bytes).toByteArray(), sivKey.outputPrefix);
         case 5:
            return EciesDecryptFactory.create((EciesPrivateKey)key);
         case 9:
            return EciesEncryptFactory.create((EciesPublicKey)key);
         // Type 10 rebuilds the primitive from a serialized key. The registry manager for its type
         // URL parses the value, and the result is wrapped with prefix bytes derived from the
         // output prefix type and id requirement.
         case 10:
            Primitive serialization = ((SerializedKey)key).serialization;
            if ((KeyMaterialKind)serialization.keyMaterialType != KeyMaterialKind.SYMMETRIC) {
               KeyMaterialKind expectedKind = KeyMaterialKind.ASYMMETRIC_PRIVATE;
            }

            CipherPrimitive primitive = (CipherPrimitive)PrimitiveRegistry.INSTANCE.getManager(CipherPrimitive.class, (String)serialization.typeUrl)
               .getPrimitive((EncodedBytes)serialization.value);
            byte[] prefix = OutputPrefixes.forType((OutputPrefixType)serialization.outputPrefixType, (Integer)serialization.idRequirement).toByteArray();
            return new PrefixedPrimitive(primitive, prefix);
         // Every type without its own case, including those of the four static instances, builds a
         // symmetric primitive.
         default:
            return SymmetricPrimitives.create((SymmetricKey)key);
      }
   }

   @Override
   public Primitive serializeKey(CryptoKey key) throws GeneralSecurityException {
      // Types 7 and 15 serialize public keys as ASYMMETRIC_PUBLIC under their type URLs, carrying
      // the key's id requirement. Type 1 uses the stored-key serializer, and every other type
      // treats the key as an ECIES private key.
      switch (this.type) {
         case 1:
            return KeySerializers.serialize((StoredKey)key);
         case 7:
            HpkeKey hpkeKey = (HpkeKey)key;
            return Primitive.create(
               "type.googleapis.com/google.crypto.tink.HpkePublicKey",
               HpkeSerializer.toPublicProto(hpkeKey).toByteString(),
               KeyMaterialKind.ASYMMETRIC_PUBLIC,
               HpkeSerializer.toOutputPrefixType(hpkeKey.parameters.variant),
               hpkeKey.idRequirement
            );
         case 15:
            EciesPublicKey publicKey = (EciesPublicKey)key;
            return Primitive.create(
               "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPublicKey",
               EciesSerializer.toPublicProto(publicKey).toByteString(),
               KeyMaterialKind.ASYMMETRIC_PUBLIC,
               EciesSerializer.toOutputPrefixType(publicKey.parameters.variant),
               publicKey.idRequirement
            );
         default:
            return EciesSerializer.serializePrivate((EciesPrivateKey)key);
      }
   }

   @Override
   public ParametersSerialization serializeParameters(KeyParameters parameters) throws GeneralSecurityException {
      // Only type 4 serializes HPKE parameters. All other types treat the parameters as ECIES and
      // wrap them in a key format under the private-key type URL.
      if (this.type != 4) {
         EciesParams eciesParams = (EciesParams)parameters;
         OutputPrefixType prefixType = EciesSerializer.toOutputPrefixType(eciesParams.variant);
         ProtoBuilder builder = EciesKeyFormat.newBuilder();
         StreamDescriptor paramsProto = EciesSerializer.toParamsProto(eciesParams);
         // copyOnWrite comes before the write into builder.instance, so the change lands in the
         // instance this builder owns.
         builder.copyOnWrite();
         EciesKeyFormat.setParams((EciesKeyFormat)builder.instance, paramsProto);
         return ParametersSerialization.create("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey", prefixType, ((EciesKeyFormat)builder.build()).toByteString());
      } else {
         return HpkeParamsSerializer.serialize((HpkeParams)parameters);
      }
   }

   @Override
   public void onResult(Object event) {
      // Types 0 and 3 forward to a StateListener, and type 26 reports buffer details for the
      // active audio callback. Types without a case go to the default wake-up branch.
      switch (this.type) {
         case 0:
            ((StateListener)event).onReset();
            break;
         case 3: {
            StateListener listener = (StateListener)event;
            int flags = CallbackConstants.DEFAULT_FLAGS;
            listener.onReady();
            break;
         }
         case 11: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 12: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 14: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 17: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 18: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 19: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 21: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 22: {
            AudioEvent audioEvent = (AudioEvent)event;
            break;
         }
         case 26: {
            AudioTrackCallback callback = (AudioTrackCallback)event;
            AudioOutput output = callback.output;
            // Stale callbacks are ignored: only the output's current activeCallback, with a
            // listener set, produces a report.
            if (callback == output.activeCallback && output.listener != null) {
               OutputConfig config = output.configuration;
               int frameSize = config.frameSize;
               long bufferDurationUs;
               // The buffer size in bytes divided by the frame size gives frames, which are
               // converted to a duration with the track's sample rate; for example, 17640 bytes at
               // frame size 4 is 4410 frames. A frame size of -1 gives no frame count, so a fixed
               // sentinel duration is used instead.
               if (frameSize != -1) {
                  long frames = ((AudioFormatInfo)config.format).fourth / frameSize;
                  TrackWrapper audioTrack = output.audioTrack;
                  audioTrack.getClass();
                  bufferDurationUs = Tags.samplesToDurationUs(audioTrack.track.getSampleRate(), frames);
               } else {
                  bufferDurationUs = -9223372036854775807L;
               }

               long lastFeedTime = output.lastFeedTimeMs;
               // Milliseconds since the output was last fed, measured on the elapsed-realtime
               // clock.
               long elapsedSinceFeed = SystemClock.elapsedRealtime() - lastFeedTime;
               SinkListener listener = output.listener;
               int bufferSize = ((AudioFormatInfo)output.configuration.format).fourth;
               KeyParams dispatcher = ((AudioRenderer) listener.renderer).eventDispatcher;
               long bufferDurationMs = Tags.usToMs(bufferDurationUs);
               Handler handler = (Handler) dispatcher.handler;
               // Without a handler, the event is dropped rather than delivered on the calling
               // thread.
               if (handler != null) {
                  handler.post(new UnderrunEvent(dispatcher, bufferSize, bufferDurationMs, elapsedSinceFeed));
               }
            }
            break;
         }
         default: {
            AudioTrackCallback callback = (AudioTrackCallback)event;
            AudioOutput output = callback.output;
            // Wakes the renderer only for the current callback, only while the output is playing,
            // and only when both listeners are set.
            if (callback == output.activeCallback) {
               SinkListener listener = output.listener;
               if (listener != null && output.playing) {
                  WakeupListener wakeupListener = ((AudioRenderer) listener.renderer).wakeupListener;
                  if (wakeupListener != null) {
                     wakeupListener.onWakeup();
                  }
               }
            }
            break;
         }
      }
   }

   @Override
   public Object get() {
      int mode = OffloadConstants.DEFAULT_MODE;
      // True only above SDK 37 when the property reads exactly "false". Objects.equals makes a
      // missing (null) property count as false.
      boolean implicitAacDisabled = Build.VERSION.SDK_INT > 37
         && Objects.equals(Tags.getSystemProperty("persist.audio.compressed_offload_implicit_aac"), "false");
      return new Boolean(implicitAacDisabled);
   }
}
