/*
 * Tests of sharing a radar: ShareActivity's share button, the static startShare, and
 * ReverseGeocoder, run against a StandInServer. startScreen writes a small JPEG under files/images
 * and starts ShareActivity with text, link and image path. shared then clicks Share and unwraps
 * the SEND intent from the chooser. Across the tests, the checks cover how the checkboxes choose
 * text, link and image, the content URI for the image, and the /reverse lookup that startShare
 * makes. They also cover the cached geocoder answer and the no-network refusal.
 */
package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.StandInServer;
import unnamed.GeoPoint;
import unnamed.HttpTaskTest;
import unnamed.MapItem;
import unnamed.ReverseGeocoder;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /** A point on Gran Vía, which the stand-in server knows. */
    private static final double LAT = 40.4212;
    private static final double LNG = -3.7045;

    private StandInServer server;
    private Context context;

    @Before
    public void start() throws Exception {
        server = StandInServer.startForApp();
        context = RuntimeEnvironment.getApplication();
        // The geocoder cache is static and would carry answers from earlier tests, so it is
        // cleared so that each test's lookup reaches the server.
        ReverseGeocoder.cache.evictAll();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the screen as saveBitmapAndShare does, with a snapshot in files/images. */
    private ShareActivity startScreen() throws Exception {
        // The snapshot is placed where saveBitmapAndShare would put it. EXTRA_STREAM carries a
        // plain file path, which the activity turns into a content URI.
        File folder = new File(context.getFilesDir(), "images");
        folder.mkdirs();
        File image = new File(folder, "1.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Compresses a 4x4 bitmap so the file is a real, non-empty JPEG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(context, ShareActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "Speed camera 50\nGran Vía")
                .putExtra("link", "https://speedcam.example/share?lat=40.4212")
                .putExtra(Intent.EXTRA_STREAM, image.getPath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static Intent shared(ShareActivity activity) {
        activity.findViewById(R.id.share_button).performClick();
        // getNextStartedActivity consumes the recorded intent, so each call to shared reads the
        // chooser from its own click.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void shareSendsTextLinkAndImage() throws Exception {
        Intent send = shared(startScreen());
        // Text and link are joined with a newline, in that order.
        assertEquals("Speed camera 50\nGran Vía\nhttps://speedcam.example/share?lat=40.4212",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.quatedor.radar.speedcam.fileprovider", image.getAuthority());
        // The read-grant flag lets the receiving app open the fileprovider content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void uncheckedPartsAreLeftOut() throws Exception {
        ShareActivity activity = startScreen();
        ((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.checkBox3)).setChecked(false);
        Intent send = shared(activity);
        // With checkBox1 (text) and checkBox3 (image) off, only the link is left, so the type
        // falls back to text/plain and no stream is attached.
        assertEquals("https://speedcam.example/share?lat=40.4212", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        ((CheckBox) activity.findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.checkBox2)).setChecked(false);
        assertEquals("Speed camera 50\nGran Vía", shared(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startShareLooksTheAddressUpAtTheServer() throws Exception {
        // A standalone ProgressBar whose change to GONE is the only signal the test has that
        // startShare's background work ended.
        ProgressBar progress = new ProgressBar(context);
        MapItem camera = new MapItem(LAT, LNG, "Speed camera", 1, 50, 90);
        // No map here: the snapshot step fails and is caught, which hides the progress bar.
        assertTrue(ShareActivity.startShare(camera, context, null, progress, "1"));
        HttpTaskTest.waitFor(() -> progress.getVisibility() == View.GONE);
        List<Map<String, String>> lookups = server.received("/reverse");
        assertEquals(1, lookups.size());
        // The coordinates are sent as String.valueOf of the doubles, "40.4212" and "-3.7045".
        assertEquals(String.valueOf(LAT), lookups.get(0).get("lat"));
        assertEquals(String.valueOf(LNG), lookups.get(0).get("lon"));

        // With a map (on a screen, as the map fragment calls it), its snapshot and the looked-up
        // street go to ShareActivity.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).get();
        // A one-element array lets the getMapAsync lambda hand the map back out.
        GoogleMap[] map = new GoogleMap[1];
        new MapView(screen).getMapAsync(ready -> map[0] = ready);
        HttpTaskTest.waitFor(() -> map[0] != null);
        assertTrue(ShareActivity.startShare(camera, screen, map[0], progress, "1"));
        // peekNextStartedActivity waits without consuming, so the following getNextStartedActivity
        // still returns the intent.
        HttpTaskTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Speed camera 50\nGran Vía", started.getStringExtra(Intent.EXTRA_TEXT));
        // The snapshot taken from the map must have been written to a non-empty file at the path
        // passed on.
        assertTrue(new File(started.getStringExtra(Intent.EXTRA_STREAM)).length() > 0);

        // An empty stored address is looked up too; a device geocoder's answer gives the street and its number
        // (its feature name is the number).
        Address found = new Address(Locale.getDefault());
        found.setThoroughfare("Gran Vía");
        found.setSubThoroughfare("12");
        found.setFeatureName("12");
        // The cache key is the coordinates formatted to five decimals in Locale.US,
        // "40.42120,-3.70450". Putting the Address under it answers the lookup without the server.
        ReverseGeocoder.cache.put(String.format(Locale.US, "%.5f,%.5f", LAT, LNG), found);
        camera.setAddress("");
        assertTrue(ShareActivity.startShare(camera, screen, map[0], progress, "1"));
        HttpTaskTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The street and its number are joined with a space, giving "Gran Vía 12".
        assertEquals("Speed camera 50\nGran Vía 12", shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void geocoderHandsOnTheServersAddress() throws Exception {
        AtomicReference<Address> found = new AtomicReference<>();
        // The result arrives through the found::set callback, so the test polls the reference
        // until it is set.
        new ReverseGeocoder(context, new GeoPoint(LAT, LNG), null, found::set);
        HttpTaskTest.waitFor(() -> found.get() != null);
        assertEquals("Gran Vía, Puerta del Sol, Centro, Madrid, España", found.get().getAddressLine(0));
        assertEquals("Gran Vía", found.get().getFeatureName());
    }

    @Test
    public void noNetworkMeansNoShare() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        // Gives the active network empty capabilities so it looks offline. startShare then returns
        // false, shows the network toast and makes no /reverse request.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        ProgressBar progress = new ProgressBar(context);
        assertFalse(ShareActivity.startShare(new MapItem(LAT, LNG, "Speed camera", 1, 50, 90), context, null, progress, "1"));
        assertEquals(context.getString(R.string.sharing_network_issue), ShadowToast.getTextOfLatestToast());
        assertTrue(server.received("/reverse").isEmpty());
    }
}
