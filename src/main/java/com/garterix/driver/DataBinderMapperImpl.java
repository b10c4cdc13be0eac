/*
 * Maps Android layout resource ids and root-view tags to the concrete data-binding classes for
 * this module's layouts, and also answers binding-variable names and lists the mappers of two
 * other packages. A layout id is first translated through a static sparse table into a compact
 * internal number from 1 to 63. getDataBinder then checks the inflated root view's tag, picks one
 * of two switch methods by blocks of fifty, and constructs the matching binding. getLayoutId runs
 * the reverse path from tag string to layout id through a hash map, and convertBrIdToString reads
 * a four-entry table; all tables are static and filled once during class initialization, so
 * instances carry no state of their own.
 */
package com.garterix.driver;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garterix.driver.databinding.ActivityAboutUsBindingImpl;
import com.garterix.driver.databinding.ActivityAccountCancelBindingImpl;
import com.garterix.driver.databinding.ActivityAddressSelectBindingImpl;
import com.garterix.driver.databinding.ActivityAlipayAddBindingImpl;
import com.garterix.driver.databinding.ActivityBankAddBindingImpl;
import com.garterix.driver.databinding.ActivityCancellationReasonBindingImpl;
import com.garterix.driver.databinding.ActivityCertifyBeginBindingImpl;
import com.garterix.driver.databinding.ActivityCertifyBeginBindingLandImpl;
import com.garterix.driver.databinding.ActivityChangePhoneBindingImpl;
import com.garterix.driver.databinding.ActivityChatBindingImpl;
import com.garterix.driver.databinding.ActivityCommonAddressBindingImpl;
import com.garterix.driver.databinding.ActivityCommonWebviewBindingImpl;
import com.garterix.driver.databinding.ActivityCouponDetailBindingImpl;
import com.garterix.driver.databinding.ActivityCouponTransferBindingImpl;
import com.garterix.driver.databinding.ActivityCouponsBindingImpl;
import com.garterix.driver.databinding.ActivityCouponsUseRecordBindingImpl;
import com.garterix.driver.databinding.ActivityCreditScoreBindingImpl;
import com.garterix.driver.databinding.ActivityDriverCertifyBindingImpl;
import com.garterix.driver.databinding.ActivityDriverIndexBindingImpl;
import com.garterix.driver.databinding.ActivityEvaluateBindingImpl;
import com.garterix.driver.databinding.ActivityIntegralWebBindingImpl;
import com.garterix.driver.databinding.ActivityItineraryPublishBindingImpl;
import com.garterix.driver.databinding.ActivityMainBindingImpl;
import com.garterix.driver.databinding.ActivityMapDrawBindingImpl;
import com.garterix.driver.databinding.ActivityMapPointBindingImpl;
import com.garterix.driver.databinding.ActivityMapTestBindingImpl;
import com.garterix.driver.databinding.ActivityMessageSettingBindingImpl;
import com.garterix.driver.databinding.ActivityNavBindingImpl;
import com.garterix.driver.databinding.ActivityOrderCompletePercentBindingImpl;
import com.garterix.driver.databinding.ActivityOrderDetailsWebBindingImpl;
import com.garterix.driver.databinding.ActivityOrderRecordBindingImpl;
import com.garterix.driver.databinding.ActivityPasswordSetBindingImpl;
import com.garterix.driver.databinding.ActivityPeerOrderBindingImpl;
import com.garterix.driver.databinding.ActivityRuleBindingImpl;
import com.garterix.driver.databinding.ActivitySafeBindingImpl;
import com.garterix.driver.databinding.ActivitySafeCallBindingImpl;
import com.garterix.driver.databinding.ActivitySafeLocationBindingImpl;
import com.garterix.driver.databinding.ActivitySafeNumberBindingImpl;
import com.garterix.driver.databinding.ActivitySafeProtectionBindingImpl;
import com.garterix.driver.databinding.ActivitySafeRecordBindingImpl;
import com.garterix.driver.databinding.ActivitySearchDriverBindingImpl;
import com.garterix.driver.databinding.ActivitySelectCityBindingImpl;
import com.garterix.driver.databinding.ActivitySettingBindingImpl;
import com.garterix.driver.databinding.ActivityTransferOrderHallBindingImpl;
import com.garterix.driver.databinding.ActivityTransferOrderRecordBindingImpl;
import com.garterix.driver.databinding.ActivityUserInfoBindingImpl;
import com.garterix.driver.databinding.ActivityWalletBindingImpl;
import com.garterix.driver.databinding.ActivityWalletDetailBindingImpl;
import com.garterix.driver.databinding.ActivityWithdrawBindingImpl;
import com.garterix.driver.databinding.DialogCommonAddressBindingImpl;
import com.garterix.driver.databinding.DialogNotifyBindingImpl;
import com.garterix.driver.databinding.FragAssistantBindingImpl;
import com.garterix.driver.databinding.FragCouponListBindingImpl;
import com.garterix.driver.databinding.FragCouponUseRecordListBindingImpl;
import com.garterix.driver.databinding.FragItineraryBindingImpl;
import com.garterix.driver.databinding.FragMeBindingImpl;
import com.garterix.driver.databinding.FragRuleSetBindingImpl;
import com.garterix.driver.databinding.FragStatusLookBindingImpl;
import com.garterix.driver.databinding.FragWalletListBindingImpl;
import com.garterix.driver.databinding.ItemDynamicRecordBindingImpl;
import com.garterix.driver.databinding.ItemRuleBindingImpl;
import com.garterix.driver.databinding.LayoutCreditScoreHeaderBindingImpl;
import com.garterix.driver.databinding.LayoutCreditScoreListBindingImpl;
import com.garterix.driver.databinding.LayoutRecyclerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, whose methods the data-binding library calls to turn a
 * layout id or tag into a binding. Every answer here comes from the static tables below; the class
 * declares no instance fields, so separate instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run contiguously from 1 to 63 in the order the layouts are listed, and they
   * are independent of the R.layout values. 0 is never used, because SparseIntArray.get returns 0
   * for a missing key and getDataBinder treats anything not above 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTCANCEL = 2;

  private static final int LAYOUT_ACTIVITYADDRESSSELECT = 3;

  private static final int LAYOUT_ACTIVITYALIPAYADD = 4;

  private static final int LAYOUT_ACTIVITYBANKADD = 5;

  private static final int LAYOUT_ACTIVITYCANCELLATIONREASON = 6;

  /**
   * One internal number covers both the default and the landscape form of this layout; the tag
   * string, not this constant, decides which of the two binding classes is built.
   */
  private static final int LAYOUT_ACTIVITYCERTIFYBEGIN = 7;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 8;

  private static final int LAYOUT_ACTIVITYCHAT = 9;

  private static final int LAYOUT_ACTIVITYCOMMONADDRESS = 10;

  private static final int LAYOUT_ACTIVITYCOMMONWEBVIEW = 11;

  private static final int LAYOUT_ACTIVITYCOUPONDETAIL = 12;

  private static final int LAYOUT_ACTIVITYCOUPONTRANSFER = 13;

  private static final int LAYOUT_ACTIVITYCOUPONS = 14;

  private static final int LAYOUT_ACTIVITYCOUPONSUSERECORD = 15;

  private static final int LAYOUT_ACTIVITYCREDITSCORE = 16;

  private static final int LAYOUT_ACTIVITYDRIVERCERTIFY = 17;

  private static final int LAYOUT_ACTIVITYDRIVERINDEX = 18;

  private static final int LAYOUT_ACTIVITYEVALUATE = 19;

  private static final int LAYOUT_ACTIVITYINTEGRALWEB = 20;

  private static final int LAYOUT_ACTIVITYITINERARYPUBLISH = 21;

  private static final int LAYOUT_ACTIVITYMAIN = 22;

  private static final int LAYOUT_ACTIVITYMAPDRAW = 23;

  private static final int LAYOUT_ACTIVITYMAPPOINT = 24;

  private static final int LAYOUT_ACTIVITYMAPTEST = 25;

  private static final int LAYOUT_ACTIVITYMESSAGESETTING = 26;

  private static final int LAYOUT_ACTIVITYNAV = 27;

  private static final int LAYOUT_ACTIVITYORDERCOMPLETEPERCENT = 28;

  private static final int LAYOUT_ACTIVITYORDERDETAILSWEB = 29;

  private static final int LAYOUT_ACTIVITYORDERRECORD = 30;

  private static final int LAYOUT_ACTIVITYPASSWORDSET = 31;

  private static final int LAYOUT_ACTIVITYPEERORDER = 32;

  private static final int LAYOUT_ACTIVITYRULE = 33;

  private static final int LAYOUT_ACTIVITYSAFE = 34;

  private static final int LAYOUT_ACTIVITYSAFECALL = 35;

  private static final int LAYOUT_ACTIVITYSAFELOCATION = 36;

  private static final int LAYOUT_ACTIVITYSAFENUMBER = 37;

  private static final int LAYOUT_ACTIVITYSAFEPROTECTION = 38;

  private static final int LAYOUT_ACTIVITYSAFERECORD = 39;

  private static final int LAYOUT_ACTIVITYSEARCHDRIVER = 40;

  private static final int LAYOUT_ACTIVITYSELECTCITY = 41;

  private static final int LAYOUT_ACTIVITYSETTING = 42;

  private static final int LAYOUT_ACTIVITYTRANSFERORDERHALL = 43;

  private static final int LAYOUT_ACTIVITYTRANSFERORDERRECORD = 44;

  private static final int LAYOUT_ACTIVITYUSERINFO = 45;

  private static final int LAYOUT_ACTIVITYWALLET = 46;

  private static final int LAYOUT_ACTIVITYWALLETDETAIL = 47;

  private static final int LAYOUT_ACTIVITYWITHDRAW = 48;

  private static final int LAYOUT_DIALOGCOMMONADDRESS = 49;

  /**
   * 50 is the last number handled by internalGetViewDataBinding0, since (50 - 1) / 50 = 0 in
   * integer division.
   */
  private static final int LAYOUT_DIALOGNOTIFY = 50;

  /**
   * 51 starts the second dispatch block: (51 - 1) / 50 = 1, so this and every constant after it
   * needs its case in internalGetViewDataBinding1 rather than internalGetViewDataBinding0, or
   * getDataBinder would get null back for a known layout.
   */
  private static final int LAYOUT_FRAGASSISTANT = 51;

  private static final int LAYOUT_FRAGCOUPONLIST = 52;

  private static final int LAYOUT_FRAGCOUPONUSERECORDLIST = 53;

  private static final int LAYOUT_FRAGITINERARY = 54;

  private static final int LAYOUT_FRAGME = 55;

  private static final int LAYOUT_FRAGRULESET = 56;

  private static final int LAYOUT_FRAGSTATUSLOOK = 57;

  private static final int LAYOUT_FRAGWALLETLIST = 58;

  private static final int LAYOUT_ITEMDYNAMICRECORD = 59;

  private static final int LAYOUT_ITEMRULE = 60;

  private static final int LAYOUT_LAYOUTCREDITSCOREHEADER = 61;

  private static final int LAYOUT_LAYOUTCREDITSCORELIST = 62;

  /**
   * 63 is the highest number. A new layout would take 64, which still falls in block 1 because (64
   * - 1) / 50 = 1, while 101 and above would need a third switch method and a new case in
   * getDataBinder.
   */
  private static final int LAYOUT_LAYOUTRECYCLER = 63;

  /**
   * Keyed by R.layout value and valued by the internal number; the initial capacity of 63 is sized
   * for the 63 put calls in the static block, one per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(63);

  static {
    // Filled during class initialization, before any method can read the table. Each R.layout
    // value appears once, so the landscape form of activity_certify_begin has no entry of its own
    // and shares LAYOUT_ACTIVITYCERTIFYBEGIN with the default form.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_cancel, LAYOUT_ACTIVITYACCOUNTCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_address_select, LAYOUT_ACTIVITYADDRESSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alipay_add, LAYOUT_ACTIVITYALIPAYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bank_add, LAYOUT_ACTIVITYBANKADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancellation_reason, LAYOUT_ACTIVITYCANCELLATIONREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_certify_begin, LAYOUT_ACTIVITYCERTIFYBEGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_address, LAYOUT_ACTIVITYCOMMONADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_webview, LAYOUT_ACTIVITYCOMMONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_detail, LAYOUT_ACTIVITYCOUPONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_transfer, LAYOUT_ACTIVITYCOUPONTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupons, LAYOUT_ACTIVITYCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupons_use_record, LAYOUT_ACTIVITYCOUPONSUSERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_credit_score, LAYOUT_ACTIVITYCREDITSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_certify, LAYOUT_ACTIVITYDRIVERCERTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_index, LAYOUT_ACTIVITYDRIVERINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_evaluate, LAYOUT_ACTIVITYEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_integral_web, LAYOUT_ACTIVITYINTEGRALWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_itinerary_publish, LAYOUT_ACTIVITYITINERARYPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_draw, LAYOUT_ACTIVITYMAPDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_point, LAYOUT_ACTIVITYMAPPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_test, LAYOUT_ACTIVITYMAPTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_setting, LAYOUT_ACTIVITYMESSAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav, LAYOUT_ACTIVITYNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_complete_percent, LAYOUT_ACTIVITYORDERCOMPLETEPERCENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_details_web, LAYOUT_ACTIVITYORDERDETAILSWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_record, LAYOUT_ACTIVITYORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_set, LAYOUT_ACTIVITYPASSWORDSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_peer_order, LAYOUT_ACTIVITYPEERORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rule, LAYOUT_ACTIVITYRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe, LAYOUT_ACTIVITYSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_call, LAYOUT_ACTIVITYSAFECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_location, LAYOUT_ACTIVITYSAFELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_number, LAYOUT_ACTIVITYSAFENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_protection, LAYOUT_ACTIVITYSAFEPROTECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_safe_record, LAYOUT_ACTIVITYSAFERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_driver, LAYOUT_ACTIVITYSEARCHDRIVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_city, LAYOUT_ACTIVITYSELECTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_order_hall, LAYOUT_ACTIVITYTRANSFERORDERHALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transfer_order_record, LAYOUT_ACTIVITYTRANSFERORDERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_detail, LAYOUT_ACTIVITYWALLETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITYWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_address, LAYOUT_DIALOGCOMMONADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notify, LAYOUT_DIALOGNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_assistant, LAYOUT_FRAGASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_coupon_list, LAYOUT_FRAGCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_coupon_use_record_list, LAYOUT_FRAGCOUPONUSERECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_itinerary, LAYOUT_FRAGITINERARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_me, LAYOUT_FRAGME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_rule_set, LAYOUT_FRAGRULESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_status_look, LAYOUT_FRAGSTATUSLOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_wallet_list, LAYOUT_FRAGWALLETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dynamic_record, LAYOUT_ITEMDYNAMICRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rule, LAYOUT_ITEMRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_credit_score_header, LAYOUT_LAYOUTCREDITSCOREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_credit_score_list, LAYOUT_LAYOUTCREDITSCORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_recycler, LAYOUT_LAYOUTRECYCLER);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case accepts only the exact tag string
   * recorded for that layout, compares with the literal on the left so a null or non-String tag
   * simply fails equals, and throws IllegalArgumentException naming the layout and the received
   * tag when nothing matches.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The internal numbers are contiguous, so this switch has exactly one case for each constant
    // from 1 to 50 and no default branch.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUTUS: {
        // For example, a view inflated from activity_about_us carries the tag
        // layout/activity_about_us_0; a tag belonging to any other layout reaches the throw below
        // instead of producing an ActivityAboutUsBindingImpl for a view it was not made for.
        if ("layout/activity_about_us_0".equals(tag)) {
          return new ActivityAboutUsBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, separates two cases for the caller: null from
        // getDataBinder means the layout id is unknown, while this exception means the id was
        // recognized but the view's tag does not match it.
        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTCANCEL: {
        if ("layout/activity_account_cancel_0".equals(tag)) {
          return new ActivityAccountCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_cancel is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDRESSSELECT: {
        if ("layout/activity_address_select_0".equals(tag)) {
          return new ActivityAddressSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_address_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALIPAYADD: {
        if ("layout/activity_alipay_add_0".equals(tag)) {
          return new ActivityAlipayAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alipay_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBANKADD: {
        if ("layout/activity_bank_add_0".equals(tag)) {
          return new ActivityBankAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bank_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCANCELLATIONREASON: {
        if ("layout/activity_cancellation_reason_0".equals(tag)) {
          return new ActivityCancellationReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancellation_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCERTIFYBEGIN: {
        // The landscape tag is tested first, then the default one. Either order gives the same
        // result because the two strings differ, but each tag produces its own class,
        // ActivityCertifyBeginBindingLandImpl or ActivityCertifyBeginBindingImpl.
        if ("layout-land/activity_certify_begin_0".equals(tag)) {
          return new ActivityCertifyBeginBindingLandImpl(component, view);
        }
        if ("layout/activity_certify_begin_0".equals(tag)) {
          return new ActivityCertifyBeginBindingImpl(component, view);
        }
        // Thrown only when the tag matches neither form of activity_certify_begin.
        throw new IllegalArgumentException("The tag for activity_certify_begin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPHONE: {
        if ("layout/activity_change_phone_0".equals(tag)) {
          return new ActivityChangePhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHAT: {
        if ("layout/activity_chat_0".equals(tag)) {
          return new ActivityChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONADDRESS: {
        if ("layout/activity_common_address_0".equals(tag)) {
          return new ActivityCommonAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_address is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONWEBVIEW: {
        if ("layout/activity_common_webview_0".equals(tag)) {
          return new ActivityCommonWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONDETAIL: {
        if ("layout/activity_coupon_detail_0".equals(tag)) {
          return new ActivityCouponDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONTRANSFER: {
        if ("layout/activity_coupon_transfer_0".equals(tag)) {
          return new ActivityCouponTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONS: {
        if ("layout/activity_coupons_0".equals(tag)) {
          return new ActivityCouponsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupons is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONSUSERECORD: {
        if ("layout/activity_coupons_use_record_0".equals(tag)) {
          return new ActivityCouponsUseRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupons_use_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCREDITSCORE: {
        if ("layout/activity_credit_score_0".equals(tag)) {
          return new ActivityCreditScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_credit_score is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRIVERCERTIFY: {
        if ("layout/activity_driver_certify_0".equals(tag)) {
          return new ActivityDriverCertifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_driver_certify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRIVERINDEX: {
        if ("layout/activity_driver_index_0".equals(tag)) {
          return new ActivityDriverIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_driver_index is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVALUATE: {
        if ("layout/activity_evaluate_0".equals(tag)) {
          return new ActivityEvaluateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_evaluate is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTEGRALWEB: {
        if ("layout/activity_integral_web_0".equals(tag)) {
          return new ActivityIntegralWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_integral_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITINERARYPUBLISH: {
        if ("layout/activity_itinerary_publish_0".equals(tag)) {
          return new ActivityItineraryPublishBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_itinerary_publish is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPDRAW: {
        if ("layout/activity_map_draw_0".equals(tag)) {
          return new ActivityMapDrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_draw is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPPOINT: {
        if ("layout/activity_map_point_0".equals(tag)) {
          return new ActivityMapPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAPTEST: {
        if ("layout/activity_map_test_0".equals(tag)) {
          return new ActivityMapTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGESETTING: {
        if ("layout/activity_message_setting_0".equals(tag)) {
          return new ActivityMessageSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNAV: {
        if ("layout/activity_nav_0".equals(tag)) {
          return new ActivityNavBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_nav is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERCOMPLETEPERCENT: {
        if ("layout/activity_order_complete_percent_0".equals(tag)) {
          return new ActivityOrderCompletePercentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_complete_percent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERDETAILSWEB: {
        if ("layout/activity_order_details_web_0".equals(tag)) {
          return new ActivityOrderDetailsWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_details_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERRECORD: {
        if ("layout/activity_order_record_0".equals(tag)) {
          return new ActivityOrderRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSWORDSET: {
        if ("layout/activity_password_set_0".equals(tag)) {
          return new ActivityPasswordSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPEERORDER: {
        if ("layout/activity_peer_order_0".equals(tag)) {
          return new ActivityPeerOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_peer_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRULE: {
        if ("layout/activity_rule_0".equals(tag)) {
          return new ActivityRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFE: {
        if ("layout/activity_safe_0".equals(tag)) {
          return new ActivitySafeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFECALL: {
        if ("layout/activity_safe_call_0".equals(tag)) {
          return new ActivitySafeCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_call is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFELOCATION: {
        if ("layout/activity_safe_location_0".equals(tag)) {
          return new ActivitySafeLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFENUMBER: {
        if ("layout/activity_safe_number_0".equals(tag)) {
          return new ActivitySafeNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFEPROTECTION: {
        if ("layout/activity_safe_protection_0".equals(tag)) {
          return new ActivitySafeProtectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_protection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAFERECORD: {
        if ("layout/activity_safe_record_0".equals(tag)) {
          return new ActivitySafeRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_safe_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHDRIVER: {
        if ("layout/activity_search_driver_0".equals(tag)) {
          return new ActivitySearchDriverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_driver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTCITY: {
        if ("layout/activity_select_city_0".equals(tag)) {
          return new ActivitySelectCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSFERORDERHALL: {
        if ("layout/activity_transfer_order_hall_0".equals(tag)) {
          return new ActivityTransferOrderHallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_order_hall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRANSFERORDERRECORD: {
        if ("layout/activity_transfer_order_record_0".equals(tag)) {
          return new ActivityTransferOrderRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_transfer_order_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINFO: {
        if ("layout/activity_user_info_0".equals(tag)) {
          return new ActivityUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLET: {
        if ("layout/activity_wallet_0".equals(tag)) {
          return new ActivityWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWALLETDETAIL: {
        if ("layout/activity_wallet_detail_0".equals(tag)) {
          return new ActivityWalletDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wallet_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWITHDRAW: {
        if ("layout/activity_withdraw_0".equals(tag)) {
          return new ActivityWithdrawBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONADDRESS: {
        if ("layout/dialog_common_address_0".equals(tag)) {
          return new DialogCommonAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_address is invalid. Received: " + tag);
      }
      // Last case of this block, internal number 50; the next layout in the list, number 51, is
      // handled by internalGetViewDataBinding1.
      case  LAYOUT_DIALOGNOTIFY: {
        if ("layout/dialog_notify_0".equals(tag)) {
          return new DialogNotifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_notify is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case here. getDataBinder sends only numbers 1 to 50 to
    // this method, and each of those has a case that returns or throws, so that path never ends
    // here.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0 for internal numbers 51 to 63, each of which has a
   * single tag form and so a single binding class.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // One case per constant from 51 to 63; numbers 64 to 100 would also be routed here by
    // getDataBinder but currently have no case.
    switch(internalId) {
      case  LAYOUT_FRAGASSISTANT: {
        if ("layout/frag_assistant_0".equals(tag)) {
          return new FragAssistantBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_assistant is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGCOUPONLIST: {
        if ("layout/frag_coupon_list_0".equals(tag)) {
          return new FragCouponListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGCOUPONUSERECORDLIST: {
        if ("layout/frag_coupon_use_record_list_0".equals(tag)) {
          return new FragCouponUseRecordListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_coupon_use_record_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGITINERARY: {
        if ("layout/frag_itinerary_0".equals(tag)) {
          return new FragItineraryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_itinerary is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGME: {
        if ("layout/frag_me_0".equals(tag)) {
          return new FragMeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGRULESET: {
        if ("layout/frag_rule_set_0".equals(tag)) {
          return new FragRuleSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_rule_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGSTATUSLOOK: {
        if ("layout/frag_status_look_0".equals(tag)) {
          return new FragStatusLookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_status_look is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGWALLETLIST: {
        if ("layout/frag_wallet_list_0".equals(tag)) {
          return new FragWalletListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for frag_wallet_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDYNAMICRECORD: {
        if ("layout/item_dynamic_record_0".equals(tag)) {
          return new ItemDynamicRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRULE: {
        if ("layout/item_rule_0".equals(tag)) {
          return new ItemRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rule is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREDITSCOREHEADER: {
        if ("layout/layout_credit_score_header_0".equals(tag)) {
          return new LayoutCreditScoreHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_credit_score_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREDITSCORELIST: {
        if ("layout/layout_credit_score_list_0".equals(tag)) {
          return new LayoutCreditScoreListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_credit_score_list is invalid. Received: " + tag);
      }
      // Internal number 63, the last entry in the table.
      case  LAYOUT_LAYOUTRECYCLER: {
        if ("layout/layout_recycler_0".equals(tag)) {
          return new LayoutRecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recycler is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder with the current table, whose values stop at 63; any number
    // without a case yields null.
    return null;
  }

  /**
   * Main entry for a single root view. Returns null for a layout id outside this class's table,
   * throws if the root view has no tag, and otherwise hands the internal number to one of the two
   * switch methods, which build the binding or throw on a tag mismatch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, so a layout id not registered in
    // INTERNAL_LAYOUT_ID_LOOKUP skips the whole block and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so both switch methods compare the same value.
      final Object tag = view.getTag();
      // A recognized layout whose root has no tag cannot be matched to a form, so this fails at
      // once with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are dispatched in blocks of 50 ids
      switch((localizedLayoutId - 1) / 50) {
        // Internal numbers 1 to 50; for example activity_main at 22 gives (22 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Internal numbers 51 to 100; with the current table only 51 to 63 occur, for example
        // layout_recycler at 63 gives (63 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null here means the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, which tells the caller
    // this mapper has no binding for it.
    return null;
  }

  /**
   * Variant for a layout whose root yields several views. A null or empty array gives null; for a
   * known layout id the first view must carry a tag or a RuntimeException is thrown; every other
   * path, including a tagged first view, also returns null, so no binding is built by this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before indexing, so views[0] below is never read from a null or zero-length array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is not one of the 63 in this
    // table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other entries of the array are not read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as layout/frag_me_0 to its R.layout value. A null tag or
   * an unknown string yields 0, the same value the forward SparseIntArray gives for a missing key,
   * so 0 serves as the shared not-found result.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers InnerLayoutIdLookup's static initializer on first use, so the
    // 64-entry map is built only once a tag lookup is actually made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing to int; HashMap.get returns null for any tag that was
    // never put in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name through InnerBrLookup. Ids 0 to 3 give _all,
   * item, user and viewModel; any other id gives null from SparseArray.get, and that null is
   * returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of two other packages whose layouts can also be bound, so their ids are
   * answered by those mappers rather than by this class. A new list holding new mapper instances
   * is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper of the androidx data-binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.garterix.baselibrary package, referenced by its full name because it
    // shares this class's simple name.
    result.add(new com.garterix.baselibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its static table is created the first time convertBrIdToString reads sKeys, not
   * when DataBinderMapperImpl itself is loaded, since a Java nested class is initialized only on
   * its first active use.
   */
  private static class InnerBrLookup {
    /**
     * Index is the numeric variable id and value is its name; capacity 4 matches the four entries
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 pairs with _all, the name androidx data binding uses for a change that affects every
      // variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "user");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout map read only by getLayoutId, initialized lazily in the
   * same way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 64 entries for 63 layouts, because activity_certify_begin has two tags.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(64);

    static {
      // Each key is the resource folder name, a slash, the layout name and the suffix _0, exactly
      // as compared in the switch methods, so a tag accepted there also resolves here.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_account_cancel_0", R.layout.activity_account_cancel);
      sKeys.put("layout/activity_address_select_0", R.layout.activity_address_select);
      sKeys.put("layout/activity_alipay_add_0", R.layout.activity_alipay_add);
      sKeys.put("layout/activity_bank_add_0", R.layout.activity_bank_add);
      sKeys.put("layout/activity_cancellation_reason_0", R.layout.activity_cancellation_reason);
      // Both activity_certify_begin tags map to the same layout value, so getLayoutId cannot tell
      // the landscape and default forms apart; only getDataBinder distinguishes them, by comparing
      // the view's tag.
      sKeys.put("layout-land/activity_certify_begin_0", R.layout.activity_certify_begin);
      sKeys.put("layout/activity_certify_begin_0", R.layout.activity_certify_begin);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_common_address_0", R.layout.activity_common_address);
      sKeys.put("layout/activity_common_webview_0", R.layout.activity_common_webview);
      sKeys.put("layout/activity_coupon_detail_0", R.layout.activity_coupon_detail);
      sKeys.put("layout/activity_coupon_transfer_0", R.layout.activity_coupon_transfer);
      sKeys.put("layout/activity_coupons_0", R.layout.activity_coupons);
      sKeys.put("layout/activity_coupons_use_record_0", R.layout.activity_coupons_use_record);
      sKeys.put("layout/activity_credit_score_0", R.layout.activity_credit_score);
      sKeys.put("layout/activity_driver_certify_0", R.layout.activity_driver_certify);
      sKeys.put("layout/activity_driver_index_0", R.layout.activity_driver_index);
      sKeys.put("layout/activity_evaluate_0", R.layout.activity_evaluate);
      sKeys.put("layout/activity_integral_web_0", R.layout.activity_integral_web);
      sKeys.put("layout/activity_itinerary_publish_0", R.layout.activity_itinerary_publish);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_map_draw_0", R.layout.activity_map_draw);
      sKeys.put("layout/activity_map_point_0", R.layout.activity_map_point);
      sKeys.put("layout/activity_map_test_0", R.layout.activity_map_test);
      sKeys.put("layout/activity_message_setting_0", R.layout.activity_message_setting);
      sKeys.put("layout/activity_nav_0", R.layout.activity_nav);
      sKeys.put("layout/activity_order_complete_percent_0", R.layout.activity_order_complete_percent);
      sKeys.put("layout/activity_order_details_web_0", R.layout.activity_order_details_web);
      sKeys.put("layout/activity_order_record_0", R.layout.activity_order_record);
      sKeys.put("layout/activity_password_set_0", R.layout.activity_password_set);
      sKeys.put("layout/activity_peer_order_0", R.layout.activity_peer_order);
      sKeys.put("layout/activity_rule_0", R.layout.activity_rule);
      sKeys.put("layout/activity_safe_0", R.layout.activity_safe);
      sKeys.put("layout/activity_safe_call_0", R.layout.activity_safe_call);
      sKeys.put("layout/activity_safe_location_0", R.layout.activity_safe_location);
      sKeys.put("layout/activity_safe_number_0", R.layout.activity_safe_number);
      sKeys.put("layout/activity_safe_protection_0", R.layout.activity_safe_protection);
      sKeys.put("layout/activity_safe_record_0", R.layout.activity_safe_record);
      sKeys.put("layout/activity_search_driver_0", R.layout.activity_search_driver);
      sKeys.put("layout/activity_select_city_0", R.layout.activity_select_city);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_transfer_order_hall_0", R.layout.activity_transfer_order_hall);
      sKeys.put("layout/activity_transfer_order_record_0", R.layout.activity_transfer_order_record);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
      sKeys.put("layout/activity_wallet_detail_0", R.layout.activity_wallet_detail);
      sKeys.put("layout/activity_withdraw_0", R.layout.activity_withdraw);
      sKeys.put("layout/dialog_common_address_0", R.layout.dialog_common_address);
      sKeys.put("layout/dialog_notify_0", R.layout.dialog_notify);
      sKeys.put("layout/frag_assistant_0", R.layout.frag_assistant);
      sKeys.put("layout/frag_coupon_list_0", R.layout.frag_coupon_list);
      sKeys.put("layout/frag_coupon_use_record_list_0", R.layout.frag_coupon_use_record_list);
      sKeys.put("layout/frag_itinerary_0", R.layout.frag_itinerary);
      sKeys.put("layout/frag_me_0", R.layout.frag_me);
      sKeys.put("layout/frag_rule_set_0", R.layout.frag_rule_set);
      sKeys.put("layout/frag_status_look_0", R.layout.frag_status_look);
      sKeys.put("layout/frag_wallet_list_0", R.layout.frag_wallet_list);
      sKeys.put("layout/item_dynamic_record_0", R.layout.item_dynamic_record);
      sKeys.put("layout/item_rule_0", R.layout.item_rule);
      sKeys.put("layout/layout_credit_score_header_0", R.layout.layout_credit_score_header);
      sKeys.put("layout/layout_credit_score_list_0", R.layout.layout_credit_score_list);
      // Last entry; each layout in INTERNAL_LAYOUT_ID_LOOKUP has at least one key here, so every
      // layout the forward table knows can also be found from its tag.
      sKeys.put("layout/layout_recycler_0", R.layout.layout_recycler);
    }
  }
}
