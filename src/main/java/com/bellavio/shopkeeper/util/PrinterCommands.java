/*
 * Builds short printer command byte sequences. The three alignment commands share their first two
 * bytes and differ only in the last one. The size command takes its third byte from a lookup on
 * sizes 1 to 8. Each call returns a new array.
 */
package com.bellavio.shopkeeper.util;

public class PrinterCommands {

    public static byte[] alignLeft() {
        return new byte[]{0x1B, 0x61, 0x00};
    }

    public static byte[] alignCenter() {
        return new byte[]{0x1B, 0x61, 0x01};
    }

    public static byte[] alignRight() {
        return new byte[]{0x1B, 0x61, 0x02};
    }

    public static byte[] setFontSize(int size) {
        // Sizes 1 to 8 put size minus one in both hex digits of the argument, so size 3 gives
        // 0x22. Zero, negative numbers and anything above 8 fall to default and give 0x00, the
        // same as size 1.
        int arg;
        switch (size) {
            case 1:
                arg = 0x00;
                break;
            case 2:
                arg = 0x11;
                break;
            case 3:
                arg = 0x22;
                break;
            case 4:
                arg = 0x33;
                break;
            case 5:
                arg = 0x44;
                break;
            case 6:
                arg = 0x55;
                break;
            case 7:
                arg = 0x66;
                break;
            case 8:
                arg = 0x77;
                break;
            default:
                arg = 0x00;
        }
        return new byte[]{0x1D, 0x21, (byte) arg};
    }
}
