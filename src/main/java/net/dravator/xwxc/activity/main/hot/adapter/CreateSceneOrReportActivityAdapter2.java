/*
 * Backs an AdapterView with up to three picked photo paths, plus an add tile while fewer than
 * three are held. getCount counts that extra cell. getView draws the last cell as the add icon,
 * which starts the photo picker, and every other cell as a photo that opens a preview at its
 * position. Deleting a photo removes it from the list, redraws the view and passes the list to the
 * PhotoChangeListener.
 */
package net.dravator.xwxc.activity.main.hot.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickUtils;
import me.iwf.photopicker.PhotoPreview;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.util.ToastUtil;

public class CreateSceneOrReportActivityAdapter2 extends BaseAdapter {

    /**
     * setPhotos keeps the caller's list itself, and deletions here change that same list, which is
     * also handed to the picker and to the preview.
     */
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * Stays null until setPhotoChangeListener runs, and the delete handler calls it without a
     * check, so it must be set before any delete tap.
     */
    private PhotoChangeListener listener = null;

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Examples: 2 photos give 3 cells, the last being the add tile; 3 photos give 3 cells with no
     * add tile; a null list gives 0.
     */
    @Override
    public int getCount() {
        if (photos != null) {
            if (photos.size() == 3) {
                return photos.size();
            } else {
                return photos.size() + 1;
            }
        }
        return 0;
    }

    /**
     * The position must be below photos.size(), because the add-tile position has no photo behind
     * it.
     */
    public String getPhoto(int position) {
        return photos != null ? photos.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            // Inflating with a null parent drops the layout_* attributes on the item layout's root
            // view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_create_or_report, null);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final int length = photos.size(); //数据长度
        if (position == getCount() - 1 && length != 3) {
            //最后一个位置添加图标
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(R.drawable.iv_add_picture).into(viewHold.ivPhoto);
            }
            viewHold.ivDelete.setVisibility(View.GONE);
            viewHold.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is checked again when tapped, since the list can change after the
                    // cell is drawn.
                    if (photos != null && photos.size() == 3) {
                        ToastUtil.showToast("已选了3张图片");
                    } else {
                        PhotoPickUtils.startPick((Activity) parent.getContext(), photos);
                    }
                }
            });
        } else {
            //加载图片
            String path = photos.get(position);
            Uri uri = Uri.fromFile(new File(path));
            if (Util.isOnMainThread()) {
                Glide.with(parent.getContext()).load(uri).placeholder(R.drawable.icon_head).into(viewHold.ivPhoto);
            }
            viewHold.ivDelete.setVisibility(View.VISIBLE);
            viewHold.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreview.builder().setPhotos(photos).setAction(1).setCurrentItem(position).start((Activity) parent.getContext());
                }
            });
        }
        // A delete handler is set on every cell, including the add tile where the button is
        // hidden. The position is fixed at bind time, and notifyDataSetChanged rebinds the cells
        // so they get fresh positions.
        viewHold.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除照片
                photos.remove(position);
                notifyDataSetChanged();
                listener.onPhotosChanged(photos);
            }
        });
        return convertView;
    }

    public void setPhotoChangeListener(PhotoChangeListener listener) {
        this.listener = listener;
    }

    public interface PhotoChangeListener {
        void onPhotosChanged(ArrayList<String> photos);
    }

    class ViewHold {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
