// Stand-in for the vendor's cloud country table: phone codes and names that the country list API answers.
package standin;

public final class Countries {

    public static final class Country {
        /** ISO 3166 code, e.g. "CN". */
        public final String abbr;
        /** Phone code, e.g. "86". */
        public final String code;
        public final String english;
        public final String chinese;
        /** Pinyin of the Chinese name, for sorting and search. */
        public final String spell;

        Country(String abbr, String code, String english, String chinese, String spell) {
            this.abbr = abbr;
            this.code = code;
            this.english = english;
            this.chinese = chinese;
            this.spell = spell;
        }
    }

    /**
     * Holds only these 21 countries, whereas the real cloud's country list answers for far more; a
     * country left out here gives null from byAbbr and byCode.
     */
    public static final Country[] ALL = {
            new Country("AR", "54", "Argentina", "\u963f\u6839\u5ef7", "agenting"),
            new Country("AU", "61", "Australia", "\u6fb3\u5927\u5229\u4e9a", "aodaliya"),
            new Country("BR", "55", "Brazil", "\u5df4\u897f", "baxi"),
            new Country("CA", "1", "Canada", "\u52a0\u62ff\u5927", "jianada"),
            new Country("CN", "86", "China", "\u4e2d\u56fd", "zhongguo"),
            new Country("DE", "49", "Germany", "\u5fb7\u56fd", "deguo"),
            new Country("ES", "34", "Spain", "\u897f\u73ed\u7259", "xibanya"),
            new Country("FR", "33", "France", "\u6cd5\u56fd", "faguo"),
            new Country("GB", "44", "United Kingdom", "\u82f1\u56fd", "yingguo"),
            new Country("HK", "852", "Hong Kong", "\u9999\u6e2f", "xianggang"),
            new Country("IN", "91", "India", "\u5370\u5ea6", "yindu"),
            new Country("IT", "39", "Italy", "\u610f\u5927\u5229", "yidali"),
            new Country("JP", "81", "Japan", "\u65e5\u672c", "riben"),
            new Country("KR", "82", "South Korea", "\u97e9\u56fd", "hanguo"),
            new Country("MX", "52", "Mexico", "\u58a8\u897f\u54e5", "moxige"),
            new Country("NL", "31", "Netherlands", "\u8377\u5170", "helan"),
            new Country("PT", "351", "Portugal", "\u8461\u8404\u7259", "putaoya"),
            new Country("RU", "7", "Russia", "\u4fc4\u7f57\u65af", "eluosi"),
            new Country("SG", "65", "Singapore", "\u65b0\u52a0\u5761", "xinjiapo"),
            new Country("TW", "886", "Taiwan", "\u53f0\u6e7e", "taiwan"),
            new Country("US", "1", "United States", "\u7f8e\u56fd", "meiguo"),
    };

    private Countries() {
    }

    /** The country with ISO code {@code abbr}, or null. */
    public static Country byAbbr(String abbr) {
        for (Country c : ALL) {
            if (c.abbr.equalsIgnoreCase(abbr)) {
                return c;
            }
        }
        return null;
    }

    /** The first country with phone code {@code code}, or null. */
    public static Country byCode(String code) {
        for (Country c : ALL) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }
}
