/*
 * Wraps an AppCompat AlertDialog in a frame into which each subclass places its own content view.
 * The constructor builds the dialog, inflates the frame, asks createContentView for the content
 * and sets the frame as the dialog's view. show() then stretches the window over the whole screen
 * with a transparent background. Protected hooks let subclasses change cancel and background
 * behavior.
 */
package com.poly.live.module.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import unnamed.FrameLayoutBinding;

public abstract class BaseDialog {

    public AlertDialog dialog;
    public FrameLayoutBinding binding;
    public Context context;

    /**
     * The hooks and createContentView run inside this constructor, before subclass field
     * initializers. A subclass field with an initializer would overwrite a value set in
     * createContentView, and overrides must not rely on subclass fields.
     */
    public BaseDialog(Context context){
        super();
        this.context = context;

        // Build an empty dialog
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = FrameLayoutBinding.inflate(inflater, null, false);

        // Tapping around the content dismisses the dialog when it is cancelable
        binding.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable()) {
                    dismiss();
                }
            }
        });
        // A null listener still marks the container clickable, so taps on it are consumed instead
        // of dismissing.
        binding.frameContainer.setOnClickListener(null);

        // Make the subclass attach it's contentView into the dialog's frameContainer
        binding.frameContainer.addView(createContentView(inflater, binding.frameContainer));

        // Drop the container's own background
        if (shouldClearBackground()) {
            binding.frameContainer.setBackground(null);
        }

        dialog.setView(binding.getRoot());
    }

    /**
     * Closes only a showing dialog and ignores IllegalArgumentException and IllegalStateException,
     * so a repeated call or a call after the window is gone does not crash.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try { dialog.dismiss(); }
            catch (IllegalArgumentException e) { }
            catch (IllegalStateException e) { /* do nothing */ }
        }
    }
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
            attr.copyFrom(dialog.getWindow().getAttributes());
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(attr);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }

    protected boolean shouldClearBackground() {
        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

}
