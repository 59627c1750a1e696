/*
 * Holds a logo URI, a store id and a selected-store flag, all set once in the constructor and
 * afterwards only read through getters.
 */
package com.bellavio.shopkeeper.bean.eventbus;

public class UpdateLogoEvent {
    private String logoUri = "";
    private boolean isSelectedStore;
    private String sid = "";

    public UpdateLogoEvent(String logoUri, boolean isSelectedStore, String sid) {
        this.logoUri = logoUri;
        this.isSelectedStore = isSelectedStore;
        this.sid = sid;
    }

    public String getLogoUri() {
        return logoUri;
    }

    public boolean isSelectedStore() {
        return isSelectedStore;
    }

    public String getSid() {
        return sid;
    }
}
