/*
 * Builds list content from values captured from MainActivity. invoke adds two entries to the ll2
 * scope in order: first a header from SpeedDialogHeaderLambda, then voice settings from
 * VoiceSettingsLambda. Each entry is wrapped in jh0 with a fixed int and true. primaryState,
 * secondaryState, prefs, settingKey and context go to both sections, so a change one section makes
 * to these states or preferences is visible to the other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatedor.radar.speedcam.MainActivity;

import java.util.ArrayList;

public final class SpeedDialogContentLambda implements tv1 {
   public final MainActivity activity;
   public final Context context;
   public final String[] labels;
   public final OutputSelector store;
   public final String tag;
   public final String[] names;
   public final SharedPreferences prefs;
   public final String headerTitle;
   public final z93 primaryState;
   public final String headerSubtitle;
   public final String headerCaption;
   public final String settingKey;
   public final String headerLabel;
   public final z93 secondaryState;
   public final su2 style;
   public final String settingsTitle;
   public final String settingsSubtitle;
   public final z93 settingsState;
   public final z93 optionState;
   public final String optionTitle;
   public final String optionSubtitle;
   public final ArrayList options;
   public final z93 selectedOptionState;
   public final String footerText;
   public final z93 footerState;
   public final z93 dialogState;

   /**
    * Parameters arrive in a different order from the field declarations, starting with names,
    * store and prefs. Callers must follow this parameter order, since many parameters share the
    * types String and z93.
    */
   public SpeedDialogContentLambda(String[] names, OutputSelector store, SharedPreferences prefs, String tag, String[] labels, Context context, MainActivity activity, String headerTitle, z93 primaryState, String headerSubtitle, String headerCaption, String settingKey, String headerLabel, z93 secondaryState, su2 style, String settingsTitle, String settingsSubtitle, z93 settingsState, z93 optionState, String optionTitle, String optionSubtitle, ArrayList options, z93 selectedOptionState, String footerText, z93 footerState, z93 dialogState) {
      this.names = names;
      this.store = store;
      this.prefs = prefs;
      this.tag = tag;
      this.labels = labels;
      this.context = context;
      this.activity = activity;
      this.headerTitle = headerTitle;
      this.primaryState = primaryState;
      this.headerSubtitle = headerSubtitle;
      this.headerCaption = headerCaption;
      this.settingKey = settingKey;
      this.headerLabel = headerLabel;
      this.secondaryState = secondaryState;
      this.style = style;
      this.settingsTitle = settingsTitle;
      this.settingsSubtitle = settingsSubtitle;
      this.settingsState = settingsState;
      this.optionState = optionState;
      this.optionTitle = optionTitle;
      this.optionSubtitle = optionSubtitle;
      this.options = options;
      this.selectedOptionState = selectedOptionState;
      this.footerText = footerText;
      this.footerState = footerState;
      this.dialogState = dialogState;
   }

   @Override
   public final Object invoke(Object scopeObject) {
      ll2 scope = (ll2)scopeObject;
      // Only the fields up to secondaryState reach the header. style, the settings strings and the
      // remaining states go only to the settings section.
      ll2.V(scope, null, new jh0(1858883067, true, new SpeedDialogHeaderLambda(this.names, this.store, this.prefs, this.tag, this.labels, this.context, this.activity, this.headerTitle, this.primaryState, this.headerSubtitle, this.headerCaption, this.settingKey, this.headerLabel, this.secondaryState, (byte)0)), 3);
      // Each invoke creates new jh0 and lambda instances, but the fields are final, so every call
      // passes the same references.
      ll2.V(scope, null, new jh0(-1784852622, true, new VoiceSettingsLambda(this.prefs, this.settingKey, this.style, this.context, this.settingsTitle, this.primaryState, this.settingsSubtitle, this.settingsState, this.optionState, this.optionTitle, this.optionSubtitle, this.options, this.selectedOptionState, this.footerText, this.footerState, this.secondaryState, this.dialogState, (byte)0)), 3);
      return bn5.a;
   }
}
