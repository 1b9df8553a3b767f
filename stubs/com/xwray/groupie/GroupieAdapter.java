// Stand-in for Groupie (com.xwray.groupie), which no registry here serves: only the members the
// project calls. The adapter over plain view holders.
package com.xwray.groupie;

public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
