/*
 * Binds message entries to rows with a question line, an optional answer line and a reply button,
 * using pageType to choose the layout. For "shop_message", what is shown depends on whether a
 * login token exists and on how many keys an entry has. "store_message" hides the reply button.
 * Every bind resets the row to defaults and attaches a fresh MessageClickListener for its
 * position.
 */
package app.listing;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.branenix.R;

import app.config.AppState;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter
{
    /**
     * items and context are package-private so that MessageClickListener can read the entry id and
     * start activities.
     */
    ArrayList<LinkedTreeMap<String, Object>> items;
    Context context;
    private Handler handler;
    /**
     * Only "shop_message" and "store_message" change the row. Any other value leaves the defaults
     * set at the top of getView.
     */
    private String pageType;
    private LayoutInflater inflater = null;
    
    public MessageAdapter(Context ctx, ArrayList<LinkedTreeMap<String, Object>> items,Handler handler,String pageType)
    {
        this.context = ctx;
        this.items = items;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
        this.pageType = pageType;
    }

    @Override
    public int getCount()
    {

        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0)
    {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MessageHolder holder;
        if (convertView == null) {
            holder = new MessageHolder();
            convertView = inflater.inflate(R.layout.message_item, null);
            holder.contentLayout = ((LinearLayout)convertView.findViewById(R.id.private_content));
            holder.questionText = ((TextView)convertView.findViewById(R.id.qcontent));
            holder.answerText = ((TextView)convertView.findViewById(R.id.reply_content));
            holder.replyButton = ((Button)convertView.findViewById(R.id.button));
            convertView.setTag(holder);
        } else {
            holder = (MessageHolder)convertView.getTag();
        }
        // The defaults are restored on each bind because recycled rows may carry visibility set
        // for an earlier entry.
        holder.contentLayout.setVisibility(View.VISIBLE);
        holder.answerText.setVisibility(View.GONE);
        holder.replyButton.setVisibility(View.VISIBLE);


        if (pageType.equals("shop_message"))
        {
            // This is the logged-out case: no loginInfo, no token, or an empty token.
            if ((AppState.loginInfo == null) || (AppState.loginInfo.get("token") == null) || (AppState.loginInfo.get("token").length() == 0))
            {
                holder.answerText.setVisibility(View.GONE);
                // When logged out, only an entry with exactly three keys is shown as a bare
                // question. Any other size hides the content block.
                if (items.get(position).size() == 3){
                    if  ((items.get(position).get("content") == null)  || (items.get(position).get("content").equals("")))
                    {
                        holder.contentLayout.setVisibility(View.GONE);
                    }else {
                        // The line reads as content followed by a tab and the time in brackets,
                        // for example "Hi \t(time)".
                        holder.questionText.setText(new StringBuilder().append(items.get(position).get("content")).append(" \t(").append(items.get(position).get("addtime")).append(")").toString());
                    }
                }else {
                    holder.contentLayout.setVisibility(View.GONE);
                }
            }else {
                // When logged in, a three-key entry shows the plain question. Other entries get
                // the question prefix and, if present, the answer line.
                if (items.get(position).size() == 3 )
                {
                    holder.answerText.setVisibility(View.GONE);
                    holder.questionText.setText(new StringBuilder().append(items.get(position).get("content")).append(" \t(").append(items.get(position).get("addtime")).append(")").toString());
                }else {
                    holder.questionText.setText(new StringBuilder().append(context.getResources().getString(R.string.the_problem)).append(items.get(position).get("content")).append(" \t(").append(items.get(position).get("addtime")).append(")").toString());
                    // The answer is hidden when "an_content" is missing or empty.
                    if ((items == null) || (items.get(position).get("an_content") == null) || (items.get(position).get("an_content").toString().length() == 0) || (items.get(position).get("an_content").equals("")))
                    {
                        holder.answerText.setVisibility(View.GONE);
                    }else {
                        holder.answerText.setVisibility(View.VISIBLE);
                        // The answer text takes the answer prefix, the reply and its time in
                        // brackets.
                        holder.answerText.setText(new StringBuilder().append(context.getResources().getString(R.string.answer)).append(items.get(position).get("an_content")).append(" \t(").append(items.get(position).get("an_time")).append(")").toString());
                    }
                }
            }
        }else if (pageType.equals("store_message")){
            // Store messages never offer a reply, and an entry with empty content collapses its
            // row.
            holder.replyButton.setVisibility(View.GONE);
            if ((items.get(position).get("content") == null)  || (items.get(position).get("content").equals("")))
            {
                holder.contentLayout.setVisibility(View.GONE);
            }else {
                holder.answerText.setVisibility(View.GONE);
                holder.questionText.setText(new StringBuilder().append(items.get(position).get("content")).append(" \t(").append(items.get(position).get("addtime")).append(")").toString());
            }
        }
        // A new listener is made on every bind, so a recycled button always refers to its current
        // position.
        holder.replyButton.setOnClickListener(new MessageClickListener(this, holder.replyButton, position));
        return convertView;
    }

    public static class MessageHolder
    {
        public LinearLayout contentLayout;
        public TextView questionText;
        public TextView answerText;
        public Button replyButton;
    }
}
