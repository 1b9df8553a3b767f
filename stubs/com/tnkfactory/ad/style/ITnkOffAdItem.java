// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The base of an ad row: the ad it shows, its screen, its side flags and position.
package com.tnkfactory.ad.style;

import com.tnkfactory.ad.TnkContext;
import com.tnkfactory.ad.off.data.AdListVo;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.Item;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public abstract class ITnkOffAdItem extends Item<GroupieViewHolder> {

    private TnkContext tnkContext;
    private AdListVo adItem;
    private int direction;
    private int position;

    /** A row of the given class (it needs a no-argument constructor) showing the ad. */
    public static ITnkOffAdItem newInstance(TnkContext tnkContext, KClass<? extends ITnkOffAdItem> viewClass, AdListVo adItem) {
        try {
            ITnkOffAdItem item = JvmClassMappingKt.getJavaClass(viewClass).getDeclaredConstructor().newInstance();
            item.onItemInit(tnkContext, adItem);
            return item;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no item of " + viewClass, e);
        }
    }

    public void onItemInit(TnkContext tnkContext, AdListVo adItem) {
        this.tnkContext = tnkContext;
        this.adItem = adItem;
    }

    public TnkContext getTnkContext() {
        return tnkContext;
    }

    public AdListVo getAdItem() {
        return adItem;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
