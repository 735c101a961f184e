/*
 * Checks the server for a newer app version, downloads it through the system DownloadManager and
 * offers to install it. checkUpdate may query the API. CheckUpdateListener compares the installed
 * versionCode with the server's and shows the download dialog. DownloadListener enqueues the file
 * and registers CompleteReceiver, which shows the install dialog when that download finishes, and
 * InstallListener then starts the package installer. Settings keeps the check mode, the time an
 * update was declined and the download id. needUpdate and apkUrl are set by the version reply and
 * read by later clicks.
 */
package com.quasanix.business.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.quasanix.business.R;
import com.quasanix.business.api.ApiImpl;
import com.quasanix.business.api.ApiResponseListener;
import com.quasanix.business.bean.AppVersion;
import com.quasanix.business.widget.MessageDialog;

import java.io.File;

public class CheckUpdateUtils {

    private Settings settings;
    private ApiImpl mApiImpl;
    private Activity activity;
    private Context context;
    private CheckUpdateListener mCheckUpdateListener;
    private MessageDialog mDownloadDialog, mInstallDialog;
    private DownloadListener mDownloadListener;
    private InstallListener mInstallListener;
    private CompleteReceiver mCompleteReceiver;
    private String apkUrl;
    /**
     * When this is positive, both dialogs get setStay(true), and if isClose is set, declining
     * either dialog finishes the host activity.
     */
    private int needUpdate;
    private boolean isClose;
    private OnCheckUpdateListener mOnCheckUpdateListener;

    public CheckUpdateUtils(Activity activity, ApiImpl mApiImpl, boolean isClose) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.mApiImpl = mApiImpl;
        this.isClose = isClose;
        mCheckUpdateListener = new CheckUpdateListener();
        mDownloadDialog = new MessageDialog(activity);
        mInstallDialog = new MessageDialog(activity);
        mDownloadListener = new DownloadListener();
        mDownloadDialog.setNegativeButtonListener(mDownloadListener);
        mDownloadDialog.setPositiveButtonListener(mDownloadListener);
        mInstallListener = new InstallListener();
        mInstallDialog.setNegativeButtonListener(mInstallListener);
        mInstallDialog.setPositiveButtonListener(mInstallListener);
        settings = new Settings(context);
    }

    public void checkUpdate() {
        // Mode 0 queries on every call. Mode 1 queries only when more than six hours (21,600,000
        // ms) have passed since the stored time: if the update was declined at T, a call at T+5h
        // sends nothing and a call at T+7h queries. Any other mode does nothing.
        switch (settings.getCheckUpdateMode()) {
            case 0:
                mApiImpl.getAppVersion(mCheckUpdateListener);
                break;
            case 1:
                if (System.currentTimeMillis() - settings.getCheckUpdateTime() > 6 * 3600000L) {
                    mApiImpl.getAppVersion(mCheckUpdateListener);
                }
                break;
        }
    }

    private class CheckUpdateListener implements ApiResponseListener<AppVersion> {

        @Override
        public void onSuccess(AppVersion data) {
            try {
                if (data != null) {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                    // Only a strictly higher server versionCode leads to the dialog. An equal or
                    // lower one reports isNew.
                    if (pi.versionCode < data.getVersionCode()) {
                        needUpdate = data.getNeedUpdate();
                        if(needUpdate > 0) {
                            mDownloadDialog.setTitle("重大更新");
                            mDownloadDialog.setStay(true);
                        } else {
                            mDownloadDialog.setTitle("发现新版本");
                        }
                        apkUrl = data.getDownloadUrl();
                        mDownloadDialog.setMessage(data.getUpdateMsg());
                        mDownloadDialog.show();
                    } else {
                        if (null != mOnCheckUpdateListener) mOnCheckUpdateListener.isNew();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String message) {
            if (null != mOnCheckUpdateListener) mOnCheckUpdateListener.isFailure();
        }
    }

    private class DownloadListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_negative:
                    if(needUpdate > 0 && isClose){
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }else {
                        // Declining an update that is not forced switches to mode 1 and records
                        // the time, so checkUpdate stays quiet for the next six hours.
                        settings.setCheckUpdateMode(1);
                        settings.setCheckUpdateTime(System.currentTimeMillis());
                    }
                    break;
                case R.id.tv_positive:
                    try {
                        // The receiver is registered before enqueue so that the completion
                        // broadcast cannot arrive before anyone listens for it.
                        mCompleteReceiver = new CompleteReceiver();
                        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                        context.registerReceiver(mCompleteReceiver, filter);
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
                        request.setTitle("秒趣多多商家版");
                        // With external storage mounted, the file goes into the folder named by
                        // the download_path resource, which is created if it is missing. Otherwise
                        // it goes into the app's external files directory.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            String path = context.getResources().getString(R.string.download_path);
                            File folder = new File(path);
                            if (!folder.exists() || !folder.isDirectory()) {
                                folder.mkdirs();
                            }
                            request.setDestinationUri(Uri.fromFile(new File(folder, "QuasaNixBusiness.apk")));
                        } else {
                            request.setDestinationInExternalFilesDir(context, null, "QuasaNixBusiness.apk");
                        }
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDescription("能赚钱的APP喔");
                        // The id is stored so CompleteReceiver can pick out this download's
                        // broadcast. Mode 0 makes the next checkUpdate query again at once.
                        settings.setDownloadAppId(downloadManager.enqueue(request));
                        settings.setCheckUpdateMode(0);
                    } catch (Exception e) {
                        // No download started: nothing will come for the receiver to hear.
                        context.unregisterReceiver(mCompleteReceiver);
                        mCompleteReceiver = null;
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Whichever button was pressed, the download dialog is dismissed after its case has
            // run.
            mDownloadDialog.dismiss();
        }
    }

    private class InstallListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_negative:
                    if(needUpdate > 0 && isClose){
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    break;
                case R.id.tv_positive:
                    try {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        // The file is looked up by the stored download id, so this depends on the
                        // id saved when the download was enqueued.
                        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(settings.getDownloadAppId());
                        install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(install);
                        // The host activity is finished with RESULT_OK right after the installer
                        // is started.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } catch (Exception e) {
                        Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            mInstallDialog.dismiss();
        }
    }

    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Broadcasts for other downloads, or ones without an id (default -1), are ignored.
                // On a match the receiver unregisters itself, so each download shows the install
                // dialog only once.
                if (settings.getDownloadAppId() == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)) {
                    context.unregisterReceiver(mCompleteReceiver);
                    mCompleteReceiver = null;
                    mInstallDialog.setMessage("下载完毕了喔，是否立即安装？");
                    if(needUpdate > 0) mInstallDialog.setStay(true);
                    mInstallDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Optional. While this is null, the version check reports neither result.
     */
    public void setOnCheckUpdateListener(OnCheckUpdateListener mOnCheckUpdateListener) {
        this.mOnCheckUpdateListener = mOnCheckUpdateListener;
    }

    /**
     * isNew fires when the installed version is not older than the server's, and isFailure when
     * the version request fails.
     */
    public interface OnCheckUpdateListener {
        public void isNew();

        public void isFailure();
    }
}
