/*
 * Draws a random four-character code onto a 200 by 80 bitmap and keeps its text in a shared
 * singleton. getCode returns the text of the latest createBitmap, so each new image replaces the
 * text that input is checked against.
 */
package com.bralenor.environmentalprotection.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap 随机生成 4 位（数字 + 字母）验证码并画成图片（带干扰线），
 * getCode 取最近一次生成的文字。
 */
public class Code {

    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;

    private static Code code;

    private final Random random = new Random();

    private String text;

    private Code() {
    }

    public static synchronized Code getInstance() {
        if (code == null) {
            code = new Code();
        }
        return code;
    }

    /**
     * 生成新的验证码，每次返回新的 Bitmap
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        text = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        // step is 200 / 5 = 40, so glyph i starts anywhere from 20 + 40i to 39 + 40i, which leaves
        // a margin on both sides.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // 每个字符略微倾斜、上下错开
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            float x = step / 2f + step * i + random.nextInt(step / 2);
            // The baseline is 40 + 16 - 8 plus 0 to 15, so it falls between 48 and 63 pixels from
            // the top.
            float y = HEIGHT / 2f + FONT_SIZE / 3f + random.nextInt(HEIGHT / 5) - HEIGHT / 10f;
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
        }

        // 干扰线
        paint.setStrokeWidth(2);
        // Clears the last glyph's skew before the same paint draws the lines.
        paint.setTextSkewX(0);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次 createBitmap 生成的验证码
     */
    public String getCode() {
        return text;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines remain darker than the 238 grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
