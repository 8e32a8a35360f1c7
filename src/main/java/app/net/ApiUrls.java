/*
 * Keeps the server endpoint addresses as shared strings in one place; the class has no methods, so
 * code reads a field directly whenever it needs an address.
 */
package app.net;

/**
 * Every field is public, static and not final, so any code can reassign one at run time and all
 * later reads will see the new value.
 */
public class ApiUrls {

    public static String mallUserUrl = "https://203.0.113.10/index.php/Mall/Malluser/index";
    public static String userIndexUrl = "https://203.0.113.20/bmw.php/User/index";
    public static String ucIndexUrl = "https://203.0.113.20/bmw.php/Uc/index";
    public static String jifenIndexUrl = "https://203.0.113.20/bmw.php/Jifen/index/";
    /**
     * Ends with the uid segment and a slash, so concatenating a value onto it makes that value the
     * last path segment.
     */
    public static String mallGoodsDetailUrl = "https://203.0.113.10/index.php/Mall/MallGoodsDetail/index/uid/";
    public static String mallUrl = "https://203.0.113.10/index.php/Mall/Mall/index";
    public static String mallOrderUrl = "https://203.0.113.10/index.php/Mall/Mallder/index";
    /**
     * This field and the next use different hosts from the other fields.
     */
    public static String twoCodeUrl = "http://vip.mall-service.example/index2.php/Open/twoCode/type/s/uid/";
    /**
     * Ends in gid/, so appending a value makes it the final path segment.
     */
    public static String shareGoodsUrl = "http://share.mall-service.example/index.php/Mall/MallGoodsDetail/share/gid/";

    /**
     * These fields end with a slash while fields such as mallUrl do not, so code that appends to
     * one must allow for which form it has.
     */
    public static String cartUrl = "https://203.0.113.10/index.php/mall/MallCart/index/";
    public static String orderUrl = "https://203.0.113.10/index.php/mall/mallOrder/index/";
    public static String aboutUrl = "https://203.0.113.10/index.php/mall/mabout/index/";

    public static String wxPayUrl = "https://203.0.113.10/index.php/Mall/Wxpay/index";
    public static String moneBuyUrl = "https://203.0.113.10/index.php/mall/monebuy/index";
    public static String moneSunUrl = "https://203.0.113.10/index.php/mall/monesun/index";
    public static String userLogoUrl = "https://203.0.113.10/index.php/mall/userlogo/index/";
    public static String monePayUrl = "https://203.0.113.10/index.php/mall/monepay/index";

    public static String aliPayUrl = "https://203.0.113.10/index.php/mall/monebuy/alipay";
    public static String recAliPayUrl = "https://203.0.113.10/index.php/mall/monebuy/recalipay";
    public static String mallOrderListUrl = "https://203.0.113.10/index.php/Mall/Mallder/mall";

}
