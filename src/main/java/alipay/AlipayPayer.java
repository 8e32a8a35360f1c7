/*
 * Holds one order's payment data, fixed at construction. Each pay call builds the quoted key=value
 * order string on the caller's thread, runs the Alipay call on a new thread and returns at once.
 * The result therefore reaches the caller only through the handler.
 */
package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付: builds the order string (order code, subject, body, price, store and notify URL),
 * hands it to the Alipay pay service on a background thread and posts the raw result string to
 * the handler as message 1.
 */
public class AlipayPayer {
    /**
     * Value of Message.what for the pay result, so the handler can tell it apart from its other
     * messages.
     */
    public static final int SDK_PAY_FLAG = 1;

    private final Activity activity;
    private final Handler handler;
    private final String orderCode;
    private final String subject;
    private final String body;
    private final String price;
    private final String sellerUid;
    private final String notifyUrl;

    public AlipayPayer(Activity activity, Handler handler, String orderCode, String subject, String body,
                       String price, String sellerUid, String notifyUrl) {
        this.activity = activity;
        this.handler = handler;
        this.orderCode = orderCode;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.sellerUid = sellerUid;
        this.notifyUrl = notifyUrl;
    }

    String getOrderInfo() {
        // Each value goes between double quotes after its key, and the pairs are joined by &; an
        // orderCode of A1 gives out_trade_no="A1".
        return "out_trade_no=\"" + orderCode + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&seller_id=\"" + sellerUid + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    public void pay() {
        final String orderInfo = getOrderInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the pay service returns its result string.
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }
}
