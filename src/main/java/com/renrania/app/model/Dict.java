/*
 * Wraps a single name: the no-argument constructor leaves it null, and the other constructor sets
 * it directly.
 */
package com.renrania.app.model;

public class Dict {
    private String name; // 名称

    public Dict(){
    }

    public Dict(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
