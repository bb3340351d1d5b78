package com.valdarix.fling;

public final class R {

    public static final class style {
        public static final int ActionBarTextStyle = 0x7f150000;
        public static final int AppBottomSheetDialogTheme = 0x7f15000e;
        public static final int AppModalStyle = 0x7f15000f;
        public static final int BookBuyUnlockButton = 0x7f150129;
        public static final int BookOfTheWeekRatingBar = 0x7f15012a;
        public static final int BookPlayButton = 0x7f15012b;
        public static final int BookShowAllEpisodesButton = 0x7f15012c;
        public static final int BookShowAllEpisodesButton_Crave = 0x7f15012d;
        public static final int BottomNavigation = 0x7f15012e;
        public static final int BottomNavigation_Indicator = 0x7f15012f;
        public static final int CollectionToolbarTitleTextAppearance = 0x7f150133;
        public static final int CustomRatingBar = 0x7f150134;
        public static final int FadeDialogAnimationStyle = 0x7f15016d;
        public static final int FeedbackDialogStyle = 0x7f15016e;
        public static final int FeedbackTwoStatesButton = 0x7f15016f;
        public static final int FlingActionBar = 0x7f150170;
        public static final int FlingToolbar = 0x7f150171;
        public static final int FlingToolbar_Navigation = 0x7f150172;
        public static final int FullScreenDialogTheme = 0x7f150175;
        public static final int FullScreenDialogTheme_NoAnim = 0x7f150176;
        public static final int FullScreenDialogTheme_Secondary = 0x7f150177;
        public static final int FullScreenDialogTheme_Transparent = 0x7f150178;
        public static final int FullScreenHorizontalSlidingDialogTheme = 0x7f150179;
        public static final int FurryWheelOverlayStyle = 0x7f15017b;
        public static final int GenderCard = 0x7f15017c;
        public static final int GiftProgressView = 0x7f15017d;
        public static final int HomeContentTabs = 0x7f15017e;
        public static final int HomeContentTabsTextAppearance = 0x7f15017f;
        public static final int HomeContentTabsTextAppearance_V3 = 0x7f150180;
        public static final int MiniPlayerContinueButton = 0x7f1501a8;
        public static final int NoBackgroundDialog = 0x7f1501aa;
        public static final int NoMinutesLeftGetMoreMinutesButton = 0x7f1501ab;
        public static final int OnboardingContinueButton = 0x7f1501ae;
        public static final int OnboardingTitleTextView = 0x7f1501af;
        public static final int ParentModeSavePasswordButton = 0x7f1501b0;
        public static final int PrimaryButton = 0x7f1501df;
        public static final int ProfileDeleteAccountButton = 0x7f1501e0;
        public static final int ProfileDeleteAccountButton_Crave = 0x7f1501e1;
        public static final int ProfileLogoutAccountButton = 0x7f1501e2;
        public static final int ProfileLogoutAccountButton_Crave = 0x7f1501e3;
        public static final int PurplePaywallButton = 0x7f1501e5;
        public static final int ReviewButton = 0x7f1501e7;
        public static final int RewardsButton = 0x7f1501e8;
        public static final int Rounded15ImageView = 0x7f1501e9;
        public static final int RoundedImageView = 0x7f1501ea;
        public static final int SecondaryButton = 0x7f1501fc;
        public static final int SelectableEditTextStyle = 0x7f1501fd;
        public static final int SettingsConfirmButton = 0x7f1501fe;
        public static final int SettingsTwoStatesButton = 0x7f1501ff;
        public static final int ShapeAppearanceOverlay_FlingApp_Button_Circle = 0x7f15022b;
        public static final int ShapeAppearanceOverlay_FlingApp_CornerSize12Dp = 0x7f15022c;
        public static final int ShapeAppearanceOverlay_FlingApp_CornerSize5Dp = 0x7f15022d;
        public static final int SlideFromLeftDialogAnimationStyle = 0x7f150242;
        public static final int TabLayoutTitle = 0x7f150244;
        public static final int TextAppearance_Fling_ToolbarTitle = 0x7f15028a;
        public static final int ThemeOverlay_App_BottomNavigationView = 0x7f150333;
        public static final int ThemeOverlay_Handles = 0x7f15033e;

        public static final int Theme_Common_Fling = 0x7f1502d9;
        public static final int Theme_Fling = 0x7f1502e0;
        public static final int Theme_Legacy_Fling = 0x7f1502e3;
        public static final int Widget_MaterialComponents_Button_StrokedColor = 0x7f1504c4;
        public static final int audio_player_bottom_button = 0x7f15052b;
        public static final int challenge_reward_label = 0x7f15052c;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f170001;
        public static final int data_extraction_rules = 0x7f170004;
        public static final int fragment_category_book_scene = 0x7f170005;
        public static final int network_security_config = 0x7f170007;
        public static final int onboarding_how_it_works_scene = 0x7f170008;
        public static final int remote_config_defaults = 0x7f170009;

        private xml() {
        }
    }

    public static final class styleable {

        public static final int[] FallingAnimationViewStyle = {
                0x7f040056,
                0x7f04027b,
                0x7f04032e,
                0x7f0405a3,
                0x7f0405a4,
                0x7f0405b2,
                0x7f040619
        };
        public static final int FallingAnimationViewStyle_autoPlay = 0;
        public static final int FallingAnimationViewStyle_count = 1;
        public static final int FallingAnimationViewStyle_firstViewImage = 2;
        public static final int FallingAnimationViewStyle_scaleMin = 3;
        public static final int FallingAnimationViewStyle_scaleRandom = 4;
        public static final int FallingAnimationViewStyle_secondViewImage = 5;
        public static final int FallingAnimationViewStyle_speedDpPerS = 6;

        public static final int[] GiftProgressViewStyle = {};

        // Custom view styles
        public static final int[] PasswordDotViewStyle = {
                0x7f0402bc,
                0x7f0402bd,
                0x7f0402be,
                0x7f0402bf,
                0x7f0402c0,
                0x7f040518
        };
        public static final int PasswordDotViewStyle_dotDisableBackground = 0;
        public static final int PasswordDotViewStyle_dotEnableBackground = 1;
        public static final int PasswordDotViewStyle_dotMargin = 2;
        public static final int PasswordDotViewStyle_dotRadius = 3;
        public static final int PasswordDotViewStyle_dotScale = 4;
        public static final int PasswordDotViewStyle_numberOfDots = 5;

        public static final int[] RewardWidgetView = {
                0x7f040041,
                0x7f0403b6,
                0x7f040514,
                0x7f04056f,
                0x7f040573,
                0x7f040577,
                0x7f040740
        };
        public static final int RewardWidgetView_alternativeProgressBackgroundColor = 0;
        public static final int RewardWidgetView_idleIcon = 1;
        public static final int RewardWidgetView_normalIcon = 2;
        public static final int RewardWidgetView_progressBackgroundColor = 3;
        public static final int RewardWidgetView_progressFillColor = 4;
        public static final int RewardWidgetView_progressStrokeWidth = 5;
        public static final int RewardWidgetView_waitingToClaimIcon = 6;

        public static final int[] SpicinessViewStyle = {
                0x7f04061a,
                0x7f04061b,
                0x7f04061c,
                0x7f04061d,
                0x7f04061e,
                0x7f04061f
        };
        public static final int SpicinessViewStyle_spiciness_active_icon = 0;
        public static final int SpicinessViewStyle_spiciness_backgroundColor = 1;
        public static final int SpicinessViewStyle_spiciness_corners = 2;
        public static final int SpicinessViewStyle_spiciness_count = 3;
        public static final int SpicinessViewStyle_spiciness_inactive_icon = 4;
        public static final int SpicinessViewStyle_spiciness_padding = 5;

        public static final int[] UnlockButton = {
                0x7f04015c,
                0x7f04015d,
                0x7f04015e,
                0x7f04015f,
                0x7f040160,
                0x7f040161,
                0x7f040162,
                0x7f040163,
                0x7f040164,
                0x7f040165,
                0x7f040166,
                0x7f040167,
                0x7f040168,
                0x7f040169,
                0x7f04016a
        };
        public static final int UnlockButton_btnUnlock_backgroundButtonColor = 0;
        public static final int UnlockButton_btnUnlock_backgroundPriceColor = 1;
        public static final int UnlockButton_btnUnlock_corners = 2;
        public static final int UnlockButton_btnUnlock_currentPrice = 3;
        public static final int UnlockButton_btnUnlock_currentPriceTextColor = 4;
        public static final int UnlockButton_btnUnlock_iconLeft = 5;
        public static final int UnlockButton_btnUnlock_mainTextColor = 6;
        public static final int UnlockButton_btnUnlock_mainTitle = 7;
        public static final int UnlockButton_btnUnlock_oldPrice = 8;
        public static final int UnlockButton_btnUnlock_oldPriceTextColor = 9;
        public static final int UnlockButton_btnUnlock_percentBadge = 10;
        public static final int UnlockButton_btnUnlock_strokeColor = 11;
        public static final int UnlockButton_btnUnlock_strokeWidth = 12;
        public static final int UnlockButton_btnUnlock_textSizeBig = 13;
        public static final int UnlockButton_btnUnlock_textSizeSmall = 14;

        private styleable() {
        }
    }
}
