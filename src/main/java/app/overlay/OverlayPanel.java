/*
 * Builds the launcher's home overlay as a tree of themed custom views, and animates it between a
 * collapsed radial state and expanded weather or music panels. buildLayout creates every view and
 * sizes each one as a fraction of Launcher.instance.screenWidth and screenHeight. It passes themed
 * views to Launcher.sharedState and calls buildMusicLayout, which re-parents and restyles the
 * MusicController's player views. The fields collapsed and activeTab decide which groups start
 * visible. animateHide and showReturnView later take the radial controls away, and collapse brings
 * them back. musicController must be set before buildLayout runs, and collapse and the static
 * helpers expect the views that buildLayout stores in the fields.
 */
package app.overlay;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;
import com.lw.trendylauncher4.customkeyboard.CustomKeyboard;

import java.util.ArrayList;
import java.util.List;

import effects.AnimationPresets;
import app.clock.ArcSliderView;
import app.clock.ArrowView;
import app.clock.BatteryView;
import app.clock.CircleIndicatorView;
import app.clock.CircleView;
import app.clock.ChevronView;
import app.clock.ClockView;
import app.clock.DateView;
import app.clock.DividerView;
import app.clock.ForecastStripView;
import app.clock.HomeLabelView;
import app.clock.InfoTextView;
import app.clock.LauncherTouchView;
import app.clock.QuickSettingsView;
import app.clock.RingIconView;
import app.clock.RingIconView2;
import app.clock.SettingsTextView;
import app.clock.StrokeIconView;
import app.clock.TemperatureGaugeView;
import app.clock.WeatherIconView;
import app.clock.WifiIconView;
import util.AppSettings;
import core.BaseOverlay;
import util.HexFormat;
import settings.IconConfig;
import core.MusicController;
import app.icons.ArcRingView;
import app.icons.DiamondView;
import app.icons.SpinnerArcView;
import common.AppIcon;
import model.AppItem;

/**
 * Keeps references to every view the later methods show, hide or animate, so these fields stay
 * null or at their defaults until buildLayout has run; the superclass is built with no arguments.
 */
public final class OverlayPanel extends BaseOverlay {

    /**
     * Static, so the constructor's assignment replaces the settings object that every OverlayPanel
     * instance reads, not just the one being built.
     */
    public static AppSettings settings;

    public final Context context;
    public final Activity activity;

    /**
     * Root of the whole tree; children are added in paint order, so the touch layer added first
     * lies beneath everything and musicLayout, added last, draws on top of all other groups.
     */
    public RelativeLayout rootLayout;
    public StrokeIconView centerPanel;
    public RingIconView centerButton;

    public ArcSliderView volumeView;
    public ImageView musicIcon;
    public ImageView weatherIcon;
    public RingIconView2 outerRing;
    public BatteryView ringView;
    /**
     * Filled only by the ring loop at the end of buildLayout; collapse and animateHide walk it to
     * scale each ring icon, and each buildLayout call starts a new, empty list.
     */
    public ArrayList<AppIcon> iconList;
    /**
     * Created with no arguments in buildLayout, so it binds to the Looper of the calling thread;
     * buildLayout must therefore run on a thread that has one, and collapse's delayed step runs on
     * that same thread.
     */
    public Handler handler;
    public HomeLabelView backButton;

    public ForecastStripView settingsView;
    public InfoTextView weatherView;
    public SettingsTextView centerLabel;
    /**
     * iconSize is a sixth of two thirds of the screen width and iconOffset is half of it; at 1080
     * px that is 720 / 6 = 120 and 60. collapse and animateHide divide by iconSize to turn an
     * icon's pixel position into a pivot fraction.
     */
    public int iconSize;
    public int iconOffset;

    public TemperatureGaugeView menuView;
    public RelativeLayout detailLayout;
    /**
     * Compared with equals in buildLayout, so it must stay non-null; when not collapsed, "weather"
     * shows the detail panel and "music" the music panel, and any other value, including this
     * empty default, leaves both panels hidden at build time.
     */
    public String activeTab = "";

    public DateView titleView;
    public RelativeLayout volumeLayout;

    public RelativeLayout itemLayout;
    public WifiIconView controlView;

    public RelativeLayout musicLayout;
    public RelativeLayout radialLayout;
    /**
     * Filled from HexFormat.getHexValue(), narrowed to int by the cast.
     */
    public int hexValue;

    /**
     * True by default, so a freshly built panel shows the radial ring, the volume row and the
     * title, while controlView and both panels start hidden; collapse sets it to true again.
     */
    public boolean collapsed = true;

    public CustomKeyboard keyboard;

    /**
     * Nothing in this class assigns it; buildMusicLayout reads musicController.playerView, so it
     * must be set before buildLayout, which calls buildMusicLayout, is invoked.
     */
    public MusicController musicController;

    /**
     * Stores the context and activity, then writes a fixed set of appearance preferences into
     * settings: the app name from resources, the "white_appfilter" icon filter, tinting turned on
     * for white and line icons, and white as both tint colors. These writes happen on every
     * construction, so each new panel sets those keys to these values again.
     */
    public OverlayPanel(Context context, Activity activity, AppSettings settings) {
        super();
        this.context = context;
        this.activity = activity;
        this.settings = settings;
        settings.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        settings.setAppFilter("white_appfilter");
        settings.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        settings.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        // Colors here are written as hex digits with no leading '#'.
        settings.putColor(R.string.pref_key__white_icon_color, "ffffff");
        settings.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    /**
     * Creates the full view tree and returns its root. Each call builds new views, replaces the
     * fields and hands the new views to Launcher.sharedState again. All sizes use integer
     * division, so every size rounds down; the worked numbers below assume a 1080 by 1920 px
     * screen. The starting visibility of each group follows collapsed and activeTab as they stand
     * when the method runs.
     */
    public RelativeLayout buildLayout() {

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        handler = new Handler();

        iconList = new ArrayList<>();

        // The keyboard is only created when HexFormat.isCustomKeyboardEnabled() returns true, so
        // the keyboard field can remain null.
        if (HexFormat.isCustomKeyboardEnabled())
            keyboard = new CustomKeyboard(activity, context, R.xml.qwerty_layout);

        LauncherTouchView touch = new LauncherTouchView(context);
        // MATCH_PARENT: this layer covers the whole root. It is added first, so every
        // later view draws above it.
        touch.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        touch.setBackgroundColor(0);
        rootLayout.addView(touch);

        // Two fifths of the screen width, with a height of three sevenths of that: 1080 gives 432
        // by 185.
        int width1 = Launcher.instance.screenWidth * 2 / 5;
        int height1 = (width1 * 3 / 7);

        centerPanel = new StrokeIconView(context, width1, height1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams centerPanelParams = new RelativeLayout.LayoutParams(width1, height1);
        centerPanelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerPanelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // A negative Y lifts the bottom-aligned panel up by a ninth of the screen height, 213 px
        // at 1920.
        centerPanel.setY(-Launcher.instance.screenHeight / 9);
        centerPanel.setLayoutParams(centerPanelParams);

        // Each themed view is passed to Launcher.sharedState.addThemedView as it is built, so a
        // second buildLayout call registers a second set of views.
        Launcher.sharedState.addThemedView(centerPanel);
        centerPanel.setBackgroundColor(0);

        centerLabel = new SettingsTextView(context, width1 * 2 / 5, height1 / 2, Launcher.instance.getTypeface());
        // The same params object is also given to backButton, so both sit centred in centerPanel
        // at the same spot, and any later change to it moves both. Only one is visible at a time:
        // backButton starts GONE, and showReturnView and collapse swap the two.
        RelativeLayout.LayoutParams centerLabelParams = new RelativeLayout.LayoutParams(width1 * 2 / 5, height1 / 2);
        centerLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLabel.setLayoutParams(centerLabelParams);
        centerLabel.setGravity(Gravity.CENTER);
        centerLabel.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(centerLabel);
        centerLabel.setOnClickListener(new LauncherClickListener());

        backButton = new HomeLabelView(context, width1 * 2 / 5, height1 / 2, Launcher.instance.getTypeface());
        backButton.setLayoutParams(centerLabelParams);
        backButton.setGravity(Gravity.CENTER);
        backButton.setVisibility(View.GONE);
        backButton.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(backButton);
        backButton.setOnClickListener(new ToggleClickListener(this));

        centerPanel.addView(centerLabel);
        centerPanel.addView(backButton);

        rootLayout.addView(centerPanel);

        width1 = Launcher.instance.screenWidth;
        height1 = Launcher.instance.screenHeight / 8;

        // Full screen width and an eighth of the screen height (240 px) tall. It has no vertical
        // rule, so it sits at the top, nudged up by a sixtieth of the height; the view is also
        // stored in Launcher.sharedState.quickSettingsView.
        QuickSettingsView quickSettings = new QuickSettingsView(context, width1, height1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams wifiViewParams = new RelativeLayout.LayoutParams(width1, height1);
        quickSettings.setLayoutParams(wifiViewParams);
        quickSettings.setBackgroundColor(0);
        quickSettings.setY(-Launcher.instance.screenHeight / 60);
        Launcher.sharedState.quickSettingsView = quickSettings;
        rootLayout.addView(quickSettings);

        width1 = Launcher.instance.screenWidth * 2 / 5;
        height1 = (width1 * 3 / 7);

        // A second panel the same size as centerPanel, centred horizontally and, with no vertical
        // rule, placed at the top; it hosts the clock view.
        StrokeIconView r = new StrokeIconView(context, width1, height1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(width1, height1);
        rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        r.setLayoutParams(rParams);

        Launcher.sharedState.addThemedView(r);

        r.setBackgroundColor(0);

        ClockView md = new ClockView(context, width1, height1, Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams mdParams = new RelativeLayout.LayoutParams(width1, height1);
        md.setLayoutParams(mdParams);
        md.setBackgroundColor(0);
        // md keeps this same params object, so a rule added after setLayoutParams still takes
        // effect.
        mdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        Launcher.sharedState.clockView = md;
        r.addView(md);

        rootLayout.addView(r);

        width1 = (Launcher.instance.screenWidth * 3 / 5) / 60;

        // Weather panel: full screen width and three fifths of the width tall (648 px at 1080),
        // moved down by a fifth of the width (216 px). Side brackets, two dividers and three
        // weather views are layered inside it.
        detailLayout = new RelativeLayout(context);
        width1 = Launcher.instance.screenWidth;
        height1 = width1 * 3 / 5;
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(width1, height1);
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        detailLayout.setY(Launcher.instance.screenWidth / 5);
        detailLayout.setLayoutParams(pagerParams);
        detailLayout.setBackgroundColor(0);

        width1 = Launcher.instance.screenWidth / 8;
        height1 = Launcher.instance.screenWidth * 3 / 5;

        WeatherIconView winkel = new WeatherIconView(context, width1, height1, Launcher.instance.getThemeColor(), 2);
        // An eighth of the width wide; MATCH_PARENT height makes the side piece span the panel's
        // whole height.
        RelativeLayout.LayoutParams winkelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        winkel.setLayoutParams(winkelParams);
        winkel.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(winkel);
        detailLayout.addView(winkel);

        width1 = Launcher.instance.screenWidth / 8;
        height1 = Launcher.instance.screenWidth * 3 / 5;

        winkel = new WeatherIconView(context, width1, height1, Launcher.instance.getThemeColor(), 2);
        winkelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        winkelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        winkel.setLayoutParams(winkelParams);
        // Rotating the second copy 180 degrees mirrors it, so the pair frames both the left and
        // right sides.
        winkel.setRotation(180f);
        winkel.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(winkel);
        detailLayout.addView(winkel);

        width1 = Launcher.instance.screenWidth * 3 / 4;
        height1 = Launcher.instance.screenWidth / 16;

        DividerView hour = new DividerView(context, width1, height1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams hourParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16);
        hour.setLayoutParams(hourParams);
        // Moving the three-quarter-wide divider by an eighth of the width centres it: 135 + 810 +
        // 135 = 1080.
        hour.setX(Launcher.instance.screenWidth / 8);
        hour.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(hour);
        detailLayout.addView(hour);

        width1 = Launcher.instance.screenWidth * 3 / 4;
        height1 = Launcher.instance.screenWidth / 16;

        hour = new DividerView(context, width1, height1, Launcher.instance.getThemeColor());
        hourParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16);
        // The second divider is bottom-aligned and rotated, mirroring the top one.
        hourParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hour.setLayoutParams(hourParams);
        hour.setX(Launcher.instance.screenWidth / 8);
        hour.setRotation(180f);
        hour.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(hour);
        detailLayout.addView(hour);

        width1 = Launcher.instance.screenWidth * 4 / 5;
        height1 = Launcher.instance.screenWidth / 4;

        // The three weather views are all four fifths of the width wide: menuView at the bottom,
        // settingsView at the top (no vertical rule) and weatherView in the centre. All three go
        // to addWeatherView instead of addThemedView.
        menuView = new TemperatureGaugeView(context, width1, height1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface(), settings);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 4 / 5, (Launcher.instance.screenWidth / 4));
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        menuView.setLayoutParams(menuParams);
        menuView.setBackgroundColor(0);
        Launcher.sharedState.addWeatherView(menuView);
        detailLayout.addView(menuView);

        width1 = Launcher.instance.screenWidth * 4 / 5;
        height1 = Launcher.instance.screenWidth / 5;

        settingsView = new ForecastStripView(context, width1, height1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface(), settings);
        RelativeLayout.LayoutParams settingsLabelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 4 / 5, Launcher.instance.screenWidth / 5);
        settingsLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        settingsView.setLayoutParams(settingsLabelParams);
        settingsView.setBackgroundColor(0);

        Launcher.sharedState.addWeatherView(settingsView);
        detailLayout.addView(settingsView);

        width1 = Launcher.instance.screenWidth * 4 / 5;
        height1 = Launcher.instance.screenWidth / 4;

        weatherView = new InfoTextView(context, width1, height1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface(), settings);
        RelativeLayout.LayoutParams weatherLabelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 4 / 5, Launcher.instance.screenWidth / 4);
        weatherLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherView.setLayoutParams(weatherLabelParams);
        weatherView.setBackgroundColor(0);
        Launcher.sharedState.addWeatherView(weatherView);
        detailLayout.addView(weatherView);

        // When collapsed is true this panel always starts GONE; otherwise it shows only when
        // activeTab is "weather".
        if (collapsed == false) {
            if (activeTab.equals("weather"))
                detailLayout.setVisibility(View.VISIBLE);
            else
                detailLayout.setVisibility(View.GONE);
        }
        else {
            detailLayout.setVisibility(View.GONE);
        }

        rootLayout.addView(detailLayout);

        // Ring container: a square two thirds of the screen width (720 px at 1080), centred in the
        // root, with iconSize a sixth of that side.
        width1 = Launcher.instance.screenWidth * 2 / 3;
        iconSize = width1 / 6;
        iconOffset = iconSize / 2;

        radialLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconHolderParams = new RelativeLayout.LayoutParams(width1, width1);
        iconHolderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        radialLayout.setLayoutParams(iconHolderParams);
        radialLayout.setBackgroundColor(0);

        height1 = (width1);

        // MATCH_PARENT makes the outer ring fill the whole ring square, the same width1 by width1
        // it was built with.
        outerRing = new RingIconView2(context, width1, height1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams outerRingParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outerRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        outerRing.setLayoutParams(outerRingParams);
        outerRing.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(outerRing);
        radialLayout.addView(outerRing);

        width1 = Launcher.instance.screenWidth * 2 / 3;
        // The battery ring is five ninths of the ring square: 720 * 5 / 9 = 400 px, centred.
        width1 = width1 * 5 / 9;

        ringView = new BatteryView(context, width1, width1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams ringViewParams = new RelativeLayout.LayoutParams(width1, width1);
        ringViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ringView.setLayoutParams(ringViewParams);
        ringView.setBackgroundColor(0);
        Launcher.sharedState.batteryView = ringView;
        radialLayout.addView(ringView);

        width1 = Launcher.instance.screenWidth * 2 / 3;

        // A third of the ring square, 240 px at 1080, centred; it is added after the battery ring,
        // so it draws on top of it.
        centerButton = new RingIconView(context, width1 / 3, width1 / 3, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(width1 / 3, width1 / 3);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerButton.setLayoutParams(buttonParams);
        centerButton.setBackgroundColor(0);

        Launcher.sharedState.addThemedView(centerButton);
        radialLayout.addView(centerButton);
        centerButton.setOnClickListener(new CleanClickListener(this));

        // The ring shows while collapsed and hides when expanded, the opposite of the two panels.
        if (collapsed == true)
            radialLayout.setVisibility(View.VISIBLE);
        else
            radialLayout.setVisibility(View.GONE);
        rootLayout.addView(radialLayout);

        width1 = Launcher.instance.screenWidth / 7;

        DiamondView music = new DiamondView(context, width1, width1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 7, Launcher.instance.screenWidth / 7);
        musicParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both diamonds sit at the bottom, raised by a seventh of the height (274 px) and moved in
        // from their edge by a twelfth of the width (90 px). The right-hand one uses a negative X
        // because it is aligned to the right.
        music.setY(-Launcher.instance.screenHeight / 7);
        music.setX(Launcher.instance.screenWidth / 12);
        music.setLayoutParams(musicParams);
        Launcher.sharedState.addThemedView(music);
        music.setBackgroundColor(0);

        musicIcon = new ImageView(context);
        // The icon is half the diamond's size: screenWidth / 14 against / 7.
        width1 = Launcher.instance.screenWidth / 14;
        RelativeLayout.LayoutParams musicIconParams = new RelativeLayout.LayoutParams(width1, width1);
        musicIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicIcon.setImageResource(R.drawable.music_node);
        musicIcon.setLayoutParams(musicIconParams);
        musicIcon.setBackgroundColor(0);

        music.addView(musicIcon);
        musicIcon.setOnClickListener(new MusicClickListener(this));

        rootLayout.addView(music);

        width1 = Launcher.instance.screenWidth / 7;

        DiamondView weather = new DiamondView(context, width1, width1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams winkelParams2 = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 7, Launcher.instance.screenWidth / 7);
        winkelParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        winkelParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        weather.setY(-Launcher.instance.screenHeight / 7);
        weather.setX(-Launcher.instance.screenWidth / 12);
        weather.setLayoutParams(winkelParams2);
        Launcher.sharedState.addThemedView(weather);
        weather.setBackgroundColor(0);

        weatherIcon = new ImageView(context);
        width1 = Launcher.instance.screenWidth / 14;
        RelativeLayout.LayoutParams winkelIconParams = new RelativeLayout.LayoutParams(width1, width1);
        winkelIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherIcon.setImageResource(R.drawable.weather_white);
        weatherIcon.setLayoutParams(winkelIconParams);
        weatherIcon.setBackgroundColor(0);
        weather.addView(weatherIcon);
        weatherIcon.setOnClickListener(new WeatherClickListener(this));

        rootLayout.addView(weather);

        width1 = Launcher.instance.screenWidth / 7;

        // Third bottom control, centred horizontally, a seventh of the width square.
        SpinnerArcView app = new SpinnerArcView(context, width1, width1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams appParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 7, Launcher.instance.screenWidth / 7);
        appParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        appParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        app.setLayoutParams(appParams);
        Launcher.sharedState.addThemedView(app);
        app.setBackgroundColor(0);

        ImageView dots2 = new ImageView(context);
        RelativeLayout.LayoutParams dotsParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dots2.setLayoutParams(dotsParams2);
        // unitSize padding on every side shrinks the dots image inside its full-size container.
        int p = Launcher.instance.unitSize;
        dots2.setPadding(p, p, p, p);
        dots2.setImageResource(R.drawable.menu_dots_button);
        app.addView(dots2);
        dots2.setOnClickListener(new PagerClickListener());

        rootLayout.addView(app);

        width1 = Launcher.instance.screenWidth * 3 / 20;

        // Date view: three fifths of the width wide and three twentieths of it tall (648 by 162),
        // centred, placed a sixth of the height (320 px) from the top; it is also stored in
        // Launcher.sharedState.dateView.
        titleView = new DateView(context, Launcher.instance.screenWidth * 3 / 5, width1, Launcher.instance.getThemeColor(), Launcher.instance.getTypeface());
        RelativeLayout.LayoutParams itemLabelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 5, width1);
        itemLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView.setLayoutParams(itemLabelParams);
        titleView.setY(Launcher.instance.screenHeight / 6);
        titleView.setBackgroundColor(0);

        Launcher.sharedState.dateView = titleView;
        rootLayout.addView(titleView);

        width1 = Launcher.instance.screenWidth * 2 / 5;

        // Three fifths by two fifths of the width (648 by 432), placed four fifths of the width
        // (864 px) down. It stays GONE while collapsed, and collapse slides it out and hides it.
        controlView = new WifiIconView(context, Launcher.instance.screenWidth * 3 / 5, width1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams controlParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 5, width1);
        controlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        controlView.setY(Launcher.instance.screenWidth * 4 / 5);
        controlView.setLayoutParams(controlParams);
        controlView.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(controlView);
        if (collapsed == true)
            controlView.setVisibility(View.GONE);
        else
            controlView.setVisibility(View.VISIBLE);
        rootLayout.addView(controlView);

        // Volume row: four fifths of the width wide (864 px) and a sixth of that tall (144 px),
        // placed a tenth of the height (192 px) down. margin, width/40 = 21 px, moves the minus
        // and plus buttons in from the row's edges.
        width1 = Launcher.instance.screenWidth * 4 / 5;
        int margin = width1 / 40;
        hexValue = (int) HexFormat.getHexValue();
        ContentResolver contentResolver = context.getContentResolver();
        // The content resolver and window are fetched once and passed to both the brightness-down
        // and brightness-up listeners.
        Window window = activity.getWindow();

        volumeLayout = new RelativeLayout(context);
        height1 = width1 / 6;
        RelativeLayout.LayoutParams volumeLayoutParams = new RelativeLayout.LayoutParams(width1, height1);
        volumeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        volumeLayout.setY(Launcher.instance.screenHeight / 10);
        volumeLayout.setLayoutParams(volumeLayoutParams);
        volumeLayout.setBackgroundColor(0);

        // The slider is three fifths of the row wide, centred between the two buttons, and is also
        // stored in Launcher.sharedState.volumeView.
        volumeView = new ArcSliderView(context, width1 * 3 / 5, height1, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams volumeViewParams = new RelativeLayout.LayoutParams(width1 * 3 / 5, height1);
        volumeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        volumeView.setLayoutParams(volumeViewParams);
        volumeView.setBackgroundColor(0);
        Launcher.sharedState.volumeView = volumeView;
        volumeLayout.addView(volumeView);

        // The buttons are a twelfth of the row width, 72 px at 1080, and their icons are padded by
        // half the margin, 10 px.
        int buttonSize = width1 / 12;

        CircleIndicatorView minusButton = new CircleIndicatorView(context, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams minusButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        minusButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        minusButton.setLayoutParams(minusButtonParams);
        minusButton.setX(margin);
        minusButton.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(minusButton);
        volumeLayout.addView(minusButton);

        ImageView minusIcon = new ImageView(context);
        RelativeLayout.LayoutParams minusIconParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        minusIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        minusIcon.setImageResource(R.drawable.minus_white);
        minusIcon.setLayoutParams(minusIconParams);
        int iconPadding = margin / 2;
        minusIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        minusIcon.setBackgroundColor(0);
        minusIcon.setOnClickListener(new BrightnessDownListener(this, contentResolver, window));
        minusButton.addView(minusIcon);

        CircleIndicatorView plusButton = new CircleIndicatorView(context, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams plusButtonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        plusButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        plusButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A negative X moves the right-aligned plus button inward by the same margin the minus
        // button gets on the left.
        plusButton.setX(-margin);
        plusButton.setLayoutParams(plusButtonParams);
        plusButton.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(plusButton);
        volumeLayout.addView(plusButton);

        ImageView plusIcon = new ImageView(context);
        RelativeLayout.LayoutParams plusIconParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        plusIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        plusIcon.setImageResource(R.drawable.plus_white);
        plusIcon.setLayoutParams(plusIconParams);
        plusIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        plusIcon.setBackgroundColor(0);
        plusIcon.setOnClickListener(new BrightnessUpListener(this, contentResolver, window));
        plusButton.addView(plusIcon);

        // Like the ring, the volume row is visible only while collapsed.
        if (collapsed == true)
            volumeLayout.setVisibility(View.VISIBLE);
        else
            volumeLayout.setVisibility(View.GONE);
        rootLayout.addView(volumeLayout);

        // Full-screen holder for the dock icons built below. It is added before the music layout,
        // so the music panel draws over it.
        itemLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight);
        itemLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itemLayout.setLayoutParams(itemLayoutParams);
        itemLayout.setBackgroundColor(0);
        rootLayout.addView(itemLayout);
        // buildMusicLayout dereferences musicController, so that field must already be set at this
        // point.
        rootLayout.addView(buildMusicLayout());

        // dock icons at the bottom edge, left and right
        List<AppItem> apps = Launcher.instance.appList;
        // Rule ids handed to IconConfig. The two arrays share their first entry and differ only in
        // the second, and each side's array serves both its corner icon and its inner icons.
        int[] leftRules = {12, 9};
        int[] rightRules = {12, 11};
        int dockSize = Launcher.instance.screenWidth / 7;
        // Apps 0 and 5 are the large corner icons, a seventh of the width square. Apps 1 to 4 are
        // a ninth of the width and step inward from the edges. A slot is filled only when
        // HexFormat.hasItem reports an entry for its index, and indexes are fixed, so an empty
        // slot leaves a gap instead of shifting later apps.
        IconConfig config = createIconConfig(dockSize, dockSize, 0, 0, leftRules, 45);
        if (HexFormat.hasItem(apps, 0)) {
            itemLayout.addView(HexFormat.createIcon(apps, 0, config, 1));
        }
        config = createIconConfig(dockSize, dockSize, 0, 0, rightRules, 45);
        if (HexFormat.hasItem(apps, 5)) {
            itemLayout.addView(HexFormat.createIcon(apps, 5, config, 1));
        }
        int smallSize = Launcher.instance.screenWidth / 9;
        // Offsets from the left edge: app 1 at width/7 + unitSize and app 2 at 2*unitSize +
        // width/7 + width/9; with 1080 px and a unitSize of 10 that gives 164 and 294.
        config = createIconConfig(smallSize, smallSize, Launcher.instance.screenWidth / 7 + Launcher.instance.unitSize, 0, leftRules, 60);
        if (HexFormat.hasItem(apps, 1)) {
            itemLayout.addView(HexFormat.createIcon(apps, 1, config, 1));
        }
        int innerOffset = Launcher.instance.screenWidth / 7 + Launcher.instance.screenWidth / 9;
        config = createIconConfig(smallSize, smallSize, Launcher.instance.unitSize * 2 + innerOffset, 0, leftRules, 60);
        if (HexFormat.hasItem(apps, 2)) {
            itemLayout.addView(HexFormat.createIcon(apps, 2, config, 1));
        }
        innerOffset = Launcher.instance.screenWidth / 7 + Launcher.instance.screenWidth / 9;
        // Apps 3 and 4 use the same offsets negated and measured against the right edge, so app 3
        // mirrors app 2 and app 4 mirrors app 1.
        config = createIconConfig(smallSize, smallSize, -(Launcher.instance.unitSize * 2 + innerOffset), 0, rightRules, 60);
        if (HexFormat.hasItem(apps, 3)) {
            itemLayout.addView(HexFormat.createIcon(apps, 3, config, 1));
        }
        config = createIconConfig(smallSize, smallSize, -(Launcher.instance.screenWidth / 7 + Launcher.instance.unitSize), 0, rightRules, 60);
        if (HexFormat.hasItem(apps, 4)) {
            itemLayout.addView(HexFormat.createIcon(apps, 4, config, 1));
        }

        width1 = Launcher.instance.screenWidth * 2 / 3;
        // width1 * 2 / 5 is integer division done before the conversion to float: 720 gives 288.
        float circleRadius = width1 * 2 / 5;
        iconSize = width1 / 6;
        iconOffset = iconSize / 2;
        // The ring starts after the six dock icons, apps 0 to 5.
        int index = 6;
        // icons placed around the ring, one every 45 degrees
        for (int deg = 0; deg < 360; deg += 45) {
            // center is width1/2 - width1/10 = 360 - 72 = 288 at 1080, the same as the radius, so
            // the offsets run from 0 to 576. deg 0 gives (576, 288), deg 90 gives (288, 576) and
            // deg 180 gives (0, 288); deg 45 gives 491.6, which the int cast truncates to 491.
            double center = width1 / 2 - width1 / 10;
            double radius = circleRadius;
            double angle = deg;
            float posX = (float) (center + radius * Math.cos(Math.toRadians(angle)));
            float posY = (float) (center + radius * Math.sin(Math.toRadians(angle)));
            // rules is null for the ring icons, so only the computed offsets place them, with 70
            // as the radius argument.
            config = createIconConfig(iconSize, iconSize, (int) posX, (int) posY, null, 70);
            if (HexFormat.hasItem(apps, index)) {
                iconList.add(HexFormat.createIcon(apps, index, config, 2));
                radialLayout.addView(iconList.get(deg / 45));
            }
            index++;
        }
        return rootLayout;
    }


    /**
     * Builds a fresh IconConfig for one icon. Width and height are in pixels, x and y are copied
     * into offsetX and offsetY, and rules is passed through unchanged, with null allowed as the
     * ring icons pass it. The radius argument is written to marginX, marginY and radius alike.
     * Everything else is fixed: unitSize padding, 95 percent size, white text, the launcher's font
     * size, typeface and theme color, no label, enabled and clickable. The callers pass 45 for
     * corner icons, 60 for inner dock icons and 70 for ring icons.
     */
    public IconConfig createIconConfig(int width, int height, int x, int y, int[] rules, int radius) {

        IconConfig config = new IconConfig();
        config.width = width;
        config.height = height;
        config.padding = Launcher.instance.unitSize;
        config.widthPercent = 95;
        config.heightPercent = 95;
        config.marginX = radius;
        config.marginY = radius;
        config.fontSize = Launcher.instance.getFontSize();
        config.textColor = "FFFFFF";
        config.typeface = Launcher.instance.getTypeface();
        config.color = Launcher.instance.getThemeColor();
        config.showLabel = false;
        config.offsetX = x;
        config.offsetY = y;

        config.radius = radius;
        config.rules = rules;
        config.enabled = true;
        config.clickable = true;

        return config;
    }

    /**
     * Builds the music panel: a full-screen layout holding a frame like the weather panel's and
     * the MusicController's player view. Each child view of the player is resized, moved and
     * refilled with themed circles and icons. Because the controller's views are reused,
     * playerView is detached from any earlier parent and every button container is cleared before
     * children go in, so repeated calls do not nest or stack views. musicController and its
     * playerView must be non-null. spacing, screenWidth*3/5/30, is 21 px at 1080.
     */
    public RelativeLayout buildMusicLayout() {

        int spacing = Launcher.instance.screenWidth * 3 / 5;
        spacing = spacing / 30;

        musicLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams musicParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenHeight);
        musicParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        musicLayout.setLayoutParams(musicParams);
        musicLayout.setBackgroundColor(0);


        RelativeLayout lw = new RelativeLayout(context);
        RelativeLayout.LayoutParams lwParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, Launcher.instance.screenWidth * 3 / 5);
        lwParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lw.setLayoutParams(lwParams);
        // Same frame as the weather panel, a full width wide and three fifths of the width tall, a
        // fifth of the width down; the side pieces are built with 1 as the last argument instead
        // of 2.
        lw.setY(Launcher.instance.screenWidth / 5);
        lw.setBackgroundColor(0);
        musicLayout.addView(lw);

        WeatherIconView winkel = new WeatherIconView(context, Launcher.instance.screenWidth / 8, Launcher.instance.screenWidth * 3 / 5, Launcher.instance.getThemeColor(), 1);
        RelativeLayout.LayoutParams winkelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        winkel.setLayoutParams(winkelParams);
        winkel.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(winkel);
        lw.addView(winkel);

        winkel = new WeatherIconView(context, Launcher.instance.screenWidth / 8, Launcher.instance.screenWidth * 3 / 5, Launcher.instance.getThemeColor(), 1);
        winkelParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth / 8, ViewGroup.LayoutParams.MATCH_PARENT);
        winkelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        winkel.setLayoutParams(winkelParams);
        winkel.setRotation(180f);
        winkel.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(winkel);
        lw.addView(winkel);


        DividerView hour = new DividerView(context, Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams hourParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16);
        hour.setLayoutParams(hourParams);
        hour.setX(Launcher.instance.screenWidth / 8);
        hour.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(hour);
        lw.addView(hour);

        hour = new DividerView(context, Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16, Launcher.instance.getThemeColor());
        hourParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth * 3 / 4, Launcher.instance.screenWidth / 16);
        hourParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hour.setLayoutParams(hourParams);
        hour.setX(Launcher.instance.screenWidth / 8);
        hour.setRotation(180f);
        hour.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(hour);
        lw.addView(hour);


        // Chevron and arrow are a third of three fifths of the width (216 px at 1080). Both are
        // bottom-aligned and each is moved a tenth of the width (108 px) in from its side.
        int buttonSize = Launcher.instance.screenWidth * 3 / 5 / 3;

        ChevronView shm = new ChevronView(context, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams shmParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        shmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shmParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shm.setX(-Launcher.instance.screenWidth / 10);
        shm.setLayoutParams(shmParams);
        shm.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(shm);
        lw.addView(shm);

        ArrowView arrow = new ArrowView(context, buttonSize, buttonSize, Launcher.instance.getThemeColor());
        shmParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
        shmParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        arrow.setX(Launcher.instance.screenWidth / 10);
        arrow.setLayoutParams(shmParams);
        arrow.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(arrow);
        lw.addView(arrow);

        // Starts GONE while collapsed; when expanded it shows only for activeTab "music".
        if (collapsed == true)
            musicLayout.setVisibility(View.GONE);
        else {
            if (activeTab.equals("music"))
                musicLayout.setVisibility(View.VISIBLE);
            else
                musicLayout.setVisibility(View.GONE);
        }

        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that already has one, so playerView is removed from its old parent first. This matters
        // whenever the layout is rebuilt.
        View musicView = musicController.playerView;
        RelativeLayout.LayoutParams musicViewParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        musicViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicView.setLayoutParams(musicViewParams);
        musicView.setBackgroundColor(0);
        if (musicView.getParent() != null)
            ((ViewGroup) musicView.getParent()).removeView(musicView);
        musicLayout.addView(musicView);

        // Only the layout params and background of these inner player views change here; they stay
        // where the player view holds them.
        View musicView2 = musicController.playerView.getMusicBaseView();
        RelativeLayout.LayoutParams musicView2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        musicView2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicView2.setLayoutParams(musicView2Params);
        musicView2.setBackgroundColor(0);

        musicView2 = musicController.playerView.getMusicSongListBackView();
        musicView2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        musicView2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicView2.setLayoutParams(musicView2Params);


        // Album button: a fifth of the width minus unitSize square (216 - 10 = 206 with a unitSize
        // of 10). It is placed a tenth of the width from the left and screenWidth/5 +
        // screenHeight/18 down, 216 + 106 = 322 px.
        int s = (Launcher.instance.screenWidth / 5);
        s = s - Launcher.instance.unitSize;
        int f = Launcher.instance.screenHeight * 15 / 100;

        // Its children are cleared first, so a rebuild does not stack a new circle over the old
        // one.
        musicController.playerView.getAlbumButtonView().removeAllViews();
        RelativeLayout albumBackgroundView = musicController.playerView.getAlbumButtonView();
        albumBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(s, s));
        albumBackgroundView.setX(Launcher.instance.screenWidth / 10);
        albumBackgroundView.setY(Launcher.instance.screenWidth / 5 + Launcher.instance.screenHeight / 18);
        CircleView playButtonContainerBackView = new CircleView(context, s, s, Launcher.instance.getThemeColor());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playButtonContainerBackView.setLayoutParams(containerParams);
        // The rule is added after setLayoutParams and still applies, because the view holds this
        // same params object.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButtonContainerBackView.setBackgroundColor(0);
        albumBackgroundView.addView(playButtonContainerBackView);
        Launcher.sharedState.addThemedView(playButtonContainerBackView);

        int f2 = Launcher.instance.unitSize;
        ImageView playBtnImageView = new ImageView(context);
        RelativeLayout.LayoutParams playBtnImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playBtnImageView.setLayoutParams(playBtnImageParams);
        playBtnImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playBtnImageView.setImageResource(R.drawable.music_node);
        playBtnImageView.setPadding(f2, f2, f2, f2);
        playBtnImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playBtnImageView.setAdjustViewBounds(true);
        playButtonContainerBackView.addView(playBtnImageView);


        // The song and singer labels share a size: half the width wide and a tenth of that tall,
        // 540 by 54 px at 1080.
        s = (Launcher.instance.screenWidth / 2);
        int buttonWidth = (Launcher.instance.screenWidth / 9);
        int nameY = Launcher.instance.screenHeight * 6 / 100;
        int nameHeight = s / 10;

        TextView songName = musicController.playerView.getSongNameView();
        RelativeLayout.LayoutParams songNameParams = new RelativeLayout.LayoutParams(s, nameHeight);
        songName.setLayoutParams(songNameParams);
        f = Launcher.instance.unitSize;
        songNameParams.setMargins(f, 0, f, 0);
        songName.setTextColor(Color.WHITE);
        songName.setPadding(f + (f / 5), 0, f, 0);
        // This Y is replaced a few lines below, so the label ends at screenWidth/5 +
        // screenHeight/15, 216 + 128 = 344 px at 1080 by 1920.
        songName.setY(nameY);
        songName.setX(Launcher.instance.screenWidth / 3);
        songName.setTypeface(Launcher.instance.getTypeface());
        f = Launcher.instance.screenWidth / 5;
        songName.setY(f + Launcher.instance.screenHeight / 15);


        nameY = Launcher.instance.screenHeight * 6 / 100 + nameHeight;

        TextView singerName = musicController.playerView.getSingerNameView();
        songNameParams = new RelativeLayout.LayoutParams(s, nameHeight);
        singerName.setLayoutParams(songNameParams);
        f = Launcher.instance.unitSize;
        songNameParams.setMargins(f, 0, f, 0);
        singerName.setTextColor(Color.WHITE);
        singerName.setPadding(f + (f / 5), 0, f, 0);
        singerName.setY(nameY);
        singerName.setX(Launcher.instance.screenWidth / 3);
        singerName.setTypeface(Launcher.instance.getTypeface());
        f = Launcher.instance.screenWidth / 5;
        // The final Y is screenWidth/5 + screenHeight/11, 216 + 174 = 390 px, just under the song
        // name; the nameY set above is replaced.
        singerName.setY(f + Launcher.instance.screenHeight / 11);


        f2 = Launcher.instance.screenWidth / 6;
        // Playlist button: a sixth of the width plus four unitSize wide, a sixth of the width
        // tall, placed 77 percent across (831 px) and screenWidth/5 + screenHeight/7 down (216 +
        // 274 = 490 px).
        RelativeLayout songsView = musicController.playerView.getSongsListButtonView();

        songsView.removeAllViews();
        RelativeLayout.LayoutParams albumButtonBackViewParams2 = new RelativeLayout.LayoutParams(f2 + Launcher.instance.unitSize * 4, f2);
        songsView.setLayoutParams(albumButtonBackViewParams2);
        f = 77 * Launcher.instance.screenWidth / 100;
        songsView.setX(f);
        f = (Launcher.instance.screenHeight / 7);
        songsView.setY(Launcher.instance.screenWidth / 5 + f);

        playButtonContainerBackView = new CircleView(context, buttonWidth, buttonWidth, Launcher.instance.getThemeColor());
        playButtonContainerBackView.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        playButtonContainerBackView.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(playButtonContainerBackView);
        songsView.addView(playButtonContainerBackView);

        f2 = Launcher.instance.unitSize;
        playBtnImageView = new ImageView(context);
        playBtnImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playBtnImageView.setImageResource(R.drawable.playlist);
        playBtnImageView.setPadding(f2, f2, f2, f2);

        playButtonContainerBackView.addView(playBtnImageView);


        // Transport row: previous, play and next sit at 30, 45 and 60 percent of the width, all at
        // Y = screenWidth/2 + screenWidth/5 - 2*unitSize (540 + 216 - 20 = 736 px with a unitSize
        // of 10). Previous and next are buttonWidth - spacing square (120 - 21 = 99 px), and the
        // play container is buttonWidth + 2*spacing (162 px).
        int iconPadding = Launcher.instance.unitSize * 3 / 2;
        s = Launcher.instance.screenWidth * 30 / 100;
        int smallButton = buttonWidth - spacing;

        albumBackgroundView = musicController.playerView.getPreviousButtonView();
        albumBackgroundView.removeAllViews();
        albumBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(smallButton, smallButton));
        int buttonY = Launcher.instance.screenWidth / 2 + Launcher.instance.screenWidth / 5;
        buttonY = buttonY - Launcher.instance.unitSize * 2;
        albumBackgroundView.setX(s);

        albumBackgroundView.setY(buttonY);
        playButtonContainerBackView = new CircleView(context, smallButton, smallButton, Launcher.instance.getThemeColor());
        playButtonContainerBackView.setLayoutParams(new RelativeLayout.LayoutParams(smallButton, smallButton));
        Launcher.sharedState.addThemedView(playButtonContainerBackView);
        playButtonContainerBackView.setBackgroundColor(0);
        albumBackgroundView.addView(playButtonContainerBackView);

        // f is reused below as the padding of the shuffle and repeat icons, a ninetieth of the
        // width (12 px at 1080).
        f = Launcher.instance.screenWidth / 90;
        ImageView back = new ImageView(context);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        back.setLayoutParams(backParams);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setImageResource(R.drawable.previous);
        back.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // Inserted at index 0, so it comes before any children the circle view may already hold.
        playButtonContainerBackView.addView(back, 0);

        s = Launcher.instance.screenWidth * 45 / 100;
        albumBackgroundView = musicController.playerView.getPlayButtonView();
        albumBackgroundView.removeAllViews();
        int playSize = spacing * 2 + buttonWidth;
        albumBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(playSize, playSize));
        buttonY = Launcher.instance.screenWidth / 2 + Launcher.instance.screenWidth / 5;
        buttonY = buttonY - Launcher.instance.unitSize * 2;
        albumBackgroundView.setX(s);
        albumBackgroundView.setY(buttonY);
        ArcRingView playRing = new ArcRingView(context, buttonWidth, buttonWidth, Launcher.instance.getThemeColor());
        playRing.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        playRing.setBackgroundColor(0);

        Launcher.sharedState.addThemedView(playRing);


        CircleView playButtonContainerBackView2 = new CircleView(context, buttonWidth, buttonWidth, Launcher.instance.getThemeColor());
        playButtonContainerBackView2.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        Launcher.sharedState.addThemedView(playButtonContainerBackView2);
        playButtonContainerBackView2.setBackgroundColor(0);
        albumBackgroundView.addView(playButtonContainerBackView2);

        back = new ImageView(context);
        backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        back.setLayoutParams(backParams);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setImageResource(R.drawable.play);
        back.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

        playButtonContainerBackView2.addView(back, 0);

        s = Launcher.instance.screenWidth * 60 / 100;
        albumBackgroundView = musicController.playerView.getNextButtonView();
        albumBackgroundView.removeAllViews();
        albumBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(smallButton, smallButton));
        buttonY = Launcher.instance.screenWidth / 2 + Launcher.instance.screenWidth / 5;
        buttonY = buttonY - Launcher.instance.unitSize * 2;
        albumBackgroundView.setX(s);

        albumBackgroundView.setY(buttonY);
        playButtonContainerBackView = new CircleView(context, smallButton, smallButton, Launcher.instance.getThemeColor());
        playButtonContainerBackView.setLayoutParams(new RelativeLayout.LayoutParams(smallButton, smallButton));
        playButtonContainerBackView.setBackgroundColor(0);
        Launcher.sharedState.addThemedView(playButtonContainerBackView);
        albumBackgroundView.addView(playButtonContainerBackView);

        back = new ImageView(context);
        backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        back.setLayoutParams(backParams);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        back.setImageResource(R.drawable.next);
        back.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        playButtonContainerBackView.addView(back, 0);

        int x = Launcher.instance.screenWidth / 7;
        int y = Launcher.instance.screenWidth / 2;
        y = y + Launcher.instance.screenWidth / 10;

        // Shuffle and repeat share Y = screenWidth/2 + screenWidth/10 (648 px) and sit a seventh
        // of the width in from the left and right edges; repeat uses a negative X because it is
        // aligned to the right.
        albumBackgroundView = musicController.playerView.getShuffleButtonView();
        albumBackgroundView.removeAllViews();
        albumBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        albumBackgroundView.setX(x);
        albumBackgroundView.setY(y);

        RelativeLayout shuffleHolder = new RelativeLayout(context);
        shuffleHolder.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        // After removeAllViews, the holder goes in at index 0 and the image at index 1, so the
        // image draws above the empty holder. Index 1 is valid only because exactly one child is
        // present by then.
        albumBackgroundView.addView(shuffleHolder, 0);

        ImageView shuffleImageView = new ImageView(context);
        RelativeLayout.LayoutParams shuffleImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shuffleImageView.setLayoutParams(shuffleImageParams);
        shuffleImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shuffleImageView.setImageResource(R.drawable.shuffel_image);
        shuffleImageView.setPadding(f, f, f, f);
        shuffleImageView.setAdjustViewBounds(true);
        albumBackgroundView.addView(shuffleImageView, 1);

        x = Launcher.instance.screenWidth / 7;
        y = Launcher.instance.screenWidth / 2;
        y = y + Launcher.instance.screenWidth / 10;

        albumBackgroundView = musicController.playerView.getRepeatButtonView();
        albumBackgroundView.removeAllViews();

        RelativeLayout.LayoutParams albumButtonBackViewParams = new RelativeLayout.LayoutParams(buttonWidth, buttonWidth);
        albumBackgroundView.setLayoutParams(albumButtonBackViewParams);
        albumButtonBackViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        albumBackgroundView.setX(-x);
        albumBackgroundView.setY(y);

        RelativeLayout repeatHolder = new RelativeLayout(context);
        repeatHolder.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth, buttonWidth));
        albumBackgroundView.addView(repeatHolder, 0);

        ImageView repeatImageView = new ImageView(context);
        RelativeLayout.LayoutParams albumButtonBackViewParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        repeatImageView.setLayoutParams(albumButtonBackViewParams3);
        albumButtonBackViewParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeatImageView.setImageResource(R.drawable.repeate_image);
        repeatImageView.setPadding(f, f, f, f);
        repeatImageView.setAdjustViewBounds(true);
        albumBackgroundView.addView(repeatImageView, 1);


        // An active shuffle or repeat button is tinted with the theme color, an inactive one with
        // opaque white. The theme color is prefixed with '#' for Color.parseColor, which throws
        // IllegalArgumentException unless the result is six or eight hex digits.
        if (settings.isShuffleOn()) {
            String tw = "#" + Launcher.instance.getThemeColor();
            int intColor = Color.parseColor(tw);
            shuffleImageView.setColorFilter(intColor);
        }
        else
            shuffleImageView.setColorFilter(0xFFFFFFFF);

        if (settings.isRepeatOn()) {
            String tw = "#" + Launcher.instance.getThemeColor();
            int intColor = Color.parseColor(tw);
            repeatImageView.setColorFilter(intColor);
        }
        else
            repeatImageView.setColorFilter(0xFFFFFFFF);


        // Seek bar: 65 percent of width2, which is seven tenths of the screen width, centred, at Y
        // = screenWidth/25 + screenWidth/5. At 1080 px that is 491 px wide at Y 43 + 216 = 259.
        int width2 = Launcher.instance.screenWidth * 7 / 10;
        int height2 = Launcher.instance.screenWidth / 5;
        int seekY = Launcher.instance.screenWidth / 25 + height2;

        RelativeLayout.LayoutParams positionPointerParams = new RelativeLayout.LayoutParams(width2 * 65 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        musicController.playerView.getSeekBarView().setLayoutParams(positionPointerParams);
        positionPointerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        musicController.playerView.getSeekBarView().setY(seekY);


        TextView stime = musicController.playerView.getSongStartTimeView();

        // The time labels are a fifth of width2 wide and a fixed 100 px tall whatever the screen
        // size. Both start as "00:00" and sit a fortieth of the height above the seek bar's Y (259
        // - 48 = 211).
        RelativeLayout.LayoutParams stimeParams = new RelativeLayout.LayoutParams(width2 / 5, 100);
        stime.setLayoutParams(stimeParams);
        stime.setGravity(Gravity.CENTER);

        stime.setText("00:00");
        stime.setTextColor(Color.WHITE);
        stime.setMaxLines(1);
        stime.setEllipsize(TextUtils.TruncateAt.END);
        int uneedPx2 = Launcher.instance.unitSize;
        // The start time is ten unitSize from the left edge; the end time below is placed at seven
        // tenths of the width.
        stime.setX(uneedPx2 * 10);
        stime.setY(seekY - Launcher.instance.screenHeight / 40);
        stime.setTypeface(Launcher.instance.getTypeface());


        TextView etime = musicController.playerView.getSongEndTimeView();

        RelativeLayout.LayoutParams etimeParams = new RelativeLayout.LayoutParams(width2 / 5, 100);
        etime.setLayoutParams(etimeParams);
        etime.setGravity(Gravity.CENTER);
        etime.setText("00:00");
        etime.setTextColor(Color.WHITE);
        etime.setMaxLines(1);
        etime.setEllipsize(TextUtils.TruncateAt.END);

        etime.setX(Launcher.instance.screenWidth * 7 / 10);
        etime.setY(seekY - Launcher.instance.screenHeight / 40);
        etime.setTypeface(Launcher.instance.getTypeface());

        return musicLayout;
    }

    /**
     * Returns from an expanded panel to the radial view in two phases. First it disables the
     * music, weather and back buttons so taps are ignored during the transition, and plays the
     * exit animation of whichever panel activeTab names (music, otherwise weather). It then slides
     * controlView away, hides it and sets collapsed. After 500 ms, the length of that slide, the
     * posted runnable shows the ring, hides both panels, swaps backButton for centerLabel, grows
     * the ring pieces and re-enables the buttons. activeTab itself is left unchanged.
     */
    public void collapse() {
        musicIcon.setEnabled(false);
        weatherIcon.setEnabled(false);
        backButton.setEnabled(false);
        if ("music".equals(activeTab))
            musicLayout.startAnimation(AnimationPresets.exitAnimation());
        else
            detailLayout.startAnimation(AnimationPresets.secondaryExitAnimation());

        View control = controlView;
        // Moves the view down by twice its own height over 500 ms; the animation is stored in the
        // static AnimationPresets.translateAnimation, replacing whatever was there.
        AnimationPresets.translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f);
        AnimationPresets.translateAnimation.setDuration(500);
        AnimationPresets.translateAnimation.setRepeatCount(0);
        AnimationPresets.translateAnimation.setRepeatMode(0);
        control.startAnimation(AnimationPresets.translateAnimation);
        // Hiding the view right after starting the slide still lets the slide play, because a
        // ViewGroup keeps drawing a hidden child while that child has an animation.
        controlView.setVisibility(View.GONE);
        collapsed = true;
        // Runs on the thread whose Looper the handler was created on in buildLayout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOnly(OverlayPanel.this, radialLayout, musicLayout, detailLayout);
                centerLabel.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                volumeLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < iconList.size(); i++) {
                    // Each icon grows from zero about a pivot of (x + iconOffset) / iconSize of
                    // its own size. At x = 0 with iconSize 120 and offset 60 that is 0.5, the
                    // icon's centre, and a larger x moves the pivot further right in proportion.
                    // The 900 ms start offset lets the centre button, battery ring and outer ring,
                    // at 0, 200 and 400 ms, grow first.
                    ScaleAnimation an = new ScaleAnimation(0f, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, (iconList.get(i).getX() + iconOffset) / iconSize, Animation.RELATIVE_TO_SELF, (iconList.get(i).getY() + iconOffset) / iconSize);
                    an.setDuration(500);
                    an.setStartOffset(900);
                    iconList.get(i).startAnimation(an);
                }
                for (int i = 0; i < iconList.size(); i++) {
                    iconList.get(i).setVisibility(View.VISIBLE);
                }
                // The centre pieces scale about their own middle, pivot (0.5, 0.5), in turn from
                // the inside out.
                ScaleAnimation an2 = new ScaleAnimation(0f, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                an2.setDuration(500);

                centerButton.startAnimation(an2);
                centerButton.setVisibility(View.VISIBLE);
                an2 = new ScaleAnimation(0f, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                an2.setDuration(500);
                an2.setStartOffset(200);
                ringView.startAnimation(an2);
                ringView.setVisibility(View.VISIBLE);
                an2 = new ScaleAnimation(0f, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                an2.setDuration(500);
                an2.setStartOffset(400);
                outerRing.startAnimation(an2);
                outerRing.setVisibility(View.VISIBLE);
                // The volume row and title get the preset enter animations at the same time as the
                // rings.
                volumeLayout.startAnimation(AnimationPresets.enterAnimation());
                titleView.startAnimation(AnimationPresets.secondaryEnterAnimation());
                // The buttons come back here, 500 ms after collapse began, while the icon
                // animations are still waiting on their 900 ms offset.
                enableButtons(OverlayPanel.this);
            }
        }, 500);
    }

    /**
     * Static counterpart of the radial part of collapse. It shrinks the ring icons and rings to
     * nothing, hides them, and plays the exit presets on the volume row and title. Timing runs
     * from the outside in: icons at once, then the outer ring after 500 ms, the battery ring after
     * 700 and the centre button after 900, each taking 500 ms. It changes neither collapsed,
     * activeTab nor the enabled state of any button, and it leaves the visibility of the volume
     * row and title unchanged.
     */
    public static void animateHide(OverlayPanel launcherLayout) {
        for (int i = 0; i < launcherLayout.iconList.size(); i++) {
            ScaleAnimation an = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, (launcherLayout.iconList.get(i).getX() + launcherLayout.iconOffset) / launcherLayout.iconSize, Animation.RELATIVE_TO_SELF, (launcherLayout.iconList.get(i).getY() + launcherLayout.iconOffset) / launcherLayout.iconSize);
            an.setDuration(500);
            launcherLayout.iconList.get(i).startAnimation(an);
        }
        // As in collapse, the icons are hidden at once and the running shrink is still drawn until
        // it ends.
        for (int i = 0; i < launcherLayout.iconList.size(); i++) {
            launcherLayout.iconList.get(i).setVisibility(View.GONE);
        }
        ScaleAnimation an2 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an2.setDuration(500);
        an2.setStartOffset(900);
        launcherLayout.centerButton.startAnimation(an2);

        launcherLayout.centerButton.setVisibility(View.GONE);

        an2 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an2.setDuration(500);
        an2.setStartOffset(700);
        launcherLayout.ringView.startAnimation(an2);
        launcherLayout.ringView.setVisibility(View.GONE);

        an2 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        an2.setDuration(500);
        an2.setStartOffset(500);
        launcherLayout.outerRing.startAnimation(an2);
        launcherLayout.outerRing.setVisibility(View.GONE);


        launcherLayout.volumeLayout.startAnimation(AnimationPresets.exitAnimation());
        launcherLayout.titleView.startAnimation(AnimationPresets.secondaryExitAnimation());
    }


    /**
     * Puts the centre panel into its return state: backButton replaces centerLabel at the same
     * spot, and the title and volume row are hidden with no animation. The delayed step of
     * collapse reverses each of these four changes.
     */
    public static void showReturnView(OverlayPanel launcherLayout) {
        launcherLayout.centerLabel.setVisibility(View.GONE);
        launcherLayout.backButton.setVisibility(View.VISIBLE);

        launcherLayout.titleView.setVisibility(View.GONE);
        launcherLayout.volumeLayout.setVisibility(View.GONE);
    }

    /**
     * Makes shown VISIBLE and both other groups GONE; collapse passes the ring container as shown
     * and the music and weather panels as the two to hide.
     */
    public static void showOnly(OverlayPanel launcherLayout, ViewGroup shown, ViewGroup hidden, ViewGroup alsoHidden) {
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
        alsoHidden.setVisibility(View.GONE);
    }

    /**
     * Re-enables the three buttons that collapse disables at its start; visibility is not touched.
     */
    public static void enableButtons(OverlayPanel launcherLayout) {
        launcherLayout.musicIcon.setEnabled(true);
        launcherLayout.weatherIcon.setEnabled(true);
        launcherLayout.backButton.setEnabled(true);
    }

}
