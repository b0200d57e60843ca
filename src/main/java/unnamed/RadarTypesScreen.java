package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.car.app.model.Action;
import androidx.car.app.model.CarText;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.OnClickDelegateImpl;
import androidx.car.app.model.Row;
import androidx.car.app.model.Toggle;

import com.quatedor.radar.speedcam.R;

/**
 * Car screen whose mode picks the one-off mobile-radar notice (0) or the per-type toggle list (any
 * other value).
 */
public final class RadarTypesScreen extends CarScreen {
    public final byte mode;

    public RadarTypesScreen(androidx.car.app.j carContext, byte mode) {
        super(carContext);
        this.mode = mode;
    }

    @Override
    public final ScreenTemplate onGetTemplate() {
        Context ctx = this.context;
        switch (this.mode) {
            case 0:
                MessageTemplateBuilder messageTemplateBuilder = new MessageTemplateBuilder(ctx.getString(R.string.mobile_radars_message));
                PaneBuilder paneBuilder = new PaneBuilder();
                paneBuilder.setTitle(CarText.create(ctx.getString(R.string.mobile_radars_title)));
                paneBuilder.setHeaderAction(Action.BACK);
                messageTemplateBuilder.applyHeader(paneBuilder.build());

                ActionBuilder actionBuilder = new ActionBuilder();
                actionBuilder.setTitle(ctx.getString(android.R.string.ok));
                actionBuilder.onClickDelegate = OnClickDelegateImpl.create(new RadarClickHandler(this, (byte) 1));
                messageTemplateBuilder.addEndAction(actionBuilder.build());

                MessageTemplate messageTemplate = messageTemplateBuilder.build();

                // The flag is written while the template is built, so it becomes true as soon as
                // the notice is rendered, not when OK is pressed.
                SharedPreferences.Editor editor = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE).edit();
                editor.putBoolean("mobile_warning_shown", true);
                editor.apply();
                return messageTemplate;
            default:
                ListBuilder2 listBuilder2 = new ListBuilder2();
                String[] radarsArr = ctx.getResources().getStringArray(R.array.radars_array);
                // i is incremented on read, so i - 1 is the current index; e.g. the third entry
                // uses preference key "2" and default values[2].
                for (int i = 0; i < radarsArr.length; ) {
                    String radar = radarsArr[i++];
                    RowBuilder rowBuilder = new RowBuilder();
                    rowBuilder.setTitle(radar);

                    ToggleState toggleState = new ToggleState(new CallbackAdapter2(this, i - 1, (byte)3));
                    SharedPreferences prefs = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE);
                    // DefaultToggleStates.values needs at least as many entries as radars_array,
                    // or this lookup throws ArrayIndexOutOfBoundsException.
                    toggleState.checked = prefs.getBoolean(String.valueOf(i - 1), DefaultToggleStates.values[i - 1]);
                    rowBuilder.toggle = new Toggle(toggleState);

                    Row row = rowBuilder.build();
                    listBuilder2.rows.add(row);
                }
                ListTemplateBuilder listTemplateBuilder = new ListTemplateBuilder();
                PaneBuilder paneBuilder2 = new PaneBuilder();
                paneBuilder2.setTitle(CarText.create(ctx.getString(R.string.android_auto_radar_types_title)));
                paneBuilder2.setHeaderAction(Action.BACK);
                listTemplateBuilder.setHeader(paneBuilder2.build());
                listTemplateBuilder.itemList = listBuilder2.build();
                // The list carries no template actions; only the back header action is offered.
                listTemplateBuilder.actions.clear();
                return listTemplateBuilder.build();
        }
    }
}
