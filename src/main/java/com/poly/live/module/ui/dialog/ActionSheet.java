/*
 * Builds a bottom sheet whose rows are added at run time into the inflated content layout. A
 * caller creates it with newInstance(), sets createdListener and shows it. Once the view exists,
 * onViewCreated hands the sheet to that callback, where the add methods are chained to append text
 * buttons, dividers and spacers in call order. Tapping any button runs its listener and then
 * closes the sheet.
 */
package com.poly.live.module.ui.dialog;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.poly.live.R;
import com.poly.live.util.ResourceUtils;

import unnamed.ActionSheetBinding;

public class ActionSheet extends BottomSheetDialogFragment {

    public ActionSheetBinding binding;

    /**
     * Shared layout params: rows added through addItem, addDivider or addSpacer reuse one of these
     * objects, so editing a field later changes every row that uses it.
     */
    public LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));
    public LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(0.5f));
    public LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(6));
    public LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Invoked from onViewCreated. The binding is set only in onCreateView, so rows must be added
     * from this callback or later, or addItem hits a null binding.
     */
    public ActionSheetCallback createdListener;

    public static ActionSheet newInstance() {
        ActionSheet fragment = new ActionSheet();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Swallows the IllegalStateException the fragment can raise here, so a close at an unsuitable
     * lifecycle moment is ignored instead of crashing.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try{
            super.dismissAllowingStateLoss();
        } catch(IllegalStateException e){
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fw);
        // Adds 8dp start and end margins to buttons, dividers and content, while spacers keep full
        // width with no margin.
        int margin = ResourceUtils.dpToPx(8);
        buttonParams.setMarginEnd(margin);
        buttonParams.setMarginStart(margin);
        dividerParams.setMarginEnd(margin);
        dividerParams.setMarginStart(margin);
        contentParams.setMarginEnd(margin);
        contentParams.setMarginStart(margin);
    }

    @Override
    public View onCreateView( LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.binding = ActionSheetBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (createdListener != null)
            createdListener.onCreated(this);
    }

    /**
     * Creates a centered text row, appends it with buttonParams (56dp high) and returns it so
     * callers can style it. A click runs the given listener, if any, and then dismisses the sheet.
     */
    private TextView addItem(String text, View.OnClickListener listener) {
        TextView button = new TextView(getActivity());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }

                try {
                    dismissAllowingStateLoss();
                } catch (IllegalStateException e) {
                }
            }
        });

        // Get button background ripple effect
        TypedValue outValue = new TypedValue();
        // The theme's selectableItemBackground gives the ripple. Without an attached activity the
        // row gets no background here, and addBoldItem and addButton both replace it with their
        // own resource.
        if (getActivity() != null) {
            Resources.Theme theme = getActivity().getTheme();
            getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            TypedArray arr = theme.obtainStyledAttributes(outValue.resourceId, new int[]{android.R.attr.selectableItemBackground});
            Drawable backDrawable = arr.getDrawable(0);

            button.setBackground(backDrawable);
        }
        binding.contentLayout.addView(button, buttonParams);
        return button;
    }

    /**
     * An IllegalStateException from show() is swallowed, so the sheet simply does not appear.
     */
    @Override
    public void show(FragmentManager fragmentManager, String str) {
        try{
            super.show(fragmentManager, str);
        } catch(IllegalStateException e) {
            if (isAdded()) {
            }
        }
    }

    // Add bold text button
    public ActionSheet addBoldItem(String text, View.OnClickListener listener, int colorRes, int backgroundRes) {
        // Returns this so calls can be chained. The text is drawn bold through the paint at 18sp,
        // with the given color state list and background.
        TextView button = addItem(text, listener);
        button.getPaint().setFakeBoldText(true);
        button.setTextColor(ResourceUtils.getColorStateList(colorRes));
        button.setTextSize(18);
        button.setBackgroundResource(backgroundRes);
        return this;
    }

    // Add "spacer"
    public ActionSheet addSpacer() {
        // An empty 6dp row that separates groups of items.
        View view = new View(getActivity());
        binding.contentLayout.addView(view, spacerParams);
        return this;
    }

    // Add divider line
    public ActionSheet addDivider() {
        View view = new View(getActivity());
        // A 0.5dp line in a fixed color, inset 8dp on both sides by dividerParams.
        view.setBackgroundColor(Color.parseColor("#FFE6E6E6"));
        binding.contentLayout.addView(view, dividerParams);
        return this;
    }

    // Add button, but uses ActionSheet style and theme
    public ActionSheet addButton(String str, View.OnClickListener onClickListener) {
        TextView button = addItem(str, onClickListener);
        button.setTextColor(ResourceUtils.getColorStateList(R.color.i_));
        button.setTextSize(18);
        button.setBackgroundResource(R.drawable.dd);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));


        // Fresh params replace the shared buttonParams for this row only: 56dp high with 8dp
        // start, end and bottom margins, so stacked buttons get an 8dp gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(56));
        int marginPx = ResourceUtils.dpToPx(8);
        layoutParams.setMarginEnd(marginPx);
        layoutParams.setMarginStart(marginPx);
        layoutParams.bottomMargin = marginPx;
        button.setLayoutParams(layoutParams);
        return this;
    }

    public interface ActionSheetCallback {
        void onCreated(ActionSheet actionSheet);
    }
}
