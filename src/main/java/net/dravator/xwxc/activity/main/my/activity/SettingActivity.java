/*
 * Runs the settings screen. After ButterKnife fills the annotated fields in onCreate, setupViews
 * restores the image-loading switch from AppPrefs, shows the version name and starts a background
 * task that totals the size of Glide's default disk cache directory. The click handlers wired by
 * the generated binder open other activities, clear the image caches, open the store page or send
 * an update check. A response with code "1" and non-null data shows the update dialog. Its OK
 * button either starts the download service or hands off to a second confirmation dialog that
 * starts the same service.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.model.CheckUpdateModel;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.main.my.update.ServiceLauncher;
import net.dravator.xwxc.activity.util.AppInfo;
import net.dravator.xwxc.activity.util.ScreenUtil;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.util.device.DeviceInfo;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.CheckUpdateRes;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.rlAccountManager)
    RelativeLayout rlAccountManager;

    @BindView(R.id.switchButtonShowImage)
    SwitchButton switchButtonShowImage;

    @BindView(R.id.rlMessagePush)
    RelativeLayout rlMessagePush;

    @BindView(R.id.rlClearCache)
    RelativeLayout rlClearCache;
    @BindView(R.id.tvCache)
    TextView tvCache;

    @BindView(R.id.rlAboutUs)
    RelativeLayout rlAboutUs;

    @BindView(R.id.rlGoScore)
    RelativeLayout rlGoScore;

    @BindView(R.id.rlCurrentVersion)
    RelativeLayout rlCurrentVersion;
    @BindView(R.id.tvCurrentVersion)
    TextView tvCurrentVersion;

    /**
     * Each field is assigned when its dialog is built and set back to null when one of its buttons
     * dismisses it. The button listeners read the field rather than a local, so the field must
     * hold the dialog being shown.
     */
    private Dialog updateDialog = null;
    private Dialog notWifiDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // bind must run before setupViews, since setupViews dereferences the bound views right
        // away.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        tvTitle.setText("设置");
        // The switch is set from the saved preference before its listener is attached, so this
        // initial setChecked does not write the preference back.
        if (AppPrefs.isOnlyWifiLoadImage(WZXCApplication.instance))
            switchButtonShowImage.setChecked(true);
        else
            switchButtonShowImage.setChecked(false);
        switchButtonShowImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates both the stored preference and the application's in-memory flag, keeping
                // the two in step.
                AppPrefs.setOnlyWifiLoadImage(SettingActivity.this, isChecked);
                WZXCApplication.instance.setOnlyWifiLoadImage(isChecked);
            }
        });
        tvCurrentVersion.setText("V " + AppInfo.getInstance().getVersionName());

        // The size is computed off the main thread, and tvCache shows the formatted result once
        // the task finishes.
        CacheSizeTask task=new CacheSizeTask(tvCache);
        task.execute(new File(getCacheDir(), "image_manager_disk_cache"));
    }

    /**
     * Non-static inner AsyncTask. It sums the sizes of the given files in doInBackground and
     * formats the total on the main thread in onPostExecute.
     */
    class CacheSizeTask extends AsyncTask<File, Long, Long> {
        private TextView cacheTextView;

        public CacheSizeTask(TextView cacheTextView) {
            this.cacheTextView = cacheTextView;
        }

        @Override
        protected Long doInBackground(File... files) {
            return sumCacheSize(files);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            displaySize(aLong);
        }

        /**
         * Adds up the size of every given File. A RuntimeException anywhere makes the whole result
         * 0 rather than a partial sum. Example: files of 1,024 and 2,048 bytes give 3,072.
         */
        protected Long sumCacheSize(File... files) {
            long count = 0;
            try {
                for (File file : files) {
                    // Progress is published before each addition, so every value reported is the
                    // total of the files already counted.
                    publishProgress(count);
                    // 文件大小累加
                    count += fileSizeOf(file);
                }
            } catch (RuntimeException e) {
                return 0L;
            }
            return count;
        }

        /**
         * Formatter.formatFileSize turns the byte count into a localized, human-readable string;
         * the unit base it uses depends on the Android version.
         */
        protected void displaySize(Long size) {
            String sizeStr = Formatter.formatFileSize(cacheTextView.getContext(),
                    size);
            cacheTextView.setText(sizeStr);
        }

        /**
         * Returns a plain file's length, or for a directory the recursive sum of its children. A
         * null file yields 0, and a directory whose listFiles() returns null counts as 0. Example:
         * a directory holding files of 100 and 200 bytes plus a subdirectory with a 50-byte file
         * gives 350.
         */
        private long fileSizeOf(File file) {
            long size = 0;
            if (file != null) {

                if (!file.isDirectory()) {
                    // 非文件夹直接获取大小
                    size = file.length();
                } else {
                    // 文件夹递归处理
                    File[] children = file.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            size += fileSizeOf(child);
                        }
                    }
                }
            }

            return size;
        }
    }

    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }

    @OnClick(R.id.rlAccountManager)
    void skipAccountManagerActivity() {
        // Logged-in users go to account management; anyone else is sent to the login screen
        // instead.
        if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
            startActivity(new Intent(this, AccountManagerActivity.class));
            transitionForward();
        } else
            skipLoginActivity();
    }

    @OnClick(R.id.rlMessagePush)
    void skipMessagePushSettingActivity() {
        startActivity(new Intent(this, MessagePushSettingActivity.class));
        transitionForward();
    }

    @OnClick(R.id.rlClearCache)
    void clearCache() {
        // Glide requires clearMemory on the main thread, which is where this click runs, while the
        // disk cache is cleared through clearGlideDiskCache. The label reads "0KB" immediately,
        // even if the background disk clear has not finished.
        clearGlideMemory();
        clearGlideDiskCache();//这里用的是glide的缓存
        tvCache.setText("0KB");
        ToastUtil.showToast("已清除");
    }

    @OnClick(R.id.rlAboutUs)
    void skipHttpWeb() {
        startActivity(new Intent(this, AboutUsActivity.class));
        transitionForward();
    }

    @OnClick(R.id.rlGoScore)
    void skipGoScoreActivity() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "打开应用市场失败", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rlCurrentVersion)
    void checkUpdate() {
        // Without a saved login the request is sent with userId "0"; otherwise the model's id is
        // used.
        LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
        String userId = "0";
        if (loginModel != null)
            userId = String.valueOf(loginModel.getId());
        String ipAddress = DeviceInfo.getInstance().getIpAddress2();
        String macAddress = DeviceInfo.getInstance().getDeviceId();
        String model = DeviceInfo.getInstance().getModel();
        String sdkVersion = DeviceInfo.getInstance().getOsVersion();
        String resolutionX = String.valueOf(ScreenUtil.getInstance().getWidth2());
        String resolutionY = String.valueOf(ScreenUtil.getInstance().getHeight2());
        // The listener runs when the request completes. Code "1" with non-null data shows the
        // dialog, and code "1" with null data does nothing. Any other code shows the server's
        // message, and a null response shows a generic toast.
        WebServiceApi.checkUpdate(new ResponseListener<CheckUpdateRes>() {
            @Override
            public void onSuccess(CheckUpdateRes data) {
                if (data != null) {
                    if (data.getCode().equals("1")) {
                        final CheckUpdateModel checkUpdateModel = data.getData();
                        if (checkUpdateModel != null) {
                            showUpdateDialog(checkUpdateModel);
                        }
                    } else {///有错误
                        ToastUtil.showToast(data.getMessage());
                    }
                } else
                    ToastUtil.showToast("程序开一个小差～!");
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        }, userId, ipAddress, macAddress, model, sdkVersion, resolutionX, resolutionY, "1", "0");
    }

    private void showUpdateDialog(final CheckUpdateModel model) {
        updateDialog = new Dialog(this, R.style.update_dialog_style);
        updateDialog.setCancelable(true);

        View content = View
                .inflate(this, R.layout.dialog_check_update, null);
        TextView descript = (TextView) content.findViewById(R.id.descript);
        descript.setText(model.getViContent());
        TextView tvCancel = (TextView) content.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) content.findViewById(R.id.tvOk);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until isNetworkConnected() is true, OK does nothing and the dialog stays open.
                if (!WZXCApplication.instance.isNetworkConnected())
                    return;

                // Network type 1 starts the update service at once (skipped if the URL is empty)
                // and closes the dialog. Any other type closes it and asks for confirmation in
                // showNotWifiDialog.
                int netWorkType = WZXCApplication.instance.getNetworkType();
                if (netWorkType == 1) {
                    String url = model.getViAppUrl();
                    if (!TextUtils.isEmpty(url)) {
                        ServiceLauncher.startUpdateService(SettingActivity.this, url);
                    }
                    updateDialog.dismiss();
                    updateDialog = null;
                } else {
                    updateDialog.dismiss();
                    updateDialog = null;
                    showNotWifiDialog(model);
                }
            }
        });
        updateDialog.setContentView(content);
        updateDialog.show();

        // Sizing is applied after show(): 87% of the display width with wrap-content height. For
        // example, a 1080 px display gives (int) 939.6 = 939 px.
        Display currentDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogWindowAttributes = updateDialog.getWindow()
                .getAttributes();
        dialogWindowAttributes.width = (int) (currentDisplay.getWidth() * 0.87);
        dialogWindowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        updateDialog.getWindow().setAttributes(dialogWindowAttributes);
    }

    /**
     * Same build-and-size flow as showUpdateDialog. OK dismisses first and then starts the update
     * service with the model's URL unless it is empty; Cancel only dismisses.
     */
    private void showNotWifiDialog(final CheckUpdateModel model) {
        notWifiDialog = new Dialog(this, R.style.update_dialog_style);
        notWifiDialog.setCancelable(true);

        View content = View
                .inflate(this, R.layout.dialog_not_wifi, null);
        TextView tvCancel = (TextView) content.findViewById(R.id.tvCancel);
        TextView tvOk = (TextView) content.findViewById(R.id.tvOk);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notWifiDialog.dismiss();
                notWifiDialog = null;
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notWifiDialog.dismiss();
                notWifiDialog = null;

                String url = model.getViAppUrl();
                if (!TextUtils.isEmpty(url)) {
                    ServiceLauncher.startUpdateService(SettingActivity.this, url);
                }
            }
        });
        notWifiDialog.setContentView(content);
        notWifiDialog.show();

        Display currentDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogWindowAttributes = notWifiDialog.getWindow()
                .getAttributes();
        dialogWindowAttributes.width = (int) (currentDisplay.getWidth() * 0.87);
        dialogWindowAttributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        notWifiDialog.getWindow().setAttributes(dialogWindowAttributes);
    }

    private void skipLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
        transitionForward();
    }

    private void clearGlideMemory() {
        Glide.get(this).clearMemory();
    }

    /**
     * Glide's clearDiskCache must not be called on the main thread, so a call from there is moved
     * onto a new thread, while a call from any other thread runs in place. Exceptions thrown while
     * starting or running in place are printed and not rethrown.
     */
    private void clearGlideDiskCache() {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) { //在主线程时放到子线程执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingActivity.this).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(this).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
