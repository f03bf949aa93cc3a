/*
 * Lists the device's videos from the media store, and each row shows a square thumbnail and a
 * duration in seconds. loadVideos queries on a worker thread and fills videoList, then posts a
 * message to loadHandler. The handler builds a VideoGridAdapter on the main thread and attaches it
 * to the list. Row thumbnails are decoded and scaled to itemSize in getView each time a row is
 * drawn.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.main.hot.model.VideoSelectModel;

/**
 * 页面描述：选择本地视频页面
 */
public class VideoSelectActivity extends BaseActivity {

    /**
     * The worker thread fills this list, and the adapter reads it afterwards. The adapter is
     * created only after the worker has added every row.
     */
    private ArrayList<VideoSelectModel> videoList;

    private VideoGridAdapter adapter;

    /**
     * Edge length in pixels of each square thumbnail: a third of the screen width, less 60dp.
     */
    private int itemSize;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTilte;
    @BindView(R.id.lvVideoSelect)
    ListView lvVideoSelect;

    /**
     * This handler is created with the activity on the main thread, so handleMessage runs there
     * and may set the adapter.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter = new VideoGridAdapter(videoList, itemSize,
                        VideoSelectActivity.this);
                lvVideoSelect.setAdapter(adapter);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ButterKnife.bind(this);
        // The load can start before itemSize is set below. The handler cannot run until onCreate
        // returns on the main thread, though, so the adapter always sees the final size.
        initData();

        // Example: a 1080-pixel-wide screen at density 3 gives 60dp = 180px, so each thumbnail is
        // (1080 - 180) / 3 = 300 pixels.
        itemSize = (getWindowManager().getDefaultDisplay().getWidth() - dpToPx(
                this, 60)) / 3;
    }

    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 15dp at density
        // 1.5 is 22.5, which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }


    private void initData() {
        videoList = new ArrayList<VideoSelectModel>();
        loadVideos();
    }

    private void loadVideos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                // A null projection returns every column, and the loop reads the ones it needs by
                // name.
                Cursor cursor = getContentResolver().query(videoUri, null,
                        null, null, null);
                // If the query returns null, no message is sent and the list never gets an
                // adapter.
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        VideoSelectModel video = new VideoSelectModel();
                        video.set_id(cursor.getLong(cursor
                                .getColumnIndex("_ID")));
                        video.setName(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                        video.setPath(cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA)));
                        video.setWidth(cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.WIDTH)));
                        video.setHeight(cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                        video.setDuration(cursor.getLong(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION)));
                        videoList.add(video);
                    }
                    cursor.close();
                    // The message is sent only after the cursor is closed, once every row is in
                    // videoList.
                    Message msg = loadHandler.obtainMessage();
                    msg.what = 1;
                    loadHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }
    @OnItemClick(R.id.lvVideoSelect)
    void selectVideo(AdapterView<?> adapterView, int position) {
    }

    private class VideoGridAdapter extends BaseAdapter {

        private ArrayList<VideoSelectModel> videos;

        private Context context;

        private int itemSize;

        public VideoGridAdapter(ArrayList<VideoSelectModel> videos,
                                int itemSize, Context context) {
            this.videos = videos;
            this.itemSize = itemSize;
            this.context = context;
        }

        @Override
        public int getCount() {
            return null == videos ? 0 : videos.size();
        }

        @Override
        public Object getItem(int position) {
            return null == videos ? null : videos.get(position);
        }

        @Override
        public long getItemId(int id) {
            // The row position doubles as the row id.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoSelectModel video = videos.get(position);
            ViewHolder holder = null;
            // Rows are reused: a new row and its holder are inflated only when no recycled view is
            // passed in.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_video_new_select_gridview, null);
                holder.durationView = (TextView) convertView
                        .findViewById(R.id.item_video_new_select_txt_time);
                holder.thumbView = (ImageView) convertView
                        .findViewById(R.id.item_video_new_select_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cast relies on the thumbnail image sitting inside a RelativeLayout in the row
            // layout. The size is set again on every call, recycled rows included.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbView
                    .getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.thumbView.setLayoutParams(params);
            // Decoding runs on the main thread for each drawn row, with no cache.
            Bitmap bitmap = createThumbnail(video.getPath(), itemSize, itemSize,
                    MediaStore.Video.Thumbnails.MICRO_KIND);
            // If no bitmap comes back, a reused row keeps the image it showed before.
            if (null != bitmap) {
                holder.thumbView.setImageBitmap(bitmap);
            }
            holder.durationView
                    .setText(String.format("时长：%1$s s",  (video.getDuration()/1000)));
            return convertView;
        }

        private Bitmap createThumbnail(String path, int width, int height,
                                       int kind) {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
            // OPTIONS_RECYCLE_INPUT frees the full-size frame once the centered width-by-height
            // crop has been made.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            return bitmap;
        }

        private class ViewHolder {
            private ImageView thumbView;

            private TextView durationView;
        }

    }
}
