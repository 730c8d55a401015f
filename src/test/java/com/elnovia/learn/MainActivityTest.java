/*
 * Robolectric tests of the main screen. Each radio button moves the pager to its page and resumes
 * that page's fragment, paging in code checks the matching button, and swiping is off. A page
 * change shows a full-screen ad whose entry in AdShowUtils is dropped when the activity is
 * destroyed, and queryWithLimit caps the rows it returns.
 */
package com.elnovia.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elnovia.learn.ad.AdShowUtils;
import com.elnovia.learn.dao.MyDatabase;
import com.elnovia.learn.ui.mime.main.MainActivity;
import com.elnovia.learn.ui.mime.main.fra.ElnoViaFragment;
import com.elnovia.learn.ui.mime.main.fra.MyMainFragment;
import com.elnovia.learn.ui.mime.main.fra.OneMainFragment;
import com.elnovia.learn.ui.mime.main.fra.ThreeMainFragment;
import com.elnovia.learn.ui.mime.main.fra.TwoMainFragment;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonShowsItsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.main_page);
        // The three arrays line up: clicking buttons[i] should bring up page pages[i] holding an
        // instance of fragments[i], ending back at page 0 with rb_one.
        int[] buttons = {R.id.rb_two, R.id.rb_elnovia, R.id.rb_three, R.id.rb_my, R.id.rb_one};
        int[] pages = {1, 2, 3, 4, 0};
        Class<?>[] fragments = {TwoMainFragment.class, ElnoViaFragment.class, ThreeMainFragment.class, MyMainFragment.class, OneMainFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            RadioButton button = main.findViewById(buttons[i]);
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
            // FragmentStateAdapter tags each page's fragment with f plus its item id, which
            // defaults to the position, so page 2 is found as f2.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("f" + pages[i]);
            assertTrue(fragments[i].isInstance(shown) && shown.isResumed());
            assertTrue(button.isChecked());
        }
        // Paging in code, not through a button, must still check the matching radio button.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_three)).isChecked());
        // Swiping between pages is expected to be off.
        assertEquals(false, pager.isUserInputEnabled());
    }

    @Test
    public void pageChangeShowsAnInterstitialReleasedWithThePage() throws Exception {
        Ads.sdkReady(true);
        // Turns the switch on, with 9471 as the splash, full-screen and banner id.
        AdShowUtils.getInstance().setAdConfig(RuntimeEnvironment.getApplication(), Ads.config(1, "9471"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Changing page is what triggers the interstitial.
        controller.get().findViewById(R.id.rb_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals("Full-screen ad", Start.texts(ad.findViewById(android.R.id.content)).get(0));
        // interactionAdMap is private, so it is read by reflection; while the page lives, it is
        // expected to hold a key starting with MainActivity_.
        Field field = AdShowUtils.class.getDeclaredField("interactionAdMap");
        field.setAccessible(true);
        Map<?, ?> kept = (Map<?, ?>) field.get(AdShowUtils.getInstance());
        assertTrue(kept.keySet().stream().anyMatch(key -> key.toString().startsWith("MainActivity_")));
        // Destroying the activity must remove that key.
        controller.destroy();
        assertTrue(kept.keySet().stream().noneMatch(key -> key.toString().startsWith("MainActivity_")));
    }

    @Test
    public void queryWithLimitReturnsAtMostTheLimit() {
        MyDatabase database = MyDatabase.getElnoviaDatabase(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 25; i++) {
            // Raw inserts with default values take their ids from autoGenerate and bypass the DAO.
            database.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO ElnoviaBean DEFAULT VALUES");
        }
        // At least 25 rows exist, so a limit of 20 returns exactly 20.
        assertEquals(20, database.elnoviaBeanDao().queryWithLimit(20).size());
        // The row count is read rather than assumed to be 25; a limit five above it must return
        // every row and no more.
        try (Cursor count = database.query("SELECT COUNT(*) FROM ElnoviaBean", null)) {
            count.moveToFirst();
            assertEquals(count.getInt(0), database.elnoviaBeanDao().queryWithLimit(count.getInt(0) + 5).size());
        }
    }
}
