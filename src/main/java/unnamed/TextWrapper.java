package unnamed;

import android.graphics.Paint;

public class TextWrapper {
    /**
     * The text's lines no wider than width in the style: broken at the last space that fits, or inside a word
     * (or text without spaces) that is wider alone.
     */
    public static ObjectList wrap(String text, int width, TextStyle style) {
        Paint paint = new Paint();
        style.font.apply(paint);
        ObjectList lines = new ObjectList();
        int start = 0;
        while (start < text.length()) {
            int end = start + Math.max(1, paint.breakText(text, start, text.length(), true, width, null));
            int space = text.lastIndexOf(' ', end);
            if (end < text.length() && space > start) {
                end = space;
            }
            lines.add(text.substring(start, end).trim());
            start = end;
            while (start < text.length() && text.charAt(start) == ' ') {
                start++;
            }
        }
        return lines;
    }
}
