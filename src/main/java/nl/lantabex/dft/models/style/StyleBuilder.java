/*
 * Builds Style objects that hold a bold flag and a hex color string, all through one shared,
 * lazily created builder. withColor and withBold change that shared builder and return it for
 * chaining. build copies the current settings into a new Style, so settings carry over between
 * builds until changed.
 */
package nl.lantabex.dft.models.style;

public class StyleBuilder {

    private static StyleBuilder instance;
    /**
     * Start values match a fresh Style: not bold, with color "#fff".
     */
    private boolean bold = false;
    private String color = "#fff";

    private StyleBuilder() { }

    public static StyleBuilder getInstance() {
        if(instance == null) {
            instance = new StyleBuilder();
        }
        return instance;
    }

    public StyleBuilder withColor(int color) {
        // Keeps the low 24 bits and prints them as six uppercase hex digits, dropping alpha; for
        // example, 0xFF336699 becomes #336699.
        this.color = String.format("#%06X", (0xFFFFFF & color));
        return this;
    }

    public StyleBuilder withBold(boolean bold) {
        this.bold = bold;
        return this;
    }

    /**
     * Build the Style from how the builder is set
     * @return Style object
     */
    public Style build() {
        Style style = new Style();
        style.setBold(bold);
        style.setColor(color);
        return style;
    }

    /**
     * An inner class rather than a static one, so each Style holds a reference to the builder that
     * made it and needs a builder instance to be created.
     */
    public class Style {

        private boolean bold = false;
        private String color = "#fff";

        public boolean isBold() {
            return bold;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
