/*
 * Draws a row of four circular toggles for Bluetooth, Wi-Fi, mobile data and airplane mode. Each
 * icon is tinted with the accent colour when its state is on and white when off. A touch on a
 * toggle becomes an intent for the matching system settings screen, and other gestures are
 * forwarded to Launcher.instance. The ConnectivityListener setters retint an icon, rebuild its
 * ellipsized label and redraw only while attached, and refreshAllStates re-reads all four states
 * 350 ms after each attach through RefreshTask. Toggle centres are computed both in onDraw and in
 * the touch hit tests, so the two formulas must change together.
 */
package app.clock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lw.trendylauncher4.Launcher;
import com.lw.trendylauncher4.R;

import connectivity.ConnectivityListener;
import util.GestureListener;
import util.HexFormat;

public final class QuickSettingsView extends RelativeLayout implements ConnectivityListener
{
    public Context context;
    public Paint strokePaint;
    public TextPaint labelPaint;
    
    
    /**
     * Per-toggle labels hold enabledText or disabledText, ellipsized to halfWidth / 3 px. They
     * stay empty until a setter or refreshAllStates runs.
     */
    public String wifiLabel = "";
    public String bluetoothLabel = "";
    public String dataLabel = "";
    public String airplaneLabel = "";
    public Drawable wifiIcon;
    public Drawable bluetoothIcon;
    public Drawable dataIcon;
    public Drawable airplaneIcon;
    
    /**
     * Localised on and off strings, loaded in the constructor and reloaded by refreshStrings
     * before the labels are rebuilt.
     */
    public String enabledText = "";
    public String disabledText = "";
    
    /**
     * All layout metrics derive from the size passed to the constructor; the worked example is
     * there.
     */
    public int iconSize;
    public int iconRadius;
    public int halfWidth;
    /**
     * Half-side of the square hit box around each toggle centre, set equal to iconRadius.
     */
    public int hitRadius;
    public int margin;
    public int spacing;
    /**
     * Hex colour digits without the leading '#', which each use prepends before Color.parseColor;
     * a value parseColor rejects makes it throw IllegalArgumentException.
     */
    public String accentColor;
    
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; the setters and RefreshTask skip
     * redraw work while it is false.
     */
    public boolean attached = false;
    /**
     * Shared vertical centre of all four toggles, used by both onDraw and the hit tests.
     */
    public int centerY;
    
    public int width;

    /**
     * Position of the latest ACTION_DOWN, read by the hit tests in the touch listener.
     */
    public float touchX;
    public float touchY;
    
    /**
     * Derives every metric from size, the view width, and height. For size 1080 and height 400
     * this gives iconSize 18, halfWidth 540, centerY 200 - 18 = 182, label text size 33.75,
     * iconRadius and hitRadius 36, spacing 54 and margin 108.
     */
    public QuickSettingsView(final Context context, final float size, final float height, final String colorHex, final Typeface typeface) {
        super(context);
        // RelativeLayout is a ViewGroup, which skips onDraw by default; without this call the
        // toggles would never be painted.
        setWillNotDraw(false);
        this.context = context;
        width = (int)size;
        accentColor = colorHex;
        iconSize = (int)(size / 60.0f);
        halfWidth = (int)(size / 2.0f);
        centerY = (int)(height / 2.0f - iconSize);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Integer division: iconSize 18 gives a 4 px ring, not 4.5.
        strokePaint.setStrokeWidth((float)(iconSize / 4));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        labelPaint = new TextPaint(1);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(size / 32.0f);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTypeface(typeface);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        iconRadius = iconSize * 2;
        hitRadius = iconRadius;
        spacing = iconSize * 3;
        margin = (int)(size / 10.0f);
        enabledText = context.getResources().getString(R.string.enabled);
        disabledText = context.getResources().getString(R.string.disabled);
        wifiIcon = this.getResources().getDrawable(R.drawable.wifi);
        bluetoothIcon = this.getResources().getDrawable(R.drawable.bluetooth);
        dataIcon = this.getResources().getDrawable(R.drawable.data);
        airplaneIcon = this.getResources().getDrawable(R.drawable.airplane);
        this.getResources().getDrawable(R.drawable.network);
        // Swipes, double tap and long press are handed to Launcher.instance with fixed gesture
        // codes; only ACTION_DOWN is handled inside onTouch.
        this.setOnTouchListener(new GestureListener(context) {
            @Override
            public final void onSwipeUp() {
                Launcher.instance.handleGesture(1);
            }
            
            @Override
            public final void onSwipeRight() {
                Launcher.instance.handleGesture(3);
            }
            
            @Override
            public final void onSwipeLeft() {
                Launcher.instance.handleGesture(2);
            }
            
            @Override
            public final void onDoubleTap() {
                Launcher.instance.handleGesture(5);
            }
            
            @Override
            public final void onSwipeDown() {
                Launcher.instance.handleGesture(4);
            }
            
            @Override
            public final void onLongPress() {
                Launcher.instance.handleDefaultGesture();
            }
            
            @Override
            public final void onTouch(final MotionEvent motionEvent) {
                // Hit tests run on the press, not the release, and each earlier match returns, so
                // one touch starts at most one settings screen.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = motionEvent.getX();
                    touchY = motionEvent.getY();
                    // A touch on a toggle opens the matching system settings screen
                    if ((touchX > margin - hitRadius && touchX < margin + hitRadius) && touchY > centerY - hitRadius && touchY < centerY + hitRadius) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // resolveActivity returns null when no activity handles the action, so
                            // the start is skipped rather than failing; any exception is swallowed
                            // and the touch does nothing.
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        }
                        catch (final Exception ex) {}
                        return;
                    }
                    // Wi-Fi toggle centred at size / 4 - iconSize, which is 252 for size 1080 and
                    // matches onDraw's width / 4 - iconSize.
                    if ((touchX > size / 4.0f - iconSize - hitRadius && touchX < size / 4.0f - iconSize + hitRadius) && touchY > centerY - hitRadius && touchY < centerY + hitRadius) {
                        try {
                            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        }
                        catch (final Exception ex2) {}
                        return;
                    }
                    // Mobile-data toggle centred at size * 2/3 + size / 7 + iconSize - spacing. In
                    // float arithmetic this is 720 + 154.29 + 18 - 54 ≈ 838.29 for size 1080,
                    // while onDraw's integer arithmetic gives 838.
                    if ((touchX > size * 2.0f / 3.0f + size / 7.0f + iconSize - spacing - hitRadius && touchX < size * 2.0f / 3.0f + size / 7.0f + iconSize - spacing + hitRadius) && touchY > centerY - hitRadius && touchY < centerY + hitRadius) {
                        try {
                            Intent intent = new Intent("android.settings.NETWORK_OPERATOR_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        }
                        catch (final Exception ex3) {}
                        return;
                    }
                    // Airplane toggle centred at size - margin, which is 972 for size 1080.
                    if ((touchX > size - margin - hitRadius && touchX < size - margin + hitRadius) && touchY > centerY - hitRadius && touchY < centerY + hitRadius) {
                        try {
                            Intent intent = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                                Launcher.instance.startActivity(intent);
                            }
                        }
                        catch (final Exception ex4) {}
                    }
                }
            }
        });
    }
    
    /**
     * Tints the icon, picks the on or off text and ellipsizes it to halfWidth / 3 px, which is 180
     * for halfWidth 540. Redraw is requested only while attached; otherwise the new state shows at
     * the next draw.
     */
    @Override
    public final void setWifiState(final boolean b) {
        this.tintIcon(b, this.wifiIcon);
        if (b) {
            this.wifiLabel = this.enabledText;
        }
        else {
            this.wifiLabel = this.disabledText;
        }
        this.wifiLabel = (String)TextUtils.ellipsize(this.wifiLabel, this.labelPaint, this.halfWidth / 3, TextUtils.TruncateAt.END);
        if (this.attached) {
            this.invalidate();
        }
    }
    
    /**
     * Same steps as setWifiState, applied to the Bluetooth icon and label.
     */
    @Override
    public final void setBluetoothState(final boolean b) {
        this.tintIcon(b, this.bluetoothIcon);
        if (b) {
            this.bluetoothLabel = this.enabledText;
        }
        else {
            this.bluetoothLabel = this.disabledText;
        }
        this.bluetoothLabel = (String)TextUtils.ellipsize(this.bluetoothLabel, this.labelPaint, this.halfWidth / 3, TextUtils.TruncateAt.END);
        if (this.attached) {
            this.invalidate();
        }
    }
    
    /**
     * Same steps as setWifiState, applied to the mobile-data icon and label.
     */
    @Override
    public final void setDataState(final boolean b) {
        this.tintIcon(b, this.dataIcon);
        if (b) {
            this.dataLabel = this.enabledText;
        }
        else {
            this.dataLabel = this.disabledText;
        }
        this.dataLabel = (String)TextUtils.ellipsize(this.dataLabel, this.labelPaint, this.halfWidth / 3, TextUtils.TruncateAt.END);
        if (this.attached) {
            this.invalidate();
        }
    }
    
    /**
     * Same steps as setWifiState, applied to the airplane icon and label.
     */
    @Override
    public final void setAirplaneState(final boolean b) {
        this.tintIcon(b, this.airplaneIcon);
        if (b) {
            this.airplaneLabel = this.enabledText;
        }
        else {
            this.airplaneLabel = this.disabledText;
        }
        this.airplaneLabel = (String)TextUtils.ellipsize(this.airplaneLabel, this.labelPaint, this.halfWidth / 3, TextUtils.TruncateAt.END);
        if (this.attached) {
            this.invalidate();
        }
    }
    
    /**
     * Reads all four states from the HexFormat helpers and applies the same tint-and-label steps
     * as the setters, but does not invalidate. RefreshTask, refreshStrings and setAccentColor each
     * request the redraw themselves after calling it.
     */
    public final void refreshAllStates() {
        if (HexFormat.isWifiEnabled()) {
            wifiLabel = enabledText;
            tintIcon(true, wifiIcon);
        } else {
            wifiLabel = disabledText;
            tintIcon(false, wifiIcon);
        }
        wifiLabel = (String) TextUtils.ellipsize(wifiLabel, labelPaint, halfWidth / 3, TextUtils.TruncateAt.END);
        if (HexFormat.isBluetoothEnabled()) {
            bluetoothLabel = enabledText;
            tintIcon(true, bluetoothIcon);
        } else {
            bluetoothLabel = disabledText;
            tintIcon(false, bluetoothIcon);
        }
        bluetoothLabel = (String) TextUtils.ellipsize(bluetoothLabel, labelPaint, halfWidth / 3, TextUtils.TruncateAt.END);
        if (HexFormat.isAirplaneModeOn()) {
            airplaneLabel = enabledText;
            tintIcon(true, airplaneIcon);
        } else {
            airplaneLabel = disabledText;
            tintIcon(false, airplaneIcon);
        }
        airplaneLabel = (String) TextUtils.ellipsize(airplaneLabel, labelPaint, halfWidth / 3, TextUtils.TruncateAt.END);
        if (HexFormat.isMobileDataEnabled()) {
            dataLabel = enabledText;
            tintIcon(true, dataIcon);
        } else {
            dataLabel = disabledText;
            tintIcon(false, dataIcon);
        }
        dataLabel = (String) TextUtils.ellipsize(dataLabel, labelPaint, halfWidth / 3, TextUtils.TruncateAt.END);
        TelephonyManager telephonyManager = (TelephonyManager) Launcher.instance.getSystemService(Context.TELEPHONY_SERVICE);
        CharSequence operatorName = telephonyManager.getNetworkOperatorName();
        operatorName = (String) TextUtils.ellipsize(operatorName, labelPaint, halfWidth, TextUtils.TruncateAt.END);
    }
    
    /**
     * On tints with the accent colour and off with -1, which as an ARGB int is 0xFFFFFFFF, opaque
     * white. A null drawable is ignored, and the tint is applied through a DrawableCompat wrapper
     * of the given drawable.
     */
    public final void tintIcon(final boolean b, final Drawable drawable) {
        if (drawable != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            if (b) {
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#" + this.accentColor));
            }
            else {
                DrawableCompat.setTint(wrappedDrawable, -1);
            }
        }
    }
    
    /**
     * Marks the view attached and schedules RefreshTask 350 ms later on a Handler bound to the
     * calling thread's Looper, so states are re-read after every attach.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        new Handler().postDelayed(new RefreshTask(this), 350L);
    }
    
    /**
     * Clearing attached here makes a RefreshTask still pending from the last attach return without
     * refreshing.
     */
    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }
    
    /**
     * Recolours the ring paint from accentColor on every frame, so a colour change needs only an
     * invalidate. Toggles are drawn left to right as Bluetooth, Wi-Fi, mobile data and airplane,
     * with centres at x = 108, 252, 838 and 972 for width 1080.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.strokePaint.setColor(Color.parseColor("#" + this.accentColor));
        this.drawToggle(canvas, this.margin, this.centerY, this.iconRadius, this.bluetoothIcon);
        this.drawToggle(canvas, this.width / 4 - this.iconSize, this.centerY, this.hitRadius, this.wifiIcon);
        // Integer division here: 1080 * 2 / 3 = 720 and 1080 / 7 = 154. The inner toggles pass
        // hitRadius and the outer ones iconRadius, which hold the same value.
        this.drawToggle(canvas, this.width * 2 / 3 + this.width / 7 + this.iconSize - this.spacing, this.centerY, this.hitRadius, this.dataIcon);
        this.drawToggle(canvas, this.width - this.margin, this.centerY, this.iconRadius, this.airplaneIcon);
    }
    
    /**
     * Draws a ring of radius radius + iconSize around (x, y) and the icon in a square of side
     * 2 * radius centred on it. For example, radius 36 and iconSize 18 give a ring radius of 54 and a 72 px icon.
     * A null drawable leaves only the ring.
     */
    public final void drawToggle(final Canvas canvas, final int x, final int y, final int radius, final Drawable drawable) {
        canvas.drawCircle(x, y, radius + this.iconSize, this.strokePaint);
        if (drawable != null) {
            // Bounds are set on every call because the same Drawable fields are reused frame after
            // frame.
            drawable.setBounds(x - radius, y - radius, x + radius, y + radius);
            drawable.draw(canvas);
        }
    }
    
    /**
     * Reloads the on and off strings from resources, then rebuilds every label through
     * refreshAllStates before redrawing.
     */
    @Override
    public final void refreshStrings() {
        enabledText = context.getResources().getString(R.string.enabled);
        disabledText = context.getResources().getString(R.string.disabled);
        refreshAllStates();
        if (attached) {
            invalidate();
        }
    }
    
    /**
     * Stores the new colour and re-runs refreshAllStates so icons that are on are retinted with
     * it; the ring colour follows at the next onDraw.
     */
    @Override
    public final void setAccentColor(String color) {
        accentColor = color;
        refreshAllStates();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onPaused() {}
}
