/*
 * Shows the SUNLIST feed with scroll paging and in-row video playback. loadSuns sends a request
 * and SunListCallback fills adapter.items; onScroll asks for the next page when the last row comes
 * into view, guarded by loading and hasMore, which the callback resets. videoPlaying and
 * playingPosition decide in getView whether a row shows its video cover or its player. onPause and
 * PlayCallback clear that state and redraw the list. Since every row is compared with the single
 * playingPosition, at most one row shows a player.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConstants;
import app.net.ApiUrls;
import app.task3.PbCheckOrderTask;

import com.google.gson.internal.LinkedTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonUtil;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.lord.ui.view.videoview.PlayerManager;
import com.mx.talbetia.lord.ui.view.videoview.VideoSuperPlayer;
import com.mx.branenix.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 晒单: the winners' posts (SUNLIST, paged by the last id), each with text, up to three pictures
 * and an optional video that plays muted in its row.
 */
public class TheSunActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener {

    /**
     * -1 means no row is playing.
     */
    int playingPosition = -1;
    boolean videoPlaying;
    boolean loading;
    /**
     * Stays true until SunListCallback finds an empty page, a repeated page or a failure.
     */
    boolean hasMore = true;
    RelativeLayout sunLayout;
    ListView sunListView;
    SunListAdapter adapter;
    private RelativeLayout leftReturnButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.the_sun_layout);
        sunLayout = (RelativeLayout) findViewById(R.id.the_sun_lay);
        leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.the_sun_title)).setText(getResources().getString(R.string.the_sun2));
        sunListView = (ListView) findViewById(R.id.listview);
        adapter = new SunListAdapter(this, new ArrayList<LinkedTreeMap<String, Object>>());
        sunListView.setAdapter(adapter);
        sunListView.setOnScrollListener(this);
        // Empty id and action ask for the first page.
        loadSuns("", "");
    }

    /**
     * SUNLIST {mid, id, action}: "" and "" for the first page, the last id and "DOWN" for more.
     */
    public void loadSuns(String lastId, String action) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("mid", AppConstants.mid);
        param.put("id", lastId);
        param.put("action", action);
        HashMap<String, Object> request = new HashMap<String, Object>();
        request.put("request", "SUNLIST");
        request.put("param", param);
        // The container is passed only for the first page; later pages pass null.
        PbCheckOrderTask task = new PbCheckOrderTask("", this, action.equals("") ? sunLayout : null,
                JsonUtil.toJson(request));
        // The task's url is replaced with the sun list address before it runs.
        task.url = ApiUrls.moneSunUrl;
        // Set before execute so scroll events that arrive before the answer cannot start a second
        // request.
        loading = true;
        task.execute(new SunListCallback(this, task, action));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loads when the last row is visible: first 8, 5 visible and 13 total gives 8+5 >= 13.
        // totalItemCount > 0 keeps the next line from reading the last item of an empty list.
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The last post's id is the cursor, and "DOWN" asks for the posts after it.
            loadSuns(adapter.items.get(adapter.items.size() - 1).get("id").toString(), "DOWN");
        }
    }

    /**
     * Paging is driven only by onScroll, so nothing happens on scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        ViewAnimator.animateClick(leftReturnButton, 0.75f);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page releases the shared player and redraws, so the row that was playing
        // shows its cover again.
        if (videoPlaying) {
            PlayerManager.release();
            videoPlaying = false;
            playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * items is the same list SunListCallback clears and appends to, so notifyDataSetChanged must
     * follow each change.
     */
    class SunListAdapter extends BaseAdapter {
        Context context;
        TheSunActivity sunActivity;
        List<LinkedTreeMap<String, Object>> items;

        SunListAdapter(TheSunActivity sunActivity, List<LinkedTreeMap<String, Object>> items) {
            this.context = sunActivity;
            this.sunActivity = sunActivity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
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
            // A recycled row keeps its old state, so every view below is set again on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.the_sun_item, parent, false);
            }
            LinkedTreeMap<String, Object> item = items.get(position);
            ((TextView) convertView.findViewById(R.id.name)).setText(text(item, "phone"));
            ((TextView) convertView.findViewById(R.id.time)).setText(text(item, "addtime"));
            ((TextView) convertView.findViewById(R.id.the_name)).setText(text(item, "name") + " " + text(item, "issue"));
            ((TextView) convertView.findViewById(R.id.content)).setText(text(item, "content"));

            String video = text(item, "video");
            ArrayList<String> pictures = new ArrayList<String>();
            // Pictures are taken only when the post has no video and "picture" is a JSON array, so
            // a post with a video shows no picture slots.
            if (video.equals("") && item.get("picture") instanceof List) {
                for (Object picture : (List<?>) item.get("picture")) {
                    pictures.add(String.valueOf(picture));
                }
            }
            int[] slots = {R.id.lay1, R.id.lay2, R.id.lay3};
            int[] images = {R.id.goods_image, R.id.goods_image2, R.id.goods_image3};
            // At most three slots: two pictures show lay1 and lay2 and hide lay3, and pictures
            // past the third are not shown.
            for (int i = 0; i < slots.length; i++) {
                RelativeLayout slot = (RelativeLayout) convertView.findViewById(slots[i]);
                if (i < pictures.size()) {
                    slot.setVisibility(View.VISIBLE);
                    loadPicture(pictures.get(i), (ImageView) convertView.findViewById(images[i]));
                } else {
                    slot.setVisibility(View.GONE);
                }
            }
            // All three slots get a listener on every bind, hidden ones too, each holding the
            // whole picture list.
            convertView.findViewById(slots[0]).setOnClickListener(new TheSunImageClickListener(this, (RelativeLayout) convertView.findViewById(slots[0]), pictures));
            convertView.findViewById(slots[1]).setOnClickListener(new TheSunImageClickListener2(this, (RelativeLayout) convertView.findViewById(slots[1]), pictures));
            convertView.findViewById(slots[2]).setOnClickListener(new TheSunImageClickListener3(this, (RelativeLayout) convertView.findViewById(slots[2]), pictures));

            View videoLayout = convertView.findViewById(R.id.video_inner_container);
            ImageView cover = (ImageView) convertView.findViewById(R.id.video_imag);
            VideoSuperPlayer player = (VideoSuperPlayer) convertView.findViewById(R.id.video);
            // A post without a video hides the whole video area and ends here.
            if (video.equals("")) {
                videoLayout.setVisibility(View.GONE);
                return convertView;
            }
            videoLayout.setVisibility(View.VISIBLE);
            // With playingPosition 4 and videoPlaying true, only row 4 shows the player and every
            // other video row shows its cover.
            boolean playing = sunActivity.videoPlaying && sunActivity.playingPosition == position;
            player.setVisibility(playing ? View.VISIBLE : View.GONE);
            cover.setVisibility(playing ? View.GONE : View.VISIBLE);
            loadPicture(text(item, "videopic"), cover);
            // The click listener gets this row's position and a handler bound to this row's player
            // and cover.
            cover.setOnClickListener(new VideoClickListener(this, position, new VideoReadyHandler(this, player, position, cover)));
            return convertView;
        }

        /**
         * Null-safe text, as in the flash-sale adapter.
         */
        private String text(LinkedTreeMap<String, Object> item, String key) {
            return item.get(key) == null ? "" : item.get(key).toString();
        }

        /**
         * Uses the shared loader and display options from MyApplication, with a listener set to
         * CENTER_CROP.
         */
        private void loadPicture(String url, ImageView imageView) {
            MyApplication application = MyApplication.getInstance();
            application.imageLoader.displayImage(url, imageView, application.displayOptions,
                    new ScaleTypeImageListener2(sunActivity, ImageView.ScaleType.CENTER_CROP));
        }

        /**
         * The row player's listener: close and the end of play stop the video and show its cover
         * again; the full-screen switch stops it here and plays it in VideoPlayerActivity.
         */
        class PlayCallback implements VideoSuperPlayer.VideoPlayerListener {
            private final ImageView cover;
            private final VideoSuperPlayer player;
            private final String videoUrl;
            private final String imgUrl;

            PlayCallback(ImageView cover, VideoSuperPlayer player, String videoUrl, String imgUrl) {
                this.cover = cover;
                this.player = player;
                this.videoUrl = videoUrl;
                this.imgUrl = imgUrl;
            }

            @Override
            public void onClose() {
                // Releases the shared player, clears the playing state, swaps player for cover and
                // redraws the list.
                PlayerManager.release();
                sunActivity.videoPlaying = false;
                sunActivity.playingPosition = -1;
                player.setVisibility(View.GONE);
                cover.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }

            @Override
            public void onOrientationChanged() {
                // The row is stopped first, so the video does not go on playing here while
                // VideoPlayerActivity shows it.
                onClose();
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("video_url", videoUrl);
                intent.putExtra("img_url", imgUrl);
                sunActivity.startActivity(intent);
            }

            @Override
            public void onComplete() {
                // Reaching the end is handled exactly like closing.
                onClose();
            }
        }
    }
}
