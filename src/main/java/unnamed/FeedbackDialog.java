/*
 * Shows a dialog where the user types feedback on a chat message and then submits or cancels it.
 * The constructor inflates a layout found by name through ResourceUtils and sizes the window to a
 * share of the display. It then disables the yes button until text is entered, and a text watcher
 * keeps that state in step with the field. Tapping yes with text starts a SubmitFeedbackTask on a
 * new thread, while tapping no asks FeedbackDialogManager to dismiss the dialog. showResult
 * reports the outcome with a toast and, on success, passes the message id to the chat and
 * conversation views.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miraro.chatbot.model.ChatMessage;
import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.utils.ScreenUtils;
import com.miraro.chatbot.utils.StringUtils;
import com.miraro.chatbot.view.ChatViewManager;

public class FeedbackDialog extends Dialog implements View.OnClickListener{
    private String feedbackSource;
    /**
     * Must be an Activity, because initViews casts it to Activity for the orientation check; any
     * other Context throws ClassCastException there.
     */
    private Context context;
    /**
     * May be null: notifyListeners then notifies nobody, and it is still handed to
     * SubmitFeedbackTask unchanged.
     */
    private ChatMessage model;

    private TextView yesButton;
    private TextView noButton;
    private EditText inputField;
    public FeedbackDialog(Context context,String source,ChatMessage model){
        super(context);
        this.context=context;
        feedbackSource =source;
        this.model=model;
        initViews();
        // Runs after initViews because it dereferences yesButton; with empty text the dialog opens
        // with yes disabled.
        updateSubmitState("");
    }

    private void initViews(){
       View contentView= LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context,"aihelp_feedback_view"),null);
       inputField=contentView.findViewById(ResourceUtils.getResourceId(context,"id","aihelp_et_feedback_msg"));
       noButton=contentView.findViewById(ResourceUtils.getResourceId(context,"id","aihelp_tv_feedback_no"));
       yesButton=contentView.findViewById(ResourceUtils.getResourceId(context,"id","aihelp_tv_feedback_yes"));
       noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
       bindInputWatcher();
        // Android requires window features to be requested before setContentView, so this call
        // must come before the content is set further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getWindow()!=null)
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(contentView);
       //设置宽高
        Window dialogWindow=getWindow();
        WindowManager windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
if(windowManager!=null)
{
    Display display = windowManager.getDefaultDisplay();
    WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
    // Landscape gets a tall narrow window and portrait a short wide one. For example, a 1080x1920
    // portrait display gives width 864 and height 768, and the int cast drops any fraction.
    if(ScreenUtils.isLandscape((Activity)context))
    {
        layoutParams.height=(int)(display.getHeight()*0.8);
        layoutParams.width=(int)(display.getWidth()*0.4);
    }
    else
    {
        layoutParams.height=(int)(display.getHeight()*0.4);
        layoutParams.width=(int)(display.getWidth()*0.8);
    }
    dialogWindow.setAttributes(layoutParams);

}

    }

    /**
     * Called only from showResult(true); each view is told only when both that view and model are
     * non-null.
     */
    private void notifyListeners() {
        if (ChatViewManager.getChatView() != null) {
            if (model != null) {
                ChatViewManager.getChatView().onFeedbackSent(model.getId());
            }
        }
        if (ChatViewManager.getConversationView() != null) {
            if (model != null) {
                ChatViewManager.getConversationView().onFeedbackSubmitted(model.getId());
            }
        }
    }

    //绑定输入监听
    private void bindInputWatcher(){
    inputField.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Re-evaluated on every text change, so the yes button tracks the field's current
            // contents.
            updateSubmitState(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });}

    /**
     * Alpha 80 out of 255 dims the yes background while the button is disabled, and 255 restores
     * it.
     */
    private void updateSubmitState(String content){
    if(StringUtils.isEmpty(content))
    {
        yesButton.setEnabled(false);
        yesButton.setTextColor(Color.GRAY);
        yesButton.getBackground().setAlpha(80);
    }else {
        yesButton.setEnabled(true);
        yesButton.setTextColor(Color.BLACK);
        yesButton.getBackground().setAlpha(255);
    }
    }

    @Override
    public void onClick(View v) {
        int resourceId=v.getId();
        if(resourceId==ResourceUtils.getResourceId(context,"id","aihelp_tv_feedback_yes"))
        {
            String content=inputField.getText().toString();
            // Refreshes the button state from the text actually read before deciding whether to
            // submit.
            updateSubmitState(content);
           if(!StringUtils.isEmpty(content))
           {
               // Submission runs on its own thread rather than the main thread, so onClick returns
               // at once.
               Thread thread=new Thread(new SubmitFeedbackTask(feedbackSource,content,model));
               thread.start();
           }
        }else if(resourceId==ResourceUtils.getResourceId(context,"id","aihelp_tv_feedback_no"))
        {
            FeedbackDialogManager.getInstance().dismissDialog();
        }
    }

    public void showDialog(){
        show();
    }

    /**
     * Builds Toasts and notifies views, so it must run on a thread with a Looper, normally the
     * main thread. A failure shows only the fail toast and notifies no one.
     */
    public void showResult(boolean result){
        if(result){
            notifyListeners();
            Toast.makeText(context,context.getString(ResourceUtils.getResourceId(context,"string","aihelp_alert_success")),Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(context,context.getString(ResourceUtils.getResourceId(context,"string","aihelp_alert_fail")),Toast.LENGTH_SHORT).show();
        }
    }
}
