/*
 * Binds a list of chat entries, each a string map, to rows that can show the user's message, the
 * shop's reply, or both. Rows are recycled through a ChatHolder stored as the view tag. Each bind
 * first hides both halves and then reveals each one whose text field is non-empty.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.branenix.R;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter
{
    /**
     * Each entry may carry "content" and "addtime" for the user's side, and "an_content" and
     * "an_time" for the shop's side.
     */
    private ArrayList<LinkedTreeMap<String,String>> items;
    private Context context;
    private LayoutInflater inflater=null;


    public ChatAdapter(Context context, ArrayList<LinkedTreeMap<String,String>> items)
    {
        super();
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as its id, so ids are not stable across data changes.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatHolder holder;
        // New rows inflate the layout and cache their child views in a holder. Recycled rows reuse
        // the holder from the tag.
        if (convertView == null) {
            holder = new ChatHolder();
            // The row is inflated with no parent, so the layout's root layout params are not
            // applied.
            convertView = inflater.inflate(R.layout.msg_chat_item, null);
            holder.myMsgLayout = ((RelativeLayout)convertView.findViewById(R.id.my_msg_lay));
            holder.myMsgText = ((TextView)convertView.findViewById(R.id.my_msg_text));
            holder.myMsgTime = ((TextView)convertView.findViewById(R.id.my_msg_time));
            holder.shopMsgLayout = ((RelativeLayout)convertView.findViewById(R.id.shop_msg_lay));
            holder.shopMsgText = ((TextView)convertView.findViewById(R.id.shop_msg_text));
            holder.shopMsgTime = ((TextView)convertView.findViewById(R.id.shop_msg_time));
            convertView.setTag(holder);
        } else {
            holder = (ChatHolder)convertView.getTag();
        }

        // Both halves start hidden because a recycled row may still be showing the previous
        // entry's messages.
        holder.myMsgLayout.setVisibility(View.GONE);
        holder.shopMsgLayout.setVisibility(View.GONE);

        // A single entry can show both halves, for example when "content" and "an_content" are
        // both set.
        if ((items.get(position).get("content") != null) && (!items.get(position).get("content").equals("")) && (items.get(position).get("content").length() != 0))
        {
            holder.myMsgLayout.setVisibility(View.VISIBLE);
            holder.myMsgText.setText(items.get(position).get("content"));
            holder.myMsgTime.setText(items.get(position).get("addtime"));
        }
        // The shop's side is shown only when "an_content" holds text. A row with neither field
        // stays blank.
        if ((items.get(position).get("an_content") != null) && (!items.get(position).get("an_content").equals("")) && (items.get(position).get("an_content").length() != 0))
        {
            holder.shopMsgLayout.setVisibility(View.VISIBLE);
            holder.shopMsgText.setText(items.get(position).get("an_content"));
            holder.shopMsgTime.setText(items.get(position).get("an_time"));
        }
        return convertView;
    }

    /**
     * This holder keeps the six child views so recycled rows skip repeated findViewById lookups.
     */
    public static class ChatHolder {
        public RelativeLayout myMsgLayout;
        public TextView myMsgText;
        public TextView myMsgTime;
        public RelativeLayout shopMsgLayout;
        public TextView shopMsgText;
        public TextView shopMsgTime;
    }
}
