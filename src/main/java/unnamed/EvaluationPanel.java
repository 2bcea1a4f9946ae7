/*
 * Renders and drives a rating card inside a chat message: a star bar, up to ten selectable
 * suggestion chips with a comment box, and an optional store-review prompt. loadData fetches the
 * evaluation config from ChatSdk, looks up the views by resource name, wires the listeners and
 * fills the header texts and chips. onPageShown then either shows a read-only bar for a message
 * that is already rated or sets up the interactive controls, restoring earlier input from the
 * static fields. Those static fields hold the in-progress evaluation across rebinds of the view
 * and are shared by every instance until resetEvaluationState clears them. Rating changes and the
 * submit click both go through one RatingListener, which sends the result to whichever of the chat
 * activity or the conversation fragment is present.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miraro.chatbot.ChatMainActivity;
import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.model.EvaluationModel;
import com.miraro.chatbot.utils.MiscUtils;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 服务评分模块
 */
public class EvaluationPanel extends BaseMessageView implements View.OnClickListener {
    /**
     * Set on the first onPageShown so that later shows take the restore branch instead of
     * re-initialising. It is static and shared by all panels, and only resetEvaluationState sets
     * it back to false.
     */
    public static boolean evaluationStarted = false;
    /**
     * Chips that are currently checked, keyed by their entry in suggestionKeys, with each value
     * holding the suggestion's server id and label. The toggle methods add and remove entries, a
     * rating above getItemCount clears the map, and submit serialises it. Because this is a
     * HashMap, iteration order is not the order in which the chips were clicked.
     */
    public static HashMap<String, EvaluationModel.Suggestion> selectedSuggestions = new HashMap<>();
    /**
     * Latest comment text mirrored from the EditText by the watcher, and put back into the box on
     * restore. It is emptied when the rating rises above the item count and by
     * resetEvaluationState.
     */
    public static String suggestionText = "";
    /**
     * Star value chosen so far, where 0 means none yet. When it is above 0, the RatingListener
     * constructor takes it instead of the SDK default rating, and the restore path puts it back on
     * the bar.
     */
    public static int savedRating = 0;

    /**
     * Keys of the ten chips in display order. Index k belongs to chip k+1 and is the key its
     * toggle method stores under in selectedSuggestions. restoreSuggestionStates matches stored
     * keys against this list to find which chips to re-highlight.
     */
    public static final String[] suggestionKeys = new String[]{
            "aihelp_ctv_evaluation_suggest_one",
            "aihelp_ctv_evaluation_suggest_two",
            "aihelp_ctv_evaluation_suggest_three",
            "aihelp_ctv_evaluation_suggest_four",
            "aihelp_ctv_evaluation_suggest_five",
            "aihelp_ctv_evaluation_suggest_six",
            "aihelp_ctv_evaluation_suggest_seven",
            "aihelp_ctv_evaluation_suggest_eight",
            "aihelp_ctv_evaluation_suggest_nine",
            "aihelp_ctv_evaluation_suggest_ten"
    };

    /**
     * Suggestions from the model in display order, where item i fills chip i+1. bindItemsByCount
     * only handles sizes 1 to 10, so a longer list matches no case and leaves every chip unbound.
     */
    private List<EvaluationModel.Suggestion> evaluationItems = new ArrayList<>();
    /**
     * Stays null when ChatSdk has no evaluation config, and then both loadData and onPageShown
     * return early without touching any view.
     */
    private EvaluationModel evaluationModel;
    private ImageButton submitButton;
    private ImageButton storeReviewButton;
    private TextView evaluationText;
    private TextView hatedText;
    private TextView lovedText;
    private RatingBar ratingBar;
    /**
     * Holds the chips and the comment box. It is shown only while the current rating is between 1
     * and evaluationModel.getItemCount(), and it is hidden for a critic result.
     */
    private LinearLayout feedbackLayout;

    private CheckedTextView suggestOneBox;
    private CheckedTextView suggestTwoBox;
    private CheckedTextView suggestThreeBox;
    private CheckedTextView suggestFourBox;
    private CheckedTextView suggestFiveBox;
    private CheckedTextView suggestSixBox;
    private CheckedTextView suggestSevenBox;
    private CheckedTextView suggestEightBox;
    private CheckedTextView suggestNineBox;
    private CheckedTextView suggestTenBox;
    private EditText suggestionInput;

    /**
     * Server ids of the suggestions bound to each chip, copied into the Suggestion that is built
     * when the chip gets checked. A chip that is never bound keeps 0.
     */
    private int suggestOneId;
    private int suggestTwoId;
    private int suggestThreeId;
    private int suggestFourId;
    private int suggestFiveId;
    private int suggestSixId;
    private int suggestSevenId;
    private int suggestEightId;
    private int suggestNineId;
    private int suggestTenId;

    /**
     * Passes the activity, the message and the layout resource name of the card to
     * BaseMessageView.
     */
    public EvaluationPanel(Activity activity, ChatMessage message) {
        super(activity, message, "aihelp_evaluation");
    }

    /**
     * Order matters here: bindViews must run before setListeners and refreshHeaderTexts because
     * both dereference the view fields it sets. With no model, every view field stays null, and
     * onPageShown's null check is what keeps them from being used.
     */
    @Override
    protected void loadData() {
        evaluationModel = ChatSdk.getInstance().getEvaluation();
        if (evaluationModel == null) {
            return;
        }

        evaluationItems = evaluationModel.getItems();
        bindViews();
        setListeners();
        refreshHeaderTexts();
    }

    /**
     * There are two paths. On the first show it initialises: a rated message gets the read-only
     * bar, and an unrated one has the chat input turned off and gets live controls. On later shows
     * it first restores stars, comment, chips and feedback visibility from the static fields. Both
     * paths end with showCriticResult, which can override what was just shown.
     */
    @Override
    protected void onPageShown() {
        if (!(evaluationModel == null)) {
            if (!evaluationStarted) {
                evaluationStarted = true;
                // Zeroing here makes the RatingListener created in setupRatingControls fall back
                // to the SDK default rating rather than reuse a value from an earlier card.
                savedRating = 0;

                // A rating above 0 means this message was already rated, so the bar is shown
                // read-only. Otherwise the host's text input is disabled or hidden until
                // RatingListener.onClick turns it back on after submit.
                if (message.getRating() > 0) {
                    showRatingBar();
                } else {
                    ChatMainActivity chatMainActivity = ChatViewManager.getChatActivity();
                    if (chatMainActivity != null) {
                        chatMainActivity.setInputEnabled(false);
                    }

                    ConversationFragment fragment = ChatViewManager.getConversationFragment();
                    if (fragment != null) {
                        fragment.setInputVisible(false);
                    }

                    setupRatingControls();
                }
            } else {
                // The cursor is placed after the restored text. With savedRating 0,
                // updateFeedbackVisibility hides both the feedback area and the submit button.
                ratingBar.setRating(savedRating);
                suggestionInput.setText(suggestionText);
                suggestionInput.setSelection(suggestionText.length());
                restoreSuggestionStates();
                updateFeedbackVisibility(savedRating);

                if (message.getRating() > 0) {
                    showRatingBar();
                } else {
                    // setupRatingControls first hides the feedback area, and the RatingListener it
                    // creates then re-applies updateFeedbackVisibility with the saved rating. As a
                    // result, a low saved rating shows the area again.
                    setupRatingControls();
                }
            }

            showCriticResult();
        }
    }

    /**
     * Acts only when the message status equals 2 and its type equals 1, and otherwise leaves the
     * card as it is. It hides the feedback area and the submit button and shows the critic text in
     * black at 14sp. The store-review block appears only for a rating above 4, for example 5 but
     * not 4, and only when the SDK flag is on.
     */
    private void showCriticResult() {
        if (2 != message.getStatus() || 1 != message.getType()) {
            return;
        }

        feedbackLayout.setVisibility(View.GONE);

        RelativeLayout criticContainer = (RelativeLayout) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_msg_critic_result2"));
        TextView criticText = (TextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_critic_result2"));
        criticContainer.setVisibility(View.VISIBLE);
        criticText.setTextColor(Color.BLACK);
        criticText.setTextSize(14f);
        criticText.setText(message.getCriticText());//critic content

        submitButton.setVisibility(View.GONE);

        if (message.getRating() > 4 && ChatSdk.getInstance().isStoreReviewEnabled()) {
            RelativeLayout storeContainer = (RelativeLayout) itemView.findViewById(
                    ResourceUtils.getResourceId(activity, "id", "aihelp_msg_store_review"));
            TextView storeText = (TextView) itemView.findViewById(
                    ResourceUtils.getResourceId(activity, "id", "aihelp_store_review"));
            storeContainer.setVisibility(View.VISIBLE);
            storeText.setTextColor(Color.BLACK);
            storeText.setTextSize(14f);
            storeText.setText(message.getStoreReviewText());
            storeReviewButton.setVisibility(View.VISIBLE);
            StoreReviewClickListener storeListener = new StoreReviewClickListener();
            // Hiding the review button happens inside this listener's onClick, so the prompt is
            // acted on once per display.
            storeReviewButton.setOnClickListener(storeListener);
        }
    }

    /**
     * Every view is found by resource name through ResourceUtils instead of generated id
     * constants. The chip lookups use the same names as suggestionKeys, and onClick uses them
     * again to tell the chips apart.
     */
    private void bindViews() {
        evaluationText = (TextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation"));
        hatedText = (TextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation_hated"));
        lovedText = (TextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_tv_evaluation_loved"));
        ratingBar = (RatingBar) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ratingBar1"));
        submitButton = (ImageButton) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_rl_btn_evaluation"));
        storeReviewButton = (ImageButton) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_rl_btn_store_review"));
        feedbackLayout = (LinearLayout) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ll_evaluation_feedback"));

        suggestOneBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one"));
        suggestTwoBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two"));
        suggestThreeBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three"));
        suggestFourBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four"));
        suggestFiveBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five"));
        suggestSixBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six"));
        suggestSevenBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven"));
        suggestEightBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight"));
        suggestNineBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine"));
        suggestTenBox = (CheckedTextView) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten"));
        suggestionInput = (EditText) itemView.findViewById(
                ResourceUtils.getResourceId(activity, "id", "aihelp_et_evaluation_suggest"));
    }

    /**
     * All ten chips share this panel's onClick, so one dispatcher decides which toggle runs and
     * then refreshes the submit button.
     */
    private void setListeners() {
        suggestOneBox.setOnClickListener(this);
        suggestTwoBox.setOnClickListener(this);
        suggestThreeBox.setOnClickListener(this);
        suggestFourBox.setOnClickListener(this);
        suggestFiveBox.setOnClickListener(this);
        suggestSixBox.setOnClickListener(this);
        suggestSevenBox.setOnClickListener(this);
        suggestEightBox.setOnClickListener(this);
        suggestNineBox.setOnClickListener(this);
        suggestTenBox.setOnClickListener(this);

        // Mirrors every edit into the static suggestionText so the text survives a rebind. Submit
        // does not read this field; it reads the EditText directly.
        suggestionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.equals("")) {
                    return;
                }
                suggestionText = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * For each key in suggestionKeys that is also stored in selectedSuggestions, re-highlights the
     * matching chip. It only changes visuals, because the map already holds the entries. An empty
     * map returns at once and leaves all chips in their current style.
     */
    private void restoreSuggestionStates() {
        if (suggestionKeys == null || suggestionKeys.length <= 0) {
            return;
        }

        if (selectedSuggestions == null || selectedSuggestions.size() <= 0) {
            return;
        }

        for (String suggestionKey : suggestionKeys) {
            for (String selectedKey : selectedSuggestions.keySet()) {
                // Empty keys are skipped instead of compared, so a blank entry in either
                // collection cannot match.
                if (StringUtils.isEmpty(suggestionKey) || StringUtils.isEmpty(selectedKey)) {
                    continue;
                }

                if (suggestionKey.equals(selectedKey)) {
                    switch (selectedKey) {
                        case "aihelp_ctv_evaluation_suggest_one":
                            highlightSuggestionOne();
                            break;
                        case "aihelp_ctv_evaluation_suggest_two":
                            highlightSuggestionTwo();
                            break;
                        case "aihelp_ctv_evaluation_suggest_three":
                            highlightSuggestionThree();
                            break;
                        case "aihelp_ctv_evaluation_suggest_four":
                            highlightSuggestionFour();
                            break;
                        case "aihelp_ctv_evaluation_suggest_five":
                            highlightSuggestionFive();
                            break;
                        case "aihelp_ctv_evaluation_suggest_six":
                            highlightSuggestionSix();
                            break;
                        case "aihelp_ctv_evaluation_suggest_seven":
                            highlightSuggestionSeven();
                            break;
                        case "aihelp_ctv_evaluation_suggest_eight":
                            highlightSuggestionEight();
                            break;
                        case "aihelp_ctv_evaluation_suggest_nine":
                            highlightSuggestionNine();
                            break;
                        case "aihelp_ctv_evaluation_suggest_ten":
                            highlightSuggestionTen();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Texts come straight from the model. Chips are filled only when the model has at least one
     * item, and chips with no item are not touched here, so their visibility is whatever the
     * layout gives them.
     */
    private void refreshHeaderTexts() {
        evaluationText.setText(evaluationModel.getEvaluationText());
        hatedText.setText(evaluationModel.getHatedText());
        lovedText.setText(evaluationModel.getLovedText());

        if (evaluationItems != null && evaluationItems.size() > 0) {
            bindItemsByCount(evaluationItems.size());
        }
    }

    /**
     * The item count picks a binder that fills chips one through count in order. For example, 3
     * items go to bindItemsOneToThree and fill chips one, two and three, leaving chips four to ten
     * alone. Counts of 0 or above 10 match no case and bind nothing.
     */
    private void bindItemsByCount(int count) {
        switch (count) {
            case 1:
                bindAllItemsToOne();
                break;
            case 2:
                bindItemsOneToTwo();
                break;
            case 3:
                bindItemsOneToThree();
                break;
            case 4:
                bindItemsOneToFour();
                break;
            case 5:
                bindItemsOneToFive();
                break;
            case 6:
                bindItemsOneToSix();
                break;
            case 7:
                bindItemsOneToSeven();
                break;
            case 8:
                bindItemsOneToEight();
                break;
            case 9:
                bindItemsOneToNine();
                break;
            case 10:
                bindItemsOneToTen();
                break;
        }
    }

    /**
     * Reached only when the list has exactly one item, so the loop runs once and fills chip one.
     * With more items, each one would overwrite chip one and the last would remain.
     */
    private void bindAllItemsToOne() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            bindSuggestionOne(suggestion);
        }
    }

    /**
     * Loop index i selects the chip, so item 0 fills chip one and item 1 fills chip two. The
     * switch has no case for a higher index, so any such item would be ignored.
     */
    private void bindItemsOneToTwo() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
            }
        }
    }

    /**
     * Same index-to-chip mapping, covering items 0 to 2.
     */
    private void bindItemsOneToThree() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;

            }
        }
    }

    /**
     * Same mapping, covering items 0 to 3.
     */
    private void bindItemsOneToFour() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering items 0 to 4.
     */
    private void bindItemsOneToFive() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering items 0 to 5.
     */
    private void bindItemsOneToSix() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
                case 5:
                    bindSuggestionSix(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering items 0 to 6.
     */
    private void bindItemsOneToSeven() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
                case 5:
                    bindSuggestionSix(suggestion);
                    break;
                case 6:
                    bindSuggestionSeven(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering items 0 to 7.
     */
    private void bindItemsOneToEight() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
                case 5:
                    bindSuggestionSix(suggestion);
                    break;
                case 6:
                    bindSuggestionSeven(suggestion);
                    break;
                case 7:
                    bindSuggestionEight(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering items 0 to 8.
     */
    private void bindItemsOneToNine() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
                case 5:
                    bindSuggestionSix(suggestion);
                    break;
                case 6:
                    bindSuggestionSeven(suggestion);
                    break;
                case 7:
                    bindSuggestionEight(suggestion);
                    break;
                case 8:
                    bindSuggestionNine(suggestion);
                    break;
            }
        }
    }

    /**
     * Same mapping, covering all ten chips for items 0 to 9; this is the largest list the panel
     * can show.
     */
    private void bindItemsOneToTen() {
        if (evaluationItems == null || evaluationItems.size() <= 0) {
            return;
        }

        for (int i = 0; i < evaluationItems.size(); i++) {
            EvaluationModel.Suggestion suggestion = evaluationItems.get(i);
            switch (i) {
                case 0:
                    bindSuggestionOne(suggestion);
                    break;
                case 1:
                    bindSuggestionTwo(suggestion);
                    break;
                case 2:
                    bindSuggestionThree(suggestion);
                    break;
                case 3:
                    bindSuggestionFour(suggestion);
                    break;
                case 4:
                    bindSuggestionFive(suggestion);
                    break;
                case 5:
                    bindSuggestionSix(suggestion);
                    break;
                case 6:
                    bindSuggestionSeven(suggestion);
                    break;
                case 7:
                    bindSuggestionEight(suggestion);
                    break;
                case 8:
                    bindSuggestionNine(suggestion);
                    break;
                case 9:
                    bindSuggestionTen(suggestion);
                    break;
            }
        }
    }

    /**
     * Keeps the server id for toggleSuggestionOne, makes the chip visible and sets its label. The
     * other nine bind methods follow the same steps for their own chip and id field.
     */
    private void bindSuggestionOne(EvaluationModel.Suggestion suggestion) {
        suggestOneId = suggestion.getId();
        suggestOneBox.setVisibility(View.VISIBLE);
        suggestOneBox.setText(suggestion.getText());
    }

    private void bindSuggestionTwo(EvaluationModel.Suggestion suggestion) {
        suggestTwoId = suggestion.getId();
        suggestTwoBox.setVisibility(View.VISIBLE);
        suggestTwoBox.setText(suggestion.getText());
    }

    private void bindSuggestionThree(EvaluationModel.Suggestion suggestion) {
        suggestThreeId = suggestion.getId();
        suggestThreeBox.setVisibility(View.VISIBLE);
        suggestThreeBox.setText(suggestion.getText());
    }

    private void bindSuggestionFour(EvaluationModel.Suggestion suggestion) {
        suggestFourId = suggestion.getId();
        suggestFourBox.setVisibility(View.VISIBLE);
        suggestFourBox.setText(suggestion.getText());
    }

    private void bindSuggestionFive(EvaluationModel.Suggestion suggestion) {
        suggestFiveId = suggestion.getId();
        suggestFiveBox.setVisibility(View.VISIBLE);
        suggestFiveBox.setText(suggestion.getText());
    }

    private void bindSuggestionSix(EvaluationModel.Suggestion suggestion) {
        suggestSixId = suggestion.getId();
        suggestSixBox.setVisibility(View.VISIBLE);
        suggestSixBox.setText(suggestion.getText());
    }

    private void bindSuggestionSeven(EvaluationModel.Suggestion suggestion) {
        suggestSevenId = suggestion.getId();
        suggestSevenBox.setVisibility(View.VISIBLE);
        suggestSevenBox.setText(suggestion.getText());
    }

    private void bindSuggestionEight(EvaluationModel.Suggestion suggestion) {
        suggestEightId = suggestion.getId();
        suggestEightBox.setVisibility(View.VISIBLE);
        suggestEightBox.setText(suggestion.getText());
    }

    private void bindSuggestionNine(EvaluationModel.Suggestion suggestion) {
        suggestNineId = suggestion.getId();
        suggestNineBox.setVisibility(View.VISIBLE);
        suggestNineBox.setText(suggestion.getText());
    }

    private void bindSuggestionTen(EvaluationModel.Suggestion suggestion) {
        suggestTenId = suggestion.getId();
        suggestTenBox.setVisibility(View.VISIBLE);
        suggestTenBox.setText(suggestion.getText());
    }

    /**
     * Applies the checked look (checked flag, red text, red background) without touching
     * selectedSuggestions. Its callers, the restore loop and the toggle, handle the map
     * themselves.
     */
    private void highlightSuggestionOne() {
        suggestOneBox.setChecked(true);
        suggestOneBox.setTextColor(Color.RED);
        suggestOneBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Checked look for chip two, with the same map-free contract as chip one.
     */
    private void highlightSuggestionTwo() {
        suggestTwoBox.setChecked(true);
        suggestTwoBox.setTextColor(Color.RED);
        suggestTwoBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionThree() {
        suggestThreeBox.setChecked(true);
        suggestThreeBox.setTextColor(Color.RED);
        suggestThreeBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionFour() {
        suggestFourBox.setChecked(true);
        suggestFourBox.setTextColor(Color.RED);
        suggestFourBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionFive() {
        suggestFiveBox.setChecked(true);
        suggestFiveBox.setTextColor(Color.RED);
        suggestFiveBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionSix() {
        suggestSixBox.setChecked(true);
        suggestSixBox.setTextColor(Color.RED);
        suggestSixBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionSeven() {
        suggestSevenBox.setChecked(true);
        suggestSevenBox.setTextColor(Color.RED);
        suggestSevenBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionEight() {
        suggestEightBox.setChecked(true);
        suggestEightBox.setTextColor(Color.RED);
        suggestEightBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionNine() {
        suggestNineBox.setChecked(true);
        suggestNineBox.setTextColor(Color.RED);
        suggestNineBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    private void highlightSuggestionTen() {
        suggestTenBox.setChecked(true);
        suggestTenBox.setTextColor(Color.RED);
        suggestTenBox.setBackgroundResource(ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_red_shape"));
    }

    /**
     * Locks the bar at the message's stored rating and hides the store-review button. The feedback
     * area is hidden only when message.getCount() is 0, and is otherwise left in its current
     * state.
     */
    private void showRatingBar() {
        ratingBar.setIsIndicator(true);
        storeReviewButton.setVisibility(View.GONE);
        ratingBar.setRating(message.getRating());

        if (message.getCount() == 0) {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creating the listener is what sets the initial stars and feedback visibility, through its
     * constructor. One object serves both the bar and the submit button, so the rating it submits
     * is the last one the bar reported.
     */
    private void setupRatingControls() {
        feedbackLayout.setVisibility(View.GONE);

        RatingListener ratingListener = new RatingListener();
        submitButton.setOnClickListener(ratingListener);
        ratingBar.setOnRatingBarChangeListener(ratingListener);
    }

    /**
     * Submit is allowed only while at least one chip is checked. Both callers use this rule only
     * in low-rating mode, where choosing a reason is required.
     */
    private void refreshSubmitState() {
        if (selectedSuggestions.size() > 0) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }
    }

    /**
     * Three cases, using getItemCount as the cut-off. Take a count of 3. Rating 2 shows the chips,
     * with submit enabled only once a chip is checked. Rating 4 hides them, clears all selections
     * and the saved text, and enables submit at once. Rating 0 hides both the feedback area and
     * submit and returns before the list repositioning.
     */
    private void updateFeedbackVisibility(int rating) {
        if (rating == 0) {
            feedbackLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
            return;
        }

        if (rating <= evaluationModel.getItemCount()) {
            feedbackLayout.setVisibility(View.VISIBLE);
            disableSubmitButton();
            // refreshSubmitState decides the final enabled state from the selection count.
            refreshSubmitState();
        } else {
            feedbackLayout.setVisibility(View.GONE);

            // The map and the chip visuals are cleared together, so a later drop back to a low
            // rating starts with nothing checked in either.
            if (selectedSuggestions != null) {
                selectedSuggestions.clear();
            }
            uncheckAllSuggestionBoxes();

            suggestionText = "";
            enableSubmitButton();
        }

        // Submit is shown for any rating above 0, in both the low and the high case.
        if (submitButton.getVisibility() != View.VISIBLE) {
            submitButton.setVisibility(View.VISIBLE);
        }

        // Each host is checked on its own, since either, both or neither may be present, and each
        // one present has its message list repositioned.
        if (ChatViewManager.getChatActivity() != null) {
            ChatViewManager.getChatActivity().messageList.setSelection(
                    ChatViewManager.getChatActivity().messageList.getBottom());
        }

        if (ChatViewManager.getConversationFragment() != null) {
            ChatViewManager.getConversationFragment().messageList.setSelection(
                    ChatViewManager.getConversationFragment().messageList.getBottom());
        }
    }

    /**
     * Resets all ten chips to the unchecked black style, whether or not they were bound or
     * visible.
     */
    private void uncheckAllSuggestionBoxes() {
        for (CheckedTextView box : new CheckedTextView[]{suggestOneBox, suggestTwoBox, suggestThreeBox,
                suggestFourBox, suggestFiveBox, suggestSixBox, suggestSevenBox, suggestEightBox,
                suggestNineBox, suggestTenBox}) {
            box.setChecked(false);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
        }
    }

    /**
     * Reads the checked state before changing it, then flips it explicitly. An unchecked chip is
     * highlighted and stored as a new Suggestion with its bound id and current label. A checked
     * one gets the black style back and is removed. Storing under a fixed key means a repeated put
     * replaces the entry instead of duplicating it.
     */
    private void toggleSuggestionOne() {
        boolean isChecked = suggestOneBox.isChecked();
        String text = suggestOneBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionOne();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestOneId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_one", suggestion);
        } else {
            suggestOneBox.setChecked(false);
            suggestOneBox.setTextColor(Color.BLACK);
            suggestOneBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_one");
        }
    }

    /**
     * Same toggle as chip one, using chip two's box, id and key.
     */
    private void toggleSuggestionTwo() {
        boolean isChecked = suggestTwoBox.isChecked();
        String text = suggestTwoBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionTwo();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestTwoId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_two", suggestion);
        } else {
            suggestTwoBox.setChecked(false);
            suggestTwoBox.setTextColor(Color.BLACK);
            suggestTwoBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_two");
        }
    }

    /**
     * Same toggle for chip three.
     */
    private void toggleSuggestionThree() {
        boolean isChecked = suggestThreeBox.isChecked();
        String text = suggestThreeBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionThree();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestThreeId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_three", suggestion);
        } else {
            suggestThreeBox.setChecked(false);
            suggestThreeBox.setTextColor(Color.BLACK);
            suggestThreeBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_three");
        }
    }

    /**
     * Same toggle for chip four.
     */
    private void toggleSuggestionFour() {
        boolean isChecked = suggestFourBox.isChecked();
        String text = suggestFourBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionFour();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestFourId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_four", suggestion);
        } else {
            suggestFourBox.setChecked(false);
            suggestFourBox.setTextColor(Color.BLACK);
            suggestFourBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_four");
        }
    }

    /**
     * Same toggle for chip five.
     */
    private void toggleSuggestionFive() {
        boolean isChecked = suggestFiveBox.isChecked();
        String text = suggestFiveBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionFive();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestFiveId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_five", suggestion);
        } else {
            suggestFiveBox.setChecked(false);
            suggestFiveBox.setTextColor(Color.BLACK);
            suggestFiveBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_five");
        }
    }

    /**
     * Same toggle for chip six.
     */
    private void toggleSuggestionSix() {
        boolean isChecked = suggestSixBox.isChecked();
        String text = suggestSixBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionSix();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestSixId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_six", suggestion);
        } else {
            suggestSixBox.setChecked(false);
            suggestSixBox.setTextColor(Color.BLACK);
            suggestSixBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_six");
        }
    }

    /**
     * Same toggle for chip seven.
     */
    private void toggleSuggestionSeven() {
        boolean isChecked = suggestSevenBox.isChecked();
        String text = suggestSevenBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionSeven();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestSevenId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_seven", suggestion);
        } else {
            suggestSevenBox.setChecked(false);
            suggestSevenBox.setTextColor(Color.BLACK);
            suggestSevenBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_seven");
        }
    }

    /**
     * Same toggle for chip eight.
     */
    private void toggleSuggestionEight() {
        boolean isChecked = suggestEightBox.isChecked();
        String text = suggestEightBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionEight();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestEightId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_eight", suggestion);
        } else {
            suggestEightBox.setChecked(false);
            suggestEightBox.setTextColor(Color.BLACK);
            suggestEightBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_eight");
        }
    }

    /**
     * Same toggle for chip nine.
     */
    private void toggleSuggestionNine() {
        boolean isChecked = suggestNineBox.isChecked();
        String text = suggestNineBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionNine();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestNineId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_nine", suggestion);
        } else {
            suggestNineBox.setChecked(false);
            suggestNineBox.setTextColor(Color.BLACK);
            suggestNineBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_nine");
        }
    }

    /**
     * Same toggle for chip ten, the last entry in suggestionKeys.
     */
    private void toggleSuggestionTen() {
        boolean isChecked = suggestTenBox.isChecked();
        String text = suggestTenBox.getText().toString();

        if (!isChecked) {
            highlightSuggestionTen();
            EvaluationModel.Suggestion suggestion = new EvaluationModel.Suggestion();
            suggestion.setId(suggestTenId);
            suggestion.setText(text);
            selectedSuggestions.put("aihelp_ctv_evaluation_suggest_ten", suggestion);
        } else {
            suggestTenBox.setChecked(false);
            suggestTenBox.setTextColor(Color.BLACK);
            suggestTenBox.setBackgroundResource(
                    ResourceUtils.getResourceId(activity, "drawable", "aihelp_btn_black_shape"));
            selectedSuggestions.remove("aihelp_ctv_evaluation_suggest_ten");
        }
    }

    /**
     * Alpha 80 out of 255 draws the button background at about 31 percent opacity as a disabled
     * cue, alongside setEnabled(false).
     */
    private void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.getBackground().setAlpha(80);
    }

    /**
     * Full alpha 255 undoes the dimming from disableSubmitButton.
     */
    private void enableSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.getBackground().setAlpha(255);
    }

    /**
     * Resolves each chip's id by name and compares it with the clicked view, stopping at the first
     * match. Whether or not a chip matched, the submit state is recomputed afterwards from the
     * selection count.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_one")) {
            toggleSuggestionOne();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_two")) {
            toggleSuggestionTwo();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_three")) {
            toggleSuggestionThree();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_four")) {
            toggleSuggestionFour();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_five")) {
            toggleSuggestionFive();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_six")) {
            toggleSuggestionSix();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_seven")) {
            toggleSuggestionSeven();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_eight")) {
            toggleSuggestionEight();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_nine")) {
            toggleSuggestionNine();
        } else if (viewId == ResourceUtils.getResourceId(activity, "id", "aihelp_ctv_evaluation_suggest_ten")) {
            toggleSuggestionTen();
        }

        refreshSubmitState();
    }

    /**
     * Puts every static field back to its initial value, so the next onPageShown takes the
     * first-show path with no stars, chips or text carried over.
     */
    public static void resetEvaluationState() {
        evaluationStarted = false;

        if (selectedSuggestions != null) {
            selectedSuggestions.clear();
        }

        savedRating = 0;
        suggestionText = "";
    }

    /**
     * One instance is made per setupRatingControls call. Its rating field links the bar, which
     * writes it, and the submit click, which reads it.
     */
    class RatingListener implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

        private int rating;
        /**
         * Id of the first non-null entry in selectedSuggestions' iteration order at submit time.
         * It stays 0 if no chip was ever checked for this listener.
         */
        private int firstItemId;

        /**
         * The initial rating is savedRating when above 0, else the SDK defaultRating, else 5 when
         * that default is below 1. For example, a default of 0 gives 5 and a default of 3 gives 3.
         * The value is also written back to savedRating so a restore shows it. At this point the
         * listener is not yet registered on the bar, so setRating does not call back into
         * onRatingChanged.
         */
        public RatingListener() {
            if (savedRating > 0) {
                rating = savedRating;
            } else {
                int defaultRating = ChatSdk.getInstance().defaultRating;
                if (defaultRating < 1) {
                    rating = 5;
                    savedRating = 5;
                } else {
                    rating = defaultRating;
                    savedRating = defaultRating;
                }
            }

            ratingBar.setRating(rating);
            updateFeedbackVisibility(rating);
        }

        /**
         * Picks the first selected id, locks the bar, records the rating and first id on the
         * message, and then sends the result to each host present. The chosen chips are serialised
         * with StringUtils.toJsonArray, and the comment comes from the EditText.
         */
        @Override
        public void onClick(View view) {
            for (EvaluationModel.Suggestion suggestion : selectedSuggestions.values()) {
                if (suggestion != null) {
                    this.firstItemId = suggestion.getId();
                    break;
                }
            }

            ratingBar.setIsIndicator(true);
            message.submitRating(rating);
            message.setFirstItemId(firstItemId);

            if (ChatViewManager.getChatActivity() != null) {
                // This cut-off is the same getItemCount() test that shows or hides the feedback
                // area. Above it, no suggestions and an empty comment are sent. At or below it, the
                // selections go out as a JSON array together with the current EditText content.
                if (rating > evaluationModel.getItemCount()) {
                    ChatViewManager.getChatActivity().submitFeedback(rating, null, "");
                } else {
                    JSONArray suggestionId = StringUtils.toJsonArray(selectedSuggestions);
                    ChatViewManager.getChatActivity().submitFeedback(rating, suggestionId,
                            suggestionInput.getText().toString());
                }

                // Re-enables the chat input that onPageShown turned off for an unrated message.
                ChatViewManager.getChatActivity().setInputEnabled(true);
            }

            // The fragment host gets the same low/high split, and its input is made visible again,
            // mirroring the hide in onPageShown.
            if (ChatViewManager.getConversationFragment() != null) {
                if (rating > evaluationModel.getItemCount()) {
                    ChatViewManager.getConversationFragment().submitFeedback(rating, null, "");
                } else {
                    JSONArray suggestionId = StringUtils.toJsonArray(selectedSuggestions);
                    ChatViewManager.getConversationFragment().submitFeedback(rating, suggestionId,
                            suggestionInput.getText().toString());
                }

                ChatViewManager.getConversationFragment().setInputVisible(true);
            }
        }

        /**
         * The float rating is truncated to an int, so 3.5 would become 3. It is saved for restore,
         * and the visibility rule is applied again, where 0 hides the feedback area and submit.
         */
        @Override
        public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
            rating = (int) newRating;
            savedRating = rating;
            updateFeedbackVisibility(rating);
        }
    }

    /**
     * Hides the button and then calls MiscUtils.openAppStore for each host present: the chat
     * activity directly, or the fragment's activity when it is attached.
     */
    class StoreReviewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            storeReviewButton.setVisibility(View.GONE);

            if (ChatViewManager.getChatActivity() != null) {
                MiscUtils.openAppStore(ChatViewManager.getChatActivity());
            }

            if (ChatViewManager.getConversationFragment() != null) {
                FragmentActivity fragmentActivity = ChatViewManager.getConversationFragment().getActivity();
                if (fragmentActivity != null) {
                    MiscUtils.openAppStore(fragmentActivity);
                }
            }
        }
    }
}
