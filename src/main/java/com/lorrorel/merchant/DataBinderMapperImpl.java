/*
 * Turns a layout resource id and an inflated root view into the matching ViewDataBinding object,
 * and answers the reverse and naming queries a DataBinderMapper must serve. The static
 * layoutIdLookup table is filled once when the class loads and gives each handled R.layout id a
 * dense internal number from 1 to 157. getDataBinder reads that number and picks one of four
 * createBindingsPart methods, each covering a block of 50 numbers; that method checks the root
 * view's tag and then constructs the binding. getLayoutId goes the other way, from a root tag
 * string back to an R.layout id, and convertBrIdToString names a BR id; both use reflection.
 */
package com.lorrorel.merchant;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.lorrorel.merchant.databinding.OrdersBindingImpl;
import com.lorrorel.merchant.databinding.NotificationSettingsBindingImpl;
import com.lorrorel.merchant.databinding.MerchantProfileBindingImpl;
import com.lorrorel.merchant.databinding.TopUpBinding;
import com.lorrorel.merchant.databinding.EcommercePromoPopUpBinding;
import com.lorrorel.merchant.databinding.PromoDialogBinding;
import com.lorrorel.merchant.databinding.TripDetailBinding;
import com.lorrorel.merchant.databinding.PromoCodeBinding;
import com.lorrorel.merchant.databinding.TransactionItemBinding;
import com.lorrorel.merchant.databinding.VehicleItemBinding;
import com.lorrorel.merchant.databinding.RacePaymentBinding;
import com.lorrorel.merchant.databinding.PlayerControlBinding;
import com.lorrorel.merchant.databinding.AddressSearchBindingImpl;
import com.lorrorel.merchant.databinding.NotificationBindingImpl;
import com.lorrorel.merchant.databinding.FavoriteAddressBinding;
import com.lorrorel.merchant.databinding.CartBottomSheetBindingImpl;
import com.lorrorel.merchant.databinding.PermissionBindingImpl;
import com.lorrorel.merchant.databinding.PromoDialogBindingImpl;
import com.lorrorel.merchant.databinding.TripDetailsBindingImpl;
import com.lorrorel.merchant.databinding.AddressItemBindingImpl;
import com.lorrorel.merchant.databinding.WalletItemBindingImpl;
import com.lorrorel.merchant.databinding.TransactionItemBindingImpl;
import com.lorrorel.merchant.databinding.PickUpAddressBindingImpl;
import com.lorrorel.merchant.databinding.ReferralBindingImpl;
import com.lorrorel.merchant.databinding.VideoNotificationBinding;
import com.lorrorel.merchant.databinding.ScanCameraBinding;
import com.lorrorel.merchant.databinding.SaveCardBinding;
import com.lorrorel.merchant.databinding.ImagePreviewBinding;
import com.lorrorel.merchant.databinding.ReasonDialogBinding;
import com.lorrorel.merchant.databinding.ProductPriceBinding;
import com.lorrorel.merchant.databinding.FavoriteAddressBinding2;
import com.lorrorel.merchant.databinding.ProductOptionBinding;
import com.lorrorel.merchant.databinding.WeekRangeBinding;
import com.lorrorel.merchant.databinding.MapConfirmBinding;
import com.lorrorel.merchant.databinding.PromoCodeBinding2;
import com.lorrorel.merchant.databinding.EarningBinding;
import com.lorrorel.merchant.databinding.ImageZoomBinding;
import com.lorrorel.merchant.databinding.SettingsBinding;
import com.lorrorel.merchant.databinding.AmountBinding;
import com.lorrorel.merchant.databinding.MediaDialogBinding;
import com.lorrorel.merchant.databinding.WeekDialogBinding;
import com.lorrorel.merchant.databinding.AnalyticBinding;
import com.lorrorel.merchant.databinding.HomeCardBinding;
import com.lorrorel.merchant.databinding.TitleValueBinding;
import com.lorrorel.merchant.databinding.DownloadDialogBinding;
import com.lorrorel.merchant.databinding.CardListBinding;
import com.lorrorel.merchant.databinding.ChampionRateBinding;
import com.lorrorel.merchant.databinding.FavAddressMapBinding;
import com.lorrorel.merchant.databinding.OrderDetailsBinding;
import com.lorrorel.merchant.databinding.SpBinding;
import com.lorrorel.merchant.databinding.CancelOrderDialogBinding;
import com.lorrorel.merchant.databinding.HomeBinding;
import com.lorrorel.merchant.databinding.SurgeDialogBinding;
import com.lorrorel.merchant.databinding.PlaceItemBinding;
import com.lorrorel.merchant.databinding.HomeOrderBinding;
import com.lorrorel.merchant.databinding.PaymentItemBinding;
import com.lorrorel.merchant.databinding.ContactNumberBinding;
import com.lorrorel.merchant.databinding.PaymentMethodBindingImpl;
import com.lorrorel.merchant.databinding.WalletPaymentItemBindingImpl;
import com.lorrorel.merchant.databinding.FavoriteLocationsBindingImpl;
import com.lorrorel.merchant.databinding.HistoryBindingImpl;
import com.lorrorel.merchant.databinding.TermsBindingImpl;
import com.lorrorel.merchant.databinding.ConfirmDialogBindingImpl;
import com.lorrorel.merchant.databinding.LocationPermissionBinding;
import com.lorrorel.merchant.databinding.DetailsSheetBinding;
import com.lorrorel.merchant.databinding.CategoryProductsBinding;
import com.lorrorel.merchant.databinding.ItemPriceBinding;
import com.lorrorel.merchant.databinding.ProductCheckItemBinding;
import com.lorrorel.merchant.databinding.AddressPickerBinding;
import com.lorrorel.merchant.databinding.CountrySelectBinding;
import com.lorrorel.merchant.databinding.SelectDestinationBinding;
import com.lorrorel.merchant.databinding.FavouriteAddressBindingImpl;
import com.lorrorel.merchant.databinding.OtpVerificationBindingImpl;
import com.lorrorel.merchant.databinding.PaymentTokenBindingImpl;
import com.lorrorel.merchant.databinding.DialogButtonsBindingImpl;
import com.lorrorel.merchant.databinding.DeliveryOrderBindingImpl;
import com.lorrorel.merchant.databinding.DateFilterBindingImpl;
import com.lorrorel.merchant.databinding.LanguageItemBindingImpl;
import com.lorrorel.merchant.databinding.InvoiceItemBindingImpl;
import com.lorrorel.merchant.databinding.PromoCodeItemBinding;
import com.lorrorel.merchant.databinding.WaitingTripBinding;
import com.lorrorel.merchant.databinding.MapScreenBinding;
import com.lorrorel.merchant.databinding.VehicleListBinding;
import com.lorrorel.merchant.databinding.RaceDetailsBinding;
import com.lorrorel.merchant.databinding.HomeBinding2;
import com.lorrorel.merchant.databinding.LoginEmailBinding;
import com.lorrorel.merchant.databinding.TopUpBinding2;
import com.lorrorel.merchant.databinding.CallOptionsBinding;
import com.lorrorel.merchant.databinding.WalletNotifyBinding;
import com.lorrorel.merchant.databinding.PaymentSheetBindingImpl;
import com.lorrorel.merchant.databinding.MerchantItemBindingImpl;
import com.lorrorel.merchant.databinding.NotificationItemBindingImpl;
import com.lorrorel.merchant.databinding.CheckItemBindingImpl;
import com.lorrorel.merchant.databinding.FareEstimateBindingImpl;
import com.lorrorel.merchant.databinding.LocationSearchBindingImpl;
import com.lorrorel.merchant.databinding.FragmentCourierTripsBinding;
import com.lorrorel.merchant.databinding.FragmentInvoiceBinding;
import com.lorrorel.merchant.databinding.FragmentPaymentBinding;
import com.lorrorel.merchant.databinding.FragmentPaymentMethodBinding;
import com.lorrorel.merchant.databinding.PasswordDialogBindingImpl;
import com.lorrorel.merchant.databinding.PaymentProductSearchBindingImpl;
import com.lorrorel.merchant.databinding.TripDataBindingImpl;
import com.lorrorel.merchant.databinding.CountryCodeItemBindingImpl;
import com.lorrorel.merchant.databinding.OpeningTimeItemBindingImpl;
import com.lorrorel.merchant.databinding.FavoriteAddressItemBindingImpl;
import com.lorrorel.merchant.databinding.PickupDestinationBindingImpl;
import com.lorrorel.merchant.databinding.SelectAddressBindingImpl;
import com.lorrorel.merchant.databinding.RaceEditBindingImpl;
import com.lorrorel.merchant.databinding.InvoiceBindingImpl;
import com.lorrorel.merchant.databinding.WalletBindingImpl;
import com.lorrorel.merchant.databinding.HistoryBindingImpl2;
import com.lorrorel.merchant.databinding.CountrySearchBinding;
import com.lorrorel.merchant.databinding.PaymentTimeBinding;
import com.lorrorel.merchant.databinding.DriverFeedbackBinding;
import com.lorrorel.merchant.databinding.OrderSwipeItemBinding;
import com.lorrorel.merchant.databinding.HomeOrderBinding2;
import com.lorrorel.merchant.databinding.CategoryItemBinding;
import com.lorrorel.merchant.databinding.ReceiveVideoBinding;
import com.lorrorel.merchant.databinding.WalletPaymentBinding;
import com.lorrorel.merchant.databinding.HistorySearchBinding;
import com.lorrorel.merchant.databinding.EmailInputBinding;
import com.lorrorel.merchant.databinding.TransferFormBinding;
import com.lorrorel.merchant.databinding.TripDetailsBinding;
import com.lorrorel.merchant.databinding.CourierNoticeBinding;
import com.lorrorel.merchant.databinding.ErrorDialogBinding;
import com.lorrorel.merchant.databinding.MerchantListBinding;
import com.lorrorel.merchant.databinding.ProductItemBinding;
import com.lorrorel.merchant.databinding.ProductOptionBinding2;
import com.lorrorel.merchant.databinding.TokenItemBinding;
import com.lorrorel.merchant.databinding.ReceiveItemBinding;
import com.lorrorel.merchant.databinding.MapFragmentBinding;
import com.lorrorel.merchant.databinding.InputFieldsBinding;
import com.lorrorel.merchant.databinding.ToolbarFrameBinding;
import com.lorrorel.merchant.databinding.ProductBinding;
import com.lorrorel.merchant.databinding.CallBinding;
import com.lorrorel.merchant.databinding.DialogParamsBinding;
import com.lorrorel.merchant.databinding.DialogTwoButtonsBinding;
import com.lorrorel.merchant.databinding.InvoiceCashBinding;
import com.lorrorel.merchant.databinding.SingleTextBinding2;
import com.lorrorel.merchant.databinding.CardItemBinding4;
import com.lorrorel.merchant.databinding.HistoryItemBindingImpl;
import com.lorrorel.merchant.databinding.SendReceiveBindingImpl;
import com.lorrorel.merchant.databinding.VehicleEtaBindingImpl;
import com.lorrorel.merchant.databinding.RideBookingBindingImpl;
import com.lorrorel.merchant.databinding.RatingFeedbackBindingImpl;
import com.lorrorel.merchant.databinding.ProductCategoryBinding;
import com.lorrorel.merchant.databinding.WalletBinding;
import com.lorrorel.merchant.databinding.TripSearchBinding;
import com.lorrorel.merchant.databinding.PopupDialogBinding;
import com.lorrorel.merchant.databinding.LocationPickerBinding;
import com.lorrorel.merchant.databinding.PromoBinding;
import com.lorrorel.merchant.databinding.CountryItemBinding;
import com.lorrorel.merchant.databinding.VehicleItemBinding2;
import com.lorrorel.merchant.databinding.ReceiveBinding;
import com.lorrorel.merchant.databinding.DriverToolbarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state. Every method reads only the static table, its arguments, or the R
 * and BR classes, so one instance can serve any number of calls. The internal numbers belong to
 * this class alone: they are the values stored in layoutIdLookup and also the case labels of the
 * four createBindingsPart methods, so the table and those switches must change together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout id to this class's internal number, 1 to 157. A layout absent from the table
   * reads back as 0 through SparseIntArray.get's default, and every caller treats 0 as "not
   * handled here". The capacity 157 equals the number of put calls below, so the array holds every
   * entry without growing. Adding a layout means adding a put with a free number and a matching
   * case in the createBindingsPart method that owns that number's block of 50.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(157);

  static {
    // Numbers run in one unbroken sequence, grouped by name prefix: activity_ layouts take 1 to
    // 53, dialog_ 54 to 84, fragment_ 85 to 93, item_ 94 to 133, layout_ 134 to 153, and the last
    // four go to old_, toolbar_ and video_ names. The sequence matters because getDataBinder
    // derives the handling method from the number. Inserting a layout in the middle would shift
    // every later number, and every later case label would have to move with it.
    layoutIdLookup.put(R.layout.activity_change_language, 1);
    layoutIdLookup.put(R.layout.activity_chat, 2);
    layoutIdLookup.put(R.layout.activity_choose_location_on_map, 3);
    layoutIdLookup.put(R.layout.activity_choose_master_merchant, 4);
    layoutIdLookup.put(R.layout.activity_choose_payment_mode, 5);
    layoutIdLookup.put(R.layout.activity_country, 6);
    layoutIdLookup.put(R.layout.activity_courier_address_selection, 7);
    layoutIdLookup.put(R.layout.activity_courier_form, 8);
    layoutIdLookup.put(R.layout.activity_courier_home, 9);
    layoutIdLookup.put(R.layout.activity_courier_info, 10);
    layoutIdLookup.put(R.layout.activity_courier_trip_history, 11);
    layoutIdLookup.put(R.layout.activity_create_password, 12);
    layoutIdLookup.put(R.layout.activity_create_trip, 13);
    layoutIdLookup.put(R.layout.activity_current_orders, 14);
    layoutIdLookup.put(R.layout.activity_destination_selection, 15);
    layoutIdLookup.put(R.layout.activity_discounts, 16);
    layoutIdLookup.put(R.layout.activity_earning, 17);
    layoutIdLookup.put(R.layout.activity_fav_add_select, 18);
    layoutIdLookup.put(R.layout.activity_favourite_locations, 19);
    layoutIdLookup.put(R.layout.activity_favourite_search, 20);
    layoutIdLookup.put(R.layout.activity_home, 21);
    layoutIdLookup.put(R.layout.activity_invoice, 22);
    layoutIdLookup.put(R.layout.activity_invoice_details, 23);
    layoutIdLookup.put(R.layout.activity_login, 24);
    layoutIdLookup.put(R.layout.activity_main_drawer, 25);
    layoutIdLookup.put(R.layout.activity_merchant_feedback, 26);
    layoutIdLookup.put(R.layout.activity_notication_settings, 27);
    layoutIdLookup.put(R.layout.activity_notification_center, 28);
    layoutIdLookup.put(R.layout.activity_notification_details, 29);
    layoutIdLookup.put(R.layout.activity_notification_image, 30);
    layoutIdLookup.put(R.layout.activity_order_details, 31);
    layoutIdLookup.put(R.layout.activity_orders, 32);
    layoutIdLookup.put(R.layout.activity_otp, 33);
    layoutIdLookup.put(R.layout.activity_password, 34);
    layoutIdLookup.put(R.layout.activity_payment_details, 35);
    layoutIdLookup.put(R.layout.activity_payment_home, 36);
    layoutIdLookup.put(R.layout.activity_payment_request, 37);
    layoutIdLookup.put(R.layout.activity_product_details, 38);
    layoutIdLookup.put(R.layout.activity_products, 39);
    layoutIdLookup.put(R.layout.activity_profile, 40);
    layoutIdLookup.put(R.layout.activity_save_favourite_location, 41);
    layoutIdLookup.put(R.layout.activity_scan_qr_code, 42);
    layoutIdLookup.put(R.layout.activity_settings, 43);
    layoutIdLookup.put(R.layout.activity_splash_screen, 44);
    layoutIdLookup.put(R.layout.activity_terms, 45);
    layoutIdLookup.put(R.layout.activity_token_list, 46);
    layoutIdLookup.put(R.layout.activity_topup, 47);
    layoutIdLookup.put(R.layout.activity_topup_method, 48);
    layoutIdLookup.put(R.layout.activity_trip_history, 49);
    // Number 50 is the last one in the first block, because (50 - 1) / 50 = 0 still sends it to
    // createBindingsPart1.
    layoutIdLookup.put(R.layout.activity_trip_history_detail, 50);
    // Number 51 opens the second block. (51 - 1) / 50 = 1, so activity_voice and the 49 entries
    // after it are built by createBindingsPart2.
    layoutIdLookup.put(R.layout.activity_voice, 51);
    layoutIdLookup.put(R.layout.activity_wallet, 52);
    layoutIdLookup.put(R.layout.activity_withdraw, 53);
    // The first dialog_ entry. Dialog layouts need no separate mechanism: they are numbered in the
    // same table and matched by the same "layout/<name>_0" root tag as activities.
    layoutIdLookup.put(R.layout.dialog_accept_order, 54);
    layoutIdLookup.put(R.layout.dialog_add_credit_card, 55);
    layoutIdLookup.put(R.layout.dialog_add_tip, 56);
    layoutIdLookup.put(R.layout.dialog_cancle_trip_reason, 57);
    layoutIdLookup.put(R.layout.dialog_change_product_availability, 58);
    layoutIdLookup.put(R.layout.dialog_choice_customer, 59);
    layoutIdLookup.put(R.layout.dialog_choose_caller, 60);
    layoutIdLookup.put(R.layout.dialog_confirm_password, 61);
    layoutIdLookup.put(R.layout.dialog_country_code, 62);
    layoutIdLookup.put(R.layout.dialog_courier_service_info, 63);
    layoutIdLookup.put(R.layout.dialog_create_token, 64);
    layoutIdLookup.put(R.layout.dialog_driver_detail, 65);
    layoutIdLookup.put(R.layout.dialog_ecommerce_promo_details, 66);
    layoutIdLookup.put(R.layout.dialog_error, 67);
    layoutIdLookup.put(R.layout.dialog_full_pop_up, 68);
    layoutIdLookup.put(R.layout.dialog_lorrorel_alert, 69);
    layoutIdLookup.put(R.layout.dialog_home_services, 70);
    layoutIdLookup.put(R.layout.dialog_info, 71);
    layoutIdLookup.put(R.layout.dialog_new_order, 72);
    layoutIdLookup.put(R.layout.dialog_notification_window, 73);
    layoutIdLookup.put(R.layout.dialog_payment_products, 74);
    layoutIdLookup.put(R.layout.dialog_payment_time_selection, 75);
    layoutIdLookup.put(R.layout.dialog_pop_up, 76);
    layoutIdLookup.put(R.layout.dialog_pop_up_bottom_sheet, 77);
    layoutIdLookup.put(R.layout.dialog_product_out_of_stock, 78);
    layoutIdLookup.put(R.layout.dialog_promo_details, 79);
    layoutIdLookup.put(R.layout.dialog_referral_details, 80);
    layoutIdLookup.put(R.layout.dialog_reject_order, 81);
    layoutIdLookup.put(R.layout.dialog_select_week, 82);
    layoutIdLookup.put(R.layout.dialog_surge_price, 83);
    layoutIdLookup.put(R.layout.dialog_vehicle_details, 84);
    // The first fragment_ entry. Fragments occupy 85 to 93, so all nine of them fall inside the
    // second block.
    layoutIdLookup.put(R.layout.fragment_all_earning, 85);
    layoutIdLookup.put(R.layout.fragment_choose_payment_mode, 86);
    layoutIdLookup.put(R.layout.fragment_day_earning, 87);
    layoutIdLookup.put(R.layout.fragment_feedback, 88);
    layoutIdLookup.put(R.layout.fragment_lorrorel_business_payment, 89);
    layoutIdLookup.put(R.layout.fragment_invoice, 90);
    layoutIdLookup.put(R.layout.fragment_map, 91);
    layoutIdLookup.put(R.layout.fragment_trip, 92);
    layoutIdLookup.put(R.layout.fragment_week_earning, 93);
    // The first item_ entry. Item layouts run from 94 to 133 and straddle the block edge: 94 to
    // 100 are built in createBindingsPart2 and 101 to 133 in createBindingsPart3.
    layoutIdLookup.put(R.layout.item_accept_order_cart, 94);
    layoutIdLookup.put(R.layout.item_analitic_item, 95);
    layoutIdLookup.put(R.layout.item_autocomplete_list, 96);
    layoutIdLookup.put(R.layout.item_category_rcv, 97);
    layoutIdLookup.put(R.layout.item_change_language, 98);
    layoutIdLookup.put(R.layout.item_choose_merchant, 99);
    // Number 100 closes the second block, since (100 - 1) / 50 is still 1.
    layoutIdLookup.put(R.layout.item_country_code, 100);
    // Number 101 begins the third block. (101 - 1) / 50 = 2, so createBindingsPart3 handles it.
    layoutIdLookup.put(R.layout.item_courier, 101);
    layoutIdLookup.put(R.layout.item_earning_item, 102);
    layoutIdLookup.put(R.layout.item_easy_tag, 103);
    layoutIdLookup.put(R.layout.item_ecommerce_promo_multiple, 104);
    layoutIdLookup.put(R.layout.item_ecommerce_promo_single, 105);
    layoutIdLookup.put(R.layout.item_favorite_address, 106);
    layoutIdLookup.put(R.layout.item_favourite_location, 107);
    layoutIdLookup.put(R.layout.item_home, 108);
    layoutIdLookup.put(R.layout.item_home_order, 109);
    layoutIdLookup.put(R.layout.item_invoice, 110);
    layoutIdLookup.put(R.layout.item_invoice_header, 111);
    layoutIdLookup.put(R.layout.item_notification_text, 112);
    layoutIdLookup.put(R.layout.item_operation_hour, 113);
    layoutIdLookup.put(R.layout.item_order, 114);
    layoutIdLookup.put(R.layout.item_order_cart, 115);
    layoutIdLookup.put(R.layout.item_payment_card_list, 116);
    layoutIdLookup.put(R.layout.item_payment_country, 117);
    layoutIdLookup.put(R.layout.item_payment_history, 118);
    layoutIdLookup.put(R.layout.item_payment_mode, 119);
    layoutIdLookup.put(R.layout.item_payment_product, 120);
    layoutIdLookup.put(R.layout.item_popup_promo, 121);
    layoutIdLookup.put(R.layout.item_processor, 122);
    layoutIdLookup.put(R.layout.item_product_list, 123);
    layoutIdLookup.put(R.layout.item_promo_code, 124);
    layoutIdLookup.put(R.layout.item_review_tag, 125);
    layoutIdLookup.put(R.layout.item_saved_locations, 126);
    layoutIdLookup.put(R.layout.item_sub_category, 127);
    layoutIdLookup.put(R.layout.item_token, 128);
    layoutIdLookup.put(R.layout.item_trip_history, 129);
    layoutIdLookup.put(R.layout.item_vehicle, 130);
    layoutIdLookup.put(R.layout.item_vehicle_selected, 131);
    layoutIdLookup.put(R.layout.item_wallet_history, 132);
    layoutIdLookup.put(R.layout.item_week_list, 133);
    // The first layout_ entry. Numbers 134 to 150 are built in createBindingsPart3 and 151 to 153
    // in createBindingsPart4.
    layoutIdLookup.put(R.layout.layout_app_version, 134);
    layoutIdLookup.put(R.layout.layout_confirm_selected_address, 135);
    layoutIdLookup.put(R.layout.layout_destination, 136);
    layoutIdLookup.put(R.layout.layout_driver_detail, 137);
    layoutIdLookup.put(R.layout.layout_fare_estimate, 138);
    layoutIdLookup.put(R.layout.layout_map_address, 139);
    layoutIdLookup.put(R.layout.layout_message_audio, 140);
    layoutIdLookup.put(R.layout.layout_message_received, 141);
    layoutIdLookup.put(R.layout.layout_message_send, 142);
    layoutIdLookup.put(R.layout.layout_message_typing, 143);
    layoutIdLookup.put(R.layout.layout_payment_time_selection, 144);
    layoutIdLookup.put(R.layout.layout_pickup_marker, 145);
    layoutIdLookup.put(R.layout.layout_promo_code, 146);
    layoutIdLookup.put(R.layout.layout_rating, 147);
    layoutIdLookup.put(R.layout.layout_selected_payment_mode, 148);
    layoutIdLookup.put(R.layout.layout_skip_dest_tooltip, 149);
    layoutIdLookup.put(R.layout.layout_vehicle_details, 150);
    // Number 151 begins the fourth block. Only seven numbers, 151 to 157, fall in it, which is why
    // createBindingsPart4 holds just seven cases.
    layoutIdLookup.put(R.layout.layout_where_going, 151);
    layoutIdLookup.put(R.layout.layout_where_going_courier, 152);
    layoutIdLookup.put(R.layout.layout_withdraw_payment, 153);
    // The old_ layouts are ordinary entries here. They get numbers 154 and 155 and are handled
    // like any other layout.
    layoutIdLookup.put(R.layout.old_fragment_map, 154);
    layoutIdLookup.put(R.layout.old_item_vehicle, 155);
    layoutIdLookup.put(R.layout.toolbar_chat, 156);
    // Number 157 is the highest in the table and fixes the block count at four, since (157 - 1) /
    // 50 = 3. Raising the count past 200 would need a fifth block method and a fifth case in
    // getDataBinder.
    layoutIdLookup.put(R.layout.video_player_exo_controllers, 157);
  }

  /**
   * Builds the binding for internal numbers 1 to 50, the first block that getDataBinder routes
   * here. Each case compares the root view's tag with the exact string "layout/<name>_0" for its
   * layout, then constructs one binding class from the DataBindingComponent and the view. Any
   * other tag ends in IllegalArgumentException, including a String for a different layout or an
   * object that is not a String. The equals call is made on the literal, so it works for a tag of
   * any type.
   */
  private final ViewDataBinding createBindingsPart1(DataBindingComponent component, View view, int internalId, Object tag) {
    // Switches on the internal number from layoutIdLookup, not on the R.layout id. This keeps the
    // case labels as small fixed integers that the table alone defines.
    switch(internalId) {
          // Worked example: R.layout.activity_change_language reads 1 from the table, and (1 - 1)
          // / 50 = 0 routes it here. With tag "layout/activity_change_language_0" this case
          // returns a new LanguageBindingImpl. With "layout/activity_chat_0" it throws instead,
          // because each case accepts only its own layout's tag.
          case  1:
            if ("layout/activity_change_language_0".equals(tag)) {
              // Written with its full package name. LanguageBindingImpl and ChatBindingImpl are
              // the only binding classes this file names without an import.
              return new com.lorrorel.merchant.databinding.LanguageBindingImpl(component, view);
            }
            // Reached when the tag belongs to another layout or is not a String at all. The
            // message quotes both the expected layout name and the value received, which pins down
            // a mismatch between the inflated XML and the requested id.
            throw new IllegalArgumentException("The tag for activity_change_language is invalid. Received: " + tag);
          case  2:
            if ("layout/activity_chat_0".equals(tag)) {
              return new com.lorrorel.merchant.databinding.ChatBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
          // Number 3 lies in block (3 - 1) / 50 = 0, so only this method can build it. The class
          // tied to a layout is fixed by its case alone, here MapConfirmBinding for the
          // map-selection activity.
          case  3:
            if ("layout/activity_choose_location_on_map_0".equals(tag)) {
              return new MapConfirmBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_choose_location_on_map is invalid. Received: " + tag);
          case  4:
            if ("layout/activity_choose_master_merchant_0".equals(tag)) {
              return new CardListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_choose_master_merchant is invalid. Received: " + tag);
          case  5:
            if ("layout/activity_choose_payment_mode_0".equals(tag)) {
              return new PaymentMethodBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_choose_payment_mode is invalid. Received: " + tag);
          case  6:
            if ("layout/activity_country_0".equals(tag)) {
              return new CountrySelectBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_country is invalid. Received: " + tag);
          case  7:
            if ("layout/activity_courier_address_selection_0".equals(tag)) {
              return new MapScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_courier_address_selection is invalid. Received: " + tag);
          case  8:
            if ("layout/activity_courier_form_0".equals(tag)) {
              return new RaceDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_courier_form is invalid. Received: " + tag);
          case  9:
            if ("layout/activity_courier_home_0".equals(tag)) {
              return new FragmentCourierTripsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_courier_home is invalid. Received: " + tag);
          case  10:
            if ("layout/activity_courier_info_0".equals(tag)) {
              return new RaceEditBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_courier_info is invalid. Received: " + tag);
          case  11:
            if ("layout/activity_courier_trip_history_0".equals(tag)) {
              return new HistorySearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_courier_trip_history is invalid. Received: " + tag);
          case  12:
            if ("layout/activity_create_password_0".equals(tag)) {
              return new InputFieldsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_create_password is invalid. Received: " + tag);
          case  13:
            if ("layout/activity_create_trip_0".equals(tag)) {
              return new RideBookingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_create_trip is invalid. Received: " + tag);
          // activity_current_orders builds OrdersBindingImpl. Both the layout-to-number pairing in
          // the table and the number-to-class pairing here must hold for the view to get this
          // class.
          case  14:
            if ("layout/activity_current_orders_0".equals(tag)) {
              return new OrdersBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_current_orders is invalid. Received: " + tag);
          case  15:
            if ("layout/activity_destination_selection_0".equals(tag)) {
              return new AddressSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_destination_selection is invalid. Received: " + tag);
          case  16:
            if ("layout/activity_discounts_0".equals(tag)) {
              return new ReferralBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_discounts is invalid. Received: " + tag);
          case  17:
            if ("layout/activity_earning_0".equals(tag)) {
              return new EarningBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_earning is invalid. Received: " + tag);
          case  18:
            if ("layout/activity_fav_add_select_0".equals(tag)) {
              return new FavAddressMapBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_fav_add_select is invalid. Received: " + tag);
          case  19:
            if ("layout/activity_favourite_locations_0".equals(tag)) {
              return new FavoriteLocationsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_favourite_locations is invalid. Received: " + tag);
          // Several layouts pair with classes of near-identical names. Here number 20 gets
          // FavouriteAddressBindingImpl, number 41 gets FavoriteAddressBinding, 107 gets
          // FavoriteAddressBinding2, and 126 gets FavoriteAddressItemBindingImpl. A change should
          // follow the case labels, not the class names.
          case  20:
            if ("layout/activity_favourite_search_0".equals(tag)) {
              return new FavouriteAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_favourite_search is invalid. Received: " + tag);
          // activity_home builds HomeBinding2, while dialog_home_services at number 70 builds
          // HomeBinding. The two numbers sit in different blocks and different methods.
          case  21:
            if ("layout/activity_home_0".equals(tag)) {
              return new HomeBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
          case  22:
            if ("layout/activity_invoice_0".equals(tag)) {
              return new FragmentInvoiceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_invoice is invalid. Received: " + tag);
          case  23:
            if ("layout/activity_invoice_details_0".equals(tag)) {
              return new InvoiceBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_invoice_details is invalid. Received: " + tag);
          case  24:
            if ("layout/activity_login_0".equals(tag)) {
              return new EmailInputBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
          case  25:
            if ("layout/activity_main_drawer_0".equals(tag)) {
              return new ToolbarFrameBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_main_drawer is invalid. Received: " + tag);
          case  26:
            if ("layout/activity_merchant_feedback_0".equals(tag)) {
              return new RatingFeedbackBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_merchant_feedback is invalid. Received: " + tag);
          case  27:
            if ("layout/activity_notication_settings_0".equals(tag)) {
              return new NotificationSettingsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_notication_settings is invalid. Received: " + tag);
          case  28:
            if ("layout/activity_notification_center_0".equals(tag)) {
              return new NotificationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_notification_center is invalid. Received: " + tag);
          case  29:
            if ("layout/activity_notification_details_0".equals(tag)) {
              return new VideoNotificationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_notification_details is invalid. Received: " + tag);
          case  30:
            if ("layout/activity_notification_image_0".equals(tag)) {
              return new ImageZoomBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_notification_image is invalid. Received: " + tag);
          case  31:
            if ("layout/activity_order_details_0".equals(tag)) {
              return new OrderDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_order_details is invalid. Received: " + tag);
          // activity_orders at 32 builds HistoryBindingImpl, and activity_trip_history at 49
          // builds HistoryBindingImpl2. Both stay in this first block because 49 is below 51.
          case  32:
            if ("layout/activity_orders_0".equals(tag)) {
              return new HistoryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_orders is invalid. Received: " + tag);
          case  33:
            if ("layout/activity_otp_0".equals(tag)) {
              return new OtpVerificationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_otp is invalid. Received: " + tag);
          // activity_password builds LoginEmailBinding, while activity_login at 24 builds
          // EmailInputBinding. The tag check keeps the two apart even though they could inflate
          // similar roots.
          case  34:
            if ("layout/activity_password_0".equals(tag)) {
              return new LoginEmailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
          case  35:
            if ("layout/activity_payment_details_0".equals(tag)) {
              return new FragmentPaymentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_payment_details is invalid. Received: " + tag);
          case  36:
            if ("layout/activity_payment_home_0".equals(tag)) {
              return new WalletBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_payment_home is invalid. Received: " + tag);
          case  37:
            if ("layout/activity_payment_request_0".equals(tag)) {
              return new TransferFormBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_payment_request is invalid. Received: " + tag);
          case  38:
            if ("layout/activity_product_details_0".equals(tag)) {
              return new ProductBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_product_details is invalid. Received: " + tag);
          case  39:
            if ("layout/activity_products_0".equals(tag)) {
              return new ProductCategoryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_products is invalid. Received: " + tag);
          case  40:
            if ("layout/activity_profile_0".equals(tag)) {
              return new MerchantProfileBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
          case  41:
            if ("layout/activity_save_favourite_location_0".equals(tag)) {
              return new FavoriteAddressBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_save_favourite_location is invalid. Received: " + tag);
          case  42:
            if ("layout/activity_scan_qr_code_0".equals(tag)) {
              return new ScanCameraBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
          case  43:
            if ("layout/activity_settings_0".equals(tag)) {
              return new SettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
          case  44:
            if ("layout/activity_splash_screen_0".equals(tag)) {
              return new SpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
          case  45:
            if ("layout/activity_terms_0".equals(tag)) {
              return new TermsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
          case  46:
            if ("layout/activity_token_list_0".equals(tag)) {
              return new PaymentTokenBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_token_list is invalid. Received: " + tag);
          // activity_topup builds TopUpBinding2 here, while activity_withdraw at 53 builds
          // TopUpBinding in createBindingsPart2, because (53 - 1) / 50 = 1.
          case  47:
            if ("layout/activity_topup_0".equals(tag)) {
              return new TopUpBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_topup is invalid. Received: " + tag);
          case  48:
            if ("layout/activity_topup_method_0".equals(tag)) {
              return new FragmentPaymentMethodBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_topup_method is invalid. Received: " + tag);
          case  49:
            if ("layout/activity_trip_history_0".equals(tag)) {
              return new HistoryBindingImpl2(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_trip_history is invalid. Received: " + tag);
          // The last case of the first block: (50 - 1) / 50 = 0. The next number, 51, goes to
          // createBindingsPart2.
          case  50:
            if ("layout/activity_trip_history_detail_0".equals(tag)) {
              return new TripDetailsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_trip_history_detail is invalid. Received: " + tag);
        }
    // Reached only for a number outside 1 to 50. getDataBinder sends a number here only when (n -
    // 1) / 50 is 0, and the table holds no number below 1, so numbers taken from the table never
    // arrive here. The line gives the method a final return.
    return null;
  }

  /**
   * Handles internal numbers 51 to 100, the second block. That covers the last three activity_
   * layouts (51 to 53), every dialog_ layout (54 to 84), the fragment_ layouts (85 to 93) and the
   * first seven item_ layouts (94 to 100). The contract matches createBindingsPart1: an exact
   * "layout/<name>_0" tag yields one new binding, and anything else throws
   * IllegalArgumentException.
   */
  private final ViewDataBinding createBindingsPart2(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
          // Worked example: activity_voice has number 51, and (51 - 1) / 50 = 1. That is why it is
          // the first case here rather than the last in createBindingsPart1.
          case  51:
            if ("layout/activity_voice_0".equals(tag)) {
              return new CallBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_voice is invalid. Received: " + tag);
          case  52:
            if ("layout/activity_wallet_0".equals(tag)) {
              return new WalletBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
          case  53:
            if ("layout/activity_withdraw_0".equals(tag)) {
              return new TopUpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
          // The first dialog_ case. Its tag has the same root form as an activity's,
          // "layout/dialog_accept_order_0", so no case needs special handling for the kind of
          // layout.
          case  54:
            if ("layout/dialog_accept_order_0".equals(tag)) {
              return new CartBottomSheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_accept_order is invalid. Received: " + tag);
          case  55:
            if ("layout/dialog_add_credit_card_0".equals(tag)) {
              return new SaveCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_credit_card is invalid. Received: " + tag);
          // dialog_add_tip at 56 builds AmountBinding. The block arithmetic gives (56 - 1) / 50 =
          // 1.
          case  56:
            if ("layout/dialog_add_tip_0".equals(tag)) {
              return new AmountBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_add_tip is invalid. Received: " + tag);
          case  57:
            if ("layout/dialog_cancle_trip_reason_0".equals(tag)) {
              return new CancelOrderDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_cancle_trip_reason is invalid. Received: " + tag);
          case  58:
            if ("layout/dialog_change_product_availability_0".equals(tag)) {
              return new ConfirmDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_change_product_availability is invalid. Received: " + tag);
          case  59:
            if ("layout/dialog_choice_customer_0".equals(tag)) {
              return new DialogButtonsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_choice_customer is invalid. Received: " + tag);
          case  60:
            if ("layout/dialog_choose_caller_0".equals(tag)) {
              return new CallOptionsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_choose_caller is invalid. Received: " + tag);
          case  61:
            if ("layout/dialog_confirm_password_0".equals(tag)) {
              return new PasswordDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_confirm_password is invalid. Received: " + tag);
          case  62:
            if ("layout/dialog_country_code_0".equals(tag)) {
              return new CountrySearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_country_code is invalid. Received: " + tag);
          case  63:
            if ("layout/dialog_courier_service_info_0".equals(tag)) {
              return new CourierNoticeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_courier_service_info is invalid. Received: " + tag);
          case  64:
            if ("layout/dialog_create_token_0".equals(tag)) {
              return new DialogParamsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_create_token is invalid. Received: " + tag);
          case  65:
            if ("layout/dialog_driver_detail_0".equals(tag)) {
              return new TripSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_driver_detail is invalid. Received: " + tag);
          case  66:
            if ("layout/dialog_ecommerce_promo_details_0".equals(tag)) {
              return new EcommercePromoPopUpBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_ecommerce_promo_details is invalid. Received: " + tag);
          // The class is chosen by the case, not by name likeness. dialog_error builds
          // PermissionBindingImpl, while ErrorDialogBinding belongs to dialog_pop_up at 76.
          case  67:
            if ("layout/dialog_error_0".equals(tag)) {
              return new PermissionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
          case  68:
            if ("layout/dialog_full_pop_up_0".equals(tag)) {
              return new ImagePreviewBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_full_pop_up is invalid. Received: " + tag);
          case  69:
            if ("layout/dialog_lorrorel_alert_0".equals(tag)) {
              return new MediaDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_lorrorel_alert is invalid. Received: " + tag);
          case  70:
            if ("layout/dialog_home_services_0".equals(tag)) {
              return new HomeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_home_services is invalid. Received: " + tag);
          case  71:
            if ("layout/dialog_info_0".equals(tag)) {
              return new LocationPermissionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_info is invalid. Received: " + tag);
          // dialog_new_order at 72 builds DeliveryOrderBindingImpl. A tag from another dialog
          // passed with this layout id throws here rather than building a wrong class.
          case  72:
            if ("layout/dialog_new_order_0".equals(tag)) {
              return new DeliveryOrderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_new_order is invalid. Received: " + tag);
          case  73:
            if ("layout/dialog_notification_window_0".equals(tag)) {
              return new WalletNotifyBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_notification_window is invalid. Received: " + tag);
          case  74:
            if ("layout/dialog_payment_products_0".equals(tag)) {
              return new PaymentProductSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_payment_products is invalid. Received: " + tag);
          case  75:
            if ("layout/dialog_payment_time_selection_0".equals(tag)) {
              return new PaymentTimeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_payment_time_selection is invalid. Received: " + tag);
          case  76:
            if ("layout/dialog_pop_up_0".equals(tag)) {
              return new ErrorDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_pop_up is invalid. Received: " + tag);
          case  77:
            if ("layout/dialog_pop_up_bottom_sheet_0".equals(tag)) {
              return new DialogTwoButtonsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_pop_up_bottom_sheet is invalid. Received: " + tag);
          case  78:
            if ("layout/dialog_product_out_of_stock_0".equals(tag)) {
              return new PopupDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_product_out_of_stock is invalid. Received: " + tag);
          // dialog_promo_details at 79 builds PromoDialogBinding, and dialog_referral_details at
          // 80 builds PromoDialogBindingImpl. Adjacent numbers can map to very differently named
          // layouts.
          case  79:
            if ("layout/dialog_promo_details_0".equals(tag)) {
              return new PromoDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_promo_details is invalid. Received: " + tag);
          case  80:
            if ("layout/dialog_referral_details_0".equals(tag)) {
              return new PromoDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_referral_details is invalid. Received: " + tag);
          case  81:
            if ("layout/dialog_reject_order_0".equals(tag)) {
              return new ReasonDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_reject_order is invalid. Received: " + tag);
          // dialog_select_week builds WeekDialogBinding. The list entry item_week_list at 133
          // builds WeekRangeBinding in createBindingsPart3.
          case  82:
            if ("layout/dialog_select_week_0".equals(tag)) {
              return new WeekDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_select_week is invalid. Received: " + tag);
          case  83:
            if ("layout/dialog_surge_price_0".equals(tag)) {
              return new SurgeDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_surge_price is invalid. Received: " + tag);
          case  84:
            if ("layout/dialog_vehicle_details_0".equals(tag)) {
              return new DetailsSheetBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for dialog_vehicle_details is invalid. Received: " + tag);
          // The first fragment_ case. Numbers 85 to 93 all stay in this method, since (93 - 1) /
          // 50 = 1.
          case  85:
            if ("layout/fragment_all_earning_0".equals(tag)) {
              return new DateFilterBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_all_earning is invalid. Received: " + tag);
          case  86:
            if ("layout/fragment_choose_payment_mode_0".equals(tag)) {
              return new PaymentSheetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_choose_payment_mode is invalid. Received: " + tag);
          case  87:
            if ("layout/fragment_day_earning_0".equals(tag)) {
              return new TripDataBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_day_earning is invalid. Received: " + tag);
          case  88:
            if ("layout/fragment_feedback_0".equals(tag)) {
              return new DriverFeedbackBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
          case  89:
            if ("layout/fragment_lorrorel_business_payment_0".equals(tag)) {
              return new MerchantListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_lorrorel_business_payment is invalid. Received: " + tag);
          case  90:
            if ("layout/fragment_invoice_0".equals(tag)) {
              return new InvoiceCashBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_invoice is invalid. Received: " + tag);
          // fragment_map at 91 builds LocationPickerBinding, while old_fragment_map at 154 builds
          // MapFragmentBinding in createBindingsPart4.
          case  91:
            if ("layout/fragment_map_0".equals(tag)) {
              return new LocationPickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
          case  92:
            if ("layout/fragment_trip_0".equals(tag)) {
              return new TripDetailBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_trip is invalid. Received: " + tag);
          case  93:
            if ("layout/fragment_week_earning_0".equals(tag)) {
              return new TripDetailsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_week_earning is invalid. Received: " + tag);
          // The first item_ case. Only 94 to 100 are built here; item_courier at 101 gives (101 -
          // 1) / 50 = 2 and moves to createBindingsPart3.
          case  94:
            if ("layout/item_accept_order_cart_0".equals(tag)) {
              return new ProductPriceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_accept_order_cart is invalid. Received: " + tag);
          case  95:
            if ("layout/item_analitic_item_0".equals(tag)) {
              return new AnalyticBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_analitic_item is invalid. Received: " + tag);
          case  96:
            if ("layout/item_autocomplete_list_0".equals(tag)) {
              return new PlaceItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_autocomplete_list is invalid. Received: " + tag);
          case  97:
            if ("layout/item_category_rcv_0".equals(tag)) {
              return new CategoryProductsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_category_rcv is invalid. Received: " + tag);
          case  98:
            if ("layout/item_change_language_0".equals(tag)) {
              return new LanguageItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_change_language is invalid. Received: " + tag);
          case  99:
            if ("layout/item_choose_merchant_0".equals(tag)) {
              return new MerchantItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_choose_merchant is invalid. Received: " + tag);
          // The last case of this block, since (100 - 1) / 50 = 1. Number 101 would give 2 and
          // belong to createBindingsPart3.
          case  100:
            if ("layout/item_country_code_0".equals(tag)) {
              return new CountryCodeItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_country_code is invalid. Received: " + tag);
        }
    // Reached only for a number outside 51 to 100, and getDataBinder sends only that range here.
    // Table numbers therefore never arrive at this line.
    return null;
  }

  /**
   * Handles internal numbers 101 to 150, the third block. That covers the remaining item_ layouts
   * (101 to 133) and the first seventeen layout_ layouts (134 to 150). Tag checking and the
   * failure message follow the same pattern as the other three block methods.
   */
  private final ViewDataBinding createBindingsPart3(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
          // Worked example: item_courier has number 101, and (101 - 1) / 50 = 2. It therefore
          // opens this block and builds OrderSwipeItemBinding when the tag is
          // "layout/item_courier_0".
          case  101:
            if ("layout/item_courier_0".equals(tag)) {
              return new OrderSwipeItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_courier is invalid. Received: " + tag);
          case  102:
            if ("layout/item_earning_item_0".equals(tag)) {
              return new ProductItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_earning_item is invalid. Received: " + tag);
          case  103:
            if ("layout/item_easy_tag_0".equals(tag)) {
              return new SingleTextBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_easy_tag is invalid. Received: " + tag);
          case  104:
            if ("layout/item_ecommerce_promo_multiple_0".equals(tag)) {
              return new PromoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_ecommerce_promo_multiple is invalid. Received: " + tag);
          case  105:
            if ("layout/item_ecommerce_promo_single_0".equals(tag)) {
              return new PromoCodeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_ecommerce_promo_single is invalid. Received: " + tag);
          // item_favorite_address at 106 builds AddressItemBindingImpl, and
          // item_favourite_location at 107 builds FavoriteAddressBinding2. The British and
          // American spellings name two distinct layouts.
          case  106:
            if ("layout/item_favorite_address_0".equals(tag)) {
              return new AddressItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_favorite_address is invalid. Received: " + tag);
          case  107:
            if ("layout/item_favourite_location_0".equals(tag)) {
              return new FavoriteAddressBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_favourite_location is invalid. Received: " + tag);
          case  108:
            if ("layout/item_home_0".equals(tag)) {
              return new HomeCardBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home is invalid. Received: " + tag);
          case  109:
            if ("layout/item_home_order_0".equals(tag)) {
              return new HomeOrderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_home_order is invalid. Received: " + tag);
          case  110:
            if ("layout/item_invoice_0".equals(tag)) {
              return new ItemPriceBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_invoice is invalid. Received: " + tag);
          case  111:
            if ("layout/item_invoice_header_0".equals(tag)) {
              return new InvoiceItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_invoice_header is invalid. Received: " + tag);
          case  112:
            if ("layout/item_notification_text_0".equals(tag)) {
              return new NotificationItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_notification_text is invalid. Received: " + tag);
          case  113:
            if ("layout/item_operation_hour_0".equals(tag)) {
              return new OpeningTimeItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_operation_hour is invalid. Received: " + tag);
          // item_order at 114 builds HomeOrderBinding2, while item_home_order at 109 builds
          // HomeOrderBinding. Each class belongs to exactly one case.
          case  114:
            if ("layout/item_order_0".equals(tag)) {
              return new HomeOrderBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
          case  115:
            if ("layout/item_order_cart_0".equals(tag)) {
              return new ProductOptionBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_order_cart is invalid. Received: " + tag);
          case  116:
            if ("layout/item_payment_card_list_0".equals(tag)) {
              return new CardItemBinding4(component, view);
            }
            throw new IllegalArgumentException("The tag for item_payment_card_list is invalid. Received: " + tag);
          case  117:
            if ("layout/item_payment_country_0".equals(tag)) {
              return new CountryItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_payment_country is invalid. Received: " + tag);
          case  118:
            if ("layout/item_payment_history_0".equals(tag)) {
              return new TransactionItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_payment_history is invalid. Received: " + tag);
          case  119:
            if ("layout/item_payment_mode_0".equals(tag)) {
              return new WalletItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_payment_mode is invalid. Received: " + tag);
          case  120:
            if ("layout/item_payment_product_0".equals(tag)) {
              return new ProductOptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_payment_product is invalid. Received: " + tag);
          case  121:
            if ("layout/item_popup_promo_0".equals(tag)) {
              return new TitleValueBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_popup_promo is invalid. Received: " + tag);
          case  122:
            if ("layout/item_processor_0".equals(tag)) {
              return new PaymentItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_processor is invalid. Received: " + tag);
          case  123:
            if ("layout/item_product_list_0".equals(tag)) {
              return new ProductCheckItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_product_list is invalid. Received: " + tag);
          case  124:
            if ("layout/item_promo_code_0".equals(tag)) {
              return new PromoCodeItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_promo_code is invalid. Received: " + tag);
          case  125:
            if ("layout/item_review_tag_0".equals(tag)) {
              return new CheckItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_review_tag is invalid. Received: " + tag);
          case  126:
            if ("layout/item_saved_locations_0".equals(tag)) {
              return new FavoriteAddressItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_saved_locations is invalid. Received: " + tag);
          case  127:
            if ("layout/item_sub_category_0".equals(tag)) {
              return new CategoryItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_sub_category is invalid. Received: " + tag);
          case  128:
            if ("layout/item_token_0".equals(tag)) {
              return new TokenItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_token is invalid. Received: " + tag);
          case  129:
            if ("layout/item_trip_history_0".equals(tag)) {
              return new HistoryItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_trip_history is invalid. Received: " + tag);
          // item_vehicle at 130 builds VehicleItemBinding2, and item_vehicle_selected at 131
          // builds VehicleItemBinding. old_item_vehicle at 155 has its own class,
          // VehicleEtaBindingImpl.
          case  130:
            if ("layout/item_vehicle_0".equals(tag)) {
              return new VehicleItemBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vehicle is invalid. Received: " + tag);
          case  131:
            if ("layout/item_vehicle_selected_0".equals(tag)) {
              return new VehicleItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_vehicle_selected is invalid. Received: " + tag);
          case  132:
            if ("layout/item_wallet_history_0".equals(tag)) {
              return new TransactionItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for item_wallet_history is invalid. Received: " + tag);
          case  133:
            if ("layout/item_week_list_0".equals(tag)) {
              return new WeekRangeBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for item_week_list is invalid. Received: " + tag);
          // The first layout_ case, number 134. (134 - 1) / 50 = 2 keeps it in this block.
          case  134:
            if ("layout/layout_app_version_0".equals(tag)) {
              return new DownloadDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_app_version is invalid. Received: " + tag);
          case  135:
            if ("layout/layout_confirm_selected_address_0".equals(tag)) {
              return new ContactNumberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_confirm_selected_address is invalid. Received: " + tag);
          case  136:
            if ("layout/layout_destination_0".equals(tag)) {
              return new AddressPickerBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_destination is invalid. Received: " + tag);
          case  137:
            if ("layout/layout_driver_detail_0".equals(tag)) {
              return new WaitingTripBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_driver_detail is invalid. Received: " + tag);
          case  138:
            if ("layout/layout_fare_estimate_0".equals(tag)) {
              return new FareEstimateBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_fare_estimate is invalid. Received: " + tag);
          case  139:
            if ("layout/layout_map_address_0".equals(tag)) {
              return new PickupDestinationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_map_address is invalid. Received: " + tag);
          // The four chat message layouts, 140 to 143, each have their own binding class. A tag
          // from one of them arriving with another's layout id fails in that other case.
          case  140:
            if ("layout/layout_message_audio_0".equals(tag)) {
              return new ReceiveVideoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_message_audio is invalid. Received: " + tag);
          case  141:
            if ("layout/layout_message_received_0".equals(tag)) {
              return new ReceiveItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_message_received is invalid. Received: " + tag);
          case  142:
            if ("layout/layout_message_send_0".equals(tag)) {
              return new SendReceiveBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_message_send is invalid. Received: " + tag);
          case  143:
            if ("layout/layout_message_typing_0".equals(tag)) {
              return new ReceiveBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_message_typing is invalid. Received: " + tag);
          case  144:
            if ("layout/layout_payment_time_selection_0".equals(tag)) {
              return new RacePaymentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_payment_time_selection is invalid. Received: " + tag);
          case  145:
            if ("layout/layout_pickup_marker_0".equals(tag)) {
              return new PickUpAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_pickup_marker is invalid. Received: " + tag);
          case  146:
            if ("layout/layout_promo_code_0".equals(tag)) {
              return new PromoCodeBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_promo_code is invalid. Received: " + tag);
          case  147:
            if ("layout/layout_rating_0".equals(tag)) {
              return new ChampionRateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_rating is invalid. Received: " + tag);
          case  148:
            if ("layout/layout_selected_payment_mode_0".equals(tag)) {
              return new WalletPaymentItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_selected_payment_mode is invalid. Received: " + tag);
          case  149:
            if ("layout/layout_skip_dest_tooltip_0".equals(tag)) {
              return new SelectDestinationBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_skip_dest_tooltip is invalid. Received: " + tag);
          // The last case of this block, since (150 - 1) / 50 = 2. Number 151 gives 3 and belongs
          // to createBindingsPart4.
          case  150:
            if ("layout/layout_vehicle_details_0".equals(tag)) {
              return new VehicleListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_vehicle_details is invalid. Received: " + tag);
        }
    // Reached only for a number outside 101 to 150, and getDataBinder sends only that range here.
    return null;
  }

  /**
   * Handles the final block, internal numbers 151 to 157. That covers the last three layout_
   * layouts, old_fragment_map, old_item_vehicle, toolbar_chat and video_player_exo_controllers.
   * The block could span 151 to 200, but the table stops at 157.
   */
  private final ViewDataBinding createBindingsPart4(DataBindingComponent component, View view, int internalId,
      Object tag) {
    switch(internalId) {
          // Worked example: layout_where_going has number 151, and (151 - 1) / 50 = 3. With tag
          // "layout/layout_where_going_0" it builds LocationSearchBindingImpl.
          case  151:
            if ("layout/layout_where_going_0".equals(tag)) {
              return new LocationSearchBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_where_going is invalid. Received: " + tag);
          case  152:
            if ("layout/layout_where_going_courier_0".equals(tag)) {
              return new SelectAddressBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_where_going_courier is invalid. Received: " + tag);
          case  153:
            if ("layout/layout_withdraw_payment_0".equals(tag)) {
              return new WalletPaymentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for layout_withdraw_payment is invalid. Received: " + tag);
          // old_fragment_map at 154 is handled like any current layout. It builds
          // MapFragmentBinding only for its own tag.
          case  154:
            if ("layout/old_fragment_map_0".equals(tag)) {
              return new MapFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for old_fragment_map is invalid. Received: " + tag);
          case  155:
            if ("layout/old_item_vehicle_0".equals(tag)) {
              return new VehicleEtaBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for old_item_vehicle is invalid. Received: " + tag);
          case  156:
            if ("layout/toolbar_chat_0".equals(tag)) {
              return new DriverToolbarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for toolbar_chat is invalid. Received: " + tag);
          // Number 157 is the highest in the table, so this is the last case any lookup can reach.
          case  157:
            if ("layout/video_player_exo_controllers_0".equals(tag)) {
              return new PlayerControlBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for video_player_exo_controllers is invalid. Received: " + tag);
        }
    // Numbers 158 to 200 would fall in this method's block and end here with null, but the table
    // assigns none of them. The line only gives the method a final return.
    return null;
  }

  /**
   * Lists the other mappers to consult for layouts this one does not know. The list holds a single
   * mapper from androidx.databinding.library.baseAdapters. Each call builds a fresh list and a
   * fresh mapper instance, so a caller may keep or change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the one mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because it shares the simple name DataBinderMapperImpl with this class. An
    // import of it would clash with the class being declared.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for one inflated root view, or null when layoutId is not in
   * layoutIdLookup. It translates the id to an internal number n and calls the createBindingsPart
   * method for block (n - 1) / 50; that method checks the tag and constructs the object. A view
   * with no tag throws RuntimeException before any block is chosen. Worked example:
   * R.layout.item_token gives n = 128, and (128 - 1) / 50 = 2, so createBindingsPart3 builds
   * TokenItemBinding for tag "layout/item_token_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. Because the table's numbers start at 1, 0
    // can only mean the layout is not in the table.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // A layout id the table does not hold skips all tag checks and reaches the null return below.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the "layout/<name>_0" string that the block methods compare
      // against. It is read once here and passed down.
      final Object tag = view.getTag();
      // Checked before dispatch, so every case in the block methods sees a non-null tag. A wrong
      // tag then fails with the message naming the expected layout instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in blocks of 50 internal ids per method
      switch((localizedLayoutId - 1) / 50) {
        // Numbers 1 to 50: (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return createBindingsPart1(component, view, localizedLayoutId, tag);
        }
        // Numbers 51 to 100, for example (76 - 1) / 50 = 1 for dialog_pop_up.
        case 1: {
          return createBindingsPart2(component, view, localizedLayoutId, tag);
        }
        // Numbers 101 to 150, for example (135 - 1) / 50 = 2 for layout_confirm_selected_address.
        case 2: {
          return createBindingsPart3(component, view, localizedLayoutId, tag);
        }
        // Numbers 151 to 157, the last block in use: (157 - 1) / 50 = 3.
        case 3: {
          return createBindingsPart4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for ids absent from layoutIdLookup. Since n never exceeds 157, a layout in the table
    // always ends in one of the four block calls above, which return a binding or throw.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It returns null for a null or empty array
   * and for any layoutId outside layoutIdLookup. For a layout in the table, it reads the tag of
   * the first view only and throws RuntimeException when that tag is null. When the tag is present
   * it still returns null, since no case here constructs a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first, so views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload. A result of 0 means the layout is not handled
    // by this mapper.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets past the checks above ends here with null.
    return null;
  }

  /**
   * The layout id of a root tag such as "layout/activity_home_0", or 0 for a layout this mapper
   * does not handle.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag or any other shape cannot name a layout here and yields 0 without touching
    // reflection. A string that passes both checks is at least 9 characters long, because the "/"
    // that ends "layout/" cannot be part of the trailing "_0". The substring below therefore never
    // has its start past its end.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    try {
      // Strips the 7-character "layout/" prefix and the 2-character "_0" suffix, then reads the
      // static int field of that name from R.layout. Worked example: "layout/item_token_0" has
      // length 19, substring(7, 17) is "item_token", and the value read is R.layout.item_token.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // An R.layout field can exist for a layout this mapper does not build. The table lookup
      // turns those into 0, so only ids of the 157 layouts in layoutIdLookup are ever returned.
      return layoutIdLookup.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // Covers a name with no R.layout field (NoSuchFieldException) and a field that cannot be
      // read (IllegalAccessException). Both count as an unknown tag.
      return 0;
    }
  }

  /** The name of a BR id, e.g. "viewModel", or null for an unknown id. */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans every public field of BR, including inherited ones, in the order getFields returns
    // them, and the Java API promises no particular order. If two fields ever held the same value,
    // the name returned would depend on that order.
    for (java.lang.reflect.Field field : BR.class.getFields()) {
      try {
        // getInt(null) reads a static field. The scan is linear, so each call costs one reflective
        // read per BR field until a match is found.
        if (field.getInt(null) == localId) {
          // The first matching field ends the scan, and later fields are not read.
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An IllegalAccessException on any field ends the scan at once with null. Fields after
        // that one are not examined.
        return null;
      }
    }
    // No BR field holds localId; this also covers a BR with no public fields.
    return null;
  }
}
