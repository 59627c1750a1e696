/*
 * Prints an order receipt on a network printer over a raw TCP socket to port 9100. The address
 * comes from setIp, or from the saved "sku_print_ip" preference, but only when connect is used.
 * printOrder streams a sequence of printer command bytes plus GBK-encoded text: shop header, order
 * summary, item lines, computed total, a QR code from ORDER_QR_CODE, and a footer. It closes the
 * streams at the end. printBitmap writes to the outputStream that printOrder opens, so it only
 * works while a print is in progress.
 */
package com.bellavio.shopkeeper.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.util.PrinterCommands;
import com.bellavio.shopkeeper.util.QrCodeUtils;
import com.bellavio.shopkeeper.util.SharedPrefs;
import com.bellavio.shopkeeper.util.StringUtils;
import com.google.zxing.WriterException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PrintLine {

    private static int port = 9100;
    private Socket socket = null;
    private OutputStream outputStream = null;
    private OutputStreamWriter outputStreamWriter = null;
    private String address = "";
    private Context context;

    public PrintLine(Context context) {
        this.context = context;
    }

    public void setIp(String ip) {
        address = ip;
    }

    /**
     * Closes any existing socket first. An empty address is filled from preferences and then kept
     * for later calls.
     */
    public void connect() throws UnknownHostException, IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }

        if (TextUtils.isEmpty(this.address))
            this.address = SharedPrefs.getString(context, "GwSKConf", "sku_print_ip", "");

        socket = new Socket(this.address, port);
    }

    /**
     * Does not set socket to null. printOrder checks isClosed to decide whether to reopen.
     */
    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void printOrder(Map<String, String> gateShop, List<Map<String, String>> orderDetailInfo) throws UnknownHostException,
            IOException, WriterException {
        // Unlike connect(), this path does not fall back to the saved address when the address is
        // empty. A socket closed by the last receipt is opened again.
        if (socket == null || socket.isClosed()) {
            socket = new Socket(this.address, port);
        }
        outputStream = socket.getOutputStream();
        // Text goes through this buffered writer while command bytes go straight to outputStream,
        // so the writer is flushed before each raw write to keep the bytes in order.
        outputStreamWriter = new OutputStreamWriter(outputStream, "GBK");
        try {
            String msg = "";

            byte[] cmd;

            // header
            msg = gateShop.get("GS_Name") + "\r\n";
            outputStream.write(0x1B);
            outputStream.write('@');
            outputStream.write(PrinterCommands.alignCenter());
            outputStream.write(PrinterCommands.setFontSize(2));
            outputStreamWriter.write(msg);
            outputStreamWriter.flush();
            outputStream.write(PrinterCommands.setFontSize(1));
            outputStream.write(0x0A);
            outputStream.write(PrinterCommands.alignLeft());

            // order summary
            msg = "下单时间：" + gateShop.get("ORDER_CREATE_DATE") +
                    "\r\n" +
                    "订单编号：" + gateShop.get("ORDER_NO") +
                    " \r\n" +
                    "送货地址：" + gateShop.get("ORDER_STREET") +
                    " \r\n" +
                    "姓名：" + gateShop.get("ORDER_REAL_NAME") +
                    " \r\n" +
                    "电话：" + gateShop.get("ORDER_MOBILE") +
                    " \r\n" +
                    "备注：" + StringUtils.ellipsizeByBytes(gateShop.get("ORDER_REMAKE"), 38) +
                    " \r\n";
            // When the street equals the store-pickup string, the shipping time is labelled as the
            // time of arrival at the shop instead of the delivery time.
            if (this.context.getString(R.string.sku_to_shop_from_mentioning).equals(gateShop.get("ORDER_STREET"))) {
                msg += "到店时间：" + gateShop.get("ORDER_SHIPPING_TIME") +
                        " \r\n";
            } else {
                msg += "送货时间：" + gateShop.get("ORDER_SHIPPING_TIME") +
                        " \r\n";
            }

            msg += "配送费用：" + gateShop.get("ORDER_SHIPPING_FEE") +
                    " \r\n"
                    + "打印日期：" + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date());

            outputStreamWriter.write(msg);
            outputStreamWriter.flush();
            outputStream.write(0x0A);
            outputStream.write(PrinterCommands.alignCenter());//居中打印
            outputStreamWriter.write("------------------------------------------------");
            outputStreamWriter.flush();
            outputStream.write(0x0A);//换行

            //设置小票左边对齐
            outputStream.write(PrinterCommands.alignLeft());
            // Always shows two decimals with at least one integer digit: 3.5 prints as "3.50" and
            // 0 as "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            // product detail
            float totalFee = 0;
            for (int i = 0; i < orderDetailInfo.size(); i++) {
                Map<String, String> detailMap = orderDetailInfo.get(i);
                String goodsName = detailMap.get("goods_name");
                String goodsPrice = detailMap.get("goods_price");
                String goodsNum = detailMap.get("goods_num"); //购买数量
                // A non-numeric or missing price or quantity throws NumberFormatException. That
                // exception is not caught by the IOException handler, so it leaves printOrder
                // without calling disconnect.
                msg = StringUtils.ellipsizeByBytes(goodsName, 32) + " "
                        + StringUtils.padLeft(decimalFormat.format(Float.valueOf(goodsPrice)), 7)
                        + " X "
                        + StringUtils.padLeft(goodsNum, 2)
                        + "\r\n";
                outputStreamWriter.write(msg);
                // The total is built only from item price times quantity, for example "12.5" x "3"
                // adds 37.5. The shipping fee printed above is not included.
                totalFee += Float.valueOf(goodsPrice) * Integer.valueOf(goodsNum);
            }
            // One flush after the loop is enough because every item line is text.
            outputStreamWriter.flush();
            outputStream.write(new byte[]{0x1B, 0X4A, 0x00});
            outputStream.write(PrinterCommands.alignCenter());
            outputStreamWriter.write("------------------------------------------------");
            outputStreamWriter.flush();
            outputStream.write(0x0A);
            outputStream.write(PrinterCommands.setFontSize(2));//设置字体大小
            outputStream.write(PrinterCommands.alignRight());
            outputStreamWriter.write("金额:" + decimalFormat.format(totalFee));
            outputStreamWriter.flush();

            outputStream.write(0x0A);
            outputStream.write(PrinterCommands.alignCenter());
            outputStream.write(PrinterCommands.setFontSize(1));//设置字体大小

            //打印二维码
            Bitmap qrCode = QrCodeUtils.createQrCode(gateShop.get("ORDER_QR_CODE"), 240);

            printBitmap(qrCode);

            cmd = new byte[]{0x1B, 0x32};
            outputStream.write(cmd);

            StringBuilder footer = new StringBuilder();

            footer.append("*** 欢迎再次光临 ***\r\n");
            footer.append("电话：" + gateShop.get("GS_Tel") + "\r\n");
            footer.append(gateShop.get("GS_Address") + "\r\n");

            outputStreamWriter.write(footer.toString());
            outputStreamWriter.flush();

            //设置打印机走纸并切纸
            outputStreamWriter.write(0x1B);
            outputStreamWriter.write(0x64);
            outputStreamWriter.write(0x04);
            outputStreamWriter.write(0x0A);
            outputStreamWriter.write(0x1B);
            outputStreamWriter.write(0x69);
            // Closing the socket's output stream also closes the socket, so the next printOrder
            // opens a new connection.
            outputStreamWriter.close();
            outputStream.close();
        } catch (IOException e) {
            // The socket is closed before the exception is rethrown, so a failed print never
            // leaves a half-written connection open.
            disconnect();
            throw e;
        }
    }

    /**
     * Sends the image in horizontal bands of 24 rows. Each band starts with the command header
     * carrying the width as low and high bytes, for example 240 gives 240 and 0, and 300 gives 44
     * and 1. After the header, each column is sent as three bytes in which bit 7-(k%8) of byte k/8
     * is set when row k of the band is exactly Color.BLACK. Any other colour, including
     * near-black, prints blank. An IOException is only logged here, so printOrder carries on and
     * never sees it.
     */
    public void printBitmap(Bitmap bitmap) {
        try {
            int nHeight = 0;
            int color;

            byte[] sendDataByte;

            // init command
            sendDataByte = new byte[]{0x1B, 0x33, 0x00};
            outputStream.write(sendDataByte);

            sendDataByte = new byte[]{0x0, 0x0, 0x0};

            // set command
            byte[] cmd = new byte[]{0x1B, 0x2A, 0x00, 0x00, 0x00};
            cmd[2] = (byte) 0x21;
            //以二进制原始数据形式发送图像
            cmd[3] = (byte) (bitmap.getWidth() % 256);
            cmd[4] = (byte) (bitmap.getWidth() / 256);

            // Always adds one extra band. For a height of 240 this gives 240/24+1 = 11 bands, and
            // the last band lies wholly below the image, so it prints as blank.
            nHeight = ((bitmap.getHeight() / 24) + 1);

            for (int i = 0; i < nHeight; i++) {
                //写入命令
                outputStream.write(cmd);

                for (int j = 0; j < bitmap.getWidth(); j++) {
                    for (int k = 0; k < 24; k++) {
                        if ((i * 24) + k < bitmap.getHeight()) {
                            color = bitmap.getPixel(j, (i * 24) + k);
                            if (color == Color.BLACK) {
                                // Each row adds a different bit, so the sum acts as an OR. For
                                // example k=0 adds 128 to byte 0 and k=9 adds 64 to byte 1.
                                sendDataByte[k / 8] += 128 >> (k % 8);
                            }
                        }
                    }
                    outputStream.write(sendDataByte);
                    // The bytes must be cleared after each column because the additions above
                    // accumulate.
                    sendDataByte[0] = 0x0;
                    sendDataByte[1] = 0x0;
                    sendDataByte[2] = 0x0;
                }
                //打印完每一行后换行
                outputStreamWriter.flush();
                byte[] lineLen = {0x0A};
                outputStream.write(lineLen);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
