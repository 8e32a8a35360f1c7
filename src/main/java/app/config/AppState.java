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
    public static LinkedTreeMap<String, String> loginInfo;

    /** The screen in front; kept by BaseActivity. */
    public static Activity currentActivity;

    /** Details of the goods last opened (GINFO result). */
    public static LinkedTreeMap<String, Object> goodsDetails;

    /** Picture urls of the goods last opened. */
    public static ArrayList<String> goodsPictures;

    /** Cart check state: per store index, the checked state of each line. */
    public static HashMap<String, HashMap<String, Boolean>> cartCheckStates;

    /** Cart extras per store index. */
    public static HashMap<String, HashMap<String, String>> cartCheckedLines;

    /** Cart stores, each with its "cartList". */
    public static ArrayList<LinkedTreeMap<String, Object>> cartStores;

    /** Shops of the brand tab (SHOPLIST), keyed by "uid". */
    public static ArrayList<LinkedTreeMap<String, Object>> brandShops;

    /** Home goods feed (GOODSORT). */
    public static ArrayList<LinkedTreeMap<String, Object>> homeGoods;

    /** Early-buy items (BUYEARLY). */
    public static ArrayList<LinkedTreeMap<String, Object>> earlyBuyItems;

    /** Recharge and panic-buy records, keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> recordList;

    /** Panic-buy goods, keyed by "bid". */
    public static ArrayList<LinkedTreeMap<String, Object>> panicBuyGoods;

    /** Search results. */
    public static ArrayList<LinkedTreeMap<String, Object>> searchResults;

    /** Store goods (GLIST), keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> storeGoods;

    /** Store new goods (NEWGOOD), keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> storeNewGoods;

    /** Product list of a category or store, keyed by "id". */
    public static ArrayList<LinkedTreeMap<String, Object>> productList;

    /** List of GetListOfDataTask. */
    public static ArrayList<LinkedTreeMap<String, Object>> shopList;

    /** Mall service info ("phone", "address", "news", "movie"). */
    public static LinkedTreeMap<String, String> mallService;

    /** Result list of MallMidListTask. */
    public static ArrayList<LinkedTreeMap<String, Object>> nearbyMalls;

    /** "name" of the last MallMidListTask reply. */
    public static String nearbyMallName;

    /** Business hours ("start", "end"). */
    public static ArrayList<LinkedTreeMap<String, String>> businessHours;

    /** Chosen delivery address ("address", "aid", "phone", "receiver"). */
    public static LinkedTreeMap<String, String> chosenAddress;

    /** Search history. */
    public static List<String> searchHistory;

    /** Points total ("qmjifen"). */
    public static String pointsTotal;

    /** Longitude of the last location fix. */
    public static String longitude;

    /** Latitude of the last location fix. */
    public static String latitude;

    /** WeChat pay: order id or source of the order being paid. */
    public static String wxPayOrderId;

    /** WeChat pay: order code. */
    public static String wxPayOrderCode;

    /** WeChat pay: amount. */
    public static String wxPayAmount;

    /** WeChat pay: goods name. */
    public static String wxPayGoodsName;

    /** "WX" when WeChat pay is offered, else "". */
    public static String wxPayOffered = "";

    /** "1" when push is enabled, else "". */
    public static String pushEnabled = "";

    /** WeChat share id. */
    public static String wxShareId;

    /** WeChat share secret. */
    public static String wxShareSecret;

    /** Mall picture url. */
    public static String mallPicture;

    /** 1 once an update was offered. */
    public static int updateOffered;
}
