/*
 * Two-level category list adapter. Each row shows a second-level title from its item's "name" and
 * lays out the item's "three" list as third-level entries, three per inflated row. getView builds
 * those rows and calls bindItem for each entry; bindItem sets the text, the image and a
 * CategoryItemClickListener. Title clicks go to CategoryTitleClickListener, which reads items and
 * context back from this adapter, so both fields must stay in step with the displayed list.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.branenix.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CategoryDetailAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can start activities and read entries.
     */
    Context context;
    ArrayList<LinkedTreeMap<String, Object>> items;
    private LayoutInflater inflater = null;

    public CategoryDetailAdapter(Context context, ArrayList<LinkedTreeMap<String, Object>> items) {
        this.context = context;
        this.items = items;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    /**
     * Fills one third-level cell from list[index]. A name that is missing, empty or "0" becomes
     * "". Names longer than 10 characters are cut to 10, and that cut text is also what the click
     * listener later sends as the product name.
     */
    public void bindItem(int index, final RelativeLayout layout, TextView textview, ImageView image, final ArrayList<LinkedTreeMap<String, Object>> list) {
        String str = "";
        // The size check runs before list.get(index), so an empty list skips the name lookup
        // instead of throwing.
        if ((list != null) && (list.size() != 0) && (list.get(index).get("name") != null) && (!((LinkedTreeMap<String, Object>) list.get(index)).get("name").equals("")) && (!((LinkedTreeMap<String, Object>) list.get(index)).get("name").equals("0"))) {
            str = list.get(index).get("name").toString();
        }
        if (str.length() > 10) {
            textview.setText(str.substring(0, 10));
        } else {
            textview.setText(str);
        }

        final String name = str;
        layout.setOnClickListener(new CategoryItemClickListener(this, layout, list, index, name));

        //加载图片
        String img = "";
        // A missing, empty or "0" image leaves img as "", and that empty string is still passed to
        // loadImage.
        if ((list != null) && (list.get(index).get("img") != null) && (!((LinkedTreeMap<String, Object>) list.get(index)).get("img").equals("")) && (!((LinkedTreeMap<String, Object>) list.get(index)).get("img").equals("0"))) {
            img = ((LinkedTreeMap<String, Object>) list.get(index)).get("img").toString();
        }
        ViewAnimator.loadImage(img, image, null);
    }

    @Override
    public int getCount() {
        int num = 0;
        if (this.items != null) {
            num = this.items.size();
        }
        return num;
    }

    @Override
    public Object getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertview, ViewGroup parent) {
        // The holder caches only the title and the container; the third-level cells are rebuilt on
        // every call.
        ViewHolder holder;
        if (convertview == null) {
            holder = new ViewHolder();
            convertview = this.inflater.inflate(R.layout.category_detail_list_item_two, null);
            holder.title = (TextView) convertview.findViewById(R.id.category_secondary_title);
            holder.threeContainer = (LinearLayout) convertview.findViewById(R.id.category_three_lay);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        // 标题
        if ((this.items != null) && (this.items.size() != 0) && (this.items.get(index).get("name") != null) && (!((LinkedTreeMap<String, Object>) this.items.get(index)).get("name").equals("")) && (!((LinkedTreeMap<String, Object>) this.items.get(index)).get("name").equals("0"))) {
            holder.title.setText(((LinkedTreeMap<String, Object>) this.items.get(index)).get("name").toString());
        }

        //标题点击事件
        holder.title.setOnClickListener(new CategoryTitleClickListener(this, holder.title, index));

        // 第三级分类，每行显示三个
        final LinearLayout lay = holder.threeContainer;
        // Shows the container only when "three" is present, is not "", and is a non-empty list.
        // Otherwise the else branch hides it with GONE.
        if ((((LinkedTreeMap<String, Object>) this.items.get(index)).get("three") != null) && (!((LinkedTreeMap<String, Object>) this.items.get(index)).get("three").equals("")) && (((ArrayList<LinkedTreeMap<String, Object>>) ((LinkedTreeMap<String, Object>) this.items.get(index)).get("three")).size() != 0)) {
            final ArrayList<LinkedTreeMap<String, Object>> thirdList = (ArrayList<LinkedTreeMap<String, Object>>) ((LinkedTreeMap<String, Object>) this.items.get(index)).get("three");
            lay.setVisibility(View.VISIBLE);
            int threeItemSize = 0;

            // Rounds up to whole rows of three. Example: 7 entries give 7 / 3 + 1 = 3 rows, while
            // 6 entries give exactly 2.
            if (thirdList != null) {
                if (thirdList.size() % 3 == 0) {
                    threeItemSize = thirdList.size() / 3;
                } else {
                    threeItemSize = thirdList.size() / 3 + 1;
                }
            }
            // Clears cells added for whichever item this recycled view showed before; without
            // this, rows would pile up on each rebind.
            lay.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            for (int j = 0; j < threeItemSize; j++) {
                // Inflated with lay as parent but not attached (false), so its layout params come
                // from lay; it is added explicitly after binding.
                View categoryDetailItem = inflater.inflate(R.layout.category_detail_list_item, lay, false);

                //第1个item
                RelativeLayout item1Layout = (RelativeLayout) categoryDetailItem.findViewById(R.id.category_Detail_item_lay);
                ImageView item1Image = (ImageView) categoryDetailItem.findViewById(R.id.category_Detail_item_pic);
                TextView item1Title = (TextView) categoryDetailItem.findViewById(R.id.category_Detail_item_title);

                //第2个item
                RelativeLayout item2Layout = (RelativeLayout) categoryDetailItem.findViewById(R.id.category_Detail_item_lay2);
                ImageView item2Image = (ImageView) categoryDetailItem.findViewById(R.id.category_Detail_item_pic2);
                TextView item2Title = (TextView) categoryDetailItem.findViewById(R.id.category_Detail_item_title2);

                //第3个item
                RelativeLayout item3Layout = (RelativeLayout) categoryDetailItem.findViewById(R.id.category_Detail_item_lay3);
                ImageView item3Image = (ImageView) categoryDetailItem.findViewById(R.id.category_Detail_item_pic3);
                TextView item3Title = (TextView) categoryDetailItem.findViewById(R.id.category_Detail_item_title3);

                // Slot m of row j maps to entry j*3 + m. Example with 7 entries, last row j = 2: m
                // = 0 gives 6, m = 1 gives 7 > 6 and breaks, leaving slots two and three
                // untouched.
                for (int m = 0; m < 3; m++) {
                    int currentPos = j * 3 + m;
                    if (currentPos > thirdList.size() - 1) {
                        break;
                    } else {
                        if (m == 0) {
                            item1Layout.setVisibility(View.INVISIBLE);
                        } else if (m == 1) {
                            item2Layout.setVisibility(View.INVISIBLE);
                        } else if (m == 2) {
                            item3Layout.setVisibility(View.INVISIBLE);
                        }

                        // Only slots that receive an entry are set VISIBLE and bound; each bind
                        // also attaches that cell's click listener.
                        if (m == 0) {
                            item1Layout.setVisibility(View.VISIBLE);
                            bindItem(currentPos, item1Layout, item1Title, item1Image, thirdList);
                        } else if (m == 1) {
                            item2Layout.setVisibility(View.VISIBLE);
                            bindItem(currentPos, item2Layout, item2Title, item2Image, thirdList);
                        } else if (m == 2) {
                            item3Layout.setVisibility(View.VISIBLE);
                            bindItem(currentPos, item3Layout, item3Title, item3Image, thirdList);
                        }
                    }
                }
                lay.addView(categoryDetailItem);
            }
        } else {
            lay.setVisibility(View.GONE);
        }
        return convertview;
    }

    public static class ViewHolder {
        public TextView title;
        public LinearLayout threeContainer;
    }
}
