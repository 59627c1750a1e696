// Stand-in for the ZBar barcode reader's net.sourceforge.zbar.Symbol (ZBar's Android build is served
// by no registry): one decoded symbol, its text and its ZBar symbology number.
package net.sourceforge.zbar;

public class Symbol {

    public static final int EAN13 = 13;

    private final int type;
    private final String data;

    Symbol(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
