/*
 * Shared integer constants: font identifiers, ids for paper-transition bitmaps in border and fill
 * forms, a low video output size, and one string key.
 */
package com.js.mojoanimate.common;

public class Common {

    /**
     * Font ids are arbitrary codes, not a dense range, so they cannot index an array. Every font
     * constant here has a distinct value.
     */
    public static final int FONT_RALEWAY_BOLD = 1;
    public static final int FONT_PALANQUIN_BOLD = 2;
    public static final int FONT_HEAVY_ITALIC = 3;

    public static final int FONT_ALEO = 4;
    public static final int FONT_AbrilFatface = 5;

    public static final int FONT_RobotoCondensed = 6;
    public static final int FONT_Courier = 7;

    public static final int FONT_LibreBaskerville = 8;
    public static final int FONT_Montserrat = 9;
    public static final int FONT_NotoSerif = 10;
    public static final int FONT_PALANQUIN_REGULAR = 11;
    /**
     * These three are declared out of numeric order: Rubik 206, Poppins 205, Roboto 207.
     */
    public static final int FONT_RUBIK =  206;
    public static final int FONT_POPPINS =  205;
    public static final int FONT_ROBOTO =  207;

    public static final int FONT_SIX_CAP = 15;
    public static final int FONT_JOST = 16;
    public static final int FONT_Ubuntu = 17;
    public static final int FONT_Oxygen = 18;
    public static final int FONT_INTER = 19;
    public static final int FONT_INTER_MEDIUM = 20;
    public static final int FONT_JOST_MEDIUM = 21;
    public static final int FONT_pro_display = 22;
    public static final int FONT_Avalon = 23;
    public static final int FONT_LucyGlitch = 24;

    /**
     * Codes in the 2008 to 2024 range; Monago 2020 is declared after Love Christmas 2021.
     */
    public static final int FONT_SF_PRO_TEXT_BOLD = 2010;
    public static final int FONT_SF_PRO_TEXT_REGULAR = 2011;
    public static final int FONT_BIG_SHOULDER_BOLD = 2012;
    public static final int FONT_BIG_SHOULDER_MEDIUM = 2013;

    public static final int FONT_SPORT = 2014;

    public static final int FONT_JACK_PORT = 2015;
    public static final int FONT_AIR_BORN = 2016;

    public static final int FONT_SF_UI = 2017;
    public static final int FONT_Neuton = 2018;
    public static final int FONT_MERRY = 2019;
    public static final int FONT_LOVE_CHRISTMAS = 2021;
    public static final int FONT_MONAGO = 2020;
    public static final int FONT_CHRISTMAS_BABE = 2022;
    public static final int FONT_COOLEST = 2023;
    public static final int FONT_SF_PRO_TEXT_HEAVY = 2024;


    public static final int FONT_RUS = 2008;

    public static final int FONT_POPPINS_BOLD_ITALIC = 2009;
    /**
     * Five-digit codes from 20025 to 20053. Facon 20039 is declared last, and Debug 20053 comes
     * before Cebo 20052.
     */
    public static final int FONT_SF_COMPACT_MEDIUM = 20025;
    public static final int FONT_SF_COMPACT_REGULAR = 20026;
    public static final int FONT_SFProDisplay_medium = 20027;
    public static final int FONT_LATO_REGULAR = 20028;
    public static final int FONT_Billabong = 20029;
    public static final int FONT_PlayfairDisplay_Bold= 20030;
    public static final int FONT_MONO_MEDIUM= 20031;
    public static final int FONT_FELIX= 20032;
    public static final int FONT_FLARE_REGULAR= 20033;
    public static final int FONT_CYBER= 20034;
    public static final int FONT_MOKOTO_GLITCH= 20035;
    public static final int FONT_GLIPPY= 20036;
    public static final int FONT_FELIX_REGULAR= 20037;
    public static final int FONT_Young_Sprime_Outline= 20038;
    public static final int FONT_AIRON= 20040;
    public static final int FONT_Real_Young_REGULAR= 20041;
    public static final int FONT_LastDance= 20042;
    public static final int FONT_Northwell= 20043;
    public static final int FONT_POPPIN_BOLD= 20044;
    public static final int FONT_Fujiyama= 20045;
    public static final int FONT_SFMonoMedium= 20046;
    public static final int FONT_POPPIN_REGULAR= 20047;
    public static final int FONT_MONTSERRAT_MEDIUM= 20048;
    public static final int FONT_NOTO_BOLD= 20049;
    public static final int FONT_OPENSANS_BOLD= 20050;
    public static final int FONT_LORENZA= 20051;
    public static final int FONT_DEBUG= 20053;
    public static final int FONT_CEBO= 20052;
    public static final int FONT_FACON_BOLD_ITALIC= 20039;
    /**
     * Codes in the 4900 and 6500 ranges, unrelated to the numbering around them.
     */
    public static final int FONT_kaufmann_bt_bold= 6512;
    public static final int FONT_Kaisei_HaruniUmi_Regular= 4904;

    public static final int FONT_Lato_Semibold = 4907;
    public static final int FONT_Oswald_Bold = 4906;
    public static final int FONT_Oswald_Regular = 4903;
    public static final int FONT_Lato_Bold = 4905;
    public static final int FONT_Lato_Black = 4901;
    public static final int FONT_Lato_Black_Italic = 4902;

    /**
     * Large codes such as 30001, 90000 and 90001 sit beside small ones such as 60 to 65.
     */
    public static final int FONT_JOST_SemiBold = 30001;
    public static final int FONT_Inter_Bold = 90001;
    public static final int FONT_inria_regular = 60;
    public static final int FONT_Newsreader_Medium = 62;
    public static final int FONT_newyork = 65;
    public static final int FONT_inter_regular = 64;
    public static final int FONT_Inter_Medium_Italic = 90000;
    /**
     * Border variants use 1 to 4. These values overlap the first font ids, so an int alone does
     * not say which group it belongs to.
     */
    public static final int BITMAP_PAPER_TRANSITION_1_BORDER = 1;
    public static final int BITMAP_PAPER_TRANSITION_2_BORDER = 2;
    public static final int BITMAP_PAPER_TRANSITION_3_BORDER = 3;
    public static final int BITMAP_PAPER_TRANSITION_4_BORDER = 4;

    /**
     * Fill variants use 5 to 8, continuing after the four border ids.
     */
    public static final int BITMAP_PAPER_TRANSITION_1_Fill = 5;
    public static final int BITMAP_PAPER_TRANSITION_2_Fill = 6;
    public static final int BITMAP_PAPER_TRANSITION_3_Fill = 7;
    public static final int BITMAP_PAPER_TRANSITION_4_Fill = 8;
    /**
     * A portrait size of 576 by 1024, which is a 9:16 ratio, since 576 / 1024 = 0.5625.
     */
    public static final int VIDEO_WIDTH_LOW_1 = 576;
    public static final int VIDEO_HEIGHT_LOW_1 = 1024;

    /**
     * A string key whose value is the same text as its name.
     */
    public static final String BACK_FROM_POLICY = "BACK_FROM_POLICY";

}
