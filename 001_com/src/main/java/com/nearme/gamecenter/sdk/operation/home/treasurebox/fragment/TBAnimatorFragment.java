/*
 * Shows the treasure box award as a dialog with a frame-by-frame opening animation. newInstance
 * stores the award response as JSON in the arguments, and onLoadData parses it back. The award can
 * also arrive through the view model's award data, and both sources go through bindData. bindData
 * fills the texts, loads frame bitmaps from the unpacked asset directory with getImages and starts
 * a CountDownTimer that shows one frame per tick. The box name, award and jump texts stay hidden
 * until the frames run out or the timer ends, and onCancel does nothing until mIsAnimationFinish
 * is set.
 */
package com.nearme.gamecenter.sdk.operation.home.treasurebox.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.gamecenter.sdk.base.event.EventBus;
import com.nearme.gamecenter.sdk.base.json.JsonUtil;
import com.nearme.gamecenter.sdk.base.logger.GameLogger;
import com.nearme.gamecenter.sdk.framework.architecture.ViewModelFactory;
import com.nearme.gamecenter.sdk.framework.redpoint.RedDotManager;
import com.nearme.gamecenter.sdk.framework.staticstics.config.BuilderMap;
import com.nearme.gamecenter.sdk.framework.staticstics.config.StatisticsEnum;
import com.nearme.gamecenter.sdk.framework.ui.fragment.subclass.AbstractDialogFragment;
import com.nearme.gamecenter.sdk.framework.utils.CollectionUtils;
import com.nearme.gamecenter.sdk.framework.utils.DensityUtil;
import com.nearme.gamecenter.sdk.framework.utils.ResourceUtils;
import com.nearme.gamecenter.sdk.operation.R;
import com.nearme.gamecenter.sdk.operation.home.treasurebox.viewmodel.TreasureBoxViewModel;
import com.nearme.gamecenter.sdk.operation.home.welfarecenter.fragment.SelectedWelfareViewModel;
import com.oppo.game.sdk.domain.dto.treasurebox.TreasureBoxAwardResp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 开启宝盒动画
 */
public class TBAnimatorFragment extends AbstractDialogFragment {

    private static final String TAG = "TBAnimatorFragment";

    private TreasureBoxViewModel mTreasureBoxViewModel;

    /**
     * Frames decoded by getImages, in file-name order. The list is filled at most once and cleared
     * in onReleaseData.
     */
    private List<Bitmap> mBitmapList;
    /**
     * The running animation timer. It is cancelled before a new one starts, when the texts are
     * revealed and in onReleaseView.
     */
    private CountDownTimer mCountDownTimer;

    private TreasureBoxAwardResp mTreasureBoxAwardResp;

    private ImageView mImgBox;
    private TextView mTvBoxName;
    private TextView mTvAward;
    private TextView mTvJump;
    /**
     * Statistics fields shared by both click reports: content_type and content_id from bindData,
     * plus a button_type for each report.
     */
    private BuilderMap mBuilderMap = new BuilderMap();
    /**
     * Gates onCancel. It is set by setVisibility, or by bindData when the award is null.
     */
    private boolean mIsAnimationFinish = false;

    /**
     * Set only in onFinish, so once a full run has ended, later bindData calls do not replay the
     * animation.
     */
    private boolean isAlreadyAnima = false;
    /**
     * With a 41 ms interval, 1916 ms gives roughly 46 ticks, so only about that many frames can be
     * shown before onFinish.
     */
    public static final long MILLIS_IN_FUTURE = 1916L;
    public static final long COUNT_DOWN_INTERVAL = 41L;


    /**
     * The page id goes into the click statistics first. The response travels as a JSON string
     * under the same key that onLoadData reads.
     */
    public static DialogFragment newInstance(String curPageId, TreasureBoxAwardResp treasureBoxAwardResp) {
        StatisticsEnum.addMapField(new BuilderMap.FieldEntry("page_id", String.valueOf(curPageId)), StatisticsEnum.TREASURE_BOX_DIALOG_CLICKED);
        Bundle args = new Bundle();
        String treasureBoxAwardRespJson = JsonUtil.toJson(treasureBoxAwardResp);
        args.putString("BUNDLE_KEY_DTO_JSON_STRING", treasureBoxAwardRespJson);
        DialogFragment fragment = new TBAnimatorFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 开启宝箱界面
     *
     */
    @Override
    protected void onLoadData(Bundle arguments) {
        // 移除红点
        RedDotManager.getInstance().removeRedDot(3);
        // Listeners are told after the type-3 dot is removed, so they see the removal.
        RedDotManager.getInstance().notifyGlobalListeners();

        mTittleStyle = 4;
        mTreasureBoxViewModel = ViewModelFactory.of(getPlugin())
                .get(TreasureBoxViewModel.class);
        // The list is created before the argument checks, so getImages and onReleaseData never see
        // a null list, even when there are no arguments.
        mBitmapList = new ArrayList<>();

        // Missing arguments or empty JSON leave mTreasureBoxAwardResp null, and bindData then only
        // marks the animation finished.
        if (arguments == null) {
            return;
        }
        String awardRespJson = arguments.getString("BUNDLE_KEY_DTO_JSON_STRING");
        if (TextUtils.isEmpty(awardRespJson)) {

            return;
        }

        mTreasureBoxAwardResp = JsonUtil.fromJson(awardRespJson, TreasureBoxAwardResp.class);
    }

    @Override
    protected View onCreateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gcsdk_operation_home_tb_open_animator_layout, container, false);
        return view;
    }

    @Override
    protected void onBindView(View contentView) {
        mImgBox = contentView.findViewById(R.id.gcsdk_operation_home_tb_animator_box_iv);
        mTvBoxName = contentView.findViewById(R.id.gcsdk_operation_home_tb_animator_box_tv);
        mTvAward = contentView.findViewById(R.id.gcsdk_operation_home_tb_animator_award_tv);
        mTvJump = contentView.findViewById(R.id.gcsdk_operation_home_tb_animator_jump_tv);
        // The texts stay hidden until setVisibility runs at the end of the animation, or at once
        // when there are no assets.
        setInvisibility();
        DensityUtil.applyWindowStyle(getDialog().getWindow().getDecorView());
        //点击界面，弹窗消失
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() closes the dialog without going through onCancel, so a tap closes it
                // even mid-animation and sends no button_type 3 report.
                dismiss();
            }
        });
    }

    private void setInvisibility() {
        mTvBoxName.setVisibility(View.INVISIBLE);
        mTvAward.setVisibility(View.INVISIBLE);
        mTvJump.setVisibility(View.INVISIBLE);
    }

    /**
     * Reveals the texts and marks the animation finished. It also cancels the timer, so calling it
     * from inside onTick stops further ticks.
     */
    private void setVisibility() {
        mTvBoxName.setVisibility(View.VISIBLE);
        mTvAward.setVisibility(View.VISIBLE);
        mTvJump.setVisibility(View.VISIBLE);

        mIsAnimationFinish = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        GameLogger.logDebug(TAG, "尝试关闭宝箱动画弹窗");
        // While the animation runs, the close report and the base-class cancel handling are
        // skipped.
        if (!mIsAnimationFinish) {
            return;
        }
        StatisticsEnum.statistics(StatisticsEnum.TREASURE_BOX_DIALOG_CLICKED, mBuilderMap.put_("button_type", "3"));

        super.onCancel(dialog);
    }


    @Override
    protected void onBindData() {
        // 将 dialog 设置为可点击关闭
        getDialog().setCanceledOnTouchOutside(true);
        // 数据可能由 viewmodel 初始化 也可能由 Fragment 传进来,所以今天空值检查再绑定
        bindData(mTreasureBoxAwardResp);
        // bindData reads the views found in onBindView. LiveData may also deliver a value it
        // already holds, so bindData can run twice, and the guards in getImages and
        // openBoxAnimation limit the repeat.
        mTreasureBoxViewModel.getAwardData().observe(this, this::bindData);
    }

    private void bindData(TreasureBoxAwardResp awardResp) {
        // With no award there is nothing to animate, so the dialog is made cancellable right away.
        if (awardResp == null) {
            mIsAnimationFinish = true;
            return;
        }
        // Both fields stay in mBuilderMap for the jump click and cancel reports that follow.
        mBuilderMap.put_("content_type", String.valueOf(awardResp.getAwardType()))
                .put_("content_id", String.valueOf(awardResp.getAwardId()));

        mTvAward.setText(awardResp.getGrantAwardDesc());
        // 跳转
        mTvJump.setOnClickListener(v -> {
            // The jump report uses button_type 1, and the dialog closes after navigating.
            EventBus.getInstance().navigate(awardResp.getJumpUrl());

            StatisticsEnum.statistics(StatisticsEnum.TREASURE_BOX_DIALOG_CLICKED, mBuilderMap.put_("button_type", "1"));
            dismiss();
        });

        // An unknown award type keeps the layout's default image. No animation runs and the texts
        // stay hidden.
        Box box = Box.match(awardResp.getAwardType());
        if (box == null) {
            return;
        }
        mImgBox.setImageDrawable(getContext().getResources().getDrawable(box.getBoxDrawableRes()));
        mTvBoxName.setText(box.getBoxName());
        // The enum name in lower case, for example GREEN gives "green", must appear in both the
        // asset folder name and the frame file names.
        getImages(box.name().toLowerCase());
        openBoxAnimation();
    }

    private void openBoxAnimation() {
        // Without unpacked assets, the texts show at once and the static drawable set above stays.
        if (!ResourceUtils.isValidPath(SelectedWelfareViewModel.treasureBoxDir)) {
            setVisibility();
            GameLogger.logDebug(TAG, "宝箱动画素材还没有下载或解压完");
            return;
        }
        if (isAlreadyAnima) {
            return;
        }
        // Cancels any earlier timer so that two timers never drive the same ImageView.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Frame index for the anonymous timer. It is a mutable holder because a captured local
        // must be effectively final.
        AtomicInteger i = new AtomicInteger();
        // 开启
        mCountDownTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the index passes the last frame, the texts are revealed early. With zero
                // frames loaded, this happens on the first tick.
                if (mBitmapList.size() <= i.get()) {
                    setVisibility();
                    return;
                }
                mImgBox.setImageBitmap(mBitmapList.get(i.getAndIncrement()));
            }

            @Override
            public void onFinish() {
                if (!isAlreadyAnima) {
                    isAlreadyAnima = true;
                }
                setVisibility();
            }
        }.start();
    }

    /**
     * 从文件中获取图片
     */
    private void getImages(String boxType) {
        // Frames load only once, so a second bindData reuses them.
        if (!CollectionUtils.isEmpty(mBitmapList)) {
            return;
        }
        // Expected layout: treasureBoxDir / first entry / folder containing boxType / files
        // containing boxType. Only the first entry is used, and File.listFiles guarantees no
        // order.
        File file = new File(SelectedWelfareViewModel.treasureBoxDir);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        if (files.length <= 0 || !files[0].isDirectory()) {
            return;
        }
        // TREASURE_BOX_DIR/xxxx
        File[] listFiles = files[0].listFiles();
        // Every matching folder appends its frames, so two folders both containing "green" would
        // play one after the other.
        for (File listFile : listFiles) {
            // 进入了 /TREASURE_BOX_DIR/xxxx/boxtype/*.*
            if (!listFile.isDirectory() || !listFile.getName().contains(boxType)) {
                continue;
            }
            List<File> imgFiles = Arrays.asList(listFile.listFiles((dir, name) -> {
                if (name.contains(boxType)) {
                    return true;
                } else
                    return false;
            }));

            // Lexicographic name order sets the play order, for example "green_01" plays before
            // "green_02".
            Collections.sort(imgFiles, (file1, file2) -> {
                return file1.getName().compareTo(file2.getName());
            });

            GameLogger.logDebug(TAG, "image file list = ", imgFiles);
            for (File imgFile : imgFiles) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imgFile);
                } catch (FileNotFoundException e) {
                    GameLogger.logError(TAG, "treasure box image not found:", e);
                }
                // The stream is closed right after decoding, and the bitmap is kept in the list.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        GameLogger.logError(TAG, "treasure box image close failed:", e);
                    }
                }
                mBitmapList.add(bitmap);
            }
        }

    }


    @Override
    protected void onReleaseView() {
        // Stops ticks from touching views after they are released.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onReleaseData() {
        mTreasureBoxViewModel = null;
        mBitmapList.clear();
    }

    /**
     * Maps the server award type 1–4 to a display name and a drawable. All four entries use the
     * same drawable resource.
     */
    enum Box {
        GREEN(1, "青铜宝箱", R.drawable.gcsdk_green_box_animation),
        SILVER(2, "白银宝箱", R.drawable.gcsdk_green_box_animation),
        ORANGE(3, "黄金宝箱", R.drawable.gcsdk_green_box_animation),
        PURPLE(4, "钻石宝箱", R.drawable.gcsdk_green_box_animation),
        ;
        private final int mType;
        private final String mBoxName;
        private final int mBoxDrawableRes;


        Box(int type, String boxName, int boxDrawableRes) {
            mType = type;
            mBoxName = boxName;
            mBoxDrawableRes = boxDrawableRes;
        }

        /**
         * Linear scan of the four values. It returns null for any other type, and bindData then
         * skips the animation.
         */
        public static Box match(int type) {
            for (Box box : Box.values()) {
                if (box.mType == type) {
                    return box;
                }
            }
            return null;
        }

        public int getType() {
            return mType;
        }

        public String getBoxName() {
            return mBoxName;
        }

        public int getBoxDrawableRes() {
            return mBoxDrawableRes;
        }
    }

}
