/*
 * Robolectric tests of the start-up dialogs. A first start shows the terms dialog; after Accept,
 * the next start shows the rate dialog, whose buttons store a rate state that decides whether it
 * shows again. Each start builds a new Launcher in the same test application, so settings written
 * by one start are read by the next. Clicks go to visible buttons found by their text, and the
 * main looper is idled after each click so that posted work has run before the asserts.
 */
package com.lw.trendylauncher4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The terms and rate dialogs the Launcher shows at start, and their buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DialogsTest {

    /** The button in the dialog's window whose text is the given string, as the user sees it. */
    static Button button(Dialog dialog, int text) {
        Button found = find(dialog.getWindow().getDecorView(), dialog.getContext().getString(text));
        assertNotNull("no button " + dialog.getContext().getString(text), found);
        return found;
    }

    static Button find(View root, String text) {
        // Depth-first over the window's views; isShown skips hidden buttons, such as the unused
        // ones an AlertDialog keeps, and the first match in child order wins.
        if (root instanceof Button && text.contentEquals(((Button) root).getText()) && root.isShown())
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static void click(Dialog dialog, int text) {
        button(dialog, text).performClick();
        // idle(0) runs the looper tasks queued by the click without moving the clock, so a
        // dismissal has taken effect before the caller checks.
        LauncherTest.idle(0);
    }

    /** The dialog shown now: the launcher's own, the latest shown, and showing. */
    static AlertDialog shown(Launcher launcher, int title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must be the same instance the launcher keeps in its dialog field, the one
        // closeDialog dismisses.
        assertSame(launcher.dialog, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(launcher.getString(title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /** Accepts the terms on a first start and starts again: the rate dialog shows. */
    static Launcher startAtRate() {
        // Robolectric resets the settings between tests, so this first start always sees the terms
        // dialog.
        Launcher first = LauncherTest.start();
        click(shown(first, R.string.terms_title), R.string.accept);
        Launcher launcher = LauncherTest.start();
        shown(launcher, R.string.rate_title);
        return launcher;
    }

    @Test
    public void firstStartShowsTermsDialog() {
        Launcher launcher = LauncherTest.start();
        AlertDialog dialog = shown(launcher, R.string.terms_title);
        assertEquals(launcher.getString(R.string.terms_message), shadowOf(dialog).getMessage().toString());
        for (int text : new int[] {R.string.accept, R.string.terms_primary_link, R.string.terms_secondary_link})
            button(dialog, text);
    }

    @Test
    public void acceptStoresFalseSetsBarColoursAndNextStartShowsRate() {
        Launcher launcher = LauncherTest.start();
        AlertDialog dialog = shown(launcher, R.string.terms_title);
        click(dialog, R.string.accept);
        assertFalse(dialog.isShowing());
        // Read with default true, so false proves that a value was stored.
        assertFalse(launcher.settings.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));
        assertEquals(0x00000000, launcher.getWindow().getStatusBarColor());
        assertEquals(0x02000000, launcher.getWindow().getNavigationBarColor());
        shown(LauncherTest.start(), R.string.rate_title);
    }

    @Test
    public void rateOpensMarketAndIsNotAskedAgain() {
        Launcher launcher = startAtRate();
        click(launcher.dialog, R.string.rate);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + launcher.getPackageName()), intent.getData());
        assertFalse(launcher.dialog.isShowing());
        assertEquals(3, launcher.settings.getInt(R.string.pref_key__rate_state, 0));
        // State 3 means a later start shows no dialog, and the field stays null.
        assertNull(LauncherTest.start().dialog);
    }

    @Test
    public void rateWithoutMarketAppClosesAndAsksAgain() {
        Launcher launcher = startAtRate();
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device without a market app; the dialog still closes and no state is stored.
        shadowOf(launcher.getApplication()).checkActivities(true);
        click(launcher.dialog, R.string.rate);
        assertFalse(launcher.dialog.isShowing());
        // Default -1 tells an unstored state apart from a stored 0.
        assertEquals(-1, launcher.settings.getInt(R.string.pref_key__rate_state, -1));
        shown(LauncherTest.start(), R.string.rate_title);
    }

    @Test
    public void laterClosesAndStoresOne() {
        Launcher launcher = startAtRate();
        click(launcher.dialog, R.string.later);
        assertFalse(launcher.dialog.isShowing());
        assertEquals(1, launcher.settings.getInt(R.string.pref_key__rate_state, 0));
        // State 1 still brings the rate dialog back on the next start.
        shown(LauncherTest.start(), R.string.rate_title);
    }

    @Test
    public void noOnlyCloses() {
        Launcher launcher = startAtRate();
        click(launcher.dialog, R.string.no);
        assertFalse(launcher.dialog.isShowing());
        assertEquals(-1, launcher.settings.getInt(R.string.pref_key__rate_state, -1));
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void linkButtonsStartNothing() {
        Launcher launcher = LauncherTest.start();
        AlertDialog dialog = shown(launcher, R.string.terms_title);
        // Neither link button starts an activity, closes the dialog or stores the terms flag.
        click(dialog, R.string.terms_primary_link);
        click(dialog, R.string.terms_secondary_link);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertTrue(launcher.settings.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));
    }

    private static void back(Dialog dialog) {
        // Both events are sent because Dialog acts on back only when the key comes up after a
        // tracked key down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        LauncherTest.idle(0);
    }

    @Test
    public void backAndOutsideGoThroughTheCallbacksAndStoreNothing() {
        Launcher launcher = LauncherTest.start();
        AlertDialog terms = shown(launcher, R.string.terms_title);
        back(terms);
        // Back leaves the terms dialog open, while touch outside may still cancel it; cancel()
        // does what that outside touch does.
        assertTrue(terms.isShowing());
        assertTrue(shadowOf(terms).isCancelableOnTouchOutside());
        terms.cancel();
        LauncherTest.idle(0);
        assertFalse(terms.isShowing());
        // Cancelling stores nothing, so the terms flag keeps its default.
        assertTrue(launcher.settings.getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));

        launcher = startAtRate();
        Dialog rate = launcher.dialog;
        back(rate);
        // Back does close the rate dialog, without storing a state, so the next start asks again.
        assertFalse(rate.isShowing());
        assertEquals(-1, launcher.settings.getInt(R.string.pref_key__rate_state, -1));
        shown(LauncherTest.start(), R.string.rate_title);
    }
}
