package unnamed;

// The level-2 score encoding: each block of rows*cols characters is written row by row into a
// grid and read out column by column (a short last block leaves its missing cells out).
public final class ScoreScrambler {
    public static String scramble(String msg, int rows, int cols) {
        rows = Math.max(rows, 1);
        cols = Math.max(cols, 1);
        int size = rows * cols;
        StringBuilder sb = new StringBuilder(msg.length());
        for (int start = 0; start < msg.length(); start += size) {
            int len = Math.min(size, msg.length() - start);
            for (int c = 0; c < cols; c++) {
                for (int r = 0; r < rows; r++) {
                    int p = r * cols + c;
                    if (p < len) sb.append(msg.charAt(start + p));
                }
            }
        }
        return sb.toString();
    }
}
