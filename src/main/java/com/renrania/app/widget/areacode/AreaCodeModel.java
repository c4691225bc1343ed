/*
 * Read-only pair of strings; being Serializable lets it travel as an Intent extra from the picker
 * back to the caller.
 */
package com.renrania.app.widget.areacode;

import java.io.Serializable;

/**
 * A country/region and its calling code (tel, without "+").
 */
public class AreaCodeModel implements Serializable {
    private String name;
    private String tel;

    public AreaCodeModel(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
