/*
 * Shows a vertical list of articles read from the bundled asset data/advice.json and opens
 * SeekAdviceActivity for the tapped one. onCreateView inflates the layout, then runs initView,
 * initData and initListen in that order. The RecyclerView must be found before the adapter is
 * attached, and the adapter must exist before its click listener is set. The adapter starts on the
 * empty adviceList and receives the parsed list through updateData.
 */
package com.zaltevio.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.SeekAdviceActivity;
import com.zaltevio.music.adapter.SeekAdviceAdapter;
import com.zaltevio.music.info.SeekAdvice;

import java.util.ArrayList;
import java.util.List;

/**
 * Articles tab: lists the bundled articles of assets/data/advice.json; a tap opens one.
 */
public class SeekAdviceFragment extends Fragment {

    private RecyclerView rvAdvice;
    private SeekAdviceAdapter adviceAdapter;
    /**
     * Empty list the adapter is built with, so the view can be attached before the asset is read.
     */
    private List<SeekAdvice> adviceList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seek_advice, container, false);
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        rvAdvice = view.findViewById(R.id.rvAdvice);
    }

    private void initData() {
        rvAdvice.setLayoutManager(new LinearLayoutManager(getContext()));
        adviceAdapter = new SeekAdviceAdapter(getActivity(), adviceList);
        rvAdvice.setAdapter(adviceAdapter);
        String json = ResourceUtils.readAssets2String("data/advice.json", "utf-8");
        // When the asset read gives null or empty text, nothing is parsed and the adapter keeps
        // the list it was built with.
        if (!StringUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass carries the generic List<SeekAdvice> type, which a
            // plain class literal would lose to erasure.
            List<SeekAdvice> list = new Gson().fromJson(json, new TypeToken<List<SeekAdvice>>() {
            }.getType());
            adviceAdapter.updateData(list);
        }
    }

    private void initListen() {
        adviceAdapter.setOnItemClickListener(new SeekAdviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SeekAdvice data) {
                Intent intent = new Intent(getActivity(), SeekAdviceActivity.class);
                // The article's address and title go under the extra keys "URL" and "title".
                intent.putExtra("URL", data.getUrl());
                intent.putExtra("title", data.getTitle());
                startActivity(intent);
            }
        });
    }
}
