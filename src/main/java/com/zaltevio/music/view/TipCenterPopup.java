package com.zaltevio.music.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.zaltevio.music.App;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.info.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Sets the downloaded copy of a song (type 0) or video (type 1) as the phone's ringtone.
 */
public class TipCenterPopup extends CenterPopupView {

    /**
     * Song id, matched against the ids in download records.
     */
    private Activity activity;
    private String id;
    private int type;
    private ImageView ivXx;
    private TextView tvTipContent;
    private TextView tvTipConfirm;

    public TipCenterPopup(@NonNull Activity activity, String id, int type) {
        super(activity);
        this.activity = activity;
        this.id = id;
        this.type = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListen();
    }

    private void initView() {
        ivXx = findViewById(R.id.iv_xx);
        tvTipContent = findViewById(R.id.tvTipContent);
        tvTipConfirm = findViewById(R.id.tvTipConfirm);
        // Only type 1 gets the video text; every other type gets the song text.
        tvTipContent.setText(type == 1 ? R.string.screens_tip_video : R.string.screens_tip_song);
    }

    private void initListen() {
        ivXx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTipConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRingtone();
            }
        });
    }

    private void setRingtone() {
        // A video has no download record, so only a song can have a downloaded copy.
        File file = type == 0 ? findDownload() : null;
        if (file == null) {
            // With no downloaded file the user is told and the popup closes.
            ToastUtils.showShort(R.string.screens_tip_no_download);
            dismiss();
            return;
        }
        // The user allows changing system settings on the system screen, then confirms again.
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            // The popup stays open, so confirming again after granting retries.
            return;
        }
        // RingtoneManager takes only a content address of an audio type, so the file is entered
        // in the media store: before Android 10 by its path (once: an earlier entry of the same
        // path is removed first); since then the store takes no path, so a copy goes to Ringtones/.
        String path = file.getAbsolutePath();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        // Matches the .aac names that downloads are saved under.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        Uri ringtoneUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Uri audioUri = MediaStore.Audio.Media.getContentUriForPath(path);
            values.put(MediaStore.MediaColumns.DATA, path);
            activity.getContentResolver().delete(audioUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            ringtoneUri = activity.getContentResolver().insert(audioUri, values);
        } else {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            ringtoneUri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = activity.getContentResolver().openOutputStream(ringtoneUri)) {
                Files.copy(file.toPath(), out);
            } catch (IOException e) {
                e.printStackTrace();
                // After a failed copy the ringtone is unchanged and the popup stays open.
                return;
            }
        }
        // Needs the write-settings permission checked above.
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
        ToastUtils.showShort(R.string.screens_tip_done);
        dismiss();
    }

    /**
     * The file of this id's download record, named as DownloadMusic names it; null if none.
     */
    private File findDownload() {
        // All records, newest first, so the newest record of a song id is the one used.
        List<DownloadInfo> list = App.getInstance().getDatabase().downloadDao().queryByDate();
        for (DownloadInfo info : list) {
            KuYinSearchBean.SearchResultBean bean = new Gson().fromJson(info.getBean(), KuYinSearchBean.SearchResultBean.class);
            // A null-safe compare. The first match decides, even when its file is gone.
            if (StringUtils.equals(id, bean.getId())) {
                // Both slash kinds become underscores: title "A/B\C" gives "A_B_C.aac".
                String name = (bean.getTitle() + ".aac").replace('/', '_').replace('\\', '_');
                // Looked up in Download under the external storage root.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Download", name);
                return file.exists() ? file : null;
            }
        }
        return null;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tip_center;
    }
}
