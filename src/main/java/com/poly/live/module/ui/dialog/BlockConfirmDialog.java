/*
 * Confirmation dialog for blocking a user. newInstance stores the uid and avatar in the arguments,
 * and onCreateView reads them to fill the avatar and the formatted uid text. Confirming first runs
 * any externally supplied click listener, then sends a block request on the IO scheduler and
 * handles the reply on the main thread. On success it shows a toast, posts a UserIdInfo event with
 * a null source, and records a BlockUser in the local database. The dialog dismisses as soon as
 * the request is sent, without waiting for the reply.
 */
package com.poly.live.module.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.poly.live.R;
import com.poly.live.app.AppContext;
import com.poly.live.data.ApiResponse;
import com.poly.live.data.local.db.BlockUser;
import com.poly.live.data.local.db.UserDbHelper;
import com.poly.live.module.base.BaseDialogFragment;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ViewUtils;
import com.poly.live.util.ToastUtils;
import com.poly.live.util.network.ApiClient;

import unnamed.ApiResponseHandler;
import unnamed.AnchorApi;
import unnamed.ItemAvatarBinding2;
import unnamed.MainThreadScheduler;
import unnamed.IoScheduler;
import unnamed.EventBusUtilsKt;
import unnamed.UserIdInfo;

public class BlockConfirmDialog extends BaseDialogFragment {
    private String mUid;
    private String avatar;
    private View.OnClickListener mOnClickListener;

    public BlockConfirmDialog() {

    }

    /**
     * The keys "userId" and "avatar" must match the ones read back in onCreateView.
     */
    public static BlockConfirmDialog newInstance(String uid, String avatar) {
        BlockConfirmDialog fragment = new BlockConfirmDialog();
        Bundle args = new Bundle();
        args.putString("userId", uid);
        args.putString("avatar", avatar);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        setStyle();
        ItemAvatarBinding2 binding = ItemAvatarBinding2.inflate(inflater, container, false);

        binding.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            private void handleBlockResponse(ApiResponse response) throws Throwable {
                // A false return from handleResponse is treated as success; a true return means
                // the server message is shown instead.
                if (!ApiResponseHandler.handleResponse(response)) {
                    ToastUtils.showShortResToast(AppContext.getContext(), R.string.a9);
                    EventBusUtilsKt.post(new UserIdInfo(mUid, null));

                    // block the user
                    UserDbHelper.getRequireInstance().insertBlockUser(new BlockUser(mUid, false));
                } else {
                    ToastUtils.showShortToast(AppContext.getContext(), response.getMsg());
                }
            }

            @Override
            public void onClick(View v) {
                // The external listener runs before the uid check, so it fires even when no
                // request is sent.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
                if (TextUtils.isEmpty(mUid)) {
                    return;
                }
                // blockUser runs on the IO scheduler and its result is delivered on the main
                // thread; any error only shows the generic failure toast.
                ApiClient.getInstance().create(AnchorApi.class).blockUser(mUid)
                        .subscribeOn(IoScheduler.get())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(
                                response -> {
                                    handleBlockResponse(response);
                                },
                                e -> {
                                    ToastUtils.showShortResToast(AppContext.getContext(), R.string.li);
                                });
                // Dismissal happens right after subscribing, so the success or error callback runs
                // after the dialog has already closed.
                dismissAllowingStateLoss();
            }
        });

        // The uid is read after the listeners are attached, which works because the click handler
        // reads mUid only when tapped.
        if (getArguments() != null) {
            mUid = getArguments().getString("userId");
            avatar = getArguments().getString("avatar");
        }

        // An empty or null avatar hides the photo view instead of loading a blank URI.
        if (TextUtils.isEmpty(avatar)) {
            binding.photoView.setVisibility(View.GONE);
        } else {
            binding.photoView.setImageURI(avatar);

        }

        // With no uid, the subtitle keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mUid)) {
            binding.subtitleView.setText(ResourceUtils.getFormattedString(R.string.ni, mUid));
        }
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width leaves a 36dp margin on each side; for example, on a 1080px screen at 3x
            // density this is 1080 - 108 * 2 = 864px.
            dialog.getWindow().setLayout(ViewUtils.getScreenWidth(AppContext.getContext()) -
                    ResourceUtils.dpToPx(36) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of zero removes the usual darkening behind the dialog.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    /**
     * Must be set before the user confirms; it is read at click time.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
