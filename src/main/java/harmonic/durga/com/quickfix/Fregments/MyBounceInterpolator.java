/*
 * Interpolator giving 1 − e^(−t/amplitude)·cos(frequency·t), a damped swing that overshoots and
 * settles near 1.
 */
package harmonic.durga.com.quickfix.Fregments;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * At t = 0 it returns 0; with amplitude 0.2 and frequency 20, t = 1 gives about 0.997.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
