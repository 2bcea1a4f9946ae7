/*
 * Creates a ViewDataBinding for an already-inflated view, given the view and an integer layout id,
 * for 119 layouts. A static SparseIntArray turns each layout id into a local id from 1 to 119.
 * getDataBinder reads the view's tag and uses the local id's range to pick one of three factory
 * methods. That method checks the tag against the single string expected for that local id and
 * then constructs the binding around the view. Layout ids missing from the table give null, while
 * a known id whose view has a missing or different tag throws; collectDependencies hands back one
 * extra mapper from the androidx base adapters package, and the remaining overrides return fixed
 * values.
 */
package com.poly.live;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoinStoreLayoutBinding;
import unnamed.DialogNotifySettingBinding;
import unnamed.FragmentDiscoveryBinding;
import unnamed.FragmentPermissionDialogBinding;
import unnamed.ItemAboutUsViewBinding;
import unnamed.ItemFriendRequestItemBinding;
import unnamed.ItemVideoHistoryBinding;
import unnamed.RemainTimeLayoutBinding;
import unnamed.ViewRecorderWaveBinding;
import unnamed.DialogAccountInfoBinding;
import unnamed.DialogReportBinding;
import unnamed.FragmentEndCallConfirmBinding;
import unnamed.FragmentPermissionSettingsDialogBinding;
import unnamed.ItemBlockedUserBinding;
import unnamed.ItemLanguageHeaderBinding;
import unnamed.LayoutAnchorVideoLockedBinding;
import unnamed.SelectPFragmentBinding;
import unnamed.ViewTrumpetQueueBinding;
import unnamed.InputFormBinding;
import unnamed.InfoBinding;
import unnamed.FaceLiveBinding;
import unnamed.ListActivityBinding;
import unnamed.LiveRoomBinding;
import unnamed.ItemHeaderBinding;
import unnamed.CardImageBinding;
import unnamed.ItemAvatarBinding;
import unnamed.ItemMenuBinding;
import unnamed.DialogBaseBinding;
import unnamed.DialogRewardNewUserBinding;
import unnamed.FragmentFaceConnectBinding;
import unnamed.FragmentTermOfServiceDialogBinding;
import unnamed.ItemChatHeaderBinding;
import unnamed.ItemNearByBinding;
import unnamed.LayoutBillingDetailViewBinding;
import unnamed.VideoGiftsBinding;
import unnamed.VipSubItemLayoutBinding;
import unnamed.ChatMsgItemBinding;
import unnamed.ContentItemBinding;
import unnamed.ImageTextItemBinding2;
import unnamed.ConversationPageBinding;
import unnamed.EditToolbarBinding;
import unnamed.EmptyLayoutBinding;
import unnamed.ToolbarLayoutBinding;
import unnamed.TranslateSwitchLayoutBinding;
import unnamed.ProfileLayoutBinding;
import unnamed.DialogBlockUserBinding;
import unnamed.DialogShowConfirmPayBinding;
import unnamed.FragmentGiftBinding;
import unnamed.FragmentTimGiftsBinding;
import unnamed.ItemCoinsOutBinding;
import unnamed.ItemPermissionStatusBinding;
import unnamed.LayoutFaceCoverBinding;
import unnamed.VideoPropItemBinding;
import unnamed.VipTopPagerBinding;
import unnamed.ActivityCountdownBinding2;
import unnamed.DialogBlurReminderBinding;
import unnamed.FragmentAddFriendReminderBinding;
import unnamed.FragmentImageBinding;
import unnamed.FragmentUnlockReminderBinding;
import unnamed.ItemConversationBinding;
import unnamed.ItemRechargeSupportBinding;
import unnamed.LayoutFaceLoadingBinding;
import unnamed.VideoWidgetsFragmentBinding;
import unnamed.WebPaymentLayoutBinding;
import unnamed.HomeBinding;
import unnamed.InputBinding;
import unnamed.VideoPlayerBinding;
import unnamed.MainFragmentsBinding;
import unnamed.UserProfileBinding2;
import unnamed.ImageItemBinding;
import unnamed.IconBinding;
import unnamed.ListBinding;
import unnamed.OverlayBinding;
import unnamed.WebBinding;
import unnamed.ActivityMessageChatBinding;
import unnamed.DialogDisturbReminderBinding;
import unnamed.FragmentBillingDetailBinding;
import unnamed.FragmentLoginBinding;
import unnamed.FragmentVideoPhotoBinding;
import unnamed.ItemDiscoverBannerBinding;
import unnamed.ItemSearchUserBinding;
import unnamed.LayoutMessageGiftBinding;
import unnamed.ViewCountDownBinding;
import unnamed.LiveRoomBindingImpl;
import unnamed.PanelBindingImpl;
import unnamed.FragmentConnectingBinding;
import unnamed.FragmentMessagesBinding;
import unnamed.FragmentWaitingNewBinding;
import unnamed.ItemDoNotDisturbViewBinding;
import unnamed.ItemSettingViewBinding;
import unnamed.LayoutSearchTitleBinding;
import unnamed.ViewItemLiveDialogRechargeBinding;
import unnamed.ActivitySplashBinding;
import unnamed.DialogLiveRechargeBinding;
import unnamed.FragmentConversationBinding;
import unnamed.FragmentMineBinding;
import unnamed.HeaderDetailBinding;
import unnamed.ItemFaceBinding2;
import unnamed.ItemTagViewBinding;
import unnamed.PmentInvokeLayoutBinding;
import unnamed.ViewItemLiveFirstRechargeBinding;
import unnamed.BottomSelectDialogBinding;
import unnamed.DialogLogoutReminderBinding;
import unnamed.FragmentConversationChatBinding;
import unnamed.FragmentMockLiveBinding2;
import unnamed.InvokeItemLayoutBinding;
import unnamed.ItemFirstRechargeCoinStoreBinding;
import unnamed.ItemUserBannerBinding;
import unnamed.PromptDialogBinding;
import unnamed.ViewMessageStickerBinding;
import unnamed.CoinStoreItemLayoutBinding;
import unnamed.DialogMobilePhoneBinding;
import unnamed.FragmentDetailBinding;
import unnamed.FragmentNearByBinding;
import unnamed.ItemAboutUsHeaderBinding;
import unnamed.ItemFriendBinding2;
import unnamed.ItemUserInfoBinding2;
import unnamed.RatingDialogBinding;
import unnamed.ViewRecorderBinding;

/**
 * Holds no instance fields, so every instance gives the same answers. All lookups read the static
 * LAYOUT_IDS table. The JVM fills that table once, during class initialization, before any thread
 * can call getDataBinder, and nothing writes to it afterward.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The capacity of 119 equals the number of put calls below, so filling the table never has to
   * grow it. Keys are layout ids and values are local ids. Values start at 1 because
   * SparseIntArray.get returns 0 for a key that was never put, and getDataBinder treats 0 as "not
   * in this table".
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(119);

  static {
    // Local ids run from 1 to 119 in the same order as the case labels of the three factory
    // methods. The value put for a layout must equal the case that expects that layout's tag, or a
    // correctly tagged view will be rejected with IllegalArgumentException. For example, the key
    // stored with 1 is resolved by case 1 of createBindingGroupOne, which accepts only the tag
    // layout/activity_countdown_0.
    LAYOUT_IDS.put(R.layout.a4, 1);
    // Every key must be distinct. If two put calls used the same key, the later value would
    // replace the earlier one, and the earlier local id could no longer be reached from any
    // layoutId.
    LAYOUT_IDS.put(R.layout.a5, 2);
    LAYOUT_IDS.put(R.layout.a7, 3);
    LAYOUT_IDS.put(R.layout.a8, 4);
    LAYOUT_IDS.put(R.layout.a_, 5);
    LAYOUT_IDS.put(R.layout.ad, 6);
    LAYOUT_IDS.put(R.layout.an, 7);
    LAYOUT_IDS.put(R.layout.ao, 8);
    LAYOUT_IDS.put(R.layout.be, 9);
    LAYOUT_IDS.put(R.layout.bf, 10);
    LAYOUT_IDS.put(R.layout.bg, 11);
    LAYOUT_IDS.put(R.layout.bh, 12);
    LAYOUT_IDS.put(R.layout.bi, 13);
    LAYOUT_IDS.put(R.layout.bj, 14);
    LAYOUT_IDS.put(R.layout.bk, 15);
    LAYOUT_IDS.put(R.layout.bl, 16);
    LAYOUT_IDS.put(R.layout.bm, 17);
    LAYOUT_IDS.put(R.layout.bo, 18);
    LAYOUT_IDS.put(R.layout.bp, 19);
    LAYOUT_IDS.put(R.layout.bq, 20);
    LAYOUT_IDS.put(R.layout.br, 21);
    LAYOUT_IDS.put(R.layout.bt, 22);
    LAYOUT_IDS.put(R.layout.bu, 23);
    LAYOUT_IDS.put(R.layout.bv, 24);
    LAYOUT_IDS.put(R.layout.bw, 25);
    LAYOUT_IDS.put(R.layout.bx, 26);
    LAYOUT_IDS.put(R.layout.c8, 27);
    LAYOUT_IDS.put(R.layout.c9, 28);
    LAYOUT_IDS.put(R.layout.c_, 29);
    LAYOUT_IDS.put(R.layout.ca, 30);
    LAYOUT_IDS.put(R.layout.cc, 31);
    LAYOUT_IDS.put(R.layout.cd, 32);
    LAYOUT_IDS.put(R.layout.ce, 33);
    LAYOUT_IDS.put(R.layout.cf, 34);
    LAYOUT_IDS.put(R.layout.cg, 35);
    LAYOUT_IDS.put(R.layout.ch, 36);
    LAYOUT_IDS.put(R.layout.ci, 37);
    LAYOUT_IDS.put(R.layout.cj, 38);
    LAYOUT_IDS.put(R.layout.ck, 39);
    LAYOUT_IDS.put(R.layout.cl, 40);
    LAYOUT_IDS.put(R.layout.cm, 41);
    LAYOUT_IDS.put(R.layout.cn, 42);
    LAYOUT_IDS.put(R.layout.co, 43);
    LAYOUT_IDS.put(R.layout.cp, 44);
    LAYOUT_IDS.put(R.layout.cq, 45);
    LAYOUT_IDS.put(R.layout.cr, 46);
    LAYOUT_IDS.put(R.layout.cs, 47);
    LAYOUT_IDS.put(R.layout.ct, 48);
    LAYOUT_IDS.put(R.layout.cv, 49);
    // Local id 50 is the last one sent to createBindingGroupOne, because (50 - 1) / 50 = 0 in
    // integer division.
    LAYOUT_IDS.put(R.layout.cw, 50);
    // Local id 51 starts the second band, because (51 - 1) / 50 = 1 sends it to
    // createBindingGroupTwo.
    LAYOUT_IDS.put(R.layout.cx, 51);
    LAYOUT_IDS.put(R.layout.cz, 52);
    LAYOUT_IDS.put(R.layout.d0, 53);
    LAYOUT_IDS.put(R.layout.d1, 54);
    LAYOUT_IDS.put(R.layout.d2, 55);
    LAYOUT_IDS.put(R.layout.d3, 56);
    LAYOUT_IDS.put(R.layout.d4, 57);
    LAYOUT_IDS.put(R.layout.d9, 58);
    LAYOUT_IDS.put(R.layout.d_, 59);
    LAYOUT_IDS.put(R.layout.da, 60);
    LAYOUT_IDS.put(R.layout.db, 61);
    LAYOUT_IDS.put(R.layout.dd, 62);
    LAYOUT_IDS.put(R.layout.de, 63);
    LAYOUT_IDS.put(R.layout.df, 64);
    LAYOUT_IDS.put(R.layout.dg, 65);
    LAYOUT_IDS.put(R.layout.dh, 66);
    LAYOUT_IDS.put(R.layout.dj, 67);
    LAYOUT_IDS.put(R.layout.dk, 68);
    LAYOUT_IDS.put(R.layout.dl, 69);
    LAYOUT_IDS.put(R.layout.dm, 70);
    LAYOUT_IDS.put(R.layout.dn, 71);
    // This key is an int literal rather than a field reference. SparseIntArray compares only int
    // values, so local id 72 is found only while this literal equals the layoutId that callers
    // pass in.
    LAYOUT_IDS.put(2131493043, 72);
    LAYOUT_IDS.put(R.layout.dp, 73);
    LAYOUT_IDS.put(R.layout.dq, 74);
    LAYOUT_IDS.put(R.layout.dr, 75);
    LAYOUT_IDS.put(R.layout.ds, 76);
    LAYOUT_IDS.put(R.layout.dt, 77);
    LAYOUT_IDS.put(R.layout.du, 78);
    LAYOUT_IDS.put(R.layout.dv, 79);
    LAYOUT_IDS.put(R.layout.dw, 80);
    LAYOUT_IDS.put(R.layout.dx, 81);
    LAYOUT_IDS.put(R.layout.dy, 82);
    LAYOUT_IDS.put(R.layout.dz, 83);
    LAYOUT_IDS.put(R.layout.e0, 84);
    LAYOUT_IDS.put(R.layout.e1, 85);
    LAYOUT_IDS.put(R.layout.e3, 86);
    LAYOUT_IDS.put(R.layout.e5, 87);
    LAYOUT_IDS.put(R.layout.e6, 88);
    LAYOUT_IDS.put(R.layout.e7, 89);
    LAYOUT_IDS.put(R.layout.e8, 90);
    LAYOUT_IDS.put(R.layout.ea, 91);
    LAYOUT_IDS.put(R.layout.ec, 92);
    LAYOUT_IDS.put(R.layout.ed, 93);
    LAYOUT_IDS.put(R.layout.eg, 94);
    LAYOUT_IDS.put(R.layout.eh, 95);
    LAYOUT_IDS.put(R.layout.h2, 96);
    LAYOUT_IDS.put(R.layout.h6, 97);
    LAYOUT_IDS.put(R.layout.h7, 98);
    LAYOUT_IDS.put(R.layout.h8, 99);
    // Local id 100 is the last one for createBindingGroupTwo, because (100 - 1) / 50 = 1.
    LAYOUT_IDS.put(R.layout.hb, 100);
    // Local id 101 gives (101 - 1) / 50 = 2, so it and every id after it go to
    // createBindingGroupThree.
    LAYOUT_IDS.put(R.layout.hw, 101);
    LAYOUT_IDS.put(R.layout.i5, 102);
    LAYOUT_IDS.put(R.layout.i6, 103);
    LAYOUT_IDS.put(R.layout.i7, 104);
    LAYOUT_IDS.put(R.layout.i8, 105);
    LAYOUT_IDS.put(R.layout.i9, 106);
    LAYOUT_IDS.put(R.layout.i_, 107);
    LAYOUT_IDS.put(R.layout.ib, 108);
    LAYOUT_IDS.put(R.layout.ic, 109);
    LAYOUT_IDS.put(R.layout.id, 110);
    LAYOUT_IDS.put(R.layout.ie, 111);
    // Another literal key, this one for local id 112. It is matched by plain int equality, the
    // same as the field-based keys around it.
    LAYOUT_IDS.put(2131493219, 112);
    LAYOUT_IDS.put(R.layout.ig, 113);
    LAYOUT_IDS.put(R.layout.ih, 114);
    LAYOUT_IDS.put(R.layout.ij, 115);
    LAYOUT_IDS.put(R.layout.ik, 116);
    LAYOUT_IDS.put(R.layout.il, 117);
    LAYOUT_IDS.put(R.layout.im, 118);
    // This is the highest local id, and (119 - 1) / 50 = 2. A new entry 120 up to 150 would still
    // go to createBindingGroupThree but needs its own case there. An entry 151 would give quotient
    // 3, which getDataBinder has no branch for, so that layout would come back as null.
    LAYOUT_IDS.put(R.layout.webview_layout, 119);
  }

  /**
   * Handles local ids 1 to 50. Each case either returns a new binding built from the component and
   * the given view, or throws when the tag differs. getDataBinder only passes ids whose (id - 1) /
   * 50 is 0, which is this range.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // Each test calls equals on the string literal, so a tag of another type, such as an
      // Integer, simply fails the comparison and reaches the throw. A null tag never gets here,
      // because getDataBinder rejects it first.
      case  1: {
        // The accepted tag is "layout/", then the layout name, then "_0". A view tagged with
        // another suffix or another layout name falls to the throw below.
        if ("layout/activity_countdown_0".equals(tag)) {
          // The binding receives the existing view and the component; this method inflates
          // nothing.
          return new ActivityCountdownBinding2(component, view);
        }
        // The message is built by string concatenation, so it shows the received tag through its
        // toString value.
        throw new IllegalArgumentException("The tag for activity_countdown is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_home_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        // A mismatch never falls through to another case. A view tagged for a different layout
        // still throws here, even when that other layout is in the table.
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_message_chat_0".equals(tag)) {
          return new ActivityMessageChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_chat is invalid. Received: " + tag);
      }
      // The class built for a layout is decided by this switch alone. Class names and layout names
      // often differ, as here, so find a layout's binding by its tag string rather than by class
      // name.
      case  4: {
        if ("layout/activity_new_vip_sub_0".equals(tag)) {
          return new LiveRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_vip_sub is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/bottom_select_dialog_0".equals(tag)) {
          return new BottomSelectDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_select_dialog is invalid. Received: " + tag);
      }
      // String.equals is case-sensitive and exact, so any change in letter case or surrounding
      // whitespace in the tag causes a rejection.
      case  7: {
        if ("layout/coin_store_item_layout_0".equals(tag)) {
          return new CoinStoreItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coin_store_item_layout is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/coin_store_layout_0".equals(tag)) {
          return new CoinStoreLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for coin_store_layout is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/dialog_account_info_0".equals(tag)) {
          return new DialogAccountInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_info is invalid. Received: " + tag);
      }
      // The same tag rule holds for every dialog, fragment and item layout in this group; only the
      // layout name in the middle of the string varies.
      case  10: {
        if ("layout/dialog_account_login_0".equals(tag)) {
          return new InputFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_account_login is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/dialog_base_0".equals(tag)) {
          return new DialogBaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/dialog_base_center_0".equals(tag)) {
          return new ContentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_base_center is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/dialog_block_user_0".equals(tag)) {
          return new DialogBlockUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_block_user is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/dialog_blur_reminder_0".equals(tag)) {
          return new DialogBlurReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_blur_reminder is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/dialog_delete_account_reminder_0".equals(tag)) {
          return new InputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_account_reminder is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/dialog_disturb_reminder_0".equals(tag)) {
          return new DialogDisturbReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_disturb_reminder is invalid. Received: " + tag);
      }
      // Case 17 constructs a class from the Impl family, just as case 4 does; its tag check works
      // the same way as in every other case.
      case  17: {
        if ("layout/dialog_face_vip_0".equals(tag)) {
          return new PanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_face_vip is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/dialog_live_recharge_0".equals(tag)) {
          return new DialogLiveRechargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_live_recharge is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/dialog_logout_reminder_0".equals(tag)) {
          return new DialogLogoutReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logout_reminder is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/dialog_mobile_phone_0".equals(tag)) {
          return new DialogMobilePhoneBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_phone is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/dialog_notify_setting_0".equals(tag)) {
          return new DialogNotifySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify_setting is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/dialog_report_0".equals(tag)) {
          return new DialogReportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/dialog_resub_reminder_0".equals(tag)) {
          return new InfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_resub_reminder is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/dialog_reward_new_user_0".equals(tag)) {
          return new DialogRewardNewUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_reward_new_user is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/dialog_share_0".equals(tag)) {
          return new ImageTextItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/dialog_show_confirm_pay_0".equals(tag)) {
          return new DialogShowConfirmPayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_show_confirm_pay is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_add_friend_reminder_0".equals(tag)) {
          return new FragmentAddFriendReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_friend_reminder is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_anchor_video_0".equals(tag)) {
          return new VideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anchor_video is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/fragment_billing_detail_0".equals(tag)) {
          return new FragmentBillingDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_detail is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_connecting_0".equals(tag)) {
          return new FragmentConnectingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connecting is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_conversation_0".equals(tag)) {
          return new FragmentConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_conversation_chat_0".equals(tag)) {
          return new FragmentConversationChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_conversation_chat is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_detail_0".equals(tag)) {
          return new FragmentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_discovery_0".equals(tag)) {
          return new FragmentDiscoveryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discovery is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/fragment_end_call_confirm_0".equals(tag)) {
          return new FragmentEndCallConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_end_call_confirm is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/fragment_face_0".equals(tag)) {
          return new FaceLiveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/fragment_face_connect_0".equals(tag)) {
          return new FragmentFaceConnectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_connect is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/fragment_face_live_0".equals(tag)) {
          return new ConversationPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_live is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/fragment_gift_0".equals(tag)) {
          return new FragmentGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/fragment_image_0".equals(tag)) {
          return new FragmentImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/fragment_live_0".equals(tag)) {
          return new MainFragmentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_live is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/fragment_messages_0".equals(tag)) {
          return new FragmentMessagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_messages is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/fragment_mock_live_0".equals(tag)) {
          return new FragmentMockLiveBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mock_live is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/fragment_near_by_0".equals(tag)) {
          return new FragmentNearByBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_near_by is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/fragment_permission_dialog_0".equals(tag)) {
          return new FragmentPermissionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_dialog is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/fragment_permission_settings_dialog_0".equals(tag)) {
          return new FragmentPermissionSettingsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permission_settings_dialog is invalid. Received: " + tag);
      }
      // Case 50 closes this group. Local id 51 is handled in createBindingGroupTwo, so a case 51
      // added here would never be reached.
      case  49: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new ListActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/fragment_term_of_service_dialog_0".equals(tag)) {
          return new FragmentTermOfServiceDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_term_of_service_dialog is invalid. Received: " + tag);
      }
    }
    // Ids 1 through 50 each have a case above, so getDataBinder cannot reach this line. It would
    // be reached only if a local id in that range were added to LAYOUT_IDS without a matching
    // case.
    return null;
  }

  /**
   * Handles local ids 51 to 100, the second band of fifty. The per-case rule is the same: an exact
   * tag match returns a new binding, and anything else throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // This is the first id of the band, since (51 - 1) / 50 = 1.
      case  51: {
        if ("layout/fragment_text_edit_0".equals(tag)) {
          return new EditToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_edit is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/fragment_tim_gifts_0".equals(tag)) {
          return new FragmentTimGiftsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tim_gifts is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/fragment_unlock_reminder_0".equals(tag)) {
          return new FragmentUnlockReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_reminder is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/fragment_user_edit_0".equals(tag)) {
          return new UserProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_edit is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/fragment_video_photo_0".equals(tag)) {
          return new FragmentVideoPhotoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_photo is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/fragment_waiting_new_0".equals(tag)) {
          return new FragmentWaitingNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_waiting_new is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/header_detail_0".equals(tag)) {
          return new HeaderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for header_detail is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/invoke_item_layout_0".equals(tag)) {
          return new InvokeItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for invoke_item_layout is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/item_about_us_header_0".equals(tag)) {
          return new ItemAboutUsHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_about_us_header is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/item_about_us_view_0".equals(tag)) {
          return new ItemAboutUsViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_about_us_view is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/item_blocked_user_0".equals(tag)) {
          return new ItemBlockedUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blocked_user is invalid. Received: " + tag);
      }
      // Tag layout/item_chat_footer_0 builds LiveRoomBinding, while case 4 builds
      // LiveRoomBindingImpl for a different tag. The two entries do not depend on each other, so
      // editing one leaves the other as it is.
      case  62: {
        if ("layout/item_chat_footer_0".equals(tag)) {
          return new LiveRoomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_footer is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/item_chat_header_0".equals(tag)) {
          return new ItemChatHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_header is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/item_chat_msg_0".equals(tag)) {
          return new ChatMsgItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_msg is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/item_coins_out_0".equals(tag)) {
          return new ItemCoinsOutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coins_out is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/item_conversation_0".equals(tag)) {
          return new ItemConversationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_conversation is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/item_detail_video_0".equals(tag)) {
          return new ImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_video is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/item_discover_banner_0".equals(tag)) {
          return new ItemDiscoverBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/item_do_not_disturb_view_0".equals(tag)) {
          return new ItemDoNotDisturbViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_do_not_disturb_view is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/item_face_0".equals(tag)) {
          return new ItemFaceBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_face is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/item_first_recharge_coin_store_0".equals(tag)) {
          return new ItemFirstRechargeCoinStoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_first_recharge_coin_store is invalid. Received: " + tag);
      }
      // Local id 72 belongs to the table entry whose key is an int literal. The tag check here is
      // the same as for the entries keyed by field references.
      case  72: {
        if ("layout/item_friend_0".equals(tag)) {
          return new ItemFriendBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/item_friend_request_item_0".equals(tag)) {
          return new ItemFriendRequestItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_request_item is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/item_language_header_0".equals(tag)) {
          return new ItemLanguageHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language_header is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/item_language_more_0".equals(tag)) {
          return new ItemHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_language_more is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/item_near_by_0".equals(tag)) {
          return new ItemNearByBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_near_by is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/item_online_friends_0".equals(tag)) {
          return new EmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_online_friends is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/item_permission_status_0".equals(tag)) {
          return new ItemPermissionStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_permission_status is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/item_recharge_support_0".equals(tag)) {
          return new ItemRechargeSupportBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recharge_support is invalid. Received: " + tag);
      }
      // Even a short layout name still needs the full "layout/" prefix and "_0" suffix to match.
      case  80: {
        if ("layout/item_search_0".equals(tag)) {
          return new IconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/item_search_user_0".equals(tag)) {
          return new ItemSearchUserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/item_setting_view_0".equals(tag)) {
          return new ItemSettingViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_view is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/item_tag_view_0".equals(tag)) {
          return new ItemTagViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tag_view is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/item_user_banner_0".equals(tag)) {
          return new ItemUserBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_banner is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/item_user_info_0".equals(tag)) {
          return new ItemUserInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_user_info is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/item_video_history_0".equals(tag)) {
          return new ItemVideoHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video_history is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/layout_anchor_video_locked_0".equals(tag)) {
          return new LayoutAnchorVideoLockedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_anchor_video_locked is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/layout_auto_hide_0".equals(tag)) {
          return new CardImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_auto_hide is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/layout_billing_detail_view_0".equals(tag)) {
          return new LayoutBillingDetailViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_billing_detail_view is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/layout_default_title_0".equals(tag)) {
          return new ToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_default_title is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/layout_face_cover_0".equals(tag)) {
          return new LayoutFaceCoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_cover is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/layout_face_loading_0".equals(tag)) {
          return new LayoutFaceLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_face_loading is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/layout_home_tab_0".equals(tag)) {
          return new ListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_tab is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/layout_message_gift_0".equals(tag)) {
          return new LayoutMessageGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_message_gift is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/layout_search_title_0".equals(tag)) {
          return new LayoutSearchTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_title is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/pment_invoke_layout_0".equals(tag)) {
          return new PmentInvokeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pment_invoke_layout is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/prompt_dialog_0".equals(tag)) {
          return new PromptDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for prompt_dialog is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/rating_dialog_0".equals(tag)) {
          return new RatingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rating_dialog is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/remain_time_layout_0".equals(tag)) {
          return new RemainTimeLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for remain_time_layout is invalid. Received: " + tag);
      }
      // Case 100 is the last id of this band, since (100 - 1) / 50 = 1; id 101 belongs to
      // createBindingGroupThree.
      case  100: {
        if ("layout/select_p_fragment_0".equals(tag)) {
          return new SelectPFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for select_p_fragment is invalid. Received: " + tag);
      }
    }
    // All ids from 51 to 100 have a case, so getDataBinder does not reach this return.
    return null;
  }

  /**
   * Handles local ids 101 to 150. Only 101 to 119 exist in LAYOUT_IDS, so this band is partly
   * filled, and later entries up to 150 belong here.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch (localizedLayoutId) {
      // This is the first id of the third band, since (101 - 1) / 50 = 2.
      case  101: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ItemAvatarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/video_gifts_0".equals(tag)) {
          return new VideoGiftsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_gifts is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/video_message_input_0".equals(tag)) {
          return new TranslateSwitchLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_message_input is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/video_prop_item_0".equals(tag)) {
          return new VideoPropItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_prop_item is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/video_widgets_fragment_0".equals(tag)) {
          return new VideoWidgetsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for video_widgets_fragment is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/view_alarm_0".equals(tag)) {
          return new OverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_alarm is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/view_count_down_0".equals(tag)) {
          return new ViewCountDownBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_count_down is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/view_item_live_dialog_recharge_0".equals(tag)) {
          return new ViewItemLiveDialogRechargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_live_dialog_recharge is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/view_item_live_first_recharge_0".equals(tag)) {
          return new ViewItemLiveFirstRechargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_live_first_recharge is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/view_message_sticker_0".equals(tag)) {
          return new ViewMessageStickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_sticker is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/view_recorder_0".equals(tag)) {
          return new ViewRecorderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recorder is invalid. Received: " + tag);
      }
      // Local id 112 is the second entry whose key in LAYOUT_IDS is an int literal; its tag is
      // matched like any other.
      case  112: {
        if ("layout/view_recorder_wave_0".equals(tag)) {
          return new ViewRecorderWaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_recorder_wave is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/view_trumpet_queue_0".equals(tag)) {
          return new ViewTrumpetQueueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trumpet_queue is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/view_user_item_0".equals(tag)) {
          return new ItemMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_user_item is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/vip_sub_item_layout_0".equals(tag)) {
          return new VipSubItemLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_sub_item_layout is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/vip_subscribe_layout_0".equals(tag)) {
          return new ProfileLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_subscribe_layout is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/vip_top_pager_0".equals(tag)) {
          return new VipTopPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for vip_top_pager is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/web_payment_layout_0".equals(tag)) {
          return new WebPaymentLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for web_payment_layout is invalid. Received: " + tag);
      }
      // This is the highest local id in the table. Any id from 120 to 150 dispatched here would
      // find no case.
      case  119: {
        if ("layout/webview_layout_0".equals(tag)) {
          return new WebBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for webview_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id from 120 to 150, and none are in the table. The caller then gets
    // null, the same result as for an unknown layout.
    return null;
  }

  /**
   * Works in three steps: look up the table, check the tag, and dispatch by range. For example, a
   * layoutId stored with value 72 gives (72 - 1) / 50 = 1, so it goes to createBindingGroupTwo.
   * Case 72 there accepts only the tag layout/item_friend_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so an unknown layoutId gives 0
    // here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // An unknown layout skips the tag check and returns null, so a view without a tag is an error
    // only for layouts this table knows.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed along, so the factory's equals test and its error message
      // both see the same object.
      final Object tag = view.getTag();
      // This check keeps null away from the factories. Without it, a missing tag would be reported
      // as an invalid tag for one particular layout instead of as a missing tag.
      if(tag == null) {
        // This throws a plain RuntimeException, while a tag mismatch throws
        // IllegalArgumentException. A caller that catches only IllegalArgumentException will not
        // catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per factory method.
      switch((localizedLayoutId - 1) / 50) {
        // Quotient 0 covers local ids 1 to 50.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Quotient 1 covers local ids 51 to 100.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Quotient 2 covers local ids 101 to 150, of which only 101 to 119 are in use.
        case 2: {
          return createBindingGroupThree(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a local id of 151 or more, which none of the 119
    // entries produce.
    return null;
  }

  /**
   * This overload checks its inputs in the same order as the single-view one. Every path ends in
   * null, except the one where the first view has no tag, which throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before the table is read, so no tag is checked.
    if(view == null || view.length == 0) {
      // The layoutId does not matter here; without a view there is nothing to inspect.
      return null;
    }
    // This uses the same rule as the other overload, where 0 means absent. The comparison <= 0
    // would also cover negative values, though the table holds only 1 to 119.
    if(LAYOUT_IDS.get(layoutId) <= 0) {
      // An unknown layout returns null without reading any tag.
      return null;
    }
    // Only the first element's tag is checked; the other views in the array are not read.
    if(view[0].getTag() == null) {
      // Same exception type and message as the single-view overload, so callers can handle both
      // the same way.
      throw new RuntimeException("view must have a tag");
    }
    // Reached for a known layout whose first view has a tag.
    return null;
  }

  /**
   * No code binds a view by its tag alone, so no tag is looked up here: 0 means "not handled here".
   */
  @Override
  public int getLayoutId(String tag) {
    // The argument is never read, so null or any string gives 0, the same value getDataBinder gets
    // for an unknown layoutId.
    return 0;
  }

  /**
   * The layouts bind no variables, so there is no BR id to name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every localId, including 0 and negative values, returns null, and LAYOUT_IDS is not read.
    return null;
  }

  /**
   * Each call builds a new list holding a new mapper, so a caller may keep or change the list
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name as the
    // class declared in this file. Importing it would clash with this file's DataBinderMapperImpl
    // and would not compile.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller receives a mutable ArrayList of size 1.
    return result;
  }
}
