// Stand-in for the ZBar barcode reader's net.sourceforge.zbar.Config (ZBar's Android build is served
// by no registry). Only the settings the app passes to ImageScanner.setConfig.
package net.sourceforge.zbar;

public class Config {

    /** Scan stride across the image (horizontal scan lines); 0 turns horizontal scanning off. */
    public static final int X_DENSITY = 0x100;
    /** Scan stride down the image (vertical scan lines); 0 turns vertical scanning off. */
    public static final int Y_DENSITY = 0x101;
}
