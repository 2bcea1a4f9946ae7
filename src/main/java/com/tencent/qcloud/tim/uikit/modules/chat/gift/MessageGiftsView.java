/*
 * Gift picker panel for a chat, built from a tabbed pager of prop categories. Tapping a prop
 * builds a GiftMessage addressed to targetJid. The message goes to the OnGiftSelectedListener when
 * the user can afford the prop, and otherwise the coin store opens. The header's tab title shows
 * the gems balance. It is set during initView and animated again whenever an AccountSession event
 * arrives through EventBus while the view is attached. setFragmentManager has to be called before
 * categories appear, since the pager adapter is built from fragmentManager.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.gift;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.poly.live.R;
import com.poly.live.app.user.UserAccountInfo;
import com.poly.live.app.user.UserCenter;
import com.poly.live.data.model.chat.PropCategory;
import com.poly.live.data.model.chat.VPBProp;
import com.poly.live.module.billing.coin.CoinStoreFragment;
import com.poly.live.module.helper.CallbackRegistry;
import com.poly.live.module.live.view.AbsWidgetView;
import com.poly.live.util.LiveUtils;
import com.poly.live.util.ViewAnimator;
import com.poly.live.util.ResourceUtils;
import com.poly.live.util.ViewUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.model.GiftMessage;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountSession;
import unnamed.EventBusUtilsKt;
import com.poly.live.module.live.adapter.PropPagerAdapter;
import unnamed.OnItemClickListener;
import unnamed.TabPagerLayoutBinding;

public class MessageGiftsView extends AbsWidgetView<VPBProp, TabPagerLayoutBinding> implements View.OnClickListener, OnItemClickListener<VPBProp> {

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftMessage message);
    }
    /**
     * Receives affordable gift selections; while null, those selections are dropped.
     */
    public OnGiftSelectedListener listener;
    /**
     * Copied into every GiftMessage built in onItemClick and stays null until setTargetJid is
     * called.
     */
    public String targetJid;

    /**
     * Replaced by a new adapter on every setCategories call.
     */
    public PropPagerAdapter giftsAdapter;

    /**
     * The running balance count animation. It is cancelled before a new one starts and on detach,
     * so at most one runs and none outlives the view.
     */
    public Animator animator;

    public MessageGiftsView(Context context) {
        super(context);
    }

    public MessageGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageGiftsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.eg;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits AccountSession events to the
        // time the view is in a window.
        EventBusUtilsKt.registerIfNeeded(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusUtilsKt.unregister(this);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
    
    /**
     * Runs on the main thread because it writes to the header TextView. A non-null session
     * re-reads the gems balance and animates the header toward it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChange(AccountSession lifecycle) {
        if (lifecycle != null) {
            updateCoinBalance(UserAccountInfo.INSTANCE.getGemsBalance(), true);
            CallbackRegistry.getInstance().setState(257);
        }
    }

    @Override
    public void initView() {
        binding.headerContainer.setVisibility(VISIBLE);
        binding.headerTitle.setOnClickListener(this);
        Drawable drawable = ResourceUtils.getDrawable(R.drawable.gt);
        // setCompoundDrawables draws with the bounds as given, so the icon is sized to 18dp square
        // before it is placed left of the balance text.
        drawable.setBounds(0, 0, ResourceUtils.dpToPx(18f), ResourceUtils.dpToPx(18f));
        binding.tabTitle.setCompoundDrawables(drawable, null, null, null);

        // The count animates from whatever number the title text currently parses as.
        updateCoinBalance(UserAccountInfo.INSTANCE.getGemsBalance(), true);
        showCoinStoreDialog(null, false, null);
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        super.setFragmentManager(fragmentManager);
        // Categories are loaded here rather than in initView because setCategories builds its
        // adapter from the fragmentManager that has just been set.
        setCategories(LiveUtils.filterPropCategories(UserCenter.getInstance().getMainInfo()));
    }

    private void setPriceText(String price) {
        binding.tabTitle.setText(price);
    }

    public void setTargetJid(String targetJid) {
        this.targetJid = targetJid;
    }

    private void notifyGiftSelected(GiftMessage data) {
        if (listener != null) {
            listener.onGiftSelected(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dv branch passes clickBuy true, so only that branch opens the coin store,
        // tagged with the recharge source. The a62 branch closes the panel.
        int clickId = v.getId();
        if (clickId == R.id.dq) {
            showCoinStoreDialog(null, false, null);

        } else if (clickId == R.id.dv) {
            showCoinStoreDialog(null, true, "chatroom_recharge");

        } else if (clickId == R.id.a62) {
            hide();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE || visibility == INVISIBLE) {
            showCoinStoreDialog(null, false, null);
        }
    }

    public void showCoinStoreDialog(GiftMessage data, boolean clickBuy, String source) {
        // Nothing opens until setFragmentManager has supplied a manager, and nothing opens when
        // clickBuy is false. The store itself is shown on the hosting activity's support
        // FragmentManager.
        if (fragmentManager == null) {
            return;
        }
        if (clickBuy && getContext() instanceof FragmentActivity) {
            CoinStoreFragment.newInstance(source).show(((FragmentActivity)getContext()).getSupportFragmentManager());
        }
    }

    @Override
    public void onItemClick(VPBProp vpbProp) {
        GiftMessage message = new GiftMessage();
        message.id = vpbProp.id;
        message.targetJid = targetJid;
        message.iconUrl = vpbProp.iconUrl;
        message.prop = vpbProp;
        message.setSender(UserCenter.getCurrentLoginUser());
        // canAffordProp picks the route: an affordable gift goes to the listener, and otherwise
        // the store opens with source chatroom_send_gift.
        if (LiveUtils.canAffordProp(vpbProp, getContext())) {
            notifyGiftSelected(message);
        } else {
            showCoinStoreDialog(message, true, "chatroom_send_gift");
        }
    }

    public void setCategories(List<PropCategory> categories) {
        // Each call builds a new adapter and adds another tab listener and page listener to the
        // same TabLayout and ViewPager.
        giftsAdapter = new PropPagerAdapter(fragmentManager);
        giftsAdapter.setFromSource(isVideoView());
        giftsAdapter.setClickListener(this);
        // setupWithViewPager also follows later adapter changes, so the tabs fill in when
        // setAdapter runs below.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        binding.viewPager.setAdapter(giftsAdapter);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A null list skips loading categories into the new adapter.
        if (categories != null) {
            giftsAdapter.setCategories(categories);
        }
        // With a single page the tab strip is hidden; it shows only from two pages on.
        binding.tabLayout.setVisibility(giftsAdapter.getCount() > 1 ? VISIBLE : GONE);
    }

    public void updateCoinBalance(long balance, boolean animated) {
        // binding is null until the layout is inflated, so earlier calls are ignored.
        if (binding == null) return;
        // Nothing happens when the shown number already equals balance. For example, title "120"
        // with balance 120 is a no-op, while balance 150 counts from 120 to 150 over 300 ms.
        if (ViewUtils.parseTextAsLong(binding.tabTitle) != balance) {
            if (animated) {
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                animator = ViewAnimator.animateNumberText(binding.tabTitle, 300, new AccelerateDecelerateInterpolator(),
                        ViewUtils.parseTextAsLong(binding.tabTitle), balance);
                animator.start();
            } else {
                // Without animation the number is written straight into the title.
                setPriceText(String.valueOf(balance));
            }
        }
    }
}
