package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import app.config.AppConstants;

/**
 * Opens a store page or a category list for an entry of a list the user tapped.
 */
public class ShopNavigator {

    /**
     * Opens the store of items[position] (or of entry when items is null) in the target screen:
     * sets AppConstants.uid to its "uid" and passes FROM_LAY = from and store_name = its
     * "app_name". Does nothing when the entry or its uid is missing.
     */
    public static void openShop(int position, Context context, Class<?> target, String from,
            List<? extends Map<String, ?>> items, Map<String, ?> entry) {
        Map<String, ?> shop = pick(position, items, entry);
        // uid is required, and a uid whose text is empty counts as missing.
        if (shop == null || isEmpty(shop.get("uid"))) {
            return;
        }
        // The static uid is set before the target screen starts.
        AppConstants.uid = shop.get("uid").toString();
        Intent intent = new Intent(context, target);
        intent.putExtra("FROM_LAY", from);
        // store_name is omitted entirely when app_name is empty.
        if (!isEmpty(shop.get("app_name"))) {
            intent.putExtra("store_name", shop.get("app_name").toString());
        }
        context.startActivity(intent);
    }

    /**
     * Opens the product list of the category items[position] in the target screen, with
     * FROM_LAY = from and the category's "id" and "name" as MallType_product_id and
     * MallType_product_name. Does nothing when the entry or its id is missing.
     */
    public static void openCategory(int position, Context context, Class<?> target, String from,
            List<? extends Map<String, ?>> items) {
        Map<String, ?> category = pick(position, items, null);
        if (category == null || isEmpty(category.get("id"))) {
            return;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("FROM_LAY", from);
        intent.putExtra("MallType_product_id", category.get("id").toString());
        intent.putExtra("MallType_product_name",
                isEmpty(category.get("name")) ? "" : category.get("name").toString());
        context.startActivity(intent);
    }

    private static Map<String, ?> pick(int position, List<? extends Map<String, ?>> items,
            Map<String, ?> entry) {
        // When items is null, entry is used and position is ignored. When items is given, an
        // out-of-range position gives null.
        if (items == null) {
            return entry;
        }
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    private static boolean isEmpty(Object value) {
        // Whitespace-only text is not empty here, unlike in PushUtil.isEmpty.
        return value == null || value.toString().length() == 0;
    }
}
