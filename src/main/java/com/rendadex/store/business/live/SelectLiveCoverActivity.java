/*
 * Shows a three-column grid of cover image URLs fetched from the server and returns the tapped one
 * to the caller. onCreate hands the covers list to ImageAdapter before loadCovers fills it. The
 * adapter and the network callback therefore work on the same list object. The progress dialog
 * starts before the request and is stopped on both success and error.
 */
package com.rendadex.store.business.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.rendadex.store.R;
import com.rendadex.store.base.BaseAppCompatActivity;
import com.rendadex.store.net.BaseResponse;
import com.rendadex.store.net.ErrorBackUtil;
import com.rendadex.store.net.JsonCallback;
import com.rendadex.store.net.OkGoUtil;
import com.rendadex.store.net.ServerUrl;

import app.dialog.ProgressDialogUtils;
import app.live.room.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择系统封面：the server's live cover images; a tap answers RESULT_OK with the image under "url".
 */
public class SelectLiveCoverActivity extends BaseAppCompatActivity implements ImageAdapter.OnImageClickListener {

    /**
     * Shared with the adapter and only changed in place, so the adapter's reference stays valid.
     */
    private final List<String> covers = new ArrayList<>();
    private ImageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_live_cover);
        ((TextView) findViewById(R.id.titleTv)).setText("选择封面");
        setOnClickListener(findViewById(R.id.backLayout));
        adapter = new ImageAdapter(mContext, covers, this);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        loadCovers();
    }

    private void loadCovers() {
        ProgressDialogUtils.startProgress();
        OkGoUtil.<BaseResponse<List<String>>>get(ServerUrl.GET_LIVE_COVER).execute(new JsonCallback<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<String>>> response) {
                ProgressDialogUtils.stopProgress();
                // Cleared first so a repeated load replaces the grid instead of appending; a null
                // data list leaves it empty.
                covers.clear();
                if (response.body().data != null) {
                    covers.addAll(response.body().data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<List<String>>> response) {
                ProgressDialogUtils.stopProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Override
    public void onImageClick(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // The result is set before finish() so it reaches the caller; leaving through backLayout
        // sets none, which the caller receives as RESULT_CANCELED.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backLayout) {
            finish();
        }
    }
}
