/*
 * Backs an animated expandable list of video lessons, where each group supplies a title and a list
 * of children, and each child supplies a title and a free flag. Counts, items and row views are
 * all read straight from the shared groups list, so a change to that list shows on the next
 * redraw. Group and child rows are inflated once and then recycled through a holder stored in the
 * view's tag.
 */
package com.welrirel.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.R;
import com.welrirel.bean.VideoExpandableListViewBean;
import com.welrirel.view.AnimatedExpandableListView;

import java.util.List;

/**
 * Adapter实现ExpandableListView视频
 *
 */
public class ExpandableLessonAdapter extends AnimatedExpandableListView.AnimatedBaseAdapter {

    /**
     * Held by reference, so the list and every group's bean list must be non-null when the adapter
     * is drawn.
     */
    private List<VideoExpandableListViewBean> groups;

    public ExpandableLessonAdapter(List<VideoExpandableListViewBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getBeanList().get(childPosition);
    }

    @Override
    public int getGroupChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getBeanList().size();
    }

    /**
     * Group and child ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_videolesson_expandable_group, parent, false);
            holder = new GroupViewHolder();

            holder.title = convertView.findViewById(R.id.group_title);
            holder.statusIcon = convertView.findViewById(R.id.right_status);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(groups.get(groupPosition).getTitle());
        // Both branches set the icon because a recycled row still shows the state of the group it
        // last displayed. Expanded shows the up icon and collapsed shows the down icon.
        if(isExpanded){
            holder.statusIcon.setBackgroundResource(R.mipmap.icon_up);
        }else {
            holder.statusIcon.setBackgroundResource(R.mipmap.icon_down);
        }
        return convertView;
    }

    @Override
    public View getGroupChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_videolesson_expandable_child, parent, false);
            holder = new ChildViewHolder();

            holder.title = convertView.findViewById(R.id.shipin_content_txt);
            holder.freeLabel = convertView.findViewById(R.id.is_free_txt);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.title.setText(groups.get(groupPosition).getBeanList().get(childPosition).getTitle());
        // Free lessons get the free label and a deep gray title. Paid ones get an empty label and
        // a light gray title. Both are set every time, so a recycled row does not keep the
        // previous lesson's look.
        if (groups.get(groupPosition).getBeanList().get(childPosition).isFree()) {
            holder.freeLabel.setText(parent.getContext().getResources().getString(R.string.lesson_lesson_video_free));
            holder.title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_deep_gray));
        } else {
            holder.freeLabel.setText("");
            holder.title.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.text_light_gray));
        }
        return convertView;
    }

    public class GroupViewHolder{
        TextView title;
        ImageView statusIcon;
    }

    public class ChildViewHolder{
        TextView title;
        TextView freeLabel;
    }

}
