/*
 * Rebuilds every child from the ListAdapter when the adapter is set or reports a change, and keeps
 * checked positions in a SparseBooleanArray so selection survives a reload. Clicks go to
 * onTagClick, which updates that array by mode, reapplies the selected state to every child and
 * reports the whole selection. onMeasure and onLayout share one wrap test with one spacing gap, so
 * rows are laid out where they were measured. Any mode other than 0 and 1 acts as multi-select.
 */
package com.renrania.app.widget.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's tag views out in rows that wrap; tags can be checked (mode 0 none, 1 single,
 * 2 multi) and checked tags are shown selected.
 */
public class FlowTagLayout extends ViewGroup {

    /**
     * 8dp in pixels, e.g. 16 px at density 2.0; used both between tags in a row and between rows.
     */
    private final int spacing;
    private int mTagCheckMode = 0;
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Keyed by adapter position, not by item; a reload keeps its entries, and only setAdapter and
     * clearAllOption clear them.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    /**
     * Both a change and an invalidation rebuild every child.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mCheckedTagArray.clear();
        // A null adapter throws here, so one must always be given.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        reloadData();
    }

    /**
     * 清除所有选中
     */
    public void clearAllOption() {
        // Only the array and the views change; the listener is not told.
        mCheckedTagArray.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Copied into a final local so each click listener holds its own position.
            final int position = i;
            // Passing no convertView makes every reload inflate fresh views.
            View child = mAdapter.getView(i, null, this);
            child.setSelected(mCheckedTagArray.get(i));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(int position) {
        if (mTagCheckMode == 0) {
            return;
        }
        // The toggle is read before single mode clears, so tapping the checked tag leaves nothing
        // checked, while tapping another tag checks only that one.
        boolean checked = !mCheckedTagArray.get(position);
        if (mTagCheckMode == 1) {
            mCheckedTagArray.clear();
        }
        mCheckedTagArray.put(position, checked);
        List<Integer> selectedList = new ArrayList<>();
        // After a reload there is one child per adapter position, so i is the position and the
        // list comes out ascending: checked {3, 0} gives [0, 3].
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mCheckedTagArray.get(i));
            if (mCheckedTagArray.get(i)) {
                selectedList.add(i);
            }
        }
        // A new list is sent on every click, empty after the last tag is unchecked.
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width means no wrapping, so every tag stays on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The first tag of a line never wraps, so a tag wider than maxWidth gets a line to
            // itself. With maxWidth 200, spacing 16, a line at 120 and a 70 px tag: 120 + 16 + 70
            // = 206 > 200, so the tag starts a new line.
            if (lineWidth > 0 && lineWidth + spacing + childWidth > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight + spacing;
                lineWidth = childWidth;
                lineHeight = child.getMeasuredHeight();
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        // The last line is added after the loop; with no children the height is just the vertical
        // padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap point comes from the bounds actually given, which can differ from the measured
        // width.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            // Same test as onMeasure, since left already includes the spacing after the previous
            // tag.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + spacing;
                lineHeight = 0;
            }
            // Tags are top-aligned within their row.
            child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
            left += childWidth + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
