/*
 * Holds one name, set in the constructor and only read afterwards.
 */
package com.bramerex.autoaddsequencestamptocameragalleryphotos.Model;

public class Category {

    private String name;

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
