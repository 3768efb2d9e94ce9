/*
 * Holds one number, set in the constructor and only read afterwards.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class CategoryRepeat {

    private int num;

    public CategoryRepeat(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
