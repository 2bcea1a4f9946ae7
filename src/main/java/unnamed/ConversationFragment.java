/*
 * Runs a chat screen that switches between a bot conversation and a human-agent conversation, each
 * drawn from its own list: allMessages feeds the bot view through updateMessages and render, and
 * displayMessages feeds the agent view through refreshDisplayList. Each path redraws only while
 * isHumanMode matches it. setShowMode is the central switch: it sets showType, isHumanMode and
 * botActive, then updates the hint and red-dot views. Outgoing messages go through SendQueue, and
 * methods called off the UI thread post their view work with runOnUiThread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.miraro.chatbot.FAQActivity;
import com.miraro.chatbot.OPActivity;
import com.miraro.chatbot.PhotoView.PhotoView;
import com.miraro.chatbot.WebViewActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.ChatSession;
import com.miraro.chatbot.utils.ChatMsgHelper;
import com.miraro.chatbot.utils.ChatPushHelper;
import com.miraro.chatbot.utils.ImageUploader;
import com.miraro.chatbot.utils.MiscUtils;
import com.miraro.chatbot.utils.NetWorkStateReceiver;
import com.miraro.chatbot.utils.NetworkChecker2;
import com.miraro.chatbot.utils.PageHelper;
import com.miraro.chatbot.utils.ResUtils;
import com.miraro.chatbot.utils.SpUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.BaseFragment;
import com.miraro.chatbot.view.ChatViewManager;
import com.miraro.chatbot.view.MessageAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The host activity must be an OPActivity, since onCreateView casts to it to install the touch
 * callback. Most view fields are assigned only in initViews, so methods that touch them need
 * onViewCreated to have run first.
 */
public class ConversationFragment extends BaseFragment
{
    private ProgressBar loadingBar;
    public FrameLayout videoContainer;
    public VideoView videoView;
    public ImageView videoLoadingView;
    public PhotoView imageViewer;
    public RelativeLayout primaryPanel, secondPanel;
    /**
     * 0 selects the bot conversation and 3 the human chat. dispatchShowType ignores 1 and 2, and
     * restoreDraft and the FAQ search both key off this value.
     */
    private int showType;
    private ImageButton faqListButton;
    private EditText inputEdit;
    public ListView messageList;
    private ListView faqAlertList;
    private TextView titleView, elvaHintView;
    private ImageButton sendButton;
    private ImageButton albumButton;
    private LinearLayout albumParent;
    private View rootView;
    private ImageView redDotView;
    /**
     * Length of the last FAQ question copied into the input. searchFaq skips any keyword of
     * exactly this length: after picking a 24-character question, no 24-character keyword is
     * searched.
     */
    private int lastTextLength;
    /**
     * When true, every text change is written to preferences under "draftTxt". openHumanChat and
     * onConversationShowClick set it, and it is cleared when back returns to the bot view.
     */
    private boolean saveDraft;
    /**
     * Current FAQ matches shown in faqAlertList. The click handler uses the clicked position as an
     * index into this list, so it must stay in step with the adapter's items.
     */
    private List<SessionState> faqResults = new ArrayList();
    private FaqListAdapter faqAdapter;
    private FaqListStore faqSearcher;

    /**
     * Bot conversation entries, drawn by render. addChatMessage appends here, and
     * updateMessageStatus and markMessageRead search this list.
     */
    private ArrayList<ChatMessage> allMessages = new ArrayList();
    /**
     * Receives a separately built copy of each entry added to allMessages, plus addUnsentMessage
     * entries. submitAndFinish turns it into a payload when the bot is initialized.
     */
    private ArrayList<ChatMessage> unsentMessages = new ArrayList();
    /**
     * Agent conversation entries, drawn by refreshDisplayList. setMessages can replace this
     * reference with a caller's list, which is then shared rather than copied.
     */
    private ArrayList<ChatMessage> displayMessages = new ArrayList();
    /**
     * Accumulates the message batches passed to onBotReply. Their ids go into the SendJob queued
     * when the screen closes.
     */
    private ArrayList<ChatMessage> sessionMessages = new ArrayList();

    /**
     * Filled by parseTags by splitting on '|'. Every send path clears both tag lists.
     */
    private ArrayList<String> primaryTags = new ArrayList();
    private ArrayList<String> secondaryTags = new ArrayList();
    /**
     * Set when a welcome is added or the human chat opens. onBotReconnected consumes it and
     * switches to mode 1 when no session exists.
     */
    public boolean pendingSend;
    /**
     * Last mode passed to setShowMode. setFaqVisible keeps the hint hidden while this is 2.
     */
    private int currentMode;
    /**
     * Records at switchToHuman whether the bot was initialized. restartBotSession copies it into
     * transferPending once and then clears it.
     */
    private boolean pendingReturn;
    public boolean botActive;
    /**
     * True only after setShowMode takes its default branch. It decides which list is drawn:
     * updateMessages returns early when it is true, and refreshDisplayList returns early when it
     * is false.
     */
    public boolean isHumanMode;
    /**
     * When true, back in human mode returns to the bot view instead of finishing the activity.
     */
    public boolean transferPending;
    private NetWorkStateReceiver networkReceiver;
    private boolean faqPending;
    /**
     * Static, so every instance shares it. While it is true, restartBotSession does nothing;
     * handleBackPress clears it.
     */
    public static boolean isBusy;
    /**
     * Set by onBotReconnected. Until then, the final branch of updateViewState shows the hint
     * without further checks.
     */
    private boolean botReplied;
    /**
     * Message count recorded at submitFeedback. Once it is positive, hasUserMessages and the
     * unread count consider only messages beyond it.
     */
    private int unreadBaseline;
    /**
     * Set by mode 3 and never cleared here. From then on, updateAfterResponse shows the hint in
     * bot mode whenever show and chatEnabled hold.
     */
    private boolean openedByFaq;

    /**
     * Builds a new adapter over allMessages on the UI thread on every call rather than notifying
     * an existing one. Does nothing once the fragment is detached.
     */
    private void render()
    {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                public void run()
                {
                    try
                    {
                        // Exceptions are printed and dropped, so a view that is not yet
                        // initialized leaves the list unchanged instead of ending the UI thread's
                        // runnable with an error.
                        messageList.setAdapter(new MessageAdapter(getActivity(), allMessages));
                        messageList.setSelection(ListView.FOCUS_DOWN);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Bot-view redraw used by the status and read updates. In human mode allMessages is still kept
     * current but is not drawn.
     */
    private void updateMessages()
    {
        if (isHumanMode)
            return;
        render();
    }

    /**
     * Queues an already prepared message without adding it to either list. The timestamp is
     * registered with UploadCallbacks before the PendingSend is queued. With no connection nothing
     * is registered or queued. Long.valueOf requires the timestamp to be decimal digits.
     */
    private void sendMessage(final String flag, final String message, String timeStamp)
    {
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
            if (ChatPushHelper.checkConnection(getActivity()))
            {
                UploadCallbacks.register(timeStamp);
                PendingSend pendingSend = new PendingSend(message, flag, Long.valueOf(timeStamp));
                SendQueue.getInstance().enqueue(pendingSend);
            }
        }
    }

    /**
     * Header views (title, hint, red dot, FAQ button, loading bar) are looked up on the activity,
     * so they stay null when the fragment is detached. The input, list and viewer panels come from
     * rootView, which onViewCreated must set first.
     */
    private void initViews()
    {
        if (getActivity() != null)
        {
            titleView = (TextView)getActivity().findViewById(ResUtils.getResourceId(getActivity(),
                    "id", "aihelp_tv_op_title"));
            elvaHintView = (TextView)getActivity().findViewById(ResUtils.getResourceId(getActivity(),
                    "id", "aihelp_tv_op_conversation"));
            redDotView = (ImageView)getActivity().findViewById(ResUtils.getResourceId(getActivity(),
                    "id", "aihelp_iv_op_reddot_alert"));
            faqListButton = (ImageButton)getActivity().findViewById(ResUtils.getResourceId(getActivity(),
                    "id", "aihelp_ib_op_faqlist"));
            loadingBar = (ProgressBar)getActivity().findViewById(ResUtils.getResourceId(getActivity(),
                    "id", "aihelp_pb_loading_op"));
        }
        albumParent = (LinearLayout)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_open_albumParent"));
        messageList = (ListView)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_msg_list"));
        sendButton = (ImageButton)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_input_send_btn"));
        albumButton = (ImageButton)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_open_album"));
        inputEdit = (EditText)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_input_edit"));
        primaryPanel = (RelativeLayout)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_rl_id1"));
        secondPanel = (RelativeLayout)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_rl_id2"));
        videoContainer = (FrameLayout)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_rl_id3"));
        videoView = (VideoView)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_videoView"));
        videoLoadingView = (ImageView)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_load_vedio_anim"));
        imageViewer = (PhotoView)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_imageViewFull"));
        faqAlertList = (ListView)rootView.findViewById(ResUtils.getResourceId(getActivity(),
                "id", "aihelp_alert_faq"));
    }

    /**
     * Mode 3 with the hint already visible (visibility 0 is View.VISIBLE) turns the red dot on;
     * any other case turns it off. Then mode 0 with user messages shows the hint and moves to the
     * human UI. An inactive bot, a visible FAQ button or disabled chat hides the hint. Otherwise
     * the hint shows, unless the bot has replied while no flag is set, there are no user messages
     * and the mode is not 3.
     */
    private void updateViewState(final int mode)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        if (mode == 3 && elvaHintView.getVisibility() == 0)
                        {
                            showRedDot();
                        }
                        else
                        {
                            hideRedDot();
                        }
                        // Mode 0 with an existing conversation escalates straight to the human
                        // chat. switchToHumanUi posts another runnable, so switchToHuman runs
                        // after this one finishes.
                        if (mode == 0 && hasUserMessages())
                        {
                            showElvaHint();
                            switchToHumanUi();
                        }
                        else if ((!botActive || faqListButton.getVisibility() == 0 || !AppConfig.chatEnabled))
                        {
                            hideElvaHint();
                        }
                        else
                        {
                            if (botReplied)
                            {
                                if (!StringUtils.isFlagSet() && !hasUserMessages() && mode != 3)
                                {
                                    hideElvaHint();
                                }
                                else
                                {
                                    showElvaHint();
                                }
                            }
                            else
                            {
                                showElvaHint();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Must run after initViews and initData, because the listeners registered here use those views
     * and the FAQ searcher. The custom title wins whenever it is non-null, even if it is empty.
     */
    private void initListeners()
    {
        if (ChatSdk.getInstance().getConfig().getCustomTitle() != null)
        {
            titleView.setText(ChatSdk.getInstance().getConfig().getCustomTitle());
        }
        else
        {
            titleView.setText(ChatSdk.getInstance().getConfig().getDefaultTitle());
        }
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                sendInput();
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // Picking media is allowed only once displayMessages has entries. An empty
                // conversation shows the aihelp_break_off_remind toast instead.
                if (displayMessages != null && displayMessages.size() > 0)
                {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // From KitKat on, EXTRA_MIME_TYPES lets the picker offer both images and
                    // videos when ImageUploader allows video. Older versions get images only.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    {
                        if (ImageUploader.isVideoSupported())
                        {
                            intent.setType("image/*, video/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
                        }
                        else
                        {
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*"});
                        }
                    }
                    else
                    {
                        intent.setType("image/*");
                    }
                    // Request code 1 is matched in onActivityResult, which passes the picked data
                    // on with type 3.
                    startActivityForResult(intent, 1);
                }
                else if (getActivity() != null)
                {
                    Toast.makeText(getActivity(), getActivity().getString(ResUtils.getResourceId(getActivity(),
                            "string", "aihelp_break_off_remind")), Toast.LENGTH_SHORT).show();
                }
            }
        });
        imageViewer.init();
        imageViewer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (imageViewer.getVisibility() == View.VISIBLE)
                {
                    hidePanels();
                }
            }
        });
        faqAlertList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The guard drops clicks that arrive after faqResults was cleared, where position
                // would otherwise index an empty list.
                if (faqResults != null && faqResults.size() > 0)
                {
                    String question = ((SessionState)faqResults.get(position)).getTitle();
                    // Recorded before setText, so the searchFaq call that this setText triggers
                    // compares keywords against the chosen question's length.
                    lastTextLength = question.length();
                    inputEdit.setText(question);
                    inputEdit.setSelection(lastTextLength);
                    faqAlertList.setVisibility(View.GONE);
                    faqResults.clear();
                }
            }
        });
        // Tapping the video area while the video is visible stops playback first, then restores
        // the normal panels.
        videoContainer.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (videoView.getVisibility() == View.VISIBLE)
                {
                    if (videoView.isPlaying())
                    {
                        videoView.stopPlayback();
                    }
                    hidePanels();
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher()
        {
            // Holds the text reference passed to beforeTextChanged. onTextChanged converts this
            // captured reference to a string and searches with it.
            private CharSequence previousText;

            public void beforeTextChanged(CharSequence text, int start, int count, int after)
            {
                previousText = text;
            }

            public void onTextChanged(CharSequence text, int start, int before, int count)
            {
                // Every change is persisted while saveDraft is true, so the draft outlives the
                // fragment and restoreDraft can reload it.
                if (saveDraft)
                {
                    SpUtils.putString("draftTxt", text.toString());
                }
                // FAQ suggestions are searched only in the bot view (showType 0).
                if (!text.equals("") && showType == 0)
                {
                    searchFaq(previousText.toString());
                }
                updateSendButton();
            }

            public void afterTextChanged(Editable editable) {}
        });
        // The draft is restored before the send button state is computed, so a restored non-blank
        // draft leaves the button enabled.
        restoreDraft();
        updateSendButton();
    }

    /**
     * Bot-side send. For text, the input is read and cleared, suggestions are hidden, tags are
     * cleared and the message is added to allMessages. An image only gets imgFlag "1" and is not
     * added. Both paths reach AliceBotManager.reply with the message text, bypassing SendQueue.
     */
    private void sendMessageText(final boolean isImage, String message)
    {
        ChatSession session = ChatSdk.getInstance().getSession();
        Map params = new HashMap();
        if (!isImage)
        {
            // A null input means the views were never initialized, so nothing is sent.
            if (inputEdit == null)
            {
                return;
            }
            message = inputEdit.getText().toString();
            inputEdit.setText("");
            if (faqAlertList != null)
            {
                faqAlertList.setVisibility(View.GONE);
            }
            primaryTags.clear();
            secondaryTags.clear();
        }
        else
        {
            params.put("imgFlag", "1");
        }
        params.put("msg", message);
        if (!isImage)
        {
            addChatMessage(session.getUserName(), session.getUserId(), params, 0);
        }
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
        }
        AliceBotManager.reply(message);
    }

    /**
     * Routes a tap on send. Human mode goes to sendMessageWithTimestamp with the current time.
     * Otherwise, with a connection: a disabled button (blank input) only clears the field, an
     * initialized bot gets sendMessageText, and all other cases go to sendImageOrText. Without a
     * connection only the blank-input clearing happens.
     */
    private void sendInput()
    {
        if (isHumanMode)
        {
            sendMessageWithTimestamp("0", "", String.valueOf(System.currentTimeMillis()));
        }
        else if (ChatPushHelper.checkConnection(getActivity()))
        {
            if (!sendButton.isEnabled())
            {
                inputEdit.setText("");
            }
            else if (AliceBotManager.initialized)
            {
                sendMessageText(false, "");
            }
            else
            {
                sendImageOrText("0", "");
            }
        }
        else if (!sendButton.isEnabled())
        {
            inputEdit.setText("");
        }
    }

    /**
     * Runs on the UI thread. An empty keyword, or one as long as lastTextLength, hides the list.
     * Otherwise matches are sorted, deduplicated and handed to the shared adapter; when there are
     * none, the list is hidden.
     */
    private void searchFaq(final String keyword)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        if ((StringUtils.isEmpty(keyword) || keyword.length() == lastTextLength))
                        {
                            faqAlertList.setVisibility(View.GONE);
                            return;
                        }
                        // Stored on a static field before searching, so every FaqListAdapter sees
                        // the latest keyword.
                        FaqListAdapter.lastKeyword = keyword;
                        faqResults = faqSearcher.search(keyword);
                        if (faqResults != null && faqResults.size() > 0)
                        {
                            faqAlertList.setVisibility(View.VISIBLE);
                            StringUtils.sortMessages(faqResults);
                            faqResults = StringUtils.dedupeResults(faqResults);
                            faqAdapter.setItems(faqResults);
                            faqAlertList.setAdapter(faqAdapter);
                        }
                        else
                        {
                            faqAlertList.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void showRedDot()
    {
        redDotView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the input and FAQ suggestions from any thread. The work is posted, so it happens
     * after the caller returns.
     */
    private void clearInput()
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        inputEdit.setText("");
                        faqAlertList.setVisibility(View.GONE);
                        faqResults.clear();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only the human chat (showType 3) restores the draft, with the cursor placed at its end. The
     * preference must hold a non-null string, since its length is read.
     */
    private void restoreDraft()
    {
        if (showType == 3)
        {
            String draft = SpUtils.getString("draftTxt");
            inputEdit.setText(draft);
            inputEdit.setSelection(draft.length());
        }
    }

    /**
     * Closes the screen. It queues a type 1 SendJob carrying the network type resolved from
     * allMessages, the unsent payload (only when the bot is initialized) and the ids of
     * sessionMessages. It then unregisters the fragment and finishes the activity, so getActivity
     * must be non-null here.
     */
    private void submitAndFinish()
    {
        pendingSend = false;
        String networkType = NetworkChecker2.resolveNetworkType(allMessages);
        SendJob job;
        if (AliceBotManager.initialized)
        {
            job = new SendJob(1, networkType,
                    StringUtils.toPayload(unsentMessages),
                    StringUtils.toIdList(sessionMessages));
        }
        else
        {
            job = new SendJob(1, networkType, null,
                    StringUtils.toIdList(sessionMessages));
        }
        SendQueue.getInstance().enqueue(job);
        ChatViewManager.setActiveFragment(null);
        getActivity().finish();
    }

    /**
     * Called from onCreate, before any view exists. It applies the saved language, reads showType
     * (0 when the key is missing) and hands the arguments to PageHelper. Without arguments,
     * showType keeps its default of 0 and neither the locale nor PageHelper is touched.
     */
    private void readArguments()
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            if (getActivity() != null)
            {
                ResUtils.setLocale(getActivity(), MiscUtils.normalizeLocale(ChatSettings.getInstance().getLanguage()));
            }
            if (arguments.containsKey("showType"))
            {
                showType = arguments.getInt("showType");
            }
            else
            {
                showType = 0;
            }
            PageHelper.getInstance().apply(arguments, showType);
        }
    }

    /**
     * Decides whether a real conversation exists in displayMessages. With unreadBaseline set, only
     * messages beyond it count: baseline 5 with size 7 gives true, and size 5 gives false. With no
     * baseline, two or more messages count, and an empty or null list does not.
     */
    private boolean hasUserMessages()
    {
        if (displayMessages != null && displayMessages.size() > 0)
        {
            int size = displayMessages.size();
            if (unreadBaseline > 0)
            {
                return size > unreadBaseline;
            }
            if (size == 1)
            {
                ChatMessage message = (ChatMessage)displayMessages.get(0);
                if (message != null)
                {
                    int messageType = message.getMessageType();
                    String sender = message.getSender();
                    if (sender == null)
                    {
                        sender = "";
                    }
                    // a single system message alone does not count as a conversation
                    return !sender.equalsIgnoreCase("System") && 1 != messageType;
                }
            }
            return true;
        }
        return false;
    }

    // Closes a full-screen video or image; returns false when one was showing.
    private boolean dismissOverlays()
    {
        if (videoView != null && videoView.getVisibility() == View.VISIBLE)
        {
            if (videoView.isPlaying())
            {
                videoView.stopPlayback();
            }
            hidePanels();
            return false;
        }
        if (imageViewer != null && imageViewer.getVisibility() == View.VISIBLE)
        {
            hidePanels();
            return false;
        }
        return true;
    }

    /**
     * Hides the album row; the button check avoids a redundant visibility change.
     */
    private void hideAlbum()
    {
        albumParent.setVisibility(View.GONE);
        if (albumButton.getVisibility() != View.GONE)
        {
            albumButton.setVisibility(View.GONE);
        }
    }

    /**
     * Blank or whitespace-only input disables send and dims its background to alpha 80 of 255; any
     * other text enables it at full opacity. sendInput and sendMessageWithTimestamp treat
     * isEnabled as their blank-input check.
     */
    private void updateSendButton()
    {
        if (inputEdit.getText().toString().trim().length() == 0)
        {
            sendButton.setEnabled(false);
            sendButton.getBackground().setAlpha(80);
        }
        else
        {
            sendButton.setEnabled(true);
            sendButton.getBackground().setAlpha(255);
        }
    }

    /**
     * Resets shared state for a new screen. It registers this fragment as active, empties the
     * SendQueue and all four lists, clears the push helper's pending messages and login, sets
     * AliceBotManager.ready and NetworkChecker2.dialogShowing to false, and creates the FAQ store
     * and adapter that searchFaq needs.
     */
    private void initData()
    {
        PageHelper.getInstance().init(getActivity());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity()));
        ChatViewManager.setActiveFragment(this);
        SendQueue.getInstance().clear();
        sessionMessages.clear();
        displayMessages.clear();
        allMessages.clear();
        unsentMessages.clear();
        ChatPushHelper.setPendingMessages("");
        ChatPushHelper.setLoggedIn(false);
        AliceBotManager.ready = false;
        NetworkChecker2.dialogShowing = false;
        faqSearcher = new FaqListStore();
        faqAdapter = new FaqListAdapter(getActivity());
    }

    /**
     * With the feature flag off, the hint is always hidden. With it on, the hint stays hidden only
     * when chat is disabled, or when the bot is inactive, no flag is set and there is no
     * conversation. setFaqVisible then applies its own mode and chat checks.
     */
    private void refreshInputMode()
    {
        if (ConfigFlags.featureEnabled)
        {
            if ((!botActive && !StringUtils.isFlagSet() && !hasUserMessages()) || !AppConfig.chatEnabled)
            {
                setFaqVisible(false);
            }
            else
            {
                setFaqVisible(true);
            }
        }
        else
        {
            setFaqVisible(false);
        }
    }

    /**
     * Moves to the human chat. It saves the last message's timestamp, stores the unread count, and
     * records in pendingReturn whether the bot was initialized. It then restores the draft, shows
     * the album, switches to mode 2 and redraws. transferPending is set true, so back returns to
     * the bot view.
     */
    private void switchToHuman()
    {
        // Set before restoreDraft, which restores only when showType is 3.
        showType = 3;
        if (displayMessages.size() > 0)
        {
            ChatSettings.getInstance().setChatTimeStamp(((ChatMessage)displayMessages.get(displayMessages.size() - 1)).getTimeStamp());
        }
        SpUtils.putInt("unreadCount", ChatPushHelper.countUnreadMessages(displayMessages, unreadBaseline));
        if (AliceBotManager.initialized)
        {
            pendingReturn = true;
        }
        else
        {
            pendingReturn = false;
        }
        pendingSend = true;
        restoreDraft();
        showAlbum();
        setShowMode(2);
        refreshDisplayList();
        transferPending = true;
        faqPending = false;
    }

    /**
     * 0 opens the bot and 3 the human chat; 1, 2 and any other value leave the screen as
     * initialized. Case 3 comes last, so it needs no break.
     */
    private void dispatchShowType()
    {
        switch (showType)
        {
            case 0:
                switchToBot();
                break;
            case 1:
            case 2:
            default:
                break;
            case 3:
                openHumanChat();
        }
    }

    private void showAlbum()
    {
        albumParent.setVisibility(View.VISIBLE);
        if (albumButton.getVisibility() != View.VISIBLE)
        {
            albumButton.setVisibility(View.VISIBLE);
        }
    }

    private void hideRedDot()
    {
        redDotView.setVisibility(View.GONE);
    }

    private void hideElvaHint()
    {
        elvaHintView.setVisibility(View.GONE);
        hideRedDot();
    }

    /**
     * Shown only in the bot view. The red dot also appears when a FAQ prompt is pending and the
     * SDK reports unread messages.
     */
    private void showElvaHint()
    {
        if (showType == 0)
        {
            elvaHintView.setVisibility(View.VISIBLE);
            elvaHintView.setText(ResUtils.getResourceId(getContext(), "string", "aihelp_goto_Elva"));
            if (faqPending && ChatSdk.getInstance().getUnreadCount() > 0)
            {
                showRedDot();
            }
        }
    }

    /**
     * Restores the normal layout: the primary panel is shown, and the second panel, video
     * container, image viewer and video view are hidden. It is called on pause and on resume, so
     * no full-screen viewer stays open across them.
     */
    private void hidePanels()
    {
        primaryPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        imageViewer.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
    }

    /**
     * Hides the red dot when the saved chat timestamp is at or after the last display message's
     * timestamp. With no messages the last timestamp counts as 0, so any non-negative saved value
     * hides the dot. The last message's timestamp must parse as a long.
     */
    private void updateUnread()
    {
        long chatTimeStamp = ChatSettings.getInstance().getChatTimeStamp();
        long lastTimeStamp = 0L;
        if (displayMessages != null && displayMessages.size() > 0)
        {
            lastTimeStamp = Long.parseLong(displayMessages.get(displayMessages.size() - 1).getTimeStamp());
        }
        if (chatTimeStamp >= lastTimeStamp && getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    hideRedDot();
                }
            });
        }
    }

    /**
     * Only RESULT_OK results are handled. Request 1 is the media picker started from the album
     * button. Request 2 reads the speech recognizer's results extra, appends the first result to
     * the current input and places the cursor at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 1:
                    MiscUtils.handleStoragePermissionResult(getActivity(), data, 3, requestCode, resultCode);
                    return;
                case 2:
                    ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (results != null && results.size() > 0)
                    {
                        StringBuffer buffer = new StringBuffer(inputEdit.getText().toString());
                        buffer.append(results.get(0));
                        inputEdit.setText(buffer.toString());
                        inputEdit.setSelection(buffer.length());
                    }
                    return;
            }
        }
    }

    /**
     * Re-applies the saved chat language on every configuration change, the same way readArguments
     * and setShowMode do.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        if (getActivity() != null)
        {
            ResUtils.setLocale(getActivity(), MiscUtils.normalizeLocale(ChatSettings.getInstance().getLanguage()));
        }
    }

    /**
     * Entry point from a view click. It hides the clicked view and the FAQ list, turns on draft
     * saving, then restores the draft again after switchToHuman.
     */
    public void onConversationShowClick(View view)
    {
        showType = 3;
        switchToHuman();
        StringUtils.hideView(view);
        faqAlertList.setVisibility(View.GONE);
        saveDraft = true;
        restoreDraft();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    /**
     * Installs a touch callback that hides the keyboard when a press lands outside the focused
     * edit text. The first call inflates a new layout; rootView is set later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null)
        {
            ((OPActivity)getActivity()).setTouchListener(new OPActivity.TouchCallback()
            {
                public void onTouchEvent(MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && getActivity() != null)
                    {
                        View focused = getActivity().getCurrentFocus();
                        if (MiscUtils.isTouchOutsideEditText(focused, event))
                        {
                            MiscUtils.hideKeyboard(getActivity());
                        }
                    }
                }
            });
        }
        // rootView is non-null only after onViewCreated has run once, so later calls return that
        // same view.
        if (rootView == null)
        {
            return inflater.inflate(ResUtils.getResourceId(getActivity(),
                    "layout", "aihelp_op_main_message"), container, false);
        }
        return rootView;
    }

    /**
     * Tears down the session. It zeroes the SDK unread count, stops the video, disables chat, logs
     * out the push helper and clears AliceBotManager.ready. It then queues a type 2 SendJob with
     * no ids, hides the chat, empties all lists and resets the three NetworkChecker2 flags to "0".
     * videoView must have been initialized.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ChatSdk.getInstance().setUnreadCount(0);
        videoView.stopPlayback();
        AppConfig.chatEnabled = false;
        ChatPushHelper.setLoggedIn(false);
        AliceBotManager.ready = false;
        SendJob job = new SendJob(2, "", null,
                null);
        SendQueue.getInstance().enqueue(job);
        ChatSdk.getInstance().setChatVisible(false);
        sessionMessages.clear();
        displayMessages.clear();
        allMessages.clear();
        unsentMessages.clear();
        ChatPushHelper.setPendingMessages("");
        NetworkChecker2.flagThree = "0";
        NetworkChecker2.flagSeven = "0";
        NetworkChecker2.flagEight = "0";
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ChatSdk.getInstance().setChatVisible(false);
        NetworkChecker2.flagThree = "0";
        NetworkChecker2.flagSeven = "0";
        NetworkChecker2.flagEight = "0";
    }

    /**
     * Unregisters from the application context, the same context onResume registers on;
     * registration and removal must stay paired across resume and pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        hidePanels();
        if (getActivity() != null)
        {
            getActivity().getApplicationContext().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Registers this fragment as active again and refreshes the hint, then listens for
     * connectivity changes. The receiver object is created once and reused on later resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        hidePanels();
        ChatViewManager.setActiveFragment(this);
        refreshInputMode();
        if (networkReceiver == null)
        {
            networkReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (getActivity() != null)
        {
            getActivity().getApplicationContext().registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * The rootView guard makes the setup sequence run only once, even if the view is created
     * again. Order matters: initData creates the FAQ store, initViews finds views in rootView,
     * initListeners wires them, and dispatchShowType opens the bot or human chat.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != null)
        {
            return;
        }
        rootView = view;
        initData();
        initViews();
        initListeners();
        dispatchShowType();
    }

    /**
     * Besides hiding the loading bar, starts the network check, but only while the fragment is
     * attached.
     */
    public void hideLoading()
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        loadingBar.setVisibility(View.GONE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            NetworkChecker2.initNetworkCheck(getActivity());
        }
    }

    /**
     * Always reports the press as handled; closing or changing modes is left to handleBackPress.
     */
    @Override
    public boolean onBackPressed()
    {
        handleBackPress();
        return true;
    }

    /**
     * Adds a user message to the bot list on the UI thread. The session name and id are read on
     * the calling thread first.
     */
    public void sendWithSession(final Map<String, String> params)
    {
        final String userName = ChatSdk.getInstance().getSession().getUserName();
        final String userId = ChatSdk.getInstance().getSession().getUserId();
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    addChatMessage(userName, userId, params, 0);
                }
            });
        }
    }

    /**
     * Marks the welcome as sent and appends an empty welcome entry (type 10, status 1) to
     * displayMessages. Setting pendingSend lets the next onBotReconnected without a session switch
     * to mode 1. The entry is drawn only in human mode.
     */
    public void addWelcomeMessage()
    {
        ChatSdk.getInstance().setWelcomeSent(true);
        pendingSend = true;
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    ChatMessage message = new ChatMessage();
                    message.setType(10);
                    message.setStatus(1);
                    displayMessages.add(message);
                    refreshDisplayList();
                }
            });
        }
    }

    /**
     * Keeps the reply batch in sessionMessages for the closing SendJob and passes it to
     * NetworkChecker2. It then adds the reply to allMessages as sender "Bot" with sender type 1. A
     * null or empty batch still adds the reply.
     */
    public void onBotReply(final Map<String, String> params, ArrayList<ChatMessage> messages)
    {
        if (messages != null && messages.size() > 0)
        {
            sessionMessages.addAll(messages);
            NetworkChecker2.checkTraceAndPing(getActivity(), messages);
        }
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    addChatMessage("Bot", "", params, 1);
                }
            });
        }
    }

    /**
     * Central mode switch. 0 makes the bot inactive; 1 makes the bot active unless the SDK's bot
     * is enabled; 3 makes the bot active with a pending FAQ prompt; 4 defers to switchToHumanUi.
     * Every other value, including 2, enters human mode and clears the unread count. Each call
     * first re-applies the language and records currentMode, and every mode except 4 ends in
     * updateViewState.
     */
    public void setShowMode(int mode)
    {
        if (getActivity() != null)
        {
            ResUtils.setLocale(getActivity(), MiscUtils.normalizeLocale(ChatSettings.getInstance().getLanguage()));
        }
        currentMode = mode;
        switch (mode)
        {
            case 0:
                showType = 0;
                isHumanMode = false;
                botActive = false;
                break;
            case 1:
                showType = 0;
                // When the SDK bot is enabled, mode 1 becomes mode 3. A zero unread count is first
                // raised to 1, which showElvaHint needs before it shows the red dot. The recursive
                // call runs updateViewState itself, hence the early return.
                if (ChatSdk.getInstance().isBotEnabled())
                {
                    if (ChatSdk.getInstance().getUnreadCount() == 0)
                    {
                        ChatSdk.getInstance().setUnreadCount(1);
                    }
                    setShowMode(3);
                    return;
                }
                isHumanMode = false;
                botActive = true;
                break;
            // default sits before case 3 in the source, but it only catches values without their
            // own case, such as 2.
            default:
                showType = 3;
                isHumanMode = true;
                botActive = false;
                ChatSdk.getInstance().setUnreadCount(0);
                break;
            case 3:
                showType = 0;
                isHumanMode = false;
                botActive = true;
                // faqPending lets showElvaHint show the red dot; switchToHuman and
                // restartBotSession clear it.
                faqPending = true;
                openedByFaq = true;
                break;
            case 4:
                // Mode 4 returns without calling updateViewState; the posted switchToHuman later
                // calls setShowMode(2).
                switchToHumanUi();
                return;
        }
        updateViewState(mode);
    }

    /**
     * Adds an agent message to displayMessages on the UI thread with sender type 1. The "nickname"
     * entry becomes the sender name, or "" when it is absent.
     */
    public void addAgentMessage(final Map<String, String> params)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    String nickname = "";
                    if (params.containsKey("nickname"))
                    {
                        nickname = (String)params.get("nickname");
                    }
                    addMessage(nickname, "", params, 1);
                }
            });
        }
    }

    /**
     * Shows or hides the input row on the UI thread. The album button shows only in human mode,
     * and hiding the row also dismisses the keyboard.
     */
    public void setInputVisible(final boolean visible)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (visible)
                    {
                        if (isHumanMode)
                        {
                            showAlbum();
                        }
                        else
                        {
                            hideAlbum();
                        }
                        if (inputEdit.getVisibility() != View.VISIBLE)
                        {
                            inputEdit.setVisibility(View.VISIBLE);
                        }
                        if (sendButton.getVisibility() != View.VISIBLE)
                        {
                            sendButton.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        MiscUtils.hideKeyboard(getActivity());
                        if (inputEdit.getVisibility() != View.GONE)
                        {
                            inputEdit.setVisibility(View.GONE);
                        }
                        hideAlbum();
                        if (sendButton.getVisibility() != View.GONE)
                        {
                            sendButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends a fixed text without reading or keeping the input. The field and tags are cleared and
     * a TextSendTask is queued, but nothing is added to either list. With no connection or no
     * input view, nothing is sent.
     */
    public void sendPresetText(String text)
    {
        if (!ChatPushHelper.checkConnection(getActivity()))
        {
            return;
        }
        if (inputEdit == null)
        {
            return;
        }
        inputEdit.setText("");
        primaryTags.clear();
        secondaryTags.clear();
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
        }
        TextSendTask task = new TextSendTask(text, "0", true);
        SendQueue.getInstance().enqueue(task);
    }

    /**
     * Removes only the first displayMessages entry whose timestamp equals the given one, then
     * redraws and rechecks the red dot. Null entries and entries without a timestamp are skipped.
     */
    public void removeMessage(String timeStamp)
    {
        if (displayMessages != null && displayMessages.size() > 0 && !StringUtils.isEmpty(timeStamp))
        {
            int size = displayMessages.size();
            for (int i = 0; i < size; i++)
            {
                ChatMessage message = (ChatMessage)displayMessages.get(i);
                if (message == null)
                {
                    continue;
                }
                String messageTimeStamp = message.getTimeStamp();
                if (StringUtils.isEmpty(messageTimeStamp) || !messageTimeStamp.equals(timeStamp))
                {
                    continue;
                }
                // Returning right after the removal keeps the loop from reading past the shortened
                // list with its stale size.
                displayMessages.remove(i);
                refreshDisplayList();
                updateUnread();
                return;
            }
        }
    }

    /**
     * Adds to the human conversation: the entry is built for display, appended to displayMessages,
     * and both the hint and the list are refreshed.
     */
    public void addMessage(String userName, String userId, Map<String, String> params, int senderType)
    {
        ChatMessage message = StringUtils.createDisplayMessage(userName, userId, params, senderType);
        displayMessages.add(message);
        refreshInputMode();
        refreshDisplayList();
    }

    public boolean isHumanMode()
    {
        return isHumanMode;
    }

    /**
     * Adds a user message to unsentMessages only. It is neither drawn nor placed in allMessages,
     * but it goes into the payload built by submitAndFinish.
     */
    public void addUnsentMessage(Map<String, String> params)
    {
        String userName = ChatSdk.getInstance().getSession().getUserName();
        String userId = ChatSdk.getInstance().getSession().getUserId();
        ChatMessage message = StringUtils.createMessage(userName, userId, params, 0);
        unsentMessages.add(message);
    }

    /**
     * Updates every bot-sender (type 1) entry in allMessages that has this id. The content is
     * replaced, and the status becomes 3 for result 2 and 2 otherwise. A non-empty error sets
     * error type 1 and its text. messageId must be non-null.
     */
    public void updateMessageStatus(String content, String messageId, int result, String errorMessage)
    {
        for (int i = 0; i < allMessages.size(); i++)
        {
            ChatMessage message = (ChatMessage)allMessages.get(i);
            if (messageId.equals(message.getMessageId()) && 1 == message.getSenderType())
            {
                message.setContent(content);
                if (1 == result)
                {
                    message.setStatus(2);
                }
                else if (2 == result)
                {
                    message.setStatus(3);
                }
                else
                {
                    message.setStatus(2);
                }
                if (errorMessage != null && !errorMessage.equals(""))
                {
                    message.setErrorType(1);
                    message.setErrorMessage(errorMessage);
                }
            }
        }
        updateMessages();
    }

    /**
     * Marks every allMessages entry with this timestamp as read, then redraws. An empty timestamp
     * or an empty list does nothing.
     */
    public void markMessageRead(String timeStamp)
    {
        if (!StringUtils.isEmpty(timeStamp) && allMessages != null && allMessages.size() > 0)
        {
            for (int i = 0; i < allMessages.size(); i++)
            {
                ChatMessage message = (ChatMessage)allMessages.get(i);
                if (timeStamp.equals(message.getTimeStamp()))
                {
                    message.setRead(true);
                }
            }
            updateMessages();
        }
    }

    /**
     * Builds two separate ChatMessage objects from the same params, one for allMessages and one
     * for unsentMessages. Later status or read changes on the displayed entry therefore do not
     * reach the unsent copy. Redraws only in bot mode.
     */
    public void addChatMessage(String userName, String userId, Map<String, String> params, int senderType)
    {
        ChatMessage message;
        message = StringUtils.createMessage(userName, userId, params, senderType);
        allMessages.add(message);

        message = StringUtils.createMessage(userName, userId, params, senderType);
        unsentMessages.add(message);
        updateMessages();
    }

    /**
     * Adds a user message to displayMessages on the UI thread. The session name and id are
     * captured on the calling thread.
     */
    public void addUserInfoMessage(int type, final Map<String, String> params)
    {
        final String userName = ChatSdk.getInstance().getSession().getUserName();
        final String userId = ChatSdk.getInstance().getSession().getUserId();
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    addMessage(userName, userId, params, 0);
                }
            });
        }
    }

    /**
     * Marks every bot-sender entry in displayMessages with status 2, adding the error and any
     * extra when an error text is given, then redraws. If a welcome or human switch left
     * pendingSend set and the SDK has no session, it returns to the bot view in mode 1 with the
     * input visible.
     */
    public void onBotReconnected(String errorMessage, String extra)
    {
        botReplied = true;
        for (int i = 0; i < displayMessages.size(); i++)
        {
            ChatMessage message = (ChatMessage)displayMessages.get(i);
            if (1 != message.getSenderType())
            {
                continue;
            }
            message.setStatus(2);
            if (null != errorMessage && !errorMessage.equals(""))
            {
                message.setErrorType(1);
                message.setErrorMessage(errorMessage);
                if (null != extra && !extra.equals(""))
                {
                    message.setExtra(extra);
                }
            }
        }
        refreshDisplayList();
        if (pendingSend && !ChatSdk.getInstance().hasSession())
        {
            pendingSend = false;
            setShowMode(1);
            render();
            setInputVisible(true);
        }
    }

    /**
     * Human-mode send. Flag "0" takes the text from the input (a blank input just clears it) and
     * also passes it to ChatMsgHelper; any other flag is sent as imgFlag with the given message.
     * Online, the timestamp is registered with UploadCallbacks and a PendingSend is queued.
     * Offline, only text is added to displayMessages with msgStatus "2"; other flags are dropped.
     */
    public void sendMessageWithTimestamp(String flag, String message, String timeStamp)
    {
        // Resets pendingType to 0 for a first send; resendMessage sets the caller's value instead.
        AppConfig.pendingType = 0;
        Map params = new HashMap();
        String sendFlag = flag;
        if ("0".equals(flag))
        {
            if (!sendButton.isEnabled())
            {
                inputEdit.setText("");
                return;
            }
            sendFlag = "0";
            message = inputEdit.getText().toString();
            inputEdit.setText("");
            primaryTags.clear();
            secondaryTags.clear();
        }
        else
        {
            params.put("imgFlag", flag);
        }
        params.put("timeStamp", timeStamp);
        params.put("msg", message);
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
        }
        if (ChatPushHelper.isNetworkConnected(getActivity()))
        {
            if ("0".equals(flag))
            {
                ChatMsgHelper.sendMessageMap(params, getActivity());
            }
            UploadCallbacks.register(timeStamp);
            PendingSend pendingMessage = new PendingSend(message, sendFlag, Long.valueOf(timeStamp));
            SendQueue.getInstance().enqueue(pendingMessage);
        }
        else if ("0".equals(flag))
        {
            params.put("msgStatus", String.valueOf(2));
            ChatSession session = ChatSdk.getInstance().getSession();
            addMessage(session.getUserName(), session.getUserId(), params, 0);
        }
    }

    /**
     * Resends with the caller's pendingType. Unlike sendMessageWithTimestamp, it neither reads the
     * input nor registers UploadCallbacks, and the queued PendingSend always carries flag "0".
     * Offline, text is shown with msgStatus "2".
     */
    public void resendMessage(String flag, String message, String timeStamp, int pendingType)
    {
        AppConfig.pendingType = pendingType;
        Map params = new HashMap();
        params.put("timeStamp", timeStamp);
        params.put("msg", message);
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
        }
        if (ChatPushHelper.isNetworkConnected(getActivity()))
        {
            if ("0".equals(flag))
            {
                ChatMsgHelper.sendMessageMap(params, getActivity());
            }
            PendingSend pendingMessage = new PendingSend(message, "0", Long.valueOf(timeStamp));
            SendQueue.getInstance().enqueue(pendingMessage);
        }
        else if ("0".equals(flag))
        {
            params.put("msgStatus", String.valueOf(2));
            ChatSession session = ChatSdk.getInstance().getSession();
            addMessage(session.getUserName(), session.getUserId(), params, 0);
        }
    }

    /**
     * With a connection, resets the evaluation panel and queues the rating. It then sets
     * unreadBaseline to the current message count, so hasUserMessages ignores earlier messages. It
     * also sets the FAQActivity and WebViewActivity static fields to 2 and clears the welcome-sent
     * state.
     */
    public void submitFeedback(int score, JSONArray answers, String comment)
    {
        if (ChatPushHelper.checkConnection(getActivity()))
        {
            EvaluationPanel.resetEvaluationState();
            EvaluateRequest request = new EvaluateRequest(score, answers, comment);
            SendQueue.getInstance().enqueue(request);
            unreadBaseline = displayMessages.size();
            FAQActivity.showType = 2;
            WebViewActivity.sourceType = 2;
            ChatSdk.getInstance().setWelcomeSent(false);
        }
    }

    /**
     * Shows the bot welcome when the bot is initialized, then runs ChatWindowTask(0) on a new
     * thread instead of the UI thread.
     */
    public void switchToBot()
    {
        showType = 0;
        if (AliceBotManager.initialized)
        {
            AliceBotManager.showWelcome();
        }
        ChatWindowTask task = new ChatWindowTask(0);
        new Thread(task, "\u7a97\u53e3\u4e00").start();
    }

    public void setFaqButtonVisible(final boolean visible)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        if (visible)
                        {
                            faqListButton.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            faqListButton.setVisibility(View.GONE);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void sendMessageAsync(final String message, final String flag, final String timeStamp)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        sendMessage(flag, message, timeStamp);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does nothing while isBusy is set. Otherwise it saves the last message's timestamp, switches
     * to mode 2 and consumes pendingReturn: transferPending becomes true once if the bot was
     * initialized at switchToHuman, and false otherwise.
     */
    public void restartBotSession()
    {
        if (!isBusy)
        {
            if (displayMessages.size() > 0)
            {
                ChatSettings.getInstance().setChatTimeStamp(((ChatMessage)displayMessages.get(displayMessages.size() - 1)).getTimeStamp());
            }
            setShowMode(2);
            refreshDisplayList();
            if (pendingReturn)
            {
                transferPending = true;
                pendingReturn = false;
            }
            else
            {
                transferPending = false;
            }
            faqPending = false;
        }
    }

    /**
     * Draws displayMessages only in human mode, building a new adapter on the UI thread; in
     * showType 3 it also stores the unread count. An empty list leaves the previous adapter in
     * place, though the hint is still hidden.
     */
    public void refreshDisplayList()
    {
        if (!isHumanMode)
        {
            return;
        }
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        hideElvaHint();
                        if (showType == 3)
                        {
                            SpUtils.putInt("unreadCount", ChatPushHelper.countUnreadMessages(displayMessages, unreadBaseline));
                        }
                        if (displayMessages != null && displayMessages.size() > 0)
                        {
                            // The static evaluation flag is reset each time a non-empty list is
                            // drawn.
                            EvaluationPanel.evaluationStarted = false;
                            messageList.setAdapter(new MessageAdapter(getActivity(), displayMessages));
                            messageList.setSelection(ListView.FOCUS_DOWN);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public void showLoading()
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Splits each argument on a literal '|' (escaped, because split takes a regex) and replaces
     * the matching tag list. A null or empty argument leaves that list unchanged. Java's split
     * drops trailing empty parts: "a|b|" gives a and b, while "a||b" keeps an empty middle entry.
     */
    public void parseTags(String primary, String secondary)
    {
        if (primary != null && !primary.equals(""))
        {
            String[] parts = primary.split("\\|");
            primaryTags.clear();
            for (int i = 0; i < parts.length; i++)
            {
                primaryTags.add(parts[i]);
            }
        }
        if (secondary != null && !secondary.equals(""))
        {
            String[] parts = secondary.split("\\|");
            secondaryTags.clear();
            for (int i = 0; i < parts.length; i++)
            {
                secondaryTags.add(parts[i]);
            }
        }
    }

    /**
     * Sends text to the bot without touching the input field. It adds the text to allMessages,
     * asks AliceBotManager for a reply, then clears the tags.
     */
    public void sendUserText(String text)
    {
        Map params = new HashMap();
        params.put("msg", text);
        addChatMessage(ChatSdk.getInstance().getSession().getUserName(),
                ChatSdk.getInstance().getSession().getUserId(), params, 0);
        AliceBotManager.reply(text);
        primaryTags.clear();
        secondaryTags.clear();
    }

    /**
     * Replaces the list reference rather than copying it, so the caller's list and this fragment
     * share later changes.
     */
    public void setMessages(ArrayList<ChatMessage> messages)
    {
        displayMessages = messages;
        refreshDisplayList();
    }

    /**
     * Online only: adds the text to the bot list, queues a TextSendTask, and clears the input,
     * suggestions and tags.
     */
    public void sendTextMessage(String text)
    {
        if (!ChatPushHelper.checkConnection(getActivity()))
        {
            return;
        }
        Map params = new HashMap();
        params.put("msg", text);
        ChatSession session = ChatSdk.getInstance().getSession();
        addChatMessage(session.getUserName(), session.getUserId(), params, 0);
        TextSendTask task = new TextSendTask(text, "0", false);
        SendQueue.getInstance().enqueue(task);
        clearInput();
        primaryTags.clear();
        secondaryTags.clear();
    }

    /**
     * On the UI thread, shows the hint only when show is true, chat is enabled, the fragment is
     * not in human mode, and either mode 3 has set openedByFaq or the flag is set. Otherwise the
     * hint is hidden.
     */
    public void updateAfterResponse(final boolean show)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        if (show && AppConfig.chatEnabled)
                        {
                            if ((openedByFaq && !isHumanMode) || (StringUtils.isFlagSet() && !isHumanMode))
                            {
                                showElvaHint();
                            }
                            else
                            {
                                hideElvaHint();
                            }
                        }
                        else
                        {
                            hideElvaHint();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Queued send used by sendInput when the bot is not initialized. Flag "0" takes and clears the
     * input text and adds it to allMessages. Any other flag sends the given message with imgFlag
     * and shows nothing locally. Both paths end in a TextSendTask.
     */
    public void sendImageOrText(String flag, String message)
    {
        if (!ChatPushHelper.checkConnection(getActivity()))
        {
            return;
        }
        ChatSession session = ChatSdk.getInstance().getSession();
        Map params = new HashMap();
        String sendFlag = flag;
        if ("0".equals(flag))
        {
            if (inputEdit == null)
            {
                return;
            }
            sendFlag = "0";
            message = inputEdit.getText().toString();
            inputEdit.setText("");
            if (faqAlertList != null)
            {
                faqAlertList.setVisibility(View.GONE);
            }
            primaryTags.clear();
            secondaryTags.clear();
        }
        else
        {
            params.put("imgFlag", flag);
        }
        params.put("msg", message);
        if ("0".equals(flag))
        {
            addChatMessage(session.getUserName(), session.getUserId(), params, 0);
        }
        if (getActivity() != null)
        {
            MiscUtils.hideKeyboard(getActivity());
        }
        TextSendTask task = new TextSendTask(message, sendFlag, false);
        SendQueue.getInstance().enqueue(task);
    }

    /**
     * Works like addMessage, but builds the entry with an extra type and a TimeoutTask.
     */
    public void addMessageWithExtra(String userName, String userId, Map<String, String> params, int senderType, int extraType, TimeoutTask timeoutTask)
    {
        ChatMessage message = StringUtils.createMessageWithExtra(userName, userId, params, senderType, extraType, timeoutTask);
        displayMessages.add(message);
        refreshInputMode();
        refreshDisplayList();
    }

    /**
     * Empties displayMessages without redrawing; the next refreshDisplayList then finds an empty
     * list and keeps the old adapter.
     */
    public void clearMessages()
    {
        if (displayMessages != null)
        {
            displayMessages.clear();
        }
    }

    /**
     * Shows the hint only when asked to, the current mode is not 2 and chat is enabled; otherwise
     * the hint and red dot are hidden.
     */
    public void setFaqVisible(final boolean visible)
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        if (visible && currentMode != 2 && AppConfig.chatEnabled)
                        {
                            showElvaHint();
                        }
                        else
                        {
                            hideElvaHint();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public int getShowType()
    {
        return showType;
    }

    /**
     * Posts switchToHuman to the UI thread, so callers on other threads can trigger the switch.
     */
    public void switchToHumanUi()
    {
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        switchToHuman();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<ChatMessage> getMessages()
    {
        return displayMessages;
    }

    /**
     * An open video or image is closed first, and nothing else happens. In human mode with the
     * feature flag on, a pending transfer returns to the bot view with draft saving off and the
     * input cleared. Without a pending transfer, a type 2 SendJob with the session ids is queued
     * and the activity finishes. With the flag off, or in bot mode, submitAndFinish closes the
     * screen.
     */
    public void handleBackPress()
    {
        if (getActivity() == null)
        {
            return;
        }
        if (!dismissOverlays())
        {
            return;
        }
        if (isHumanMode)
        {
            EvaluationPanel.resetEvaluationState();
            if (ConfigFlags.featureEnabled)
            {
                isBusy = false;
                pendingSend = false;
                if (transferPending)
                {
                    // go back to the bot conversation instead of closing
                    saveDraft = false;
                    inputEdit.setText("");
                    showType = 0;
                    setShowMode(1);
                    updateMessages();
                    setInputVisible(true);
                    showElvaHint();
                }
                else
                {
                    SendJob job = new SendJob(2, "", null,
                            StringUtils.toIdList(sessionMessages));
                    SendQueue.getInstance().enqueue(job);
                    ChatViewManager.setActiveFragment(null);
                    getActivity().finish();
                }
            }
            else
            {
                submitAndFinish();
            }
        }
        else
        {
            submitAndFinish();
        }
    }

    /**
     * Opens the human chat: sets showType to 3, shows the album, turns on draft saving and stores
     * the unread count. It then runs ChatWindowTask(3) on a new thread.
     */
    public void openHumanChat()
    {
        showType = 3;
        showAlbum();
        saveDraft = true;
        SpUtils.putInt("unreadCount", ChatPushHelper.countUnreadMessages(displayMessages, unreadBaseline));
        ChatWindowTask task = new ChatWindowTask(3);
        new Thread(task, "\u7a97\u53e3\u4e00").start();
    }
}
