/*
 * Panel for the live pusher that lets the streamer pick a filter or a beauty mode and set its
 * strength with a single seek bar. One EffectAdapter shows whichever list is active: a tab click
 * rebuilds that tab's items into the shared currentItems list, sets currentTab, and restores the
 * stored strength for the selected entry. Each choice and each seek bar change is posted on the
 * default EventBus as a VideoEvent. Strengths are kept per entry in filterValues and beautyValues,
 * so switching tabs or entries brings back the last value.
 */
package app.live.room;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.common.util.FilterResources;

import com.rendadex.store.R;
import com.rendadex.store.business.live.LivePusherActivity;
import com.rendadex.store.entity.CheckVideoBean;
import com.rendadex.store.entity.VideoEvent;
import com.rendadex.store.utils.MyLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播美颜和滤镜
 */

public class LiveBeautyFragment extends BaseFragment implements
        EffectAdapter.OnEffectSelectedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Read once in onCreateView: 0 opens the filter tab, 1 the beauty tab, and any other value
     * selects neither.
     */
    public int initialTab;

    public View closeButton;
    public SeekBar seekBar;
    public TextView valueText;
    public LinearLayout bottomBar;
    public RelativeLayout filterTab;
    public TextView filterLabel;
    public ImageView filterIndicator;
    public RelativeLayout beautyTab;
    public TextView beautyLabel;
    public ImageView beautyIndicator;
    public RecyclerView effectList;

    public EffectAdapter effectAdapter;
    public int currentTab; // 0-滤镜，1-美颜
    /**
     * Selected entry in each list; both start at 0, the first entry, and are kept while the other
     * tab is shown.
     */
    public int filterIndex;
    public int beautyIndex;

    /**
     * Strength per entry, indexed like the entry list; each array is created with its defaults the
     * first time its panel is shown.
     */
    public int[] filterValues;
    public int[] beautyValues;

    /**
     * Stores the tab for onCreateView to apply once the views exist.
     */
    public static LiveBeautyFragment newInstance(int initialTab) {
        LiveBeautyFragment fragment = new LiveBeautyFragment();
        fragment.initialTab = initialTab;  // 保存初始标签页
        return fragment;
    }

    // 切换标签页：0-滤镜，1-美颜
    public void selectTab(int tab) {
        // Goes through onClick so a tab chosen in code gets the same list, seek bar and label
        // changes as a tap.
        if (tab == 0) {
            onClick(filterTab);
        } else if (tab == 1) {
            onClick(beautyTab);
        }
    }

    /**
     * This exact list object is handed to EffectAdapter, so the panels change what it shows by
     * clearing and refilling it, never by replacing it.
     */
    public List<CheckVideoBean> currentItems = new ArrayList<>();

    public List<CheckVideoBean> filterItems = new ArrayList<>();
    public List<CheckVideoBean> beautyItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_beauty, container, false);
        initViews(view);
        // initViews must run first because the listeners, the adapter setup and the tab click
        // below all use the views it finds.
        initListeners();
        // The adapter has to exist before the tab click below, since showFilterPanel and
        // showBeautyPanel call effectAdapter.selectPosition.
        initRecyclerView();
        // 根据 initialTab 选择初始标签页
        if (initialTab == 0) {
            onClick(filterTab);  // 选择滤镜标签页
        } else if (initialTab == 1) {
            onClick(beautyTab);  // 选择美颜标签页
        }
        return view;
    }

    public final void initViews(View view) {
        closeButton = view.findViewById(R.id.id_close);
        LinearLayout header = view.findViewById(R.id.ll_title);
        seekBar = view.findViewById(R.id.id_setting_seekbar);
        valueText = view.findViewById(R.id.id_setting_text);
        bottomBar = view.findViewById(R.id.ll_bottom_container);
        filterTab = view.findViewById(R.id.rl_tab_filter);
        filterLabel = view.findViewById(R.id.tv_filter);
        filterIndicator = view.findViewById(R.id.px_filter);
        beautyTab = view.findViewById(R.id.rl_tab_beauty);
        beautyLabel = view.findViewById(R.id.tv_beauty);
        beautyIndicator = view.findViewById(R.id.px_beauty);
        effectList = view.findViewById(R.id.id_beauty_filter_list);
    }

    public final void initListeners() {
        // 几个点击事件的监听（关闭按钮、滤镜标签、美颜标签、底部栏）
        bindClickListener(closeButton);
        bindClickListener(filterTab);
        bindClickListener(beautyTab);
        bindClickListener(bottomBar);

        // 设置滑动条的进度改变监听
        seekBar.setOnSeekBarChangeListener(this);
    }

    public final void initRecyclerView() {
        // currentItems is still empty here; the first tab click fills it.
        effectAdapter = new EffectAdapter(mContext, currentItems, this);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);  // 设置水平布局
        effectList.setLayoutManager(linearLayoutManager);  // 设置布局管理器
        effectList.setAdapter(effectAdapter);  // 设置数据适配器
    }


    @Override
    public void onClick(View v) {
        // Handles the close button and the two tabs; ids not listed, such as the bottom bar's, do
        // nothing here.
        switch (v.getId()) {
            case R.id.id_close:
                ((LivePusherActivity) getActivity()).hideCurrentFragment();
                break;
            case R.id.rl_tab_filter:
                // The panel call comes first: it sets currentTab and creates filterValues on first
                // use, so setProgress below reads an existing array and any progress callback it
                // triggers writes to the filter array.
                showFilterPanel();
                seekBar.setProgress(filterValues[filterIndex]);
                filterLabel.setText("滤镜");
                beautyLabel.setText("美颜");
                filterLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
                // The active tab's label is drawn in textColor and the other in color_price.
                beautyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_price));
                filterIndicator.setVisibility(View.VISIBLE);
                beautyIndicator.setVisibility(View.GONE);
                break;
            case R.id.rl_tab_beauty:
                showBeautyPanel();
                // Restores the strength last stored for the selected beauty entry, for example 4
                // for entry 0 on first open.
                seekBar.setProgress(beautyValues[beautyIndex]);
                filterLabel.setText("滤镜");
                beautyLabel.setText("美颜");
                filterLabel.setTextColor(ContextCompat.getColor(mContext, R.color.color_price));
                beautyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
                filterIndicator.setVisibility(View.GONE);
                beautyIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void showBeautyPanel() {
        // currentTab is set before anything else so the seek bar callbacks that follow apply to
        // beauty values.
        currentTab = 1;
        // The list is rebuilt from scratch on every show, so repeated tab clicks never add
        // duplicates.
        beautyItems.clear();
        beautyItems.add(new CheckVideoBean(R.mipmap.immortal_beauty_skin_qq, "光滑"));
        beautyItems.add(new CheckVideoBean(R.mipmap.immortal_beauty_skin_jian, "自然"));
        beautyItems.add(new CheckVideoBean(R.mipmap.immortal_beauty_skin_bai, "美白"));
        beautyItems.add(new CheckVideoBean(R.mipmap.immortal_beauty_skin_cha, "红润"));
        // Refills the adapter's list in place; selectPosition then redraws it with beautyIndex
        // highlighted.
        currentItems.clear();
        currentItems.addAll(beautyItems);
        effectAdapter.selectPosition(beautyIndex);
        // Defaults are set only once, so values changed with the seek bar survive tab switches: 光滑
        // 4, 自然 4, 美白 1, 红润 0.
        if (null == beautyValues) {
            beautyValues = new int[4];
            beautyValues[0] = 4;
            beautyValues[1] = 4;
            beautyValues[2] = 1;
            beautyValues[3] = 0;
        }
    }

    public final void showFilterPanel() {
        currentTab = 0;
        // Eighteen entries with 无 at position 0 meaning no filter; any position n above 0 maps to
        // FilterResources.resIds[n - 1] in onEffectSelected.
        filterItems.clear();
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_none, "无"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_biaozhun, "标准"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_yinghong, "樱红"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_yunshang, "云裳"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_chunzhen, "纯真"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_bailan, "白兰"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_yuanqi, "元气"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_chaotuo, "超脱"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_xiangxu, "香氛"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_meibai, "美白"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_langman, "浪漫"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_qingxin, "清新"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_weimei, "唯美"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_fennen, "粉嫩"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_huaijiu, "怀旧"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_landiao, "蓝调"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_qingliang, "清凉"));
        filterItems.add(new CheckVideoBean(R.mipmap.filters_point_rixi, "日系"));
        currentItems.clear();
        currentItems.addAll(filterItems);
        effectAdapter.selectPosition(filterIndex);
        if (null == filterValues) {
            // Created once; after the loop index 0 stays 0 and indexes 1 to 19 hold 5, then the
            // overrides give 标准 4, 樱红 8, 云裳 8, 纯真 8, 白兰 10, 元气 8, 超脱 10, 香氛 5.
            filterValues = new int[20];
            for (int i = 1; i < filterValues.length; i++) {
                filterValues[i] = 5;
            }
            filterValues[1] = 4;
            filterValues[2] = 8;
            filterValues[3] = 8;
            filterValues[4] = 8;
            filterValues[5] = 10;
            filterValues[6] = 8;
            filterValues[7] = 10;
            filterValues[8] = 5;
        }
    }

    @Override
    public void onEffectSelected(int position) {
        // Which array and event apply depends on the tab last shown, since both tabs share this
        // adapter.
        switch (currentTab) {
            case 0: // 滤镜
                // The index is stored before setProgress so the progress callback it may trigger
                // writes into the newly chosen entry.
                filterIndex = position;
                Bitmap bitmap = null;
                // Position 0 is 无 and sends a null bitmap; position 3 (云裳), for example, decodes
                // FilterResources.resIds[2].
                if (position != 0) {
                    bitmap = BitmapFactory.decodeResource(getResources(), FilterResources.resIds[position - 1]);
                }
                seekBar.setProgress(filterValues[position]);
                // One event carries the decoded bitmap, the position and the stored strength
                // together.
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter", bitmap, position, filterValues[position]));
                break;
            case 1: // 美颜
                beautyIndex = position;
                seekBar.setProgress(beautyValues[position]);
                // Beauty uses the same event name for choosing an entry and for changing its
                // strength, each time with the index and the value.
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", position, beautyValues[position]));
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls also store the value and post
        // an event.
        valueText.setText(progress + "");
        switch (currentTab) {
            case 0: // 滤镜
                // The new value is kept for the selected entry, e.g. dragging to 7 with 白兰
                // selected sets filterValues[5] to 7.
                filterValues[filterIndex] = progress;
                // Only the new strength is sent; the filter itself was sent when it was chosen.
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_filter_seekbar", progress));
                break;
            case 1: // 美颜
                beautyValues[beautyIndex] = progress;
                EventBus.getDefault().post(new VideoEvent("com.video_preview_check_beauty", beautyIndex, progress));
                break;
        }
    }

    /**
     * Touch start and stop need no handling because every change is applied in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
