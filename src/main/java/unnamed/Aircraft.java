package unnamed;

// The player: a paraglider pilot drawn as a stick figure of 11 points under a canopy. State 0 is the glide
// down from the start point to the cruising line; from state 1 on it is under way, the tilt steers it sideways
// and a flick makes it hop up from the line. speed is its airspeed, which the wind changes (accelerate).
public class Aircraft extends Mine {
    public int direction, phase, mode, frame, intX, intY;
    public double maxSpeed, startX, startY, tilt, targetSpeed, pitch, speed, vx, vy;
    public int[][] shape, basePose, raisedPose, bentPose, workShape;
    public boolean flicking;

    private static final int[][] LIMBS = {{0, 1}, {1, 4}, {4, 9}, {9, 10}, {4, 5}, {5, 3}, {3, 2}, {5, 7}, {7, 8}, {5, 6}};

    public Aircraft(double x, double y, int type) {
        this.x = startX = x;
        this.y = startY = y;
        width = 24;
        height = 36;
    }

    public void accelerate(double a) {
        speed = Math.max(0, Math.min(maxSpeed, speed + a));
    }

    /**
     * Back to the base pose; nothing to do before the poses are set.
     */
    public void resetPose() {
        if (basePose != null && workShape != null) {
            for (int i = 0; i < 2; i++) {
                System.arraycopy(basePose[i], 0, workShape[i], 0, basePose[i].length);
            }
        }
    }

    /**
     * A new start at the start point, alive and at rest.
     */
    public void reset() {
        dead = false;
        state = mode = 0;
        speed = vx = vy = tilt = pitch = 0;
        flicking = false;
        x = startX;
        y = startY;
        resetPose();
    }

    @Override
    public void update() {
        int cruise = Game.view.getDrawHeight() - 220;
        if (state == 0) {
            y = Math.min(cruise, y + 1 + speed * 2);
            if (y >= cruise) {
                state = 1;
                startY = cruise;
            }
        } else {
            vx = (vx + tilt * 300) * 0.9;
            x = Math.max(20, Math.min(Game.view.getDrawWidth() - 20, x + vx));
            if (flicking && y >= startY) {
                vy = -(6 + speed);
            }
            vy += 0.5;
            y = Math.min(startY, y + vy);
            pitch = vx * 4;
        }
        // The pose eases towards arms up in a hop, one leg up while steering, else the base pose.
        int[][] pose = y < startY ? raisedPose : tilt != 0 ? bentPose : basePose;
        for (int i = 0; workShape != null && i < 2; i++) {
            for (int j = 0; j < workShape[i].length; j++) {
                int d = pose[i][j] - workShape[i][j];
                workShape[i][j] += Math.max(-3, Math.min(3, d));
            }
        }
    }

    @Override
    public void paint(Canvas2 c) {
        int[][] p = mode == 1 ? raisedPose : workShape != null ? workShape : shape;
        c.save();
        c.canvas.rotate((float) pitch, (float) x, (float) y);
        c.setColor(dead ? new Color2(130, 130, 130) : new Color2(255, 100, 40));
        c.fillOval(x, y - 46, 34, 9);
        c.setColor(new Color2(60, 60, 60));
        c.drawLine(x - 32, y - 44, x + p[0][5] * direction, y + p[1][5], 1);
        c.drawLine(x + 32, y - 44, x + p[0][5] * direction, y + p[1][5], 1);
        c.setColor(dead ? new Color2(200, 40, 40) : new Color2(20, 20, 60));
        for (int[] limb : LIMBS) {
            c.drawLine(x + p[0][limb[0]] * direction, y + p[1][limb[0]], x + p[0][limb[1]] * direction, y + p[1][limb[1]], 3);
        }
        c.fillOval(x + p[0][6] * direction, y + p[1][6] - 2, 5, 5);
        c.restore();
    }
}
