package com.valdarix.fling;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int slide_in_bottom = 0x7f010038;
        public static final int slide_in_left = 0x7f010039;
        public static final int slide_in_right = 0x7f01003a;
        public static final int slide_out_bottom = 0x7f01003b;
        public static final int slide_out_left = 0x7f01003c;
        public static final int slide_out_right = 0x7f01003d;
        public static final int slide_right = 0x7f01003e;
    }

    public static final class array {
        private array() {}

        public static final int month_short_name = 0x7f030004;
        public static final int rewarded_ad_placements = 0x7f030006;
    }

    public static final class attr {
        private attr() {}

        public static final int alternativeProgressBackgroundColor = 0x7f040041;
        public static final int autoPlay = 0x7f040056;
        public static final int background18plusLayout = 0x7f040061;
        public static final int backgroundAppRate = 0x7f040062;
        public static final int backgroundAuthBenefits = 0x7f040063;
        public static final int backgroundBlackFridayPaywallImage = 0x7f040064;
        public static final int backgroundBookRoot = 0x7f040065;
        public static final int backgroundBookSoon = 0x7f040066;
        public static final int backgroundButtonAds = 0x7f040067;
        public static final int backgroundChristmasPaywallImage = 0x7f040068;
        public static final int backgroundFree = 0x7f04006a;
        public static final int backgroundGiftProgress = 0x7f04006b;
        public static final int backgroundGiftsReceived = 0x7f04006c;
        public static final int backgroundMiniWheel = 0x7f040071;
        public static final int backgroundNoTime = 0x7f040072;
        public static final int backgroundOnboarding18 = 0x7f040073;
        public static final int backgroundOnboardingAuth = 0x7f040074;
        public static final int backgroundOnboardingLayout = 0x7f040075;
        public static final int backgroundOnboardingStart = 0x7f040076;
        public static final int backgroundParentModeNotActivated = 0x7f040078;
        public static final int backgroundPlayerLayout = 0x7f040079;
        public static final int backgroundPlaylist = 0x7f04007a;
        public static final int backgroundPremiumReceived = 0x7f04007b;
        public static final int backgroundProfileLayout = 0x7f04007c;
        public static final int backgroundPurpleWomanBookPaywall = 0x7f04007d;
        public static final int backgroundPurpleWomanPaywall = 0x7f04007e;
        public static final int backgroundPurpleWomanPaywallImage = 0x7f04007f;
        public static final int backgroundRecommend0 = 0x7f040080;
        public static final int backgroundReview = 0x7f040081;
        public static final int backgroundReviewSmall = 0x7f040082;
        public static final int backgroundRewardWithCrystals = 0x7f040083;
        public static final int backgroundSectionImages = 0x7f040084;
        public static final int backgroundSectionNew = 0x7f040085;
        public static final int backgroundSectionSpecialForYou = 0x7f040086;
        public static final int backgroundSectionTextBooks = 0x7f040087;
        public static final int backgroundSectionTop = 0x7f040088;
        public static final int backgroundSectionTrending = 0x7f040089;
        public static final int backgroundSplashRecommendation = 0x7f04008a;
        public static final int backgroundTimeForAds = 0x7f04008d;
        public static final int backgroundTimeForAdsRound = 0x7f04008e;
        public static final int backgroundTimeLimitForAds = 0x7f04008f;
        public static final int backgroundTopCollectionV3 = 0x7f040092;
        public static final int backgroundWheelReceived = 0x7f040093;
        public static final int bgBlurBookDetailsCentral = 0x7f0400b8;
        public static final int bgBlurBookDetailsRight = 0x7f0400b9;
        public static final int bgBlurCongratsLeft = 0x7f0400ba;
        public static final int bgBlurCongratsRight = 0x7f0400bb;
        public static final int bgBlurDiscover = 0x7f0400bc;
        public static final int bgBlurOnboardindTheEndRecommendationCentral = 0x7f0400bd;
        public static final int bgBlurOnboardindTheEndRecommendationUp = 0x7f0400be;
        public static final int bgBlurPlayerCentral = 0x7f0400bf;
        public static final int bgBlurPlayerRight = 0x7f0400c0;
        public static final int bgBlurRateTheBookLeft = 0x7f0400c1;
        public static final int bgBlurRateTheBookRight = 0x7f0400c2;
        public static final int bgBlurSettings = 0x7f0400c3;
        public static final int bgButtonTagAdButton = 0x7f0400c4;
        public static final int bgButtonTagAdTag = 0x7f0400c5;
        public static final int bgButtonTagBalance = 0x7f0400c6;
        public static final int bgButtonTagBookmark = 0x7f0400c7;
        public static final int bgButtonTagCloseTimerButton = 0x7f0400c8;
        public static final int bgButtonTagError = 0x7f0400c9;
        public static final int bgButtonTagFeedbackButton = 0x7f0400ca;
        public static final int bgButtonTagGetMinFlyButton = 0x7f0400cb;
        public static final int bgButtonTagGetMinFlyButtonAdTag = 0x7f0400cc;
        public static final int bgButtonTagNew = 0x7f0400cd;
        public static final int bgButtonTagNewTag = 0x7f0400ce;
        public static final int bgButtonTagNotification = 0x7f0400cf;
        public static final int bgButtonTagPaywallAccentButtonCenter = 0x7f0400d0;
        public static final int bgButtonTagPaywallAccentButtonDown = 0x7f0400d1;
        public static final int bgButtonTagPaywallAccentButtonTop = 0x7f0400d2;
        public static final int bgButtonTagPlayButton = 0x7f0400d3;
        public static final int bgButtonTagPrimaryAccentTag = 0x7f0400d4;
        public static final int bgButtonTagRadioButton = 0x7f0400d5;
        public static final int bgButtonTagReadingBrandButton = 0x7f0400d6;
        public static final int bgButtonTagReadingPrimaryButton = 0x7f0400d7;
        public static final int bgButtonTagReadingPrimaryButtonInverted = 0x7f0400d8;
        public static final int bgButtonTagSecondaryAccentTag = 0x7f0400d9;
        public static final int bgButtonTagSecondaryTag = 0x7f0400da;
        public static final int bgButtonTagSeries = 0x7f0400db;
        public static final int bgButtonTagTertiary = 0x7f0400dc;
        public static final int bgButtonTagTooltip = 0x7f0400dd;
        public static final int bgButtonTagTop = 0x7f0400de;
        public static final int bgButtonTagTrending = 0x7f0400df;
        public static final int bgCollectionBooksToReadDown = 0x7f0400e0;
        public static final int bgCollectionBooksToReadUp = 0x7f0400e1;
        public static final int bgCollectionNewReleasesDown = 0x7f0400e2;
        public static final int bgCollectionNewReleasesUp = 0x7f0400e3;
        public static final int bgCollectionSfyDown = 0x7f0400e4;
        public static final int bgCollectionSfyUp = 0x7f0400e5;
        public static final int bgCollectionTopDown = 0x7f0400e6;
        public static final int bgCollectionTopUp = 0x7f0400e7;
        public static final int bgCollectionTrendingDown = 0x7f0400e8;
        public static final int bgCollectionTrendingUp = 0x7f0400e9;
        public static final int bgMainPrimary = 0x7f0400ea;
        public static final int bgMainPrimaryBrand = 0x7f0400eb;
        public static final int bgMainSecondary = 0x7f0400ec;
        public static final int bgMainSecondaryBrand = 0x7f0400ed;
        public static final int bgMainSecondaryBrandInverted = 0x7f0400ee;
        public static final int bgMainSecondaryInverted = 0x7f0400ef;
        public static final int bgScreenAccentDown = 0x7f0400f0;
        public static final int bgScreenAccentUp = 0x7f0400f1;
        public static final int bgScreenCongratsBlackout = 0x7f0400f2;
        public static final int bgScreenHelper = 0x7f0400f3;
        public static final int bgScreenModalBlackout = 0x7f0400f4;
        public static final int bgScreenPaywall = 0x7f0400f5;
        public static final int bgScreenPaywallTransparent = 0x7f0400f6;
        public static final int bgScreenPrimary = 0x7f0400f7;
        public static final int bgScreenPrimaryTransparent = 0x7f0400f8;
        public static final int bgScreenPrizeFortunaWheelGiftDown = 0x7f0400f9;
        public static final int bgScreenPrizeFortunaWheelGiftUp = 0x7f0400fa;
        public static final int bgScreenPrizeFortunaWheelMinutesDown = 0x7f0400fb;
        public static final int bgScreenPrizeFortunaWheelMinutesUp = 0x7f0400fc;
        public static final int bgScreenReading = 0x7f0400fd;
        public static final int bgScreenReadingInverted = 0x7f0400fe;
        public static final int bgScreenReadingTransparent = 0x7f0400ff;
        public static final int bgScreenReadingTransparentInverted = 0x7f040100;
        public static final int bgSpecialButtonNavBar = 0x7f040101;
        public static final int bgSpecialCard = 0x7f040102;
        public static final int bgSpecialContentWarning = 0x7f040103;
        public static final int bgSpecialControlSwitch = 0x7f040104;
        public static final int bgSpecialControlSwitchAccent = 0x7f040105;
        public static final int bgSpecialEditorsChoiceSearchBannerLeft = 0x7f040106;
        public static final int bgSpecialEditorsChoiceSearchBannerRight = 0x7f040107;
        public static final int bgSpecialHomeTopNavBarAccentDown = 0x7f040108;
        public static final int bgSpecialHomeTopNavBarAccentUp = 0x7f040109;
        public static final int bgSpecialMiniPlayer = 0x7f04010a;
        public static final int bgSpecialModalAccentDown = 0x7f04010b;
        public static final int bgSpecialModalAccentUp = 0x7f04010c;
        public static final int bgSpecialModalDefault = 0x7f04010d;
        public static final int bgSpecialOnboardingItem = 0x7f04010e;
        public static final int bgSpecialOnboardingItemTransparent = 0x7f04010f;
        public static final int bgSpecialPaywallItem = 0x7f040110;
        public static final int bgSpecialPopUp = 0x7f040111;
        public static final int bgSpecialProgress = 0x7f040112;
        public static final int bgSpecialProgressTransparent = 0x7f040113;
        public static final int bgSpecialRewardProgress = 0x7f040114;
        public static final int bgSpecialTaskItemIcon = 0x7f040115;
        public static final int bgSpecialTopNavBar = 0x7f040116;
        public static final int blackFridayGift = 0x7f040129;
        public static final int bookBuyIcon = 0x7f04012c;
        public static final int bookShowAllEpisodesButtonStyle = 0x7f04012d;
        public static final int bookTextFont = 0x7f04012e;
        public static final int bookTextTitleFont = 0x7f04012f;
        public static final int bordersMainDefault = 0x7f040134;
        public static final int bordersMainDefaultInverted = 0x7f040135;
        public static final int bordersMainFocus = 0x7f040136;
        public static final int bordersMainFocusInverted = 0x7f040137;
        public static final int bordersMainPrimaryBrand = 0x7f040138;
        public static final int bordersMainSeparateReading = 0x7f040139;
        public static final int bordersMainSeparateReadingInverted = 0x7f04013a;
        public static final int bordersSpecialAdTag = 0x7f04013b;
        public static final int bordersSpecialBalance = 0x7f04013c;
        public static final int bordersSpecialBookmark = 0x7f04013d;
        public static final int bordersSpecialGetMinFlyButton = 0x7f04013e;
        public static final int bordersSpecialGetMinFlyButtonAdTag = 0x7f04013f;
        public static final int bordersSpecialGoButton = 0x7f040140;
        public static final int bordersSpecialNewTag = 0x7f040141;
        public static final int bordersSpecialOnboardingItem = 0x7f040142;
        public static final int bordersSpecialPoster = 0x7f040143;
        public static final int bordersSpecialSecondaryAccentTag = 0x7f040144;
        public static final int bottomMenuDiscover = 0x7f040147;
        public static final int bottomMenuGifts = 0x7f040148;
        public static final int bottomMenuHome = 0x7f040149;
        public static final int bottomMenuLibrary = 0x7f04014a;
        public static final int bottomMenuShortStories = 0x7f04014b;
        public static final int btnUnlock_backgroundButtonColor = 0x7f04015c;
        public static final int btnUnlock_backgroundPriceColor = 0x7f04015d;
        public static final int btnUnlock_corners = 0x7f04015e;
        public static final int btnUnlock_currentPrice = 0x7f04015f;
        public static final int btnUnlock_currentPriceTextColor = 0x7f040160;
        public static final int btnUnlock_iconLeft = 0x7f040161;
        public static final int btnUnlock_mainTextColor = 0x7f040162;
        public static final int btnUnlock_mainTitle = 0x7f040163;
        public static final int btnUnlock_oldPrice = 0x7f040164;
        public static final int btnUnlock_oldPriceTextColor = 0x7f040165;
        public static final int btnUnlock_percentBadge = 0x7f040166;
        public static final int btnUnlock_strokeColor = 0x7f040167;
        public static final int btnUnlock_strokeWidth = 0x7f040168;
        public static final int btnUnlock_textSizeBig = 0x7f040169;
        public static final int btnUnlock_textSizeSmall = 0x7f04016a;
        public static final int chapterPlayIcon = 0x7f040193;
        public static final int chapterReadingIcon = 0x7f040194;
        public static final int contentButtonTagsAd = 0x7f040232;
        public static final int contentButtonTagsBalance = 0x7f040233;
        public static final int contentButtonTagsBookmarkOff = 0x7f040234;
        public static final int contentButtonTagsBookmarkOn = 0x7f040235;
        public static final int contentButtonTagsContentWarningControl = 0x7f040236;
        public static final int contentButtonTagsDisabled = 0x7f040237;
        public static final int contentButtonTagsError = 0x7f040238;
        public static final int contentButtonTagsGetMinFlyButton = 0x7f040239;
        public static final int contentButtonTagsGetMinFlyButtonAdTag = 0x7f04023a;
        public static final int contentButtonTagsGoButton = 0x7f04023b;
        public static final int contentButtonTagsNewTagPoster = 0x7f04023c;
        public static final int contentButtonTagsNewTextScreen = 0x7f04023d;
        public static final int contentButtonTagsNotification = 0x7f04023e;
        public static final int contentButtonTagsPrimary = 0x7f04023f;
        public static final int contentButtonTagsPrimaryAccentTag = 0x7f040240;
        public static final int contentButtonTagsPrimaryBrand = 0x7f040241;
        public static final int contentButtonTagsRadioButton = 0x7f040242;
        public static final int contentButtonTagsReadingPrimaryButton = 0x7f040243;
        public static final int contentButtonTagsReadingPrimaryButtonInverted = 0x7f040244;
        public static final int contentButtonTagsSecondary = 0x7f040245;
        public static final int contentButtonTagsSecondaryAccentTag = 0x7f040246;
        public static final int contentButtonTagsSecondaryBrand = 0x7f040247;
        public static final int contentButtonTagsSecondaryTag = 0x7f040248;
        public static final int contentButtonTagsSeries = 0x7f040249;
        public static final int contentButtonTagsSnackbarButton = 0x7f04024a;
        public static final int contentMainBrand = 0x7f040252;
        public static final int contentMainBrandInverted = 0x7f040253;
        public static final int contentMainError = 0x7f040254;
        public static final int contentMainPrimary = 0x7f040255;
        public static final int contentMainPrimaryInverted = 0x7f040256;
        public static final int contentMainRate = 0x7f040257;
        public static final int contentMainScreenReading = 0x7f040258;
        public static final int contentMainScreenReadingInverted = 0x7f040259;
        public static final int contentMainSecondary = 0x7f04025a;
        public static final int contentMainSecondaryInverted = 0x7f04025b;
        public static final int contentSpecialCongrats = 0x7f040264;
        public static final int contentSpecialMiniPlayerIcons = 0x7f040265;
        public static final int contentSpecialMiniPlayerTitle = 0x7f040266;
        public static final int contentSpecialOnboardingItem = 0x7f040267;
        public static final int contentSpecialPopUp = 0x7f040268;
        public static final int continue_reading_badle_icon = 0x7f040269;
        public static final int count = 0x7f04027b;
        public static final int deleteEpisodeIcon = 0x7f0402a0;
        public static final int dotDisableBackground = 0x7f0402bc;
        public static final int dotEnableBackground = 0x7f0402bd;
        public static final int dotMargin = 0x7f0402be;
        public static final int dotRadius = 0x7f0402bf;
        public static final int dotScale = 0x7f0402c0;
        public static final int downloadEpisodeIcon = 0x7f0402c1;
        public static final int downloadedEpisodeIcon = 0x7f0402c2;
        public static final int editPreferencesBackground = 0x7f0402d9;
        public static final int feedbackIcon = 0x7f040324;
        public static final int firstViewImage = 0x7f04032e;
        public static final int frameAccent = 0x7f040374;
        public static final int frameBg = 0x7f040375;
        public static final int frameBgSecondary = 0x7f040376;
        public static final int freeBannerLarge = 0x7f040378;
        public static final int freeOnboardingBackgroundImage = 0x7f040379;
        public static final int furryImage = 0x7f04037c;
        public static final int furryWheelOverlayStyle = 0x7f04037d;
        public static final int giftProgressStyle = 0x7f040380;
        public static final int gradientOnboarding = 0x7f040382;
        public static final int gradientVisibility = 0x7f040383;
        public static final int homeBackgroundBanner = 0x7f0403a5;
        public static final int homeToolbarIcon = 0x7f0403a7;
        public static final int idleIcon = 0x7f0403b6;
        public static final int noMinutesLeftGetMoreMinutesButtonStyle = 0x7f040513;
        public static final int normalIcon = 0x7f040514;
        public static final int numberOfDots = 0x7f040518;
        public static final int onboardingBgImageScale = 0x7f040523;
        public static final int onboardingDiscoverBackground = 0x7f040524;
        public static final int onboardingDiscoverIcon = 0x7f040525;
        public static final int onboardingRecommendationBackground = 0x7f040526;
        public static final int onboardingTitleStyle = 0x7f040527;
        public static final int pauseButtonIcon = 0x7f04053f;
        public static final int playButtonIcon = 0x7f04054d;
        public static final int profileDeleteAccountButtonStyle = 0x7f04056d;
        public static final int profileLogoutAccountButtonStyle = 0x7f04056e;
        public static final int progressBackgroundColor = 0x7f04056f;
        public static final int progressCheckboxDrawable = 0x7f040572;
        public static final int progressFillColor = 0x7f040573;
        public static final int progressRewardFirstDrawable = 0x7f040574;
        public static final int progressRewardSecondDrawable = 0x7f040575;
        public static final int progressRewardZeroDrawable = 0x7f040576;
        public static final int progressStrokeWidth = 0x7f040577;
        public static final int purplePaywallDividerHeight = 0x7f04057a;
        public static final int reviewButtonStyle = 0x7f040599;
        public static final int scaleMin = 0x7f0405a3;
        public static final int scaleRandom = 0x7f0405a4;
        public static final int secondViewImage = 0x7f0405b2;
        public static final int settingsConfirmButtonStyle = 0x7f0405be;
        public static final int sleepTimerIcon = 0x7f040608;
        public static final int speedDpPerS = 0x7f040619;
        public static final int spiciness_active_icon = 0x7f04061a;
        public static final int spiciness_backgroundColor = 0x7f04061b;
        public static final int spiciness_corners = 0x7f04061c;
        public static final int spiciness_count = 0x7f04061d;
        public static final int spiciness_inactive_icon = 0x7f04061e;
        public static final int spiciness_padding = 0x7f04061f;
        public static final int styleBookBuyButton = 0x7f04064d;
        public static final int styleBookPlayButton = 0x7f04064e;
        public static final int styleGenderCard = 0x7f04064f;
        public static final int styleMiniPlayerContinueBanner = 0x7f040650;
        public static final int styleOnboardingContinueButton = 0x7f040651;
        public static final int stylePrimaryButton = 0x7f040652;
        public static final int styleSecondaryButton = 0x7f040653;
        public static final int switchVoicesIcon = 0x7f040672;
        public static final int waitingToClaimIcon = 0x7f040740;
    }

    public static final class bool {
        private bool() {}

        public static final int show_profile_debug_menu = 0x7f05000a;
    }

    public static final class color {
        private color() {}

        public static final int adErrorBackground = 0x7F06001E;
        public static final int adLoadingBackground = 0x7F06001F;
        public static final int ad_error = 0x7F060021;
        public static final int backgroundCardDialog = 0x7F060039;
        public static final int backgroundColorLight = 0x7F06003A;
        public static final int backgroundModal = 0x7F06003B;
        public static final int bgBlurAfterBookRecommendationCentral = 0x7F060040;
        public static final int bgBlurAfterBookRecommendationRight = 0x7F060041;
        public static final int bgBlurBookDetailsCentral = 0x7F060042;
        public static final int bgBlurBookDetailsRight = 0x7F060043;
        public static final int bgBlurCongratsLeft = 0x7F060044;
        public static final int bgBlurCongratsRight = 0x7F060045;
        public static final int bgBlurDiscover = 0x7F060046;
        public static final int bgBlurOnboardindTheEndRecommendationCentral = 0x7F060047;
        public static final int bgBlurOnboardindTheEndRecommendationUp = 0x7F060048;
        public static final int bgBlurOnboardingAd = 0x7F060049;
        public static final int bgBlurOnboardingCollectionStep2 = 0x7F06004A;
        public static final int bgBlurOnboardingCollectionStep3 = 0x7F06004B;
        public static final int bgBlurOnboardingCollectionStep4 = 0x7F06004C;
        public static final int bgBlurOnboardingCollectionStep5 = 0x7F06004D;
        public static final int bgBlurOnboardingCollectionStep6 = 0x7F06004E;
        public static final int bgBlurOnboardingCreateCollection = 0x7F06004F;
        public static final int bgBlurOnboardingStart = 0x7F060050;
        public static final int bgBlurParentMode = 0x7F060051;
        public static final int bgBlurPlayerCentral = 0x7F060052;
        public static final int bgBlurPlayerRight = 0x7F060053;
        public static final int bgBlurRateTheBookLeft = 0x7F060054;
        public static final int bgBlurRateTheBookRight = 0x7F060055;
        public static final int bgBlurSettings = 0x7F060056;
        public static final int bgBlurSpleshRecommendation = 0x7F060057;
        public static final int bgButtonTagAdButton = 0x7F060058;
        public static final int bgButtonTagAdTag = 0x7F060059;
        public static final int bgButtonTagBalance = 0x7F06005A;
        public static final int bgButtonTagBookmark = 0x7F06005B;
        public static final int bgButtonTagCloseTimerButton = 0x7F06005C;
        public static final int bgButtonTagError = 0x7F06005D;
        public static final int bgButtonTagFeedbackButton = 0x7F06005E;
        public static final int bgButtonTagGetMinFlyButton = 0x7F06005F;
        public static final int bgButtonTagGetMinFlyButtonAdTag = 0x7F060060;
        public static final int bgButtonTagNew = 0x7F060061;
        public static final int bgButtonTagNewTag = 0x7F060062;
        public static final int bgButtonTagNotification = 0x7F060063;
        public static final int bgButtonTagPaywallAccentButtonCenter = 0x7F060064;
        public static final int bgButtonTagPaywallAccentButtonDown = 0x7F060065;
        public static final int bgButtonTagPaywallAccentButtonTop = 0x7F060066;
        public static final int bgButtonTagPlayButton = 0x7F060067;
        public static final int bgButtonTagPrimaryAccentTag = 0x7F060068;
        public static final int bgButtonTagRadioButton = 0x7F060069;
        public static final int bgButtonTagReadingBrandButton = 0x7F06006A;
        public static final int bgButtonTagReadingPrimaryButton = 0x7F06006B;
        public static final int bgButtonTagReadingPrimaryButtonInverted = 0x7F06006C;
        public static final int bgButtonTagSecondaryAccentTag = 0x7F06006D;
        public static final int bgButtonTagSecondaryTag = 0x7F06006E;
        public static final int bgButtonTagSeries = 0x7F06006F;
        public static final int bgButtonTagTertiary = 0x7F060070;
        public static final int bgButtonTagTooltip = 0x7F060071;
        public static final int bgButtonTagTop = 0x7F060072;
        public static final int bgButtonTagTrending = 0x7F060073;
        public static final int bgCollectionBooksToReadDown = 0x7F060074;
        public static final int bgCollectionBooksToReadUp = 0x7F060075;
        public static final int bgCollectionNewReleasesDown = 0x7F060076;
        public static final int bgCollectionNewReleasesUp = 0x7F060077;
        public static final int bgCollectionSfyDown = 0x7F060078;
        public static final int bgCollectionSfyUp = 0x7F060079;
        public static final int bgCollectionTopDown = 0x7F06007A;
        public static final int bgCollectionTopUp = 0x7F06007B;
        public static final int bgCollectionTrendingDown = 0x7F06007C;
        public static final int bgCollectionTrendingUp = 0x7F06007D;
        public static final int bgMainPrimary = 0x7F06007E;
        public static final int bgMainPrimaryBrand = 0x7F06007F;
        public static final int bgMainSecondary = 0x7F060080;
        public static final int bgMainSecondaryBrand = 0x7F060081;
        public static final int bgMainSecondaryBrandInverted = 0x7F060082;
        public static final int bgMainSecondaryInverted = 0x7F060083;
        public static final int bgOnboardingThemesAlphaAccent = 0x7F060084;
        public static final int bgOnboardingThemesAlphaTransparent = 0x7F060085;
        public static final int bgOnboardingThemesBillionareAccent = 0x7F060086;
        public static final int bgOnboardingThemesBillionareTransparent = 0x7F060087;
        public static final int bgOnboardingThemesBossAccent = 0x7F060088;
        public static final int bgOnboardingThemesBossTransparent = 0x7F060089;
        public static final int bgOnboardingThemesEnemiesToLoversAccent = 0x7F06008A;
        public static final int bgOnboardingThemesEnemiesToLoversTransparent = 0x7F06008B;
        public static final int bgOnboardingThemesFriendsToLoversAccent = 0x7F06008C;
        public static final int bgOnboardingThemesFriendsToLoversTransparent = 0x7F06008D;
        public static final int bgOnboardingThemesLgbtqAccent = 0x7F06008E;
        public static final int bgOnboardingThemesLgbtqTransparent = 0x7F06008F;
        public static final int bgOnboardingThemesMafiaAccent = 0x7F060090;
        public static final int bgOnboardingThemesMafiaTransparent = 0x7F060091;
        public static final int bgOnboardingThemesNewAdultAccent = 0x7F060092;
        public static final int bgOnboardingThemesNewAdultTransparent = 0x7F060093;
        public static final int bgOnboardingThemesParanormalAccent = 0x7F060094;
        public static final int bgOnboardingThemesParanormalTransparent = 0x7F060095;
        public static final int bgOnboardingThemesRomanceAccent = 0x7F060096;
        public static final int bgOnboardingThemesRomanceTransparent = 0x7F060097;
        public static final int bgOnboardingThemesSportsAccent = 0x7F060098;
        public static final int bgOnboardingThemesSportsTransparent = 0x7F060099;
        public static final int bgOnboardingThemesStrongLoveAccent = 0x7F06009A;
        public static final int bgOnboardingThemesStrongLoveTransparent = 0x7F06009B;
        public static final int bgOnboardingThemesSuspenseAccent = 0x7F06009C;
        public static final int bgOnboardingThemesSuspenseTransparent = 0x7F06009D;
        public static final int bgOnboardingThemesVampireAccent = 0x7F06009E;
        public static final int bgOnboardingThemesVampireTransparent = 0x7F06009F;
        public static final int bgOnboardingThemesWerewolfAccent = 0x7F0600A0;
        public static final int bgOnboardingThemesWerewolfTransparent = 0x7F0600A1;
        public static final int bgScreenAccentDown = 0x7F0600A2;
        public static final int bgScreenAccentUp = 0x7F0600A3;
        public static final int bgScreenCongratsBlackout = 0x7F0600A4;
        public static final int bgScreenHelper = 0x7F0600A5;
        public static final int bgScreenModalBlackout = 0x7F0600A6;
        public static final int bgScreenPaywall = 0x7F0600A7;
        public static final int bgScreenPaywallTransparent = 0x7F0600A8;
        public static final int bgScreenPrimary = 0x7F0600A9;
        public static final int bgScreenPrimaryTransparent = 0x7F0600AA;
        public static final int bgScreenPrizeFortunaWheelGiftDown = 0x7F0600AB;
        public static final int bgScreenPrizeFortunaWheelGiftUp = 0x7F0600AC;
        public static final int bgScreenPrizeFortunaWheelMinutesDown = 0x7F0600AD;
        public static final int bgScreenPrizeFortunaWheelMinutesUp = 0x7F0600AE;
        public static final int bgScreenReading = 0x7F0600AF;
        public static final int bgScreenReadingInverted = 0x7F0600B0;
        public static final int bgScreenReadingTransparent = 0x7F0600B1;
        public static final int bgScreenReadingTransparentInverted = 0x7F0600B2;
        public static final int bgSpecialButtonNavBar = 0x7F0600B3;
        public static final int bgSpecialCard = 0x7F0600B4;
        public static final int bgSpecialContentWarning = 0x7F0600B5;
        public static final int bgSpecialControlSwitch = 0x7F0600B6;
        public static final int bgSpecialControlSwitchAccent = 0x7F0600B7;
        public static final int bgSpecialEditorsChoiceSearchBannerLeft = 0x7F0600B8;
        public static final int bgSpecialEditorsChoiceSearchBannerRight = 0x7F0600B9;
        public static final int bgSpecialHomeTopNavBarAccentDown = 0x7F0600BA;
        public static final int bgSpecialHomeTopNavBarAccentUp = 0x7F0600BB;
        public static final int bgSpecialMiniPlayer = 0x7F0600BC;
        public static final int bgSpecialModalAccentDown = 0x7F0600BD;
        public static final int bgSpecialModalAccentUp = 0x7F0600BE;
        public static final int bgSpecialModalDefault = 0x7F0600BF;
        public static final int bgSpecialOnboardingItem = 0x7F0600C0;
        public static final int bgSpecialOnboardingItemTransparent = 0x7F0600C1;
        public static final int bgSpecialPaywallItem = 0x7F0600C2;
        public static final int bgSpecialPopUp = 0x7F0600C3;
        public static final int bgSpecialProgress = 0x7F0600C4;
        public static final int bgSpecialProgressTransparent = 0x7F0600C5;
        public static final int bgSpecialRewardProgress = 0x7F0600C6;
        public static final int bgSpecialTaskItemIcon = 0x7F0600C7;
        public static final int bgSpecialTopNavBar = 0x7F0600C8;
        public static final int bg_color_option_buy_book_active = 0x7F0600C9;
        public static final int bg_color_option_buy_book_inactive = 0x7F0600CA;
        public static final int bg_fervor = 0x7F0600CB;
        public static final int bg_fervor_review = 0x7F0600CC;
        public static final int bg_quarterly_screen_primary = 0x7F0600CD;
        public static final int bg_switch_states = 0x7F0600CE;
        public static final int bg_wheel = 0x7F0600CF;
        public static final int black = 0x7F0600D0;
        public static final int black20 = 0x7F0600D1;
        public static final int black50 = 0x7F0600D2;
        public static final int black80 = 0x7F0600D3;
        public static final int black90 = 0x7F0600D4;
        public static final int black_55 = 0x7F0600D5;
        public static final int black_80 = 0x7F0600D6;
        public static final int black_AA = 0x7F0600D7;
        public static final int bookReaderDark = 0x7F0600E0;
        public static final int bookReaderDarkText = 0x7F0600E1;
        public static final int bookReaderLight = 0x7F0600E2;
        public static final int book_series = 0x7F0600E3;
        public static final int border_book_series = 0x7F0600E4;
        public static final int border_fling_series = 0x7F0600E5;
        public static final int border_journey = 0x7F0600E6;
        public static final int border_premium = 0x7F0600E7;
        public static final int bordersMainDefault = 0x7F0600E8;
        public static final int bordersMainDefaultInverted = 0x7F0600E9;
        public static final int bordersMainFocus = 0x7F0600EA;
        public static final int bordersMainFocusInverted = 0x7F0600EB;
        public static final int bordersMainPrimaryBrand = 0x7F0600EC;
        public static final int bordersMainSeparateReading = 0x7F0600ED;
        public static final int bordersMainSeparateReadingInverted = 0x7F0600EE;
        public static final int bordersSpecialAdTag = 0x7F0600EF;
        public static final int bordersSpecialBalance = 0x7F0600F0;
        public static final int bordersSpecialBookmark = 0x7F0600F1;
        public static final int bordersSpecialGetMinFlyButton = 0x7F0600F2;
        public static final int bordersSpecialGetMinFlyButtonAdTag = 0x7F0600F3;
        public static final int bordersSpecialGoButton = 0x7F0600F4;
        public static final int bordersSpecialNewTag = 0x7F0600F5;
        public static final int bordersSpecialOnboardingItem = 0x7F0600F6;
        public static final int bordersSpecialPoster = 0x7F0600F7;
        public static final int bordersSpecialSecondaryAccentTag = 0x7F0600F8;
        public static final int checkbox_state = 0x7F06010C;
        public static final int chip_bg_selector = 0x7F06010D;
        public static final int chip_text_selector = 0x7F06010E;
        public static final int colorNewBg = 0x7F060120;
        public static final int colorTopBg = 0x7F060123;
        public static final int colorTrendingBg = 0x7F060124;
        public static final int color_black_13 = 0x7F060125;
        public static final int color_black_15 = 0x7F060126;
        public static final int color_black_33 = 0x7F060127;
        public static final int color_black_5 = 0x7F060128;
        public static final int color_black_70 = 0x7F060129;
        public static final int color_black_90 = 0x7F06012A;
        public static final int color_border_feedback_content = 0x7F06012B;
        public static final int color_fade_feedback_content = 0x7F06012C;
        public static final int color_hint_comment_feedback_content = 0x7F06012D;
        public static final int color_states_feedback_button_background = 0x7F06012E;
        public static final int color_states_feedback_button_text = 0x7F06012F;
        public static final int color_states_get_more_minutes_button_background = 0x7F060130;
        public static final int color_states_get_more_minutes_button_text = 0x7F060131;
        public static final int color_states_parent_mode_save_button_background = 0x7F060132;
        public static final int color_states_parent_mode_save_button_text = 0x7F060133;
        public static final int color_states_player_button = 0x7F060134;
        public static final int color_states_settings_button_background = 0x7F060135;
        public static final int color_states_settings_button_text = 0x7F060136;
        public static final int color_states_support_inputs = 0x7F060137;
        public static final int color_states_text_input = 0x7F060138;
        public static final int color_states_user_emails_inputs = 0x7F060139;
        public static final int color_states_white_button = 0x7F06013A;
        public static final int color_white_50 = 0x7F06013B;
        public static final int color_white_60 = 0x7F06013C;
        public static final int color_white_80 = 0x7F06013D;
        public static final int color_white_90 = 0x7F06013E;
        public static final int contentButtonTagsAd = 0x7F06015B;
        public static final int contentButtonTagsBalance = 0x7F06015C;
        public static final int contentButtonTagsBookmarkOff = 0x7F06015D;
        public static final int contentButtonTagsBookmarkOn = 0x7F06015E;
        public static final int contentButtonTagsContentWarningControl = 0x7F06015F;
        public static final int contentButtonTagsDisabled = 0x7F060160;
        public static final int contentButtonTagsError = 0x7F060161;
        public static final int contentButtonTagsGetMinFlyButton = 0x7F060162;
        public static final int contentButtonTagsGetMinFlyButtonAdTag = 0x7F060163;
        public static final int contentButtonTagsGoButton = 0x7F060164;
        public static final int contentButtonTagsNewTagPoster = 0x7F060165;
        public static final int contentButtonTagsNewTextScreen = 0x7F060166;
        public static final int contentButtonTagsNotification = 0x7F060167;
        public static final int contentButtonTagsPrimary = 0x7F060168;
        public static final int contentButtonTagsPrimaryAccentTag = 0x7F060169;
        public static final int contentButtonTagsPrimaryBrand = 0x7F06016A;
        public static final int contentButtonTagsRadioButton = 0x7F06016B;
        public static final int contentButtonTagsReadingPrimaryButton = 0x7F06016C;
        public static final int contentButtonTagsReadingPrimaryButtonInverted = 0x7F06016D;
        public static final int contentButtonTagsSecondary = 0x7F06016E;
        public static final int contentButtonTagsSecondaryAccentTag = 0x7F06016F;
        public static final int contentButtonTagsSecondaryBrand = 0x7F060170;
        public static final int contentButtonTagsSecondaryTag = 0x7F060171;
        public static final int contentButtonTagsSeries = 0x7F060172;
        public static final int contentButtonTagsSnackbarButton = 0x7F060173;
        public static final int contentMainBrand = 0x7F060174;
        public static final int contentMainBrandInverted = 0x7F060175;
        public static final int contentMainError = 0x7F060176;
        public static final int contentMainPrimary = 0x7F060177;
        public static final int contentMainPrimaryInverted = 0x7F060178;
        public static final int contentMainRate = 0x7F060179;
        public static final int contentMainScreenReading = 0x7F06017A;
        public static final int contentMainScreenReadingInverted = 0x7F06017B;
        public static final int contentMainSecondary = 0x7F06017C;
        public static final int contentMainSecondaryInverted = 0x7F06017D;
        public static final int contentSpecialCongrats = 0x7F06017E;
        public static final int contentSpecialMiniPlayerIcons = 0x7F06017F;
        public static final int contentSpecialMiniPlayerTitle = 0x7F060180;
        public static final int contentSpecialOnboardingItem = 0x7F060181;
        public static final int contentSpecialPopUp = 0x7F060182;
        public static final int contentWarningItems = 0x7F060183;
        public static final int contentWarningTitle = 0x7F060184;
        public static final int dark_grey_reward = 0x7F060186;
        public static final int dark_orange = 0x7F060187;
        public static final int dark_pinkish = 0x7F060188;
        public static final int dark_pinkish_20 = 0x7F060189;
        public static final int dark_pinkish_33 = 0x7F06018A;
        public static final int dark_purple = 0x7F06018B;
        public static final int dark_violet = 0x7F06018C;
        public static final int dark_white = 0x7F06018D;
        public static final int error_color = 0x7F0601BA;
        public static final int fervor_onboard_blue = 0x7F0601D7;
        public static final int fervor_onboard_dark_green = 0x7F0601D8;
        public static final int fervor_onboard_dark_yellow = 0x7F0601D9;
        public static final int fervor_onboard_light_green = 0x7F0601DA;
        public static final int fervor_onboard_light_yellow = 0x7F0601DB;
        public static final int fervor_onboard_pink = 0x7F0601DC;
        public static final int fling_pinkish = 0x7F0601DD;
        public static final int fling_pinkish_30 = 0x7F0601DE;
        public static final int fontSizePickerBackgroundDark = 0x7F0601DF;
        public static final int fontSizePickerBackgroundLight = 0x7F0601E0;
        public static final int frameAccent = 0x7F0601E3;
        public static final int frameBg = 0x7F0601E4;
        public static final int frameBgSecondary = 0x7F0601E5;
        public static final int free_15 = 0x7F0601E6;
        public static final int free_50 = 0x7F0601E7;
        public static final int free_color = 0x7F0601E8;
        public static final int green_55 = 0x7F0601E9;
        public static final int grey_bright = 0x7F0601EA;
        public static final int grey_middle = 0x7F0601EB;
        public static final int grey_reader = 0x7F0601EC;
        public static final int hintTextColor = 0x7F0601EF;
        public static final int ic_launcher_background = 0x7F060209;
        public static final int illustrated_stories_pink = 0x7F06020A;
        public static final int journey_series_dark = 0x7F06020B;
        public static final int journey_series_light = 0x7F06020C;
        public static final int like_color = 0x7F06020D;
        public static final int lock_color = 0x7F06020E;
        public static final int orange = 0x7F0604DD;
        public static final int pale_green = 0x7F0604DE;
        public static final int pale_purple = 0x7F0604DF;
        public static final int pink = 0x7F0604E0;
        public static final int premium_15 = 0x7F0604EA;
        public static final int premium_30 = 0x7F0604EB;
        public static final int premium_40 = 0x7F0604EC;
        public static final int premium_color = 0x7F0604ED;
        public static final int primary20 = 0x7F0604EE;
        public static final int primaryAccent = 0x7F0604EF;
        public static final int primaryAccentAds = 0x7F0604F0;
        public static final int primaryDark = 0x7F0604F1;
        public static final int primaryLight = 0x7F0604F2;
        public static final int primary_15 = 0x7F0604F3;
        public static final int primary_20 = 0x7F0604F4;
        public static final int primary_33 = 0x7F0604F5;
        public static final int primary_40 = 0x7F0604F6;
        public static final int primary_55 = 0x7F0604F7;
        public static final int primary_70 = 0x7F0604F8;
        public static final int primary_75 = 0x7F0604F9;
        public static final int progress_completed = 0x7F060502;
        public static final int purple = 0x7F060503;
        public static final int purple_secondsry = 0x7F060507;
        public static final int quaternaryDark = 0x7F060508;
        public static final int quaternaryLight = 0x7F060509;
        public static final int quote_color = 0x7F06050A;
        public static final int rate = 0x7F06050B;
        public static final int red_error = 0x7F06050D;
        public static final int review_button_background_selector = 0x7F06050E;
        public static final int review_button_background_selector_without_alpha = 0x7F06050F;
        public static final int review_text_color_selector = 0x7F060510;
        public static final int search_filters_background = 0x7F060513;
        public static final int search_filters_background_dark = 0x7F060514;
        public static final int search_filters_text = 0x7F060515;
        public static final int search_filters_text_dark = 0x7F060516;
        public static final int secondaryAccent = 0x7F060517;
        public static final int secondaryDark = 0x7F060518;
        public static final int secondaryLight = 0x7F060519;
        public static final int seekbarBackground = 0x7F060520;
        public static final int shimmer_color = 0x7F060521;
        public static final int soon_color = 0x7F06052B;
        public static final int teal_200 = 0x7F060532;
        public static final int teal_700 = 0x7F060533;
        public static final int tertiaryAccent = 0x7F060534;
        public static final int tertiaryDark = 0x7F060535;
        public static final int tertiaryLight = 0x7F060536;
        public static final int textPrimary = 0x7F060537;
        public static final int textSecondaryDark = 0x7F060538;
        public static final int textSecondaryDarkDark = 0x7F060539;
        public static final int textSecondaryLight = 0x7F06053A;
        public static final int textSecondaryLightDark = 0x7F06053B;
        public static final int time_balance_red = 0x7F06053C;
        public static final int time_balance_yellow = 0x7F06053D;
        public static final int time_left_yellow = 0x7F06053E;
        public static final int tipsReaderBackground = 0x7F06053F;
        public static final int transparent = 0x7F060542;
        public static final int white = 0x7F060556;
        public static final int white20 = 0x7F060557;
        public static final int white80 = 0x7F060558;
        public static final int white_07 = 0x7F060559;
        public static final int white_15 = 0x7F06055A;
        public static final int white_20 = 0x7F06055B;
        public static final int white_70 = 0x7F06055C;
        public static final int white_stroked_button = 0x7F06055D;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7F070051;
        public static final int activity_vertical_margin = 0x7F070052;
        public static final int book_preview_time_size = 0x7F070087;
        public static final int bottom_controls_sheet_peek_height = 0x7F070088;
        public static final int bottom_padding_for_nav_bar_and_player = 0x7F070089;
        public static final int default_content_bottom_padding = 0x7F0700B7;
        public static final int default_snackbar_ads_padding = 0x7F0700B9;
        public static final int default_snackbar_bottom_padding = 0x7F0700BA;
        public static final int fullscreen_player_bottom_padding = 0x7F07011F;
        public static final int home_blocks_vertical_margin = 0x7F070127;
        public static final int home_blocks_vertical_margin_x2 = 0x7F070128;
        public static final int home_vertical_padding = 0x7F070129;
        public static final int main_h_large_padding = 0x7F0702DD;
        public static final int main_h_padding = 0x7F0702DE;
        public static final int mini_main_page_bookmark_height = 0x7F07030F;
        public static final int nav_view_margin_bottom = 0x7F0703D6;
        public static final int on_boarding_times_size = 0x7F0703E7;
        public static final int padding_for_bottom_bar = 0x7F0703E8;
        public static final int peek_height = 0x7F0703E9;
        public static final int purple_paywall_medium_size = 0x7F070455;
        public static final int purple_paywall_small_size = 0x7F070456;
        public static final int purple_paywall_subtitle_size = 0x7F070457;
        public static final int purple_paywall_title_size = 0x7F070458;
        public static final int purple_paywall_top_space = 0x7F070459;
        public static final int purple_paywall_ultra_small_size = 0x7F07045A;
        public static final int snackbar_nav_bar_offset = 0x7F070464;
        public static final int top_content_toolbar_padding = 0x7F07046E;
        public static final int wheel_prize_discount_peek_height = 0x7F070477;
    }

    public static final class drawable {
        public static final int ic_big_arrow_right = 0x7f080427;
        public static final int ic_big_poster_illustrated_stories = 0x7f080428;
        public static final int ic_book = 0x7f080429;
        public static final int ic_book_continue_reading_full = 0x7f08042a;
        public static final int ic_book_continue_reading_full_outline = 0x7f08042b;
        public static final int ic_book_continue_reading_half = 0x7f08042c;
        public static final int ic_book_filled = 0x7f08042d;
        public static final int ic_book_series = 0x7f08042e;
        public static final int ic_book_series_filled = 0x7f08042f;
        public static final int ic_bookmark = 0x7f080430;
        public static final int ic_bookmark_book_page = 0x7f080431;
        public static final int ic_bookmark_book_page_filled = 0x7f080432;
        public static final int ic_bookmark_filled = 0x7f080433;
        public static final int ic_bookmark_off = 0x7f080434;
        public static final int ic_bookmark_on = 0x7f080435;
        public static final int ic_books = 0x7f080436;
        public static final int ic_books_filled = 0x7f080437;
        public static final int ic_books_how_it_works = 0x7f080438;
        public static final int ic_cancel_round_24 = 0x7f08043f;
        public static final int ic_category_tag_new = 0x7f080440;
        public static final int ic_category_tag_top = 0x7f080441;
        public static final int ic_category_tag_trending = 0x7f080442;
        public static final int ic_chapters = 0x7f080443;
        public static final int ic_chat = 0x7f080444;
        public static final int ic_checkbox = 0x7f080445;
        public static final int ic_checkbox_disable_20 = 0x7f080446;
        public static final int ic_checkbox_enable_20 = 0x7f080447;
        public static final int ic_checkbox_enable_filled = 0x7f080448;
        public static final int ic_checked = 0x7f080449;
        public static final int ic_clear_password = 0x7f08044d;
        public static final int ic_close = 0x7f080450;
        public static final int ic_color_fire = 0x7f080451;
        public static final int ic_congrats_empty_rewards = 0x7f080452;
        public static final int ic_cpxresearch_reward = 0x7f080453;
        public static final int ic_crown = 0x7f080454;
        public static final int ic_crystal_40x40 = 0x7f080455;
        public static final int ic_discover = 0x7f080456;
        public static final int ic_download = 0x7f080458;
        public static final int ic_download_cloud = 0x7f080459;
        public static final int ic_downloaded_cloud = 0x7f08045a;
        public static final int ic_dt_offerwall_reward = 0x7f08045b;
        public static final int ic_email_reward = 0x7f08045c;
        public static final int ic_facebook = 0x7f08045f;
        public static final int ic_facebook_reward = 0x7f080460;
        public static final int ic_feedback_content_dislike = 0x7f080461;
        public static final int ic_feedback_content_full_player = 0x7f080462;
        public static final int ic_feedback_content_like = 0x7f080463;
        public static final int ic_feedback_content_player = 0x7f080464;
        public static final int ic_fire = 0x7f080465;
        public static final int ic_fire_active = 0x7f080466;
        public static final int ic_fire_inactive = 0x7f080467;
        public static final int ic_flavor = 0x7f080468;
        public static final int ic_follow_reward = 0x7f080469;
        public static final int ic_free_download_started = 0x7f08046a;
        public static final int ic_genre = 0x7f08046b;
        public static final int ic_gift_heart = 0x7f08046c;
        public static final int ic_gift_paywall = 0x7f08046d;
        public static final int ic_gift_progress = 0x7f08046e;
        public static final int ic_gifts = 0x7f08046f;
        public static final int ic_google = 0x7f080470;
        public static final int ic_headphones = 0x7f080471;
        public static final int ic_headphones_1 = 0x7f080472;
        public static final int ic_heart = 0x7f080473;
        public static final int ic_heart_dark_toolbar = 0x7f080474;
        public static final int ic_heart_hands = 0x7f080475;
        public static final int ic_heart_light_toolbar = 0x7f080476;
        public static final int ic_heart_outline = 0x7f080477;
        public static final int ic_heart_quote = 0x7f080478;
        public static final int ic_heart_small = 0x7f080479;
        public static final int ic_heart_valentines_1 = 0x7f08047a;
        public static final int ic_heart_valentines_2 = 0x7f08047b;
        public static final int ic_hide_image = 0x7f08047c;
        public static final int ic_hot = 0x7f08047d;
        public static final int ic_hot_active = 0x7f08047e;
        public static final int ic_hot_inactive = 0x7f08047f;
        public static final int ic_images = 0x7f080481;
        public static final int ic_info = 0x7f080482;
        public static final int ic_intermediate_1 = 0x7f080483;
        public static final int ic_intermediate_2 = 0x7f080484;
        public static final int ic_intermediate_3 = 0x7f080485;
        public static final int ic_intermediate_4 = 0x7f080486;
        public static final int ic_intermediate_5 = 0x7f080487;
        public static final int ic_journey_episode_lock = 0x7f080488;
        public static final int ic_keyboard_voice = 0x7f08048a;
        public static final int ic_language_selected = 0x7f08048b;
        public static final int ic_launch_fervor_onboarding = 0x7f08048c;
        public static final int ic_launcher_background = 0x7f08048d;
        public static final int ic_library_books = 0x7f08048f;
        public static final int ic_library_bottom_bar_v3 = 0x7f080490;
        public static final int ic_library_follows = 0x7f080491;
        public static final int ic_listen_reward = 0x7f080494;
        public static final int ic_male_unlock_power_1 = 0x7f080499;
        public static final int ic_male_unlock_power_2 = 0x7f08049a;
        public static final int ic_medium_poster_illustrated_stories = 0x7f08049b;
        public static final int ic_more_arrow = 0x7f08049c;
        public static final int ic_more_arrow_small = 0x7f08049d;
        public static final int ic_nav_rewards = 0x7f0804a2;
        public static final int ic_nav_settings = 0x7f0804a3;
        public static final int ic_night_mode = 0x7f0804a4;
        public static final int ic_no_ads_error = 0x7f0804a5;
        public static final int ic_notifications_black_24dp = 0x7f0804a6;
        public static final int ic_paywall_fervor = 0x7f0804ac;
        public static final int ic_pencil = 0x7f0804ad;
        public static final int ic_play_16 = 0x7f0804ae;
        public static final int ic_player_back_30 = 0x7f0804af;
        public static final int ic_player_chapters = 0x7f0804b0;
        public static final int ic_player_forward_30 = 0x7f0804b1;
        public static final int ic_player_pause = 0x7f0804b2;
        public static final int ic_player_play = 0x7f0804b3;
        public static final int ic_player_speed_1 = 0x7f0804b4;
        public static final int ic_playing = 0x7f0804b5;
        public static final int ic_playing_series = 0x7f0804b6;
        public static final int ic_plus_balance_counter = 0x7f0804b7;
        public static final int ic_premium = 0x7f0804b8;
        public static final int ic_prodege_rewards = 0x7f0804b9;
        public static final int ic_profile = 0x7f0804ba;
        public static final int ic_profile_small_filled = 0x7f0804bb;
        public static final int ic_read_journey = 0x7f0804bc;
        public static final int ic_read_reward = 0x7f0804bd;
        public static final int ic_respin = 0x7f0804bf;
        public static final int ic_review = 0x7f0804c0;
        public static final int ic_review_stars = 0x7f0804c1;
        public static final int ic_rotateable_sync = 0x7f0804c2;
        public static final int ic_round_checkbox_multiply_checked = 0x7f0804c3;
        public static final int ic_round_checkbox_personalization_checked = 0x7f0804c4;
        public static final int ic_round_checkbox_unchecked = 0x7f0804c5;
        public static final int ic_search = 0x7f0804cb;
        public static final int ic_short_stories = 0x7f0804cd;
        public static final int ic_sleep = 0x7f0804ce;
        public static final int ic_small_lock = 0x7f0804cf;
        public static final int ic_small_pink_heart = 0x7f0804d0;
        public static final int ic_small_player_back = 0x7f0804d1;
        public static final int ic_small_poster_illustrated_stories = 0x7f0804d2;
        public static final int ic_snake_banner_series = 0x7f0804d3;
        public static final int ic_soon = 0x7f0804d4;
        public static final int ic_soon_bell = 0x7f0804d5;
        public static final int ic_soon_bell_filled = 0x7f0804d6;
        public static final int ic_star = 0x7f0804d8;
        public static final int ic_star_16 = 0x7f0804d9;
        public static final int ic_star_crystals_one_plus_one = 0x7f0804da;
        public static final int ic_star_how_it_works = 0x7f0804db;
        public static final int ic_star_onboarding_filled = 0x7f0804dc;
        public static final int ic_star_onboarding_not_filled = 0x7f0804dd;
        public static final int ic_stat_onesignal_default = 0x7f0804e0;
        public static final int ic_strawberry = 0x7f0804e1;
        public static final int ic_switch_voices = 0x7f0804e2;
        public static final int ic_tabbar_bookmark = 0x7f0804e3;
        public static final int ic_tabbit_speed = 0x7f0804e4;
        public static final int ic_tap_research_reward = 0x7f0804e5;
        public static final int ic_tap_research_surveys = 0x7f0804e6;
        public static final int ic_tap_research_surveys_white = 0x7f0804e7;
        public static final int ic_text_only = 0x7f0804e8;
        public static final int ic_thanks_feedback_content = 0x7f0804e9;
        public static final int ic_theoremreach_reward = 0x7f0804ea;
        public static final int ic_tick = 0x7f0804eb;
        public static final int ic_toolbar_rewards = 0x7f0804ec;
        public static final int ic_toolbar_rewards_new = 0x7f0804ed;
        public static final int ic_trash = 0x7f0804ee;
        public static final int ic_user_survey_reward = 0x7f0804f0;
        public static final int ic_valentines_dot = 0x7f0804f1;
        public static final int ic_valentines_heart = 0x7f0804f2;
        public static final int ic_valentines_hearts_group = 0x7f0804f3;
        public static final int ic_voice_person = 0x7f0804f4;
        public static final int ic_voice_person_wave = 0x7f0804f5;
        public static final int ic_watch = 0x7f0804f6;
        public static final int ic_watch_reward = 0x7f0804f7;
        public static final int ic_wheel_gift_prize = 0x7f0804f8;
        public static final int ic_woman_laptop = 0x7f0804f9;
        public static final int icon_for_search_card = 0x7f0804fa;
        public static final int icon_only_audio = 0x7f0804fb;
        public static final int icon_star_info = 0x7f0804fe;
        public static final int im_book_0 = 0x7f080501;
        public static final int im_book_2 = 0x7f080502;
        public static final int im_book_3 = 0x7f080503;
        public static final int im_warning = 0x7f08050c;
        public static final int img_comments = 0x7f08050d;
        public static final int img_hearth = 0x7f08050e;
        public static final int img_views = 0x7f08050f;
        public static final int item_recommendations_selected = 0x7f080513;
        public static final int item_recommendations_unselected = 0x7f080514;
        public static final int mini_player_bg = 0x7f080620;
        public static final int nav_chat = 0x7f080652;
        public static final int no_ads = 0x7f080654;
        public static final int on_boarding_bg_magic_decor_0 = 0x7f080665;
        public static final int on_boarding_bg_magic_decor_1 = 0x7f080666;
        public static final int on_boarding_bg_magic_decor_2 = 0x7f080667;
        public static final int on_boarding_bg_magic_decor_3 = 0x7f080668;
        public static final int on_boarding_bg_magic_decor_4 = 0x7f080669;
        public static final int on_boarding_bg_magic_decor_5 = 0x7f08066a;
        public static final int on_boarding_bg_magic_decor_final = 0x7f08066b;
        public static final int outline_cloud_download_24 = 0x7f08066c;
        public static final int password_dot_disable = 0x7f08066d;
        public static final int password_dot_enable = 0x7f08066e;
        public static final int plus_10_minutes_large = 0x7f080674;
        public static final int premium_laurel = 0x7f080689;
        public static final int progress_checkbox = 0x7f08068b;
        public static final int progress_heart_0 = 0x7f08068c;
        public static final int progress_heart_1 = 0x7f08068d;
        public static final int progress_heart_2 = 0x7f08068e;
        public static final int progress_prize = 0x7f08068f;
        public static final int progress_rounded_corners = 0x7f080690;
        public static final int purple_circle = 0x7f080691;
        public static final int purple_paywall_rating = 0x7f080692;
        public static final int purple_woman_paywall = 0x7f080693;
        public static final int purple_woman_paywall_book_gradient = 0x7f080694;
        public static final int purple_woman_paywall_gradient = 0x7f080695;
        public static final int rating_happy_users = 0x7f080696;
        public static final int recs_bottom_bg = 0x7f080699;
        public static final int red_strikethrough_text_overlay = 0x7f08069a;
        public static final int review_big_bg = 0x7f08069c;
        public static final int review_cursor_color = 0x7f08069d;
        public static final int review_medium_bg = 0x7f08069e;
        public static final int review_rate_small_bg = 0x7f08069f;
        public static final int review_small_bg = 0x7f0806a0;
        public static final int reward_bg_overlay = 0x7f0806a1;
        public static final int round_accent = 0x7f0806a2;
        public static final int round_checkbox_multiply_selector = 0x7f0806a3;
        public static final int round_checkbox_offer = 0x7f0806a4;
        public static final int round_checkbox_personalization_selector = 0x7f0806a5;
        public static final int round_checkbox_premium = 0x7f0806a6;
        public static final int round_checkbox_support_selector = 0x7f0806a7;
        public static final int round_corners_22 = 0x7f0806a8;
        public static final int round_light = 0x7f0806a9;
        public static final int search_filter_element_background = 0x7f0806ac;
        public static final int search_filter_group_background_activated = 0x7f0806ad;
        public static final int search_filter_group_background_not_activated = 0x7f0806ae;
        public static final int search_filter_title_background = 0x7f0806af;
        public static final int search_widget_focused = 0x7f0806b0;
        public static final int search_widget_not_focused = 0x7f0806b1;
        public static final int seekbar_library = 0x7f0806b2;
        public static final int seekbar_offer_progress = 0x7f0806b3;
        public static final int seekbar_offer_style = 0x7f0806b4;
        public static final int seekbar_offer_thumb = 0x7f0806b5;
        public static final int seekbar_player = 0x7f0806b6;
        public static final int selected_filter_background = 0x7f0806b8;
        public static final int selector_ad_tag = 0x7f0806b9;
        public static final int selector_ad_tag_white = 0x7f0806ba;
        public static final int selector_bg_discover_tabs = 0x7f0806bb;
        public static final int selector_bg_mybook_tabs = 0x7f0806bc;
        public static final int selector_bg_play_speed = 0x7f0806bd;
        public static final int selector_black_friday_splash_item = 0x7f0806be;
        public static final int selector_christmas_splash_item = 0x7f0806bf;
        public static final int selector_recommendations = 0x7f0806c0;
        public static final int selector_text_discover_tabs = 0x7f0806c1;
        public static final int small_dot = 0x7f0806dc;
        public static final int snow_dot = 0x7f0806de;
        public static final int snowflake = 0x7f0806df;
        public static final int store_tab_banner_premium = 0x7f0806e2;
        public static final int store_tab_banner_premium_big = 0x7f0806e3;
        public static final int store_tab_banner_premium_huge = 0x7f0806e4;
        public static final int store_tab_banner_store = 0x7f0806e5;
        public static final int strike_diagonal = 0x7f0806e6;
        public static final int success_email_enter_checkmark = 0x7f0806e8;
        public static final int three_ad_tag = 0x7f0806ea;
        public static final int three_books = 0x7f0806eb;
        public static final int tiles_semi_transparent = 0x7f0806ed;
        public static final int toggle_offer_off = 0x7f0806ee;
        public static final int toggle_offer_on = 0x7f0806ef;
        public static final int tooltip_top = 0x7f0806f2;
        public static final int trial_card_background = 0x7f0806f4;
        public static final int trial_card_background_no_stroke = 0x7f0806f5;
        public static final int trial_card_not_enabled_background = 0x7f0806f6;
        public static final int trial_card_not_enabled_background_no_stroke = 0x7f0806f7;
        public static final int wide_progress_bar = 0x7f080760;
        public static final int x_day_discount_confetty = 0x7f080761;
        public static final int x_day_discount_gift = 0x7f080762;
        public static final int x_day_discount_gradient = 0x7f080763;
        public static final int x_discount_furry = 0x7f080764;
        public static final int xday_discount_girft_gradient = 0x7f080765;

        private drawable() {}
        public static final int bg_mini_bookmark = 0x7f080000;
        public static final int bg_pointer_snackbar = 0x7f080001;
        public static final int ic_nav_home = 0x7f080002;
        public static final int ic_pointer_down = 0x7f080003;
        public static final int furry_black_friday_placeholder = 0x7f080004;
        public static final int furry_christmas_placeholder = 0x7f080005;
        public static final int furry_crystals_placeholder = 0x7f080006;
        public static final int furry_revenuecat_placeholder = 0x7f080007;
        public static final int furry_time_for_ads_placeholder = 0x7f080008;
        public static final int furry_timer_background = 0x7f080009;
        public static final int furry_wheel_placeholder = 0x7f08000a;
    }

    public static final class font {
        public static final int ebgaramond_bold = 0x7f090002;
        public static final int ebgaramond_extrabold = 0x7f090003;
        public static final int ebgaramond_medium = 0x7f090004;
        public static final int ebgaramond_regular = 0x7f090005;
        public static final int ebgaramond_semibold = 0x7f090006;
        public static final int moonlit = 0x7f09001c;
        public static final int moonlit_300 = 0x7f09001d;
        public static final int moonlit_400 = 0x7f09001e;
        public static final int moonlit_500 = 0x7f09001f;
        public static final int moonlit_600 = 0x7f090020;
        public static final int moonlit_700 = 0x7f090021;
        public static final int moonlit_800 = 0x7f090022;
        public static final int moonlit_900 = 0x7f090023;
        public static final int source_serif_bold = 0x7f09002d;
        public static final int source_serif_regular = 0x7f09002e;

        private font() {}
    }

    public static final class id {
        public static final int action_nav_book_to_flingSeries = 0x7f0a0059;
        public static final int action_nav_text_book_self = 0x7f0a005a;
        public static final int active_journey_unlock_layout = 0x7f0a005e;
        public static final int actors_layout = 0x7f0a0060;
        public static final int actors_title = 0x7f0a0061;
        public static final int ad_close_button = 0x7f0a0064;
        public static final int ad_label = 0x7f0a0067;
        public static final int ad_lable = 0x7f0a0068;
        public static final int ads_cancel = 0x7f0a0071;
        public static final int ads_close = 0x7f0a0072;
        public static final int ads_close_button = 0x7f0a0073;
        public static final int ads_crystal = 0x7f0a0074;
        public static final int ads_icon = 0x7f0a0075;
        public static final int ads_info = 0x7f0a0076;
        public static final int ads_info_message = 0x7f0a0077;
        public static final int ads_limit_reached = 0x7f0a0078;
        public static final int ads_progress = 0x7f0a0079;
        public static final int ads_recievend_crystals = 0x7f0a007a;
        public static final int ads_viewed_count = 0x7f0a007b;
        public static final int ads_watch_next_button = 0x7f0a007c;
        public static final int ads_watched_today = 0x7f0a007d;
        public static final int age_select_checkbox = 0x7f0a007f;
        public static final int age_title = 0x7f0a0080;
        public static final int already_started_title = 0x7f0a0086;
        public static final int and_get_text = 0x7f0a008a;
        public static final int answer = 0x7f0a008f;
        public static final int answers = 0x7f0a0090;
        public static final int answers_layout = 0x7f0a0091;
        public static final int answers_recycler = 0x7f0a0092;
        public static final int app_name = 0x7f0a0097;
        public static final int app_rating = 0x7f0a009a;
        public static final int app_review_go_to_playstore = 0x7f0a009b;
        public static final int app_review_goodbye_page = 0x7f0a009c;
        public static final int app_review_maybe_later1 = 0x7f0a009d;
        public static final int app_review_maybe_later2 = 0x7f0a009e;
        public static final int app_review_send_button = 0x7f0a009f;
        public static final int app_review_stars_layout = 0x7f0a00a0;
        public static final int app_review_start_page = 0x7f0a00a1;
        public static final int app_review_text = 0x7f0a00a2;
        public static final int app_review_text_block = 0x7f0a00a3;
        public static final int app_review_thank_you_page = 0x7f0a00a4;
        public static final int app_review_title = 0x7f0a00a5;
        public static final int are_sure = 0x7f0a00b7;
        public static final int audio_loading_progress = 0x7f0a00c0;
        public static final int audio_pause_button = 0x7f0a00c1;
        public static final int audio_play_button = 0x7f0a00c2;
        public static final int audio_player_backward_button = 0x7f0a00c3;
        public static final int audio_player_bottom_buttons_barrier = 0x7f0a00c4;
        public static final int audio_player_bottom_spacer = 0x7f0a00c5;
        public static final int audio_player_chapters_button = 0x7f0a00c6;
        public static final int audio_player_collapse_button = 0x7f0a00c7;
        public static final int audio_player_content = 0x7f0a00c8;
        public static final int audio_player_feedback_content_button = 0x7f0a00c9;
        public static final int audio_player_forward_button = 0x7f0a00ca;
        public static final int audio_player_play_button_layout = 0x7f0a00cb;
        public static final int audio_player_sleep_timer_button = 0x7f0a00cc;
        public static final int audio_player_speed_button = 0x7f0a00cd;
        public static final int audio_player_switch_text_button = 0x7f0a00ce;
        public static final int audio_player_switch_voices_button = 0x7f0a00cf;
        public static final int audio_player_unlock_button = 0x7f0a00d0;
        public static final int audio_seekbar = 0x7f0a00d1;
        public static final int audio_seekbar_end = 0x7f0a00d2;
        public static final int audio_seekbar_start = 0x7f0a00d3;
        public static final int auth_apple = 0x7f0a00d4;
        public static final int auth_benefits = 0x7f0a00d5;
        public static final int auth_facebook = 0x7f0a00d6;
        public static final int auth_google = 0x7f0a00d7;
        public static final int auth_google_layout = 0x7f0a00d8;
        public static final int auth_later = 0x7f0a00d9;
        public static final int auth_load = 0x7f0a00da;
        public static final int auth_reset_progress = 0x7f0a00db;
        public static final int author_info = 0x7f0a00dc;
        public static final int author_loading_progress = 0x7f0a00dd;
        public static final int author_name = 0x7f0a00de;
        public static final int author_name_title = 0x7f0a00df;
        public static final int author_tile_root = 0x7f0a00e0;
        public static final int authors_and_actors = 0x7f0a00e1;
        public static final int authors_and_actors_block = 0x7f0a00e2;
        public static final int authors_barrier = 0x7f0a00e3;
        public static final int authors_layout = 0x7f0a00e4;
        public static final int authors_title = 0x7f0a00e5;
        public static final int available_text = 0x7f0a00eb;
        public static final int available_title = 0x7f0a00ec;
        public static final int avatar = 0x7f0a00ed;
        public static final int avatar_card = 0x7f0a00ee;
        public static final int average_count_episodes = 0x7f0a00ef;
        public static final int average_count_episodes_label = 0x7f0a00f0;
        public static final int back_button = 0x7f0a00f3;
        public static final int badge_count = 0x7f0a00f5;
        public static final int balance_view = 0x7f0a00f6;
        public static final int banner = 0x7f0a00f7;
        public static final int banner_fling_series = 0x7f0a0102;
        public static final int barrier_0 = 0x7f0a010c;
        public static final int barrier_1 = 0x7f0a010d;
        public static final int barrier_2 = 0x7f0a010e;
        public static final int barrier_auth = 0x7f0a010f;
        public static final int barrier_balance = 0x7f0a0110;
        public static final int barrier_buttons = 0x7f0a0111;
        public static final int barrier_content_warnings = 0x7f0a0112;
        public static final int barrier_header_actions = 0x7f0a0113;
        public static final int barrier_headers = 0x7f0a0114;
        public static final int barrier_journey = 0x7f0a0115;
        public static final int barrier_layout_buttons = 0x7f0a0116;
        public static final int barrier_layouts = 0x7f0a0117;
        public static final int barrier_load_book = 0x7f0a0118;
        public static final int barrier_subtitle = 0x7f0a0119;
        public static final int benefit_images = 0x7f0a011e;
        public static final int benefits = 0x7f0a011f;
        public static final int bestseller = 0x7f0a0121;
        public static final int bg_badge = 0x7f0a0123;
        public static final int bg_crystals_one_plus_one = 0x7f0a0124;
        public static final int bg_image = 0x7f0a0125;
        public static final int bg_notification_badge = 0x7f0a0126;
        public static final int bg_one_plus_one = 0x7f0a0127;
        public static final int bg_selected_week = 0x7f0a0128;
        public static final int bg_selected_week_2 = 0x7f0a0129;
        public static final int bg_selected_year = 0x7f0a012a;
        public static final int bg_selected_year_2 = 0x7f0a012b;
        public static final int big_poster = 0x7f0a012c;
        public static final int block_auth_methods = 0x7f0a017a;
        public static final int block_content = 0x7f0a017b;
        public static final int block_loading = 0x7f0a017c;
        public static final int block_thanks = 0x7f0a017d;
        public static final int blurView = 0x7f0a017f;
        public static final int blur_image = 0x7f0a0180;
        public static final int bonus_claim_button = 0x7f0a0186;
        public static final int bonus_decor_view = 0x7f0a0187;
        public static final int bonus_image_view = 0x7f0a0188;
        public static final int bonus_text = 0x7f0a0189;
        public static final int bookSoonFragment = 0x7f0a018a;
        public static final int book_actors_list = 0x7f0a018b;
        public static final int book_author = 0x7f0a018c;
        public static final int book_authors_list = 0x7f0a018d;
        public static final int book_card = 0x7f0a018e;
        public static final int book_card_image = 0x7f0a018f;
        public static final int book_chapters_total = 0x7f0a0190;
        public static final int book_chapters_total_length = 0x7f0a0191;
        public static final int book_collection_root = 0x7f0a0192;
        public static final int book_continue_reading_bage = 0x7f0a0193;
        public static final int book_cover = 0x7f0a0194;
        public static final int book_cover_recycler = 0x7f0a0195;
        public static final int book_creators_list = 0x7f0a0196;
        public static final int book_crystal_counter = 0x7f0a0197;
        public static final int book_discount = 0x7f0a0198;
        public static final int book_fragment_root = 0x7f0a0199;
        public static final int book_group_book_barrier = 0x7f0a019a;
        public static final int book_group_book_recycler = 0x7f0a019b;
        public static final int book_group_root = 0x7f0a019c;
        public static final int yearly_price_2 = 2131364851;
        public static final int yearly_sub = 2131364852;
        public static final int yearly_sub_2 = 2131364853;
        public static final int your_day = 2131364854;

        private id() {
        }
        public static final int nav_home = 0x7f0a0000;
        public static final int nav_discover = 0x7f0a0001;
        public static final int nav_library = 0x7f0a0002;
        public static final int nav_watch = 0x7f0a0003;
        public static final int nav_rewards = 0x7f0a0004;
        public static final int nav_profile_dialog = 0x7f0a0005;
        public static final int app_update_button = 0x7f0a0006;
        public static final int app_update_later = 0x7f0a0007;
        public static final int bad_ads_close = 0x7f0a0008;
        public static final int listen_for_gift_ok = 0x7f0a0009;
        public static final int listen_for_gift_text = 0x7f0a000a;
        public static final int no_ads_reward_claim = 0x7f0a000b;
        public static final int no_ads_reward_text = 0x7f0a000c;
        public static final int onboarding_start_button = 0x7f0a000d;
        public static final int parent_mode_password_enter = 0x7f0a000e;
        public static final int parent_mode_password_error = 0x7f0a000f;
        public static final int parent_mode_password_input = 0x7f0a0010;
        public static final int recommendations_close = 0x7f0a0011;
        public static final int recommendations_list = 0x7f0a0012;
        public static final int snackpub_subtitle = 0x7f0a0013;
        public static final int snackpub_title = 0x7f0a0014;
        public static final int welcome_back_continue = 0x7f0a0015;
        public static final int nav_book = 0x7f0a0016;
        public static final int nav_search = 0x7f0a0017;
        public static final int nav_short_stories = 0x7f0a0018;
        public static final int bottom_controls_sheet = 0x7f0a0019;
        public static final int full_player_fragment = 0x7f0a001a;
        public static final int furry_overlay = 0x7f0a001b;
        public static final int message_text = 0x7f0a001c;
        public static final int mini_player_fragment = 0x7f0a001d;
        public static final int nav_character = 0x7f0a001e;
        public static final int nav_chat = 0x7f0a001f;
        public static final int nav_chats = 0x7f0a0020;
        public static final int nav_gifts = 0x7f0a0021;
        public static final int nav_host_fragment_activity_main = 0x7f0a0022;
        public static final int nav_text_book = 0x7f0a0023;
        public static final int nav_view = 0x7f0a0024;
        public static final int no_internet_view = 0x7f0a0025;
        public static final int root_view = 0x7f0a0026;
        public static final int snackbar_pointer = 0x7f0a0027;
        public static final int textbook_mini_bookmark_sheet = 0x7f0a0028;
        public static final int watch_player = 0x7f0a0029;
        public static final int title_text_view = 0x7f0a002a;
        public static final int body_text_view = 0x7f0a002b;
        public static final int advertiser_textView = 0x7f0a002c;
        public static final int cta_button = 0x7f0a002d;
        public static final int furry_time_for_ads_text = 0x7f0a002e;
        public static final int offer_action_button = 0x7f0a002f;
        public static final int offer_close_button = 0x7f0a0030;
        public static final int offer_text = 0x7f0a0031;
        public static final int xday_discount_timer = 0x7f0a0032;
        public static final int book_journey_images_view = 0x7f0a0033;
        public static final int book_journey_layout = 0x7f0a0034;
        public static final int book_name = 0x7f0a0035;
        public static final int book_number = 0x7f0a0036;
        public static final int book_tile_category = 0x7f0a0037;
        public static final int book_tile_category_root = 0x7f0a0038;
        public static final int book_tile_root = 0x7f0a0039;
        public static final int btn_download_book = 0x7f0a003a;
        public static final int btn_get_more_mins = 0x7f0a003b;
        public static final int btn_go_ad_free = 0x7f0a003c;
        public static final int btn_prev_chapter = 0x7f0a003d;
        public static final int button_continue_reading = 0x7f0a003e;
        public static final int button_reading_icon = 0x7f0a003f;
        public static final int button_text = 0x7f0a0040;
        public static final int chapter_unlock_button = 0x7f0a0041;
        public static final int icon = 0x7f0a04ff;
        public static final int journey_image = 0x7f0a0042;
        public static final int journey_lock = 0x7f0a0043;
        public static final int left_line = 0x7f0a0044;
        public static final int main_image = 0x7f0a0045;
        public static final int price = 0x7f0a0046;
        public static final int right_line = 0x7f0a0047;
        public static final int root_text = 0x7f0a0048;
        public static final int section_text = 0x7f0a0049;
        public static final int subtitle_choice_option = 0x7f0a004a;
        public static final int title_choice_option = 0x7f0a004b;
        public static final int title_journey = 0x7f0a004c;
        public static final int unlock_price_view = 0x7f0a004d;
        public static final int widget_unlock = 0x7f0a004e;
        public static final int buy_book_perks = 0x7f0a012d;
        public static final int buy_book_plan_first = 0x7f0a012e;
        public static final int buy_book_plan_second = 0x7f0a012f;
        public static final int buy_book_plans = 0x7f0a0130;
        public static final int buy_book_price = 0x7f0a0131;
        public static final int buy_book_subtitle = 0x7f0a0132;
        public static final int buy_book_terms = 0x7f0a0133;
        public static final int buy_book_timer = 0x7f0a0134;
        public static final int buy_book_title = 0x7f0a0135;
        public static final int text_book_list = 0x7f0a0150;
        public static final int reader_bar = 0x7f0a0151;
        public static final int reader_text_size = 0x7f0a0152;
        public static final int reader_font = 0x7f0a0153;
        public static final int reader_night_mode = 0x7f0a0154;
    }

    public static final class navigation {
        public static final int navigation = 2131820544;

        private navigation() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755010;
        public static final int ic_launcher_foreground = 2131755011;
        public static final int ic_launcher_round = 2131755012;

        private mipmap() {
        }
    }

    public static final class menu {
        public static final int bottom_nav_menu = 2131689472;
        public static final int home_menu = 2131689474;
        public static final int main_menu = 2131689475;

        private menu() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131558432;
        public static final int activity_onboarding = 2131558434;
        public static final int activity_parent_mode = 2131558435;
        public static final int block_audio_player_play_button = 2131558626;
        public static final int block_auth_methods = 2131558627;
        public static final int block_black = 2131558628;
        public static final int block_book_review = 2131558629;
        public static final int block_buy_premium_card = 2131558630;
        public static final int block_free_balance_with_ads = 2131558631;
        public static final int block_free_balance_with_ads_for_text = 2131558632;
        public static final int block_loading_feedback_content = 2131558633;
        public static final int block_main_feedback_content = 2131558634;
        public static final int block_next_book_series = 2131558635;
        public static final int block_premium_main = 2131558636;
        public static final int block_profile_debug_tools = 2131558637;
        public static final int block_thanks_feedback_content = 2131558638;
        public static final int block_toolbar_with_balance = 2131558639;
        public static final int block_toolbar_with_search = 2131558640;
        public static final int bottom_nav_badge = 2131558652;
        public static final int bottom_nav_notification_badge = 2131558653;
        public static final int button_buy_chapter = 2131558656;
        public static final int button_buy_episode_freefm = 2131558657;
        public static final int button_go_to_chapter = 2131558658;
        public static final int dialog_ad_break_bottom_sheet = 2131558696;
        public static final int dialog_ads_available = 2131558697;
        public static final int dialog_app_review = 2131558698;
        public static final int dialog_auth_required = 2131558699;
        public static final int dialog_auth_warning_action = 2131558700;
        public static final int dialog_auto_play = 2131558701;
        public static final int dialog_back_friday_splash = 2131558702;
        public static final int dialog_bad_ads = 2131558703;
        public static final int dialog_blackfriday_paywall = 2131558704;
        public static final int dialog_book_illustrated = 2131558705;
        public static final int dialog_buy_book_bottom_sheet = 2131558706;
        public static final int dialog_change_language = 2131558707;
        public static final int dialog_chat_unlocked = 2131558708;
        public static final int dialog_christmas_paywall = 2131558709;
        public static final int dialog_clear_cache = 2131558710;
        public static final int dialog_combined_paywall_discount = 2131558711;
        public static final int dialog_content_enter_email = 2131558712;
        public static final int dialog_content_success_enter_email = 2131558713;
        public static final int dialog_crystal_reward = 2131558714;
        public static final int dialog_crystals_recieved = 2131558715;
        public static final int dialog_delete_chat = 2131558716;
        public static final int dialog_discount_offer = 2131558717;
        public static final int dialog_download_started_for_ads = 2131558718;
        public static final int dialog_edit_preferences = 2131558719;
        public static final int dialog_enter_user_email = 2131558720;
        public static final int dialog_feedback_content = 2131558721;
        public static final int dialog_feedback_content_start = 2131558722;
        public static final int dialog_free_premium_received = 2131558723;
        public static final int dialog_full_gift_received = 2131558724;
        public static final int dialog_fullscrenn_image = 2131558725;
        public static final int dialog_gift_received = 2131558726;
        public static final int dialog_gifts = 2131558727;
        public static final int dialog_info_for_unlock_chat = 2131558728;
        public static final int dialog_library_no_connection = 2131558729;
        public static final int dialog_listen_for_gift = 2131558730;
        public static final int dialog_no_ads_ads = 2131558731;
        public static final int dialog_no_ads_reward = 2131558732;
        public static final int dialog_no_time = 2131558733;
        public static final int dialog_notification_settings = 2131558734;
        public static final int dialog_offer_log_in = 2131558735;
        public static final int dialog_offline_mode_for_ads = 2131558736;
        public static final int dialog_optional_trial_bottom = 2131558737;
        public static final int dialog_parent_mode = 2131558738;
        public static final int dialog_parent_mode_password = 2131558739;
        public static final int dialog_play_speed = 2131558740;
        public static final int dialog_premium_received = 2131558741;
        public static final int dialog_purple_paywall = 2131558742;
        public static final int dialog_purple_paywall_page_0 = 2131558743;
        public static final int dialog_purple_paywall_page_1 = 2131558744;
        public static final int dialog_recommend_not_fit = 2131558745;
        public static final int dialog_remove_ads = 2131558746;
        public static final int dialog_remove_ads_bottom = 2131558747;
        public static final int dialog_remove_ads_buy_book = 2131558748;
        public static final int dialog_remove_ads_combined = 2131558749;
        public static final int dialog_remove_ads_combined_bottom = 2131558750;
        public static final int dialog_remove_ads_flow = 2131558751;
        public static final int dialog_remove_ads_flow_bottom = 2131558752;
        public static final int dialog_remove_download = 2131558753;
        public static final int dialog_result_support = 2131558754;
        public static final int dialog_revenuecat_paywall = 2131558755;
        public static final int dialog_review = 2131558756;
        public static final int dialog_sleep_timer = 2131558757;
        public static final int dialog_splash_recommendations = 2131558758;
        public static final int dialog_switch_voice_confirm = 2131558759;
        public static final int dialog_switch_voices = 2131558760;
        public static final int dialog_time_limit_for_ads = 2131558761;
        public static final int dialog_time_reward = 2131558762;
        public static final int dialog_unlock_power = 2131558763;
        public static final int dialog_update = 2131558764;
        public static final int dialog_welcome_back = 2131558765;
        public static final int dialog_wheel_bonus_receive = 2131558766;
        public static final int dialog_wheel_prize_discount = 2131558767;
        public static final int dialog_x_day_discount = 2131558768;
        public static final int fragment_adulthood = 2131558814;
        public static final int fragment_audio_player = 2131558815;
        public static final int fragment_author_info = 2131558816;
        public static final int fragment_book = 2131558817;
        public static final int fragment_book_root = 2131558818;
        public static final int fragment_book_soon = 2131558819;
        public static final int fragment_category_book = 2131558820;
        public static final int fragment_category_book_new = 2131558821;
        public static final int fragment_category_container = 2131558822;
        public static final int fragment_character_page = 2131558823;
        public static final int fragment_chat = 2131558824;
        public static final int fragment_chat_notification = 2131558825;
        public static final int fragment_chats = 2131558826;
        public static final int fragment_close_ad = 2131558827;
        public static final int fragment_crystals_ads = 2131558828;
        public static final int fragment_crystals_invite = 2131558829;
        public static final int fragment_discover = 2131558830;
        public static final int fragment_discover_author_info = 2131558831;
        public static final int fragment_fling_series = 2131558832;
        public static final int fragment_full_screen_paywall_1 = 2131558833;
        public static final int fragment_full_screen_paywall_2 = 2131558834;
        public static final int fragment_full_screen_paywall_3 = 2131558835;
        public static final int fragment_gifts = 2131558836;
        public static final int fragment_gifts_page_gift = 2131558837;
        public static final int fragment_gifts_page_premium = 2131558838;
        public static final int fragment_gifts_page_premium_video = 2131558839;
        public static final int fragment_gifts_page_store = 2131558840;
        public static final int fragment_happy_user = 2131558841;
        public static final int fragment_home = 2131558842;
        public static final int fragment_home_container = 2131558843;
        public static final int fragment_home_v3 = 2131558844;
        public static final int fragment_home_v3_page = 2131558845;
        public static final int fragment_intermediate = 2131558846;
        public static final int fragment_intermediate_quote = 2131558847;
        public static final int fragment_launch_screen = 2131558848;
        public static final int fragment_library = 2131558850;
        public static final int fragment_library_books = 2131558851;
        public static final int fragment_library_books_collection = 2131558852;
        public static final int fragment_library_follows = 2131558853;
        public static final int fragment_mini_audio_player = 2131558854;
        public static final int fragment_mini_audio_player_container = 2131558855;
        public static final int fragment_mini_audio_player_locked = 2131558856;
        public static final int fragment_mini_textbook_bookmark = 2131558857;
        public static final int fragment_my_books = 2131558858;
        public static final int fragment_new_onboarding = 2131558859;
        public static final int fragment_on_boarding_18plus = 2131558860;
        public static final int fragment_on_boarding_auth = 2131558861;
        public static final int fragment_on_boarding_auth_start = 2131558862;
        public static final int fragment_on_boarding_experience_loves_story = 2131558863;
        public static final int fragment_on_boarding_free = 2131558864;
        public static final int fragment_on_boarding_gender = 2131558865;
        public static final int fragment_on_boarding_recommendation_book = 2131558866;
        public static final int fragment_on_boarding_recs_final = 2131558867;
        public static final int fragment_on_boarding_result = 2131558868;
        public static final int fragment_on_boarding_spicy = 2131558869;
        public static final int fragment_on_boarding_start = 2131558870;
        public static final int fragment_on_boarding_story_style = 2131558871;
        public static final int fragment_on_boarding_theme = 2131558872;
        public static final int fragment_on_boarding_user_age = 2131558873;
        public static final int fragment_onboarding_how_it_works = 2131558874;
        public static final int fragment_onboarding_parent_mode_activated = 2131558875;
        public static final int fragment_onboarding_paywall = 2131558876;
        public static final int fragment_onboarding_recommendation = 2131558877;
        public static final int fragment_onboarding_recs_image = 2131558878;
        public static final int fragment_parent_mode = 2131558879;
        public static final int fragment_parent_mode_password = 2131558880;
        public static final int fragment_paywall_with_book = 2131558881;
        public static final int fragment_personalization = 2131558882;
        public static final int fragment_player_bottom_sheet = 2131558883;
        public static final int fragment_playlist = 2131558884;
        public static final int fragment_preference = 2131558885;
        public static final int fragment_premium_complete = 2131558886;
        public static final int fragment_profile = 2131558887;
        public static final int fragment_profile_dialog = 2131558888;
        public static final int fragment_rec_after_book = 2131558889;
        public static final int fragment_recommendation_book = 2131558890;
        public static final int fragment_recs_image = 2131558891;
        public static final int fragment_review = 2131558892;
        public static final int fragment_rewards = 2131558893;
        public static final int fragment_search_main = 2131558894;
        public static final int fragment_search_result = 2131558895;
        public static final int fragment_short_stories = 2131558896;
        public static final int fragment_soon = 2131558897;
        public static final int fragment_support = 2131558898;
        public static final int fragment_survey = 2131558899;
        public static final int fragment_text_book = 2131558900;
        public static final int fragment_unlock_power = 2131558901;
        public static final int fragment_watch_ads_for_download = 2131558902;
        public static final int fragment_watch_home = 2131558903;
        public static final int fragment_watch_player = 2131558904;
        public static final int fragment_wheel = 2131558905;
        public static final int fragment_x_day_discount_anniversary = 2131558907;
        public static final int fragment_x_day_discount_paywall = 2131558908;
        public static final int item_big_banner_fling_series = 2131558924;
        public static final int item_big_banner_illustrated_stories = 2131558925;
        public static final int item_chapter_separator = 2131558926;
        public static final int item_player_next_book = 2131558928;
        public static final int item_single_option_get_ad_free_access = 2131558929;
        public static final int item_single_option_get_ad_free_access_black_friday = 2131558930;
        public static final int item_single_option_go_to_back_friday_collection = 2131558931;
        public static final int item_snackbar_side_toolbar = 2131558932;
        public static final int item_snackbar_side_toolbar_big = 2131558933;
        public static final int item_snackbar_toolbar = 2131558934;
        public static final int item_state_buy_book_choice_option = 2131558935;
        public static final int item_state_buy_book_or_subs = 2131558936;
        public static final int item_text_book_images = 2131558937;
        public static final int layout_book_not_sale = 2131558938;
        public static final int layout_discount_phase_1 = 2131558939;
        public static final int layout_item_subs_hard_offer = 2131558940;
        public static final int layout_item_subs_hard_offer_v2 = 2131558941;
        public static final int layout_prev_chapter = 2131558942;
        public static final int layout_remove_ads_buy_book_default = 2131558943;
        public static final int layout_remove_ads_phase_1 = 2131558944;
        public static final int list_empty_end_spacer = 2131558945;
        public static final int list_empty_text_header = 2131558946;
        public static final int list_item_age = 2131558947;
        public static final int list_item_answer_input_message = 2131558948;
        public static final int list_item_answer_message = 2131558949;
        public static final int list_item_author = 2131558950;
        public static final int list_item_author_books_group = 2131558951;
        public static final int list_item_author_tile = 2131558952;
        public static final int list_item_big_header_dialog_illustrated = 2131558953;
        public static final int list_item_book_chapter = 2131558954;
        public static final int list_item_book_collection = 2131558955;
        public static final int list_item_book_editors_choice = 2131558956;
        public static final int list_item_book_group = 2131558957;
        public static final int list_item_book_group_header_also_v3 = 2131558958;
        public static final int list_item_book_group_one_line_slider_v3 = 2131558959;
        public static final int list_item_book_group_one_line_v3 = 2131558960;
        public static final int list_item_book_journey_image = 2131558961;
        public static final int list_item_book_options = 2131558962;
        public static final int list_item_book_preview = 2131558963;
        public static final int list_item_book_small_premium_tile = 2131558964;
        public static final int list_item_book_tile = 2131558965;
        public static final int list_item_book_tile_collection = 2131558966;
        public static final int list_item_book_tile_collection_redesign_v1 = 2131558967;
        public static final int list_item_book_tile_discover_wide = 2131558968;
        public static final int list_item_book_tile_discover_wide_square = 2131558969;
        public static final int list_item_book_tile_discover_wide_square_s = 2131558970;
        public static final int list_item_book_tile_large = 2131558971;
        public static final int list_item_book_tile_large_square = 2131558972;
        public static final int list_item_book_tile_large_square_s = 2131558973;
        public static final int list_item_book_tile_picture_v3 = 2131558974;
        public static final int list_item_book_tile_simple_v3 = 2131558975;
        public static final int list_item_book_tile_square = 2131558976;
        public static final int list_item_book_tile_square_redesign_v1 = 2131558977;
        public static final int list_item_book_tile_square_s = 2131558978;
        public static final int list_item_book_tile_square_shimmer = 2131558979;
        public static final int list_item_book_tile_wide = 2131558980;
        public static final int list_item_book_tile_wide_square = 2131558981;
        public static final int list_item_book_tile_wide_square_s = 2131558982;
        public static final int list_item_book_tile_wrapped = 2131558983;
        public static final int list_item_book_tile_wrapped_square = 2131558984;
        public static final int list_item_book_tile_wrapped_square_redesign_v1 = 2131558985;
        public static final int list_item_book_tile_wrapped_square_s = 2131558986;
        public static final int list_item_book_valentines_day = 2131558987;
        public static final int list_item_book_xmas = 2131558988;
        public static final int list_item_bot_message = 2131558989;
        public static final int list_item_bot_offline = 2131558990;
        public static final int list_item_bot_typing = 2131558991;
        public static final int list_item_btn_download_book = 2131558992;
        public static final int list_item_btn_remove_book = 2131558993;
        public static final int list_item_buy_coins = 2131558994;
        public static final int list_item_buy_coins_big = 2131558995;
        public static final int list_item_category = 2131558996;
        public static final int list_item_category_rectangle = 2131558997;
        public static final int list_item_category_rectangle_big = 2131558998;
        public static final int list_item_category_small = 2131558999;
        public static final int list_item_category_top_v3 = 2131559000;
        public static final int list_item_category_v3 = 2131559001;
        public static final int list_item_chat_with_book = 2131559002;
        public static final int list_item_chat_without_book = 2131559003;
        public static final int list_item_collection_small_with_options_v3 = 2131559004;
        public static final int list_item_collection_top_book = 2131559005;
        public static final int list_item_collection_v3 = 2131559006;
        public static final int list_item_discover_section = 2131559007;
        public static final int list_item_episode_series_big = 2131559008;
        public static final int list_item_episode_series_small = 2131559009;
        public static final int list_item_error = 2131559010;
        public static final int list_item_fullscreen_image = 2131559011;
        public static final int list_item_gender = 2131559012;
        public static final int list_item_grid_collection_v3 = 2131559013;
        public static final int list_item_home_book_of_the_week = 2131559014;
        public static final int list_item_home_book_of_the_week_v3 = 2131559015;
        public static final int list_item_home_categories = 2131559016;
        public static final int list_item_home_fling_series = 2131559017;
        public static final int list_item_home_header = 2131559018;
        public static final int list_item_home_header_small_margin = 2131559019;
        public static final int list_item_home_recycler = 2131559020;
        public static final int list_item_illustrated_dialog = 2131559021;
        public static final int list_item_journey_image_player = 2131559022;
        public static final int list_item_language = 2131559023;
        public static final int list_item_library_books = 2131559024;
        public static final int list_item_my_book = 2131559025;
        public static final int list_item_my_book_section = 2131559026;
        public static final int list_item_on_boarding_gender_select_header = 2131559027;
        public static final int list_item_on_boarding_spicy_select_header = 2131559028;
        public static final int list_item_on_boarding_story_styles_select_header = 2131559029;
        public static final int list_item_on_boarding_theme_select_header = 2131559030;
        public static final int list_item_on_boarding_user_age_select_header = 2131559031;
        public static final int list_item_on_boarding_user_experience_stories_select_header = 2131559032;
        public static final int list_item_paywall_review = 2131559033;
        public static final int list_item_play_speed = 2131559034;
        public static final int list_item_preference = 2131559035;
        public static final int list_item_recs_categories = 2131559036;
        public static final int list_item_review_big = 2131559037;
        public static final int list_item_review_tile = 2131559038;
        public static final int list_item_reviews_happy_users = 2131559039;
        public static final int list_item_reward = 2131559040;
        public static final int list_item_search_filter = 2131559041;
        public static final int list_item_search_filters = 2131559042;
        public static final int list_item_search_hide = 2131559043;
        public static final int list_item_search_results = 2131559044;
        public static final int list_item_search_suggestion = 2131559045;
        public static final int list_item_search_title = 2131559046;
        public static final int list_item_section_journey_episode_series = 2131559047;
        public static final int list_item_section_quote_episode_series = 2131559048;
        public static final int list_item_selected_filter = 2131559049;
        public static final int list_item_short_stories = 2131559050;
        public static final int list_item_short_stories_date = 2131559051;
        public static final int list_item_sleep_time = 2131559052;
        public static final int list_item_small_header_dialog_illustrated = 2131559053;
        public static final int list_item_soon = 2131559054;
        public static final int list_item_spicy = 2131559055;
        public static final int list_item_survey_fervor_onboarding = 2131559056;
        public static final int list_item_tag = 2131559057;
        public static final int list_item_text_book_chapter = 2131559058;
        public static final int list_item_text_book_ep = 2131559059;
        public static final int list_item_text_section = 2131559060;
        public static final int list_item_text_section_blackout = 2131559061;
        public static final int list_item_theme = 2131559062;
        public static final int list_item_top_collection_v3 = 2131559063;
        public static final int list_item_user_message = 2131559064;
        public static final int list_item_user_typing = 2131559065;
        public static final int list_item_voice_tile = 2131559066;
        public static final int list_item_warning = 2131559067;
        public static final int no_internet_layout = 2131559201;
        public static final int placeholder_library_books = 2131559219;
        public static final int snackbar_with_pointer = 2131559253;
        public static final int toolbar_home = 2131559255;
        public static final int toolbar_home_new_v3 = 2131559256;
        public static final int view_empty = 2131559258;
        public static final int view_gift_tab = 2131559260;
        public static final int view_text_tabbar = 2131559262;
        public static final int widget_bottom_universal_ad_banner = 2131559263;
        public static final int widget_button_buy_all_pack = 2131559264;
        public static final int widget_button_sign_in_google = 2131559265;
        public static final int widget_button_unlock = 2131559266;
        public static final int widget_continue_for_ads = 2131559267;
        public static final int widget_crystal_counter = 2131559268;
        public static final int widget_daily_wheel = 2131559269;
        public static final int widget_empty_rewards_gift = 2131559270;
        public static final int widget_fervor_subs = 2131559271;
        public static final int widget_furry_blackfriday_overlay = 2131559272;
        public static final int widget_furry_christmas_overlay = 2131559273;
        public static final int widget_furry_crystals_overlay = 2131559274;
        public static final int widget_furry_revenuecat_overlay = 2131559275;
        public static final int widget_furry_time_for_ads_overlay = 2131559276;
        public static final int widget_furry_wheel_overlay = 2131559277;
        public static final int widget_furry_xdiscount_overlay = 2131559278;
        public static final int widget_get_min_from_support = 2131559279;
        public static final int widget_get_time_for_ads = 2131559280;
        public static final int widget_gift_progress_view = 2131559281;
        public static final int widget_library_authors = 2131559282;
        public static final int widget_paywall_timer_ads = 2131559283;
        public static final int widget_search = 2131559284;
        public static final int widget_search_home = 2131559285;
        public static final int widget_search_white = 2131559286;
        public static final int widget_small_daily_wheel = 2131559287;
        public static final int widget_snackpub = 2131559288;
        public static final int widget_spiciness_view = 2131559289;
        public static final int widget_time_balance = 2131559290;
        public static final int widget_time_balance_for_text = 2131559291;
        public static final int widget_unlock_for_ads_label = 2131559292;
        public static final int widget_unlock_image_journey_large = 2131559293;
        public static final int widget_unlock_image_journey_small = 2131559294;
        public static final int widget_view_all_v3 = 2131559295;

        private layout() {
        }
        public static final int reader_native_ad = 0x7f0d0000;
    }

    public static final class integer {
        public static final int hex80percent = 2131427344;
        public static final int high_shrink_letter_spacing = 2131427346;
        public static final int shrink_letter_spacing_2 = 2131427409;
        public static final int shrink_letter_spacing_5 = 2131427410;
        public static final int shrink_letter_spacing_8 = 2131427411;

        private integer() {
        }
    }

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
        public static final int app_review_dialog_button_later = 0x7f140000;
        public static final int app_state_button_close = 0x7f140001;
        public static final int app_update_button_update = 0x7f140002;
        public static final int app_update_text = 0x7f140003;
        public static final int app_update_title = 0x7f14000e;
        public static final int feedback_content_hint_subtitle = 0x7f14000f;
        public static final int feedback_content_hint_title = 0x7f140010;
        public static final int listen_for_gift_text = 0x7f140011;
        public static final int no_ads_reward_button_claim = 0x7f140012;
        public static final int no_ads_reward_text = 0x7f140013;
        public static final int onboarding_button_start = 0x7f140014;
        public static final int onboarding_text = 0x7f140015;
        public static final int onboarding_title = 0x7f140016;
        public static final int parent_mode_password_button = 0x7f140017;
        public static final int parent_mode_password_hint = 0x7f140018;
        public static final int parent_mode_password_title = 0x7f140019;
        public static final int parent_mode_password_wrong = 0x7f14001a;
        public static final int recommendation_not_fit_title = 0x7f14001b;
        public static final int splash_recommendations_title = 0x7f14001c;
        public static final int destination_book = 0x7f14001d;
        public static final int destination_character = 0x7f14001e;
        public static final int destination_chat = 0x7f14001f;
        public static final int destination_chats = 0x7f140020;
        public static final int destination_profile = 0x7f140021;
        public static final int destination_search = 0x7f140022;
        public static final int destination_text_book = 0x7f140023;
        public static final int destination_watch_player = 0x7f140024;
        public static final int home_screen_snack_short_stories_subtitle = 0x7f140025;
        public static final int home_screen_snack_short_stories_title = 0x7f140026;
        public static final int language_code = 0x7f140027;
        public static final int main_ad_close = 0x7f140028;
        public static final int main_menu_discover = 0x7f14003d;
        public static final int main_menu_gifts = 0x7f140042;
        public static final int main_menu_home = 0x7f140043;
        public static final int main_menu_library = 0x7f140044;
        public static final int main_menu_rewards = 0x7f140046;
        public static final int main_menu_short_stories = 0x7f140053;
        public static final int main_menu_watch = 0x7f140056;
        public static final int main_player_title = 0x7f140057;
        public static final int snack_ads_not_available = 0x7f140058;
        public static final int text_get_plus_minutes = 0x7f140059;
        public static final int purple_paywall_buy_the_book = 0x7f14005a;
        public static final int text_weekly_price_offer = 0x7f1406e8;
        public static final int text_weekly_price_offer_without_trial = 0x7f1406eb;
        public static final int purple_paywall_indulge_now = 0x7f14005b;
        public static final int three_months = 0x7f1406fb;
        public static final int week = 0x7f14005c;
        public static final int remove_ads_dialog_terms_of_use = 0x7f14005d;
        public static final int remove_ads_dialog_terms_of_use_without_trial = 0x7f14005e;
        public static final int snack_ads_next_in_seconds = 0x7f14005f;
        public static final int combined_paywall_discount_title = 0x7f14007b;
        public static final int furry_black_friday_label = 0x7f140080;
        public static final int furry_christmas_label = 0x7f140081;
        public static final int furry_crystals_label = 0x7f140082;
        public static final int furry_revenuecat_label = 0x7f140083;
        public static final int furry_time_for_ads_label = 0x7f140084;
        public static final int furry_wheel_label = 0x7f140085;
        public static final int furry_xday_discount_label = 0x7f140086;
        public static final int offer_price_unavailable = 0x7f140087;
        public static final int offer_subscribe = 0x7f140088;
        public static final int offer_weekly_price = 0x7f140089;
        public static final int revenuecat_paywall_title = 0x7f14008a;
        public static final int wheel_no_spins = 0x7f14008b;
        public static final int wheel_spin = 0x7f14008c;
        public static final int wheel_spin_hint = 0x7f14008d;
        public static final int wheel_title = 0x7f14008e;
        public static final int wheel_won_discount = 0x7f14008f;
        public static final int wheel_won_minutes = 0x7f140090;
        public static final int xday_discount_title = 0x7f140091;
        public static final int textbook_screen_button_next_episode = 0x7f140092;
        public static final int textbook_screen_button_prev_episode = 0x7f140093;
        public static final int textbook_screen_button_download = 0x7f140094;
        public static final int textbook_screen_text_no_internet = 0x7f140095;
        public static final int textbook_screen_title_next_book_number = 0x7f140096;
        public static final int text_unlock_journey_large = 0x7f140097;
        public static final int item_collection_only_audio = 0x7f140098;
        public static final int item_collection_only_text = 0x7f140099;
        public static final int text_x_of_y = 0x7f14009a;
        public static final int textbook_screen_text_chapter = 0x7f140232;
        public static final int textbook_screen_button_go_ad_free = 0x7f140233;
        public static final int textbook_screen_button_text_size = 0x7f140234;
        public static final int textbook_screen_button_font = 0x7f140235;
        public static final int textbook_screen_button_night_mode = 0x7f140236;
    }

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
        public static final int nav__navigation = 0x7f170000;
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
