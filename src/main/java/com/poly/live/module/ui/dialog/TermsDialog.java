package com.poly.live.module.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.poly.live.R;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ViewUtils;

import unnamed.PreferenceStore;
import unnamed.ScrollTextBinding;

/**
 * Terms prompt that can only be left by agreeing or by exiting the activity. Cancel, outside touch
 * and back are all blocked.
 */
public class TermsDialog extends DialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    private ScrollTextBinding binding;

    @Override
    public void dismiss() {
        // Any exception from dismissing is swallowed, e.g. after state is saved.
        try{
            super.dismiss();
        } catch(Exception e){}
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A transparent window background lets the layout's own background show.
        if(dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Setup this dialog
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Returning true for the back key consumes it. Other keys pass through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Show and resize dialog
        dialog.show();

        // 30dp horizontal decor padding with full width gives side gaps, and the height fits the
        // content. On any failure the default size is kept.
        try {
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(ResourceUtils.dpToPx(30), 0, ResourceUtils.dpToPx(30), 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        } catch (Exception e) { }

        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        this.binding = ScrollTextBinding.inflate(inflater, parent, false);
        this.binding.titleText.setOnClickListener(this::onAgreeClicked);
        this.binding.subtitleText.setOnClickListener(this::onExitClicked);
        return this.binding.getRoot();
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Make link
        String text = ResourceUtils.getFormattedString(R.string.mr, new Object[]{
                ResourceUtils.getString2(R.string.a_)
        });
        String requirementText = ResourceUtils.getString2(R.string.ms);

        // Only the first occurrence of the requirement text becomes a link. If it is absent, the
        // text is shown without a link.
        int index = text.indexOf(requirementText);
        SpannableString ssb = new SpannableString(text);
        if (index >= 0 && requirementText.length() + index <= text.length()) {
            try {
                // The flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. For example, index 10 and length 5
                // covers characters 10 to 14.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ViewUtils.openUrl(getContext(), "https://service.example/terms");
                    }

                    @Override
                    public void updateDrawState( TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ResourceUtils.getColor(R.color.be));
                        ds.setUnderlineText(true);
                    }

                }, index, requirementText.length() + index, 17);
                // A ClickableSpan receives taps only with LinkMovementMethod set.
                binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Error | Exception e) {
            }
        }
        binding.contentText.setText(ssb);
    }

    void onAgreeClicked(View view) {
        // The agreement flag is written only here, before dismissing.
        PreferenceStore.getInstance().putBoolean("agreed_to_terms_of_service", true);
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Exit finishes the host activity without writing the agreement flag.
     */
    void onExitClicked(View view) {
        if (ViewUtils.isActivityAlive(getActivity())) {
            getActivity().finish();
        }
    }
}
