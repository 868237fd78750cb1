/*
 * Holds the server endpoint strings, each built by appending an urlparam query to currentBaseUrl,
 * plus fixed relative cache folder names. The fields are computed once when the class initializes,
 * so assigning currentBaseUrl later leaves them unchanged until resetUrls rebuilds them; resetUrls
 * always starts from baseUrl.
 */
package yusi.util;

/**
 * Description: 接口地址
 *
 */
public class UrlConfig {
    public static String testBaseUrl = "http://test-api.example/";
    public static String baseUrl = "http://api.example/";

    /**
     * Every endpoint below reads this value once when the class loads; its initial value is
     * baseUrl.
     */
    public static String currentBaseUrl = baseUrl;
    public static String indexUrl = currentBaseUrl + "?urlparam=tv/dance/index";
    public static String tvListUrl = currentBaseUrl + "?urlparam=tv/dance/tvlist";
    public static String tvListAltUrl = currentBaseUrl + "?urlparam=tv/dance/tvlist";
    public static String wordListUrl = currentBaseUrl + "?urlparam=tv/dance/getwordlist";
    public static String searchUrl = currentBaseUrl + "?urlparam=tv/dance/search";
    public static String detailUrl = currentBaseUrl + "?urlparam=tv/dance/detail";
    public static String keysUrl = currentBaseUrl + "?urlparam=tv/dance/keys";
    public static String videoUrl = currentBaseUrl + "?urlparam=tv/dance/video";
    public static String lists2016Url = currentBaseUrl + "?urlparam=tv/dance/lists20160701";
    public static String typeListUrl = currentBaseUrl + "?urlparam=tv/dance/typelist";

    public static String srcIdUrl = currentBaseUrl + "?urlparam=together/tv/getsrcid";
    public static String video1Url = currentBaseUrl + "?urlparam=together/tv/video1";
    public static String albumListUrl = currentBaseUrl + "?urlparam=tv/dance/listvideoinalbum";
    public static String aboutUsUrl = currentBaseUrl + "?urlparam=tv/dance/aboutus";
    public static String clickUrl = currentBaseUrl + "?urlparam=tv/dance/click";
    /**
     * Ends with an empty info parameter, so callers append the value directly; feedbackUrl does
     * the same with ver.
     */
    public static String playUrl = currentBaseUrl + "?urlparam=tv/index/play&info=";
    public static String feedbackUrl = currentBaseUrl + "?urlparam=tv/back/feedback&ver=";
    public static String moreIndexUrl = currentBaseUrl + "?urlparam=tv/more/index";
    public static String moreCheckUrl = currentBaseUrl + "?urlparam=tv/more/check";
    public static String upgradeUrl = currentBaseUrl + "?urlparam=tv/index/upgrade";
    public static String ipUrl = currentBaseUrl + "?urlparam=tv/more/getip";
    public static String marketUpdateUrl = currentBaseUrl + "?urlparam=market/appupdate";
    public static String marketPromoteUrl = currentBaseUrl + "?urlparam=market/promote";

    /**
     * Points currentBaseUrl back at baseUrl and rebuilds every endpoint from it. This list must
     * match the field initializers above: an endpoint left out here keeps its old base after a
     * reset.
     */
    public static void resetUrls() {
        currentBaseUrl = baseUrl;
        indexUrl = currentBaseUrl + "?urlparam=tv/dance/index";
        tvListUrl = currentBaseUrl + "?urlparam=tv/dance/tvlist";
        tvListAltUrl = currentBaseUrl + "?urlparam=tv/dance/tvlist";
        wordListUrl = currentBaseUrl + "?urlparam=tv/dance/getwordlist";
        searchUrl = currentBaseUrl + "?urlparam=tv/dance/search";
        detailUrl = currentBaseUrl + "?urlparam=tv/dance/detail";
        keysUrl = currentBaseUrl + "?urlparam=tv/dance/keys";
        videoUrl = currentBaseUrl + "?urlparam=tv/dance/video";
        lists2016Url = currentBaseUrl + "?urlparam=tv/dance/lists20160701";
        typeListUrl = currentBaseUrl + "?urlparam=tv/dance/typelist";

        srcIdUrl = currentBaseUrl + "?urlparam=together/tv/getsrcid";
        video1Url = currentBaseUrl + "?urlparam=together/tv/video1";
        albumListUrl = currentBaseUrl + "?urlparam=tv/dance/listvideoinalbum";
        aboutUsUrl = currentBaseUrl + "?urlparam=tv/dance/aboutus";
        clickUrl = currentBaseUrl + "?urlparam=tv/dance/click";
        playUrl = currentBaseUrl + "?urlparam=tv/index/play&info=";
        feedbackUrl = currentBaseUrl + "?urlparam=tv/back/feedback&ver=";
        moreIndexUrl = currentBaseUrl + "?urlparam=tv/more/index";
        moreCheckUrl = currentBaseUrl + "?urlparam=tv/more/check";
        upgradeUrl = currentBaseUrl + "?urlparam=tv/index/upgrade";
        ipUrl = currentBaseUrl + "?urlparam=tv/more/getip";
        marketUpdateUrl = currentBaseUrl + "?urlparam=market/appupdate";
        marketPromoteUrl = currentBaseUrl + "?urlparam=market/promote";
    }

    /**
     * Places the given video ids, as given, into a path segment of a fixed play-list address on an
     * external host.
     */
    public static String youkuPlayListUrl(String videoIds) {
        return "http://v.youku.com/player/getPlayList/VideoIDS/" + videoIds + "/Pf/4/ctype/12/ev/1";
    }

    /**
     * Returns a relative folder name with no parent directory.
     */
    public static String imageCachePath() {
        return "ImageCache";
    }

    public static String videoCachePath() {
        return "VideoCache";
    }

    public static String tempPath() {
        return "Temp";
    }

    /**
     * Unlike the other folder helpers, this value contains a subfolder and ends with a slash, so
     * appending a file name needs no separator.
     */
    public static String nicetvCocPath() {
        return "Nicetv/coc/";
    }
}
