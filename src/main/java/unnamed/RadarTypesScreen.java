/*
 * An Android Auto screen whose template depends on a mode fixed at construction. Mode 0 shows a
 * mobile-radar message with a back header action and an OK action, and records in the default
 * preferences that this warning was shown. Any other mode lists each entry of the radars string
 * array as a row with a toggle. Each toggle's checked state is read from preferences under the
 * entry's index, falling back to a default table.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarText;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.model.Toggle;

import com.quatedor.radar.speedcam.R;

public final class RadarTypesScreen extends Screen {
    public final byte mode;

    public RadarTypesScreen(CarContext carContext, byte mode) {
        super(carContext);
        this.mode = mode;
    }

    @Override
    public final Template onGetTemplate() {
        Context ctx = getCarContext();
        switch (this.mode) {
            case 0:
                MessageTemplate.Builder messageTemplateBuilder = new MessageTemplate.Builder(ctx.getString(R.string.mobile_radars_message));
                Header.Builder paneBuilder = new Header.Builder();
                paneBuilder.setTitle(CarText.create(ctx.getString(R.string.mobile_radars_title)));
                paneBuilder.setStartHeaderAction(Action.BACK);
                messageTemplateBuilder.setHeader(paneBuilder.build());

                Action.Builder actionBuilder = new Action.Builder();
                actionBuilder.setTitle(ctx.getString(android.R.string.ok));
                // The OK action is handled by RadarClickHandler in its mode 1, bound to this
                // screen.
                actionBuilder.setOnClickListener(new RadarClickHandler(this, (byte) 1));
                messageTemplateBuilder.addAction(actionBuilder.build());

                MessageTemplate messageTemplate = messageTemplateBuilder.build();

                // The flag is written every time this template is built, before the user presses
                // OK. apply commits the write asynchronously.
                SharedPreferences.Editor editor = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE).edit();
                editor.putBoolean("mobile_warning_shown", true);
                editor.apply();
                return messageTemplate;
            default:
                ItemList.Builder listBuilder2 = new ItemList.Builder();
                String[] radarsArr = ctx.getResources().getStringArray(R.array.radars_array);
                // The index is incremented when the entry is read, so i - 1 is the current entry's
                // position. For the third entry, i is 3 after the read and its preference key is
                // "2".
                for (int i = 0; i < radarsArr.length; ) {
                    String radar = radarsArr[i++];
                    Row.Builder rowBuilder = new Row.Builder();
                    rowBuilder.setTitle(radar);

                    // The listener receives the entry index, the same number used as the row's
                    // preference key.
                    Toggle.Builder toggleState = new Toggle.Builder(new CallbackAdapter2(this, i - 1, (byte)3));
                    SharedPreferences prefs = ctx.getSharedPreferences(PrefsNames.getDefaultPreferencesName(ctx), Context.MODE_PRIVATE);
                    // DefaultToggleStates.values needs at least as many entries as radars_array.
                    // Otherwise indexing throws ArrayIndexOutOfBoundsException.
                    toggleState.setChecked(prefs.getBoolean(String.valueOf(i - 1), DefaultToggleStates.values[i - 1]));
                    rowBuilder.setToggle(toggleState.build());

                    Row row = rowBuilder.build();
                    listBuilder2.addItem(row);
                }
                ListTemplate.Builder listTemplateBuilder = new ListTemplate.Builder();
                Header.Builder paneBuilder2 = new Header.Builder();
                paneBuilder2.setTitle(CarText.create(ctx.getString(R.string.android_auto_radar_types_title)));
                paneBuilder2.setStartHeaderAction(Action.BACK);
                listTemplateBuilder.setHeader(paneBuilder2.build());
                listTemplateBuilder.setSingleList(listBuilder2.build());
                return listTemplateBuilder.build();
        }
    }
}
