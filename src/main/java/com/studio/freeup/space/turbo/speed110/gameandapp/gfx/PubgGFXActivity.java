package com.studio.freeup.space.turbo.speed110.gameandapp.gfx;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.studio.freeup.space.turbo.speed110.gameandapp.R;
import com.studio.freeup.space.turbo.speed110.gameandapp.controller.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick graphics options, writes them into a config file under external storage, and
 * then launches the target package. Every apply method maps a spinner position to GraphicsStrings
 * entries, so reordering an array resource changes which values are written.
 */
public class PubgGFXActivity extends AppCompatActivity {
    public ImageView acceptImage;
    public Spinner shadowsSpinner;
    public Spinner antiAliasingSpinner;
    public Spinner presetsSpinner;
    public Spinner renderingQualitySpinner;
    public Spinner lightEffectsSpinner;
    public Spinner gpuSpinner;

    InterstitialAd interstitialAd;

    private NativeAdLayout adContainer;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adLayout;

    public boolean isTestMode = false;

    private Spinner resolutionSpinner;
    private Spinner fpsSpinner;
    private Spinner stylesSpinner;

    /**
     * These paths are relative to the external storage root and must start with "/", because the
     * getters append them straight to that root. Test mode reassigns all three.
     */
    private String userCustomIniPath = "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Config/Android/UserCustom.ini";
    private String activeSavPath = "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/SaveGames/Active.sav";
    private String logPath = "/Android/data/com.tencent.ig/files/UE4Game/ShadowTrackerExtra/ShadowTrackerExtra/Saved/Logs/ShadowTrackerExtra.log";

    public SharedPreferences preferences;
    public boolean gameReady = false;

    /**
     * Positions 0..3 choose the value for a single key. Any other position leaves the file
     * untouched.
     */
    private void applyLightEffects() {
        String TypeStr = GraphicsStrings.decode(67);
        String ValueStr;
        switch (lightEffectsSpinner.getSelectedItemPosition()) {
            case 0:
                ValueStr = GraphicsStrings.decode(68);
                break;
            case 1:
                ValueStr = GraphicsStrings.decode(69);
                break;
            case 2:
                ValueStr = GraphicsStrings.decode(70);
                break;
            case 3:
                ValueStr = GraphicsStrings.decode(71);
                break;
            default:
                return;
        }
        updateConfigValue(TypeStr, ValueStr);
    }

    /**
     * Same pattern as applyLightEffects, with positions 0..2.
     */
    private void applyRenderingQuality() {
        String TypeStr = GraphicsStrings.decode(88);
        String ValueStr;
        switch (renderingQualitySpinner.getSelectedItemPosition()) {
            case 0:
                ValueStr = GraphicsStrings.decode(89);
                break;
            case 1:
                ValueStr = GraphicsStrings.decode(90);
                break;
            case 2:
                ValueStr = GraphicsStrings.decode(91);
                break;
            default:
                return;
        }
        updateConfigValue(TypeStr, ValueStr);
    }

    /**
     * Each position writes four keys as one row. An unknown position writes none of them, so the
     * four values never come from different rows.
     */
    private void applyAntiAliasing() {
        String TypeFirst = GraphicsStrings.decode(92);
        String TypeSecond = GraphicsStrings.decode(93);
        String TypeThird = GraphicsStrings.decode(94);
        String TypeFourth = GraphicsStrings.decode(95);
        String ValueFirst;
        String ValueSecond;
        String ValueThird;
        String ValueFourth;
        switch (antiAliasingSpinner.getSelectedItemPosition()) {
            case 0:
                ValueFirst = GraphicsStrings.decode(96);
                ValueSecond = GraphicsStrings.decode(97);
                ValueThird = GraphicsStrings.decode(98);
                ValueFourth = GraphicsStrings.decode(99);
                break;
            case 1:
                ValueFirst = GraphicsStrings.decode(100);
                ValueSecond = GraphicsStrings.decode(101);
                ValueThird = GraphicsStrings.decode(102);
                ValueFourth = GraphicsStrings.decode(103);
                break;
            case 2:
                ValueFirst = GraphicsStrings.decode(104);
                ValueSecond = GraphicsStrings.decode(105);
                ValueThird = GraphicsStrings.decode(106);
                ValueFourth = GraphicsStrings.decode(107);
                break;
            default:
                return;
        }
        updateConfigValue(TypeFirst, ValueFirst);
        updateConfigValue(TypeSecond, ValueSecond);
        updateConfigValue(TypeThird, ValueThird);
        updateConfigValue(TypeFourth, ValueFourth);
    }

    /**
     * Position 0 is not handled, so choosing it leaves all five keys as they already are in the
     * file. The fifth key is written first.
     */
    private void applyFps() {
        String TypeFirst = GraphicsStrings.decode(124);
        String TypeSecond = GraphicsStrings.decode(125);
        String TypeThird = GraphicsStrings.decode(126);
        String TypeFourth = GraphicsStrings.decode(127);
        String TypeFifth = GraphicsStrings.decode(128);
        String ValueFirst;
        String ValueSecond;
        String ValueThird;
        String ValueFourth;
        String ValueFifth;
        switch (fpsSpinner.getSelectedItemPosition()) {
            case 1:
                ValueFifth = GraphicsStrings.decode(129);
                ValueFirst = GraphicsStrings.decode(130);
                ValueSecond = GraphicsStrings.decode(131);
                ValueThird = GraphicsStrings.decode(132);
                ValueFourth = GraphicsStrings.decode(133);
                break;
            case 2:
                ValueFifth = GraphicsStrings.decode(152);
                ValueFirst = GraphicsStrings.decode(153);
                ValueSecond = GraphicsStrings.decode(154);
                ValueThird = GraphicsStrings.decode(155);
                ValueFourth = GraphicsStrings.decode(156);
                break;
            case 3:
                ValueFifth = GraphicsStrings.decode(175);
                ValueFirst = GraphicsStrings.decode(176);
                ValueSecond = GraphicsStrings.decode(177);
                ValueThird = GraphicsStrings.decode(178);
                ValueFourth = GraphicsStrings.decode(179);
                break;
            default:
                return;
        }
        updateConfigValue(TypeFifth, ValueFifth);
        updateConfigValue(TypeFirst, ValueFirst);
        updateConfigValue(TypeSecond, ValueSecond);
        updateConfigValue(TypeThird, ValueThird);
        updateConfigValue(TypeFourth, ValueFourth);
    }

    /**
     * Overwrites the log file with the bundled asset on every call, copying 1024-byte chunks until
     * read returns -1. Any failure, such as a missing target directory, is only logged.
     */
    private void copyWhatLogAsset() {
        AssetManager assetManager = getAssets();
        // Both streams close however the copy ends.
        try (InputStream in = assetManager.open("what.log");
             OutputStream out = new FileOutputStream(getLogPath())) {
            byte[] buffer = new byte[1024];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            Log.e("MyMessage", "ERROE LINE 617 " + e.toString());
        }
    }

    /**
     * These keys must match restoreSettings. The preset position is stored under
     * "graphicsSpinner".
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("resolutionSpinner", resolutionSpinner.getSelectedItemPosition());
        editor.putInt("fpsSpinner", fpsSpinner.getSelectedItemPosition());
        editor.putInt("antiAliasingSpinner", antiAliasingSpinner.getSelectedItemPosition());
        editor.putInt("lightEffectsSpinner", lightEffectsSpinner.getSelectedItemPosition());
        editor.putInt("renderingQualitySpinner", renderingQualitySpinner.getSelectedItemPosition());
        editor.putInt("shadowsSpinner", shadowsSpinner.getSelectedItemPosition());
        editor.putInt("graphicsSpinner", presetsSpinner.getSelectedItemPosition());
        editor.putInt("stylesSpinner", stylesSpinner.getSelectedItemPosition());
        editor.putInt("gpuSpinner", gpuSpinner.getSelectedItemPosition());
        editor.apply();
    }

    /**
     * The preset is restored first because its listener forces rendering quality and light
     * effects. Those two, and the GPU choice, are set 500 ms later so the listener's forced values
     * do not replace the saved ones. Only preset 0 forces shadows and anti-aliasing, and it forces
     * them to 0, so those two are restored without delay.
     */
    private void restoreSettings() {
        presetsSpinner.setSelection(preferences.getInt("graphicsSpinner", 0));
        resolutionSpinner.setSelection(preferences.getInt("resolutionSpinner", 0));
        fpsSpinner.setSelection(preferences.getInt("fpsSpinner", 0));
        shadowsSpinner.setSelection(preferences.getInt("shadowsSpinner", 0));
        stylesSpinner.setSelection(preferences.getInt("stylesSpinner", 0));
        antiAliasingSpinner.setSelection(preferences.getInt("antiAliasingSpinner", 0));
        presetsSpinner.postDelayed(new Runnable() {
            @Override public void run() {
                lightEffectsSpinner.setSelection(preferences.getInt("lightEffectsSpinner", 0));
                renderingQualitySpinner.setSelection(preferences.getInt("renderingQualitySpinner", 0));
                gpuSpinner.setSelection(preferences.getInt("gpuSpinner", 0)); // apply later
            }
        }, 500);
    }

    /**
     * The closed spinner uses the switch-style item layout, and the drop-down uses its own layout.
     */
    private void loadSpinner(Spinner spinner, int resourceId) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, resourceId, R.layout.spinner_item_switch);
        adapter.setDropDownViewResource(R.layout.spinner_drop_item);
        spinner.setAdapter(adapter);
    }

    // Native ads: render ad to UI
    private void showNativeAd(NativeBannerAd nativeBannerAd) {
        // Releases any earlier registration before the ad is bound to a freshly inflated layout.
        nativeBannerAd.unregisterView();
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        adContainer.addView(adLayout);

        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adLayout,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Each getter reads its field on every call. Once test mode swaps a field, the getter returns
     * the copy in the storage root, for example root + "/Active.sav".
     */
    private String getActiveSavPath() {
        return Environment.getExternalStorageDirectory().getPath() + activeSavPath;
    }

    private String getLogPath() {
        return Environment.getExternalStorageDirectory().getPath() + logPath;
    }

    private String getUserCustomIniPath() {
        return Environment.getExternalStorageDirectory().getPath() + userCustomIniPath;
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adm_interstitial));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_nativeBanner_gfx));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current instance, so only the latest
                // request is rendered.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                showNativeAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Positions 0..6 map to string ids 20..26, that is position + 20. For example, position 3 uses
     * id 23. The decoded text is a whole block for setCVarsBlock, not a single key.
     */
    private void applyGraphicsPreset() {
        int presetStringId;
        switch (presetsSpinner.getSelectedItemPosition()) {
            case 0:
                presetStringId = 20;
                break;
            case 1:
                presetStringId = 21;
                break;
            case 2:
                presetStringId = 22;
                break;
            case 3:
                presetStringId = 23;
                break;
            case 4:
                presetStringId = 24;
                break;
            case 5:
                presetStringId = 25;
                break;
            case 6:
                presetStringId = 26;
                break;
            default:
                return;
        }
        setCVarsBlock(GraphicsStrings.decode(presetStringId));
    }

    /**
     * Only position 1 writes the five shadow keys. Every other position leaves them unchanged.
     */
    private void applyShadows() {
        String TypeFirst = GraphicsStrings.decode(27);
        String TypeSecond = GraphicsStrings.decode(28);
        String TypeThird =  GraphicsStrings.decode(29);
        String TypeFourth = GraphicsStrings.decode(30);
        String TypeFifth = GraphicsStrings.decode(31);
        GraphicsStrings.decode(32);
        GraphicsStrings.decode(33);

        String ValueFirst;
        String ValueSecond;
        String ValueThird;
        String ValueFourth;
        String ValueFifth;

        if (shadowsSpinner.getSelectedItemPosition() == 1) {
            ValueFirst = GraphicsStrings.decode(34);
            ValueSecond =  GraphicsStrings.decode(35);
            ValueThird =  GraphicsStrings.decode(36);
            ValueFourth =  GraphicsStrings.decode(37);
            ValueFifth =  GraphicsStrings.decode(38);

            updateConfigValue(TypeFirst, ValueFirst);
            updateConfigValue(TypeSecond, ValueSecond);
            updateConfigValue(TypeThird, ValueThird);
            updateConfigValue(TypeFourth, ValueFourth);
            updateConfigValue(TypeFifth, ValueFifth);
        }
    }

    /**
     * Positions 0..5 map to ids 55..60, all for a single key.
     */
    private void applyResolution() {
        String TypeStr = GraphicsStrings.decode(54);
        String ValueStr;
        switch (resolutionSpinner.getSelectedItemPosition()) {
            case 0:
                ValueStr = GraphicsStrings.decode(55);
                break;
            case 1:
                ValueStr = GraphicsStrings.decode(56);
                break;
            case 2:
                ValueStr = GraphicsStrings.decode(57);
                break;
            case 3:
                ValueStr = GraphicsStrings.decode(58);
                break;
            case 4:
                ValueStr = GraphicsStrings.decode(59);
                break;
            case 5:
                ValueStr = GraphicsStrings.decode(60);
                break;
            default:
                return;
        }
        updateConfigValue(TypeStr, ValueStr);
    }

    /**
     * Positions 0..4 map to ids 62..66.
     */
    private void applyStyles() {
        String TypeStr = "0B572C0A1C0B313D2B2A1C0D0D10171E44";
        String ValueStr;
        switch (stylesSpinner.getSelectedItemPosition()) {
            case 0:
                ValueStr = GraphicsStrings.decode(62);
                break;
            case 1:
                ValueStr = GraphicsStrings.decode(63);
                break;
            case 2:
                ValueStr = GraphicsStrings.decode(64);
                break;
            case 3:
                ValueStr = GraphicsStrings.decode(65);
                break;
            case 4:
                ValueStr = GraphicsStrings.decode(66);
                break;
            default:
                return;
        }
        updateConfigValue(TypeStr, ValueStr);
    }

    /**
     * Needs "+CVars" and both headers, [BackUp DeviceProfile] before [UserCustom DeviceProfile].
     * On success the file becomes the new block, a separator, and then the text between the two
     * headers. Everything before the BackUp header and from the UserCustom header onward is
     * dropped. If a header is missing, indexOf returns -1, substring throws, and the file is left
     * as it was.
     */
    public void setCVarsBlock(String block) {
        try {
            FileInputStream fStream = new FileInputStream(getUserCustomIniPath());
            byte[] buffer = new byte[fStream.available()];
            fStream.read(buffer);
            fStream.close();
            String fileText = new String(buffer);
            Log.d("MyMessage", "STR 2 : : : : " + fileText);
            FileOutputStream out = null;
            // Nothing is written here when "+CVars" is absent.
            if (fileText.contains("+CVars")) {
                String backupSection = fileText.substring(fileText.indexOf("[BackUp DeviceProfile]"),
                        fileText.indexOf("[UserCustom DeviceProfile]"));
                Log.d("MyMessage", "SUBSTRING : : : : : : : : \n\n\n\n\n\\" + backupSection);
                try {
                    out = new FileOutputStream(getUserCustomIniPath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Log.e("MyMessage", "ERROE LINE 579 " + e.toString());
                }
                out.write((block + GraphicsStrings.decode(202) + backupSection).getBytes());
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("MyMessage", "ERROR AT 588 : " + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MyMessage", "ERROR AT 590 : " + e.toString());
        }
        // The fallback runs unconditionally, even after a successful write above. It writes last,
        // so its result is what stays on disk.
        Log.d("MyMessage", "STR : : : : " + block);
        setCVarsFallback(block);
    }

    /**
     * Replaces the value at the first occurrence of the key, prefixed by decode(206). The value
     * must end with decode(207) within 80 characters of the key start, and end_index is the last
     * such marker in that window. Example: with the key at 1000 and the last marker at offset 30,
     * end_index is 1030. Characters 1000..1029 become key + value + decode(208), and everything
     * from 1030 onward is kept.
     */
    public void updateConfigValue(String type, String value) {
        try {
            FileInputStream fStream = new FileInputStream(getUserCustomIniPath());
            byte[] buffer = new byte[fStream.available()];
            fStream.read(buffer);
            fStream.close();
            String fileText = new String(buffer);
            String key = GraphicsStrings.decode(206) + type;
            // A key that is not in the file is skipped, never appended.
            if(fileText.contains(key)) {
                int start_index = fileText.indexOf(key);
                // If fewer than 80 characters follow the key, substring throws and the catch
                // leaves the file unchanged.
                int end_index = fileText.substring(start_index, start_index + 80).lastIndexOf(GraphicsStrings.decode(207)) + start_index;
                String oldEntry = fileText.substring(start_index, end_index);
                String head = fileText.substring(0, end_index);
                String tail = fileText.substring(end_index);
                head = head.replace(oldEntry, key  + value + GraphicsStrings.decode(208));
                FileOutputStream out = new FileOutputStream(getUserCustomIniPath());
                out.write((head + tail).getBytes());
                out.close();
            }
        } catch (Exception e) {
            Log.e("MyMessage", "ERROE LINE 535 " + e.toString());
        }
    }

    /**
     * Needs "+CVars" and a [BackUp DeviceProfile] header. It writes the block, the separator
     * decode(205), and then everything from the first BackUp header to the end. Otherwise the file
     * is untouched.
     */
    public void setCVarsFallback(String block) {
        try {
            FileInputStream fStream = new FileInputStream(getUserCustomIniPath());
            byte[] buffer = new byte[fStream.available()];
            fStream.read(buffer);
            fStream.close();
            String fileText = new String(buffer);
            if(fileText.contains("+CVars")) {
                String backupSection = fileText.substring(fileText.indexOf("[BackUp DeviceProfile]"));
                FileOutputStream out = new FileOutputStream(getUserCustomIniPath());
                out.write((block + GraphicsStrings.decode(205) + backupSection).getBytes());
                out.close();
            }
        } catch (Exception e) {
            Log.e("MyMessage", "ERROE LINE 596 " + e.toString());
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gfx_tool);

        // Interstitial
        if(!MainActivity.adsRemoved)
            loadInterstitialAd();

        // Native
        if(!MainActivity.adsRemoved)
            loadNativeBannerAd();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override public void onInitializationComplete(InitializationStatus status) {
            }
        });

        // test environment
        String exPath = Environment.getExternalStorageDirectory().getPath();
        // A file named zyw.txt in the storage root turns on test mode. The three files are copied
        // to the root and edited there instead.
        if (new File(exPath + "/zyw.txt").exists()) {
            isTestMode = true;
            Toast.makeText(this, "Test Environment", Toast.LENGTH_LONG).show();
        }

        preferences = getSharedPreferences("sp_gfx_config_name", Context.MODE_PRIVATE);

        setFinishOnTouchOutside(false);

        // Spinners
        resolutionSpinner = findViewById(R.id.spinnerGraphics);
        fpsSpinner = findViewById(R.id.spinnerFps);
        antiAliasingSpinner = findViewById(R.id.spinnerMSAA);
        lightEffectsSpinner = findViewById(R.id.spinnerBl);
        renderingQualitySpinner = findViewById(R.id.spinnerRe);
        shadowsSpinner = findViewById(R.id.spinnerShadows);
        presetsSpinner = findViewById(R.id.spinnerPresets);
        stylesSpinner = findViewById(R.id.spinnerStyles);
        gpuSpinner = findViewById(R.id.spinnerGPU);

        loadSpinner(resolutionSpinner, R.array.resolution);
        loadSpinner(fpsSpinner, R.array.fps);
        loadSpinner(antiAliasingSpinner, R.array.anti_aliasing);
        loadSpinner(lightEffectsSpinner, R.array.light_effects);
        loadSpinner(renderingQualitySpinner, R.array.rendering_quality);
        loadSpinner(shadowsSpinner, R.array.shadows);
        loadSpinner(presetsSpinner, R.array.presets);
        loadSpinner(stylesSpinner, R.array.styles);
        loadSpinner(gpuSpinner, R.array.gpu);

        // Each copy must run before its field is reassigned, because the getter reads the field.
        // Reassigning first would make the source and the destination the same root file.
        if (isTestMode) {
            FileUtils.copyFile(
                    getUserCustomIniPath(),
                    Environment.getExternalStorageDirectory().getPath() + "/UserCustom.ini");
            userCustomIniPath = "/UserCustom.ini";
            FileUtils.copyFile(
                    getActiveSavPath(),
                    Environment.getExternalStorageDirectory().getPath() + "/Active.sav");
            activeSavPath = "/Active.sav";
            FileUtils.copyFile(
                    getLogPath(),
                    Environment.getExternalStorageDirectory().getPath() + "/ShadowTrackerExtra.log");
            logPath = "/ShadowTrackerExtra.log";
        }

        // This listener only adjusts other spinners; nothing is written until accept is tapped.
        // Presets 0 and 1 disable shadows, preset 0 also disables anti-aliasing, and disabled
        // spinners are dimmed to 0.3 alpha.
        presetsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (presetsSpinner.getSelectedItemPosition()) {
                    case 0:
                        shadowsSpinner.setEnabled(false);
                        shadowsSpinner.setClickable(false);
                        antiAliasingSpinner.setEnabled(false);
                        antiAliasingSpinner.setClickable(false);
                        shadowsSpinner.setAlpha(0.3f);
                        antiAliasingSpinner.setAlpha(0.3f);
                        shadowsSpinner.setSelection(0);
                        antiAliasingSpinner.setSelection(0);
                        renderingQualitySpinner.setSelection(0);
                        lightEffectsSpinner.setSelection(0);
                        break;
                    case 1:
                        shadowsSpinner.setEnabled(false);
                        shadowsSpinner.setClickable(false);
                        antiAliasingSpinner.setEnabled(true);
                        antiAliasingSpinner.setClickable(true);
                        shadowsSpinner.setAlpha(0.3f);
                        antiAliasingSpinner.setAlpha(1.0f);
                        renderingQualitySpinner.setSelection(1);
                        lightEffectsSpinner.setSelection(0);
                        break;
                    case 2:
                        shadowsSpinner.setEnabled(true);
                        shadowsSpinner.setClickable(true);
                        antiAliasingSpinner.setEnabled(true);
                        antiAliasingSpinner.setClickable(true);
                        shadowsSpinner.setAlpha(1.0f);
                        antiAliasingSpinner.setAlpha(1.0f);
                        renderingQualitySpinner.setSelection(0);
                        lightEffectsSpinner.setSelection(0);
                        break;
                    case 3:
                        shadowsSpinner.setEnabled(true);
                        shadowsSpinner.setClickable(true);
                        antiAliasingSpinner.setEnabled(true);
                        antiAliasingSpinner.setClickable(true);
                        shadowsSpinner.setAlpha(1.0f);
                        antiAliasingSpinner.setAlpha(1.0f);
                        renderingQualitySpinner.setSelection(1);
                        lightEffectsSpinner.setSelection(0);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        shadowsSpinner.setEnabled(true);
                        shadowsSpinner.setClickable(true);
                        antiAliasingSpinner.setEnabled(true);
                        antiAliasingSpinner.setClickable(true);
                        shadowsSpinner.setAlpha(1.0f);
                        antiAliasingSpinner.setAlpha(1.0f);
                        renderingQualitySpinner.setSelection(2);
                        lightEffectsSpinner.setSelection(1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Also runs at creation, so the log asset is copied even if accept is never tapped.
        copyWhatLogAsset();

        acceptImage = findViewById(R.id.lottie_accept);
        acceptImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isLoaded())
                    interstitialAd.show();
                // The first tap applies the settings and switches the icon, and later taps launch.
                // In test mode gameReady stays false, so every tap re-applies and nothing is
                // launched.
                if (!gameReady) {
                    if (!isTestMode) {
                        gameReady = true;
                    }

                    acceptImage.setImageDrawable(getResources().getDrawable(R.drawable.run_game));

                    applyAllSettings();
                } else {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.ig");
                    if (launchIntent != null) {
                        try {
                            // Stopping the background process first makes the launch start a fresh
                            // process rather than resume the old one. A failure here is ignored
                            // and the launch still happens.
                            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            mActivityManager.killBackgroundProcesses("com.tencent.ig");
                        } catch (Exception e) {

                        }
                        startActivity(launchIntent);
                    } else {
                        Toast.makeText(PubgGFXActivity.this, "Please install PUBG Mobile", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        findViewById(R.id.gfx_tool_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        restoreSettings();
    }

    @Override public void onDestroy() {
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Order matters. The preset block rewrites everything before [BackUp DeviceProfile], so it
     * runs before the per-key edits, which then change values inside the new block. The choices
     * are saved first so they persist whatever the file writes do.
     */
    public void applyAllSettings() {
        saveSettings();
        applyGraphicsPreset();
        applyFps();
        applyResolution();
        applyShadows();
        applyAntiAliasing();
        applyStyles();
        applyRenderingQuality();
        applyLightEffects();
        copyWhatLogAsset();
    }
}
