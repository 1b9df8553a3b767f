// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: only the members the
// project calls. The holder of one row's view.
package com.xwray.groupie;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {

    public GroupieViewHolder(View itemView) {
        super(itemView);
    }
}
