/*
 * Display item with only the default DisplayableItem fields and behaviour.
 */
package unnamed;

public class SimpleItem extends DisplayableItem {

    public SimpleItem(){
        super();
    }
}
