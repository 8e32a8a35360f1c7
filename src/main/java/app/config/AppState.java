package app.config;

import android.app.Activity;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared state of the running app: the login record, the screen in front, and the lists and
 * entries the tasks fill and the screens read. Maps and lists are the parsed JSON of the replies.
 */
public class AppState {

    /** Login record from ULOGIN ("token", "cid", "logo", ...); null or no token = logged out. */
    public static LinkedTreeMap<String, String> selectedPair;

    /** The screen in front; kept by BaseActivity. */
    public static Activity currentActivity;

    /** Details of the goods last opened (GINFO result). */
    public static LinkedTreeMap<String, Object> filterEntry;

    /** Picture urls of the goods last opened. */
    public static ArrayList<String> selectedNames;

    /** Cart check state: per store index, the checked state of each line. */
    public static HashMap<String, HashMap<String, Boolean>> paramMap;

    /** Cart extras per store index. */
    public static HashMap<String, HashMap<String, String>> extraMap;

    /** Cart stores, each with its "cartList". */
    public static ArrayList<LinkedTreeMap<String, Object>> resultList;

    /** Shops of the brand tab (SHOPLIST), keyed by "uid". */
    public static ArrayList<LinkedTreeMap<String, Object>> goodsList;

    /** Home goods feed (GOODSORT). */
    public static ArrayList<LinkedTreeMap<String, Object>> categoryList;

    /** Early-buy items (BUYEARLY). */
    public static ArrayList<LinkedTreeMap<String, Object>> brandList;

    /** Recharge and panic-buy records, keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> recentList;

    /** Panic-buy goods, keyed by "bid". */
    public static ArrayList<LinkedTreeMap<String, Object>> historyList;

    /** Search results. */
    public static ArrayList<LinkedTreeMap<String, Object>> pendingList;

    /** Store goods (GLIST), keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> sortList;

    /** Store new goods (NEWGOOD), keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> priceList;

    /** Product list of a category or store, keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> filterList;

    /** List of GetListOfDataTask. */
    public static ArrayList<LinkedTreeMap<String, Object>> shopList;

    /** Mall service info ("phone", "address", "news", "movie"). */
    public static LinkedTreeMap<String, String> resultPair;

    /** Result list of MallMidListTask. */
    public static ArrayList<LinkedTreeMap<String, Object>> objectPairs;

    /** "name" of the last MallMidListTask reply. */
    public static String lastMessage;

    /** Business hours ("start", "end"). */
    public static ArrayList<LinkedTreeMap<String, String>> stringPairs;

    /** Chosen delivery address ("address", "aid", "phone", "receiver"). */
    public static LinkedTreeMap<String, String> filterPair;

    /** Search history. */
    public static List<String> selectedIds;

    /** Points total ("qmjifen"). */
    public static String brandName;

    /** Longitude of the last location fix. */
    public static String currentKeyword;

    /** Latitude of the last location fix. */
    public static String previousKeyword;

    /** WeChat pay: order id or source of the order being paid. */
    public static String sortOrder;

    /** WeChat pay: order code. */
    public static String startDate;

    /** WeChat pay: amount. */
    public static String endDate;

    /** WeChat pay: goods name. */
    public static String regionName;

    /** "WX" when WeChat pay is offered, else "". */
    public static String regionCode = "";

    /** "1" when push is enabled, else "". */
    public static String goodsId = "";

    /** WeChat share id. */
    public static String shopName;

    /** WeChat share secret. */
    public static String shopId;

    /** Mall picture url. */
    public static String goodsName;

    /** 1 once an update was offered. */
    public static int selectedTab;
}
