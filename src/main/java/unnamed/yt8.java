/*
 * Single-method interface that maps one object to another and may throw zzefo, zzfmq or
 * JSONException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzefo;
import com.google.android.gms.internal.ads.zzfmq;

import org.json.JSONException;

public interface yt8 {
    Object zza_4(Object input) throws zzefo, zzfmq, JSONException;
}
