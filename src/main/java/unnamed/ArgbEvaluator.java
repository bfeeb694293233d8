/*
 * Blends two packed ARGB colors for animations. Alpha is interpolated directly, while red, green
 * and blue are decoded with exponent 2.2, blended, then re-encoded with the inverse exponent. A
 * single shared instance is exposed because the evaluator holds no state.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbEvaluator
        implements TypeEvaluator<Integer>
{

    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    public static ArgbEvaluator getInstance()
    {
        return INSTANCE;
    }

    // Interpolates color channels in linear space (gamma 2.2), alpha linearly
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue)
    {
        int startInt = startValue.intValue();
        // Each channel is taken from its byte (shift, then mask with 0xff) and scaled to 0..1
        // before the gamma exponent is applied.
        float startA = (float)(startInt >> 24 & 0xff) / 255F;
        float startR = (float)Math.pow((float)(startInt >> 16 & 0xff) / 255F, 2.2D);
        float startG = (float)Math.pow((float)(startInt >> 8 & 0xff) / 255F, 2.2D);
        float startB = (float)Math.pow((float)(startInt & 0xff) / 255F, 2.2D);
        int endInt = endValue.intValue();
        float endA = (float)(endInt >> 24 & 0xff) / 255F;
        float endR = (float)Math.pow((float)(endInt >> 16 & 0xff) / 255F, 2.2D);
        float endG = (float)Math.pow((float)(endInt >> 8 & 0xff) / 255F, 2.2D);
        float endB = (float)Math.pow((float)(endInt & 0xff) / 255F, 2.2D);
        float a = startA + fraction * (endA - startA);
        float r = startR + fraction * (endR - startR);
        float g = startG + fraction * (endG - startG);
        float b = startB + fraction * (endB - startB);
        // The exponent 0.4545… is 1/2.2 and undoes the decoding. At fraction 0.5 from 0xFF000000
        // to 0xFFFFFFFF, each channel gives 0.5^(1/2.2)≈0.7297, and 255×0.7297 rounds to 186. The
        // result is 0xFFBABABA.
        return Integer.valueOf(Math.round(255F * (float)Math.pow(r, 0.45454545454545453D)) << 16 | Math.round(255F * a) << 24 | Math.round(255F * (float)Math.pow(g, 0.45454545454545453D)) << 8 | Math.round(255F * (float)Math.pow(b, 0.45454545454545453D)));
    }

}
