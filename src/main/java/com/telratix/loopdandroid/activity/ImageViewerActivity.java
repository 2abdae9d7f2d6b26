/*
 * Shows one image from a URL passed in the intent, with pinch zoom. onCreate binds views and
 * starts a Glide load whose listener ends the loading view on either outcome. On success a
 * PhotoViewAttacher is set on the image view for zoom and pan. The close button finishes the
 * activity.
 */
package com.telratix.loopdandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telratix.loopdandroid.base.BaseActivity;
import com.orhanobut.logger.Logger;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageViewerActivity extends BaseActivity {
    public static final String TAG = "ImageViewerActivity";

    public static final String PARAMS_URL = "url";

    @Bind(com.daimajia.easing.R.id.image)
    ImageView mImageView;

    /**
     * Created on the first successful load and reused afterwards, so later loads update the same
     * attacher rather than making new ones.
     */
    private PhotoViewAttacher mAttacher;

    private String mUrl;

    public static Intent getCallingIntent(Context context, String url) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_URL, url);
        intent.putExtras(bundle);
        return intent;
    }

    @OnClick(com.telratix.loopdandroid.R.id.close_button)
    public void onCloseButtonClick(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.telratix.loopdandroid.R.layout.activity_image_viewer);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // getCallingIntent is the source of this extra; the URL is handed to Glide unchanged.
        mUrl = bundle.getString(PARAMS_URL);
        loadImage(mUrl);
    }

    private void loadImage(final String imageURL) {
        showLoadingView();
        Logger.d("loadImage: " + imageURL);
        Glide.with(this)
                .load(imageURL)
                .fitCenter()
                .crossFade()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null) {
                            Logger.e("load image error: " + e.getMessage());
                        } else {
                            Logger.e("load image error");
                        }
                        dismissLoadingView();
                        // Returning false lets Glide go on with its own failure handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (mAttacher != null) {
                            mAttacher.update();
                        } else {
                            mAttacher = new PhotoViewAttacher(mImageView);
                        }
                        // Glide calls this listener before it sets the drawable on mImageView. The
                        // update posted 100 ms later lets the attacher measure the new image, and
                        // the view is then shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAttacher.update();
                                mImageView.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        dismissLoadingView();
                        // false hands the drawable back to Glide so that it places it into
                        // mImageView.
                        return false;
                    }
                })
                .into(mImageView);
    }
}
