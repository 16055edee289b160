package unnamed;

/**
 * A row of text with the index of the state it shows.
 */
public class IndexedTextItem extends SimpleDisplayItem {

    private final int index;

    public IndexedTextItem(String text, int index) {
        super(text, null);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
