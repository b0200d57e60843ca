package com.quatedor.radar.speedcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.quatedor.radar.speedcam.Preferences.PromoCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PrefsNames;

/** The drawer: NavigationDrawerContent's entries, and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity main;

    @Before
    public void openMain() {
        PrefsNames.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().putString("country", "4").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void drawerShowsTheEntriesInOrderWithTheirSections() {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            if (menu.getItem(i).hasSubMenu()) {
                for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) {
                    titles.add(" " + menu.getItem(i).getSubMenu().getItem(j).getTitle());
                }
            }
        }
        assertEquals(Arrays.asList("Map", "Drive", "Radar alerts", "Social", " My radars", " Reviews", " History",
                "More options", " Bluetooth autostart", " Settings", " Share", " Premium", " Promo!", " Gas stations",
                "Help", " Contact"), titles);
    }

    @Test
    public void promoOpensThePromoCodeScreenAndEntriesWithoutTargetStayInert() {
        assertFalse(main.openDrawerEntry(R.id.nav_gas));
        assertFalse(main.openDrawerEntry(R.id.nav_contact));
        assertNull(shadowOf(main).getNextStartedActivity());
        main.openDrawerEntry(R.id.nav_promo);
        assertEquals(PromoCode.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
