/*
 * Shows one of several screens in a single content frame, runs a banner and an interstitial ad,
 * and on the install button copies a bundled archive under Downloads and unpacks it there.
 * onCreate commits the start screen, starts both ads, asks for storage write permission and asks
 * for the user's consent status. onClick plays a press animation and stores the chosen screen in
 * the shared fragment field; only when the animation ends does it run the install thread, or show
 * the interstitial, whose close handler then commits that same field. Every ad load reads the
 * adRequest field, so once consent replaces it, later loads and retries use the new request.
 */
package com.pe.dubinka.villagerscomealiveaddonformcpe;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The fragment field is written by onClick and read by both the animation-end handler and
 * onAdClosed, so the screen committed after an ad closes is the last one tapped.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Reloaded after each failed load and after each close, so a later tap can find one ready to
     * show.
     */
    InterstitialAd interstitialAd;
    AdView adView;
    // Every ad load uses this request; the consent answer swaps in the non-personalised one.
    AdRequest adRequest = new AdRequest.Builder().build();
    Fragment fragment=null ;
    /**
     * The only publisher id sent with the consent info update in onCreate.
     */
    String publisherId = "pub-0000000000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded at once with the default request; if consent later comes back not personalised,
        // it is loaded a second time.
        adView= findViewById(R.id.adView);
        adView.loadAd(adRequest);
        // Start screen. It also stays in the fragment field, so onAdClosed re-commits it if no
        // button has picked another fragment yet.
        fragment = new StartFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).commit();
      interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.haniana_p_b));
        interstitialAd.loadAd(adRequest);
        // The install path writes under the external Downloads folder, which needs this
        // permission.
        checkWritePermission();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                // Retries straight away with whatever adRequest holds now; there is no delay or
                // retry count.
                interstitialAd.loadAd(adRequest);
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
                // Starts the next ad load before switching screens, so the following tap can show
                // an ad again.
                interstitialAd.loadAd(adRequest);
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).commit();
            }
        });

        // If the update fails, nothing changes and ads keep the default personalised request.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(new String[] {publisherId}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Ads stay personalised only when the user agreed to it; any other answer reloads
                // them with the non-personalised request.
                if (consentStatus != ConsentStatus.PERSONALIZED) {
                    Bundle extras = new Bundle();
                    // The extra AdMob reads to serve non-personalised ads.
                    extras.putString("npa", "1");
                    // The field is replaced before the reloads, so later retries and reloads in
                    // the ad listener also carry the extra.
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    adView.loadAd(adRequest);
                    interstitialAd.loadAd(adRequest);
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }
    /**
     * The first switch only picks the fragment; nothing is committed here. An id it does not list,
     * such as the install button, leaves the previous fragment in place.
     */
    public void onClick(final View v) {
        // Each tap loads its own animation, so each gets its own listener holding that tap's view.
        final Animation pressAnimation= AnimationUtils.loadAnimation(this,R.anim.hanians);
        v.startAnimation(pressAnimation);
        switch (v.getId()) {
            case R.id.haniangh:
                fragment = new StartFragment();
                break;
            case R.id.hanianins:
                fragment = new InstallStepsFragment();
                break;
            case R.id.hanianin:
                fragment = new Info.InfoFragment();
                break;
            case R.id.hanianscr:
                fragment = new Screenshots.ScreenshotsFragment();
                break;
            case R.id.haniandesc:
                fragment = new DescriptionFragment();
                break;
            }

            pressAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same id as above: the install button runs the install, and every other id
                    // falls to default.
                    switch (v.getId()) {

                        case R.id.hanianinst:
                            final ProgressBar progressBar =findViewById(R.id.hanianbar);
                            progressBar.setVisibility(View.VISIBLE);
                            final String archiveName=getResources().getString(R.string.hanianar_n);
                            // External storage root, then Downloads, then the Minecraft PE folder,
                            // then the archive name from resources.
                            final File archiveCopy=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+archiveName);
                            new Thread(new Runnable() {
                                public void run() {
                                    // The app's visible label names the unpack folder, so the
                                    // add-on ends up in a folder called after the app.
                                    String appLabel=getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString();
                                    final File minecraftDir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE");
                                    final File unpackDir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+appLabel);
                                    final File shownPath=new File("/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+appLabel);
                                    // Counts 1 to 100 at 300 ms per step, about 30 seconds in all.
                                    // The real work happens only at step 1, on this thread; later
                                    // steps just move the bar until step 100 shows the completion
                                    // text.
                                    // Whether the unzip at step 1 wrote every entry; step 100 says so.
                                    final boolean[] installed = new boolean[1];
                                    // Because the work sits inside the loop, total time is 100 ×
                                    // 300 ms plus however long the copy and unzip take: i = 0
                                    // gives step 1 after the first 300 ms sleep, and i = 99 gives
                                    // step 100.
                                    for(int i = 0; i <100; i++) {
                                        try  {
                                            Thread.sleep(300);
                                            // A final copy of the step, from 1 to 100, for the UI
                                            // runnable to read.
                                            final int finalI = i+1;
                                            progressBar.setProgress(finalI);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TextView progressText=findViewById(R.id.hanianp_t);
                                                    TextView pathText=findViewById(R.id.hanianp_r_p);
                                                    // Case 1 shows the installing text while the
                                                    // worker thread copies and unzips.
                                                    switch (finalI) {
                                                        case 1:
                                                            progressText.setVisibility(View.VISIBLE);
                                                            progressText.setText(getResources().getString(R.string.haniansinst));
                                                            break;
                                                        case 100:
                                                            // installed[0] was set during step 1 on the worker
                                                            // thread, which finished before the loop went on to
                                                            // step 2, so this reads the unzip result.
                                                            progressText.setText(getResources().getString(installed[0] ? R.string.hanianinscom : R.string.hanianinsfail));
                                                            progressBar.setVisibility(View.GONE);
                                                            pathText.setVisibility(View.VISIBLE);
                                                            // The path shown leaves out the storage root, the
                                                            // same form as the install steps in InstallStepsFragment, so
                                                            // both texts agree.
                                                            pathText.setText(shownPath.toString());
                                                            break;
                                                    }
                                                }
                                            });
                                            // Step 1's copy and unzip run here, off the UI thread, one
                                            // install at a time as all share the same archive copy.
                                            if (finalI == 1) synchronized (MainActivity.this) {
                                                // mkdirs also creates the Minecraft PE parent, so
                                                // the folder that archiveCopy is written into exists
                                                // before createFile runs.
                                                if(!unpackDir.exists()){unpackDir.mkdirs();}
                                                AssetManager am = getApplicationContext().getAssets();
                                                InputStream inputStream = null;
                                                // If the asset cannot be opened, the error is
                                                // printed, inputStream stays null and is passed on
                                                // as it is.
                                                try {
                                                    inputStream = am.open(archiveName);
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // Writes the asset stream to the archiveCopy path
                                                // under Downloads.
                                                Info.createFile(inputStream,archiveCopy.toString());
                                                // minecraftDir plus the archive name is the same path as
                                                // archiveCopy, so this unpacks the file just
                                                // written.
                                                installed[0] = Screenshots.unzip(minecraftDir.toString()+"/"+archiveName,unpackDir.toString());
                                                // The copy is removed whatever the unzip returned,
                                                // leaving only the unpacked folder.
                                                archiveCopy.delete();
                                            }
                                        } catch (InterruptedException e) {
                                            // An interrupt only prints the trace; the loop carries
                                            // on to the next step.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                              }).start();
                            break;
                        default:
                            // When an ad is ready it is shown, and the screen change waits for
                            // onAdClosed; otherwise the chosen fragment is committed now.
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                             getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,fragment).commit();
                            }
                    }
                }
            });
    }
    /**
     * Requests only when the permission is not already granted, with request code 1.
     */
    public void checkWritePermission() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);}
    }
    /**
     * Both branches make the same request for the one permission with the given code, so the
     * rationale check does not change what happens.
     */
    private void requestPermission(int PERMISSION_CODE, String permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat
                    .requestPermissions(this,
                            new String[] { permission },
                            PERMISSION_CODE);
        } else {
            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[] { permission },
                            PERMISSION_CODE);
        }
    }
}
