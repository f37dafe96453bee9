package unnamed;

// A product's row in the shop's list: its place (y, in the list's content) and size, the scroll it is drawn
// with, the product's icon button and optional info button, and its name, price and wrapped description.
public class ItemRow {
    public boolean visible;
    public int y, scrollY, width, height;
    public Button button, infoButton;
    public TextStyle titleStyle, descStyle;
    public String label, priceText;
    public ObjectList description;
}
