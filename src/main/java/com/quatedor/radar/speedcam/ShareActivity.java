/*
 * Shares a map camera item in two stages. First, static startShare checks connectivity and finds a
 * street address, either from the item or by reverse geocoding. shareCameraInfo then builds a
 * description and a link with jittered coordinates and snapshots the map. saveBitmapAndShare
 * writes the snapshot as a JPEG under files/images and starts this activity with text, link and
 * image path as extras. Second, the activity shows a preview with three checkboxes, and share()
 * assembles an ACTION_SEND chooser from the checked parts.
 */
package com.quatedor.radar.speedcam;

import unnamed.GeoPoint;
import com.google.android.gms.maps.GoogleMap;
import unnamed.MapItem;
import unnamed.RadarHelper;
import unnamed.AddressListener;
import unnamed.NetworkChecker;
import unnamed.ReverseGeocoder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

public class ShareActivity extends AppCompatActivity {

  private CheckBox includeTextBox;
  private CheckBox includeLinkBox;
  private CheckBox attachImageBox;
  private TextView messageView;
  /**
   * A plain file path from EXTRA_STREAM; share() turns it into a FileProvider content URI only
   * when the image checkbox is checked.
   */
  private String imagePath;
  private String linkUrl;

  /**
   * progressBar is hidden in the finally block, whether or not the snapshot request throws. The
   * address may be null or empty, and the description then stands alone.
   */
  private static void shareCameraInfo(Context context, MapItem cameraData, GoogleMap snapshotter, String address, ProgressBar progressBar, String country) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);

    String description;
    int linkType;
    // Factors that slightly offset the shared coordinates
    double latitudeFactor = 1;
    double longitudeFactor = 1;

    // Type 100 keeps both factors at 1, so the exact coordinates are shared, and it uses link
    // type 1 instead of its own type.
    if (cameraData.getType() == 100) {
      description = context.getResources().getString(R.string.share_msg_mobile_camera);
      linkType = 1;
    } else {
      // Types below 4 get their name from RadarHelper using speed limit and title; other types use
      // the title as is.
      if (cameraData.getType() < 4) {
        RadarHelper radarHelper = new RadarHelper(context);
        description = radarHelper.getRadarTypeName(cameraData.getType(), cameraData.getSpeedLimit(), cameraData.getTitle());
      } else {
        description = cameraData.getTitle();
      }
      final java.util.Random random = new java.util.Random();
      // nextDouble() is in [0,1) and nextInt(2) is 0 or 1, so each factor lies within ±1/6500
      // (±1/7000 for the longitude). For example, a latitude of 40 with a draw of 0.5 gives
      // 40 × (1 + 0.5/6500) ≈ 40.0031.
      latitudeFactor = 1 + (random.nextDouble() - random.nextInt(2)) / 6500.0;
      longitudeFactor = 1 + (random.nextDouble() - random.nextInt(2)) / 7000.0;
      linkType = cameraData.getType();
    }

    // English symbols with '.' keep coordinates in the link locale-independent. "#.####" keeps at
    // most four decimals, so 40.00307 becomes "40.0031".
    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
    otherSymbols.setDecimalSeparator('.');
    NumberFormat nf = new DecimalFormat("#.####", otherSymbols);

    // Link parts in order: root domain, share path, then lat, lng, country and type as query
    // parameters. type is 1 for type 100 and the item's own type otherwise.
    String link = "https://" + context.getString(R.string.link_root_domain) + context.getString(R.string.link_share) + "?lat=" + nf.format(cameraData.getLatitude() * latitudeFactor) + "&lng=" + nf.format(cameraData.getLongitude() * longitudeFactor) + "&country=" + country + "&type=" + linkType;

    // The time is taken before the asynchronous snapshot and later names the saved image, as
    // <millis>.jpg.
    long currentTimeMillis = System.currentTimeMillis();

    Intent linkIntent = new Intent(context, ShareActivity.class);

    if (address != null && !address.isEmpty())
      linkIntent.putExtra(Intent.EXTRA_TEXT, description + "\n" + address);
    else
      linkIntent.putExtra(Intent.EXTRA_TEXT, description);

    linkIntent.putExtra("link", link);

    try {
      // GoogleMap.snapshot delivers the bitmap later through the callback, so saving the image and
      // opening the share screen happen after this method returns.
      snapshotter.snapshot(snapshot -> saveBitmapAndShare(context, currentTimeMillis, address, description, link, snapshot));
    } catch (Throwable e) {
      e.printStackTrace();
    } finally {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Writes the bitmap at JPEG quality 100 to files/images, creating the folder if needed. It then
   * starts ShareActivity, passing the file path as a string in EXTRA_STREAM; onCreate and share()
   * read it back from there.
   */
  private static void saveBitmapAndShare(Context context, long millis, String address, String desc, String link, Bitmap bitmap) {
    try {
      File folder = new File(context.getFilesDir(), "images");
      if (!folder.exists()) {
        folder.mkdirs();
      }

      File file = new File(folder, millis + ".jpg");

      if (!file.exists()) {
        file.createNewFile();
      }
      FileOutputStream out = new FileOutputStream(file);

      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();

      Intent linkIntent = new Intent(context, ShareActivity.class);

      if (address != null)
        linkIntent.putExtra(Intent.EXTRA_TEXT, desc + "\n" + address);
      else
        linkIntent.putExtra(Intent.EXTRA_TEXT, desc);

      linkIntent.putExtra("link", link);
      linkIntent.putExtra(Intent.EXTRA_STREAM, file.getPath());

      context.startActivity(linkIntent);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds the street text from the thoroughfare, or the feature name when the thoroughfare is
   * absent, and appends the sub-thoroughfare. For example, "Main St" and "12" give "Main St 12". A
   * null Address passes a null street, so only the description is shared.
   */
  private static void shareAtAddress(Context context, MapItem cameraData, GoogleMap snapshotter, ProgressBar progressBar, String country, Address address) {
    String street = null;
    if (address != null) {
      street = address.getThoroughfare() != null ? address.getThoroughfare() : address.getFeatureName();
      if (address.getSubThoroughfare() != null)
        street += " " + address.getSubThoroughfare();
    }
    shareCameraInfo(context, cameraData, snapshotter, street, progressBar, country);
  }

  private static void showProgressBar(ProgressBar progressBar) {
    progressBar.setVisibility(View.VISIBLE);
  }

  /**
   * Returns true when a share has been started and false, after a toast, when neither Wi-Fi nor
   * mobile data is connected.
   */
  public static boolean startShare(MapItem cameraData, Context context,
                                   GoogleMap snapshotter, ProgressBar progressBar, String country) {

    NetworkChecker networkChecker = new NetworkChecker();

    if (networkChecker.isWifiConnected(context) || networkChecker.isMobileConnected(context)) {

      Bundle bundle = new Bundle();
      bundle.putString("content_type", "Bar2");
      bundle.putString("item_name", "Share");
      bundle.putString("item_id", "2");

      AddressListener callback = address -> shareAtAddress(context, cameraData, snapshotter, progressBar, country, address);

      progressBar.setVisibility(View.VISIBLE);

      if (cameraData.getAddress() != null && !cameraData.getAddress().isEmpty()) { // In case an address is already known
        shareCameraInfo(context, cameraData, snapshotter, cameraData.getAddress(), progressBar, country);
      } else {
        // Reverse geocoding is used only when the item has no address of its own. The callback
        // passes the resulting Address on to shareAtAddress.
        new ReverseGeocoder(context, new GeoPoint(cameraData.getLatitude(), cameraData.getLongitude()), null, callback);
      }
      return true;
    } else {
      Toast.makeText(context, context.getString(R.string.sharing_network_issue), Toast.LENGTH_SHORT).show();
      return false;
    }
  }


  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbarShare);
    Drawable closeIcon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic__close_white, null);
    closeIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
    toolbar.setNavigationIcon(closeIcon);
    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
    toolbar.setTitle(R.string.share_now);
    setSupportActionBar(toolbar);
  toolbar.setNavigationOnClickListener(v -> finish());
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.share_traffic_activity);

    includeTextBox = findViewById(R.id.checkBox1);
    includeLinkBox = findViewById(R.id.checkBox2);

    attachImageBox = findViewById(R.id.checkBox3);
    attachImageBox.setVisibility(View.VISIBLE);

    ImageView imageView = findViewById(R.id.imageId);
    imageView.setVisibility(View.VISIBLE);

    messageView = findViewById(R.id.message);

    // Expects to be started with extras, as saveBitmapAndShare does; missing extras would fail at
    // the next line. Missing individual keys fall back to empty strings.
    Bundle extras = getIntent().getExtras();

    imagePath = extras.getString(Intent.EXTRA_STREAM, "");

    messageView.setText(extras.getString(Intent.EXTRA_TEXT, ""));

    linkUrl = extras.getString("link", "");

    // Parses the plain file path from EXTRA_STREAM into a URI for the preview image.
    imageView.setImageURI(Uri.parse(imagePath));

    setupToolbar();

  }

  /**
   * Attaches the image only when its box is checked, through the "<package>.fileprovider"
   * authority with a read grant. The text is built from the checked parts: message, then a
   * newline, then the link. Both checked gives "message\nlink", only the link gives "link", and
   * neither gives an empty text.
   */
  public void share(View view) {

    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);

    if (attachImageBox.isChecked()) {
      String authority = String.format("%s.fileprovider", getPackageName());
      Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), authority, new File(imagePath));
      shareIntent.setType("image/jpeg");
      shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      shareIntent.setType("text/plain");
    }
    shareIntent.putExtra(Intent.EXTRA_TEXT, messageView.getText());

    String shareTextWithLink = "";
    if (includeTextBox.isChecked()) {
      shareTextWithLink += messageView.getText();
    }
    if (includeLinkBox.isChecked()) {
      if (!shareTextWithLink.isEmpty())
        shareTextWithLink += "\n";
      shareTextWithLink += linkUrl;
    }

    // EXTRA_TEXT is put last, so the chooser receives this combined text.
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextWithLink);

    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_now)));
  }

}
