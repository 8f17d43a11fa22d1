/*
 * Activity that builds the whole home screen in onCreate and publishes itself through the static
 * instance, so other classes can read its sizes, settings, theme colour and typeface. onCreate
 * follows a fixed order: screen metrics and settings, the app list, the music controller and
 * overlay panel, the wallpaper under a ViewPager of four fixed page views, then receiver
 * registration and the start dialog. Gestures and shrinkViewPager only move or scale that pager;
 * onDestroy undoes the registration and frees the wallpaper and the dialog.
 */
package com.lw.trendylauncher4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.overlay.OverlayPanel;
import app.pattern.BaseColorView;
import app.pattern.BrightnessDialView;
import app.pattern.ColorSwatchView;
import app.pattern.ColorWheelView;
import app.pattern.GlowSpinnerView;
import app.pattern.PathGlyphView;
import app.pattern.PatternView;
import app.pattern.RingSpinnerView;
import app.pattern.StarPatternView;
import app.ui.click.AcceptCallback;
import app.ui.click.AcceptTermsClickListener;
import app.ui.click.ConfirmCallback;
import app.ui.click.EventClickListener;
import app.ui.click.MarketLinkClickListener;
import app.ui.click.OpenPrimaryUrlListener;
import app.ui.click.OpenSecondaryUrlListener;
import app.ui.click.StatsClickListener;
import common.DialogCallback;
import core.MusicController;
import model.AppItem;
import settings.IconConfig;
import util.AppSettings;
import util.HexFormat;

/**
 * The home screen. A ViewPager over the wallpaper holds four pages: 0 the home overlay, 1 and 2
 * empty home screens, 3 every installed app as an icon.
 */
public class Launcher extends Activity {

    /**
     * Set at the start of onCreate and read by MusicPanel for sizes, theme colour and typeface, so
     * those must be ready before a MusicPanel is built.
     */
    public static Launcher instance;
    public static SharedState sharedState;

    public int screenWidth, screenHeight, unitSize;
    public List<AppItem> appList = new ArrayList<>();
    public String marketId;
    // The addresses behind the terms dialog's links are hidden strings that this build does not carry.
    public String secretKeyB, secretKeyC;
    public ViewPager viewPager;
    public Dialog dialog;

    public AppSettings settings;
    public MusicController musicController;
    public OverlayPanel overlayPanel;
    public BaseColorView wallpaper;
    public boolean shrunk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The package name serves as the market id.
        marketId = getPackageName();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Integer division: widths of 1080 and 1079 both give 10.
        unitSize = screenWidth / 100;

        settings = new AppSettings(this);
        sharedState = new SharedState();
        // Filled before buildAppsPage runs in the page list below, which lays out one icon per
        // entry.
        appList = loadApps();
        musicController = new MusicController(this);
        overlayPanel = new OverlayPanel(this, this, settings);
        // Assigned after the panel exists and before buildLayout.
        overlayPanel.musicController = musicController;
        View home = overlayPanel.buildLayout();

        FrameLayout root = new FrameLayout(this);
        // Black shows wherever the wallpaper does not draw.
        root.setBackgroundColor(0xFF000000);
        // Setting 0, the default, and any unknown value give BrightnessDialView.
        wallpaper = createWallpaper(settings.getInt(R.string.pref_key__wallpaper, 0));
        wallpaper.setBrightness(settings.getInt(R.string.pref_key__wallpaper_brightness, wallpaper.getDefaultBrightness()));
        root.addView(wallpaper, new FrameLayout.LayoutParams(screenWidth, screenHeight));

        final View[] pages = {home, new FrameLayout(this), new FrameLayout(this), buildAppsPage()};
        viewPager = new ViewPager(this);
        // The four views are created once and reused: instantiateItem adds the view and returns
        // the view itself as the page key, and destroyItem removes it, so a view is never in two
        // parents.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // Paired with unregisterReceiver in onDestroy.
        sharedState.register(this);
        showStartDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedState.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate.
        unregisterReceiver(sharedState);
        wallpaper.release();
        if (dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /** The launchable installed apps, by label. */
    public List<AppItem> loadApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            // The launcher's own entry is left out.
            if (info.activityInfo.packageName.equals(getPackageName()))
                continue;
            apps.add(new AppItem(String.valueOf(info.loadLabel(pm)),
                    new android.content.ComponentName(info.activityInfo.packageName, info.activityInfo.name),
                    info.loadIcon(pm)));
        }
        // compareToIgnoreCase makes "apple" and "Apple" sort together.
        Collections.sort(apps, (a, b) -> a.label.compareToIgnoreCase(b.label));
        return apps;
    }

    /** Page 3: every installed app as an icon, four to a row. */
    public View buildAppsPage() {
        RelativeLayout grid = new RelativeLayout(this);
        // Cells are a quarter of the width: at 1080 each is 270 px, and app 5 sits in column 1 at
        // x 270 and row 1 at y screenHeight / 10 + 270.
        int size = screenWidth / 4;
        for (int i = 0; i < appList.size(); i++) {
            IconConfig config = overlayPanel.createIconConfig(size, size, (i % 4) * size, screenHeight / 10 + (i / 4) * size, null, 60);
            grid.addView(HexFormat.createIcon(appList, i, config, 0));
        }
        // Rows are counted as size / 4 + 1: 9 apps give 3 rows, and 8 apps also give 3.
        grid.setMinimumHeight(screenHeight / 10 + (appList.size() / 4 + 1) * size);
        ScrollView page = new ScrollView(this);
        page.addView(grid);
        return page;
    }

    /** The wallpaper a setting names, built for the screen with index -1 and the theme colour. */
    public BaseColorView createWallpaper(int which) {
        switch (which) {
            // ColorSwatchView is the only one built without the screen size.
            case 1: return new ColorSwatchView(this, -1, getThemeColor());
            case 2: return new ColorWheelView(this, screenWidth, screenHeight, -1, getThemeColor());
            case 3: return new GlowSpinnerView(this, screenWidth, screenHeight, -1, getThemeColor());
            case 4: return new PathGlyphView(this, screenWidth, screenHeight, -1, getThemeColor(), false);
            case 5: return new PatternView(this, screenWidth, screenHeight, -1, getThemeColor());
            case 6: return new RingSpinnerView(this, screenWidth, screenHeight, -1, getThemeColor());
            case 7: return new StarPatternView(this, screenWidth, screenHeight, -1, getThemeColor());
            default: return new BrightnessDialView(this, screenWidth, screenHeight, -1, getThemeColor());
        }
    }

    /** The terms dialog while it is not accepted, else the rate dialog until the app is rated. */
    public void showStartDialog() {
        // The setting defaults to true, so a fresh install sees the terms dialog first.
        if (settings.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            showDialog(R.string.terms_title, R.string.terms_message, new AcceptCallback(),
                    R.string.accept, new AcceptTermsClickListener(),
                    R.string.terms_primary_link, new OpenPrimaryUrlListener(this),
                    R.string.terms_secondary_link, new OpenSecondaryUrlListener(this));
        } else if (settings.getInt(R.string.pref_key__rate_state, 0) != 3) {
            // The same ConfirmCallback is used by both the dialog and the rate button's listener.
            ConfirmCallback callback = new ConfirmCallback();
            showDialog(R.string.rate_title, R.string.rate_message, callback,
                    R.string.rate, new MarketLinkClickListener(callback),
                    R.string.later, new EventClickListener(),
                    R.string.no, new StatsClickListener());
        }
    }

    /** A plain dialog with a row of three buttons; back or outside goes through the callback. */
    public void showDialog(int title, int message, final DialogCallback callback, int first, View.OnClickListener firstClick,
                           int second, View.OnClickListener secondClick, int third, View.OnClickListener thirdClick) {
        LinearLayout buttons = new LinearLayout(this);
        int[] labels = {first, second, third};
        View.OnClickListener[] clicks = {firstClick, secondClick, thirdClick};
        for (int i = 0; i < 3; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            // Each listener is set as given, so a null one leaves that button with no click
            // action.
            button.setOnClickListener(clicks[i]);
            // Width 0 with weight 1 splits the row into equal thirds; -2 is a WRAP_CONTENT height.
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        // Replaces any earlier dialog reference; onDestroy dismisses only this latest one.
        dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setView(buttons).create();
        // A touch outside cancels through onCancel; the back key goes to onClose, which says whether it is handled.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(d -> callback.onCancel());
        // Every back key-down is consumed, so the dialog's own back handling never cancels it; on
        // key-up onClose decides, and other keys pass through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && (event.getAction() != KeyEvent.ACTION_UP || callback.onClose()));
        dialog.show();
    }

    public String getThemeColor() {
        // Six hex digits without "#"; callers prepend it before parsing.
        return settings.getString(R.string.pref_key__theme_color, "00e5ff");
    }

    public Typeface getTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public int getFontSize() {
        return settings.getInt(R.string.pref_key__font_size, 14);
    }

    /** Gesture codes: 1 swipe up, 2 left, 3 right, 4 down, 5 double tap. */
    public void handleGesture(int code) {
        // Unknown codes leave the page unchanged; swipe left from page 3 stays on 3 through min(4,
        // 3), and swipe right from 0 stays on 0.
        int page = viewPager.getCurrentItem();
        switch (code) {
            case 1:
                viewPager.setCurrentItem(3);
                break;
            case 2:
                viewPager.setCurrentItem(Math.min(page + 1, 3));
                break;
            case 3:
                viewPager.setCurrentItem(Math.max(page - 1, 0));
                break;
            case 4:
            case 5:
                viewPager.setCurrentItem(0);
                break;
        }
    }

    public void handleDefaultGesture() {
        // Same target as gesture codes 4 and 5: page 0.
        viewPager.setCurrentItem(0);
    }

    /** Scales the pager down to an overview, and back on the next call. */
    public void shrinkViewPager() {
        // Each call flips shrunk, so calls alternate between 0.8 and full scale.
        shrunk = !shrunk;
        float scale = shrunk ? 0.8f : 1f;
        viewPager.setScaleX(scale);
        viewPager.setScaleY(scale);
    }
}
