package com.valdarix.fling;

public final class R {

    public static final class plurals {
        public static final int author_screen_text_actor_book_quantity = 0x7f120000;

        public static final int author_screen_text_author_book_quantity = 0x7f120001;

        public static final int book_screen_text_chapter_count = 0x7f120002;

        public static final int chats_screen_text_episodes_left = 0x7f120003;

        public static final int listen_for_gift_dialog_title_complete_ep = 0x7f120006;

        public static final int listen_for_gift_dialog_title_complete_m = 0x7f120007;

        public static final int my_books_screen_text_downloaded_episodes_quantity = 0x7f120009;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int anim_hearts_small_flying_up = 0x7f130000;

        public static final int anim_scroll_fling_series = 0x7f130001;

        public static final int click = 0x7f130003;

        public static final int limit_minutes = 0x7f13000c;

        private raw() {
        }
    }

    public static final class string {
        public static final int _0 = 0x7f140004;

        public static final int _1 = 0x7f140005;

        public static final int _2 = 0x7f140006;

        public static final int _3 = 0x7f140007;

        public static final int _4 = 0x7f140008;

        public static final int _5 = 0x7f140009;

        public static final int _6 = 0x7f14000a;

        public static final int _7 = 0x7f14000b;

        public static final int _8 = 0x7f14000c;

        public static final int _9 = 0x7f14000d;

        public static final int account_collision_message = 0x7f140029;

        public static final int account_collision_ok = 0x7f14002a;

        public static final int account_collision_title = 0x7f14002b;

        public static final int activate_screen_button_activate = 0x7f14002c;

        public static final int activate_screen_button_deactivate = 0x7f14002d;

        public static final int adjust_app_token = 0x7f140033;

        public static final int admob_app_id = 0x7f140034;

        public static final int ads_crystals_dialog_button_see_next = 0x7f140035;

        public static final int ads_crystals_dialog_subtitle_info = 0x7f140036;

        public static final int ads_crystals_dialog_text_limit_reached = 0x7f140037;

        public static final int ads_crystals_dialog_text_no_ads = 0x7f140038;

        public static final int ads_crystals_dialog_text_watch_to_get = 0x7f140039;

        public static final int ads_crystals_dialog_text_watched_today = 0x7f14003a;

        public static final int ads_crystals_dialog_title_received = 0x7f14003b;

        public static final int ads_loading = 0x7f14003c;

        public static final int amplitude_api_key = 0x7f14003e;

        public static final int amplitude_app_postfix = 0x7f14003f;

        public static final int amplitude_test_api_key = 0x7f140040;

        public static final int annoying = 0x7f140045;

        public static final int app_name = 0x7f140047;

        public static final int app_package = 0x7f140048;

        public static final int app_privacy_policy = 0x7f140049;

        public static final int app_review_dialog_button_go_to_store = 0x7f14004a;

        public static final int app_review_dialog_button_send = 0x7f14004b;

        public static final int app_review_dialog_subtitle_rate = 0x7f14004c;

        public static final int app_review_dialog_subtitle_thanks = 0x7f14004d;

        public static final int app_review_dialog_text_rate_app = 0x7f14004e;

        public static final int app_review_dialog_title_enjoy = 0x7f14004f;

        public static final int app_review_dialog_title_thanks = 0x7f140050;

        public static final int app_review_dialog_toast_review_called = 0x7f140051;

        public static final int app_terms_of_use = 0x7f140052;

        public static final int appharbr_key = 0x7f140054;

        public static final int applovin_ad_review_api_key = 0x7f140055;

        public static final int apploving_key = 0x7f140061;

        public static final int auth_required_dialog_title = 0x7f140062;

        public static final int auth_required_reauth_to_keep_using_app = 0x7f140063;

        public static final int auth_required_reset_progress = 0x7f140064;

        public static final int auth_snack_failed_connect_acc = 0x7f140065;

        public static final int auth_snack_failed_create_user = 0x7f140066;

        public static final int auth_snack_failed_re_auth = 0x7f140067;

        public static final int auth_snack_failed_remove_user = 0x7f140068;

        public static final int auth_warning_dialog_button_continue = 0x7f140069;

        public static final int auth_warning_dialog_button_restore = 0x7f14006a;

        public static final int auth_warning_dialog_text_delete_acc = 0x7f14006b;

        public static final int auth_warning_dialog_text_existing_acc = 0x7f14006c;

        public static final int auth_warning_dialog_text_failed_auth = 0x7f14006d;

        public static final int auth_warning_dialog_text_logout = 0x7f14006e;

        public static final int auth_warning_dialog_text_welcome_back = 0x7f14006f;

        public static final int auth_warning_dialog_title_acc_found = 0x7f140070;

        public static final int auth_warning_dialog_title_welcome_back = 0x7f140071;

        public static final int auth_warning_dialog_toast_failed_logout = 0x7f140072;

        public static final int author_card_title_actor = 0x7f140073;

        public static final int author_card_title_author = 0x7f140074;

        public static final int author_screen_button_follow = 0x7f140075;

        public static final int author_screen_button_following = 0x7f140076;

        public static final int author_screen_text_listened_books = 0x7f140077;

        public static final int author_screen_text_total_books = 0x7f140078;

        public static final int author_screen_title_new_stories = 0x7f140079;

        public static final int author_screen_title_started = 0x7f14007a;

        public static final int auto_play_dialog_button_dont_show = 0x7f14007c;

        public static final int auto_play_dialog_button_good = 0x7f14007d;

        public static final int auto_play_dialog_text_info = 0x7f14007e;

        public static final int banner_ad_placement = 0x7f14007f;

        public static final int bitlabs_api_key = 0x7f1400b4;

        public static final int black_friday_paywall_discount = 0x7f1400b5;

        public static final int black_friday_paywall_title = 0x7f1400b6;

        public static final int blank_screen = 0x7f1400b7;

        public static final int book_button_buy = 0x7f1400b8;

        public static final int book_button_content_warning = 0x7f1400b9;

        public static final int book_button_continue_listening = 0x7f1400ba;

        public static final int book_button_continue_reading = 0x7f1400bb;

        public static final int book_button_listen = 0x7f1400bc;

        public static final int book_button_read = 0x7f1400bd;

        public static final int book_button_start_listening = 0x7f1400be;

        public static final int book_button_start_reading = 0x7f1400bf;

        public static final int book_button_switch_to_reading = 0x7f1400c0;

        public static final int book_card_text_new = 0x7f1400c1;

        public static final int book_info_text_vies = 0x7f1400c2;

        public static final int book_of_the_week = 0x7f1400c3;

        public static final int book_screen_bubble_choose = 0x7f1400c4;

        public static final int book_screen_button_buy_book = 0x7f1400c5;

        public static final int book_screen_button_continue_episode = 0x7f1400c6;

        public static final int book_screen_button_see_reviews = 0x7f1400c7;

        public static final int book_screen_button_show_episodes = 0x7f1400c8;

        public static final int book_screen_button_view_all = 0x7f1400c9;

        public static final int book_screen_text_completed = 0x7f1400ca;

        public static final int book_screen_text_duration = 0x7f1400cb;

        public static final int book_screen_text_full_length = 0x7f1400cc;

        public static final int book_screen_text_playing_now = 0x7f1400cd;

        public static final int book_screen_title_rating = 0x7f1400ce;

        public static final int book_screen_title_related_books = 0x7f1400cf;

        public static final int book_screen_title_reviews = 0x7f1400d0;

        public static final int book_screen_title_storyline = 0x7f1400d1;

        public static final int book_screen_title_storyline_colored = 0x7f1400d2;

        public static final int btn_more_minutes_buy_book_choice_option = 0x7f1400d9;

        public static final int btn_remove = 0x7f1400da;

        public static final int button_cancel = 0x7f1400db;

        public static final int button_cancel_underlined = 0x7f1400dc;

        public static final int button_close = 0x7f1400dd;

        public static final int button_confirm = 0x7f1400de;

        public static final int button_continue = 0x7f1400df;

        public static final int button_log_in = 0x7f1400e0;

        public static final int button_log_in_later = 0x7f1400e1;

        public static final int button_log_out = 0x7f1400e2;

        public static final int button_maybe_later = 0x7f1400e3;

        public static final int button_ok = 0x7f1400e4;

        public static final int button_send = 0x7f1400e5;

        public static final int button_unlock_episode = 0x7f1400e6;

        public static final int buy_book_author_subtitle = 0x7f1400e7;

        public static final int buy_book_dialog_terms_of_use = 0x7f1400e8;

        public static final int buy_book_perk_listen = 0x7f1400e9;

        public static final int buy_book_perk_listen_read = 0x7f1400ea;

        public static final int buy_book_perk_offline = 0x7f1400eb;

        public static final int buy_book_perk_read = 0x7f1400ec;

        public static final int buy_book_perk_support = 0x7f1400ed;

        public static final int buy_sub_action_black_friday = 0x7f1400ee;

        public static final int buy_sub_action_christmas = 0x7f1400ef;

        public static final int buy_without_discount_black_friday = 0x7f1400f0;

        public static final int buy_without_discount_christmas = 0x7f1400f1;

        public static final int category_filter_athlete = 0x7f1400fe;

        public static final int category_filter_bad_boy = 0x7f1400ff;

        public static final int category_filter_bdsm = 0x7f140100;

        public static final int category_filter_billionaire = 0x7f140101;

        public static final int category_filter_black_voices = 0x7f140102;

        public static final int category_filter_boss = 0x7f140103;

        public static final int category_filter_comfort = 0x7f140104;

        public static final int category_filter_dark = 0x7f140105;

        public static final int category_filter_dominant = 0x7f140106;

        public static final int category_filter_drama = 0x7f140107;

        public static final int category_filter_enemies_to_lovers = 0x7f140108;

        public static final int category_filter_fantasy_sci_fi = 0x7f140109;

        public static final int category_filter_friends_to_lovers = 0x7f14010a;

        public static final int category_filter_happy_ending = 0x7f14010b;

        public static final int category_filter_lgbtq = 0x7f14010c;

        public static final int category_filter_love_triangle = 0x7f14010d;

        public static final int category_filter_mafia_boss = 0x7f14010e;

        public static final int category_filter_no_violence = 0x7f14010f;

        public static final int category_filter_reverse_harem = 0x7f140110;

        public static final int category_filter_romantic = 0x7f140111;

        public static final int category_filter_romantic_hero = 0x7f140112;

        public static final int category_filter_secret_baby = 0x7f140113;

        public static final int category_filter_spicy = 0x7f140114;

        public static final int category_filter_suspense = 0x7f140115;

        public static final int category_filter_vampire = 0x7f140116;

        public static final int category_filter_werewolf = 0x7f140117;

        public static final int change_language_dialog_title_choose_language = 0x7f140118;

        public static final int character_screen_snack_chat_not_found = 0x7f14011c;

        public static final int character_screen_subtitle_from_book = 0x7f14011d;

        public static final int chat_screen_button_explore = 0x7f14011e;

        public static final int chat_screen_text_adam = 0x7f14011f;

        public static final int chat_screen_text_chester = 0x7f140120;

        public static final int chat_screen_text_dylan = 0x7f140121;

        public static final int chat_screen_text_explore = 0x7f140122;

        public static final int chat_screen_text_is_offline = 0x7f140123;

        public static final int chat_screen_title_beginning = 0x7f140124;

        public static final int chat_snack_create_story = 0x7f140125;

        public static final int chat_snack_favourite = 0x7f140126;

        public static final int chat_unlock_dialog_button_continue = 0x7f140127;

        public static final int chat_unlock_dialog_text_need_more = 0x7f140128;

        public static final int chat_unlock_dialog_title_unlock = 0x7f140129;

        public static final int chat_unlocked_dialog_button_later = 0x7f14012a;

        public static final int chat_unlocked_dialog_button_open = 0x7f14012b;

        public static final int chat_unlocked_dialog_title_unlocked = 0x7f14012c;

        public static final int chats_screen_bubble_complete = 0x7f14012d;

        public static final int chats_screen_no_chats = 0x7f14012e;

        public static final int chats_screen_text_reply = 0x7f14012f;

        public static final int check_books_action_black_friday = 0x7f140130;

        public static final int check_books_action_christmas = 0x7f140131;

        public static final int christmas_paywall_title = 0x7f140133;

        public static final int clear_cache_dialog_text_cached_size = 0x7f140134;

        public static final int clear_cache_dialog_text_delete_all = 0x7f140135;

        public static final int clear_cache_dialog_text_delete_content = 0x7f140136;

        public static final int clear_cache_dialog_text_downloaded = 0x7f140137;

        public static final int clear_cache_dialog_text_downloaded_size = 0x7f140138;

        public static final int clear_cache_dialog_text_free_size = 0x7f140139;

        public static final int clear_cache_dialog_text_no_space = 0x7f14013a;

        public static final int clear_cache_dialog_text_without_books = 0x7f14013b;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f140140;

        public static final int content_warning_abuse = 0x7f14016e;

        public static final int content_warning_addiction = 0x7f14016f;

        public static final int content_warning_alcohol = 0x7f140170;

        public static final int content_warning_anal_sex = 0x7f140171;

        public static final int content_warning_anxiety = 0x7f140172;

        public static final int content_warning_asd = 0x7f140173;

        public static final int content_warning_assault = 0x7f140174;

        public static final int content_warning_blackmailing = 0x7f140175;

        public static final int content_warning_blood = 0x7f140176;

        public static final int content_warning_bullying = 0x7f140177;

        public static final int content_warning_car_accident = 0x7f140178;

        public static final int content_warning_cheating = 0x7f140179;

        public static final int content_warning_child_abuse = 0x7f14017a;

        public static final int content_warning_cliffhanger = 0x7f14017b;

        public static final int content_warning_crime = 0x7f14017c;

        public static final int content_warning_death = 0x7f14017d;

        public static final int content_warning_dementia = 0x7f14017e;

        public static final int content_warning_depression = 0x7f14017f;

        public static final int content_warning_drug_use = 0x7f140180;

        public static final int content_warning_dubious_consent = 0x7f140181;

        public static final int content_warning_eating_disorder = 0x7f140182;

        public static final int content_warning_explicit_scenes = 0x7f140183;

        public static final int content_warning_fisting = 0x7f140184;

        public static final int content_warning_forced_actions = 0x7f140185;

        public static final int content_warning_gore = 0x7f140186;

        public static final int content_warning_grief = 0x7f140187;

        public static final int content_warning_guns = 0x7f140188;

        public static final int content_warning_harassment = 0x7f140189;

        public static final int content_warning_hea = 0x7f14018a;

        public static final int content_warning_hfn = 0x7f14018b;

        public static final int content_warning_homophobia = 0x7f14018c;

        public static final int content_warning_horror = 0x7f14018d;

        public static final int content_warning_human_trafficking = 0x7f14018e;

        public static final int content_warning_incest = 0x7f14018f;

        public static final int content_warning_kidnapping = 0x7f140190;

        public static final int content_warning_loss = 0x7f140191;

        public static final int content_warning_mental_illness = 0x7f140192;

        public static final int content_warning_miscarriage = 0x7f140193;

        public static final int content_warning_murder = 0x7f140194;

        public static final int content_warning_oral_sex = 0x7f140195;

        public static final int content_warning_panic_attacks = 0x7f140196;

        public static final int content_warning_physical_abuse = 0x7f140197;

        public static final int content_warning_ptsd = 0x7f140198;

        public static final int content_warning_rape = 0x7f140199;

        public static final int content_warning_rough_sex = 0x7f14019a;

        public static final int content_warning_self_harm = 0x7f14019b;

        public static final int content_warning_slavery = 0x7f14019c;

        public static final int content_warning_spanking = 0x7f14019d;

        public static final int content_warning_stalking = 0x7f14019e;

        public static final int content_warning_strong_language = 0x7f14019f;

        public static final int content_warning_substance_abuse = 0x7f1401a0;

        public static final int content_warning_suicide = 0x7f1401a1;

        public static final int content_warning_tension = 0x7f1401a2;

        public static final int content_warning_threats = 0x7f1401a3;

        public static final int content_warning_torture_scenes = 0x7f1401a4;

        public static final int content_warning_violence = 0x7f1401a5;

        public static final int content_warning_voyeurism = 0x7f1401a6;

        public static final int count_downloads = 0x7f1401ac;

        public static final int count_happy_users = 0x7f1401ad;

        public static final int count_women_use_app = 0x7f1401ae;

        public static final int cpxresearch_app_id = 0x7f1401af;

        public static final int cpxresearch_secure_hash = 0x7f1401b0;

        public static final int crafting_experience = 0x7f1401b1;

        public static final int crafting_experience_feature_1 = 0x7f1401b2;

        public static final int crafting_experience_feature_2 = 0x7f1401b3;

        public static final int crafting_experience_feature_3 = 0x7f1401b4;

        public static final int crafting_experience_feature_4 = 0x7f1401b5;

        public static final int crystal_reward_collect = 0x7f1401b6;

        public static final int day_for_price = 0x7f1401bb;

        public static final int day_for_terms = 0x7f1401bc;

        public static final int debug_tool_button_ads_debug_ui = 0x7f1401bd;

        public static final int debug_tool_button_after_book_recs = 0x7f1401be;

        public static final int debug_tool_button_app_review = 0x7f1401bf;

        public static final int debug_tool_button_crystal_reward_dialog = 0x7f1401c0;

        public static final int debug_tool_button_discount_dialog = 0x7f1401c1;

        public static final int debug_tool_button_full_gift_dialog = 0x7f1401c2;

        public static final int debug_tool_button_is_premium = 0x7f1401c3;

        public static final int debug_tool_button_minus_50_sec = 0x7f1401c4;

        public static final int debug_tool_button_minus_5_cry = 0x7f1401c5;

        public static final int debug_tool_button_not_premium = 0x7f1401c6;

        public static final int debug_tool_button_plus_50_sec = 0x7f1401c7;

        public static final int debug_tool_button_plus_5_cry = 0x7f1401c8;

        public static final int debug_tool_button_premium = 0x7f1401c9;

        public static final int debug_tool_button_premium_receive = 0x7f1401ca;

        public static final int debug_tool_button_receive_dialog = 0x7f1401cb;

        public static final int debug_tool_button_refresh_remote = 0x7f1401cc;

        public static final int debug_tool_button_reset_time = 0x7f1401cd;

        public static final int debug_tool_button_screencast_off = 0x7f1401ce;

        public static final int debug_tool_button_screencast_on = 0x7f1401cf;

        public static final int debug_tool_button_screencast_on_off = 0x7f1401d0;

        public static final int debug_tool_button_splash_recs = 0x7f1401d1;

        public static final int default_web_client_id = 0x7f1401d6;

        public static final int delete_chat_dialog_text_delete = 0x7f1401d8;

        public static final int delete_chat_dialog_text_sure = 0x7f1401d9;

        public static final int delete_chat_dialog_title_delete = 0x7f1401da;

        public static final int desc_buy_book = 0x7f1401db;

        public static final int desc_buy_book_item_subs = 0x7f1401dc;

        public static final int desc_thanks_bad_ads = 0x7f1401dd;

        public static final int development_sing_in_client_id = 0x7f1401df;

        public static final int dialog_subtitle_remove = 0x7f1401e0;

        public static final int dialog_title_remove = 0x7f1401e1;

        public static final int discover_screen_snack_book_to_liked = 0x7f1401e2;

        public static final int discover_screen_tab_actors = 0x7f1401e3;

        public static final int discover_screen_tab_authors = 0x7f1401e4;

        public static final int discover_screen_tab_future = 0x7f1401e5;

        public static final int discover_screen_tab_releases = 0x7f1401e6;

        public static final int discover_screen_tab_trends = 0x7f1401e7;

        public static final int discover_screen_text_empty_soon = 0x7f1401e8;

        public static final int discover_screen_text_my_actors = 0x7f1401e9;

        public static final int discover_screen_text_my_authors = 0x7f1401ea;

        public static final int discover_screen_text_popular_actors = 0x7f1401eb;

        public static final int discover_screen_text_popular_authors = 0x7f1401ec;

        public static final int discover_screen_title_discover_new = 0x7f1401ed;

        public static final int download_for_ads_dialog_text_counter = 0x7f1401ee;

        public static final int download_started_dialog_text_wait = 0x7f1401ef;

        public static final int download_started_dialog_title_started = 0x7f1401f0;

        public static final int dt_offerwall_app_id = 0x7f1401f2;

        public static final int dt_offerwall_security_token = 0x7f1401f3;

        public static final int edit_prefs_screen_snack_saved = 0x7f140207;

        public static final int edit_prefs_screen_tab_gender = 0x7f140208;

        public static final int edit_prefs_screen_tab_spiciness = 0x7f140209;

        public static final int edit_prefs_screen_tab_topics = 0x7f14020a;

        public static final int edit_prefs_screen_title_spicy = 0x7f14020b;

        public static final int edit_prefs_screen_title_stories = 0x7f14020c;

        public static final int edit_prefs_screen_title_topics = 0x7f14020d;

        public static final int error_email_invalid = 0x7f140213;

        public static final int error_email_is_empty = 0x7f140214;

        public static final int error_email_long = 0x7f140215;

        public static final int error_email_unknown = 0x7f140216;

        public static final int error_offline_no_network_connection = 0x7f14022b;

        public static final int error_offline_no_premium_has_downloads = 0x7f14022c;

        public static final int error_offline_no_premium_no_downloads = 0x7f14022d;

        public static final int error_offline_premium_episode_not_downloaded = 0x7f14022e;

        public static final int error_offline_premium_next_episode_not_downloaded = 0x7f14022f;

        public static final int error_offline_premium_prev_episode_not_downloaded = 0x7f140230;

        public static final int facebook_app_id = 0x7f14026c;

        public static final int facebook_client_token = 0x7f14026d;

        public static final int feedback_content_by_atmosphere = 0x7f1402d1;

        public static final int feedback_content_by_comfortable_pace = 0x7f1402d2;

        public static final int feedback_content_by_genre = 0x7f1402d3;

        public static final int feedback_content_by_hero = 0x7f1402d4;

        public static final int feedback_content_by_mistakes = 0x7f1402d5;

        public static final int feedback_content_by_monotone_voice = 0x7f1402d6;

        public static final int feedback_content_by_multi_voices = 0x7f1402d7;

        public static final int feedback_content_by_pleasant_tone = 0x7f1402d8;

        public static final int feedback_content_by_single_voice = 0x7f1402d9;

        public static final int feedback_content_by_spicyenes = 0x7f1402da;

        public static final int feedback_content_by_storyline = 0x7f1402db;

        public static final int feedback_content_by_text_mistake = 0x7f1402dc;

        public static final int feedback_content_by_violence = 0x7f1402dd;

        public static final int feedback_content_by_voices_fit_characters = 0x7f1402de;

        public static final int feedback_content_by_voices_match_mood = 0x7f1402df;

        public static final int feedback_content_by_writing_style = 0x7f1402e0;

        public static final int feedback_content_by_wrong_emotions = 0x7f1402e1;

        public static final int feedback_content_by_wrong_voices = 0x7f1402e2;

        public static final int feedback_content_desc_review_content = 0x7f1402e3;

        public static final int feedback_content_desc_review_voice_acting = 0x7f1402e4;

        public static final int feedback_content_desc_thanks_dialog = 0x7f1402e5;

        public static final int feedback_content_desc_toast = 0x7f1402e6;

        public static final int feedback_content_hint_review = 0x7f1402e7;

        public static final int feedback_content_icon_title = 0x7f1402e8;

        public static final int feedback_content_title_dialog = 0x7f1402e9;

        public static final int feedback_content_title_dialog_with_like = 0x7f1402ea;

        public static final int feedback_content_title_dialog_without_like = 0x7f1402eb;

        public static final int feedback_content_title_toast = 0x7f1402ec;

        public static final int fervor_paywall_cancel_anytime = 0x7f1402ed;

        public static final int fervor_paywall_feature_1 = 0x7f1402ee;

        public static final int fervor_paywall_feature_2 = 0x7f1402ef;

        public static final int fervor_paywall_feature_3 = 0x7f1402f0;

        public static final int fervor_paywall_feature_4 = 0x7f1402f1;

        public static final int fervor_paywall_title = 0x7f1402f2;

        public static final int fervor_rating = 0x7f1402f3;

        public static final int fervor_rating_out_of = 0x7f1402f4;

        public static final int firebase_pref_ref = 0x7f1402f8;

        public static final int free_cry = 0x7f1402f9;

        public static final int free_crystals_brighten = 0x7f1402fa;

        public static final int free_minutes_brighten = 0x7f1402fb;

        public static final int full_gift_dialog_title_received = 0x7f1402fc;

        public static final int full_gift_dialog_title_today = 0x7f1402fd;

        public static final int gcm_defaultSenderId = 0x7f1402fe;

        public static final int get_plus_m = 0x7f1402ff;

        public static final int gift_received_dialog_title_daily_reward = 0x7f140300;

        public static final int gifts_empty_rewards_subtitle = 0x7f140301;

        public static final int gifts_empty_rewards_title = 0x7f140302;

        public static final int gifts_progress_widget_text_bonus = 0x7f140303;
    }
}
