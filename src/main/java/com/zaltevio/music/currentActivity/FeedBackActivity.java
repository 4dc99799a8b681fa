/*
 * Lets the user send feedback and see what they sent before. On start it fetches this user's
 * feedback list into a RecyclerView. Submitting posts the trimmed opinion and phone; on success it
 * clears both fields and fetches the list again so the new entry appears. newRequest builds both
 * kinds of request, so they share the same app id and token. List errors are ignored, and submit
 * errors only show a toast.
 */
package com.zaltevio.music.currentActivity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;
import com.zaltevio.music.currentAdapter.FeedBackListAdapter;
import com.zaltevio.music.utils.MaxTextLengthUtils;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.resp.RespFeedBackBean;
import com.zsxf.framework.request.RequestFeedBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Feedback form (opinion and phone) above the list of this user's feedback.
 */
public class FeedBackActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private EditText etOpinion;
    private EditText etPhone;
    private TextView tvSubmit;
    private RecyclerView rvFeedBack;
    private FeedBackListAdapter feedBackAdapter;
    /**
     * Starting list handed to the adapter; later data is passed to updateData rather than assigned
     * here.
     */
    private List<FeedBackBean> feedBackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_feed_back);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        etOpinion = findViewById(R.id.etOpinion);
        etPhone = findViewById(R.id.etPhone);
        tvSubmit = findViewById(R.id.tvSubmit);
        rvFeedBack = findViewById(R.id.rvFeedBack);
        etOpinion.setFilters(new InputFilter[]{new MaxTextLengthUtils(200, this)});
    }

    private void initData() {
        tvTitle.setText(R.string.screens_feedback_title);
        rvFeedBack.setLayoutManager(new LinearLayoutManager(this));
        feedBackAdapter = new FeedBackListAdapter(this, feedBackList);
        rvFeedBack.setAdapter(feedBackAdapter);
        // Fetches at start, before any submit, so past feedback shows right away.
        getFeedBackList();
    }

    /**
     * Builds a fresh request per call with the fixed app id and the current user token. Reading
     * the token at call time picks up a login that happened between calls.
     */
    private ReqFeedBack newRequest() {
        ReqFeedBack req = new ReqFeedBack();
        req.setAppId("YOUR_APP_ID");
        req.setToken(ResponseUtils.getUserToken());
        return req;
    }

    private void getFeedBackList() {
        RequestFeedBack.getList(newRequest(), new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                String jsonData = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(jsonData)) {
                    RespFeedBackBean bean = new Gson().fromJson(jsonData, RespFeedBackBean.class);
                    // A successful answer with null data leaves the current list as it is, and
                    // non-success answers are ignored too.
                    if (bean.getData() != null) {
                        feedBackAdapter.updateData(bean.getData());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackActivity.this.finish();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opinion is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast before any request is sent.
                String opinion = etOpinion.getText().toString().trim();
                if (StringUtils.isEmpty(opinion)) {
                    ToastUtils.showShort("请填写反馈内容");
                    return;
                }
                ReqFeedBack req = newRequest();
                req.setOpinion(opinion);
                // The phone is sent trimmed and may be empty; only the opinion is required.
                req.setPhone(etPhone.getText().toString().trim());
                RequestFeedBack.addData(req, new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                            ToastUtils.showShort("提交成功");
                            // Fields are cleared only after the server reports success, so a
                            // failed submit keeps the text for another try.
                            etOpinion.setText("");
                            etPhone.setText("");
                            getFeedBackList();
                        } else {
                            // A reply that arrives but is not a success gets the same toast as a
                            // network error.
                            ToastUtils.showShort("提交失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShort("提交失败");
                    }
                });
            }
        });
    }
}
