/*
 * Stand-in for the Boom Menu library's BoomMenuButton (not served): a plain "Menu" button that opens
 * the added ham buttons in a dialog; tapping one closes it and tells the listener which one it was.
 */
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends Button implements View.OnClickListener {
    private PiecePlaceEnum piecePlaceEnum;
    private OnBoomListenerAdapter onBoomListener;
    private final List<HamButton.Builder> builders = new ArrayList<>();

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Menu");
        setOnClickListener(this);
    }

    /** Only ham buttons, listed in a column, exist here: the kind and the place are not kept. */
    public void setButtonEnum(ButtonEnum buttonEnum) {
    }

    public void setPiecePlaceEnum(PiecePlaceEnum piecePlaceEnum) {
        this.piecePlaceEnum = piecePlaceEnum;
    }

    public PiecePlaceEnum getPiecePlaceEnum() {
        return piecePlaceEnum;
    }

    public void setButtonPlaceEnum(ButtonPlaceEnum buttonPlaceEnum) {
    }

    public void setOnBoomListener(OnBoomListenerAdapter onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void addBuilder(HamButton.Builder builder) {
        builders.add(builder);
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(getContext());
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final int index = i;
            final HamButton button = builders.get(i).build(getContext());
            button.setOnClickListener(view -> {
                dialog.dismiss();
                if (onBoomListener != null) {
                    onBoomListener.onClicked(index, button);
                }
            });
            buttons.addView(button);
        }
        dialog.setContentView(buttons);
        dialog.show();
    }
}
