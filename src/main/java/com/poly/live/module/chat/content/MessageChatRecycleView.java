/*
 * A chat message list that installs its own vertical LinearLayoutManager and can be told to
 * swallow touches. While allowDispatch is false, onTouchEvent consumes each event instead of
 * scrolling, reports the gesture's ACTION_DOWN to the TouchListener, and turns dispatch back on
 * when the gesture ends. Callers switch blocking on through setAllowDispatcher.
 */
package com.poly.live.module.chat.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.TouchListener;

public class MessageChatRecycleView extends RecyclerView {
    public LinearLayoutManager layoutManager;
    public boolean allowDispatch = true;
    public TouchListener touchEventListener;

    public MessageChatRecycleView(Context context) {
        super(context);
        initLayoutManager();
    }

    public MessageChatRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();

    }

    public MessageChatRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();

    }

    /**
     * All three constructors call this, so layoutManager is the manager actually installed unless
     * code replaces it later.
     */
    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
    }

    // While dispatch is blocked, events are consumed here: ACTION_DOWN goes to the
    // listener, and ACTION_UP / ACTION_CANCEL allow dispatch again.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event reaches the listener; with no listener set, blocked touches
                // are simply swallowed.
                if (!allowDispatch) {
                    if (touchEventListener != null) {
                        touchEventListener.onTouch(e);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!allowDispatch) {
                    // Since this runs before the check below, the closing UP or CANCEL already
                    // reaches RecyclerView, and a block lasts at most until the end of the current
                    // gesture.
                    allowDispatch = true;
                }
                break;
        }
        if (!allowDispatch) {
            // Claiming the event keeps RecyclerView's own handling, such as drag scrolling, from
            // running.
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Takes effect from the next touch event; passing false blocks until the next UP or CANCEL.
     */
    public void setAllowDispatcher(boolean bool) {
        this.allowDispatch = bool;
    }

    public void setTouchEventListener(TouchListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }
}
