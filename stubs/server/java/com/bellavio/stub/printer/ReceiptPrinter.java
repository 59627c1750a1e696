// Stand-in for the receipt printer (a device): a TCP listener that keeps the ESC/POS bytes sent to it.
package com.bellavio.stub.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the shop's network receipt printer, a device that can't be had: the app sends it
 * ESC/POS bytes over a plain TCP connection (port 9100) and never reads an answer. This listens on
 * 127.0.0.1, takes any number of connections and keeps the bytes of each one, a receipt, once the
 * app has closed it. A connection that sends nothing (the app's connection check) leaves no receipt.
 * Stopping it drops the open connections too, as a printer that is switched off.
 */
public class ReceiptPrinter {

    private final ServerSocket serverSocket;
    /** The bytes of each closed connection that sent any, in order. */
    public final List<byte[]> receipts = new CopyOnWriteArrayList<byte[]>();
    private final List<Socket> connections = new CopyOnWriteArrayList<Socket>();

    private ReceiptPrinter(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptAll, "receipt-printer");
        accept.setDaemon(true);
        accept.start();
    }

    /** Starts listening on the port (0: any free one). */
    public static ReceiptPrinter start(int port) throws IOException {
        return new ReceiptPrinter(port);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Socket socket : connections) {
            socket.close();
        }
    }

    /** A receipt's text as the printer reads it (GBK), commands and all. */
    public static String text(byte[] receipt) {
        return new String(receipt, Charset.forName("GBK"));
    }

    private void acceptAll() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                connections.add(socket);
                Thread read = new Thread(() -> keep(socket), "receipt-printer-connection");
                read.setDaemon(true);
                read.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void keep(Socket socket) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            socket.close();
        } catch (IOException e) {
            // the connection went down; what came before is kept
        }
        if (out.size() > 0) {
            receipts.add(out.toByteArray());
        }
    }

    /** Runs the printer until the process ends: `ReceiptPrinter [port]`, printing each receipt's text. */
    public static void main(String[] args) throws Exception {
        ReceiptPrinter printer = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("printer on 127.0.0.1:" + printer.port());
        int shown = 0;
        while (true) {
            Thread.sleep(500);
            while (shown < printer.receipts.size()) {
                System.out.println(text(printer.receipts.get(shown++)));
            }
        }
    }
}
