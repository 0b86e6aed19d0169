/*
 * Custom title bar that inflates a shared title layout into itself, then sets up its back icon, an
 * optional right icon, and center and right text from XML attributes. All three constructors
 * funnel into the three-argument one, which calls initViews first so the attribute pass has child
 * views to style. Clicking the back area finishes the hosting activity, because onClick casts the
 * stored context to Activity. Public setters let callers change text, icons and visibility after
 * construction, and the text and icon setters skip work when their child view is missing.
 */
package com.zenvalor.base.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvalor.read.R;
import util.ScreenUtils;

public class PageActionBar extends RelativeLayout implements View.OnClickListener{
    /**
     * Child views looked up in initViews; they are assigned during construction, before any
     * attribute is applied.
     */
    public RelativeLayout titleLayout;
    public RelativeLayout backLayout;
    public ImageView leftImage;
    public TextView centerText;
    public TextView rightText;
    public ImageView rightImage;

    public RelativeLayout subTitleLayout;

    /**
     * Kept so onClick can cast it to Activity and finish it.
     */
    public Context context;

    public PageActionBar(Context context) {
        this(context,null);
    }

    public PageActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attribute block below, which dereferences leftImage, rightImage,
        // centerText, rightText and subTitleLayout.
        initViews(context, attrs, defStyleAttr);

        // Attributes are read by position in the styleable array, and the array is recycled once
        // every value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageActionBar);
        Drawable leftImageSrc = typedArray.getDrawable(4);
        Drawable rightImageSrc = typedArray.getDrawable(6);
        String centerTextTile = typedArray.getString(2);
        String rightTextTitle = typedArray.getString(9);
        // The parsed color is only the fallback used when the attribute is absent.
        int centerTextColor = typedArray.getColor(0, Color.parseColor("#333333"));
        int rightTextCoclor = typedArray.getColor(7, Color.parseColor("#333333"));
        // Default sizes are 17sp converted to pixels through display metrics; with a scaled
        // density of 2 this gives 34 px, which matches the COMPLEX_UNIT_PX unit used when applying
        // it.
        int centerTextSize = typedArray.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, context.getResources().getDisplayMetrics()));
        int rightTextSize = typedArray.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, context.getResources().getDisplayMetrics()));

        // Without a left drawable the bundled back icon is used, so the back control always shows
        // an image.
        if (leftImageSrc != null) {
            leftImage.setImageDrawable(leftImageSrc);
        } else  {
            leftImage.setImageResource(R.drawable.icon_left_go_back);
        }
        // GONE rather than INVISIBLE, so a missing right icon takes up no room in the layout.
        if (rightImageSrc == null) {
            rightImage.setVisibility(GONE);
        } else {
            rightImage.setImageDrawable(rightImageSrc);
        }

        // Forces wrap_content so the drawable's own size decides the image size, and adds 9dp of
        // right padding to space it from what follows.
        ViewGroup.LayoutParams layoutParams = leftImage.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftImage.setLayoutParams(layoutParams);
        leftImage.setPadding(0,0, ScreenUtils.dp2px(context, 9),0);


        // A missing title hides the view; setCenterTestView can make it visible again later.
        if (centerTextTile != null) {  //显示中间文本
            centerText.setVisibility(VISIBLE);
            centerText.setGravity(Gravity.CENTER);
            centerText.setText(centerTextTile);
            centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTextSize);
            centerText.setTextColor(centerTextColor);
        }
        else {
            centerText.setVisibility(GONE);
        }

        // Same rule as the center text: no attribute means the view is hidden until
        // setRightTextView is called.
        if (rightTextTitle != null) {  //显示右边文本
            rightText.setVisibility(VISIBLE);
            rightText.setGravity(Gravity.CENTER);
            rightText.setText(rightTextTitle);
            rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            rightText.setTextColor(rightTextCoclor);
        }
        else {
            rightText.setVisibility(GONE);
        }

        // The sub layout's height is set to the status bar height in pixels, overriding whatever
        // the inflated layout declared.
        ViewGroup.LayoutParams titleLayoutLayoutParams = subTitleLayout.getLayoutParams();
        titleLayoutLayoutParams.height = ScreenUtils.getStatusBarHeight(context);
        subTitleLayout.setLayoutParams(titleLayoutLayoutParams);

        typedArray.recycle();
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this.context = context;
        // Inflating with this as root attaches the children directly to the bar, so the returned
        // view is the bar itself and the lookups search its descendants.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_title,  this);
        titleLayout = view.findViewById(R.id.title);
        backLayout = view.findViewById(R.id.backRL);
        leftImage = view.findViewById(R.id.left);
        centerText = view.findViewById(R.id.center);
        rightText = view.findViewById(R.id.tv_right);
        rightImage = view.findViewById(R.id.right);
        subTitleLayout = view.findViewById(R.id.title_sub);
        // Only the back area is wired to this class's onClick; other children get listeners
        // through setViewClickListener.
        backLayout.setOnClickListener(this);
    }

    /**
     * Looks up any descendant by id and replaces its listener, so passing the back area's id
     * overrides the default finish behaviour.
     */
    public void setViewClickListener(int resId, View.OnClickListener l) {
        View view = this.findViewById(resId);
        view.setOnClickListener(l);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only the back area's id is handled here; clicks from any other view routed to this
        // listener do nothing.
        if (viewId == R.id.backRL) {
            ((Activity) context).finish();
        }
    }

    /**
     * Hides only the inner title layout, not the bar itself, and GONE frees its space.
     */
    public void setActionBarVisibility(boolean visibility) {
        if (titleLayout != null) {
            titleLayout.setVisibility(visibility ? VISIBLE : GONE);
        }
    }

    /**
     * Also makes the view visible, undoing the GONE set in the constructor when no title attribute
     * was given.
     */
    public void setCenterTestView(String content) {
        if (centerText != null) {
            centerText.setText(content);
            centerText.setVisibility(VISIBLE);
        }
    }

    public void setLeftView(int resId) {
        if (leftImage != null) {
            leftImage.setImageResource(resId);
        }
    }

    /**
     * As with the center text, this reveals a right text that the constructor may have hidden.
     */
    public void setRightTextView(String content) {
        if (rightText != null) {
            rightText.setText(content);
            rightText.setVisibility(VISIBLE);
        }
    }

}
