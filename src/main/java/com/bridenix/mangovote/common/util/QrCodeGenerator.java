/*
 * Renders text as a QR code Bitmap using the ZXing QRCodeWriter. createQrCode encodes the text as
 * UTF-8 into a BitMatrix of the requested size and turns set modules into black pixels and the
 * rest into white. A null text shows a toast and gives null, and an encoding failure also gives
 * null. overlayLogo copies a finished code onto a new bitmap and draws a logo at its centre,
 * scaled down so it covers at most a fifth of each side.
 */
package com.bridenix.mangovote.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bridenix.library.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成器
 */

public class QrCodeGenerator {

    /**
     * @param contentString 二维码内容
     * @param qrWidth       二维码边长
     * @param qrHeight      二维码高度
     */
    public Bitmap createQrCode(Context context, String contentString, int qrWidth, int qrHeight) {
        Bitmap qrBitmap = null;
        if (contentString == null) {
            ToastUtil2.show(context, "该活动没有分享链接");
        } else {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();

            Map<EncodeHintType, String> hintType = null;
            hintType = new HashMap<>();
            hintType.put(EncodeHintType.CHARACTER_SET, "utf-8");
            try {
                BitMatrix qrBitMatrix = qrCodeWriter.encode(
                        contentString, BarcodeFormat.QR_CODE, qrWidth, qrHeight,
                        hintType);
                // Row-major pixel buffer: module (x, y) sits at y * qrWidth + x, matching the
                // stride passed to createBitmap.
                int[] mPixels = new int[qrWidth * qrHeight];
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (qrBitMatrix.get(x, y))
                            mPixels[y * qrWidth + x] = 0;
                        else
                            mPixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
                // RGB_565 has no alpha channel, so the pixel value 0 shows as black and 0xffffffff
                // as white.
                qrBitmap = Bitmap.createBitmap(mPixels, 0, qrWidth, qrWidth,
                        qrHeight, Bitmap.Config.RGB_565);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        return qrBitmap;
    }


    /**
     * 将logo合并到二维码
     */
    private Bitmap overlayLogo(Bitmap source, Bitmap logo) {
        int addLogoWidth = source.getWidth();
        int addLogoHeight = source.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // ARGB_8888 copy of the code, so the source bitmap is left unchanged.
        Bitmap mScaleBitmap = Bitmap.createBitmap(addLogoWidth, addLogoHeight, Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(mScaleBitmap);
        mCanvas.drawBitmap(source, 0, 0, null);

        // The scale below is undone by restore(), so it affects only the logo drawing.
        mCanvas.save(Canvas.ALL_SAVE_FLAG);
        float LogoSApect = 1;
        // Halves the logo until both sides fit within a fifth of the code, using integer division:
        // a 300px logo on a 500px code tries 300, then 150, then 75, which is within the limit of
        // 100, giving a factor of 4.
        while (logoWidth / LogoSApect > addLogoWidth / 5 || logoHeight / LogoSApect > addLogoHeight / 5) {
            LogoSApect *= 2;
        }
        // Scaling about the centre keeps a logo drawn at the centred offset in the middle after
        // shrinking.
        mCanvas.scale((float) (1.0 / LogoSApect), (float) (1.0 / LogoSApect), addLogoWidth / 2, addLogoHeight / 2);
        mCanvas.drawBitmap(logo, (addLogoWidth - logoWidth) / 2, (addLogoHeight - logoHeight) / 2, null);

        mCanvas.restore();
        return mScaleBitmap;
    }
}
