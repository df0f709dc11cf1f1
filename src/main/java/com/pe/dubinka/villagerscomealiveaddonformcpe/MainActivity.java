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
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Hosts the fragment area, a banner and an interstitial. Menu buttons never swap fragments
 * directly: the swap waits for the press animation, then for the interstitial to close when one is
 * ready.
 */
public class MainActivity extends AppCompatActivity {
    InterstitialAd hanianal_ad;
    AdView hanianmAdView;
    Fragment hanianfrag=null ;
    String hanianpid = "pub-0000000000000000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hanianmAdView= (AdView) findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder().build();
        hanianmAdView.loadAd(adRequest);
        // Start screen. It also stays in hanianfrag, so onAdClosed re-commits it if no button has
        // picked another fragment yet.
        hanianfrag = new StartFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,hanianfrag).commit();
        String haniana_p_b=getResources().getString(R.string.haniana_p_b);
      hanianal_ad = new InterstitialAd(this);
        hanianal_ad.setAdUnitId(haniana_p_b);
        hanianal_ad.loadAd(new AdRequest.Builder().build());
        // Write access is asked for at start because the install button writes under the public
        // Downloads folder.
        checkWritePermission();
        // A failed load retries at once, and a closed ad is reloaded so one can be ready for the
        // next button press.
        hanianal_ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int i) {
                hanianal_ad.loadAd(new AdRequest.Builder().build());
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
                // Closing the ad is what completes the switch to the fragment chosen in onClick.
                hanianal_ad.loadAd(new AdRequest.Builder().build());
                getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,hanianfrag).commit();
            }
        });

        ConsentInformation haniancif = ConsentInformation.getInstance(this);
        String[] publisherIds = {hanianpid};
        haniancif.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Bundle hanianex = new Bundle();
                hanianex.putString("npa", "1");
                new PublisherAdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, hanianex).build();
            }
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }
    /**
     * Shared click handler for the menu buttons. The target fragment is stored now, but the swap
     * or the install only runs when the press animation ends.
     */
    public void onClick(final View v) {
        final Animation hanianaa= AnimationUtils.loadAnimation(this,R.anim.hanians);
        v.startAnimation(hanianaa);
        switch (v.getId()) {
            case R.id.haniangh:
                hanianfrag = new StartFragment();
                break;
            case R.id.hanianins:
                hanianfrag = new InstallStepsFragment();
                break;
            case R.id.hanianin:
                hanianfrag = new Info.InfoFragment();
                break;
            case R.id.hanianscr:
                hanianfrag = new Screenshots.ScreenshotsFragment();
                break;
            case R.id.haniandesc:
                hanianfrag = new DescriptionFragment();
                break;
            }

            hanianaa.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    switch (v.getId()) {

                        // The install button has no fragment. It copies the bundled archive out of
                        // assets into Downloads/Minecraft PE and unpacks it into a folder named
                        // after the app label.
                        case R.id.hanianinst:
                            final ProgressBar hanianbar =(ProgressBar) findViewById(R.id.hanianbar);
                            hanianbar.setVisibility(View.VISIBLE);
                            final String hanianar_n=getResources().getString(R.string.hanianar_n);
                            // Temporary copy of the asset archive, deleted right after it is
                            // unpacked.
                            final File archive_copy=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+hanianar_n);
                            new Thread(new Runnable() {
                                public void run() {
                                    String hanianap_n=getApplicationContext().getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()).toString();
                                    final File checkDir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE");
                                    final File unpackDir=new File(Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+hanianap_n);
                                    final File patch_help=new File("/"+Environment.DIRECTORY_DOWNLOADS+"/Minecraft PE/"+hanianap_n);
                                    // Counts 1 to 100 at 300 ms per step, about 30 seconds in all.
                                    // The real work happens only at step 1; later steps just move
                                    // the bar until step 100 shows the completion text.
                                    for(int i = 0; i <100; i++) {
                                        try  {
                                            Thread.sleep(300);
                                            final int finalI = i+1;
                                            hanianbar.setProgress(finalI);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    TextView hanianp_t=findViewById(R.id.hanianp_t);
                                                    TextView hanianp_r_p=findViewById(R.id.hanianp_r_p);
                                                    // Case 1 does the copy and the unzip here, on the UI
                                                    // thread.
                                                    switch (finalI) {
                                                        case 1:
                                                            hanianp_t.setVisibility(View.VISIBLE);
                                                            hanianp_t.setText(getResources().getString(R.string.haniansinst));
                                                            if(!unpackDir.exists()){unpackDir.mkdirs();}
                                                            AssetManager am = getApplicationContext().getAssets();
                                                            InputStream inputStream = null;
                                                            try {
                                                                inputStream = am.open(hanianar_n);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            Info.createFile(inputStream,archive_copy.toString());
                                                            // checkDir plus the archive name is the same path as
                                                            // archive_copy, so this unpacks the file just
                                                            // written.
                                                            Screenshots.unzip(checkDir.toString()+"/"+hanianar_n,unpackDir.toString());
                                                            archive_copy.delete();
                                                            break;
                                                        case 100:
                                                            hanianp_t.setText(getResources().getString(R.string.hanianinscom));
                                                            hanianbar.setVisibility(View.GONE);
                                                            hanianp_r_p.setVisibility(View.VISIBLE);
                                                            // The path shown leaves out the storage root, the
                                                            // same form as the install steps in InstallStepsFragment, so
                                                            // both texts agree.
                                                            hanianp_r_p.setText(patch_help.toString());
                                                            break;
                                                    }
                                                }
                                            });
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                              }).start();
                            break;
                        // Any other button shows the interstitial if one is loaded and leaves the
                        // swap to onAdClosed. Otherwise it swaps straight away.
                        default:
                            if (hanianal_ad.isLoaded()) {
                                hanianal_ad.show();
                            } else {
                             getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,hanianfrag).commit();
                            }
                    }
                }
            });
    }
    /**
     * Requests write access only when it is not yet granted, with request code 1.
     */
    public void checkWritePermission() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE);}
    }
    /**
     * Both branches make the same request, so no rationale is shown before the system dialog.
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
