/*
 * Holds a single text value, pci, with one getter and setter.
 */
package com.cyvitro.cyvitro.model;

public class Banner {
    private String pci;

    public String getPci() {
        return pci;
    }

    public void setPci(String pci) {
        this.pci = pci;
    }

}
