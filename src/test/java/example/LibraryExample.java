/*
 * Executable usage examples for widgets, transitions, futures, PrefixLayout and the keyboard
 * setting, each run under Robolectric with native graphics so pixels are real. The drawing tests
 * share draw, which places a view in a FrameLayout, measures and lays it out, and renders it, and
 * count, which tallies pixels of one RGB value. The transition tests build ContentViews with item
 * and read back drawable bounds with apply. The future tests rely on collect to force garbage
 * collection until a condition holds, and the PrefixLayout tests build the layout from a synthetic
 * attribute array.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.inputmethodservice.Keyboard;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.textfield.TextInputLayout;
import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.LauncherTest;
import com.lw.trendylauncher4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import app.clock.BorderedRectView;
import app.clock.ClockView;
import app.clock.FrameRectView;
import app.clock.HomeLabelView;
import app.clock.NoteTextView;
import app.clock.QuickSettingsView;
import app.clock.QuoteView;
import app.clock.SettingsTextView;
import app.clock.TemperatureGaugeView;
import app.clock.WaveView;
import app.clock.WifiIconView2;
import app.future.CompleterFuture;
import app.future.CompleterHolder;
import app.future.GarbageCollectedException;
import app.future.ValueFuture;
import app.icons.ArcMeterView;
import app.icons.CircleRingView;
import app.icons.RoundedShapeView;
import app.icons.SpinnerArcView;
import app.icons.TargetView;
import app.overlay.SignalView;
import app.pattern.BaseColorView;
import app.pattern.BrightnessDialView;
import app.pattern.ColorSwatchView;
import app.pattern.ColorWheelView;
import app.pattern.GlowSpinnerView;
import app.pattern.PathGlyphView;
import app.pattern.PatternView;
import app.pattern.RingSpinnerView;
import app.pattern.StarPatternView;
import app.ui.decor.PatternFrameView;
import app.ui.textinput.PrefixLayout;
import common.AppIcon;
import model.AppItem;
import settings.IconConfig;
import style.CircleStyleable;
import transition.BoundsTransition;
import transition.FadeTransition;
import transition.SlideTransition;
import transition.TransitionHost;
import util.AppSettings;

/**
 * The library example: how a caller uses the parts that nothing in the launcher places (the
 * drawing widgets, the transitions, the futures, PrefixLayout and the custom keyboard), each
 * checked. Run with: mvn test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LibraryExample {

    /**
     * The Robolectric application context, shared by every widget built outside a running
     * Launcher.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    // ---- Drawing widgets ----

    /** Places the view in a w x h parent and draws the parent into a new bitmap. */
    static Bitmap draw(View view, int w, int h) {
        // No background: each widget asks to be drawn on its own.
        if (view.getParent() == null)
            new FrameLayout(view.getContext()).addView(view, w, h);
        // Reuses the parent from an earlier call, so later calls keep the first call's child
        // layout size and only re-measure the parent.
        View parent = (View) view.getParent();
        // EXACTLY specs force the parent to w x h whatever its child asks for.
        parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Drawing the parent rather than the view also applies the child's layout offset, as on
        // screen.
        parent.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Pixels drawn in the colour rgb (any alpha). */
    static int count(Bitmap bitmap, int rgb) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // Masking off alpha compares only the colour, so anti-aliased edge pixels count
                // when their RGB matches exactly; fully transparent pixels never count.
                if (Color.alpha(p) > 0 && (p & 0xffffff) == rgb)
                    n++;
            }
        return n;
    }

    @Test
    public void colourWidgetsDrawAndFollowApplyColor() {
        // Each widget starts red; the loop then recolours it green through CircleStyleable.
        View[] widgets = {
                new BorderedRectView(context, 300, 240, "ff0000"),
                new FrameRectView(context, "ff0000", 300, 500),
                new WaveView(context, 400, 200, "ff0000"),
                new WifiIconView2(context, 400, 200, "ff0000", 1),
                new WifiIconView2(context, 400, 200, "ff0000", 2),
                new RoundedShapeView(context, 200, 200, "ff0000"),
        };
        for (View widget : widgets) {
            // More than 20 red pixels counts as drawing something, which tolerates shapes that are
            // mostly outline.
            assertTrue(widget.getClass().getSimpleName(), count(draw(widget, 400, 500), 0xff0000) > 20);
            ((CircleStyleable) widget).applyColor("00ff00");
            // Same size as the first draw, so the reused parent keeps the same geometry.
            Bitmap redrawn = draw(widget, 400, 500);
            assertTrue(widget.getClass().getSimpleName(), count(redrawn, 0x00ff00) > 20);
            // Zero red pixels shows the recolour replaced every red pixel, not just added green
            // ones.
            assertEquals(0, count(redrawn, 0xff0000));
        }
    }

    @Test
    public void textWidgetsDrawWhiteTextAndFollowTypefaceAndText() {
        // Both text widgets are built with the default typeface so the bold switch below is a real
        // change.
        NoteTextView note = new NoteTextView(context, 600, 200, Typeface.DEFAULT);
        QuoteView quote = new QuoteView(context, 600, 200, Typeface.DEFAULT);
        for (View view : new View[]{note, quote}) {
            Bitmap plain = draw(view, 600, 200);
            // More than 100 white pixels means visible text was rendered in white.
            assertTrue(count(plain, 0xffffff) > 100);
            ((CircleStyleable) view).applyTypeface(Typeface.DEFAULT_BOLD);
            // Any pixel difference is enough to show the new typeface took effect.
            assertFalse(plain.sameAs(draw(view, 600, 200)));
        }
        // The quote is wider than the view; refreshText cuts it to 70% of the width (15%..85%).
        quote.refreshText();
        Bitmap cut = draw(quote, 600, 200);
        assertTrue(count(cut, 0xffffff) > 100);
        // For a 600 px width, 15%..85% is 90..510; the bounds 80 and 520 leave 10 px of slack for
        // glyph overhang and anti-aliasing.
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 600; x++)
                if (Color.alpha(cut.getPixel(x, y)) > 0)
                    assertTrue("x=" + x, x > 80 && x < 520);
    }

    @Test
    public void iconStylesDrawTheirRingsInTheConfigColourAndTheAppIcon() {
        // Each style's own ring crosses the middle row at this x: ArcMeter 18, CircleRing 20, Target 10.
        int[] ringX = {18, 20, 10};
        // Types 0, 1 and 2 pick ArcMeterView, CircleRingView and TargetView, in the order of
        // ringX.
        for (int type = 0; type < 3; type++) {
            IconConfig config = new IconConfig();
            config.width = config.height = config.size = 300;
            config.color = "ff0000";
            AppIcon icon = type == 0 ? new ArcMeterView(context, config)
                    : type == 1 ? new CircleRingView(context, config) : new TargetView(context, config);
            // The 100 px inset leaves the blue square at 100..200 in a 300 px icon, so the centre
            // pixel 150,150 must be pure blue.
            icon.app = new AppItem("Mail", new ComponentName("org.a", "org.a.Main"),
                    new InsetDrawable(new ColorDrawable(Color.BLUE), 100));
            Bitmap bitmap = draw(icon, 300, 300);
            assertEquals(Color.BLUE, bitmap.getPixel(150, 150));
            assertEquals(Color.RED, bitmap.getPixel(ringX[type], 150));
            // The colour is changed on the config only, with no applyColor call; the redraw
            // turning green shows the icon reads the config each time it draws.
            config.color = "00ff00";
            assertEquals(Color.GREEN, draw(icon, 300, 300).getPixel(ringX[type], 150));
        }
    }

    @Test
    public void patternFrameAndSignalDraw() {
        Bitmap frame = draw(new PatternFrameView(context, 500, 1000, "ff0000"), 500, 1000);
        // The centre of the frame is expected to stay black while the red pattern lies elsewhere.
        assertEquals(Color.BLACK, frame.getPixel(250, 500));
        assertTrue(count(frame, 0xff0000) > 100);

        // SignalView draws in the running Launcher's theme colour.
        Launcher launcher = LauncherTest.start();
        SignalView signal = new SignalView(launcher);
        for (String colour : new String[]{"ff0000", "00ff00"}) {
            // The same SignalView draws twice with different stored theme colours, so a match on
            // the second pass shows the colour is read per draw.
            launcher.settings.putString(R.string.pref_key__theme_color, colour);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            signal.drawSignal(new Canvas(bitmap), new Paint(Paint.ANTI_ALIAS_FLAG), new RectF(0, 0, 300, 300));
            // parseInt with radix 16 turns the hex string into the RGB value count compares
            // against, e.g. "00ff00" gives 0x00ff00.
            assertTrue(count(bitmap, Integer.parseInt(colour, 16)) > 100);
        }
    }

    @Test
    public void overlayWidgetsDrawWithoutABackground() {
        AppSettings settings = new AppSettings(context);
        View[] widgets = {new SpinnerArcView(context, 300, 300, "ff0000"),
                new QuickSettingsView(context, 600, 300, "ff0000", Typeface.DEFAULT),
                new TemperatureGaugeView(context, 600, 600, "ff0000", Typeface.DEFAULT, settings)};
        // All three are drawn in a 600 x 600 parent, so the 300 x 300 spinner is stretched by the
        // layout and still has to show red.
        for (View widget : widgets)
            assertTrue(widget.getClass().getSimpleName(), count(draw(widget, 600, 600), 0xff0000) > 20);
    }

    @Test
    public void widgetsBuiltWithoutASizeDrawNothing() {
        // Every widget here is built with a zero width and height.
        View[] widgets = {new ClockView(context, 0, 0, Typeface.DEFAULT), new SettingsTextView(context, 0, 0, Typeface.DEFAULT),
                new HomeLabelView(context, 0, 0, Typeface.DEFAULT), new NoteTextView(context, 0, 0, Typeface.DEFAULT),
                new FrameRectView(context, "ff0000", 0, 0), new SpinnerArcView(context, 0, 0, "ff0000")};
        for (View widget : widgets)
            assertTrue(draw(widget, 100, 100).sameAs(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    // ---- Wallpapers ----

    @Test
    public void presetColoursDrawAndTakeBrightnessWithoutAHex() {
        // All but PatternView get the third argument 1, PatternView gets 0, and none gets a hex
        // colour, so each falls back to its preset colours.
        BaseColorView[] presets = {new BrightnessDialView(context, 360, 640, 1, null), new ColorSwatchView(context, 1, null),
                new ColorWheelView(context, 360, 640, 1, null), new GlowSpinnerView(context, 360, 640, 1, null),
                new PathGlyphView(context, 360, 640, 1, null, false), new PatternView(context, 360, 640, 0, null),
                new RingSpinnerView(context, 360, 640, 1, null), new StarPatternView(context, 360, 640, 1, null)};
        for (BaseColorView view : presets) {
            Bitmap before = draw(view, 360, 640);
            // As in WallpaperTest, the default plus 30 guarantees a brightness different from the
            // first draw.
            view.setBrightness(view.getDefaultBrightness() + 30);
            assertFalse(view.getClass().getSimpleName(), before.sameAs(draw(view, 360, 640)));
        }
        // The hex colour's four shades all parse, the faintest included.
        draw(new RingSpinnerView(context, 360, 640, -1, "ff0000"), 360, 640);
    }

    // ---- Transitions ----

    /** A ContentView laid out at left..left+200 x 0..100 with one centred child of the given size. */
    static TransitionHost.ContentView item(Context context, int left, int childWidth, int childHeight) {
        // The fixed 200 x 100 size is what the expected rectangles in the transition tests are
        // computed from.
        TransitionHost.ContentView view = new TransitionHost.ContentView(context);
        View child = new View(context);
        // Centring makes the content rect predictable: a 100 px child in a view at left 0 spans
        // 50..150.
        view.addView(child, new FrameLayout.LayoutParams(childWidth, childHeight, android.view.Gravity.CENTER));
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(left, 0, left + 200, 100);
        return view;
    }

    /** Applies the transition to a drawable at 0,10,10,90 and returns its bounds as l,t,r,b. */
    static String apply(BoundsTransition transition, View from, View to, float progress, Drawable drawable) {
        // Resetting the bounds on every call keeps the top and bottom at 10 and 90, so only left
        // and right reflect the transition.
        drawable.setBounds(0, 10, 10, 90);
        transition.applyTransition(new TransitionHost(), from, to, progress, drawable);
        // Rect.toShortString gives the "[l,t][r,b]" form the assertions compare against.
        return drawable.getBounds().toShortString();
    }

    @Test
    public void transitionsMoveTheLeftAndRightEdgesBetweenTwoItems() {
        View a = item(context, 0, 100, 40), b = item(context, 200, 100, 40);
        Drawable d = new GradientDrawable();
        // Content rects: a 50..150, b 250..350; top and bottom stay the drawable's own.
        assertEquals("[50,10][150,90]", apply(new BoundsTransition(), a, b, 0, d));
        // Linear halfway between 50..150 and 250..350: the left edge is 50 + 0.5 x 200 = 150 and
        // the right edge is 150 + 100 = 250.
        assertEquals("[150,10][250,90]", apply(new BoundsTransition(), a, b, 0.5f, d));
        assertEquals("[250,10][350,90]", apply(new SlideTransition(), a, b, 1, d));
        assertEquals("[50,10][150,90]", apply(new FadeTransition(), a, b, 0, d));
        assertEquals(255, d.getAlpha());
        // Past 0.5 the fade has switched to the target's bounds. The alpha of 127 is half of 255,
        // truncated: halfway back up from the 0 reached at the switch.
        assertEquals("[250,10][350,90]", apply(new FadeTransition(), a, b, 0.75f, d));
        assertEquals(127, d.getAlpha());
    }

    @Test
    public void fadeSwitchesToTheTargetAtHalfWay() {
        View a = item(context, 0, 100, 40), b = item(context, 200, 100, 40);
        Drawable d = new GradientDrawable();
        assertEquals("[50,10][150,90]", apply(new FadeTransition(), a, b, 0.499f, d));
        // Just before the switch the drawable is nearly invisible (at most 1), so the jump in
        // bounds at 0.5 is hidden.
        assertTrue(d.getAlpha() <= 1);
        assertEquals("[250,10][350,90]", apply(new FadeTransition(), a, b, 0.5f, d));
        assertEquals(0, d.getAlpha());
    }

    @Test
    public void slideLeadsWithTheEdgeInTheDirectionOfTravel() {
        View a = item(context, 0, 100, 40), b = item(context, 200, 100, 40);
        Drawable d = new ColorDrawable(Color.RED);
        // The leading edge follows sin, the trailing one 1-cos (0.707 and 0.293 of the way at 0.5):
        // moving right, the right edge leads; moving left, the left edge leads.
        assertEquals("[109,10][291,90]", apply(new SlideTransition(), a, b, 0.5f, d));
        // At 0.2, sin(0.1π) is 0.309, giving 150 + 62 = 212, and 1 − cos(0.1π) is 0.049, giving 50
        // + 10 = 60.
        assertEquals("[60,10][212,90]", apply(new SlideTransition(), a, b, 0.2f, d));
        // Moving left from b to a, the left edge leads, 250 − 62 = 188, and the right edge trails,
        // 350 − 10 = 340.
        assertEquals("[188,10][340,90]", apply(new SlideTransition(), b, a, 0.2f, d));
    }

    @Test
    public void narrowContentIsWidenedTo24dpAndKeepsItsHeight() {
        // 24dp is 48px at xhdpi; the 20px wide, 40px high child gives a 48 x 40 rect round the centre.
        RectF rect = BoundsTransition.getViewRect(new TransitionHost(), item(context, 0, 20, 40));
        // The child spans 90..110, centred at 100, and is widened to 48 px, giving 76..124. Its 40
        // px height, centred in 100, stays 30..70.
        assertEquals(new RectF(76, 30, 124, 70), rect);
        TransitionHost preview = new TransitionHost();
        preview.isPreview = true;
        // In a preview host the whole view's bounds are returned and the child's size is ignored.
        assertEquals(new RectF(0, 0, 200, 100), BoundsTransition.getViewRect(preview, item(context, 0, 20, 40)));
    }

    // ---- Futures ----

    /** Runs System.gc() until done holds, for at most about five seconds. */
    static boolean collect(BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 100 ms, stopping as soon as done holds; collection is never
        // guaranteed, hence the retries.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            System.gc();
            System.runFinalization();
            Thread.sleep(100);
        }
        // Checks once more after the loop, so a condition met during the last sleep still counts.
        return done.getAsBoolean();
    }

    /** A future over a new holder tagged tag; the holder is reachable only through the result. */
    static CompleterHolder<String> holder(String tag) {
        CompleterHolder<String> holder = new CompleterHolder<>();
        holder.tag = tag;
        // The holder refers to the future, not the other way round. The collection tests rely on
        // this, because dropping the holder must leave it unreachable while the future survives.
        holder.future = new CompleterFuture<>(holder);
        return holder;
    }

    @Test
    public void cancelMarksTheFutureClearsTheHolderAndRunsListeners() {
        CompleterHolder<String> holder = holder("upload");
        CompleterFuture<String> future = holder.future;
        ValueFuture<Void> signal = holder.valueFuture;
        // A pending future's toString is expected to show the holder's tag as its info.
        assertTrue(future.toString(), future.toString().contains("PENDING, info=[tag=[upload]]"));
        boolean[] ran = {false};
        // The direct executor runs the listener on the cancelling thread, so ran[0] is already
        // true when cancel returns.
        future.addListener(() -> ran[0] = true, Runnable::run);

        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled() && future.isDone() && ran[0]);
        assertThrows(CancellationException.class, future::get);
        // Cancelling clears the holder's tag and future, and completes valueFuture as a signal.
        assertNull(holder.tag);
        assertNull(holder.future);
        assertTrue(signal.isDone());
    }

    @Test
    public void cancelAfterCompletionChangesNothing() {
        CompleterHolder<String> holder = holder("upload");
        CompleterFuture<String> future = holder.future;
        Exception failure = new IllegalStateException("offline");
        assertTrue(future.setException(failure));
        // A future already failed cannot be cancelled: cancel returns false and, as the following
        // checks show, the holder and its signal stay untouched.
        assertFalse(future.cancel(true));
        assertFalse(future.isCancelled());
        assertEquals("upload", holder.tag);
        assertSame(future, holder.future);
        assertFalse(holder.valueFuture.isDone());
    }

    @Test
    public void valueFutureCompletesWithTheGivenValue() throws Exception {
        ValueFuture<String> future = new ValueFuture<>();
        assertTrue(future.setValue("saved"));
        // The first value wins; a second setValue is refused and does not replace it.
        assertFalse(future.setValue("again"));
        assertEquals("saved", future.get());
    }

    @Test
    public void collectedHolderFailsItsPendingFuture() throws Exception {
        // Only the future is kept, so the holder is unreachable at once and its collection must
        // fail the still-pending future.
        CompleterFuture<String> future = holder("download").future;
        assertTrue(collect(future::isDone));
        ExecutionException e = assertThrows(ExecutionException.class, future::get);
        assertTrue(e.getCause() instanceof GarbageCollectedException);
        // The failure message ends with the tag the holder carried, so it tells which holder was
        // lost.
        assertTrue(e.getCause().getMessage().endsWith("The tag was: download"));
    }

    @Test
    public void collectedHolderLeavesACompletedFutureAsItIs() throws Exception {
        CompleterHolder<String> holder = holder("download");
        CompleterFuture<String> future = holder.future;
        ValueFuture<Void> signal = holder.valueFuture;
        Exception failure = new IllegalStateException("offline");
        future.setException(failure);
        // Drops the last local reference so the holder can be collected.
        holder = null;
        // The holder was never marked completed, so its collection still signals valueFuture.
        assertTrue(collect(signal::isDone));
        ExecutionException e = assertThrows(ExecutionException.class, future::get);
        // The earlier failure survives collection as the cause; it is not replaced by a
        // GarbageCollectedException.
        assertSame(failure, e.getCause());
    }

    // ---- PrefixLayout ----

    /** A Material TextInputLayout and attributes long enough for PrefixLayout, prefix text at 57. */
    static PrefixLayout prefixLayout(String prefix) {
        // TextInputLayout needs a MaterialComponents theme, hence the themed wrapper.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        TextInputLayout inputLayout = new TextInputLayout(themed);
        // 69 attributes in id order, android:text at 57; only the attribute set gives them values.
        int[] attrs = new int[69];
        for (int i = 0; i < attrs.length; i++)
            attrs[i] = android.R.attr.text - 57 + i;
        org.robolectric.android.AttributeSetBuilder set = Robolectric.buildAttributeSet();
        if (prefix != null)
            set.addAttribute(android.R.attr.text, prefix);
        // Attributes not in the set are expected to resolve to no value, so only the prefix text
        // is defined.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(themed, set.build(), attrs);
        try {
            return new PrefixLayout(inputLayout, a);
        } finally {
            // Recycled as soon as the constructor returns, so PrefixLayout must read every
            // attribute inside its constructor.
            a.recycle();
        }
    }

    @Test
    public void startIconDrawableShowsTheIconAndTheRowAndNullHidesThem() {
        PrefixLayout row = prefixLayout(null);
        // With neither a prefix nor an icon, the whole row is hidden.
        assertEquals(View.GONE, row.getVisibility());
        row.setStartIconDrawable(new ColorDrawable(Color.RED));
        // Setting a drawable shows both the icon and its row.
        assertEquals(View.VISIBLE, row.startIconView.getVisibility());
        assertEquals(View.VISIBLE, row.getVisibility());
        // Null hides the icon again, and the row with it, since nothing else is shown.
        row.setStartIconDrawable(null);
        assertEquals(View.GONE, row.startIconView.getVisibility());
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void prefixTextShowsAtTheStartOfTheRow() {
        // A prefix alone is enough to make the row visible.
        PrefixLayout row = prefixLayout("+49");
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.VISIBLE, row.prefixTextView.getVisibility());
        assertEquals("+49", row.prefixTextView.getText().toString());
        // The prefix text does not bring in the start icon; the icon stays hidden until a drawable
        // is set.
        assertEquals(View.GONE, row.startIconView.getVisibility());
    }

    @Test
    public void negativeStartIconSizeThrows() {
        // A negative size is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> prefixLayout(null).setStartIconSize(-1));
    }

    // ---- Custom keyboard ----

    @Test
    public void customKeyboardSettingBuildsTheQwertyKeyboard() {
        // Stored before the start so the new Launcher builds its keyboard from the setting.
        new AppSettings(context).putBoolean(R.string.pref_key__custom_keyboard, true);
        Launcher launcher = LauncherTest.start();
        // The first key of the keyboard is taken as the first key of the QWERTY top row.
        Keyboard.Key q = launcher.overlayPanel.keyboard.keyboardView.getKeyboard().getKeys().get(0);
        assertEquals("q", q.label);
        // 113 is the character code of 'q', so the key sends the letter its label shows.
        assertEquals(113, q.codes[0]);
    }
}
