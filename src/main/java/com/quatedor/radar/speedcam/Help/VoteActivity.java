/*
 * Shows a rating bar and a send button for rating the app, and records the outcome. Moving the bar
 * relabels the button and makes it visible. Sending either stores a high rating and opens the
 * store page or postpones the next prompt, then logs an analytics event, sets the result and
 * closes. The menu can share an invite link that carries the user's referral code, or postpone the
 * prompt and close without rating.
 */
package com.quatedor.radar.speedcam.Help;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.quatedor.radar.speedcam.AppUtils.AskRating;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import referral.ReferralManager;

public class VoteActivity extends AppCompatActivity {
	/**
	 * A rating of 4 or more keeps the vote label, while anything lower, such as 3.5, takes the
	 * other string; each change makes the button visible.
	 */
	private void updateVoteButton(Button voteBt, String voteTxt, RatingBar ratingBar, float newRating, boolean fromUser) {
		String ratingStr=voteTxt;
		if (!(newRating>=4)) {
			ratingStr=getString(2131886693);
		}
		voteBt.setText(ratingStr);
		voteBt.setVisibility(View.VISIBLE);
	}

	/**
	 * A rating of at least 4 marks the app as rated in preferences and in AskRating and sets
	 * RESULT_OK. Below 4, the result stays 1 and the prompt is postponed with step 3 for exactly 3
	 * stars and step 2 otherwise; for example, 2.5 gives 2.
	 */
	private void onVoteSubmit(RatingBar ratingBar, View v) {
		int voteResult=1;
		if (ratingBar.getRating()>=4) {
			final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			sp.edit().putBoolean("vtactivityvoted2", true).apply();
			AskRating.setRated(getApplicationContext());
			voteResult=Activity.RESULT_OK;
			// The rating goes on to the app's store listing, else its web page (as the rating screen's confirmRating).
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName())).setPackage("com.android.vending"));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName())));
			}
		} else {
			int step=2;
			if (ratingBar.getRating()==3) {
				step=3;
			}
			AskRating.postpone(getApplicationContext(), step);
		}
		logVote(ratingBar.getRating());
		setResult(voteResult);
		finish();
	}

	/**
	 * Logs the rating together with a stored country value (default "0"), the times2 counter and
	 * whether the launching intent carried the notification flag.
	 */
	private void logVote(float rate) {
		final Bundle bundle=new Bundle();
		final SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
		bundle.putFloat("rate", rate);
		bundle.putString("country", sp.getString(getString(2131886556), "0"));
		bundle.putInt("times", sp.getInt("times2", 0));
		bundle.putBoolean("from_notif", getIntent()!=null && getIntent().getBooleanExtra("intfrmnft", false));
		FirebaseAnalytics.getInstance(this).logEvent("vote_activity", bundle);
	}

	private void setupToolbar() {
		Toolbar toolBar=(Toolbar)findViewById(2131296379);
		String toolbarTtl=getString(2131886697);
		toolBar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), 2131099719));
		toolBar.setTitle(toolbarTtl);
		setSupportActionBar(toolBar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492911);
		setupToolbar();

		Button sendVote=(Button)findViewById(2131296342);
		RatingBar ratingBar=(RatingBar)findViewById(2131296788);

		getString(2131886694);
		String voteTxt=getString(2131886694);
		// The lambdas capture the button, the label and the bar, so the activity keeps no fields
		// for them.
		ratingBar.setOnRatingBarChangeListener((rbar, rating, fromUser) -> updateVoteButton(sendVote, voteTxt, rbar, rating, fromUser));

		sendVote.setOnClickListener((v) -> onVoteSubmit(ratingBar, v));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(2131623939, menu);

		// Tints both menu icons with the same color resource.
		Drawable drawable=menu.findItem(2131296331).getIcon();
		if (drawable!=null) {
			drawable.setColorFilter(ContextCompat.getColor(getApplicationContext(), 
											   2131099719), PorterDuff.Mode.SRC_ATOP);
		}
		Drawable drawable2=menu.findItem(2131296316).getIcon();
		if (drawable!=null) {
			drawable2.setColorFilter(ContextCompat.getColor(getApplicationContext(), 
											   2131099719), PorterDuff.Mode.SRC_ATOP);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId=item.getItemId();
		// The share item sends a plain-text invite link and adds the referral code as the ref
		// parameter when one exists.
		if (itemId==2131296331) {
			final Intent sendInt=new Intent();
			String inviteLink=ReferralManager.getInstance(getApplicationContext()).getReferralCode();
			sendInt.setAction("android.intent.action.SEND");
			if (inviteLink==null || inviteLink.isEmpty()) {
				sendInt.putExtra("android.intent.extra.TEXT", "http://www.app-invites.example/invites.php");
			} else {
				String inviteTxt=String.format(Locale.ENGLISH, "http://www.app-invites.example/invites.php?ref=%s", new Object[]{inviteLink});
				sendInt.putExtra("android.intent.extra.TEXT", inviteTxt);
			}
			sendInt.setType("text/plain");
			startActivity(sendInt);
		} else if (itemId==2131296316) {
			AskRating.postpone(getApplicationContext(), 2);
			setResult(0);
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
