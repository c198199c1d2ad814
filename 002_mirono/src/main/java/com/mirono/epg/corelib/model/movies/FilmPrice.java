/*
 * Serializable holder for three string values, Mid, Mtype and Price, each with a plain getter and
 * setter.
 */
package com.mirono.epg.corelib.model.movies;

import java.io.Serializable;

public class FilmPrice implements Serializable{
    
    /**
     * Fixed so that instances serialized earlier still deserialize after the class changes.
     * Changing this value breaks that.
     */
    private static final long serialVersionUID = 6868706885185444500L;
    private String Mid;
    private String Mtype;
    private String Price;
    public void setMid(String mid) {
        Mid = mid;
    }
    public String getMid() {
        return Mid;
    }
    public void setMtype(String mtype) {
        Mtype = mtype;
    }
    public String getMtype() {
        return Mtype;
    }
    public void setPrice(String price) {
        Price = price;
    }
    public String getPrice() {
        return Price;
    }
    
}
