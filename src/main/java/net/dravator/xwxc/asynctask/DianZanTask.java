/*
 * Toggles a like on a scene report. Before the request it disables the like controls and reads
 * from local preferences whether this report is already liked. The background step sends that
 * state to the server. The result handler then updates the stored like record, the entity's like
 * count and the icon, and refreshes either the adapter or the count label. The two constructors
 * differ only in the optional listener, which is called only on success when no adapter is given.
 */
package net.dravator.xwxc.asynctask;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.adapter.SceneLiveAdapter;
import net.dravator.xwxc.commen.AllowPopWindow;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SceneReposrtListEntity;
import net.dravator.xwxc.entity.StatusEntitiy;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.web.WebResponse;

/**
 * @Description: 用户点赞记录
 */
public class DianZanTask extends AsyncTask<Void, Void, StatusEntitiy> {
    /**
     * Set from the server answer in onPostExecute; it stays false when the answer is neither "1"
     * nor "-1", so the icon then shows the not-liked state.
     */
    private boolean hasDianzan = false;

    /**
     * Preference key built in onPreExecute from the str_zan_key format with xcId then nsrId; it
     * names the local like record that is saved or removed.
     */
    private String key = "";
    private String xcId = "";
    private String nsrId = "";

    private SceneReposrtListEntity sceneReposrtListEntity;
    private TextView tvDianzan;
    private ImageButton ibtnDianzan;
    private Context mContext;
    private SceneLiveAdapter adapter;

    /**
     * 0 when the local record says not liked, 1 when it says liked; passed unchanged to
     * WebResponse.handleDianzan.
     */
    private int operType = 0;

    private OnCallbackResultListener onCallbackResultListener;

    public DianZanTask(SceneReposrtListEntity sceneEntity, TextView tvDianzan, ImageButton ibtnZan,
                       SceneLiveAdapter adapter, Context mContext) {
        this.sceneReposrtListEntity = sceneEntity;
        this.tvDianzan = tvDianzan;
        this.ibtnDianzan = ibtnZan;
        this.mContext = mContext;
        this.adapter = adapter;
    }

    public DianZanTask(SceneReposrtListEntity sceneEntity, TextView tvDianzan, ImageButton ibtnZan,
                       SceneLiveAdapter adapter, Context mContext, OnCallbackResultListener onCallbackResultListener) {
        this.sceneReposrtListEntity = sceneEntity;
        this.tvDianzan = tvDianzan;
        this.ibtnDianzan = ibtnZan;
        this.mContext = mContext;
        this.adapter = adapter;
        this.onCallbackResultListener = onCallbackResultListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Clicks are disabled so a second tap cannot start another request while this one runs;
        // tvDianzan is required, the image button may be null.
        if (ibtnDianzan != null) {
            ibtnDianzan.setClickable(false);
        }
        tvDianzan.setClickable(false);
        // xcId takes the entity's nsId and nsrId takes its id, and handleDianzan receives them in
        // the order nsrId, xcId.
        xcId = sceneReposrtListEntity.getNsId();
        nsrId = sceneReposrtListEntity.getId();
        key = String.format(mContext.getString(R.string.str_zan_key), xcId, nsrId);
        if (!SharedPreferencesDao.getChanState(mContext, xcId, nsrId)) {
            operType = 0;// 未点赞
        } else {
            operType = 1;// 已点赞
        }
    }

    @Override
    protected StatusEntitiy doInBackground(Void... params) {
        StatusEntitiy entitiy = WebResponse.handleDianzan(operType, nsrId, xcId);
        return entitiy;
    }

    @Override
    protected void onPostExecute(StatusEntitiy result) {
        super.onPostExecute(result);
        if (result != null) {
            String status = result.getStatus();
            if (WebResponse.success(status)) {
                String num = result.getData();
                // An empty or null stored count is treated as 0; a non-numeric count throws
                // NumberFormatException here, and the controls are then not re-enabled.
                int nsrGoods = Integer.parseInt(TextUtils.isEmpty(sceneReposrtListEntity
                        .getNsrGoodNum()) ? "0" : sceneReposrtListEntity.getNsrGoodNum());
                // "1" is handled as a like added and "-1" as a like removed; any other data leaves
                // the count and the local record unchanged.
                if ("1".equals(num)) {
                    showAllowNum(tvDianzan, ibtnDianzan);
                    hasDianzan = true;
                    nsrGoods++;
                    SharedPreferencesDao.saveChanState(mContext, key);// 本地保存用户点赞记录
                } else if ("-1".equals(num)) {
                    hasDianzan = false;
                    nsrGoods--;
                    SharedPreferencesDao.removeChanState(mContext, key);// 本地记录取消
                }
                showDianzan(tvDianzan, ibtnDianzan, hasDianzan);
                // Removing a like from a count of 0 gives -1, which is not written back, so the
                // entity's stored count never goes below zero.
                if (nsrGoods >= 0) {
                    sceneReposrtListEntity.setNsrGoodNum(nsrGoods + "");
                }
                // With an adapter the list redraws from the updated entity; without one the label
                // is formatted here and the listener gets the new count.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    if (nsrGoods > 0) {
                        String nsrGoodNum = nsrGoods + "";
                        // Counts under 10000 are shown as they are. For example, 12345 becomes
                        // 1.2345f, which is formatted with comment_num_format before
                        // str_zan_num_format wraps it.
                        if (nsrGoods < 10000) {
                            nsrGoodNum = String.format(mContext
                                    .getString(R.string.str_zan_num_format), nsrGoodNum);
                        } else {
                            float nsrGoodss = nsrGoods / 10000.0f;
                            String format = String.format(mContext.getString(R.string.comment_num_format), nsrGoodss);
                            nsrGoodNum = String.format(mContext
                                    .getString(R.string.str_zan_num_format), format);
                        }
                        tvDianzan.setText(nsrGoodNum);
                    } else {
                        // A count of zero or below clears the label text.
                        tvDianzan.setText("");
                    }
                    if (null != onCallbackResultListener) {
                        // Reached only on success without an adapter; the result passed is the
                        // Integer count, which can be -1 after removing a like from zero.
                        onCallbackResultListener.onPostResult(true, nsrGoods);
                    }
                }
            } else {
                ToastView.showToast(R.string.str_zan_failed);
            }
        }
        // Runs whether result is null, failed or succeeded, so the controls are re-enabled after
        // every normal completion.
        if (ibtnDianzan != null) {
            ibtnDianzan.setClickable(true);
        }
        tvDianzan.setClickable(true);
    }

    // 显示点赞加1
    private void showAllowNum(TextView tvDianzan, ImageButton ibtnZan) {
        // The floating popup appears only in label-only mode, anchored on the text view. It is
        // dismissed after 500 ms through a Handler on the calling thread.
        if (ibtnZan == null) {
            final AllowPopWindow pop = new AllowPopWindow(mContext);
            pop.show(tvDianzan);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    pop.dismiss();
                }
            }, 500);
        }
    }

    // 更新点赞图标
    private void showDianzan(TextView tvDianzan, ImageButton ibtnZan, boolean hasDianzan) {
        int resId;
        if (hasDianzan) {
            resId = R.drawable.ic_scene_dianzan_active;
        } else {
            resId = R.drawable.ic_scene_dianzan_normal;
        }
        // An image button gets the icon as its background. Otherwise the icon is drawn left of the
        // label, with bounds set to its minimum size, because setCompoundDrawables does not size
        // drawables itself.
        if (ibtnZan != null) {
            ibtnZan.setBackgroundResource(resId);
        } else {
            Drawable fverDrawable = mContext.getResources().getDrawable(resId);
            fverDrawable.setBounds(0, 0, fverDrawable.getMinimumWidth(), fverDrawable.getMinimumHeight());
            tvDianzan.setCompoundDrawables(fverDrawable, null, null, null);
        }
    }
}
