package com.valdarix.fling.core.ui;

public final class R {

	private R() {}

	public static final class array {
		public static final int com_google_android_gms_fonts_certs = 0x7f030000;
		public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
		public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
		public static final int preloaded_fonts = 0x7f030005;

		private array() {}
	}

	public static final class attr {
		public static final int fast_sans = 0x7f040321;
		public static final int fast_serif = 0x7f040322;
		public static final int font_300 = 0x7f040368;
		public static final int font_400 = 0x7f040369;
		public static final int font_500 = 0x7f04036a;
		public static final int font_600 = 0x7f04036b;
		public static final int font_700 = 0x7f04036c;
		public static final int font_800 = 0x7f04036d;
		public static final int font_900 = 0x7f04036e;
		public static final int font_custom = 0x7f04036f;
		public static final int noto_sans = 0x7f040515;
		public static final int pt_serif = 0x7f040579;

		private attr() {}
	}

	public static final class font {
		public static final int abril = 0x7f090000;
		public static final int abril_fatface_regular = 0x7f090001;
		public static final int fast_sans = 0x7f090007;
		public static final int fast_sans_regular = 0x7f090008;
		public static final int fast_serif = 0x7f090009;
		public static final int fast_serif_regular = 0x7f09000a;
		public static final int fling = 0x7f09000b;
		public static final int fling_300 = 0x7f09000c;
		public static final int fling_400 = 0x7f09000d;
		public static final int fling_500 = 0x7f09000e;
		public static final int fling_600 = 0x7f09000f;
		public static final int fling_700 = 0x7f090010;
		public static final int fling_800 = 0x7f090011;
		public static final int fling_900 = 0x7f090012;
		public static final int lexend_black = 0x7f090013;
		public static final int lexend_bold = 0x7f090014;
		public static final int lexend_extra_bold = 0x7f090015;
		public static final int lexend_extra_light = 0x7f090016;
		public static final int lexend_light = 0x7f090017;
		public static final int lexend_medium = 0x7f090018;
		public static final int lexend_regular = 0x7f090019;
		public static final int lexend_semi_bold = 0x7f09001a;
		public static final int lexend_thin = 0x7f09001b;
		public static final int noto_sans = 0x7f090024;
		public static final int noto_sans_bold = 0x7f090025;
		public static final int noto_sans_italic = 0x7f090026;
		public static final int noto_sans_regular = 0x7f090027;
		public static final int pt_serif = 0x7f090028;
		public static final int pt_serif_bold = 0x7f090029;
		public static final int pt_serif_italic = 0x7f09002a;
		public static final int pt_serif_regular = 0x7f09002b;
		public static final int tangerine = 0x7f09002f;
		public static final int tangerine_bold = 0x7f090030;

		private font() {}
	}
}
