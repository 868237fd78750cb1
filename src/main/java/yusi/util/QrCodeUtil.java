/*
 * Encodes text into a QR code with ZXing's MultiFormatWriter and paints the resulting bit matrix
 * into a square ARGB_8888 bitmap, with black modules on a chosen background.
 */
package yusi.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 默认生成二维码图片的宽度与高度为240
     */
    private static int defaultQrSize = 240;

    /**
     * 生成自定义二维码，内容为text,宽度为240，高度为240
     */
    public static Bitmap createQrCode(String text) {
        // Size 0 selects the 240 default, and the background is white.
        return createQrCodeSized(text, 0, Color.WHITE);
    }

    /**
     * 生成二维码
     *
     * @param text          二维码内容
     * @param widthAndHeight 图片宽高
     * @param bgColor       二维码背景颜色
     */
    public static Bitmap createQrCodeSized(String text, int widthAndHeight,
                                           int bgColor) {
        try {
            Bitmap bitmap;
            int iQrSize = defaultQrSize;
            // Sizes of zero or below keep the default.
            if (widthAndHeight > 0) {
                iQrSize = widthAndHeight;
            }
            // Null or empty text returns null before any encoding.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // MARGIN 1 keeps a one-module quiet zone around the code, and the text is encoded as
            // UTF-8.
            hints.put(EncodeHintType.MARGIN, 1);
            // 生成二维码
            BitMatrix matrix = new MultiFormatWriter()
                    .encode(text, BarcodeFormat.QR_CODE, iQrSize, iQrSize, hints);
            int[] pixels = new int[iQrSize * iQrSize];
            for (int y = 0; y < iQrSize; y++) {
                for (int x = 0; x < iQrSize; x++) {
                    // 利用位矩阵的形式来填充彩色图像
                    if (matrix.get(x, y)) {
                        // Pixels are row-major: at size 240, x 5 and y 2 land at index 2*240+5 =
                        // 485.
                        pixels[y * iQrSize + x] = Color.BLACK;
                    } else {
                        pixels[y * iQrSize + x] = bgColor;
                    }
                }
            }
            // Android Bitmap生成图片
            bitmap = Bitmap.createBitmap(iQrSize, iQrSize,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, iQrSize, 0, 0, iQrSize, iQrSize);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any encoding or bitmap failure is printed and yields null, so callers must handle a null
        // bitmap.
        return null;
    }

}
