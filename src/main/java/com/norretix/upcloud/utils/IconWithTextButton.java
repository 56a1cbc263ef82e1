package com.norretix.upcloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * A menu button of the slide screen: an icon above a label, clickable as a whole. Its two child
 * views are built here, so the layouts need only the tag with an id.
 */
public class IconWithTextButton extends LinearLayout {
    ImageView imageView;
    TextView textView;

    public IconWithTextButton(Context context) {
        super(context);
        init(context);
    }

    public IconWithTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconWithTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from every constructor, so the two children exist whether the button is made in code
     * or inflated from a layout.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The children are not clickable themselves, so a tap on the icon or on the label reaches
        // this view's click listener.
        setClickable(true);
        setFocusable(true);

        // 32 dp in pixels for this screen's density: 64 px at density 2.0.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        // The icon is added before the label, and in a vertical layout that order puts it on top.
        addView(imageView, new LayoutParams(iconSize, iconSize));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns this button, so that the label can be set in the same statement.
     */
    public IconWithTextButton setImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * Sets only the label. LinearLayout has no text of its own.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
}
