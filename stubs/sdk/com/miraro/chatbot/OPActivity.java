// Stand-in for the support-chat SDK's support screen (not in the tree): a plain activity that hosts
// the SDK's ConversationFragment under a title bar (title, the entry to an agent with its red dot,
// the FAQ button, a loading bar). The intent's "showType" picks the page: 0 the bot, 3 an agent.
package com.miraro.chatbot;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miraro.chatbot.utils.ResourceUtils;
import com.miraro.chatbot.view.ChatViewManager;

import unnamed.ChatSdk;
import unnamed.ConversationFragment;

public class OPActivity extends AppCompatActivity {
    public interface TouchCallback {
        void onTouchEvent(MotionEvent event);
    }

    protected ConversationFragment fragment;
    private TouchCallback touchCallback;

    public void setTouchListener(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "aihelp_op"));
        int container = ResourceUtils.getResourceId(this, "id", "aihelp_fl_op_content");
        fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(container);
        if (fragment == null) {
            fragment = new ConversationFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("showType", getIntent().getIntExtra("showType", 0));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(container, fragment).commit();
        }
        findViewById(ResourceUtils.getResourceId(this, "id", "aihelp_tv_op_conversation"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragment.onConversationShowClick(view);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatViewManager.setCurrentActivity(this);
        ChatSdk.getInstance().setChatVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ChatViewManager.getCurrentActivity() == this) {
            ChatViewManager.setCurrentActivity(null);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchCallback != null) {
            touchCallback.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
