package com.peltatix.learnenglish.Utils;

import java.util.ArrayList;

/**
 * The own promoted apps loaded by WelcomeActivity: level 2 are listed in the Help tab, level 3 are
 * shown as full-screen ads.
 */
public class AdsPref {
    public static ArrayList<String> ADSID2 = new ArrayList<>();
    public static ArrayList<String> AdsPackageName2 = new ArrayList<>();
    public static ArrayList<String> ADSName2 = new ArrayList<>();
    public static ArrayList<String> ADSDescription2 = new ArrayList<>();
    public static ArrayList<String> ADSDownloadLink2 = new ArrayList<>();
    public static ArrayList<String> ADSImageLinkLvl2 = new ArrayList<>();

    public static ArrayList<String> ADSID3 = new ArrayList<>();
    public static ArrayList<String> AdsPackageName3 = new ArrayList<>();
    public static ArrayList<String> ADSName3 = new ArrayList<>();
    public static ArrayList<String> ADSDownloadLink3 = new ArrayList<>();
    public static ArrayList<String> ADSImageLinkLvl3 = new ArrayList<>();
}
