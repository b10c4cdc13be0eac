// Stand-in for com.zhy flowlayout-lib (not served here): only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * {@link FlowLayout} whose children come from a {@link TagAdapter}. A tap on a tag toggles its
 * selection (any number of tags) and reports it to the adapter's onSelected/unSelected.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Stays -1 here, as nothing reads max_select or sets a limit, so any number of tags can be
     * selected; the library reads max_select from XML to cap selection or make it single-choice.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView holder = new TagView(getContext());
            ViewGroup.LayoutParams tagLp = tagView.getLayoutParams();
            MarginLayoutParams holderLp = new MarginLayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A tag view without layout params gets a holder with no margins here; the library
            // gives such a holder default 5dp margins.
            if (tagLp instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) tagLp;
                holderLp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
            // The margins move to the holder; the tag fills the holder.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(
                    tagLp != null ? tagLp.width : LayoutParams.WRAP_CONTENT,
                    tagLp != null ? tagLp.height : LayoutParams.WRAP_CONTENT));
            tagView.setDuplicateParentStateEnabled(true);
            holder.addView(tagView);
            addView(holder, holderLp);

            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked((TagView) v, position);
                }
            });
        }
    }

    private void onTagClicked(TagView holder, int position) {
        toggleSelection(holder, position);
    }

    private void toggleSelection(TagView holder, int position) {
        if (mSelectedMax == 0) {
            return;
        }
        if (holder.isChecked()) {
            setChecked(holder, position, false);
            mSelectedView.remove(position);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            // Single choice: the new tag replaces the old one.
            int previous = mSelectedView.iterator().next();
            setChecked((TagView) getChildAt(previous), previous, false);
            mSelectedView.clear();
            setChecked(holder, position, true);
            mSelectedView.add(position);
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        } else {
            setChecked(holder, position, true);
            mSelectedView.add(position);
        }
    }

    private void setChecked(TagView holder, int position, boolean checked) {
        holder.setChecked(checked);
        if (checked) {
            mTagAdapter.onSelected(position, holder.getTagView());
        } else {
            mTagAdapter.unSelected(position, holder.getTagView());
        }
    }
}
