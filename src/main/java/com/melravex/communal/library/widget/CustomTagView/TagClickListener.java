/*
 * Handles clicks on tag items. When the owner is clickable, it toggles the clicked tag's checked
 * flag, refusing a new check once `maxChooseCount` tags are checked, then rebuilds the rows and
 * reports the checked tags.
 */
package com.melravex.communal.library.widget.CustomTagView;

import android.view.View;

import com.melravex.communal.library.date.ToastUtil;

//TextView点击事件
class TagClickListener implements View.OnClickListener {
    final CustomTagView owner;

    TagClickListener(CustomTagView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if(!owner.clickable) {
            return;
        }
        // The index was stored by `updateTagState` when the item was bound.
        Integer position = (Integer) view.getTag();
        if(position < 0 || position >= owner.tags.size()) {
            return;
        }
        boolean isChecked = owner.tags.get(position).isChecked();
        // A click on an unchecked tag is refused when the checked count equals the limit. For
        // example, with a limit of 3 and 3 checked, the toast says "最多选取3个!". With a limit of 1
        // the click is silently ignored. Unchecking is never blocked.
        if (owner.getCheckedNames() != null && owner.getCheckedNames().size() == owner.maxChooseCount
                && !isChecked) {
            if(owner.maxChooseCount != 1) {
                ToastUtil.show(owner.context, "最多选取" + owner.maxChooseCount + "个!");
            }
            return;
        }
        owner.tags.get(position).setChecked(!isChecked);
        // The rebuild recreates every item, so colours and selection reflect the new flag before
        // the listener runs.
        owner.reset();
        if (owner.selectionListener != null) {
            owner.selectionListener.onSelectionChanged(owner.getCheckedTags());
        }
    }
}
