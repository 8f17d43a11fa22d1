/*
 * Builds the start side of a TextInputLayout: an optional checkable start icon followed by
 * optional prefix text, in one horizontal container. The constructor reads the icon and prefix
 * settings from the TintTypedArray. The setters keep three things in step: the icon's visibility,
 * the prefix text's padding, and whether the container shows at all. Each change in icon
 * visibility runs updatePrefixPadding and then updatePrefixVisibility, which asks inputLayout for
 * a new layout, and onMeasure refreshes the padding on every measure pass.
 */
package app.ui.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.textfield.TextInputLayout;
import com.lw.trendylauncher4.R;

@SuppressLint("ViewConstructor")
public final class PrefixLayout extends LinearLayout {

    public final CheckableImageButton startIconView;
    public final AppCompatTextView prefixTextView;
    public final TextInputLayout inputLayout;

    public CharSequence prefixText;
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;
    public ColorStateList startIconTint;
    public PorterDuff.Mode startIconTintMode;
    public boolean prefixHidden;
    public View.OnLongClickListener longClickListener;

    public PrefixLayout(TextInputLayout inputLayout, TintTypedArray a) {
        super(inputLayout.getContext());
        this.inputLayout = inputLayout;
        // The container stays hidden until updatePrefixVisibility finds a visible icon or visible
        // prefix text.
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // The icon is inflated with attachToRoot false, so it keeps the layout's own params, and
        // it is added to this container only at the end of the constructor.
        startIconView =
                (CheckableImageButton)
                        LayoutInflater.from(getContext())
                                .inflate(
                                        R.layout.design_text_input_start_icon,
                                        this,
                                        false);
        IconHelper.setCompatRippleBackgroundIfNeeded(startIconView);
        // The inflated icon is visible; it stays hidden until setStartIconDrawable gives it a drawable.
        startIconView.setVisibility(GONE);
        prefixTextView = new AppCompatTextView(getContext());
        // At a font scale of 1.3 or more (1.3 yes, 1.15 no), the icon's end margin is set to 0.
        if (getContext().getResources().getConfiguration().fontScale >= 1.3f) {
            MarginLayoutParamsCompat.setMarginEnd((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }

        // Passing null still goes through IconHelper, so the icon starts with its no-listener
        // setup; longClickListener is still null at this point.
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);
        // The tint and tint mode are read before the drawable at index 64, because
        // setStartIconDrawable applies them; read afterwards, the first drawable would get the
        // still-null values.
        if (a.hasValue(67)) {
            startIconTint = MaterialResources.getColorStateList(getContext(), a, 67);
        }

        if (a.hasValue(68)) {
            startIconTintMode = ViewUtils.parseTintMode(a.getInt(68, -1), null);
        }

        if (a.hasValue(64)) {
            setStartIconDrawable(a.getDrawable(64));
            if (a.hasValue(63)) {
                updateContentDescription(a.getText(63));
            }
            // Checkability is read only when a drawable is given, and it defaults to true.
            startIconView.setCheckable(a.getBoolean(62, true));
        }
        // The size defaults to the minimum touch target size. Because startIconSize starts at 0, a
        // value of 0 here leaves IconHelper.setIconMinSize uncalled.
        setStartIconSize(
                a.getDimensionPixelSize(65, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)));
        if (a.hasValue(66)) {
            startIconScaleType = IconHelper.convertScaleType(a.getInt(66, -1));
            startIconView.setScaleType(startIconScaleType);
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewCompat.setAccessibilityLiveRegion(prefixTextView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);

        TextViewCompat.setTextAppearance(prefixTextView, a.getResourceId(58, 0));
        if (a.hasValue(59)) {
            prefixTextView.setTextColor(a.getColorStateList(59));
        }
        CharSequence prefixText = a.getText(57);
        // Empty text is stored as null so that updatePrefixVisibility treats it as absent, while
        // the text view still receives the raw value.
        this.prefixText = TextUtils.isEmpty(prefixText) ? null : prefixText;
        prefixTextView.setText(prefixText);
        // This runs before the children are added; it sets the container and prefix visibility and
        // requests a layout of inputLayout.
        updatePrefixVisibility();
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * Does nothing while inputLayout.getEditText() is null. Otherwise top and bottom padding follow
     * the edit text, and the end gap uses the material_input_text_to_prefix_suffix_padding dimension.
     */
    public final void updatePrefixPadding() {
        TextView editText = inputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // Without a visible start icon, the prefix text takes over the edit text's start padding.
        int startPadding =
                startIconView.getVisibility() == VISIBLE ? 0 : ViewCompat.getPaddingStart(editText);
        ViewCompat.setPaddingRelative(
                prefixTextView,
                startPadding,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updatePrefixVisibility() {
        // The text shows only when it is non-null and not hidden. The container shows if either
        // child shows: no text and a hidden icon give GONE, while a visible icon keeps it VISIBLE
        // even when prefixHidden is true.
        int prefixVisibility = prefixText == null || prefixHidden ? GONE : VISIBLE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixVisibility == VISIBLE ? VISIBLE : GONE);
        prefixTextView.setVisibility(prefixVisibility);
        // The relayout of the parent is requested every time, even when nothing changed.
        inputLayout.requestLayout();
    }

    public final void setStartIconOnClickListener(View.OnClickListener onClickListener) {
        // IconHelper receives both the new click listener and the stored long-click listener.
        IconHelper.setIconOnClickListener(startIconView, onClickListener, longClickListener);
    }

    public final void setStartIconSize(int startIconSize) {
        // A negative size throws, and an unchanged size returns without touching the icon.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }

        if (startIconSize != this.startIconSize) {
            this.startIconSize = startIconSize;
            IconHelper.setIconMinSize(startIconView, startIconSize);
        }
    }

    public final void setStartIconOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        // The listener is stored so that later setStartIconOnClickListener calls pass it to
        // IconHelper.
        longClickListener = onLongClickListener;
        IconHelper.setIconOnLongClickListener(startIconView, onLongClickListener);
    }

    public final void setStartIconVisible(boolean visible) {
        // This acts only on a real change. The padding is updated once the icon's visibility has
        // changed, because the start padding depends on it.
        if ((startIconView.getVisibility() == VISIBLE) != visible) {
            startIconView.setVisibility(visible ? VISIBLE : GONE);
            updatePrefixPadding();
            updatePrefixVisibility();
        }
    }

    public final void updateContentDescription(CharSequence startIconContentDescription) {
        // This compares references, not text, so an equal string held in a different object is
        // still set again.
        if (startIconView.getContentDescription() != startIconContentDescription) {
            startIconView.setContentDescription(startIconContentDescription);
        }
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // The tint goes on before the icon is shown and its drawable state is refreshed against
        // startIconTint. Clearing with null also drops both listeners and the content description,
        // so a later drawable starts without them.
        if (startIconDrawable != null) {
            IconHelper.applyIconTint(
                    inputLayout, startIconView, startIconTint, startIconTintMode);
            setStartIconVisible(true);
            IconHelper.refreshIconDrawableState(inputLayout, startIconView, startIconTint);
        } else {
            setStartIconVisible(false);
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            updateContentDescription(null);
        }
    }

    @Override
    public final void onMeasure(int unusedWidthMeasureSpec, int unusedHeightMeasureSpec) {
        super.onMeasure(unusedWidthMeasureSpec, unusedHeightMeasureSpec);
        updatePrefixPadding();
    }
}
