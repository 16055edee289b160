package com.syteno.stencil.bean;

import java.util.List;

/**
 * A menu read from JSON: its first block of rows.
 */
public class ServerMenuBean {

    private List<IMenuBean> block_1;

    public List<IMenuBean> getBlock_1() {
        return block_1;
    }

    public void setBlock_1(List<IMenuBean> block_1) {
        this.block_1 = block_1;
    }
}
