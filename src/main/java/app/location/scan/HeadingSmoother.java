/*
 * Holds three heading values, each reset to -10, and a smoothing factor that starts at 0.8.
 */
package app.location.scan;

import java.util.Arrays;

public class HeadingSmoother {
    public float[] values;
    public float smoothFactor = 0.8f;
    public HeadingSmoother() {
        values = new float[] {-10f, -10f, -10f};
        reset();
    }

    public void reset(){
        Arrays.fill(values, -10f);
    }

}
