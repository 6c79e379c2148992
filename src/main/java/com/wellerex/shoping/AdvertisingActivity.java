/*
 * Shows a full-screen advertising image for up to four seconds, then opens MainActivity and closes
 * itself. initData starts the countdown and loads the "pic_url" extra into the banner. When that
 * extra is missing, it cancels the timer and forwards at once. The skip label shows the remaining
 * seconds on each tick, and the timer is cancelled on destroy so its finish callback cannot start
 * MainActivity after the screen is gone.
 */
package com.wellerex.shoping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.muzhi.camerasdk.library.utils.ScreenUtils;

/**
 * 广告
 */

public class AdvertisingActivity extends BaseMVPActivity implements View.OnClickListener {

    private TextView mTvOpen;
    private ImageView mIvBanner;

    private String url = "";

    //计时器
    private CountDownTimer timer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvOpen.setText("跳过 ( " + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_advertising);
    }

    @Override
    public void initViews() {
        mTvOpen = getView(R.id.mTvOpen);
        mIvBanner = getView(R.id.mIvBanner);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The timer starts before the extras are read, so the no-picture branch below has to
        // cancel it.
        timer.start();
        url = getIntent().getStringExtra("url");

        String pic_url = getIntent().getStringExtra("pic_url");
        if (pic_url != null) {

            // Decodes the image as a Bitmap sized to the screen, center-cropped and disk-cached in
            // both source and result form; the banner shows it only once loading has completed.
            Glide.with(mContext)
                    .load(pic_url)
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext)) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mIvBanner.setImageBitmap(resource);
                        }
                    });


        } else {
            timer.cancel();
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvOpen:
                timer.cancel();
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            //处理权限判断回来
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
