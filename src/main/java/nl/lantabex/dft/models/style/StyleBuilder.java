package nl.lantabex.dft.models.style;

public class StyleBuilder {

    private static StyleBuilder instance;
    private boolean visible = false;
    private String color = "#fff";

    private StyleBuilder() { }

    public static StyleBuilder getInstance() {
        if(instance == null) {
            instance = new StyleBuilder();
        }
        return instance;
    }

    public StyleBuilder withColor(int color) {
        this.color = String.format("#%06X", (0xFFFFFF & color));
        return this;
    }

    public StyleBuilder withVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Build the Style from how the builder is set
     * @return Style object
     */
    public Style build() {
        Style style = new Style();
        style.setVisible(visible);
        style.setColor(color);
        return style;
    }

    public class Style {

        private boolean visible = false;
        private String color = "#fff";

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
