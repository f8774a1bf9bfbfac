/*
 * Shows a spinning progress image centred in a RelativeLayout, with a fixed "正在加载" label placed to
 * its right. The constructor stores the context before calling initLoadingImage, because that
 * method loads the rotation animation from it. It also adds the image before building the label,
 * whose layout rule refers to the image's id.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

public class CircleAnimsLoadingView extends RelativeLayout {
    private ImageView loadingImage;
    private TextView hintText;
    private Context context;

    public CircleAnimsLoadingView(Context context) {
        super(context);
        this.context = context;
        initLoadingImage();
        addView(loadingImage);

        hintText = new TextView(this.getContext());
        hintText.setText("正在加载");
        hintText.setTextSize(13);
        // Text size is in scaled pixels, and the 10 px left padding separates the label from the
        // image.
        hintText.setPadding(10, 0, 0, 0);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.RIGHT_OF, loadingImage.getId());
        hintText.setLayoutParams(textParams);
        addView(hintText);
    }

    public void initLoadingImage() {
        loadingImage = new ImageView(this.getContext());
        loadingImage.setBackgroundResource(R.drawable.ic_common_progress);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingImage.setLayoutParams(params);
        // A fixed id is needed so the label's RIGHT_OF rule can find the image.
        loadingImage.setId(R.id.image_id);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_circle_loading_view);
        // Linear interpolation keeps the rotation speed constant instead of easing in and out on
        // each cycle.
        anim.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(anim);
    }
}
