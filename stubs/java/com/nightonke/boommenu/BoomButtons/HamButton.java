/*
 * Stand-in for the Boom Menu library (not served): a wide button with an image, a text and a sub
 * text, in the builder's colours and sizes; pressed, it takes the highlighted colours.
 */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a wide button from its Builder: an image, then a column holding the text and the sub
 * text. Pressed, the background and both texts take the highlighted colours, because the texts
 * copy the parent's pressed state. Builder fields left unset stay zero or empty padding, except
 * the pressed background, which is 0xFF303F9F by default. The sub text also uses
 * highlightedTextColor.
 */
public class HamButton extends BoomButton {

    HamButton(Context context, Builder builder) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 16, 16, 16);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(builder.highlightedColor));
        background.addState(new int[0], new ColorDrawable(builder.normalColor));
        setBackground(background);
        ImageView image = new ImageView(context);
        image.setImageResource(builder.normalImageRes);
        addView(image);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.addView(text(context, builder.normalTextRes, builder.normalTextColor, builder.textSize,
                builder.textPadding, builder.highlightedTextColor));
        texts.addView(text(context, builder.subNormalTextRes, builder.subNormalTextColor, builder.subTextSize,
                builder.subTextPadding, builder.highlightedTextColor));
        addView(texts);
    }

    private static TextView text(Context context, int res, int color, int size, Rect padding, int highlighted) {
        TextView text = new TextView(context);
        text.setText(res);
        text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{highlighted, color}));
        text.setTextSize(size);
        text.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        text.setDuplicateParentStateEnabled(true);
        return text;
    }

    public static class Builder {
        private int normalImageRes, normalTextRes, subNormalTextRes, normalTextColor, subNormalTextColor;
        private int normalColor, textSize, subTextSize, highlightedTextColor;
        private int highlightedColor = 0xFF303F9F;
        private Rect textPadding = new Rect(), subTextPadding = new Rect();

        public Builder normalImageRes(int normalImageRes) {
            this.normalImageRes = normalImageRes;
            return this;
        }

        public Builder normalTextRes(int normalTextRes) {
            this.normalTextRes = normalTextRes;
            return this;
        }

        public Builder subNormalTextRes(int subNormalTextRes) {
            this.subNormalTextRes = subNormalTextRes;
            return this;
        }

        public Builder normalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        public Builder subNormalTextColor(int subNormalTextColor) {
            this.subNormalTextColor = subNormalTextColor;
            return this;
        }

        public Builder normalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder subTextSize(int subTextSize) {
            this.subTextSize = subTextSize;
            return this;
        }

        public Builder textPadding(Rect textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        public Builder subTextPadding(Rect subTextPadding) {
            this.subTextPadding = subTextPadding;
            return this;
        }

        public Builder highlightedTextColor(int highlightedTextColor) {
            this.highlightedTextColor = highlightedTextColor;
            return this;
        }

        public HamButton build(Context context) {
            return new HamButton(context, this);
        }
    }
}
