/*
 * Runs MainActivity under Robolectric and checks launch, ads, the storage permission, each menu
 * screen and the install. It does so by looking at which fragment fills content_frame and which
 * texts it shows. The press and settle helpers from Start click a button by its id name and wait
 * for the app to go quiet. The ad classes used here load and close their ads at once.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The folder the install is expected to fill and then show, built from the Downloads folder,
     * "Minecraft PE" and the app label.
     */
    private static final String FOLDER = "/Download/Minecraft PE/Village Life Add-on";

    /**
     * setup takes the activity through create, start and resume and makes it visible, so its first
     * screen and its requests are already in place.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Collects only what lies inside content_frame, so each test compares a screen's own texts.
     */
    private static List<String> screenTexts(MainActivity activity) {
        return Start.texts(activity.findViewById(R.id.content_frame));
    }

    @Test
    public void launchShowsStartScreenMenuAndBanner() {
        MainActivity activity = launch();
        assertTrue(screen(activity) instanceof StartFragment);
        assertEquals(Arrays.asList(activity.getString(R.string.start_text)), screenTexts(activity));
        // The install-steps menu button must be shown, not merely present.
        assertTrue(activity.findViewById(R.id.hanianins).isShown());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void unknownConsentMakesAdRequestsNonPersonalised() {
        // The consent class here always reports UNKNOWN, and the AdMob extras must then ask for
        // non-personalised ads by setting npa to "1".
        Bundle extras = launch().adRequest.getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("1", extras.getString("npa"));
    }

    @Test
    public void writeAccessIsAskedWithCode1WhenNotGranted() {
        // Robolectric grants no permissions by default, so launch must request write access.
        PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void writeAccessIsNotAskedWhenGranted() {
        // The permission is granted before launch, so the activity finds it and asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void descriptionListsEveryLine() throws InterruptedException {
        MainActivity activity = launch();
        Start.press(activity, "haniandesc");
        // The description lines must appear exactly as stored, in order.
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.hanianf)), screenTexts(activity));
    }

    @Test
    public void installStepsNameTheFolder() throws InterruptedException {
        MainActivity activity = launch();
        Start.press(activity, "hanianins");
        List<String> expected = new ArrayList<>();
        for (String line : activity.getResources().getStringArray(R.array.hanianins)) {
            // The expected lines use the same replacement InstallStepsFragment makes, so the test
            // fails if the label or the path changes.
            expected.add(line.replace("{hanianap_n}", FOLDER));
        }
        List<String> shown = screenTexts(activity);
        assertEquals(expected, shown);
        assertTrue(shown.toString().contains(FOLDER));
        assertFalse(shown.toString().contains("{hanianap_n}"));
    }

    @Test
    public void plainScreensSwapOnlyAfterThePressAnimation() throws InterruptedException {
        MainActivity activity = launch();
        activity.findViewById(R.id.hanianscr).performClick();
        // Right after the click the old screen is still in place. The swap is queued on the main
        // looper, which idle then runs.
        assertTrue(screen(activity) instanceof StartFragment);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(screen(activity) instanceof Screenshots.ScreenshotsFragment);
        // The screenshots layout shows no text, only a content description, which Start.texts
        // prints in brackets.
        assertEquals(Arrays.asList("[" + activity.getString(R.string.btn_screens) + "]"), screenTexts(activity));
        Start.press(activity, "hanianin");
        assertTrue(screen(activity) instanceof Info.InfoFragment);
        Start.press(activity, "haniangh");
        assertTrue(screen(activity) instanceof StartFragment);
    }

    @Test
    public void interstitialCloseCompletesTheSwapAndLoadsTheNext() throws InterruptedException {
        MainActivity activity = launch();
        // Once it has a unit id, the interstitial here is ready as soon as loadAd is called.
        assertTrue(activity.interstitialAd.isLoaded());
        Start.press(activity, "haniandesc");
        assertTrue(screen(activity) instanceof DescriptionFragment);
        // If the press showed the ad, show cleared loaded, so being loaded now means loadAd ran
        // again after the close.
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void installUnpacksTheAddonAndShowsWhereItIs() throws InterruptedException {
        MainActivity activity = launch();
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(downloads, "Minecraft PE/Village Life Add-on");
        activity.findViewById(R.id.hanianinst).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The UI thread does not run again until the files are there: the worker unpacks them.
        File lastFile = new File(folder, "resource_pack/manifest.json");
        // Waits at most 100 times 50 ms, five seconds in all, for the last file of the add-on to
        // appear.
        for (int i = 0; i < 100 && !lastFile.isFile(); i++) {
            Thread.sleep(50);
        }
        assertTrue(new File(folder, "behavior_pack/manifest.json").isFile());
        assertTrue(lastFile.isFile());
        Start.settle(activity);
        // The archive copied to Minecraft PE/addon.zip is expected to be deleted once it is
        // unpacked.
        assertFalse(new File(downloads, "Minecraft PE/addon.zip").exists());
        // A hidden progress bar and the completion text mark the end of the install.
        assertEquals(View.GONE, activity.findViewById(R.id.hanianbar).getVisibility());
        assertEquals(activity.getString(R.string.hanianinscom), ((TextView) activity.findViewById(R.id.hanianp_t)).getText().toString());
        assertEquals(FOLDER, ((TextView) activity.findViewById(R.id.hanianp_r_p)).getText().toString());
    }

    @Test
    public void installThatCannotUnpackSaysItFailed() throws Exception {
        MainActivity activity = launch();
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/Minecraft PE/Village Life Add-on");
        // A plain file stands where the add-on folder goes, so no entry can be written.
        folder.getParentFile().mkdirs();
        // The top-level folder entry maps to this path, so mkdirs fails on the plain file and
        // unzip returns false.
        new FileOutputStream(folder).close();
        Start.press(activity, "hanianinst");
        // press waits through settle, so the failure text is already set when it is read.
        assertEquals(activity.getString(R.string.hanianinsfail), ((TextView) activity.findViewById(R.id.hanianp_t)).getText().toString());
    }
}
