/*
 * Static pay-flow helpers. checkWXAvailable checks that WeChat is installed and supports payment,
 * toasting when it does not and caching the answer in a static flag. The two nonce methods compute
 * the same way as PayUtil.randomNonceStr, and currentUnixTime matches PayUtil.currentTimeSeconds.
 * showPaymentErrorDialog shows a custom dialog whose confirm and cancel views close it through
 * ConfirmDismissListener and CancelDismissListener.
 */
package com.mx.talbetia.sdk.wxpay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.ToastUtil;
import com.mx.branenix.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Random;

@SuppressLint("NewApi")
public class WXPayChecker {

    /**
     * Shared static state holding the outcome of the last checkWXAvailable call; every call
     * overwrites it.
     */
    private static boolean wxInstalled;

    /**
     * basic checking currently
     */
    public static boolean checkWXAvailable(Context context, IWXAPI wxApi) {
        // Both conditions must hold; with && the supported API level is only queried when WeChat
        // is installed, and it must be at least PAY_SUPPORTED_SDK_INT.
        wxInstalled = wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;

        if (!wxInstalled){
            // Toast text telling the user the WeChat client is not installed and asking them to
            // confirm.
            ToastUtil.show(context, "微信客户端未安装，请确认");
        }

        return wxInstalled;
    }

    /**
     * current timestamp in seconds.
     */
    public static long currentUnixTime() {
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * generate nonce string of length = 32
     */
    public static String newNonceToken() {
        // Random number from 0 to 9999, hashed to a 32-character lowercase hex string.
        Random timestampGenerator = new Random();
        return PayUtil.md5Hex(String
                .valueOf(timestampGenerator.nextInt(10000))
                .getBytes());
    }

    /**
     * generate nonce string of length = 32
     */
    public static String newNonceStr() {
        Random timestampGenerator = new Random();
        return PayUtil.md5Hex(String
                .valueOf(timestampGenerator.nextInt(10000))
                .getBytes());
    }

    /**
     * 显示微信支付错误对话框
     * @param context
     */
    @SuppressLint("NewApi")
    public static void showPaymentErrorDialog(Context context){
        LayoutInflater factory = LayoutInflater.from(context);
        final View contentView = factory.inflate(R.layout.custom_dialog, null);

        // The dialog is shown before its window content is set, so AlertDialog's own layout,
        // installed when it is first shown, does not replace the custom view.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.noBorderDialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER);

        // The custom_dialog layout must contain all four ids, or findViewById returns null and the
        // calls below throw.
        TextView mMsgTextView = (TextView) contentView.findViewById(R.id.msgTextView);
        TextView mMsgContentTextView = (TextView) contentView.findViewById(R.id.msgContentTextView);
        TextView mConfirmTextView = (TextView) contentView.findViewById(R.id.confirmTextView);
        TextView mCancelTextView = (TextView) contentView.findViewById(R.id.cancelTextView);

        // The cancel view is hidden, so in practice only the confirm view closes the dialog by
        // click, though both get listeners.
        mCancelTextView.setVisibility(mCancelTextView.GONE);
        // Message saying payment info could not be fetched and asking the user to confirm that
        // WeChat Pay is enabled for the app_name resource.
        mMsgTextView.setText("获取支付信息失败，请您确认是否开通了" + context.getResources().getString(R.string.app_name) + "微信支付功能");

        //确定按钮点击事件
        mConfirmTextView.setOnClickListener(new ConfirmDismissListener(dialog));
        //取消按钮点击事件
        mCancelTextView.setOnClickListener(new CancelDismissListener(dialog));
    }

}
