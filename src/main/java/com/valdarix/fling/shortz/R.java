package com.valdarix.fling.shortz;

public final class R {

	private R() {}

	public static final class array {
		public static final int com_google_android_gms_fonts_certs = 0x7f030000;
		public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
		public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
		public static final int month_short_name = 0x7f030004;

		private array() {}
	}

	public static final class drawable {
		public static final int arrow_up = 0x7f0800d1;
		public static final int back_button = 0x7f0800da;
		public static final int bg_circle = 0x7f080134;
		public static final int bg_circle_checked = 0x7f080137;
		public static final int blure_episodes = 0x7f080295;
		public static final int ic_checked = 0x7f080449;
		public static final int ic_double_fire = 0x7f080457;
		public static final int ic_error_connection = 0x7f08045d;
		public static final int ic_error_other = 0x7f08045e;
		public static final int ic_fire = 0x7f080465;
		public static final int ic_icomoon_free_eye = 0x7f080480;
		public static final int ic_like = 0x7f080492;
		public static final int ic_like_filled = 0x7f080493;
		public static final int ic_locked_ad = 0x7f080495;
		public static final int ic_notified = 0x7f0804a7;
		public static final int icon_player_pause = 0x7f0804fc;
		public static final int icon_player_play = 0x7f0804fd;
		public static final int icon_tick_circle = 0x7f0804ff;
		public static final int lock_filled = 0x7f08051a;
		public static final int no_ads = 0x7f080654;
		public static final int play = 0x7f080671;
		public static final int play_circle_filled = 0x7f080673;
		public static final int profile = 0x7f08068a;
		public static final int round_checkbox_offer = 0x7f0806a4;
		public static final int toggle_offer_off = 0x7f0806ee;
		public static final int toggle_offer_on = 0x7f0806ef;
		public static final int video_cover = 0x7f08075c;

		private drawable() {}
	}

	public static final class font {
		public static final int lexend_black = 0x7f090013;
		public static final int lexend_bold = 0x7f090014;
		public static final int lexend_extra_bold = 0x7f090015;
		public static final int lexend_extra_light = 0x7f090016;
		public static final int lexend_light = 0x7f090017;
		public static final int lexend_medium = 0x7f090018;
		public static final int lexend_regular = 0x7f090019;
		public static final int lexend_semi_bold = 0x7f09001a;
		public static final int lexend_thin = 0x7f09001b;

		private font() {}
	}

	public static final class string {
		public static final int ad_error = 0x7f14002e;
		public static final int ad_loading = 0x7f14002f;
		public static final int ad_no_fill = 0x7f140030;
		public static final int ad_ready = 0x7f140031;
		public static final int ad_ready_full = 0x7f140032;
		public static final int and = 0x7f140041;
		public static final int by_continuing = 0x7f1400f2;
		public static final int choose_your_plan = 0x7f140132;
		public static final int congrats = 0x7f14016d;
		public static final int continue_after_ad = 0x7f1401a7;
		public static final int continue_watching = 0x7f1401a9;
		public static final int day = 0x7f1401ba;
		public static final int day_for_price = 0x7f1401bb;
		public static final int day_for_terms = 0x7f1401bc;
		public static final int episodes_list_short_title = 0x7f14020e;
		public static final int episodes_list_title = 0x7f14020f;
		public static final int episodes_list_title_trailer = 0x7f140210;
		public static final int episodes_list_trailer = 0x7f140211;
		public static final int error_network_exception = 0x7f14022a;
		public static final int error_other_exception = 0x7f140231;
		public static final int feature_premium_1 = 0x7f1402cf;
		public static final int feature_premium_2 = 0x7f1402d0;
		public static final int month_for_price = 0x7f140423;
		public static final int month_for_terms = 0x7f140424;
		public static final int no_commitment = 0x7f140494;
		public static final int no_thanks = 0x7f140495;
		public static final int notified = 0x7f14049f;
		public static final int notify_me = 0x7f1404a0;
		public static final int offer_terms = 0x7f1404a1;
		public static final int offer_terms_cancel = 0x7f1404a2;
		public static final int paywall_screen_text_days_free = 0x7f140516;
		public static final int paywall_screen_text_not_sure = 0x7f14051e;
		public static final int paywall_screen_text_price_full_months = 0x7f14051f;
		public static final int paywall_screen_text_price_full_week = 0x7f140520;
		public static final int paywall_screen_text_price_full_year = 0x7f140521;
		public static final int paywall_screen_text_price_weekly = 0x7f140523;
		public static final int paywall_screen_text_trial_enabled = 0x7f140529;
		public static final int price_week = 0x7f140566;
		public static final int ready_for_more = 0x7f14059f;
		public static final int remove_ads_dialog_field_terms_of_use = 0x7f1405b2;
		public static final int restore_purchases = 0x7f1405bc;
		public static final int series_info_panel_watch_full = 0x7f140616;
		public static final int settings_manage_privacy = 0x7f140617;
		public static final int settings_privacy_policy = 0x7f140618;
		public static final int settings_pushes = 0x7f140619;
		public static final int settings_subscription = 0x7f14061a;
		public static final int settings_terms = 0x7f14061b;
		public static final int settings_title = 0x7f14061c;
		public static final int settings_version = 0x7f14061d;
		public static final int start_action_button = 0x7f14063f;
		public static final int start_app_name = 0x7f140640;
		public static final int start_privacy_policy = 0x7f140641;
		public static final int start_promo = 0x7f140642;
		public static final int start_welcome = 0x7f140643;
		public static final int subs_terms_of_use = 0x7f14065b;
		public static final int subs_terms_of_use_without_trial = 0x7f14065c;
		public static final int tab_watch = 0x7f140681;
		public static final int text_monthly_price_offer = 0x7f1406d3;
		public static final int text_monthly_price_offer_without_trial = 0x7f1406d4;
		public static final int text_save = 0x7f1406dc;
		public static final int text_weekly_price_offer = 0x7f1406e8;
		public static final int text_weekly_price_offer_without_trial = 0x7f1406eb;
		public static final int three_months = 0x7f1406fb;
		public static final int three_months_small = 0x7f1406fc;
		public static final int unlock_now = 0x7f140799;
		public static final int unlim_episodes = 0x7f140797;
		public static final int unlim_episodes_series = 0x7f140798;
		public static final int unlock_watch = 0x7f14079a;
		public static final int video_card_exclusive = 0x7f1407a0;
		public static final int video_card_play = 0x7f1407a1;
		public static final int video_card_top_pick = 0x7f1407a2;
		public static final int watch_info_panel_button = 0x7f1407a6;
		public static final int watch_info_panel_watch_series = 0x7f1407a7;
		public static final int watch_with_premium = 0x7f1407a8;
		public static final int week_for_price = 0x7f1407ad;
		public static final int week_for_terms = 0x7f1407ae;
		public static final int weekly = 0x7f1407af;
		public static final int year = 0x7f1407ce;
		public static final int year_for_price = 0x7f1407cf;
		public static final int year_for_terms = 0x7f1407d0;
		public static final int yearly = 0x7f1407d1;

		private string() {}
	}
}
