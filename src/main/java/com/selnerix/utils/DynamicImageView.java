/*
 * Shows its drawable at the full width offered by the parent, with a height derived from the
 * drawable's aspect ratio; without a drawable it measures like a plain ImageView.
 */
package com.selnerix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selnerix.statusandroid.Tools;

public class DynamicImageView extends ImageView {
    public DynamicImageView(Context context, AttributeSet attri){
        super(context,attri);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();

            if (d != null) {
                // height follows the drawable's aspect ratio, rounded up
                int width = View.MeasureSpec.getSize(widthMeasureSpec);
                // The height spec is ignored. For example, width 300 with a 200x100 drawable gives
                // ceil(300*100/200) = 150.
                int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } catch (Exception ex) {
            Tools.handleException(ex);
        }
    }



}
