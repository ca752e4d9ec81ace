/*
 * Stand-in for BGAQRCode's barcode kinds (cn.bingoogolapple.qrcode, not served here). The app only
 * asks for QR codes; a ZXingView without a type reads every format zxing knows.
 */
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
