/*
 * Stand-in for BGAQRCode's scan result (cn.bingoogolapple.qrcode, not served here): the text
 * decoded from one camera picture.
 */
package cn.bingoogolapple.qrcode.core;

public class ScanResult {

    String result;

    public ScanResult(String result) {
        this.result = result;
    }
}
