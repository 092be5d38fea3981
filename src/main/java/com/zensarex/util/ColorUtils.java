/*
 * Converts hue, saturation and value to packed RGBA8888 ints with full alpha, and builds palettes
 * of evenly spaced, fully saturated hues.
 */
package com.zensarex.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Color;

public class ColorUtils {
    // h, s, v between 0 and 1
    public static int hsvToColor(float h, float s, float v) {
        float r, g, b;

        if (s == 0f) {
            // Zero saturation gives grey: every channel equals v.
            r = g = b = v * 255.0f + 0.5f;
        } else {
            // Wraps h into [0,1) and scales it to [0,6); the integer part picks the hue sector and
            // f is the position inside it. For h=-0.25 this gives 4.5.
            h = (h - (float) Math.floor(h)) * 6.0f;
            float f = h - (float) Math.floor(h);
            float p = v * (1.0f - s);
            float q = v * (1.0f - s * f);
            float t = v * (1.0f - (s * (1.0f - f)));
            // Each sector sets one channel to v, one to p and the third to q or t; any other index
            // gives black.
            switch ((int) h) {
                case 0:
                    r = v * 255.0f + 0.5f;
                    g = t * 255.0f + 0.5f;
                    b = p * 255.0f + 0.5f;
                    break;
                case 1:
                    r = q * 255.0f + 0.5f;
                    g = v * 255.0f + 0.5f;
                    b = p * 255.0f + 0.5f;
                    break;
                case 2:
                    r = p * 255.0f + 0.5f;
                    g = v * 255.0f + 0.5f;
                    b = t * 255.0f + 0.5f;
                    break;
                case 3:
                    r = p * 255.0f + 0.5f;
                    g = q * 255.0f + 0.5f;
                    b = v * 255.0f + 0.5f;
                    break;
                case 4:
                    r = t * 255.0f + 0.5f;
                    g = p * 255.0f + 0.5f;
                    b = v * 255.0f + 0.5f;
                    break;
                case 5:
                    r = v * 255.0f + 0.5f;
                    g = p * 255.0f + 0.5f;
                    b = q * 255.0f + 0.5f;
                    break;
                default:
                    r = g = b = 0;
            }
        }

        return Color.rgba8888(r / 255, g / 255, b / 255, 1);
    }

    public static Array<Integer> rainbowColors(int total) {
        Array<Integer> colors = new Array<Integer>();

        // total=4 gives hues 0, 0.25, 0.5 and 0.75, where 0.5 falls in sector 3 and gives full
        // green and blue. A total of 0 or less gives an empty array.
        for (float i = 0; i < total; i++)
            colors.add(hsvToColor(i / total, 1, 1));

        return colors;
    }
}
