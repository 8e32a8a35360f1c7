package app.config;

/**
 * Identity of this app build and of the store and WeChat account in use.
 */
public class AppConstants {

    /** Id of the mall this build belongs to. */
    public static String mid = "1";

    /** Id of the store currently opened. */
    public static String uid = "";

    /** Version code of this build, as integer text. */
    public static String deviceKey = "1";

    /** WeChat app id; replaced by the one the server sends before paying. */
    public static String cachedUid = "";

    /** WeChat pay signing key sent by the server. */
    public static String cachedPhone = "";
}
