/*
 * Two-button dialog like ActionButtonDialog but inflated from a different layout binding. Clicks
 * go to the optional listener and never close the dialog on their own.
 */
package com.poly.live.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.InfoBindingBase;

public class ButtonPairDialog extends BaseDialog {

    public ButtonPairListener listener;

    public void setListener(ButtonPairListener listener) {
        this.listener = listener;
    }

    public ButtonPairDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {

        InfoBindingBase binding = InfoBindingBase.inflate(inflater, parent, false);
        binding.primaryButton.setOnClickListener(this::handlePrimaryClick);
        binding.secondaryButton.setOnClickListener(this::handleSecondaryClick);

        return  binding.getRoot();
    }

    /**
     * With no listener set, the click is ignored and the dialog stays visible, because the caller
     * owns dismissal.
     */
    void handlePrimaryClick(View view) {
        if (listener != null)
            listener.onPrimaryClick(view);
    }

    void handleSecondaryClick(View view) {
        if (listener != null)
            listener.onSecondaryClick(view);
    }

    /**
     * Each method receives the button view that was clicked.
     */
    public interface ButtonPairListener {
        void onPrimaryClick(View view);
        void onSecondaryClick(View view);
    }

}
