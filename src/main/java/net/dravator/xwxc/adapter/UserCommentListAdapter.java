/*
 * Lists the user's comments on PowerAdapter through two hooks registered in the constructor. The
 * binder prefixes each news title with "# " and gives the head button a click that opens the
 * commenter's profile through LookUserInfoSkip. The image callback loads every network image in
 * the row through the application's image loader.
 */
package net.dravator.xwxc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.base.adapter.PowerAdapter;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.util.LookUserInfoSkip;

public class UserCommentListAdapter extends PowerAdapter {
    /**
     * Kept so a head click can open the user-info screen from this context.
     */
    private Context context;

    public UserCommentListAdapter(Context context, int resource, int[] to,
                                  Class<?> claaBean, String[] dataFild) {
        super(context, resource, to, claaBean, dataFild);
        this.context = context;
        setViewBinder(viewBinder);
        setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
    }

    PowerAdapter.ViewBinder viewBinder = new ViewBinder() {
        @Override
        public void binderViewValue(View parentView, View[] holder,
                                    View itemView, int position) {
            // The entity is looked up for every bound child view, before its id is checked.
            CommentEntity userCommentListEntity = (CommentEntity) getAllList().get(position);
            if (itemView.getId() == R.id.tvNewsTitle) { //评论标题
                TextView tvNewsTitle = (TextView) itemView;
                String title = userCommentListEntity.getNsTitle();
                // A null or empty title leaves the view's text as it was.
                if (!TextUtils.isEmpty(title)) {
                    tvNewsTitle.setText("# " + title);
                }
            } else if (itemView.getId() == R.id.btnHead) {//头像
                itemView.setOnClickListener(new HeadClick(userCommentListEntity));
            }
        }
    };
    /**
     * @Description: 网络加载图片
     */
    IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {
        @Override
        public void loadImgCallBack(String url, ImageView imageView, int position) {
            // The head default drawable is passed for every image loaded here, whatever the view.
            UIApplication.application.getImageLoader().display(url, imageView, R.drawable.report_head_img_default);
        }
    };

    /**
     * @ClassName: HeadClick
     * @Description: TODO(头像点击)
     */
    public class HeadClick implements View.OnClickListener {
        /**
         * Captured at bind time, so the click opens the creator of the comment this row shows now.
         */
        CommentEntity userCommentListEntity;

        public HeadClick(CommentEntity userCommentListEntity) {
            this.userCommentListEntity = userCommentListEntity;
        }

        @Override
        public void onClick(View v) {
            LookUserInfoSkip.userinfoSkip(context,
                    userCommentListEntity.getCreateUser());
        }
    }

}
