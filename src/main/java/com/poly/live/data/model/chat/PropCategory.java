/*
 * Groups gift props under one panel tab name. The list may be null, and ChatHelper.getProps skips
 * such a category.
 */
package com.poly.live.data.model.chat;

import java.util.List;

/**
 * A tab of the gift panel and its props.
 */
public class PropCategory {
    public String categoryName;
    public List<VPBProp> vpbProps;

    public List<VPBProp> getVpbProps() {
        return vpbProps;
    }

    public void setVpbProps(List<VPBProp> vpbProps) {
        this.vpbProps = vpbProps;
    }
}
