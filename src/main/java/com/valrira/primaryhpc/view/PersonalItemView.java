/*
 * Builds a row from a layout with an icon, title, description and arrow, filled from XML
 * attributes at construction. The constructor first reads the attributes into fields and then
 * pushes them to the child views. The setters let code change the icon, title and description
 * afterwards.
 */
package com.valrira.primaryhpc.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrira.primaryhpc.R;
import com.valrira.primaryhpc.utils.DensityUtil;

public class PersonalItemView extends RelativeLayout {
    private TextView describeView;
    private TextView titleView;
    private ImageView iconView;
    private ImageView rightArrow;
    private String describeText;
    private String itemTitle;
    private int iconResId;
    private int iconWidth;
    private int iconHeight;

    public PersonalItemView(Context context) {
        this(context, null);
    }

    public PersonalItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_personal_item, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_item_title);
        rightArrow = findViewById(R.id.tv_right);
        describeView = findViewById(R.id.tv_describe);

        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.PersonalItemView, defStyleAttr, 0);

        // These default sizes, in pixels, also serve below as markers meaning no size attribute
        // was given.
        iconWidth = DensityUtil.dip2px(context, 18);
        iconHeight = DensityUtil.dip2px(context, 16);
        int indexCount = typedArray.getIndexCount();
        // Only attributes that were actually set are visited. Absent ones keep the defaults:
        // null text, icon 0 and the 18dp by 16dp icon size.
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // Indices into R.styleable.PersonalItemView
            switch (attr) {
                case R.styleable.PersonalItemView_describeText:
                    describeText = typedArray.getString(attr);
                    break;
                case R.styleable.PersonalItemView_iconDrawable:
                    iconResId = typedArray.getResourceId(attr, 0);
                    break;
                case R.styleable.PersonalItemView_iconHeight:
                    // getLayoutDimension also accepts match_parent and wrap_content, which come
                    // back as negative constants.
                    iconHeight = typedArray.getLayoutDimension(attr, DensityUtil.dip2px(context, 16));
                    break;
                case R.styleable.PersonalItemView_iconWidth:
                    iconWidth = typedArray.getLayoutDimension(attr, DensityUtil.dip2px(context, 18));
                    break;
                case R.styleable.PersonalItemView_itemTitle:
                    itemTitle = typedArray.getString(attr);
                    break;
            }
        }
        typedArray.recycle();

        // With no icon attribute, the icon view is hidden rather than left empty.
        if (iconResId != 0) {
            setIvIcon(iconResId);
        } else {
            iconView.setVisibility(GONE);
        }
        // Called even when there is no title attribute, in which case a null title leaves the text
        // empty.
        setTvItemTitle(itemTitle);
        // A missing description keeps whatever text the layout file gives that view.
        if (describeText != null) {
            describeView.setText(describeText);
        }
        // The icon's params change only where a size differs from the default. For example,
        // iconWidth of 24dp replaces the 18dp width, while an unset height keeps the layout file's
        // value.
        LayoutParams params = (LayoutParams) iconView.getLayoutParams();
        if (iconWidth != DensityUtil.dip2px(context, 18))
            params.width = iconWidth;
        if (iconHeight != DensityUtil.dip2px(context, 16))
            params.height = iconHeight;
    }

    /**
     * Returns the description text currently shown, including any text set through setTvDescribe.
     */
    public String getDescrible(){
        return describeView.getText().toString();
    }

    public void setIvIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTvDescribe(String des) {
        describeView.setText(des);
    }

    public void setTvItemTitle(String title) {
        titleView.setText(title);
    }
}
