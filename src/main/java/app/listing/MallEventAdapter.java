/*
 * Backs a list of mall events, each a decoded map, and shows its title, addtime, pic and the
 * pictures of up to three goods. getView inflates my_malleventlist_item only for a new row and
 * caches that row's child views in an EventViewHolder kept as the row's tag. Reused rows are
 * filled again from items at the given position. Each bind attaches a new MallEventClickListener
 * to the click area. The fields are package-visible so that listener can read context and items.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.branenix.R;
import com.mx.talbetia.lord.common.util.DisplayTextUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import java.util.ArrayList;

import com.google.gson.internal.LinkedTreeMap;

public class MallEventAdapter extends BaseAdapter {

	Context context;
	/**
	 * The list is held as passed in, with no copy made. A null list makes getCount return 0, so no
	 * rows are built.
	 */
	ArrayList<LinkedTreeMap<String, Object>> items;
	private LayoutInflater inflater = null;

	public MallEventAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids change when rows are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EventViewHolder eventViewHolder;
		if (convertView == null) {
			eventViewHolder = new EventViewHolder();
			// Inflated with no parent, so the root's layout params from the XML are not applied.
			convertView = inflater.inflate(R.layout.my_malleventlist_item, null);
			eventViewHolder.clickArea = (RelativeLayout) convertView.findViewById(R.id.onclick);
			eventViewHolder.goodsRow = (RelativeLayout) convertView.findViewById(R.id.lay2);
			eventViewHolder.title = (TextView) convertView.findViewById(R.id.event_title);
			eventViewHolder.time = (TextView) convertView.findViewById(R.id.event_time);
			eventViewHolder.eventImage = (ImageView) convertView.findViewById(R.id.event_image);
			eventViewHolder.goodsImage1 = (ImageView) convertView.findViewById(R.id.goods_image);
			eventViewHolder.goodsImage2 = (ImageView) convertView.findViewById(R.id.goods_image2);
			eventViewHolder.goodsImage3 = (ImageView) convertView.findViewById(R.id.goods_image3);
			// The holder is stored as the tag so later binds can skip findViewById.
			convertView.setTag(eventViewHolder);
		} else {
			eventViewHolder = (EventViewHolder) convertView.getTag();
		}
		// Each text is set only when its value is present and non-empty; otherwise the reused
		// TextView keeps its current text.
		if (items != null && items.size() != 0
		&& items.get(position).get("title") != null
		&& items.get(position).get("title").toString().length() != 0) {
			// Three tab characters are appended after the formatted title.
			eventViewHolder.title.setText(DisplayTextUtil.formatText(items.get(position).get("title").toString()) + "\t\t\t");
		}
		
		if (items != null && items.size() != 0
		&& items.get(position).get("addtime") != null
		&& items.get(position).get("addtime").toString().length() != 0) {
			eventViewHolder.time.setText(DisplayTextUtil.formatText(items.get(position).get("addtime").toString()));
		}

		String eventImage = "";
		if (items != null && items.size() != 0
		&& items.get(position).get("pic") != null
		&& items.get(position).get("pic").toString().length() != 0) {
			eventImage = items.get(position).get("pic").toString();
		}
		// loadImage runs for every row, using the pic value when there is one.
		ViewAnimator.loadImage(eventImage, eventViewHolder.eventImage, null);

		ArrayList goodsList = null;

		if (items != null && items.size() != 0
		&& items.get(position).get("good") != null
		&& items.get(position).get("good").toString().length() != 0) {
			// The good value is cast to ArrayList; a value of any other type throws
			// ClassCastException.
			goodsList = (ArrayList) items.get(position).get("good");
		}

		if (goodsList != null && goodsList.size() != 0 && !goodsList.equals("")) {
			// The goods row is shown only when there is at least one good. All three slots are
			// reloaded before the loop fills the slots whose goods have pictures.
			eventViewHolder.goodsRow.setVisibility(View.VISIBLE);
			ViewAnimator.loadImage("", eventViewHolder.goodsImage1, null);
			ViewAnimator.loadImage("", eventViewHolder.goodsImage2, null);
			ViewAnimator.loadImage("", eventViewHolder.goodsImage3, null);
			// at most the first three goods get a picture slot
			for (int i = 0; i < goodsList.size() && i != 3; i++) {
				// A good with no picture leaves its slot empty.
				if (((LinkedTreeMap) goodsList.get(i)).get("picture") != null
				&& !((LinkedTreeMap) goodsList.get(i)).get("picture").equals("")
				&& ((LinkedTreeMap) goodsList.get(i)).get("picture").toString().length() != 0) {
					// The slot matches the good's index. For example, if goods 0 and 2 have
					// pictures and good 1 has none, the first and third slots load and the middle
					// one stays as reset.
					if (i == 0) {
						ViewAnimator.loadImage(((LinkedTreeMap) goodsList.get(i)).get("picture").toString(), eventViewHolder.goodsImage1, null);
					} else if (i == 1) {
						ViewAnimator.loadImage(((LinkedTreeMap) goodsList.get(i)).get("picture").toString(), eventViewHolder.goodsImage2, null);
					} else if (i == 2) {
						ViewAnimator.loadImage(((LinkedTreeMap) goodsList.get(i)).get("picture").toString(), eventViewHolder.goodsImage3, null);
					}
				}

			}
		} else {
			// With no goods the whole picture row is hidden.
			eventViewHolder.goodsRow.setVisibility(View.GONE);
		}
		RelativeLayout clickArea = eventViewHolder.clickArea;
		// A new listener replaces the old one on every bind, so a reused row always acts on the
		// position it currently shows.
		eventViewHolder.clickArea.setOnClickListener(new MallEventClickListener(this, clickArea, position));
        return convertView;
	}

	/**
	 * One holder per inflated row, reached through the row's tag; being static, it holds no
	 * reference to the adapter.
	 */
	public static class EventViewHolder {
		public RelativeLayout clickArea;
		public RelativeLayout goodsRow;
		public TextView title;
		public TextView time;
		public ImageView eventImage;
		public ImageView goodsImage1;
		public ImageView goodsImage2;
		public ImageView goodsImage3;
	}
}
