/*
 * Builds the whole face panel in the constructor, which keeps only asset names that contain
 * digits. Those names are split into pages of PAGE_SIZE, each page a COLUMNS-wide grid, so a full
 * page is three rows. The pages are built once and handed to a PagerAdapter that only attaches and
 * detaches them, and one dot is added per page. Tapping a grid cell calls insertFace, which uses
 * the stored EditText and Context.
 */
package com.valrira.primaryhpc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.valrira.primaryhpc.adapter.FaceGVAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fills the comment screen's face panel: the faces in assets "face/static/" (file names carry
 * the face number, e.g. f012.gif is face 12), 21 a page in a ViewPager, with one dot a page. A
 * tapped face is put into the EditText at the cursor as its server code "[cjkt-12-cjkt]", shown
 * as the face picture.
 */
public class FaceUtil {
    private static final String FACE_DIR = "face/static";
    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = 21;

    private final EditText editText;
    private final Context context;

    public FaceUtil(EditText editText, Context context, ViewPager viewPager, LinearLayout dotsContainer) {
        this.editText = editText;
        this.context = context;
        List<String> faces = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(FACE_DIR);
            if (names != null) {
                // Names are sorted as text, so the order follows face numbers only when the names
                // pad them to the same width: f002 comes before f010, but f10 comes before f2.
                Arrays.sort(names);
                for (String name : names) {
                    if (faceNumber(name) != null) {
                        faces.add(name);
                    }
                }
            }
        } catch (IOException e) {
            // If listing fails, faces stays empty, so there are no pages, the pager is empty and
            // no dots are added.
            e.printStackTrace();
        }
        final List<View> pages = new ArrayList<>();
        for (int start = 0; start < faces.size(); start += PAGE_SIZE) {
            // For example, 50 faces give the ranges 0-20, 21-41 and 42-49, so three pages, the
            // last holding 8. The sublists are views over faces, which is not changed afterwards.
            pages.add(createPage(faces.subList(start, Math.min(start + PAGE_SIZE, faces.size()))));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same prebuilt view is reused each time its page is shown; destroyItem must
                // detach it, because adding a view that still has a parent throws.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clears dots left in the container by an earlier panel, so there is exactly one dot per
        // page.
        dotsContainer.removeAllViews();
        int dotSize = DensityUtil.dip2px(context, 6);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(context);
            dot.setBackground(dotDrawable());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            // Half the dot size on each side leaves one dot width between neighbouring dots.
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            // The pager starts on page 0, so only the first dot starts selected.
            dot.setSelected(i == 0);
            dotsContainer.addView(dot, params);
        }
    }

    private View createPage(final List<String> faces) {
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new FaceGVAdapter(faces, context));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the same sublist that was handed to this page's
                // FaceGVAdapter.
                insertFace(faces.get(position));
            }
        });
        return grid;
    }

    private void insertFace(String name) {
        // faceNumber is not null here, because only names with digits were kept.
        String code = "[cjkt-" + faceNumber(name) + "-cjkt]";
        SpannableString face = new SpannableString(code);
        try {
            InputStream in = context.getAssets().open(FACE_DIR + "/" + name);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // If the picture cannot be read or decoded, the code text is still inserted, just
            // without an image.
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Sizing the image to the line height keeps the face the same height as the text
                // around it.
                int size = editText.getLineHeight();
                drawable.setBounds(0, 0, size, size);
                // The image covers the whole code, so the editor's text still holds the code
                // itself; exclusive edges keep text typed next to it out of the span.
                face.setSpan(new ImageSpan(drawable), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The selection ends are -1 when there is no cursor, which this clamps to the start. Start
        // can also be after end, so min and max order them: a selection from 5 to 2 replaces 2 to
        // 5.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), face);
    }

    /**
     * The face number in a file name (leading zeros dropped), or null when it has no digits.
     */
    private static Integer faceNumber(String name) {
        // Every digit in the name is kept and joined: f012.gif gives 012, which becomes 12.
        String digits = name.replaceAll("\\D", "");
        return TextUtils.isEmpty(digits) ? null : Integer.valueOf(digits);
    }

    private StateListDrawable dotDrawable() {
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, and the empty state matches any
        // view, so the selected state must be added first.
        states.addState(new int[]{android.R.attr.state_selected}, circle(0xFF999999));
        states.addState(new int[]{}, circle(0xFFDDDDDD));
        return states;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }
}
