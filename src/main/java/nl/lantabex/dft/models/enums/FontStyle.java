/*
 * Maps each typeface style to the path of its OpenType font file. The getFontPath method is
 * abstract and overridden by every constant, so a new constant will not compile without its own
 * path.
 */
package nl.lantabex.dft.models.enums;

public enum FontStyle {
    ABRIL_REGULAR {
        @Override
        public String getFontPath() {
            return "fonts/abril-text/Abril-Text-Regular.otf";
        }
    },
    ABRIL_BOLD {
        @Override
        public String getFontPath() {
            return "fonts/abril-text/Abril-Text-Bold.otf";
        }
    },
    STILSON_BOLD {
        @Override
        public String getFontPath() {
            return "fonts/stilson/Stilson-Bold.otf";
        }
    },
    TABLET_REGULAR {
        @Override
        public String getFontPath() {
            return "fonts/tablet-gothic/Tablet-Gothic-Regular.otf";
        }
    },
    TABLET_BOLD {
        @Override
        public String getFontPath() {
            return "fonts/tablet-gothic/Tablet-Gothic-Bold.otf";
        }
    },
    TABLET_EXTRABOLD {
        @Override
        public String getFontPath() {
            return "fonts/tablet-gothic/Tablet-Gothic-ExtraBold.otf";
        }
    };

    /**
     * Paths are relative, with no leading slash; for example, ABRIL_BOLD gives
     * fonts/abril-text/Abril-Text-Bold.otf.
     */
    public abstract String getFontPath();
}
