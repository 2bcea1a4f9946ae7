/*
 * Shows a one-to-one chat whose target, title and greeting come from a Uri, taken from the
 * activity intent on first creation or from saved state afterwards. onCreate restores the Uri and
 * the greeted flag, and registers with EventBus and CallbackRegistry; onDestroy undoes both.
 * onResume configures the chat layout and, only until greeted is set, sends a friend request and
 * the greeting. Gifts chosen in the gift panel, or taken from a long-pressed gift request message,
 * go through sendGift, which checks the gift, sends a gift message, and then plays the prop
 * animation or starts its download. A later EventBus event plays the animation for a prop that has
 * been downloaded.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.poly.live.R;
import com.poly.live.activity.PolyHostActivity;
import com.poly.live.app.AppContext;
import com.poly.live.app.user.UserAccountInfo;
import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.module.base.BaseFragment;
import com.poly.live.module.base.BaseViewModel;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.chat.helper.ChatPropResolver;
import com.poly.live.module.chat.helper.ChatHelper;
import com.poly.live.module.helper.BlurHelper;
import com.poly.live.module.helper.CallbackRegistry;
import com.poly.live.util.LiveUtils;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ToastUtils;
import com.poly.live.util.ViewUtils;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.gift.MessageGiftsView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment<BaseViewModel> implements CallbackRegistry.Listener2, MessageGiftsView.OnGiftSelectedListener {

    /**
     * Created in createContentView, which runs before onViewCreated; every view callback below
     * reads chatLayout from it.
     */
    private ChatFragmentBinding binding;
    /**
     * Holds the query parameters targetId, title and greet, and is saved under "URI" so a
     * recreated fragment keeps the same conversation.
     */
    private Uri uri;
    /**
     * Stays false until the first onResume with a valid target, so the friend request and greeting
     * go out once per conversation; it is saved under "GREETED" so a recreated fragment does not
     * send them again.
     */
    private boolean greeted;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    /**
     * 发送好友请求
     *
     * @param id 用户 id
     */
    private void sendFriendRequest(String id) {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(id);
        // The result is only logged, and a failed request does not stop the chat from opening.
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                Logger2.info("ConversationFragment", "addFriend success");
            }

            @Override
            public void onError(int code, String desc) {
                Logger2.error("ConversationFragment", "addFriend err code = " + code + ", desc = " + desc);
            }
        });
    }

    private void sendGreetingMessage(String greeting) {
        // A null or empty greet parameter sends nothing.
        if (!TextUtils.isEmpty(greeting)) {
            // Posted with a 200 ms delay on the chat layout's handler, so it runs after the
            // onResume that set the chat info has returned.
            binding.chatLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.chatLayout.sendMessage(com.tencent.qcloud.tim.uikit.modules.message.MessageBuilder.buildTextMessage(greeting), false);
                }
            }, 200);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read only when there is no saved state; after recreation the saved Uri and
        // greeted flag are used instead, and greeted keeps its default false on a first launch.
        if (uri == null) {
            if (savedInstanceState == null) {
                if (getActivity() != null && getActivity().getIntent() != null) {
                    uri = getActivity().getIntent().getData();
                }
            } else {
                uri = savedInstanceState.getParcelable("URI");
                greeted = savedInstanceState.getBoolean("GREETED");
            }
        }
        // Without a Uri the fragment backs out, and onResume later returns early because uri is
        // still null.
        if (uri == null) {
            getActivity().onBackPressed();
        }
        // Paired with the unregister and removeListener calls in onDestroy, so events stop
        // reaching this fragment once it is destroyed.
        EventBusUtilsKt.registerIfNeeded(this);
        CallbackRegistry.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final AbsChatLayout chatLayout = binding.chatLayout;
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        EventBusUtilsKt.unregister(this);
        CallbackRegistry.getInstance().removeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemDownloaded(VpbPropHolder information) {
        LiveUtils.showPropAnimation(
                binding.chatLayout.getSVGAImageView(),
                binding.chatLayout.getWebPView(),
                information.getVpbProp());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any message audio that is playing, so it does not keep going while the chat is not
        // in the foreground.
        com.tencent.qcloud.tim.uikit.component.AudioPlayer.getInstance().stopPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReportEvent(UserIdInfo event) {
        final Activity activity = getActivity();
        if (ViewUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, before the Uri checks.
        binding.chatLayout.initDefault();

        if (uri == null) {
            return;
        }
        final String id = uri.getQueryParameter("targetId");
        // A Uri with no targetId closes the activity, because no chat can be opened without it.
        if (TextUtils.isEmpty(id)) {
            getActivity().finish();
            return;
        }
        final String title = uri.getQueryParameter("title");
        final String greeting = uri.getQueryParameter("greet");

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName(title);
        chatInfo.setId(id);
        chatInfo.setType(1);
        // The friend request is sent before setChatInfo, while the greeting is sent after it.
        if (!greeted) {
            sendFriendRequest(id);
        }

        binding.chatLayout.setChatInfo(chatInfo);

        if (!greeted) {
            // Set before sending, so an empty greeting still counts as greeted and is never
            // retried.
            greeted = true;
            sendGreetingMessage(greeting);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate when the fragment is recreated.
        outState.putParcelable("URI", uri);
        outState.putBoolean("GREETED", greeted);
        super.onSaveInstanceState(outState);
    }

    /** Pays for the gift target (checkGift, the gift consume) and sends it to toUid as a gift message, playing its effect. */
    private void sendGift(String toUid, String giftId, final VPBProp target) {
        ApiProvider.checkGift(toUid, giftId, new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // A false result shows the same toast as a String result from sendGiftMessage.
                if (result) {
                    final ChatInfo chatInfo = binding.chatLayout.getChatInfo();
                    MessageTextParser.sendGiftMessage(toUid, chatInfo.getChatName(), target, new ResultCallback2<Object>() {
                        @Override
                        public void onResult(Object obj) {
                            // A String result is treated as a failure: the toast is shown and no
                            // animation plays.
                            if (obj instanceof String) {
                                ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx);
                                return;
                            }
                            // Built-in or already downloaded props animate at once; otherwise only
                            // the download starts, and the animation waits for the download event.
                            if (ChatPropResolver.isBuiltIn(target) || ChatPropResolver.isDownloaded(target)) {
                                LiveUtils.showPropAnimation(
                                        binding.chatLayout.getSVGAImageView(),
                                        binding.chatLayout.getWebPView(),
                                        target);
                            } else if (!ChatPropResolver.isDownloaded(target)) {
                                ChatHelper.getInstance().download(ChatPropResolver.getDownloadUrl(target));
                            }
                        }
                    });
                } else {
                    ToastUtils.showShortResToast(AppContext.getContext(), R.string.lx);
                }
            }
        });
    }

    /** A gift picked in the chat's gift panel, which has checked the balance. */
    @Override
    public void onGiftSelected(GiftMessage message) {
        // The prop field is cast straight to VPBProp.
        sendGift(message.targetJid, message.id, (VPBProp) message.prop);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int index, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message) {
                // Tapping your own avatar does nothing; tapping someone else's opens a host screen
                // built from the sender's id.
                if (message.isSelf()) {
                    return;
                }
                PolyHostActivity.launch(getContext(), 5, DetailFragment.buildArguments(message.getFromUser()));
            }

            @Override
            public void onMessageLongClick(View view, int index, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message) {
                final com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage model =
                        (com.tencent.qcloud.tim.uikit.modules.chat.model.GiftRequestMessage) message.getExtra();
                // Only messages of type 135 act on a long press; all others are ignored.
                if (message != null && message.getMsgType() == 135) {
                    final List<VPBProp> giftProps = ChatHelper.getInstance().getProps();
                    // Find the prop whose title matches the clicked message
                    VPBProp tmp = null;
                    // The first prop whose title equals the message's propTitle is used, and
                    // nothing happens when none matches.
                    for (VPBProp item : giftProps) {
                        if (model.propTitle.equals(item.getTitle())) {
                            tmp = item;
                            break;
                        }
                    }
                    if (tmp == null) {
                        return;
                    }
                    // The gift goes to the requester when the gem balance covers the prop's
                    // gemsPrice; otherwise the coin store opens instead.
                    if (UserAccountInfo.INSTANCE.hasEnoughGems(tmp.gemsPrice)) {
                        sendGift(model.requesterId, model.giftId, tmp);
                    } else {
                        CoinStoreFragment.newInstance("").show(getChildFragmentManager(), "CoinStore");
                    }
                }
            }

            @Override
            public void onUserIconLongClick(View view, int index, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo message) {

            }
        });
        binding.chatLayout.getMessageLayout().setRightChatContentFontColor(ResourceUtils.getColor(R.color.jr));
        binding.chatLayout.getMessageLayout().setLeftChatContentFontColor(ResourceUtils.getColor(R.color.ar));
        // Makes gift panel picks arrive in onGiftSelected.
        binding.chatLayout.getGiftsView().listener = this;
        binding.chatLayout.getGiftsView().setFragmentManager(getChildFragmentManager());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ChatFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onRootChanged(String previousState) {
        // The activity is blurred only when the registry reports it is ready; previousState is not
        // read.
        if (CallbackRegistry.getInstance().isReady()) {
            BlurHelper.getInstance().blurActivity(getActivity());
        }
    }
}
