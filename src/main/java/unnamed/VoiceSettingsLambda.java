/*
 * Compose lambda for the voice part of the sound settings screen, with two modes chosen by
 * variant. Mode 0 resolves the section title and passes a mode-1 copy of itself, wrapped by f31.y,
 * as the section body. Any other mode emits the rows: a ringtone preference, a voice on/off switch
 * and, only while voice is enabled, a voice type preference, with dividers between them. Each
 * row's click callback is remembered in the composer and rebuilt only when a value it depends on
 * has changed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatedor.radar.speedcam.R;

import java.util.ArrayList;

public final class VoiceSettingsLambda implements iw1 {
    public final byte variant;
    public final SharedPreferences preferences;
    public final String ringtoneKey;
    public final su2 ringtoneLauncher;
    public final Context context;
    public final String ringtoneDefault;
    /**
     * Holds a Boolean that drives both the switch position and whether the voice type row appears.
     */
    public final z93 voiceEnabled;
    public final String voiceKey;
    public final z93 selectedVoice;
    public final z93 selectedVoiceType;
    public final String voiceTypeSummary;
    public final String voiceTypeKey;
    public final ArrayList voiceTypes;
    public final z93 voiceTypeState;
    public final String voiceTypeTitle;
    /**
     * Supplies the ringtone row's displayed value, read as a String on each pass.
     */
    public final z93 ringtoneName;
    public final z93 speechState;
    public final z93 pickerState;

    public VoiceSettingsLambda(SharedPreferences preferences, String ringtoneKey, su2 ringtoneLauncher, Context context,
            String ringtoneDefault, z93 voiceEnabled, String voiceKey, z93 selectedVoice, z93 selectedVoiceType,
            String voiceTypeSummary, String voiceTypeKey, ArrayList voiceTypes, z93 voiceTypeState,
            String voiceTypeTitle, z93 ringtoneName, z93 speechState, z93 pickerState, byte variant) {
        this.variant = variant;
        this.preferences = preferences;
        this.ringtoneKey = ringtoneKey;
        this.ringtoneLauncher = ringtoneLauncher;
        this.context = context;
        this.ringtoneDefault = ringtoneDefault;
        this.voiceEnabled = voiceEnabled;
        this.voiceKey = voiceKey;
        this.selectedVoice = selectedVoice;
        this.selectedVoiceType = selectedVoiceType;
        this.voiceTypeSummary = voiceTypeSummary;
        this.voiceTypeKey = voiceTypeKey;
        this.voiceTypes = voiceTypes;
        this.voiceTypeState = voiceTypeState;
        this.voiceTypeTitle = voiceTypeTitle;
        this.ringtoneName = ringtoneName;
        this.speechState = speechState;
        this.pickerState = pickerState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        bn5 unit = bn5.a;
        switch (this.variant) {
            case 0: {
                // Voice section whose body is this lambda with variant 1
                bx1 composer = (bx1) object2;
                int flags = (Integer) object3;
                // The second argument is false only when bit 4 is set and bit 0 is clear: flags 16
                // passes false, flags 17 passes true.
                if (composer.N(flags & 1, (flags & 0x11) != 16)) {
                    String sectionTitle = w29.y(R.string.settings2_sound_section_voice, composer);
                    // The copy carries every captured value unchanged, so the rows see the same
                    // preferences, launcher and states as the section.
                    VoiceSettingsLambda content = new VoiceSettingsLambda(this.preferences, this.ringtoneKey,
                            this.ringtoneLauncher, this.context, this.ringtoneDefault, this.voiceEnabled, this.voiceKey,
                            this.selectedVoice, this.selectedVoiceType, this.voiceTypeSummary, this.voiceTypeKey,
                            this.voiceTypes, this.voiceTypeState, this.voiceTypeTitle, this.ringtoneName,
                            this.speechState, this.pickerState, (byte) 1);
                    SettingsComponents.section(sectionTitle, f31.y(-889193144, content, composer), composer, 48);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                bx1 composer = (bx1) object2;
                int flags = (Integer) object3;
                if (composer.N(flags & 1, (flags & 0x11) != 16)) {
                    String ringtoneTitle = w29.y(R.string.pref_title_ringtone, composer);
                    String ringtoneValue = (String) this.ringtoneName.getValue();
                    wp4 style = xp4.d;
                    // The ringtone callback depends on five captured values. Any change reported
                    // by h or f, or an empty slot, makes a new BlueprintTask that replaces the
                    // remembered one.
                    boolean ringtoneChanged = composer.h(this.preferences);
                    ringtoneChanged |= composer.f(this.ringtoneKey);
                    ringtoneChanged |= composer.h(this.ringtoneLauncher);
                    ringtoneChanged |= composer.h(this.context);
                    ringtoneChanged |= composer.f(this.ringtoneDefault);
                    Object ringtoneClick = composer.K();
                    mia empty = bj0.a;
                    // bj0.a marks a slot with nothing remembered yet, so the first composition
                    // always builds the callback and stores it with e0.
                    if (ringtoneChanged || ringtoneClick == empty) {
                        ringtoneClick = new BlueprintTask(this.preferences, this.ringtoneKey, this.ringtoneLauncher,
                                this.context, this.ringtoneDefault, (byte) 9);
                        composer.e0(ringtoneClick);
                    }
                    SettingsComponents.clickablePreference(ringtoneTitle, R.drawable.ic_volume_settings_up_black_24dp,
                            style, ringtoneValue, false, (rv1) ringtoneClick, composer, 0);
                    SettingsComponents.divider(0, composer);
                    String voiceTitle = w29.y(R.string.pref_not_voice, composer);
                    String voiceSubtitle = w29.y(R.string.settings2_sound_voice_subtitle, composer);
                    boolean voiceOn = (Boolean) this.voiceEnabled.getValue();
                    // The non-short-circuit | makes every f and h call run, even after an earlier
                    // one has returned true.
                    boolean voiceChanged = composer.f(this.voiceEnabled) | composer.h(this.preferences);
                    voiceChanged |= composer.f(this.voiceKey);
                    voiceChanged |= composer.f(this.selectedVoice);
                    voiceChanged |= composer.f(this.selectedVoiceType) | composer.h(this.context);
                    Object voiceToggle = composer.K();
                    if (voiceChanged || voiceToggle == empty) {
                        // The toggle also captures speechState, although speechState is not part
                        // of the change check above.
                        voiceToggle = new VoiceToggleCallback(this.preferences, this.context, this.voiceEnabled,
                                this.voiceKey, this.selectedVoice, this.selectedVoiceType, this.speechState);
                        composer.e0(voiceToggle);
                    }
                    SettingsComponents.switchPreference(voiceTitle, R.drawable.ic_record_voice_over_black_24dp, style,
                            voiceOn, voiceSubtitle, false, false, (tv1) voiceToggle, composer, 0, 96);
                    // The voice type entry is only shown while voice output is enabled
                    if ((Boolean) this.voiceEnabled.getValue()) {
                        // The shown and hidden branches use different group keys, which keeps
                        // their groups apart when the switch flips.
                        composer.V(1408160056);
                        SettingsComponents.divider(0, composer);
                        String voiceTypeText = w29.y(R.string.pref_voice_type_title, composer);
                        // This check covers seven captured values; pickerState is passed to the
                        // callback but is not checked.
                        boolean typeChanged = composer.f(this.selectedVoiceType) | composer.h(this.context);
                        typeChanged |= composer.f(this.voiceTypeKey);
                        typeChanged |= composer.h(this.voiceTypes) | composer.f(this.selectedVoice);
                        typeChanged |= composer.f(this.voiceTypeState);
                        typeChanged |= composer.f(this.voiceTypeTitle);
                        Object voiceTypeClick = composer.K();
                        if (typeChanged || voiceTypeClick == empty) {
                            voiceTypeClick = new VoiceTypeClickAction(this.context, this.voiceTypeKey, this.voiceTypes,
                                    this.voiceTypeTitle, this.pickerState, this.selectedVoiceType, this.selectedVoice,
                                    this.voiceTypeState);
                            composer.e0(voiceTypeClick);
                        }
                        // The summary is the fixed voiceTypeSummary string captured at
                        // construction, not a value read from a state.
                        SettingsComponents.clickablePreference(voiceTypeText, R.drawable.ic_record_voice_over_black_24dp,
                                style, this.voiceTypeSummary, false, (rv1) voiceTypeClick, composer, 0);
                        composer.p(false);
                    } else {
                        // An empty group keeps the group structure matched while the voice type
                        // row is hidden.
                        composer.V(1409699578);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
