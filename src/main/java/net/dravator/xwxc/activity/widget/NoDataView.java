/*
 * Shows an empty-data or no-network hint made of one picture and one line of text. The constructor
 * inflates R.layout.view_no_data into this FrameLayout and keeps the image, text and root views.
 * Callers can then change the picture and message, and attach a reload click to the whole area
 * through getRootLayoutId.
 */
package net.dravator.xwxc.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;

/**
 * 空数据/无网络提示view：一张图片加一行文字，内容来自 R.layout.view_no_data。
 */
public class NoDataView extends FrameLayout {

    private View rootLayout;
    private ImageView ivNoDataImage;
    private TextView tvNoDataText;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached straight to this view (attachToRoot true), so its views become
        // children here and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_no_data, this, true);
        rootLayout = findViewById(R.id.llNoDataRoot);
        ivNoDataImage = (ImageView) findViewById(R.id.ivNoDataImage);
        tvNoDataText = (TextView) findViewById(R.id.tvNoDataText);
    }

    /**
     * Takes a drawable resource id, which replaces whatever picture the layout set.
     */
    public void setNoDataImage(int resId) {
        ivNoDataImage.setImageResource(resId);
    }

    public void setNoDataText(String text) {
        tvNoDataText.setText(text);
    }

    /**
     * 整个提示区域，调用者在上面设置点击（重新加载）。
     */
    public View getRootLayoutId() {
        return rootLayout;
    }
}
