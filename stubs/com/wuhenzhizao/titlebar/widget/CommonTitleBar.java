// Stand-in for the title bar widget of com.wuhenzhizao:titlebar, which no registry here serves.
// The members that the app calls, set up by the attributes in stubs/res/values/attrs.xml.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.wuhenzhizao.titlebar.R;

public class CommonTitleBar extends FrameLayout {
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_SEARCH_VIEW = 2;

    // The bar is the only child, and has its own background: callers fade the children's backgrounds.
    private final LinearLayout bar;
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final EditText centerSearchEditText;
    private final ImageView centerSearchRightImageView;
    private final TextView rightTextView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // Any nonzero leftType shows the image button in this stub, whereas the library's own bar
        // shows a text view rather than the image button when leftType is its textView type.
        boolean showLeft = a.getInt(R.styleable.CommonTitleBar_leftType, 0) != 0;
        int centerType = a.getInt(R.styleable.CommonTitleBar_centerType, TYPE_TEXT_VIEW);
        String centerText = a.getString(R.styleable.CommonTitleBar_centerText);
        String rightText = a.getString(R.styleable.CommonTitleBar_rightText);
        a.recycle();
        int dp = (int) getResources().getDisplayMetrics().density;

        bar = new LinearLayout(context);
        bar.setBackground(new ColorDrawable(Color.WHITE));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setMinimumHeight(48 * dp);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        leftImageButton = new ImageButton(context);
        leftImageButton.setImageResource(android.R.drawable.ic_media_previous);
        leftImageButton.setBackground(null);
        leftImageButton.setContentDescription("返回");
        leftImageButton.setVisibility(showLeft ? VISIBLE : GONE);
        bar.addView(leftImageButton, new LinearLayout.LayoutParams(48 * dp, 48 * dp));

        FrameLayout center = new FrameLayout(context);
        bar.addView(center, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setTextSize(17);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        centerTextView.setTextColor(Color.BLACK);
        centerTextView.setSingleLine();
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setText(centerText);
        centerTextView.setVisibility(centerType == TYPE_TEXT_VIEW ? VISIBLE : GONE);
        center.addView(centerTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        centerSearchEditText = new EditText(context);
        centerSearchEditText.setSingleLine();
        centerSearchEditText.setTextSize(14);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchEditText.setPadding(12 * dp, 6 * dp, 36 * dp, 6 * dp);
        centerSearchEditText.setBackgroundColor(0xFFF0F0F0);
        centerSearchRightImageView = new ImageView(context);
        centerSearchRightImageView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        centerSearchRightImageView.setContentDescription("清除");
        int searchVisibility = centerType == TYPE_SEARCH_VIEW ? VISIBLE : GONE;
        centerSearchEditText.setVisibility(searchVisibility);
        centerSearchRightImageView.setVisibility(searchVisibility);
        LayoutParams searchParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        searchParams.setMargins(12 * dp, 0, 12 * dp, 0);
        center.addView(centerSearchEditText, searchParams);
        center.addView(centerSearchRightImageView,
                new LayoutParams(32 * dp, 32 * dp, Gravity.CENTER_VERTICAL | Gravity.END));

        rightTextView = new TextView(context);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(Color.DKGRAY);
        rightTextView.setPadding(12 * dp, 0, 12 * dp, 0);
        rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        bar.addView(rightTextView);
    }

    /** The colour goes to the bar, which covers this view. */
    @Override
    public void setBackgroundColor(int color) {
        if (bar == null) {
            super.setBackgroundColor(color);
        } else {
            bar.setBackground(new ColorDrawable(color));
        }
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    public ImageView getCenterSearchRightImageView() {
        return centerSearchRightImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
