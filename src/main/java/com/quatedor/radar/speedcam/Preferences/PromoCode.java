/*
 * Lets the user submit a promo code typed into a text field and applies the server's verdict.
 * sendCode counts the attempt and shows a non-cancelable dialog. For the first ten attempts it
 * also fetches a URL carrying the encoded code, and the callback handleCode closes that dialog and
 * switches on the returned string. "free" and "test" store the promo kind and a timestamp in
 * default shared preferences, then finish with RESULT_OK and the code in the "code" extra.
 * "discount" stores the kind and shows a success dialog, any other text shows an error dialog, and
 * a null result shows a connection-error toast.
 */
package com.quatedor.radar.speedcam.Preferences;

import com.quatedor.radar.speedcam.R;

import unnamed.AlertDialogBuilder;

import unnamed.HttpTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

public class PromoCode  extends AppCompatActivity{

	/**
	 * Counts sendCode calls for this activity instance only; nothing resets it, and a new instance
	 * starts again at zero.
	 */
	private int attempts=0;
	protected void onCreate(Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		setContentView(2131492900);
		enableHomeButton();
		
	}
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId()) {

	        case android.R.id.home:
	            finish();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	private void enableHomeButton () {
		final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}
	public void sendCode(View v)
	{
		EditText editText= (EditText) findViewById(R.id.token);
		String code = editText.getText().toString();
		// The counter is incremented before the check below, so the eleventh call sees attempts ==
		// 11 and sends nothing.
		attempts++;
		final AlertDialogBuilder dialog = new AlertDialogBuilder(this,5)
				.setTitleText(getString(R.string.promo_activated))
				.setContentText(getString(R.string.promo_message));
		dialog.show();
		dialog.setCancelable(false);
		// Only the first ten attempts are sent to the server
		if (attempts<11)
		{
		// Uri.encode escapes the typed code, so a space or an ampersand in it stays inside the
		// code parameter instead of splitting the query string.
		String task_url = "https://203.0.113.10/promocode.php?map=googleplayGooglemap&ver=34966&code=" + Uri.encode(code);
		HttpTask b = new HttpTask(getApplicationContext());
		b.fetch(task_url, result -> handleCode(dialog,result));
		}
	
	}
	private void handleCode(AlertDialogBuilder progress_dialog,String result)
	{
		// The dialog is closed only when it is still showing, so the later result dialogs or the
		// toast are what the user sees next.
		if (progress_dialog.isShowing()) progress_dialog.close();
		// A null result means the fetch produced nothing; any non-null text is matched against the
		// known verdicts, and unknown text falls to the error case.
		if (result != null)
		{
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SharedPreferences.Editor editor = sharedPref.edit();
			
			switch(result)
			{
			case "used":
				AlertDialogBuilder d = new AlertDialogBuilder(this,1)
				.setTitleText("Error")
				.setContentText(getString(R.string.promo_used));
				d.show();		
				break;
			case "free":
				// promo_date holds the moment the promo was applied, in epoch milliseconds.
				editor.putString("promo", "free").putLong("promo_date", System.currentTimeMillis()).apply();
				setResult(Activity.RESULT_OK);
				Intent returnIntent = new Intent();
				returnIntent.putExtra("code", result);
				setResult(Activity.RESULT_OK, returnIntent);
				finish();
				break;
			case "discount":
				editor.putString("promo", "discount").apply();
				d = new AlertDialogBuilder(this,2)
				.setTitleText(getString(R.string.promo_success))
				.setContentText(getString(R.string.discount_msg));
				d.show();
				break;
			case "test":
				returnIntent = new Intent();
				returnIntent.putExtra("code", result);
				setResult(Activity.RESULT_OK, returnIntent);
				editor.putString("promo", "test").putLong("promo_date", System.currentTimeMillis()).apply();
				finish();
				break;
			default:
				d = new AlertDialogBuilder(this,1)
				.setTitleText("Error")
				.setContentText(getString(R.string.promo_failed));
				d.show();
				break;
			}
		}
		else
		{
			Toast.makeText(getApplicationContext(), getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
		}
	}
}
