/*
 * Robolectric tests that drive the gallery's screens as a user would and check the intents they
 * start and the files they list. start grants permissions and launches MainActivity through the
 * launch intent, place makes empty files with staggered modification times, names reads cell names
 * back from one page's grid, and next takes started intents off Robolectric's queue in order.
 */
package com.talvatro.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talvatro.gallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Granted before each normal launch, and answered in this same order in the refusal test.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Store listing without its scheme: the share text must hold it after https, and the Rate Us
     * fallback opens it after http.
     */
    static final String STORE = "play.google.com/store/apps/details?id=com.talvatro.gallery";

    static ActivityController<MainActivity> start() {
        shadowOf(getApplication()).grantPermissions(PERMISSIONS);
        Intent launch = getApplication().getPackageManager().getLaunchIntentForPackage("com.talvatro.gallery");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so views are measured and laid
        // out before any assertion.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    static Intent next() {
        // Removes and returns the oldest started intent not yet read, so each call checks one
        // launch in order.
        return shadowOf(getApplication()).getNextStartedActivity();
    }

    static String names(FragmentActivity screen, int page) {
        // Relies on the fragment manager listing fragments in page order; a MediaFragment's view
        // is the GridView itself.
        GridView grid = (GridView) screen.getSupportFragmentManager().getFragments().get(page).getView();
        String names = "";
        for (int i = 0; i < grid.getCount(); i++) {
            // Each cell is inflated fresh and each name gets one trailing space, so an empty grid
            // gives an empty string.
            names += ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText() + " ";
        }
        return names;
    }

    static void place(File folder, String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            File file = new File(folder, names[i]);
            file.getParentFile().mkdirs();
            file.createNewFile();
            // File i gets modification time 100000·i ms, so later names are newer; for example
            // sub/new.PNG at index 3 (300000) sorts before old.jpg at index 0.
            file.setLastModified(100000L * i);
        }
    }

    @Test
    public void launcherOpensMainScreen() {
        MainActivity a = start().get();
        assertEquals("VIDEOS", a.tab_l.getTabAt(1).getText());
        assertEquals(2, a.view_p.getAdapter().getCount());
        assertTrue(a.view_p.getHeight() > 0);
    }

    @Test
    public void pagesListPhotosAndVideosNewestFirst() throws Exception {
        place(Environment.getExternalStorageDirectory(), "old.jpg", "clip.mp4", "a.txt", "sub/new.PNG", "sub/film.3gp");
        MainActivity a = start().get();
        // a.txt is dropped as text, and new.PNG still counts as a photo because the extension is
        // lower-cased before the MIME lookup while the name keeps its case.
        assertEquals("new.PNG old.jpg ", names(a, 0));
        assertEquals("film.3gp clip.mp4 ", names(a, 1));
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        a.tab_l.getTabAt(1).select();
        assertEquals(1, a.view_p.getCurrentItem());
        a.view_p.setCurrentItem(0);
        assertEquals(0, a.tab_l.getSelectedTabPosition());
        // Coming back keeps the page on the selected tab.
        a.tab_l.getTabAt(1).select();
        c.pause().stop().restart().start().resume();
        assertEquals(1, a.view_p.getCurrentItem());
    }

    @Test
    public void drawerItemsAndAdStartTheirScreens() {
        MainActivity a = start().get();
        a.t_ad.performClick();
        assertEquals(MoreAppActivity.class.getName(), next().getComponent().getClassName());
        Menu menu = a.nvDrawer.getMenu();
        Object[][] screens = {{R.id.nav_0, MainActivity.class}, {R.id.nav_1, HiddenActivity.class},
                {R.id.nav_2, Bin.class}, {R.id.nav_3, SettingActivity.class},
                {R.id.nav_8, AboutActivity.class}, {R.id.nav_5, MoreAppActivity.class}};
        for (Object[] screen : screens) {
            menu.performIdentifierAction((Integer) screen[0], 0);
            assertEquals(((Class<?>) screen[1]).getName(), next().getComponent().getClassName());
            // Only nav_5 is expected to finish MainActivity; isFinishing stays true once set, so
            // nav_5 must stay last in this list.
            assertEquals(screen[0].equals(R.id.nav_5), a.isFinishing());
        }
        menu.performIdentifierAction(R.id.nav_4, 0);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://" + STORE));
        menu.performIdentifierAction(R.id.nav_7, 0);
        assertEquals("https://gallery-privacy.example/privacy-policy.html", next().getDataString());

        // Without a store app, Rate Us opens the store's web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE));
        // A resolver entry exists only for the http intent, and checkActivities makes unresolvable
        // starts throw, so the store-app attempt fails and the web fallback is recorded.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_6, 0);
        assertEquals(web.getData(), next().getData());
    }

    @Test
    public void refusedPermissionShowsMessageAndIsNotAskedAgain() {
        // Built without granting permissions, so create itself asks for them; that request is kept
        // to check later that no second one is made.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        Object asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        c.start().resume();
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        int shown = ShadowToast.shownToastCount();
        // Result codes 0 and -1 mean granted and denied: only the camera is granted, which must
        // show exactly one toast.
        a.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, -1, -1});
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("You must accept permissions.", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        // The same request object after pause and resume means the refusal is not asked again.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());

        shadowOf(getApplication()).grantPermissions(PERMISSIONS);
        Object adapter = a.view_p.getAdapter();
        // new int[3] holds all zeros, so every permission counts as granted: no toast, and the
        // pager gets a fresh adapter.
        a.onRequestPermissionsResult(1, PERMISSIONS, new int[3]);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertNotSame(adapter, a.view_p.getAdapter());
    }

    @Test
    public void settingsSwitchesHideAndShowDrawerItems() {
        ActivityController<MainActivity> main = start();
        Menu menu = main.get().nvDrawer.getMenu();
        // Its switches must save choices that MainActivity applies on resume; btn_h governs nav_1
        // (Hidden) and btn_r nav_2 (Recycle Bin).
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();

        s.btn_h.setChecked(false);
        main.pause().stop().restart().start().resume();
        assertFalse(menu.findItem(R.id.nav_1).isVisible());
        assertTrue(menu.findItem(R.id.nav_2).isVisible());

        s.btn_h.setChecked(true);
        s.btn_r.setChecked(false);
        main.pause().stop().restart().start().resume();
        assertTrue(menu.findItem(R.id.nav_1).isVisible());
        assertFalse(menu.findItem(R.id.nav_2).isVisible());

        // A fresh start follows the saved settings too.
        assertFalse(start().get().nvDrawer.getMenu().findItem(R.id.nav_2).isVisible());
    }

    @Test
    public void hiddenAndBinListTheirFolders() throws Exception {
        MainActivity a = start().get();
        // Files are placed before HiddenActivity is built, because the grid scans its folder only
        // when its view is created.
        place(new File(a.getFilesDir(), "hidden"), "a.jpg", "sub/b.mp4", "c.txt");
        a.nvDrawer.getMenu().performIdentifierAction(R.id.nav_1, 0);
        // Robolectric records but does not launch the drawer's intent, so the screen is built from
        // it here.
        HiddenActivity hidden = Robolectric.buildActivity(HiddenActivity.class, next()).setup().get();
        // b.mp4 (index 1, 100000) is newer than a.jpg (index 0), and c.txt is skipped.
        assertEquals("b.mp4 a.jpg ", names(hidden, 0));

        // The bin folder is missing.
        a.nvDrawer.getMenu().performIdentifierAction(R.id.nav_2, 0);
        Bin bin = Robolectric.buildActivity(Bin.class, next()).setup().get();
        assertEquals("Recycle Bin", ((TextView) bin.findViewById(R.id.toolbar_title)).getText());
        // listFiles on the missing folder returns null, so find adds nothing and the grid is
        // empty.
        assertEquals("", names(bin, 0));
        bin.findViewById(R.id.bk).performClick();
        assertTrue(bin.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndMoreAppsOpensThePublisher() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Gallery\nVersion 1.0", ((TextView) about.findViewById(R.id.info)).getText().toString());
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        more.findViewById(R.id.more).performClick();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Talvatro", view.getDataString());
    }
}
