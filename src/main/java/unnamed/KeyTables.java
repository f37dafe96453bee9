package unnamed;

// Option strings for the level-1 score encoding; the key's first character picks one (mod 12).
public final class KeyTables {
    public static final String[] keyOptions = {
        "Kq7vXe2N", "p9RtWm4Z", "Hc3yLb8S", "uF6jDn1G", "Ta5oQk0V", "iE4wMz9P",
        "Jx2sBr7C", "gY8hUl3A", "Od1fIv6W", "nS0cKt5R", "Zm9eGq2L", "bX7aNy4H"
    };
}
