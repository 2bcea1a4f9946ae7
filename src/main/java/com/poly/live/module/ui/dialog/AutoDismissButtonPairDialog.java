/*
 * Two-button dialog like ActionButtonDialog, except that it closes itself on either click. Each
 * handler first dismisses and then notifies the optional listener, so the listener runs with the
 * dialog already hidden.
 */
package com.poly.live.module.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AutoDismissButtonPairBinding;

public class AutoDismissButtonPairDialog extends BaseDialog {

    public AutoDismissButtonPairListener listener;

    public void setListener(AutoDismissButtonPairListener listener) {
        this.listener = listener;
    }

    public AutoDismissButtonPairDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {

        AutoDismissButtonPairBinding binding = AutoDismissButtonPairBinding.inflate(inflater, container, false);
        binding.primaryButton.setOnClickListener(this::handlePrimaryClick);
        binding.secondaryButton.setOnClickListener(this::handleSecondaryClick);

        return  binding.getRoot();
    }

    void handlePrimaryClick(View view) {
        // Dismissal happens even when no listener is set, and the listener call comes after it.
        dismiss();
        if (listener != null)
            listener.onPrimaryClick(view);
    }

    void handleSecondaryClick(View view) {
        dismiss();
        if (listener != null)
            listener.onSecondaryClick(view);
    }

    /**
     * Callbacks get the button view that was clicked.
     */
    public interface AutoDismissButtonPairListener {
        void onPrimaryClick(View view);
        void onSecondaryClick(View view);
    }

}
