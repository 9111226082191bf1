/*
 * Holds one position and can jitter it; all points share one static Random.
 */
package unnamed;

import java.util.Random;

/**
 * A point that MyMainView draws a brush frame at.
 */
public class TouchPoint {

    public static Random random = new Random();
    public float x;
    public float y;

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Drifts the point by up to step pixels in a random direction.
     */
    public void move(int step) {
        // Direction is uniform over a full turn and distance is uniform from 0 to step, so one
        // call never moves the point more than step.
        double angle = random.nextDouble() * 2 * Math.PI;
        float distance = random.nextFloat() * step;
        x += distance * (float) Math.cos(angle);
        y += distance * (float) Math.sin(angle);
    }
}
