package unnamed;

// A product's details from the billing service: its id (sku), name ("Title (App name)"), description and,
// in its details, the price as text.
public class SkuItem {
    public final String sku;
    public final String name;
    public final String description;
    private final Details details;

    public SkuItem(String sku, String name, String description, String price) {
        this.sku = sku;
        this.name = name;
        this.description = description;
        details = new Details(price);
    }

    public Details getDetails() {
        return details;
    }

    // The product's one-time offer.
    public static class Details {
        public final String text;

        public Details(String text) {
            this.text = text;
        }
    }
}
