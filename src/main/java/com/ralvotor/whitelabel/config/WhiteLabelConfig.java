/*
 * Keeps app-wide settings in public static fields: fixed backend base URLs, endpoint URLs built
 * from them once when the class initializes, and per-publication settings that stay null until
 * loadPublication runs. loadPublication builds fourteen parallel local tables of 31 slots, one
 * slot per publication, then copies the slot at publicationIndex into the public fields and
 * derives the meta URL and path from the copied slugs. Set publicationIndex, if at all, before
 * calling loadPublication, and call it before reading any publication field; unboxing premiumOnly
 * or notificationsEnabled into a boolean before that call throws a NullPointerException.
 */
package com.ralvotor.whitelabel.config;

/**
 * Static configuration of the white-label app: backend URLs and the settings
 * of every known publication, one of which is selected by {@link #publicationIndex}.
 */
public class WhiteLabelConfig {

    /**
     * Index of the current publication in the tables of {@link #loadPublication()}.
     */
    public static int publicationIndex = 28;

    /**
     * Settings of the selected publication, filled by {@link #loadPublication()}.
     */
    public static String publicationName, displayName, publicationSlug, publicationId,
            bannerAdUnitId, interstitialAdUnitId, analyticsTrackingId, epaperHost,
            termsUrl, privacyPolicyUrl,gcmSenderId,appSlug,publicationMetaUrl,publicationPath;

    /**
     * Both flag tables have a value at every slot from 0 to 30, so after a loadPublication call
     * that returns normally neither field is null.
     */
    public static Boolean premiumOnly, notificationsEnabled;

    public static String storeName = "playstore";

    /**
     * Base URLs of the backend.
     */
    public static String websiteBaseUrl = "https://www.platform.example";
    /**
     * The only plain-HTTP base in the class; readUrl is the one shown URL built from it, so read
     * links use http while every other website endpoint uses the HTTPS websiteBaseUrl.
     */
    public static String websiteHttpUrl = "http://www.platform.example";
    /**
     * These bases are not final, but each URL derived from them below is concatenated only once,
     * during class initialization in textual order, so reassigning a base later leaves gcmUrl,
     * pdfsUrl and the others on the old host. Only publicationMetaUrl, which loadPublication
     * builds, reads cdnBaseUrl again on each call.
     */
    public static String apiBaseUrl = "https://api.platform.example/v1";
    public static String cdnBaseUrl = "https://cdn.platform.example/v1";

    public static String readUrl = websiteHttpUrl+"/read/";

    /**
     * Final and non-final URLs alike take their value from the same one-time concatenation; the
     * non-final ones, such as titleMastheadUrl and titleVolumesUrl, can be reassigned later, but
     * nothing here recomputes them.
     */
    public static final String gcmUrl = apiBaseUrl + "/gcm/";
    public static String titleMastheadUrl = websiteBaseUrl + "/read/api/gettitlemasthead/";
    public static final String pdfsUrl = websiteBaseUrl + "/read/pagesapi/pdfs/";
    public static final String thumbUrl = websiteBaseUrl + "/read/pagemeta/getthumb/";
    public static String titleVolumesUrl = cdnBaseUrl + "/content/titlevolumes/title_id/";
    /**
     * Unlike the title URLs above, these two have no trailing slash, so anything appended to them
     * must bring its own separator.
     */
    public static final String sectionUrl = cdnBaseUrl + "/volume/section";
    public static final String sectionPageUrl = cdnBaseUrl + "/volume/sectionpage";

    /**
     * Built on the CDN base, so they share its version path with the content and section URLs and
     * move together if cdnBaseUrl is changed before class initialization.
     */
    public static final String appVersionUrl = cdnBaseUrl + "/device/getappversion";
    public static final String marketingUrl = cdnBaseUrl + "/marketing/androidwhitelabel";

    /**
     * Declared as CharSequence rather than String, so a caller that needs a String must call
     * toString on it.
     */
    public static CharSequence networkErrorMessage = "Network unavailable!";

    /**
     * Fills the publication settings from the entry at {@link #publicationIndex}.
     */
    public static void loadPublication() {
        // The tables are local and rebuilt on every call: each call allocates all fourteen arrays
        // and writes every slot, and only the chosen slot outlives the method, copied into the
        // static fields. The size 31 must equal the highest filled index plus one. Adding a
        // publication means enlarging all fourteen arrays and setting each of them at the new
        // index; a table left unset there reads null.
        String[] publicationNames = new String[31];
        String[] displayNames = new String[31];
        String[] slugs = new String[31];
        String[] ids = new String[31];
        String[] bannerAdUnitIds = new String[31];
        String[] interstitialAdUnitIds = new String[31];
        String[] analyticsTrackingIds = new String[31];
        String[] appSlugs = new String[31];
        String[] epaperHosts = new String[31];
        String[] termsUrls = new String[31];
        String[] privacyPolicyUrls = new String[31];
        String[] gcmSenderIds = new String[31];
        // Boxed Boolean arrays start with null in every slot, not false, so a slot left unset
        // would turn premiumOnly or notificationsEnabled into null and break any later unboxing.
        Boolean[] premiumOnlyFlags = new Boolean[31];
        Boolean[] notificationsEnabledFlags = new Boolean[31];

        // Each block fills the same fourteen tables at one index. The index is the only link
        // between the tables, so block order does not matter, but every table needs a value at
        // every index the app can select.
        publicationNames[0] = "Publication 0";
        displayNames[0] = "Publication 0 Edition";
        slugs[0] = "tribune";
        ids[0] = "3";
        bannerAdUnitIds[0] = "YOUR_BANNER_AD_UNIT_ID_0";
        interstitialAdUnitIds[0] = "YOUR_INTERSTITIAL_AD_UNIT_ID_0";
        analyticsTrackingIds[0] = "YOUR_ANALYTICS_TRACKING_ID_0";
        appSlugs[0] = "tribune";
        epaperHosts[0] = "";
        premiumOnlyFlags[0] = false;
        termsUrls[0] = "";
        privacyPolicyUrls[0] = "";
        gcmSenderIds[0] = "YOUR_GCM_SENDER_ID_0";
        notificationsEnabledFlags[0] = true;

        publicationNames[1] = "Publication 1";
        displayNames[1] = "Publication 1";
        slugs[1] = "sandesh";
        ids[1] = "2698";
        bannerAdUnitIds[1] = "YOUR_BANNER_AD_UNIT_ID_1";
        interstitialAdUnitIds[1] = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";
        analyticsTrackingIds[1] = "YOUR_ANALYTICS_TRACKING_ID_1";
        appSlugs[1] = "sandesh";
        epaperHosts[1] = "";
        premiumOnlyFlags[1] = false;
        termsUrls[1] = "";
        privacyPolicyUrls[1] = "";
        gcmSenderIds[1] = "YOUR_GCM_SENDER_ID_1";
        notificationsEnabledFlags[1] = true;

        publicationNames[2] = "Publication 2";
        displayNames[2] = "Publication 2";
        slugs[2] = "vaartha";
        ids[2] = "64";
        bannerAdUnitIds[2] = "YOUR_BANNER_AD_UNIT_ID_2";
        interstitialAdUnitIds[2] = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";
        analyticsTrackingIds[2] = "YOUR_ANALYTICS_TRACKING_ID_2";
        appSlugs[2] = "vaartha";
        epaperHosts[2] = "";
        premiumOnlyFlags[2] = false;
        termsUrls[2] = "";
        privacyPolicyUrls[2] = "";
        gcmSenderIds[2] = "YOUR_GCM_SENDER_ID_2";
        notificationsEnabledFlags[2] = true;

        publicationNames[3] = "Publication 3";
        displayNames[3] = "Publication 3";
        slugs[3] = "dinamani";
        ids[3] = "4959";
        bannerAdUnitIds[3] = "YOUR_BANNER_AD_UNIT_ID_3";
        interstitialAdUnitIds[3] = "YOUR_INTERSTITIAL_AD_UNIT_ID_3";
        analyticsTrackingIds[3] = "YOUR_ANALYTICS_TRACKING_ID_3";
        appSlugs[3] = "dinamani";
        epaperHosts[3] = "";
        premiumOnlyFlags[3] = false;
        termsUrls[3] = "";
        privacyPolicyUrls[3] = "";
        gcmSenderIds[3] = "YOUR_GCM_SENDER_ID_3";
        notificationsEnabledFlags[3] = true;

        publicationNames[4] = "Publication 4";
        displayNames[4] = "Publication 4 Edition";
        slugs[4] = "newIE";
        // Several entries share an id: 3, 4, 7 and 16 use this one, as do 10 and 12, 25 and 26,
        // and 27 through 30. The id alone therefore does not show which entry was loaded, while
        // every slug and every app slug is distinct.
        ids[4] = "4959";
        bannerAdUnitIds[4] = "YOUR_BANNER_AD_UNIT_ID_4";
        interstitialAdUnitIds[4] = "YOUR_INTERSTITIAL_AD_UNIT_ID_4";
        analyticsTrackingIds[4] = "YOUR_ANALYTICS_TRACKING_ID_4";
        // The app slug here differs from slugs[4] only in letter case. Because publicationMetaUrl
        // is built from the app slug and publicationPath from the slug, this entry gives the two
        // URLs differently cased words.
        appSlugs[4] = "newie";
        epaperHosts[4] = "";
        premiumOnlyFlags[4] = false;
        termsUrls[4] = "";
        privacyPolicyUrls[4] = "";
        gcmSenderIds[4] = "YOUR_GCM_SENDER_ID_4";
        notificationsEnabledFlags[4] = true;

        publicationNames[5] = "Publication 5";
        displayNames[5] = "Publication 5";
        slugs[5] = "deshonnati";
        ids[5] = "88";
        bannerAdUnitIds[5] = "YOUR_BANNER_AD_UNIT_ID_5";
        interstitialAdUnitIds[5] = "YOUR_INTERSTITIAL_AD_UNIT_ID_5";
        analyticsTrackingIds[5] = "YOUR_ANALYTICS_TRACKING_ID_5";
        appSlugs[5] = "deshonnati";
        epaperHosts[5] = "";
        premiumOnlyFlags[5] = false;
        termsUrls[5] = "";
        privacyPolicyUrls[5] = "";
        gcmSenderIds[5] = "YOUR_GCM_SENDER_ID_5";
        notificationsEnabledFlags[5] = true;

        publicationNames[6] = "Publication 6";
        displayNames[6] = "Publication 6";
        slugs[6] = "tarunbharat";
        ids[6] = "83";
        bannerAdUnitIds[6] = "YOUR_BANNER_AD_UNIT_ID_6";
        interstitialAdUnitIds[6] = "YOUR_INTERSTITIAL_AD_UNIT_ID_6";
        analyticsTrackingIds[6] = "YOUR_ANALYTICS_TRACKING_ID_6";
        appSlugs[6] = "tarunbharat";
        epaperHosts[6] = "";
        premiumOnlyFlags[6] = false;
        termsUrls[6] = "";
        privacyPolicyUrls[6] = "";
        gcmSenderIds[6] = "YOUR_GCM_SENDER_ID_6";
        notificationsEnabledFlags[6] = true;

        publicationNames[7] = "Publication 7";
        displayNames[7] = "Publication 7";
        slugs[7] = "sundaystandard";
        ids[7] = "4959";
        bannerAdUnitIds[7] = "YOUR_AD_UNIT_ID_7";
        interstitialAdUnitIds[7] = "YOUR_AD_UNIT_ID_7";
        analyticsTrackingIds[7] = "YOUR_ANALYTICS_TRACKING_ID_7";
        // Here the app slug and the slug differ by more than case, as they also do at entries 8,
        // 25 and 27, so code that needs one of them must read the matching field rather than
        // assume the two are equal.
        appSlugs[7] = "thesundaystandard";
        epaperHosts[7] = "";
        premiumOnlyFlags[7] = false;
        termsUrls[7] = "";
        privacyPolicyUrls[7] = "";
        gcmSenderIds[7] = "";
        notificationsEnabledFlags[7] = false;

        publicationNames[8] = "Publication 8";
        displayNames[8] = "Publication 8 Edition";
        slugs[8] = "bhaskarhindi";
        ids[8] = "595";
        bannerAdUnitIds[8] = "YOUR_AD_UNIT_ID_8";
        interstitialAdUnitIds[8] = "YOUR_AD_UNIT_ID_8";
        analyticsTrackingIds[8] = "YOUR_ANALYTICS_TRACKING_ID_8";
        appSlugs[8] = "bhaskar";
        epaperHosts[8] = "";
        premiumOnlyFlags[8] = false;
        termsUrls[8] = "";
        privacyPolicyUrls[8] = "";
        gcmSenderIds[8] = "";
        notificationsEnabledFlags[8] = false;

        publicationNames[9] = "Publication 9";
        displayNames[9] = "Publication 9";
        slugs[9] = "rashtradoot";
        ids[9] = "7318";
        bannerAdUnitIds[9] = "YOUR_BANNER_AD_UNIT_ID_9";
        interstitialAdUnitIds[9] = "YOUR_INTERSTITIAL_AD_UNIT_ID_9";
        analyticsTrackingIds[9] = "YOUR_ANALYTICS_TRACKING_ID_9";
        appSlugs[9] = "rashtradoot";
        epaperHosts[9] = "";
        premiumOnlyFlags[9] = false;
        termsUrls[9] = "";
        privacyPolicyUrls[9] = "";
        gcmSenderIds[9] = "YOUR_GCM_SENDER_ID_9";
        notificationsEnabledFlags[9] = true;

        publicationNames[10] = "Publication 10";
        displayNames[10] = "Publication 10";
        slugs[10] = "dainikprabhat";
        ids[10] = "7458";
        bannerAdUnitIds[10] = "YOUR_BANNER_AD_UNIT_ID_10";
        interstitialAdUnitIds[10] = "YOUR_INTERSTITIAL_AD_UNIT_ID_10";
        analyticsTrackingIds[10] = "YOUR_ANALYTICS_TRACKING_ID_10";
        appSlugs[10] = "dainikprabhat";
        epaperHosts[10] = "";
        premiumOnlyFlags[10] = false;
        termsUrls[10] = "";
        privacyPolicyUrls[10] = "";
        gcmSenderIds[10] = "YOUR_GCM_SENDER_ID_10";
        notificationsEnabledFlags[10] = true;

        publicationNames[11] = "Publication 11";
        displayNames[11] = "Publication 11";
        slugs[11] = "indiareflects";
        ids[11] = "7749";
        bannerAdUnitIds[11] = "YOUR_AD_UNIT_ID_11";
        interstitialAdUnitIds[11] = "YOUR_AD_UNIT_ID_11";
        analyticsTrackingIds[11] = "YOUR_ANALYTICS_TRACKING_ID_11";
        appSlugs[11] = "indiareflects";
        epaperHosts[11] = "";
        premiumOnlyFlags[11] = false;
        termsUrls[11] = "";
        privacyPolicyUrls[11] = "";
        gcmSenderIds[11] = "";
        notificationsEnabledFlags[11] = false;

        publicationNames[12] = "Publication 12";
        displayNames[12] = "Publication 12";
        slugs[12] = "dainiktribune";
        ids[12] = "7458";
        bannerAdUnitIds[12] = "YOUR_BANNER_AD_UNIT_ID_12";
        interstitialAdUnitIds[12] = "YOUR_INTERSTITIAL_AD_UNIT_ID_12";
        analyticsTrackingIds[12] = "YOUR_ANALYTICS_TRACKING_ID_12";
        appSlugs[12] = "dainiktribune";
        epaperHosts[12] = "";
        premiumOnlyFlags[12] = false;
        termsUrls[12] = "";
        privacyPolicyUrls[12] = "";
        gcmSenderIds[12] = "YOUR_GCM_SENDER_ID_12";
        notificationsEnabledFlags[12] = true;

        publicationNames[13] = "Publication 13";
        displayNames[13] = "Publication 13";
        slugs[13] = "punjabitribune";
        ids[13] = "126";
        bannerAdUnitIds[13] = "YOUR_BANNER_AD_UNIT_ID_12";
        interstitialAdUnitIds[13] = "YOUR_INTERSTITIAL_AD_UNIT_ID_12";
        analyticsTrackingIds[13] = "YOUR_ANALYTICS_TRACKING_ID_13";
        appSlugs[13] = "punjabitribune";
        epaperHosts[13] = "";
        premiumOnlyFlags[13] = false;
        termsUrls[13] = "";
        privacyPolicyUrls[13] = "";
        gcmSenderIds[13] = "";
        notificationsEnabledFlags[13] = false;

        publicationNames[14] = "Publication 14";
        displayNames[14] = "Publication 14";
        slugs[14] = "asliazadi";
        ids[14] = "2355";
        bannerAdUnitIds[14] = "YOUR_BANNER_AD_UNIT_ID_14";
        interstitialAdUnitIds[14] = "YOUR_INTERSTITIAL_AD_UNIT_ID_14";
        analyticsTrackingIds[14] = "YOUR_ANALYTICS_TRACKING_ID_14";
        appSlugs[14] = "asliazadi";
        epaperHosts[14] = "";
        premiumOnlyFlags[14] = false;
        termsUrls[14] = "";
        privacyPolicyUrls[14] = "";
        gcmSenderIds[14] = "YOUR_GCM_SENDER_ID_14";
        notificationsEnabledFlags[14] = true;

        publicationNames[15] = "Publication 15";
        displayNames[15] = "Publication 15";
        slugs[15] = "patrika";
        ids[15] = "44";
        bannerAdUnitIds[15] = "YOUR_AD_UNIT_ID_15";
        interstitialAdUnitIds[15] = "YOUR_AD_UNIT_ID_15";
        analyticsTrackingIds[15] = "YOUR_ANALYTICS_TRACKING_ID_15";
        appSlugs[15] = "patrika";
        epaperHosts[15] = "";
        premiumOnlyFlags[15] = false;
        termsUrls[15] = "";
        privacyPolicyUrls[15] = "";
        gcmSenderIds[15] = "";
        notificationsEnabledFlags[15] = false;

        publicationNames[16] = "Publication 16";
        displayNames[16] = "Publication 16";
        slugs[16] = "kannadaprabha";
        ids[16] = "4959";
        bannerAdUnitIds[16] = "YOUR_AD_UNIT_ID_16";
        interstitialAdUnitIds[16] = "YOUR_AD_UNIT_ID_16";
        analyticsTrackingIds[16] = "YOUR_ANALYTICS_TRACKING_ID_16";
        appSlugs[16] = "kannadaprabha";
        epaperHosts[16] = "";
        premiumOnlyFlags[16] = false;
        termsUrls[16] = "";
        privacyPolicyUrls[16] = "";
        gcmSenderIds[16] = "";
        notificationsEnabledFlags[16] = false;

        publicationNames[17] = "Publication 17";
        displayNames[17] = "Publication 17";
        slugs[17] = "prabhatkhabar";
        ids[17] = "12762";
        bannerAdUnitIds[17] = "YOUR_BANNER_AD_UNIT_ID_17";
        interstitialAdUnitIds[17] = "YOUR_INTERSTITIAL_AD_UNIT_ID_17";
        analyticsTrackingIds[17] = "YOUR_ANALYTICS_TRACKING_ID_17";
        appSlugs[17] = "prabhatkhabar";
        epaperHosts[17] = "";
        premiumOnlyFlags[17] = false;
        termsUrls[17] = "";
        privacyPolicyUrls[17] = "";
        gcmSenderIds[17] = "YOUR_GCM_SENDER_ID_17";
        notificationsEnabledFlags[17] = true;

        publicationNames[18] = "Publication 18";
        displayNames[18] = "Publication 18";
        slugs[18] = "krishnapatrika";
        ids[18] = "6428";
        bannerAdUnitIds[18] = "YOUR_AD_UNIT_ID_18";
        interstitialAdUnitIds[18] = "YOUR_AD_UNIT_ID_18";
        analyticsTrackingIds[18] = "YOUR_ANALYTICS_TRACKING_ID_18";
        appSlugs[18] = "krishnapatrika";
        epaperHosts[18] = "";
        premiumOnlyFlags[18] = false;
        termsUrls[18] = "";
        privacyPolicyUrls[18] = "";
        gcmSenderIds[18] = "";
        notificationsEnabledFlags[18] = true;

        publicationNames[19] = "Publication 19";
        displayNames[19] = "Publication 19";
        slugs[19] = "samyukthakarnataka";
        ids[19] = "77";
        bannerAdUnitIds[19] = "YOUR_AD_UNIT_ID_19";
        interstitialAdUnitIds[19] = "YOUR_AD_UNIT_ID_19";
        analyticsTrackingIds[19] = "YOUR_ANALYTICS_TRACKING_ID_19";
        appSlugs[19] = "samyukthakarnataka";
        epaperHosts[19] = "";
        premiumOnlyFlags[19] = false;
        termsUrls[19] = "";
        privacyPolicyUrls[19] = "";
        gcmSenderIds[19] = "";
        notificationsEnabledFlags[19] = true;

        publicationNames[20] = "Publication 20";
        displayNames[20] = "Publication 20";
        slugs[20] = "sandhyaborder";
        ids[20] = "2000";
        bannerAdUnitIds[20] = "YOUR_AD_UNIT_ID_20";
        interstitialAdUnitIds[20] = "YOUR_AD_UNIT_ID_20";
        analyticsTrackingIds[20] = "YOUR_ANALYTICS_TRACKING_ID_20";
        appSlugs[20] = "sandhyaborder";
        epaperHosts[20] = "";
        premiumOnlyFlags[20] = false;
        termsUrls[20] = "";
        privacyPolicyUrls[20] = "";
        gcmSenderIds[20] = "";
        notificationsEnabledFlags[20] = true;

        publicationNames[21] = "Publication 21";
        displayNames[21] = "Publication 21";
        slugs[21] = "newstoday";
        ids[21] = "85";
        bannerAdUnitIds[21] = "YOUR_AD_UNIT_ID_21";
        interstitialAdUnitIds[21] = "YOUR_AD_UNIT_ID_21";
        analyticsTrackingIds[21] = "YOUR_ANALYTICS_TRACKING_ID_21";
        appSlugs[21] = "newstoday";
        epaperHosts[21] = "";
        premiumOnlyFlags[21] = false;
        termsUrls[21] = "";
        privacyPolicyUrls[21] = "";
        gcmSenderIds[21] = "";
        notificationsEnabledFlags[21] = true;

        publicationNames[22] = "Publication 22";
        displayNames[22] = "Publication 22";
        slugs[22] = "mailtoday";
        ids[22] = "15384";
        bannerAdUnitIds[22] = "";
        interstitialAdUnitIds[22] = "";
        analyticsTrackingIds[22] = "YOUR_ANALYTICS_TRACKING_ID_22";
        appSlugs[22] = "mailtoday";
        epaperHosts[22] = "epaper.publication22.example";
        // Entry 22 is the only one with premiumOnly true and with non-empty epaper host, terms and
        // privacy URLs; every other entry has false and empty strings for these four settings.
        premiumOnlyFlags[22] = true;
        termsUrls[22] = "http://legal.publication22.example/terms.html";
        privacyPolicyUrls[22] = "http://legal.publication22.example/policy.html";
        gcmSenderIds[22] = "YOUR_GCM_SENDER_ID_22";
        notificationsEnabledFlags[22] = true;

        publicationNames[23] = "Publication 23";
        displayNames[23] = "Publication 23";
        slugs[23] = "starsamachar";
        ids[23] = "11035";
        bannerAdUnitIds[23] = "YOUR_BANNER_AD_UNIT_ID_23";
        interstitialAdUnitIds[23] = "YOUR_INTERSTITIAL_AD_UNIT_ID_23";
        analyticsTrackingIds[23] = "YOUR_ANALYTICS_TRACKING_ID_23";
        appSlugs[23] = "starsamachar";
        epaperHosts[23] = "";
        premiumOnlyFlags[23] = false;
        termsUrls[23] = "";
        privacyPolicyUrls[23] = "";
        gcmSenderIds[23] = "";
        notificationsEnabledFlags[23] = false;

        publicationNames[24] = "Publication 24";
        displayNames[24] = "Publication 24";
        slugs[24] = "jaihind";
        ids[24] = "82";
        bannerAdUnitIds[24] = "YOUR_BANNER_AD_UNIT_ID_24";
        interstitialAdUnitIds[24] = "YOUR_INTERSTITIAL_AD_UNIT_ID_24";
        analyticsTrackingIds[24] = "YOUR_ANALYTICS_TRACKING_ID_24";
        appSlugs[24] = "jaihind";
        epaperHosts[24] = "";
        premiumOnlyFlags[24] = false;
        termsUrls[24] = "";
        privacyPolicyUrls[24] = "";
        gcmSenderIds[24] = "";
        notificationsEnabledFlags[24] = false;

        publicationNames[25] = "Publication 25";
        displayNames[25] = "Publication 25";
        slugs[25] = "navodayatimes";
        ids[25] = "19619";
        bannerAdUnitIds[25] = "YOUR_BANNER_AD_UNIT_ID_25";
        interstitialAdUnitIds[25] = "YOUR_INTERSTITIAL_AD_UNIT_ID_25";
        analyticsTrackingIds[25] = "YOUR_ANALYTICS_TRACKING_ID_25";
        appSlugs[25] = "navodyatimes";
        epaperHosts[25] = "";
        premiumOnlyFlags[25] = false;
        termsUrls[25] = "";
        privacyPolicyUrls[25] = "";
        gcmSenderIds[25] = "";
        notificationsEnabledFlags[25] = false;

        publicationNames[26] = "Publication 26";
        displayNames[26] = "Publication 26";
        slugs[26] = "hindsamachar";
        ids[26] = "19619";
        bannerAdUnitIds[26] = "YOUR_BANNER_AD_UNIT_ID_25";
        interstitialAdUnitIds[26] = "YOUR_INTERSTITIAL_AD_UNIT_ID_25";
        analyticsTrackingIds[26] = "YOUR_ANALYTICS_TRACKING_ID_26";
        appSlugs[26] = "hindsamachar";
        epaperHosts[26] = "";
        premiumOnlyFlags[26] = false;
        termsUrls[26] = "";
        privacyPolicyUrls[26] = "";
        gcmSenderIds[26] = "";
        notificationsEnabledFlags[26] = false;

        publicationNames[27] = "Publication 27";
        displayNames[27] = "Publication 27";
        slugs[27] = "sakaal";
        ids[27] = "20546";
        bannerAdUnitIds[27] = "YOUR_BANNER_AD_UNIT_ID_27";
        interstitialAdUnitIds[27] = "YOUR_INTERSTITIAL_AD_UNIT_ID_27";
        analyticsTrackingIds[27] = "YOUR_ANALYTICS_TRACKING_ID_27";
        appSlugs[27] = "sakal";
        epaperHosts[27] = "";
        premiumOnlyFlags[27] = false;
        termsUrls[27] = "";
        privacyPolicyUrls[27] = "";
        gcmSenderIds[27] = "YOUR_GCM_SENDER_ID_27";
        notificationsEnabledFlags[27] = true;

        // This is the entry the initial publicationIndex of 28 selects. Entries 27 through 30
        // share id, ad unit, tracking and sender values, so they differ only in names, slugs and
        // app slugs; switching among them changes only the fields built from those.
        publicationNames[28] = "Publication 28";
        displayNames[28] = "Publication 28";
        slugs[28] = "dainikgomantak";
        ids[28] = "20546";
        bannerAdUnitIds[28] = "YOUR_BANNER_AD_UNIT_ID_27";
        interstitialAdUnitIds[28] = "YOUR_INTERSTITIAL_AD_UNIT_ID_27";
        analyticsTrackingIds[28] = "YOUR_ANALYTICS_TRACKING_ID_27";
        appSlugs[28] = "dainikgomantak";
        epaperHosts[28] = "";
        premiumOnlyFlags[28] = false;
        termsUrls[28] = "";
        privacyPolicyUrls[28] = "";
        gcmSenderIds[28] = "YOUR_GCM_SENDER_ID_27";
        notificationsEnabledFlags[28] = true;

        publicationNames[29] = "Publication 29";
        displayNames[29] = "Publication 29";
        slugs[29] = "gomantaktimes";
        ids[29] = "20546";
        bannerAdUnitIds[29] = "YOUR_BANNER_AD_UNIT_ID_27";
        interstitialAdUnitIds[29] = "YOUR_INTERSTITIAL_AD_UNIT_ID_27";
        analyticsTrackingIds[29] = "YOUR_ANALYTICS_TRACKING_ID_27";
        appSlugs[29] = "gomantaktimes";
        epaperHosts[29] = "";
        premiumOnlyFlags[29] = false;
        termsUrls[29] = "";
        privacyPolicyUrls[29] = "";
        gcmSenderIds[29] = "YOUR_GCM_SENDER_ID_27";
        notificationsEnabledFlags[29] = true;

        publicationNames[30] = "Publication 30";
        displayNames[30] = "Publication 30";
        slugs[30] = "sakaltimes";
        ids[30] = "20546";
        bannerAdUnitIds[30] = "YOUR_BANNER_AD_UNIT_ID_27";
        interstitialAdUnitIds[30] = "YOUR_INTERSTITIAL_AD_UNIT_ID_27";
        analyticsTrackingIds[30] = "YOUR_ANALYTICS_TRACKING_ID_27";
        appSlugs[30] = "sakaltimes";
        epaperHosts[30] = "";
        premiumOnlyFlags[30] = false;
        termsUrls[30] = "";
        privacyPolicyUrls[30] = "";
        gcmSenderIds[30] = "YOUR_GCM_SENDER_ID_27";
        notificationsEnabledFlags[30] = true;


        // An index outside 0 to 30, negative ones included, throws ArrayIndexOutOfBoundsException
        // here, before any static field is written, so the settings from an earlier call, or the
        // initial nulls, stay in place. All fourteen reads use the same index, so the fields
        // always come from one entry.
        publicationName = publicationNames[publicationIndex];
        displayName = displayNames[publicationIndex];
        publicationSlug = slugs[publicationIndex];
        publicationId = ids[publicationIndex];
        bannerAdUnitId = bannerAdUnitIds[publicationIndex];
        interstitialAdUnitId = interstitialAdUnitIds[publicationIndex];
        analyticsTrackingId = analyticsTrackingIds[publicationIndex];
        epaperHost = epaperHosts[publicationIndex];
        premiumOnly = premiumOnlyFlags[publicationIndex];
        termsUrl = termsUrls[publicationIndex];
        privacyPolicyUrl = privacyPolicyUrls[publicationIndex];
        notificationsEnabled = notificationsEnabledFlags[publicationIndex];
        gcmSenderId = gcmSenderIds[publicationIndex];
        // Must come before publicationMetaUrl, which reads it. Swapped, the URL would use the
        // previous call's app slug, or on the first call a null that string concatenation turns
        // into the word null at the end of the URL.
        appSlug = appSlugs[publicationIndex];
        // Unlike the class-level URLs, this reads cdnBaseUrl at call time, so a base changed
        // beforehand takes effect here. For the default index 28, slug and app slug are equal, so
        // this URL and publicationPath end in the same word; for index 4 they differ in case.
        publicationMetaUrl = cdnBaseUrl + "/whitelabel/getmeta/pub_slug/" + appSlug;
        // This uses the slug, not the app slug, with a leading slash. For index 28 it gives
        // "/dainikgomantak". Any character in the slug is carried into the path unchanged.
        publicationPath = "/" + publicationSlug;
    }
}
