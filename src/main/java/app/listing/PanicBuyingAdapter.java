/*
 * Binds entries, each a LinkedTreeMap of Object values, into rows built from
 * list_panicbuying_item. getView inflates or recycles a row, keeps its views in a ViewHolder
 * stored as the tag, and passes them to bindView. bindView hides the winning and address views
 * first, then computes progress from "price" and "surplus". Next, status "2" with zero surplus
 * picks between winner details and placeholder text. Last, it matches the row's "number" list
 * against "bnumber". Clicks on the number and winner views come back to showOrderDialog.
 */
package app.listing;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.ui.view.LuckyNumberDialog;
import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class PanicBuyingAdapter extends BaseAdapter {

    /**
     * Holds one row's views. It is a non-static inner class, so each instance also keeps a
     * reference to its adapter.
     */
    public class ViewHolder {
        public ImageView image;

        public TextView content;
        public TextView eachNumber;
        public TextView type;
        public TextView totalRequired;
        public RelativeLayout numberLayout;
        public ProgressBar progressBar;
        public TextView hasInvolved;
        public TextView surplus;
        public TextView winner;
        public TextView winnerNumber;
        public TextView luckyNumber;
        public TextView endTime;
        public TextView startTime;
        public TextView participateIn;
        public TextView myNumber;
        public TextView submitAddressTitle;
        public TextView checkAddress;
        public TextView winningLog;
        public TextView sun;
    }

    /**
     * context and items are package-visible; the click listeners in this package read them
     * directly.
     */
    Context context;
    ArrayList<LinkedTreeMap<String, Object>> items;
    Handler handler;
    private LayoutInflater inflater = null;

    public PanicBuyingAdapter(Context context,
                              ArrayList<LinkedTreeMap<String, Object>> items, Handler handler) {
        super();

        this.context = context;
        this.items = items;
        this.handler = handler;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Each call creates a new PanicBuyImageListener carrying the requested scale type.
     */
    private void loadImage(String url, ImageView imageView,
                           ScaleType scaleType) {

        MyApplication.getInstance().imageLoader.displayImage(url, imageView,
                MyApplication.getInstance().displayOptions,
                new PanicBuyImageListener(PanicBuyingAdapter.this, scaleType));
    }

    /**
     * Fills one row from items.get(position) and attaches its click listeners. The views must all
     * come from the same row, as getView passes them. items must be non-null, because the log call
     * below reads it before any null check.
     */
    public void bindView(int position, ImageView imageView, TextView content,
                         TextView totalRequired, TextView eachNumber, RelativeLayout numberLayout,
                         ProgressBar progressBar, TextView hasInvolved, TextView surplus,
                         TextView winner, TextView winnerNumber, TextView luckyNumber,
                         TextView endTime, TextView startTime, TextView participateIn,
                         TextView myNumber, TextView submitAddressTitle,
                         TextView checkAddress, TextView winningLog, TextView type,
                         TextView sun) {

        String winnerPhone = "";
        // luckyNum stays 0 unless the winner branch reads a positive "bnumber". Its text form is
        // later compared with the row's own numbers.
        int luckyNum = 0;
        int surplusCount = 0;

        // These four views start hidden on every bind, and only the number-matching loop below can
        // show them again.
        submitAddressTitle.setVisibility(View.GONE);
        checkAddress.setVisibility(View.GONE);
        winningLog.setVisibility(View.GONE);
        sun.setVisibility(View.GONE);



        // Logs the whole item at info level under the tag resultString on every bind.
        Log.i("resultString","pb list == "+String.valueOf(items.get(position)));

        // Holds the item's name for use as the dialog title, and stays empty when the name is
        // missing.
        String resultString = "";
        if (items != null && items.get(position).get("name") != null
                && !items.get(position).get("name").equals("")
                && items.get(position).get("name").toString().length() != 0) {

            resultString = items.get(position).get("name").toString();

            content.setText(DisplayTextUtil.formatText(items.get(position).get("name")
                    .toString()));
        } else {

            content.setText("");
        }

        // The issue text is appended to the each_number string, and a missing issue clears the
        // field.
        if (items != null && items.get(position).get("issue") != null
                && !items.get(position).get("issue").equals("")
                && items.get(position).get("issue").toString().length() != 0) {

            eachNumber.setText(context.getResources().getString(
                    R.string.each_number)
                    + items.get(position).get("issue").toString());
        } else {

            eachNumber.setText("");
        }

        // Only values equal to the strings "10" and "5" pick their own labels. Any other value,
        // including a missing type or a non-String value, falls back to from_one_yuan.
        if (items != null && items.get(position).get("type") != null
                && items.get(position).get("type").equals("10")) {

            type.setText(context.getResources().getString(
                    R.string.from_ten_yuan));

        } else if (items != null && items.get(position).get("type") != null
                && items.get(position).get("type").equals("5")) {

            type.setText(context.getResources().getString(
                    R.string.from_five_yuan));

        } else {

            type.setText(context.getResources().getString(
                    R.string.from_one_yuan));

        }

        // "price" is parsed as a float and truncated to an int, so "99.9" gives 99. A value that
        // is not above zero leaves requiredCount at 0.
        int requiredCount = 0;
        if (items != null && items.get(position).get("price") != null
                && !items.get(position).get("price").equals("")
                && items.get(position).get("price").toString().length() != 0
                && Float.parseFloat(items.get(position).get("price").toString()) > 0) {
            requiredCount = (int) Float.parseFloat(items.get(position)
                    .get("price").toString());
        }

        totalRequired.setText(String.format(context.getResources().getString(
                R.string.the_total_required), requiredCount));

        // ProgressBar clamps progress to its max, so the max is set before the progress below.
        progressBar.setMax(requiredCount);

        // A missing or negative surplus counts as 0, which makes inCount equal the whole required
        // count.
        if (items != null && items.get(position).get("surplus") != null
                && !items.get(position).get("surplus").equals("")
                && items.get(position).get("surplus").toString().length() != 0
                && Float.parseFloat(items.get(position).get("surplus")
                .toString()) >= 0) {
            surplusCount = (int) Float.parseFloat(items.get(position)
                    .get("surplus").toString());
        }

        surplus.setText(surplusCount + "");

        // Example: price "100" and surplus "30" give inCount 70. The bar shows 70 of 100, and
        // hasInvolved reads 70 followed by the has_involved_in string.
        int inCount = requiredCount - surplusCount;
        hasInvolved.setText(inCount
                + context.getResources().getString(R.string.has_involved_in));

        progressBar.setProgress(inCount);

        if (items != null && items.get(position).get("starttime") != null
                && !items.get(position).get("starttime").equals("")
                && items.get(position).get("starttime").toString().length() != 0) {

            startTime.setText(String.format(context.getResources().getString(
                    R.string.the_start_time), items.get(position)
                    .get("starttime").toString()));
        }

        // Winner details appear only when status is the string "2" and surplus is 0. Otherwise
        // numberLayout is shown, the winner fields are cleared, and the lucky number and open time
        // show the_hasin_text2.
        if (items != null && items.get(position).get("status") != null
                && items.get(position).get("status").equals("2")
                && surplusCount == 0) {

            numberLayout.setVisibility(View.GONE);
            if (items != null && items.get(position).get("bcidphone") != null
                    && !items.get(position).get("bcidphone").equals("")
                    && items.get(position).get("bcidphone").toString().length() != 0) {

                winnerPhone = items.get(position).get("bcidphone").toString();

            }

            // A phone longer than five characters is cut to its first five characters plus "...".
            // An 11-character value therefore shows 5 characters followed by the dots.
            winner.setText((winnerPhone != null && winnerPhone.length() > 5) ? winnerPhone
                    .substring(0, 5) + "..." : winnerPhone);

            if (items != null && items.get(position).get("bcidnumber") != null
                    && !items.get(position).get("bcidnumber").equals("")) {

                // winnerNumber shows how many comma-separated entries there are, not the entries
                // themselves, so "3,17,42" gives 3.
                String[] bcidnumber = items.get(position).get("bcidnumber")
                        .toString().split(",");
                if (bcidnumber != null && !bcidnumber.equals("")
                        && bcidnumber.length != 0) {

                    winnerNumber.setText(String.format(context.getResources()
                            .getString(R.string.the_winner_numb),
                            bcidnumber.length));
                }
            }

            // "bnumber" is truncated the same way as price, so "17.0" gives 17, and its text "17"
            // is what the row's numbers are compared with.
            if (items != null && items.get(position).get("bnumber") != null
                    && !items.get(position).get("bnumber").equals("")
                    && items.get(position).get("bnumber").toString().length() != 0
                    && Float.parseFloat(items.get(position).get("bnumber")
                    .toString()) > 0) {

                luckyNum = (int) Float.parseFloat(items.get(position)
                        .get("bnumber").toString());

                luckyNumber.setText(luckyNum + "");

            }

            if (items != null && items.get(position).get("endtime") != null
                    && !items.get(position).get("endtime").equals("")
                    && items.get(position).get("endtime").toString().length() != 0) {

                endTime.setText(context.getResources().getString(
                        R.string.the_open_time)
                        + items.get(position).get("endtime").toString());
            }
        } else {

            numberLayout.setVisibility(View.VISIBLE);
            winner.setText("");
            winnerNumber.setText("");
            luckyNumber
                    .setText(context.getResources().getString(
                            R.string.the_hasin_text2));
            endTime.setText(context.getResources().getString(
                    R.string.the_open_time)
                    + context.getResources()
                    .getString(R.string.the_hasin_text2));

        }

        // Text form of luckyNum, which is "0" when no positive bnumber was read.
        String num_text = luckyNum + "";

        participateIn.setText("");

        // "number" holds the row's comma-separated numbers, and their count goes to participateIn.
        // The loop looks for one equal to num_text. On a match it shows winningLog, and shows sun
        // only when suntype is "2". A present pid shows checkAddress when there is an address; a
        // missing pid shows submitAddressTitle. The loop then stops. Each non-matching entry
        // before the match hides all four views again.
        if (items != null && items.get(position).get("number") != null
                && !items.get(position).get("number").equals("")) {

            String[] s = items.get(position).get("number").toString()
                    .split(",");
            if (s != null && !s.equals("") && s.length != 0) {
                participateIn.setText(s.length + "");
            }

            for (int i = 0; i < s.length; i++) {
                if (s[i].equals(num_text)) {
                    winningLog.setVisibility(View.VISIBLE);
                    if (items != null && items.get(position).get("suntype") != null
                            && items.get(position).get("suntype").equals("2")) {

                        sun.setVisibility(View.VISIBLE);
                    } else {
                        sun.setVisibility(View.GONE);
                    }
                    if (items != null
                            && items.get(position).get("pid") != null
                            && !items.get(position).get("pid")
                            .equals("")) {

                        submitAddressTitle.setVisibility(View.GONE);
                        if (items.get(position).get("address") != null
                                && !items.get(position).get("address").equals("")) {
                            checkAddress.setVisibility(View.VISIBLE);
                        } else {
                            checkAddress.setVisibility(View.GONE);
                        }

                    } else {

                        submitAddressTitle.setVisibility(View.VISIBLE);
                        checkAddress.setVisibility(View.GONE);
                    }
                    break;
                } else {
                    winningLog.setVisibility(View.GONE);
                    submitAddressTitle.setVisibility(View.GONE);
                    checkAddress.setVisibility(View.GONE);
                    sun.setVisibility(View.GONE);
                }
            }
        }

        // Listeners are recreated on every bind and capture position, resultString and num_text as
        // they are now. They read items again when clicked.
        myNumber.setOnClickListener(new NumberCheckClickListener(PanicBuyingAdapter.this,position,resultString,num_text)
        );

        winner.setOnClickListener(new WinnerCheckClickListener(PanicBuyingAdapter.this,position,resultString,num_text)
        );

        submitAddressTitle
                .setOnClickListener(new MyOrderAddressClickListener(PanicBuyingAdapter.this,position));

        checkAddress.setOnClickListener(new AddressDialogClickListener(PanicBuyingAdapter.this,position)
        );
        sun.setOnClickListener(new PanicBuyBuyClick(PanicBuyingAdapter.this,position));

        // A missing or empty picture passes an empty URL instead of skipping the load, so
        // loadImage runs for every row.
        loadImage(
                (items != null && items.get(position).get("picture") != null
                        && !items.get(position).get("picture").equals("") ? items
                        .get(position).get("picture").toString() : ""),
                imageView, ScaleType.FIT_CENTER);

    }
    /**
     * Builds a LuckyNumberDialog titled with the entry's name and gives it the selected number and
     * the comma-separated list to show. The positive button gets a DismissDialogClick. Both the
     * number and winner listeners call this method.
     */
    public void showOrderDialog(String resultString, String num_text,
                                String numberText) {
        LuckyNumberDialog.Builder builder = new LuckyNumberDialog.Builder(context);
        builder.setTitle(resultString);
        builder.setSelectedNumber(num_text);
        builder.setNumbers(numberText);
        builder.setPositiveButton(
                context.getResources().getString(R.string.order_dialog_btn),
                new DismissDialogClick(PanicBuyingAdapter.this));
        builder.create().show();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            // Inflated with a null root, so the item root's layout params are not taken from the
            // list.
            convertView = inflater.inflate(R.layout.list_panicbuying_item,
                    null);

            holder.image = (ImageView) convertView
                    .findViewById(R.id.goods_image);

            holder.content = (TextView) convertView
                    .findViewById(R.id.goods_content);
            holder.eachNumber = (TextView) convertView
                    .findViewById(R.id.each_number);
            holder.type = (TextView) convertView.findViewById(R.id.the_type);
            holder.totalRequired = (TextView) convertView
                    .findViewById(R.id.total_required);
            holder.numberLayout = (RelativeLayout) convertView
                    .findViewById(R.id.number_lay);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progress_bar);
            holder.hasInvolved = (TextView) convertView
                    .findViewById(R.id.has_involvedin);
            holder.surplus = (TextView) convertView
                    .findViewById(R.id.the_surplus);
            holder.winner = (TextView) convertView
                    .findViewById(R.id.the_winner);
            holder.winnerNumber = (TextView) convertView
                    .findViewById(R.id.the_winner_numb);
            holder.luckyNumber = (TextView) convertView
                    .findViewById(R.id.lucky_number);
            holder.endTime = (TextView) convertView
                    .findViewById(R.id.the_end_time);
            holder.startTime = (TextView) convertView
                    .findViewById(R.id.the_start_time);
            holder.participateIn = (TextView) convertView
                    .findViewById(R.id.the_participate_in);
            holder.myNumber = (TextView) convertView.findViewById(R.id.my_numb);
            holder.submitAddressTitle = (TextView) convertView
                    .findViewById(R.id.submit_address_title);
            holder.checkAddress = (TextView) convertView
                    .findViewById(R.id.check_address);

            holder.winningLog = (TextView) convertView
                    .findViewById(R.id.the_winning_log);
            holder.sun = (TextView) convertView
                    .findViewById(R.id.the_sun);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // All content binding happens in bindView, so getView only resolves views. The argument
        // order must match bindView's parameters, where type and sun come last.
        bindView(position, holder.image, holder.content, holder.totalRequired,
                holder.eachNumber, holder.numberLayout, holder.progressBar,
                holder.hasInvolved, holder.surplus, holder.winner,
                holder.winnerNumber, holder.luckyNumber, holder.endTime,
                holder.startTime, holder.participateIn, holder.myNumber,
                holder.submitAddressTitle, holder.checkAddress,
                holder.winningLog,holder.type,holder.sun);

        return convertView;
    }

}
