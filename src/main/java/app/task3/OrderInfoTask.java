package app.task3;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 描述: 订单详情 (OINFO), sent to the order endpoint. On code 1000 "result"
 * ({"order":{...},"goods":[...]}) is kept in data; any other code fails the task.
 */
public class OrderInfoTask extends ApiResponse {

    public OrderInfoTask(String label, Context context, ViewGroup viewgroup, String json) {
        super(label, context, viewgroup, json);
    }

    @Override
    public void sendRequest() throws Exception {
        super.sendRequest();
        // Only 1000 succeeds. Every other code, 1001 included, is thrown so the task takes its
        // failure path.
        if (code != 1000) {
            throw new Exception("执行未能得到正常的结果");
        }
    }
}
