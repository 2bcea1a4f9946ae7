/*
 * Shows a two-button dialog built on BaseDialog and forwards each button's click to an optional
 * listener. Clicks leave the dialog open, so the listener or caller decides when to call
 * dismiss().
 */
package com.poly.live.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActionButtonBinding;

public class ActionButtonDialog extends BaseDialog {

    public ActionButtonListener listener;

    public void setListener(ActionButtonListener listener) {
        this.listener = listener;
    }

    public ActionButtonDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {

        ActionButtonBinding binding = ActionButtonBinding.inflate(inflater, parent, false);
        binding.primaryButton.setOnClickListener(this::handlePrimaryClick);
        binding.secondaryButton.setOnClickListener(this::handleSecondaryClick);

        return binding.getRoot();
    }

    /**
     * With no listener set, the click does nothing and the dialog stays showing.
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
     * Each callback receives the button view that was clicked.
     */
    public interface ActionButtonListener {
        void onPrimaryClick(View view);
        void onSecondaryClick(View view);
    }

}
