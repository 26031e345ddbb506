/*
 * Turns a string into a fixed-size QR code bitmap by copying ZXing's bit matrix into an ARGB pixel
 * array.
 */
package com.syvania.hlw2019.utils.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码
 */
public class QRCodeUtil {
    private static final int SIZE = 400;

    /**
     * Encodes content as a black-on-white QR code of SIZE px square, or null if it can't be
     * encoded.
     */
    public static Bitmap createQRCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major index: the module at x = 5, y = 2 goes to pixels[2 * 400 + 5] =
                    // pixels[805].
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            // Callers must handle a null bitmap.
            return null;
        }
    }
}
