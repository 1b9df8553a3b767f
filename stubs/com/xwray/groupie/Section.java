// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: only the members the
// project calls. A list of groups shown one after another.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group {

    protected final List<Group> children = new ArrayList<>();

    public void add(Group group) {
        children.add(group);
    }

    public void addAll(Collection<? extends Group> groups) {
        children.addAll(groups);
    }

    public void update(Collection<? extends Group> groups) {
        children.clear();
        children.addAll(groups);
    }

    public void clear() {
        children.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : children) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public Item getItem(int position) {
        for (Group group : children) {
            int size = group.getItemCount();
            if (position < size) {
                return group.getItem(position);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("no item at " + position);
    }
}
