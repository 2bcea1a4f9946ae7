/*
 * Asks for a line of text, passing the trimmed value to a listener on confirm and reporting cancel
 * separately. Both paths close the dialog before calling the listener.
 */
package com.poly.live.module.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.InputBindingBase2;

public class InputDialog extends BaseDialog {

    private InputDialogListener listener;
    /**
     * Assigned in createContentView during the BaseDialog constructor. It has no initializer, so
     * that value survives.
     */
    private InputBindingBase2 binding;

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    public InputDialog(Context context) {
        super(context);
    }

    public interface InputDialogListener {
        void onConfirmed(View view, String input);
        void onCancelled(View view);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {

        binding = InputBindingBase2.inflate(inflater, parent, false);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        return  binding.getRoot();
    }

    public void onCancelClick(View view) {
        dismiss();
        if (listener != null)
            listener.onCancelled(view);
    }

    public void onConfirmClick(View view) {
        // The text is trimmed first, so "  abc " is passed on as "abc". Empty or blank-only input
        // returns early, which leaves the dialog open and the listener uncalled.
        String input = binding.input.getText().toString().trim();
        if (TextUtils.isEmpty(input))
            return;

        dismiss();
        if (listener != null)
            listener.onConfirmed(view, input);
    }

}
