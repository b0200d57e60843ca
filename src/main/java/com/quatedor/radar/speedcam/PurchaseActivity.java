/*
 * Shows a product picker for in-app purchases and returns the chosen product to the caller.
 * Companion.launch starts it for a result with request code 2419, passing a boolean array of owned
 * products and whether the wear app is installed. onCreate reads those extras, hides the button of
 * each owned product, and writes a summary into the info view; if the second product is owned and
 * the wear app is missing, the summary carries a tappable install link. A product button finishes
 * with RESULT_OK and a "product" extra (0 or 1); the exit button and the toolbar's navigation icon
 * finish with result 0.
 */
package com.quatedor.radar.speedcam;

import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quatedor.radar.speedcam.wear.WearAppInstaller;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Single shared instance; callers start the screen through PurchaseActivity.Companion.launch.
     */
    public static final Companion Companion = new Companion(null);
    private boolean wearAppInstalled;
    /**
     * Index 0 marks the product behind the proactive button and index 1 the one behind the anagog
     * button; index 2 is read only in the pro-info check. All three start false when the caller
     * sends no array.
     */
    private boolean[] premiumFlags = new boolean[]{false, false, false};

    public static final class Companion {
        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void launch(MainActivity activity, boolean[] isPremium, boolean wearAppInstalled) {
            // Amazon builds skip the product picker
            if ("googleplayGooglemap".contains("amazon")) {
                activity.startPurchase(0);
                return;
            }

            // Sets the flag on the calling activity before the screen opens.
            activity.purchaseScreenShown = true;
            Intent intent = new Intent(activity, PurchaseActivity.class);
            intent.putExtra("ispremium", isPremium);
            intent.putExtra("wearAppInstalled", wearAppInstalled);
            // The answer comes back to the caller's onActivityResult under request code 2419.
            activity.startActivityForResult(intent, 2419);
        }

        private Companion() {
        }
    }

    private final void setupToolbar() {
        Drawable arrow;
        Toolbar toolbar = (Toolbar) findViewById(R.id.purchase_toolbar);
        Drawable wrappedDrawable = VectorDrawableCompat.create(getResources(), R.drawable.s_wizard_forward_white_24dp, null);
        // BlendModeColorFilter exists only from API 29, so older versions use the PorterDuff
        // overload; both paint the arrow red with SRC_ATOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrow = wrappedDrawable;
            wrappedDrawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red), BlendMode.SRC_ATOP));
        } else {
            arrow = wrappedDrawable;
            wrappedDrawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.red), PorterDuff.Mode.SRC_ATOP);
        }
        toolbar.setNavigationIcon(arrow);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitle(getString(R.string.all_products));
        setSupportActionBar(toolbar);
        // Taps on the toolbar's navigation icon finish with result 0 and an empty intent, the same as
        // the exit button (set after setSupportActionBar, which takes the navigation clicks over).
        toolbar.setNavigationOnClickListener(view -> onToolbarNavigationClick(this, view));
    }

    private static final void onToolbarNavigationClick(PurchaseActivity activity, View view) {
        activity.setResult(0, new Intent());
        activity.finish();
    }

    /**
     * A null view or any other id does nothing; exit finishes with 0 and no intent, the anagog
     * button returns product 1, and the proactive button returns product 0.
     */
    @Override
    public void onClick(View view) {
        Integer viewId = view != null ? Integer.valueOf(view.getId()) : null;
        if (viewId == null || viewId.intValue() != R.id.button_exit) {
            if (viewId == null || viewId.intValue() != R.id.button_anagog) {
                if (viewId != null && viewId.intValue() == R.id.button_proactive) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("product", 0);
                    setResult(-1, resultIntent);
                    finish();
                }
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("product", 1);
                setResult(-1, resultIntent);
                finish();
            }
        } else {
            setResult(0);
            finish();
        }
    }

    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_activity);
        setupToolbar();

        AppCompatButton exitButton = (AppCompatButton) findViewById(R.id.button_exit);
        exitButton.setOnClickListener(this);
        AppCompatButton anagogButton = (AppCompatButton) findViewById(R.id.button_anagog);
        anagogButton.setOnClickListener(this);
        AppCompatButton proactiveButton = (AppCompatButton) findViewById(R.id.button_proactive);
        proactiveButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            boolean[] booleanArrayExtra = intent.getBooleanArrayExtra("ispremium");
            // The array is indexed up to 2 below, so a caller's array needs at least three
            // entries.
            this.premiumFlags = booleanArrayExtra != null ? booleanArrayExtra : new boolean[]{false, false, false};
            this.wearAppInstalled = intent.getBooleanExtra("wearAppInstalled", false);
        }
        // When neither product is owned, the info view keeps its layout text and both buttons stay
        // visible.
        if (this.premiumFlags[0] || this.premiumFlags[1]) {
            String string = getString(R.string.currently_active_info);
            // Each owned product adds a "-name" line and hides its button; with only index 0 true
            // the text becomes the info line plus "\n-" and the proactive name.
            if (this.premiumFlags[0]) {
                string = string + "\n-" + getString(R.string.all_products_proactive);
                ((AppCompatButton) findViewById(R.id.button_proactive)).setVisibility(View.GONE);
            }
            if (this.premiumFlags[1]) {
                string = string + "\n-" + getString(R.string.all_products_anagog);
                ((AppCompatButton) findViewById(R.id.button_anagog)).setVisibility(View.GONE);
            }
            TextView infoView = (TextView) findViewById(R.id.textViewInfoPurchased);
            // The install link is offered only when the second product is owned and the wear app
            // is not installed.
            if (this.premiumFlags[1] && !this.wearAppInstalled) {
                ClickableSpan click_install_confirmation_dialog = new ClickableSpan() {
                    public void onClick(View widget) {
                        // The toast is shown as soon as install returns, whatever the install
                        // does.
                        new WearAppInstaller().install(getApplicationContext());
                        Toast.makeText(getApplicationContext(), getString(R.string.purchase_wear_app_installed), Toast.LENGTH_LONG).show();
                    }

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link is drawn without an underline, in the fixed colour passed to
                        // setColor.
                        ds.setUnderlineText(false);
                        ds.setColor(-16776961);
                    }
                };
                String string2 = string + ". " + getString(R.string.purchase_inapp_info_install_wear_app);
                // Here index 1 is already true, so the pro text is left out only when indexes 0
                // and 2 are also true.
                if (!this.premiumFlags[0] || !this.premiumFlags[1] || !this.premiumFlags[2]) {
                    string2 = string2 + "\n\n" + getString(R.string.purchase_inapp_info_pro);
                }
                SpannableString spannableString = new SpannableString(string2);
                String string3 = getString(R.string.purchase_inapp_info_install_wear_app);
                // string2 was built to contain the install text, so indexOf always finds it; it
                // marks the first occurrence.
                int linkStart = string2.indexOf(string3);
                // With linkStart 40 and a 20-character install text, the link covers characters 40 to 59.
                spannableString.setSpan(click_install_confirmation_dialog, linkStart, getString(R.string.purchase_inapp_info_install_wear_app).length() + linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                infoView.setText(spannableString);
                // LinkMovementMethod lets the span receive taps, and highlight colour 0 turns off
                // the tap highlight.
                infoView.setMovementMethod(LinkMovementMethod.getInstance());
                infoView.setHighlightColor(0);
                // Returning here skips the plain-text summary below.
                return;
            }
            // In every other owned case the pro text is appended unconditionally, with no check of
            // index 2.
            infoView.setText(string + "\n\n" + getString(R.string.purchase_inapp_info_pro));
        }
    }
}
