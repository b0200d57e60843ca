/*
 * Holds two Object fields whose contents depend on the constructor used: a name-to-backend map, a
 * map of primitive constructors keyed by key type and primitive type, an AES key with a JCE
 * provider, or a messenger RPC with a request Bundle. Each method casts the fields to the types it
 * expects, so it needs an instance built with matching contents: compute needs the key
 * constructor, registerPrimitiveConstructor a HashMap in backends, and then the RPC and Bundle
 * pair.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class BackendRegistry
        implements PseudoRandomFunction, Continuation {
    public final Object backends;
    public final Object primitiveConstructors;

    public BackendRegistry() {
        this.backends = new HashMap();
        this.primitiveConstructors = new HashMap();
    }

    public BackendRegistry(Object first, Object second) {
        this.backends = first;
        this.primitiveConstructors = second;
    }

    /**
     * The maps are copied, so later registrations here do not reach the source registry.
     */
    public BackendRegistry(ConstructorRegistry registry) {
        this.backends = new HashMap(registry.constructors);
        this.primitiveConstructors = new HashMap(registry.secondaryMap);
    }

    /**
     * The fields are filled crosswise: the service goes into primitiveConstructors and the
     * callback into backends.
     */
    public BackendRegistry(AppMeasurementDynamiteService service,
            MeasurementCallback callback) {
        this.primitiveConstructors = service;
        this.backends = callback;
    }

    // Registers each backend under its name; a second backend with the same name is rejected.
    public BackendRegistry(ArrayList backendList) {
        List emptyList = Collections.EMPTY_LIST;
        this.backends = new HashMap();
        new HashMap();
        this.primitiveConstructors = new ArrayList();
        Iterator iterator = backendList.iterator();
        while (iterator.hasNext()) {
            StorageBackend backend = (StorageBackend)iterator.next();
            // TextUtils.isEmpty is true for both null and empty names, so such backends are logged
            // and skipped instead of registered.
            if (TextUtils.isEmpty((CharSequence)backend.getName())) {
                Log.w((String)"MobStore.FileStorage", (String)"Cannot register backend, name empty");
                continue;
            }
            // put returns the backend already stored under that name, so a non-null result means a
            // duplicate, for example two backends both named file, and is reported through
            // throwIllegalArgument with both class names.
            StorageBackend previous = (StorageBackend)((HashMap)this.backends).put(backend.getName(), backend);
            if (previous == null) continue;
            String previousName = previous.getClass().getCanonicalName();
            String newName = backend.getClass().getCanonicalName();
            // The builder capacity adds 30 for the fixed text: 24 characters of "Cannot override
            // Backend " plus 6 of " with ".
            TypeSwitchAdapter.throwIllegalArgument(td0.m((StringBuilder)new StringBuilder(String.valueOf(previousName).length() + 30 + String.valueOf(newName).length()), (String)"Cannot override Backend ", (String)previousName, (String)" with ", (String)newName));
            throw null;
        }
        // emptyList has no elements, so the hasNext check always fails and primitiveConstructors
        // ends as an empty ArrayList.
        Iterator extraIterator = emptyList.iterator();
        if (!extraIterator.hasNext()) {
            ArrayList target = (ArrayList)this.primitiveConstructors;
            target.addAll(emptyList);
            return;
        }
        throw pp0.f(extraIterator);
    }

    public BackendRegistry(byte[] key, Provider provider) {
        if (!FipsCheck.isCompatible(1)) {
            Log2.fail((String)"Cannot use AES-CMAC in FIPS-mode, as BoringCrypto module is not available");
            throw null;
        }
        this.backends = new SecretKeySpec(key, "AES");
        this.primitiveConstructors = provider;
    }

    @Override
    public byte[] compute(int outputLength, byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException {
        // AES-CMAC yields a 16-byte tag, so lengths up to 16 are served by truncation: 16 returns
        // the whole tag, 10 its first 10 bytes and 0 an empty array, while larger values are
        // rejected.
        if (outputLength <= 16) {
            // A fresh Mac is created and initialised on each call, so concurrent calls share no
            // MAC state.
            Mac mac = Mac.getInstance("AESCMAC", (Provider)this.primitiveConstructors);
            mac.init((SecretKeySpec)this.backends);
            byte[] output = mac.doFinal(input);
            if (outputLength == output.length) {
                return output;
            }
            return Arrays.copyOf(output, outputLength);
        }
        throw new InvalidAlgorithmParameterException("outputLength must not be larger than 16");
    }

    public void registerPrimitiveConstructor(ConstructorEntry constructor) throws GeneralSecurityException {
        if (constructor != null) {
            ConstructorKey key = new ConstructorKey(constructor.keyType, constructor.primitiveType);
            HashMap hashMap = (HashMap)this.backends;
            if (hashMap.containsKey(key)) {
                ConstructorEntry existing = (ConstructorEntry)hashMap.get(key);
                // Re-registration is accepted only for the very same instance; an equal but
                // distinct object still throws, because either condition alone triggers the
                // exception.
                if (!existing.equals(constructor) || constructor != existing) {
                    throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ".concat(key.toString()));
                }
                return;
            }
            hashMap.put(key, constructor);
            return;
        }
        ErrorThrower.throwNullPointer("primitive constructor must be non-null");
    }

    @Override
    public Object then(Task task) {
        MessengerRpc rpc = (MessengerRpc)this.backends;
        Bundle bundle = (Bundle)this.primitiveConstructors;
        // A failed task, or a result lacking the google.messenger key, is passed through
        // unchanged; otherwise the stored Bundle is sent through the RPC and the task chained by
        // onSuccessTask is returned.
        if (task.isSuccessful()) {
            Bundle result = (Bundle)task.getResult();
            if (result != null && result.containsKey("google.messenger")) {
                return rpc.send(bundle).onSuccessTask(RpcExecutors.DEFAULT, TopicSubscriber.SEVEN);
            }
            return task;
        }
        return task;
    }
}
