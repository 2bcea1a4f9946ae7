/*
 * Form for reporting a user. The arguments carry the uid, the avatar and an optional source, which
 * the view uses to show the avatar and formatted uid. It offers four reason rows, only one of
 * which is selected at a time, plus a message input capped at 200 characters with a live count.
 * Submitting sends the selected row index and the trimmed text on the IO scheduler and handles the
 * reply on the main thread. On success it shows toasts, posts UserIdInfo with the source, and
 * stores a BlockUser flagged true. The dialog dismisses as soon as the request is sent.
 */
package com.poly.live.module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.local.db.BlockUser;
import com.poly.live.data.local.db.UserDbHelper;
import com.poly.live.module.base.BaseDialogFragment;
import com.poly.live.util.LiveUtils;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ViewUtils;
import com.poly.live.util.ToastUtils;
import com.poly.live.util.network.ApiClient;

import unnamed.ApiResponseHandler;
import unnamed.AnchorApi;
import unnamed.ItemChatBinding;
import unnamed.MainThreadScheduler;
import unnamed.IoScheduler;
import unnamed.EventBusUtilsKt;
import unnamed.UserIdInfo;

public class ReportDialog extends BaseDialogFragment {
    private ItemChatBinding dialogReportBinding;
    private String mUid;
    private String avatar;
    /**
     * A row's position in this array is the reason code sent with the report.
     */
    private TextView[] nItemContainers;
    /**
     * Set while a request is being sent, so repeated taps do not send duplicate reports.
     */
    private boolean isReporting;
    private String source;

    public ReportDialog() {

    }

    public static ReportDialog newInstance(String uid, String avatar) {
        ReportDialog fragment = new ReportDialog();
        Bundle args = new Bundle();
        args.putString("userId", uid);
        args.putString("avatar", avatar);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the two-argument factory, but also stores a source that is passed on in the posted
     * UserIdInfo event.
     */
    public static ReportDialog newInstance(String uid, String avatar, String source) {
        ReportDialog fragment = new ReportDialog();
        Bundle args = new Bundle();
        args.putString("userId", uid);
        args.putString("avatar", avatar);
        args.putString("source", source);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setStyle();

        if (getArguments() != null) {
            mUid = getArguments().getString("userId");
            avatar = getArguments().getString("avatar");
            // Falls back to an empty string when the two-argument factory was used.
            source = getArguments().getString("source", "");
        }

        dialogReportBinding = ItemChatBinding.inflate(inflater, container, false);

        dialogReportBinding.hintView.setText(ResourceUtils.getFormattedString(R.string.ni, mUid));
        dialogReportBinding.photoView.setImageURI(avatar);
        dialogReportBinding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        dialogReportBinding.actionView.setOnClickListener(new View.OnClickListener() {
            private void handleReportError(Throwable e) throws Throwable {
                // Cleared on failure as well, so the flag does not stay set after an error.
                isReporting = false;
                ToastUtils.showShortResToast(AppContext.getContext(), R.string.li);
            }

            private void handleReportResponse(ApiResponse response) throws Throwable {
                isReporting = false;
                // A false return from handleResponse means success; otherwise the server message
                // is shown.
                if (!ApiResponseHandler.handleResponse(response)) {
                    showReportSuccessToast();
                    EventBusUtilsKt.post(new UserIdInfo(mUid, source));

                    // block the user
                    UserDbHelper.getRequireInstance().insertBlockUser(new BlockUser(mUid, true));
                } else {
                    ToastUtils.showShortToast(AppContext.getContext(), response.getMsg());
                }
            }

            @Override
            public void onClick(View v) {
                if (!isReporting) {
                    isReporting = true;
                    // The button is disabled along with the flag; showReportSuccessToast
                    // re-enables it, but a failure leaves it disabled.
                    dialogReportBinding.actionView.setEnabled(false);
                    String text = dialogReportBinding.messageInput.getText().toString().trim();
                    // getSelectedIndex gives 0 to 3 here, because onClick(0) preselects a row and
                    // later taps always leave exactly one selected.
                    ApiClient.getInstance().create(AnchorApi.class)
                            .reportUser(mUid, getSelectedIndex(), text)
                            .subscribeOn(IoScheduler.get())
                            .observeOn(MainThreadScheduler.get())
                            .subscribe(
                                    response -> {
                                        handleReportResponse(response);
                                    },
                                    e -> {
                                        handleReportError(e);
                                    });
                    // Closes immediately, so the reply callbacks run against a dismissed dialog.
                    dismissAllowingStateLoss();
                }

            }
        });

        nItemContainers = new TextView[]{dialogReportBinding.nameView, dialogReportBinding.timeView,
                dialogReportBinding.statusView, dialogReportBinding.badgeView};
        for (int i = 0; i < nItemContainers.length; i++) {
            final int itemIndex = i;
            // Each row passes its own array index, which becomes the reason code.
            nItemContainers[i].setOnClickListener(view -> onItemClick(itemIndex, view));
        }
        // Preselects the first reason so a report never goes out with no reason chosen.
        onClick(0);

        // Input is capped at 200 characters, which also bounds the count shown below.
        dialogReportBinding.messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        dialogReportBinding.messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length through a format string; for example, typing "abc"
                // formats the value 3.
                dialogReportBinding.priceView.setText(String.format(getString(R.string.lj),
                        s.toString().length()));
            }
        });

        return dialogReportBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Same sizing as the block dialog: screen width minus 36dp on each side, with height
            // fitted to the content.
            dialog.getWindow().setLayout(ViewUtils.getScreenWidth(AppContext.getContext()) -
                    ResourceUtils.dpToPx(36) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog under the fixed tag "ReportDialog".
     */
    public void show(androidx.fragment.app.FragmentManager fragmentManager) {
        super.show(fragmentManager, "ReportDialog");
    }

    /**
     * The clicked view is not used; only the index matters.
     */
    private void onItemClick(int index, View view) {
        onClick(index);
    }

    /**
     * Re-enables the submit button, shows a short text toast, then shows a long custom toast at
     * the top of the screen built from an inflated layout.
     */
    private void showReportSuccessToast() {
        dialogReportBinding.actionView.setEnabled(true);
        ToastUtils.showShortResToast(AppContext.getContext(), R.string.lk);
        View layout = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.ab, null);

        ImageView imageView = layout.findViewById(R.id.p_);
        imageView.setImageResource(R.drawable.t3);

        TextView textView = layout.findViewById(R.id.a44);
        textView.setText(R.string.ac);

        ViewGroup container = layout.findViewById(R.id.xj);
        LiveUtils.fitWidthToScreen(container);

        Toast toast = new Toast(AppContext.getContext());
        toast.setView(layout);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        LiveUtils.adjustToastWindow(toast);
        toast.show();
    }

    /**
     * Returns the first selected row, or -1 if none is selected.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < nItemContainers.length; i++) {
            if (nItemContainers[i].isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void onClick(int index) {
        // Out-of-range indexes are ignored and leave the selection as it was. Otherwise all rows
        // are cleared and then one is set, so exactly one stays selected.
        if (index >= 0 && index < nItemContainers.length) {
            for (TextView itemContainer : nItemContainers) {
                itemContainer.setSelected(false);
            }
            nItemContainers[index].setSelected(true);
        }
    }
}
