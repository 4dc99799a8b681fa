/*
 * Builds the "My" tab, which shows login and membership state, a list of downloaded songs read
 * from the local database, and a bottom player bar for previewing them, along with entry points to
 * settings, FAQ, feedback, membership and customer service. onCreateView wires the views, fills
 * the list and then attaches listeners, and onResume re-reads the downloads and the user profile
 * each time the tab comes back. One MediaPlayer field is shared by play, pause, the popup actions
 * and stopMusic, and each path that starts another activity calls stopMusic first so playback does
 * not continue behind the new screen. Login goes through an external login activity, which returns
 * its token to onActivityResult under request code 2457.
 */
package com.zaltevio.music.currentFragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.lxj.xpopup.XPopup;
import com.zaltevio.music.App;
import com.zaltevio.music.R;
import com.zaltevio.music.adapter.MoreMusicListAdapter;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.config.InitAdConfig;
import com.zaltevio.music.currentActivity.FeedBackActivity;
import com.zaltevio.music.currentActivity.FrequentlyActivity;
import com.zaltevio.music.currentActivity.SetActivity;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.info.DownloadInfo;
import com.zaltevio.music.utils.DownloadMusic;
import com.zaltevio.music.utils.EmptyUtils;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.SetMusicPopup;
import com.zaltevio.music.view.TipCenterPopup;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener only for cl_login and llVip, which initView registers; the other
 * views get anonymous listeners in initListen.
 */
public class MyFragment extends Fragment implements View.OnClickListener {
    //声明变量
    private String TAG = "MyFragment";
    private TextView text_userName, tvPreferential,tips;//用户名、下面的提示
    private ImageView userImg, imgSet, imgRecord, imgStop,vip_img;//头像、设置、当前播放图、暂停播放，VIP
    private LinearLayout problem, feedback,llVip,customerService;//常见问题、意见反馈、vip,客服
    private ConstraintLayout cl_login;//登录
    private RecyclerView gvDownload;//下载列表
    private RelativeLayout rlDownload, rlDownloadN, rlRecord;//有下载、无下载、播放
    private TextView tvRecord;//播放标题
    private SetMusicPopup setMusicPopup;//更多小弹窗
    private MoreMusicListAdapter musicListAdapter;//下载的列表
    /**
     * Handed to the adapter as its first data set; this class never adds to it, because
     * getDownloadList builds a new list each time and passes it to updateData.
     */
    private List<KuYinSearchBean.SearchResultBean> downloadMusicListTemp = new ArrayList<>();//下载列表数据
    /**
     * Null whenever no song is loaded: playMusic releases the old player before creating a new
     * one, and stopMusic nulls it, so any code that touches it must check for null first.
     */
    private MediaPlayer mMediaPlayer;//播放器
    /**
     * Set only after initData has created the adapter; setUserVisibleHint and onResume check it
     * before calling getDownloadList, which needs both downloadDao and musicListAdapter to be
     * non-null.
     */
    private boolean isInit = false;
    /**
     * Obtained from the app database in getRoom during initView, so it is ready before initData
     * first calls getDownloadList.
     */
    private DownloadDao downloadDao;//下载Dao

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_four, container, false);
        // 加载页面
        initView(view);
        // initData must run after initView because it uses gvDownload, and initListen must run
        // after initData because it registers on musicListAdapter, which initData creates.
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        llVip = view.findViewById(R.id.llVip);
        llVip.setOnClickListener(this);
        text_userName = view.findViewById(R.id.text_userName);
        userImg = view.findViewById(R.id.userImg);
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);
        tvPreferential = view.findViewById(R.id.tvPreferential);
        imgSet = view.findViewById(R.id.imgSet);
        rlDownload = view.findViewById(R.id.rlDownload);
        gvDownload = view.findViewById(R.id.gvDownload);
        rlDownloadN = view.findViewById(R.id.rlDownloadN);
        rlRecord = view.findViewById(R.id.rlRecord);
        imgRecord = view.findViewById(R.id.imgRecord);
        tvRecord = view.findViewById(R.id.tvRecord);
        imgStop = view.findViewById(R.id.imgStop);
        // Runs only after every findViewById above, since it writes to llVip, customerService,
        // text_userName, userImg, tips and vip_img; getRoom must also finish before initData runs.
        onOperation();
        setFrequently();
        getRoom();
    }
    private void getRoom() {
        downloadDao=App.getApp().getDatabase().downloadDao();
    }
    private void onOperation() {
        // The pay flag controls the VIP entry and the customer-service row together: both are
        // shown or both are hidden.
        if (InitAdConfig.isOpenPayFlag()) {
            llVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
        } else {
            llVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
        }
        // A logged-in user gets an asynchronous profile fetch that fills the header later;
        // otherwise the header shows the login prompt and the default avatar right away.
        boolean userIsLogin = ResponseUtils.isLogin();
        if (userIsLogin) {
            getUserInfo();
        } else {
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.drawable.defaults).fitCenter().into(userImg);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the app id and the stored token to the user-info endpoint; the callback updates the
     * stored membership data and the header views. Any exception thrown while building or sending
     * the request is caught and printed.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId("YOUR_APP_ID");
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any request failure ends the local login session instead of leaving a
                        // stale profile on screen.
                        ResponseUtils.loginOut(); // 清除用户登录态
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is unwrapped before the success check; an unsuccessful
                        // response leaves every header view as it was.
                        String resp = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(resp)) {
                            RespUserInfoBean respUserInfoBean = new Gson().fromJson(resp, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = respUserInfoBean.getData();
                            // User type and end date are stored before isVipUser and
                            // getExpiresDate are called below, so the badge and the date text come
                            // from this response.
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            text_userName.setText(userInfo.getUserName());
                            // An empty avatar URL falls back to the bundled default drawable, the
                            // same image shown when the user is logged out.
                            if (EmptyUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(requireActivity()).load(R.drawable.defaults).fitCenter().into(userImg);
                            } else {
                                Glide.with(getContext()).load(userInfo.getAvatar()).fitCenter().into(userImg);
                            }
                            // VIP users see their expiry date formatted as yyyy-MM-dd and the
                            // badge. Non-VIP users see an upgrade hint only when payments are
                            // enabled; otherwise both the hint and the badge are hidden.
                            if (ResponseUtils.isVipUser()) {
                                tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                            }else {
                                if (InitAdConfig.isOpenPayFlag()){
                                    tips.setVisibility(View.VISIBLE);
                                    tips.setText("成为会员享受更多特权");
                                    vip_img.setVisibility(View.GONE);
                                }else {
                                    tips.setVisibility(View.GONE);
                                    vip_img.setVisibility(View.GONE);
                                }
                            }

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // A span count of 1 lays the grid out as a single vertical column, one song per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        gvDownload.setLayoutManager(manager);
        musicListAdapter = new MoreMusicListAdapter(getActivity(), downloadMusicListTemp);
        gvDownload.setAdapter(musicListAdapter);
        isInit = true;
        getDownloadList();
        // Shows the discount text stored under app.pay.preferential; a missing key reads as the
        // empty default and hides the label.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("app.pay.preferential",""))){
            tvPreferential.setVisibility(View.GONE);
        }else {
            tvPreferential.setVisibility(View.VISIBLE);
            tvPreferential.setText(SPUtils.getInstance().getString("app.pay.preferential",""));
        }
    }
    private void initListen() {
        //跳转到设置页面
        imgSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before leaving for settings; the same stop-then-start order
                // is used at every navigation point in this class.
                Intent intent = new Intent(getContext(), SetActivity.class);
                stopMusic();
                startActivity(intent);
            }
        });
        //客服
        customerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // url和 id 二选一
                setVipUri(SPUtils.getInstance().getString("app.wx.group.switch"));
            }
        });
        //常见问题
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a FAQ URL is stored, FrequentlyActivity receives it with frequentlyBoole
                // set to true; otherwise it gets false and no url extra.
                if(!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))){
                    stopMusic();
                    startActivity(new Intent(getContext(), FrequentlyActivity.class).putExtra("frequentlyBoole",true).putExtra("url",SPUtils.getInstance().getString("frequently")).putExtra("title","常见问题"));
                }else {
                    stopMusic();
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class).putExtra("frequentlyBoole",false).putExtra("title","常见问题"));
                }
            }
        });
        //意见反馈
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                stopMusic();
                startActivity(intent);
            }
        });
        //点播放或者点更多
        musicListAdapter.setOnItemClickListener(new MoreMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickPlay(KuYinSearchBean.SearchResultBean searchResultBean) {
                // Shows the player bar straight away; playMusic sets it visible again, so the bar
                // appears even if loading the track fails.
                rlRecord.setVisibility(View.VISIBLE);
                playMusic(searchResultBean);
            }
            @Override
            public void onItemClickMore(KuYinSearchBean.SearchResultBean searchResultBean) {
                // A new popup is built for each tap, passing the tapped song and true.
                // isDestroyOnDismiss frees it on close, and its listener is set after show so that
                // each popup gets its own callbacks.
                setMusicPopup = new SetMusicPopup(getContext(), getActivity(), searchResultBean, true);
                new XPopup.Builder(getActivity()).
                        hasShadowBg(false).
                        moveUpToKeyboard(false).
                        isDestroyOnDismiss(true).
                        enableDrag(false).
                        asCustom(setMusicPopup).show();
                setMusicPopup.setOnItemClickListener(new SetMusicPopup.OnItemClickListener() {
                    @Override
                    public void onItemClickPlay(KuYinSearchBean.SearchResultBean song) {//点播放
                        playMusic(song);
                    }

                    @Override
                    public void onItemClickSetTinkle(KuYinSearchBean.SearchResultBean song) {//设置铃声
                        // The ringtone popup can't be closed by an outside touch or the back key,
                        // so the user has to finish or cancel inside it; it receives the song id
                        // and 0.
                        new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(new TipCenterPopup(getActivity(), song.getId(), 0))
                                .show();
                    }

                    @Override
                    public void onItemClickDownload(KuYinSearchBean.SearchResultBean song) {//点下载
                        // With payments enabled, a non-VIP user is sent to the membership page
                        // instead of downloading; everyone else downloads the song with the .aac
                        // extension.
                        if (InitAdConfig.isOpenPayFlag()&&!ResponseUtils.isVipUser()){
                            stopMusic();
                            startActivity(new Intent(getActivity(), VipActivity.class));
                        }else{
                            DownloadMusic.downloadMusic(song,".aac");
                        }
                    }

                    @Override
                    public void onItemClickDelete(KuYinSearchBean.SearchResultBean song) {//删除
                        // Deleting hides the bar and stops whatever is playing, even if it is a
                        // different song from the one being deleted.
                        rlRecord.setVisibility(View.GONE);
                        stopMusic();
                        // The stored record is found by its full Gson JSON, so the bean must
                        // serialize to exactly the text that was saved, or no row matches and
                        // nothing is deleted or refreshed.
                        String songJson = new Gson().toJson(song);
                        DownloadInfo temp = downloadDao.queryByBean(songJson);
                        if (temp != null) {
                            downloadDao.deleteById(temp.getId());
                            getDownloadList();
                        }
                    }
                });
            }
        });
        //点暂停
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放器已释放时无可操作
                if (mMediaPlayer == null) {
                    return;
                }
                // Toggles the state. While playing, it pauses, stops the rotation and shows the
                // play icon. Otherwise it restarts the rotation, shows play_s and calls start,
                // which also replays a track that has finished from the beginning.
                if (mMediaPlayer.isPlaying()) {
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    mMediaPlayer.pause();
                } else {
                    Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
                    imgRecord.startAnimation(rotate);
                    imgStop.setImageResource(R.drawable.play_s);
                    mMediaPlayer.start();
                }
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //已初始化时刷新下载列表
        if (isInit) {
            getDownloadList();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    //刷新下载列表数据
    public void getDownloadList(){
        // Rows come in the order queryByDate returns them; a null or empty result shows the
        // empty-state layout and leaves the adapter's old items in the hidden list.
        List<DownloadInfo> records = downloadDao.queryByDate();
        if (records != null && records.size() > 0) {
            List<KuYinSearchBean.SearchResultBean> temp = new ArrayList<>();
            rlDownloadN.setVisibility(View.GONE);
            rlDownload.setVisibility(View.VISIBLE);
            for (DownloadInfo item : records) {
                // Each row keeps its song as JSON text, and that text is parsed back into a
                // SearchResultBean for the adapter.
                temp.add(new Gson().fromJson(item.getBean(), KuYinSearchBean.SearchResultBean.class));
            }
            musicListAdapter.updateData(temp);
        } else {
            rlDownloadN.setVisibility(View.VISIBLE);
            rlDownload.setVisibility(View.GONE);
        }
    }

    //播放音乐
    private void playMusic(KuYinSearchBean.SearchResultBean searchResultBean) {
        try {
            // The previous player is released before a new one is created, so only one MediaPlayer
            // is held at a time and switching songs cuts off the old track.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            rlRecord.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(searchResultBean.getImgurl()).into(imgRecord);
            Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            imgRecord.startAnimation(rotate);
            tvRecord.setText(searchResultBean.getTitle());
            imgStop.setImageResource(R.drawable.play_s);
            Uri uri = Uri.parse(searchResultBean.getAudiourl());
            // MediaPlayer.create returns null when the source cannot be prepared. Any exception
            // from the calls that follow is caught below, and the player bar is left showing the
            // new title, with the record stopped and the play icon.
            mMediaPlayer = MediaPlayer.create(getActivity(), uri);
            // On completion the rotation stops, the play icon is shown and the adapter is
            // notified. The player is kept rather than released, so the pause button can play the
            // track again.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    musicListAdapter.notifyData();
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgRecord.clearAnimation();
            imgStop.setImageResource(R.drawable.play);
        }
    }
    //停止
    private void stopMusic() {
        // Stops the player, releases it and clears the field; calling this again while the field
        // is null does nothing.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login area and the VIP row are handled here; tapping the login area when
        // already logged in does nothing.
        switch (v.getId()) {
            case R.id.cl_login:
                if (!ResponseUtils.isLogin()) { // 如果未登录可以登录
                    authLogin();
                }
                break;
            case R.id.llVip:
                stopMusic();
                Intent intent = new Intent(getContext(), VipActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void authLogin() {
        // Builds the extras the login activity expects. The request code 2457 appears in the
        // extra, in startActivityForResult and in onActivityResult, and all three must stay equal
        // for the returned token to be picked up.
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", "YOUR_APP_ID");
        intent.putExtra("requestCode", 2457); // 返回时响应码
        intent.putExtra("resultKey", "resultKey");  // 返回时 json格式的 key
        intent.putExtra("appVersion", "1.0.1");  // 当前的app版本
        // The channel number comes from SPUtils under app_channel_no, with a fixed default when
        // the key is unset.
        intent.putExtra("channelNo", SPUtils.getInstance().getString("app_channel_no","huawei")); // 包的渠道号
        intent.putExtra("platform", "android");  // 手机平台 安卓 android 苹果 ios
        stopMusic();
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the tab reloads downloads once the view is set up, then refreshes the
        // header for either login state.
        if (isInit){
            getDownloadList();
        }
        if (ResponseUtils.isLogin()) {
            getUserInfo();
            // Called right after the request is sent and not inside its callback; the request is
            // asynchronous, so this runs before the profile response arrives.
            ResponseUtils.clearUserDataUpdate();
        }else {
            if (InitAdConfig.isOpenPayFlag()) {
                llVip.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.VISIBLE);
            } else {
                llVip.setVisibility(View.GONE);
                customerService.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.drawable.defaults).fitCenter().into(userImg);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    // 框架内活动的返回方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2457 with a non-null result is handled, and resultCode is not checked.
        // Android delivers this before the fragment's onResume, so a non-empty token is stored
        // before onResume checks login state.
        if (requestCode == 2457 && data != null) {
            try {
                String token = data.getStringExtra("resultKey");
                if (!StringUtils.isEmpty(token)) {
                    ResponseUtils.setUserToken(token); // 获取框架允许后产生的 token
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setVipUri(String uri) {
        try {
            // When payments are enabled, a non-VIP user goes to the membership page and no
            // customer-service link is opened.
            if (!ResponseUtils.isVipUser() && InitAdConfig.isOpenPayFlag()){
                stopMusic();
                startActivity(new Intent(getContext(), VipActivity.class));
            }else {
                // An empty value, or one equal to the fixed string compared here, is replaced by
                // the hard-coded customer-service URL.
                if (StringUtils.isEmpty(uri) || StringUtils.equals(uri, "jIpJeOd8X160KXJZaLxDjBGn509gEuAK")) {
                    uri = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                }
                Uri weChatUri = Uri.parse(uri);
                // ACTION_VIEW lets the system pick an app for the URI; if no app can handle it,
                // startActivity throws the exception caught below.
                Intent weChatIntent = new Intent(Intent.ACTION_VIEW, weChatUri);
                stopMusic();
                startActivity(weChatIntent);
            }
        }catch (ActivityNotFoundException e){
            // Only ActivityNotFoundException is caught here; it shows a tip asking the user to
            // install the chat app.
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }
    private void setFrequently(){
       try {
           // The FAQ row is shown only when app.frequently.switch equals "0"; a missing key reads
           // as the default "1", which hides it.
           if ("0".equals(SPUtils.getInstance().getString("app.frequently.switch","1"))){
               problem.setVisibility(View.VISIBLE);
           }else {
               problem.setVisibility(View.GONE);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Asks the server for the user's usage of the "cube" feature and stores the remaining count
     * and the feature id in SPUtils under "cube" and "funcId".
     */
    private void getCubeData() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId("YOUR_APP_ID");
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("cube");//功能点编号

            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG,"TAG 网络错误:"+e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    // Both values start at zero, so an unsuccessful response overwrites earlier
                    // stored values with 0, whereas a network error leaves them as they were.
                    long cube = 0;
                    long funcId = 0;
                    if (ResponseUtils.isSuccess(resp)) {
                        RespReqUserFuctionBean respBean = new Gson().fromJson(resp, RespReqUserFuctionBean.class);
                        // Remaining equals maxNum minus useNum; for example, a maximum of 10 with
                        // 3 used stores 7.
                        cube = respBean.getData().getMaxNum() - respBean.getData().getUseNum();
                        funcId = respBean.getData().getId();
                    }
                    SPUtils.getInstance().put("cube",cube);
                    SPUtils.getInstance().put("funcId",funcId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Public way to hide the player bar and stop playback, which also releases the player.
     */
    public void closePlayer() {
        rlRecord.setVisibility(View.GONE);
        stopMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed, so no MediaPlayer keeps running
        // after it is gone.
        stopMusic();
    }
}
