/*
 * Feeds a two-column list of goods from a list of string-keyed maps, where list row r holds the
 * entries at 2r and 2r+1. getView inflates a row layout once, caches its views in
 * PanicBuyViewHolder, and registers a one-shot pre-draw listener that sizes both cells. bindItem
 * fills each visible cell from the status, name, price, issue, paytotal and picture keys, starts
 * the image load and attaches order and share click listeners. Those listeners and the pre-draw
 * listener read or write the package-visible items, context, measuredWidth and imageSize fields.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.branenix.R;

import java.util.ArrayList;

public class PanicBuyAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    /**
     * Positions in this list are item indices, not row indices; a null list makes getCount report
     * zero rows, so getView is then never asked for one.
     */
    ArrayList<LinkedTreeMap<String, Object>> items;

    Context context;
    /**
     * Written by PanicBuyPreDrawListener from the measured width of a row's first cell; imageSize
     * ends up equal to it.
     */
    int measuredWidth;
    int imageSize;

    public PanicBuyAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
        super();
        this.context = context;
        this.items = items;
        // Fetched once and reused for every row inflated in getView.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 加载图片
    private void loadImage(String aurl, ImageView view, ScaleType scaleType) {
        // Goes through the application's shared image loader and display options;
        // ProductImageListener reapplies scaleType on every load event, so the cell keeps the
        // requested scaling even when the load fails or is cancelled.
        MyApplication.getInstance().imageLoader.displayImage(aurl, view, MyApplication.getInstance().displayOptions, new ProductImageListener(this, scaleType));
    }

    /**
     * Fills one cell from the entry at item index arg0, which must lie inside items. Each read
     * guards against a null list and a missing key, and name and issue texts are set only when
     * present, so otherwise the view keeps whatever text it already had.
     */
    public void bindItem(int arg0, TextView goodsState, TextView goodsContent, TextView totalRequired, TextView eachNumber, ImageView goodsImage, ProgressBar progressBar, TextView hasInvolvedIn, TextView theSurplus, TextView rightOffInvolvedIn, TextView share) {

        int totalCount = 0;

        // Status "2" shows the announced label with white text on the green ellipse background;
        // any other or missing status shows the in-progress label with another background and text
        // color.
        if (items != null && items.get(arg0).get("status") != null && items.get(arg0).get("status").equals("2")) {
            goodsState.setText(context.getResources().getString(R.string.the_has_announced_text));
            goodsState.setBackgroundResource(R.drawable.ellipse_green_background_bg);
            goodsState.setTextColor(0xffffffff);
        } else {
            goodsState.setText(context.getResources().getString(R.string.the_hasin_text));
            goodsState.setBackgroundResource(R.drawable.shape_corner_red2);
            goodsState.setTextColor(0xfff82552);
        }

        // Stays empty unless a name is present, and is handed to the share listener below.
        String shareContent = "";

        if (items != null && items.get(arg0).get("name") != null && !items.get(arg0).get("name").equals("")) {

            String tempName = items.get(arg0).get("name").toString();

            shareContent = tempName;
            goodsContent.setText(DisplayTextUtil.formatText(items.get(arg0).get("name").toString()));
        }

        // The price becomes the required total, truncated toward zero: "12.9" gives 12. A zero or
        // negative price leaves totalCount at 0, while a non-numeric one makes Float.parseFloat
        // throw NumberFormatException.
        if (items != null && items.get(arg0).get("price") != null && !items.get(arg0).get("price").equals("") && items.get(arg0).get("price").toString().length() != 0 && Float.parseFloat(items.get(arg0).get("price").toString()) > 0) {
            totalCount = (int) Float.parseFloat(items.get(arg0).get("price").toString());
        }

        // The resource string is a format pattern taking the total as its single argument.
        String totalRequiredStr = String.format(context.getResources().getString(R.string.the_total_required), totalCount);

        totalRequired.setText(totalRequiredStr);
        // With the total as maximum, the progress set below fills the bar in proportion: total 100
        // and paytotal 40 fill 40%.
        progressBar.setMax(totalCount);

        // The issue number is appended directly after the each_number label text.
        if (items != null && items.get(arg0).get("issue") != null && !items.get(arg0).get("issue").equals("")) {
            String number = new StringBuilder(context.getResources().getString(R.string.each_number)).append(items.get(arg0).get("issue").toString()).toString();
            eachNumber.setText(number);
        }

        int currentProgress = 0;

        // Parsed the same way as price; the count becomes both the participant text and the bar
        // progress.
        if (items != null && items.get(arg0).get("paytotal") != null && !items.get(arg0).get("paytotal").equals("") && items.get(arg0).get("paytotal").toString().length() != 0 && Float.parseFloat(items.get(arg0).get("paytotal").toString()) > 0) {
            currentProgress = (int) Float.parseFloat(items.get(arg0).get("paytotal").toString());
        }

        String hasInvolvedInStr = new StringBuilder(String.valueOf(currentProgress)).
                append(context.getResources().getString(R.string.has_involved_in)).
                toString();

        hasInvolvedIn.setText(hasInvolvedInStr);
        progressBar.setProgress(currentProgress);

        // Remaining slots: total 100 and paytotal 40 give 60; when paytotal exceeds the total the
        // difference is negative and "0" is shown instead.
        int surplus = totalCount - currentProgress;

        if (surplus >= 0) {
            theSurplus.setText(String.valueOf(surplus));
        } else {
            theSurplus.setText("0");
        }

        // A new listener is attached on each bind, so a recycled view always acts on its current
        // item index.
        rightOffInvolvedIn.setOnClickListener(new PanicBuyOrderClick(this, arg0, rightOffInvolvedIn));

        String url = "";

        // An absent picture leaves url empty; it is still passed to loadImage and to the share
        // listener.
        if (items != null && items.get(arg0).get("picture") != null && !items.get(arg0).get("picture").equals("")) {
            url = items.get(arg0).get("picture").toString();
        }

        loadImage(url, goodsImage, ScaleType.FIT_CENTER);

        // Name and url are captured now; the listener reads shareurl from items only when clicked.
        share.setOnClickListener(new PanicBuyShareClick(this, arg0, shareContent, url));


    }

    // Two items are shown per row.
    @Override
    public int getCount() {

        if (items != null) {
            int tempCount = items.size();
            // Rounds up: 5 items give 3 rows, the last with one cell; 4 items give 2.
            if (tempCount % 2 == 0) {
                return tempCount / 2;
            } else {
                return tempCount / 2 + 1;
            }
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        PanicBuyViewHolder holder = null;

        // Only a newly inflated row looks up its views and registers a pre-draw listener; a
        // recycled row gets its holder back from the tag set at the end of this branch.
        if (arg1 == null) {

            holder = new PanicBuyViewHolder();
            // Inflating with a null parent means the root's XML layout parameters are not applied
            // by the inflater.
            arg1 = inflater.inflate(R.layout.home_panicbuying_item, null);

            holder.itemLayout = (RelativeLayout) arg1.findViewById(R.id.goods_item_layout);
            holder.singleLayout = (RelativeLayout) arg1.findViewById(R.id.single_lay);

            holder.goodsImage = (ImageView) arg1.findViewById(R.id.goods_image);
            holder.goodsState = (TextView) arg1.findViewById(R.id.goods_state);
            holder.goodsContent = (TextView) arg1.findViewById(R.id.goods_content);
            holder.totalRequired = (TextView) arg1.findViewById(R.id.total_required);
            holder.eachNumber = (TextView) arg1.findViewById(R.id.each_number);
            holder.progressBar = (ProgressBar) arg1.findViewById(R.id.progress_bar);
            holder.hasInvolvedIn = (TextView) arg1.findViewById(R.id.has_involvedin);
            holder.theSurplus = (TextView) arg1.findViewById(R.id.the_surplus);
            holder.rightOffInvolvedIn = (TextView) arg1.findViewById(R.id.rightoff_involved_in);
            holder.shareButton = (TextView) arg1.findViewById(R.id.share_btn);

            holder.itemLayout2 = (RelativeLayout) arg1.findViewById(R.id.goods_item_layout_2);
            holder.singleLayout2 = (RelativeLayout) arg1.findViewById(R.id.single_lay_2);

            holder.goodsImage2 = (ImageView) arg1.findViewById(R.id.goods_image_2);
            holder.goodsState2 = (TextView) arg1.findViewById(R.id.goods_state_2);
            holder.goodsContent2 = (TextView) arg1.findViewById(R.id.goods_content_2);
            holder.totalRequired2 = (TextView) arg1.findViewById(R.id.total_required_2);
            holder.eachNumber2 = (TextView) arg1.findViewById(R.id.each_number_2);
            holder.progressBar2 = (ProgressBar) arg1.findViewById(R.id.progress_bar_2);
            holder.hasInvolvedIn2 = (TextView) arg1.findViewById(R.id.has_involvedin_2);
            holder.theSurplus2 = (TextView) arg1.findViewById(R.id.the_surplus_2);
            holder.rightOffInvolvedIn2 = (TextView) arg1.findViewById(R.id.rightoff_involved_in_2);
            holder.shareButton2 = (TextView) arg1.findViewById(R.id.share_btn_2);

            final RelativeLayout layout = holder.singleLayout;
            final RelativeLayout layout2 = holder.singleLayout2;

            // Fires before the row's first draw, once the first cell has been measured, and sets
            // both cell heights from that width.
            layout.getViewTreeObserver().addOnPreDrawListener(new PanicBuyPreDrawListener(this, layout, layout2));


            arg1.setTag(holder);

        } else {

            holder = (PanicBuyViewHolder) arg1.getTag();
        }

        // Slot 0 shows item 2·row and slot 1 item 2·row+1; row 2 shows items 4 and 5.
        for (int i = 0; i < 2; i++) {

            int position = 0;

            if (i == 0) {
                position = arg0 * 2;
                // Each slot is hidden first and shown again only once it is known to have an item.
                holder.itemLayout.setVisibility(View.INVISIBLE);
            } else {
                position = arg0 * 2 + 1;
                holder.itemLayout2.setVisibility(View.INVISIBLE);
            }

            // Past the end of items the right cell is hidden and the loop stops: with 5 items, row
            // 2 binds item 4 in slot 0 and then hides slot 1, since index 5 does not exist.
            if (position > items.size() - 1) {
                holder.itemLayout2.setVisibility(View.INVISIBLE);
                break;
            }

            if (i == 0) {
                holder.itemLayout.setVisibility(View.VISIBLE);
                bindItem(
                        position,
                        holder.goodsState,
                        holder.goodsContent,
                        holder.totalRequired,
                        holder.eachNumber,
                        holder.goodsImage,
                        holder.progressBar,
                        holder.hasInvolvedIn,
                        holder.theSurplus,
                        holder.rightOffInvolvedIn,
                        holder.shareButton
                );

            } else {
                holder.itemLayout2.setVisibility(View.VISIBLE);
                bindItem(
                        position,
                        holder.goodsState2,
                        holder.goodsContent2,
                        holder.totalRequired2,
                        holder.eachNumber2,
                        holder.goodsImage2,
                        holder.progressBar2,
                        holder.hasInvolvedIn2,
                        holder.theSurplus2,
                        holder.rightOffInvolvedIn2,
                        holder.shareButton2
                );
            }

        }

        // The same row view is returned whether new or recycled; only its contents were rebound.
        return arg1;

    }

    /**
     * Holds both cells' views, with suffix 2 for the right cell, so a recycled row skips every
     * findViewById lookup.
     */
    public class PanicBuyViewHolder {

        public RelativeLayout itemLayout;
        public ImageView goodsImage;
        public TextView goodsState;
        public TextView goodsContent;
        public TextView totalRequired;
        public TextView eachNumber;
        public TextView shareButton;
        public ProgressBar progressBar;
        public TextView hasInvolvedIn;
        public TextView theSurplus;
        public TextView rightOffInvolvedIn;
        public RelativeLayout singleLayout;

        public RelativeLayout itemLayout2;
        public ImageView goodsImage2;
        public TextView goodsState2;
        public TextView goodsContent2;
        public TextView totalRequired2;
        public TextView eachNumber2;
        public TextView shareButton2;
        public ProgressBar progressBar2;
        public TextView hasInvolvedIn2;
        public TextView theSurplus2;
        public TextView rightOffInvolvedIn2;
        public RelativeLayout singleLayout2;

    }

}
